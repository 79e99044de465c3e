/*
 * Drives SimulatorGUI the way a user would: each test opens a window on the event thread and finds
 * components by walking the window tree, reaching menu items through their menus' popups. It then
 * clicks or types into them and polls register fields and the message label until the simulator's
 * new state appears. A click that opens a modal dialog is posted with invokeLater, which keeps the
 * test thread free to find that dialog by its title and answer it. Every window is disposed after
 * each test, and a 60-second rule bounds any test that hangs.
 */
package weldefen.hi68k.gui;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.media.j3d.Canvas3D;
import javax.swing.*;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import weldefen.hi68k.ProgramRunner;

/**
 * The simulator window's menus and panels, driven as a user drives them under Xvfb:
 * components are found in the window's tree and clicked or typed into. Modal dialogs are
 * answered from the test thread while the event thread shows them.
 */
public class SimulatorGUITest {
    /**
     * The tests rely on this program starting at $00400400 and stopping at $00400414 with D0 =
     * $37, which is 55 = 10+9+...+1.
     */
    static final String SAMPLE = "user/sum.asm";
    /**
     * A window with a listing loaded shows " [name.LST]  " before this text; an empty window shows
     * this text alone.
     */
    static final String TITLE = "68000 Simulator v3.0, (c)2003";

    @Rule public Timeout timeout = Timeout.seconds(60);

    /**
     * Disposes every window left over, including dialogs and frames that a failed test left open,
     * so the next test's title lookups start clean.
     */
    @After public void closeWindows() throws Exception {
        edt(() -> { for (Window w : Window.getWindows()) w.dispose(); });
    }

    // ---- driving the window ----

    interface Action { void run() throws Exception; }

    /** Runs a on the event thread and waits for it. */
    static void edt(Action a) throws Exception {
        // The lambda cannot assign a local, so an exception thrown on the event thread is parked
        // in this array and rethrown on the test thread, where it fails the test.
        Exception[] e = new Exception[1];
        SwingUtilities.invokeAndWait(() -> { try { a.run(); } catch (Exception x) { e[0] = x; } });
        if (e[0] != null) throw e[0];
    }

    /** Clicks b from the event thread without waiting: the click may open a modal dialog. */
    static void clickLater(AbstractButton b) { SwingUtilities.invokeLater(b::doClick); }

    /**
     * Waits for the click to finish, so it suits only buttons that do not open a modal dialog; a
     * modal dialog would hold invokeAndWait until the dialog closed.
     */
    static void click(AbstractButton b) throws Exception { edt(b::doClick); }

    /**
     * Polls every 20 ms for up to 10 seconds, then fails with the name of what it was waiting for.
     */
    static void waitFor(String what, Callable<Boolean> c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!c.call()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    static List<Component> tree(Component c, List<Component> out) {
        out.add(c);
        // A JMenu's items are reached through its popup menu, so that popup is walked explicitly
        // in addition to the menu's own children.
        if (c instanceof JMenu) tree(((JMenu) c).getPopupMenu(), out);
        if (c instanceof Container) for (Component k : ((Container) c).getComponents()) tree(k, out);
        return out;
    }

    static <T> List<T> all(Component root, Class<T> type) {
        List<T> l = new ArrayList<>();
        // Results come in tree order, so get(0) in the callers means the first match in that walk.
        for (Component c : tree(root, new ArrayList<>())) if (type.isInstance(c)) l.add(type.cast(c));
        return l;
    }

    /** The button, menu item or label whose text is text. */
    static <T extends JComponent> T find(Component root, Class<T> type, String text) {
        for (T c : all(root, type)) {
            // Only buttons, which include menu items, and labels have their text compared; every
            // other component type reads as null and never matches.
            String t = c instanceof AbstractButton ? ((AbstractButton) c).getText()
                    : c instanceof JLabel ? ((JLabel) c).getText() : null;
            if (text.equals(t)) return c;
        }
        throw new AssertionError(type.getSimpleName() + " '" + text + "' not found");
    }

    /** Menu > item, e.g. menu(w, "Execute", "Go"). */
    static JMenuItem menu(Window w, String menu, String item) {
        JMenu m = null;
        // Keeps the first menu with this text in tree order; later menus with the same text are
        // skipped.
        for (JMenu j : all(w, JMenu.class)) if (menu.equals(j.getText()) && m == null) m = j;
        for (JMenuItem i : all(m.getPopupMenu(), JMenuItem.class)) if (item.equals(i.getText())) return i;
        throw new AssertionError(menu + " > " + item + " not found");
    }

    /** The panel with the titled border title, e.g. "Data Registers". */
    static JComponent panel(Window w, String title) {
        // Returns the first component whose border is a TitledBorder with exactly this title.
        for (JComponent c : all(w, JComponent.class))
            if (c.getBorder() instanceof TitledBorder && title.equals(((TitledBorder) c.getBorder()).getTitle())) return c;
        throw new AssertionError("panel " + title + " not found");
    }

    /** The n-th text field of a titled panel: D0..D7, A0..A7, flags X N Z V C, PC, SR. */
    static JTextField field(Window w, String panel, int n) {
        List<JTextField> l = all(panel(w, panel), JTextField.class);
        // Fields that are not editable are dropped first, so n counts editable fields only: for
        // example, n = 1 in "Data Registers" is D1.
        l.removeIf(f -> !f.isEditable());
        return l.get(n);
    }

    static String d(Window w, int n) { return field(w, "Data Registers", n).getText(); }
    static String a(Window w, int n) { return field(w, "Address Registers", n).getText(); }
    static String pc(Window w) { return field(w, "Program Counter", 0).getText(); }
    static String sr(Window w) { return field(w, "Status Register", 0).getText(); }
    /**
     * The message is the first label of the Message panel, and its text may be HTML (see the
     * exception test).
     */
    static String message(Window w) { return all(panel(w, "Message"), JLabel.class).get(0).getText(); }
    /**
     * The source listing is the first JList in the window's tree.
     */
    static JList source(Window w) { return all(w, JList.class).get(0); }

    static SimulatorGUI start(String asm) throws Exception {
        SimulatorGUI[] g = new SimulatorGUI[1];
        // A null asm opens the no-argument window, which has no listing loaded.
        edt(() -> { g[0] = asm == null ? new SimulatorGUI() : new SimulatorGUI(asm); g[0].setVisible(true); });
        return g[0];
    }

    /** The showing dialog titled title. */
    static JDialog dialog(String title) throws Exception {
        JDialog[] d = new JDialog[1];
        waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) d[0] = (JDialog) w;
            return d[0] != null;
        });
        return d[0];
    }

    /** The showing frame whose title is title, other than not. */
    static JFrame frame(String title, Window not) throws Exception {
        JFrame[] f = new JFrame[1];
        waitFor("frame " + title, () -> {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w != not && w.isShowing() && title.equals(((JFrame) w).getTitle())) f[0] = (JFrame) w;
            return f[0] != null;
        });
        return f[0];
    }

    /** Runs one instruction with Execute > Single Step and waits for the PC to move. */
    static void step(Window w) throws Exception {
        String before = pc(w);
        click(menu(w, "Execute", "Single Step"));
        // Waits only for the PC field to change. The 50 ms pause after that gives the other fields
        // time before the caller reads them.
        waitFor("a step", () -> !pc(w).equals(before));
        Thread.sleep(50);
    }

    static void go(Window w, String pcAfter) throws Exception {
        click(menu(w, "Execute", "Go"));
        // pcAfter must be written exactly as the field shows it, for example "$00400414".
        waitFor("Go to stop at " + pcAfter, () -> pc(w).equals(pcAfter));
        Thread.sleep(50);
    }

    /** A listing of the words at $400400, opened as the window opens prog.asm beside it. */
    static SimulatorGUI startProgram(String... code) throws Exception {
        // The listing's path has its last four characters replaced with ".asm"; the window is then
        // expected to open the listing that sits beside that .asm file.
        String lst = ProgramRunner.listing(ProgramRunner.ORG, code).getPath();
        return start(lst.substring(0, lst.length() - 4) + ".asm");
    }

    // ---- the menus and panels ----

    /** Main shows the splash, then the window with the listing loaded and the registers reset. */
    @Test public void startShowsSplashThenWindowWithListing() throws Exception {
        // Snapshot of the existing windows, so a JWindow created by main can be told apart from
        // older ones.
        List<Window> before = Arrays.asList(Window.getWindows());
        SimulatorGUI.main(new String[] { SAMPLE });
        JFrame w = frame(" [sum.LST]  " + TITLE, null);
        boolean splash = false;
        for (Window s : Window.getWindows())
            splash |= s instanceof JWindow && !before.contains(s) && !s.isShowing();
        assertTrue("splash shown and gone", splash);
        assertTrue(find(w, JMenu.class, "Execute").isEnabled());
        assertEquals("$00400400", pc(w));
        assertEquals("$4003F0", a(w, 7));
        assertEquals("0", d(w, 0));
        // After reset, SR shows in binary: %0010011100000000 is $2700.
        assertEquals("%0010011100000000", sr(w));
        assertTrue(String.valueOf(source(w).getSelectedValue()).contains("moveq   #10,d1"));
        assertTrue(message(w).contains("RESET"));

        // a listing that is not there: the warning, and nothing to run
        SwingUtilities.invokeLater(() -> new SimulatorGUI("user/none" + System.nanoTime() + ".asm").setVisible(true));
        click(find(dialog("Warning!"), JButton.class, "OK"));
        // After OK, the window comes up empty with Execute disabled.
        assertFalse(find(frame(TITLE, null), JMenu.class, "Execute").isEnabled());
    }

    /** File > Open takes a .bin as the .LST beside it; a file that is no listing gives the error and a fresh window. */
    @Test public void openBinListingAndBadFile() throws Exception {
        // The temporary folder holds a copy of the sample listing named prog.LST, an empty
        // prog.bin beside it, and bad.lst, which holds text that is not a listing.
        File dir = Files.createTempDirectory("open").toFile();
        Files.copy(new File("user/sum.LST").toPath(), new File(dir, "prog.LST").toPath());
        new File(dir, "prog.bin").createNewFile();
        File bad = new File(dir, "bad.lst");
        FileWriter fw = new FileWriter(bad);
        fw.write("not a listing\n");
        fw.close();

        SimulatorGUI w = start(null);
        assertFalse(find(w, JMenu.class, "Execute").isEnabled());
        // Choosing prog.bin is expected to load prog.LST, as the title check below confirms.
        choose(w, new File(dir, "prog.bin"));
        waitFor("prog.LST open", () -> w.getTitle().equals(" [prog.LST]  " + TITLE));
        assertTrue(message(w).contains("open file"));
        assertEquals("$00400400", pc(w));
        go(w, "$00400414");
        assertEquals("$37", d(w, 0));

        choose(w, bad);
        // Loading bad.lst shows an "Exception" dialog that names the listing file. After OK, the
        // old window is gone and a fresh, empty one replaces it.
        JDialog err = dialog("Exception");
        assertTrue(all(err, JLabel.class).stream().anyMatch(l -> String.valueOf(l.getText()).contains("Listing file")));
        click(find(err, JButton.class, "OK"));
        JFrame fresh = frame(TITLE, w);
        assertFalse(w.isDisplayable());
        assertFalse(find(fresh, JMenu.class, "Execute").isEnabled());
    }

    static void choose(Window w, File f) throws Exception {
        // Open is posted because the file chooser is a modal dialog; the file is then set and
        // approved on the event thread.
        clickLater(menu(w, "File", "Open"));
        JDialog d = dialog("Open a file       - hi68k");
        JFileChooser fc = all(d, JFileChooser.class).get(0);
        edt(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
    }

    /** File > Close gives a fresh empty window; File > Exit ends the program. */
    @Test public void closeAndExit() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        click(menu(w, "File", "Close"));
        JFrame fresh = frame(TITLE, w);
        assertFalse(w.isDisplayable());
        assertFalse(menu(fresh, "File", "Close").isEnabled());
        // The fresh window's list starts with a hint line instead of a listing.
        assertTrue(String.valueOf(source(fresh).getModel().getElementAt(0)).startsWith("Open a file"));

        final int[] status = { -1 };
        try {
            // The security manager allows every permission except exit: checkExit records the
            // status and throws, so System.exit does not end the test JVM.
            System.setSecurityManager(new SecurityManager() {
                public void checkPermission(java.security.Permission p) { }
                public void checkExit(int s) { status[0] = s; throw new SecurityException("exit"); }
            });
        } catch (UnsupportedOperationException e) {
            // Newer JDKs refuse setSecurityManager with this exception, so the Exit half of the
            // test is skipped there.
            return; // a JDK without a security manager: Exit cannot be caught in-process
        }
        try {
            click(menu(fresh, "File", "Exit"));
        } catch (Exception e) {
            // the blocked System.exit comes back through the event thread
        } finally {
            // Removed in a finally block, so later tests run without the exit block.
            System.setSecurityManager(null);
        }
        // Exit is expected to call System.exit(0).
        assertEquals(0, status[0]);
    }

    /** Single Step, Trace (500 ms an instruction) with Pause, Go to STOP, Reset. */
    @Test public void stepTracePauseGoReset() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        step(w);
        // moveq #10,d1 leaves D1 = $A and moves the PC 2 bytes on.
        assertEquals("$A", d(w, 1));
        assertEquals("$00400402", pc(w));

        // The Pause button has no text, so it is found by its tooltip.
        JButton pause = all(w, JButton.class).stream()
                .filter(b -> "Pause...(F8)".equals(b.getToolTipText())).findFirst().get();
        click(menu(w, "Execute", "Trace"));
        assertTrue(pause.isEnabled());
        // Trace is expected to pass through these two successive addresses on its own.
        waitFor("trace to clr.l", () -> pc(w).equals("$00400404"));
        waitFor("trace to add.l", () -> pc(w).equals("$00400406"));
        click(menu(w, "Execute", "Pause"));
        assertFalse(pause.isEnabled());
        // The first sample is taken after 600 ms, longer than one 500 ms trace step, so any step
        // already under way has finished. The same PC 700 ms later shows the trace has stopped.
        Thread.sleep(600);
        String paused = pc(w);
        Thread.sleep(700);
        assertEquals("Pause stops the trace", paused, pc(w));

        // Go continues from the paused point to STOP, and the sum still comes out as $37.
        go(w, "$00400414");
        assertEquals("$37", d(w, 0));
        assertTrue(message(w).contains("Load Status Register and Stop"));

        // Reset restores D0 and the PC and shows RESET. The second Go shows that a rerun gives the
        // same sum.
        click(menu(w, "Execute", "Reset"));
        assertEquals("0", d(w, 0));
        assertEquals("$00400400", pc(w));
        assertTrue(message(w).contains("RESET"));
        go(w, "$00400414");
        assertEquals("$37", d(w, 0));
    }

    /** The message after a step, full or brief; an exception in red with its vector. */
    @Test public void messagesAndExceptions() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        step(w);
        String full = message(w);
        assertTrue(full, full.contains("Move Quick") && full.contains("$A"));
        // With Brief Message on, the message for the same first instruction still names it but
        // differs from the full text.
        click(menu(w, "View", "Brief Message"));
        click(menu(w, "Execute", "Reset"));
        step(w);
        assertTrue(message(w).contains("Move Quick"));
        assertNotEquals(full, message(w));
        w.dispose();

        // TRAP #1: vector 33, at $84
        SimulatorGUI e = startProgram("4E41");
        String reset = message(e);
        click(menu(e, "Execute", "Go"));
        // Waits until the message no longer matches the RESET text, then expects red HTML naming
        // the trap and its vector address.
        waitFor("exception message", () -> !message(e).equals(reset));
        assertTrue(message(e), message(e).startsWith("<html><font color=red") && message(e).contains("TRAP #1")
                && message(e).contains("vector address = $84"));
    }

    /** Register fields show the model; typed values are written back; a clicked row sets the PC. */
    @Test public void registersEditAndRowClick() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        step(w);
        // Typed values are written back into the model before the next step. D1 = 3 makes the loop
        // sum 3+2+1, and the X flag is set to 1.
        edt(() -> field(w, "Data Registers", 1).setText("$3"));
        edt(() -> field(w, "Condition Code Registers", 0).setText("1"));
        step(w);
        assertEquals("$3", d(w, 1));
        assertEquals("X kept", "1", field(w, "Condition Code Registers", 0).getText());
        // The SR field is binary with a "%" prefix; once that prefix is stripped, bit 4 (0x10) is
        // X.
        assertTrue(sr(w), (Integer.parseInt(sr(w).substring(1), 2) & 0x10) != 0);
        go(w, "$00400414");
        assertEquals("3+2+1", "$6", d(w, 0));

        click(menu(w, "Execute", "Reset"));
        JList list = source(w);
        int row = -1;
        for (int i = 0; i < list.getModel().getSize(); i++)
            if (String.valueOf(list.getModel().getElementAt(i)).contains("00400406 5381")) row = i;
        final int r = row;
        edt(() -> list.setSelectedIndex(r));
        // Selecting the row moves the PC there, so the step runs subq on D1 = 0 after reset, which
        // wraps it to $FFFFFFFF.
        step(w);
        assertEquals("subq ran from the clicked row", "$00400408", pc(w));
        assertEquals("$FFFFFFFF", d(w, 1));

        // Typing a PC selects the listing row at that address.
        edt(() -> field(w, "Program Counter", 0).setText("$400404"));
        assertTrue(String.valueOf(list.getSelectedValue()).contains("00400404"));
        // a PC with no row in the listing is kept: jmp $400500, whose $FFFF steps 2 on (line F)
        SimulatorGUI p = startProgram("4EF900400500", "4E71", "4E71", "4E71", "4E71", "4E71", "4E71");
        // The first step jumps to $400500, which has no listing row; the second step still moves
        // the PC to $00400502.
        step(p);
        step(p);
        assertEquals("$00400502", pc(p));
    }

    /** View > Radix sets the register and message radix: names or a typed number. */
    @Test public void radix() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        setRadix(w, "Registers", "decimal");
        step(w);
        // Only the register radix changed, so D1 shows 10 and A7 shows 4195312 ($4003F0), while
        // the message keeps its "$A".
        assertEquals("10", d(w, 1));
        assertEquals("4195312", a(w, 7));
        assertTrue(message(w).contains("$A"));

        setRadix(w, "Registers", "3");
        setRadix(w, "Message", "decimal");
        step(w);
        // A typed radix of 3 is accepted: 10 is 1*9 + 0*3 + 1, that is "101". The PC still shows
        // in hex.
        assertEquals("10 in base 3", "101", d(w, 1));
        assertEquals("$00400404", pc(w));
        setRadix(w, "Registers", "binary");
        step(w);
        assertEquals("%1010", d(w, 1));
        // With the message radix set to decimal, the message shows D1's value as a plain 10.
        assertTrue("message in decimal", message(w).contains("Adds the data <font color=blue><b>10</b>"));
    }

    /**
     * The first combo picks which display to change (Registers or Message), the second picks a
     * radix name or a typed number, and Yes applies the choice.
     */
    static void setRadix(Window w, String panel, String radix) throws Exception {
        clickLater(menu(w, "View", "Radix"));
        JDialog d = dialog("Set Radix");
        List<JComboBox> combos = all(d, JComboBox.class);
        edt(() -> {
            combos.get(0).setSelectedItem(panel);
            combos.get(1).setSelectedItem(radix);
        });
        click(find(d, JButton.class, "Yes"));
    }

    /** View > Source Code View Format: Default, *.LST, *.ASM. */
    @Test public void viewFormats() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        ListModel m = source(w).getModel();
        click(menu(w, "Source Code View Format", "*.LST"));
        assertEquals("68000 Assembler listing of user/sum.asm", source(w).getModel().getElementAt(0));
        click(menu(w, "Source Code View Format", "*.ASM"));
        assertTrue(String.valueOf(source(w).getSelectedValue()).startsWith("START   moveq"));
        click(menu(w, "Source Code View Format", "Default"));
        assertTrue(String.valueOf(source(w).getModel().getElementAt(0)).startsWith("Line  Address  Data"));
        assertTrue(String.valueOf(source(w).getSelectedValue()).startsWith("    3 00400400 720A"));
        // Each format switch installs a new list model, and the default view reselects the row at
        // the current PC.
        assertNotSame(m, source(w).getModel());
    }

    /** View > Set Peripherals takes effect at the next reset. */
    @Test public void peripheralsAtNextReset() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        setRamSize(w, "1Kb");
        // The 1Kb RAM is not in effect until Reset, so this step still reads the program.
        step(w);
        assertEquals("not applied before Reset", "$A", d(w, 1));
        click(menu(w, "Execute", "Reset"));
        step(w);
        assertEquals("RAM $400000-$4003FF no longer holds the program", "0", d(w, 1));
        setRamSize(w, "8Kb");
        // Setting 8Kb and resetting puts the program back in reach.
        click(menu(w, "Execute", "Reset"));
        step(w);
        assertEquals("$A", d(w, 1));
    }

    static void setRamSize(Window w, String size) throws Exception {
        clickLater(menu(w, "View", "Set Peripherals"));
        JDialog d = dialog("Set Peripherals");
        // The RAM size combo is the one on the same GridBagLayout row as the "Ram" label.
        JComponent ram = find(d, JLabel.class, "Ram");
        Container p = ram.getParent();
        GridBagLayout g = (GridBagLayout) p.getLayout();
        int row = g.getConstraints(ram).gridy;
        for (JComboBox c : all(p, JComboBox.class))
            if (g.getConstraints(c).gridy == row) edt(() -> c.setSelectedItem(size));
        click(find(d, JButton.class, "OK"));
    }

    /** View > Memory: the dump of each device with its scroll bar, and Setting > Modify. */
    @Test public void memoryViewer() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        go(w, "$00400414");
        click(menu(w, "View", "Memory"));
        JFrame m = frame("68000 Memory", null);
        MemoryGUI.MemoryPanel dump = all(m, MemoryGUI.MemoryPanel.class).get(0);
        JScrollBar bar = all(m, JScrollBar.class).get(0);
        // Paints the dump twice on the event thread into a throwaway image; several views and
        // scroll positions are painted this way below.
        Action paint = () -> { BufferedImage i = new BufferedImage(600, 900, BufferedImage.TYPE_INT_RGB);
            edt(() -> { dump.paint(i.getGraphics()); dump.paint(i.getGraphics()); }); };
        paint.run();
        assertTrue("8Kb of RAM scroll", bar.isVisible());
        // The dump's row height is expected to equal the height of a 14-point plain "Lucida
        // Console" font.
        assertEquals("rows as high as the dump's font", dump.getFontMetrics(new Font("Lucida Console", Font.PLAIN, 14)).getHeight(), dump.getUnitHeight());
        // what the user sees changes with the View menu's items
        Robot robot = new Robot();
        // Each of these menu items must change the dump as it is captured from the screen, before
        // and after the click.
        for (String item : new String[] { "Data 0xFF as '--'", "PIT" }) {
            robot.waitForIdle();
            Rectangle r = new Rectangle(dump.getLocationOnScreen(), dump.getSize());
            BufferedImage before = robot.createScreenCapture(r);
            click(menu(m, "View", item));
            Thread.sleep(300);
            robot.waitForIdle();
            assertFalse(item + " redraws the dump", same(before, robot.createScreenCapture(r)));
        }
        click(menu(m, "View", "RAM"));
        // row 60 of the RAM, near the end of a 1Kb ROM (64 rows)
        edt(() -> bar.setValue(60 * bar.getUnitIncrement()));
        paint.run();
        // Paints each device's view while the scroll bar is left at row 60 of the RAM.
        for (String view : new String[] { "ROM", "PIT", "DUART", "RAM" }) {
            click(menu(m, "View", view));
            paint.run();
        }
        click(menu(m, "View", "Data 0xFF as '--'"));
        paint.run();

        clickLater(menu(m, "Setting", "Modify"));
        JDialog d = dialog("Modify Memory");
        JTextPane data = all(d, JTextPane.class).get(0);
        // The memory shown first starts with the stored sum, $37. After the bytes 00 00 01 02 are
        // written with Modify and read back with Read, the text that follows them is expected to
        // start with FF.
        assertTrue(data.getText(), data.getText().startsWith("00 00 00 37"));
        edt(() -> data.setText("00 00 01 02"));
        click(find(d, JButton.class, "Modify"));
        edt(() -> data.setText(""));
        click(find(d, JButton.class, "Read"));
        assertTrue(data.getText(), data.getText().startsWith("00 00 01 02 FF"));
        click(find(d, JButton.class, "Close"));
    }

    /** Help > Help shows /main_frame.htm and follows its links; Help > About turns the 3D title. */
    @Test public void helpAndAbout() throws Exception {
        SimulatorGUI w = start(SAMPLE);
        click(menu(w, "Help", "Help"));
        JFrame h = frame("Help", null);
        JEditorPane pane = all(h, JEditorPane.class).get(0);
        waitFor("help page", () -> pane.getDocument().getLength() > 100);
        assertTrue(pane.getPage().toString().endsWith("/main_frame.htm"));
        String text = pane.getDocument().getText(0, pane.getDocument().getLength());
        assertTrue(text.contains("Single Step") && text.contains("F5") && text.contains("Alt+F1"));
        int at = text.indexOf("Memory viewer");
        edt(() -> {
            // Clicks a point two characters into the "Memory viewer" text, which is expected to
            // follow that link to main_memory.htm.
            Rectangle r = pane.modelToView(at + 2);
            pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
        waitFor("the linked page", () -> pane.getPage().toString().endsWith("/main_memory.htm")
                && pane.getDocument().getText(0, pane.getDocument().getLength()).contains("Setting > Modify"));

        click(menu(w, "Help", "About"));
        JDialog about = dialog("About");
        // The About text is expected to mention the java.version property.
        assertTrue(all(about, JLabel.class).get(0).getText().contains("java.version"));
        Canvas3D c = all(about, Canvas3D.class).get(0);
        Robot robot = new Robot();
        waitFor("the 3D title shown", () -> c.isShowing() && c.getWidth() > 0);
        // After a one-second pause the title is captured. Screen captures then repeat every 250 ms
        // for up to 8 seconds until one differs, which shows that the title is turning.
        Thread.sleep(1000);
        Rectangle r = new Rectangle(c.getLocationOnScreen(), c.getSize());
        BufferedImage first = robot.createScreenCapture(r);
        long end = System.currentTimeMillis() + 8000;
        boolean turned = false;
        while (!turned && System.currentTimeMillis() < end) {
            Thread.sleep(250);
            turned = !same(first, robot.createScreenCapture(r));
        }
        assertTrue("the title turns", turned);
    }

    /**
     * Compares the images pixel by pixel; both come from captures of the same rectangle, so their
     * sizes match.
     */
    static boolean same(BufferedImage a, BufferedImage b) {
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }
}

/*
 * Drives the editor through its buttons, menu items and dialogs as a user would. Before each test
 * a new EditorGUI is built and shown on the event thread. After each test every EditorGUI frame is
 * disposed and the files named from base are deleted. Clicks that open a modal dialog are posted
 * with later so the test thread stays free. The test thread then polls for the dialog, acts on it
 * through invokeAndWait, and waits on the text, the status label or the file system with until.
 */
package weldefen.hi68k.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The editor's menus, driven through its window under a display, from the project root with
 * stubs/ (xasm.exe, javaw) on PATH; files go to user/ under unique names and are deleted after.
 */
public class EditorGUITest {
    static final String PROG = "        org     $400400\nSTART   moveq   #3,d0\n"
        + "        move.l  d0,SAVED\n        stop    #$2700\nSAVED   ds.l    1\n        end     START\n";
    EditorGUI ed;
    /**
     * nanoTime keeps names apart between tests and runs; close deletes base with each extension
     * the tests can create.
     */
    String base = "user/edtest" + System.nanoTime();

    @Before
    public void open() throws Exception {
        edt(() -> { ed = new EditorGUI(); ed.setSize(900, 700); ed.setVisible(true); });
    }

    @After
    public void close() throws Exception {
        // Disposes every EditorGUI, not just ed, because New replaces the window.
        edt(() -> { for (Frame f : Frame.getFrames()) if (f instanceof EditorGUI) f.dispose(); });
        // Deleting a file that was never written just returns false.
        for (String ext : new String[] {"", ".asm", ".LST", ".BIN", "x.asm", "x.LST", "x.BIN"})
            new File(base + ext).delete();
    }

    static void edt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

    /** The first component of the type whose text or tooltip is text (any, for null). */
    static <T extends Component> T find(Container c, Class<T> type, String text) {
        // A JMenu keeps its items in its popup, which getComponents does not reach.
        Component[] ks = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (Component k : ks) {
            // A component whose type matches but which is not a button matches only when text is
            // null. Matching the tooltip lets the tests find buttons by it.
            if (type.isInstance(k) && (text == null || k instanceof AbstractButton
                    && (text.equals(((AbstractButton) k).getText())
                        || text.equals(((AbstractButton) k).getToolTipText()))))
                return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    AbstractButton button(String text) {
        AbstractButton b = find(ed, AbstractButton.class, text);
        // Falls back to the menu bar when the window search finds no match.
        return b != null ? b : find(ed.getJMenuBar(), AbstractButton.class, text);
    }

    /** Waits for a shown dialog holding a component of the type. */
    static JDialog dialog(Class<? extends Component> type) throws Exception {
        // 200 passes of 50 ms give about 10 seconds; the sleep in the update part runs after each
        // failed pass.
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && find((JDialog) w, type, null) != null)
                    return (JDialog) w;
        throw new AssertionError("no dialog with " + type.getSimpleName());
    }

    /** Clicks b without waiting, as it opens a modal dialog. */
    static void later(AbstractButton b) { SwingUtilities.invokeLater(b::doClick); }

    static void choose(File f) throws Exception {
        JFileChooser fc = find(dialog(JFileChooser.class), JFileChooser.class, null);
        // Selecting and approving on the event thread closes the chooser as if the user had picked
        // the file.
        edt(() -> { fc.setSelectedFile(f.getAbsoluteFile()); fc.approveSelection(); });
    }

    void type(String s) throws Exception {
        JTextArea t = find(ed, JTextArea.class, null);
        // KEY_TYPED events sent to the text area insert each character through its keymap, which
        // exercises the same path as typing.
        edt(() -> { for (char c : s.toCharArray())
            t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c)); });
    }

    /**
     * Both helpers take the first text area or label found, which these tests treat as the editor
     * text and the status line.
     */
    String text() { return find(ed, JTextArea.class, null).getText(); }

    String status() { return find(ed, JLabel.class, null).getText(); }

    static void until(String what, java.util.function.BooleanSupplier ok) throws Exception {
        // Up to 300 checks at 50 ms, about 15 seconds; the assert evaluates the condition once
        // more, so its message names what never happened.
        for (int i = 0; i < 300 && !ok.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(what, ok.getAsBoolean());
    }

    /** File > Open on a file written with the given text. */
    void openFile(String name, String text) throws Exception {
        // The file is written first, so the opened text can be compared with the text given.
        Files.writeString(new File(name).toPath(), text);
        later(button("Open (Ctrl+O)"));
        choose(new File(name));
        until("opened " + name, () -> text.equals(text()));
        edt(() -> { }); // the rest of Open, after the text is in
    }

    @Test
    public void saveAsSaveNewOpen() throws Exception {
        File asm = new File(base + ".asm");
        type("abc");
        later(button("Save As")); // a folder that is not there: nothing saved, Save stays on
        choose(new File(base + "/no.asm"));
        until("save failed", () -> status().startsWith("Save failed"));
        // After the failed save, Save is still enabled and Assemble stays off; Assemble is enabled
        // only once the text is saved under a .asm name.
        assertTrue(button("Save (Ctrl+S)").isEnabled());
        assertFalse(button("Assemble (Ctrl+B)").isEnabled());
        later(button("Save As"));
        choose(asm);
        until("saved as .asm", () -> asm.exists());
        assertEquals("abc", Files.readString(asm.toPath()));
        assertTrue(button("Assemble (Ctrl+B)").isEnabled());
        type("d");
        // Clicking on the event thread finishes the save before the file is read back.
        edt(button("Save (Ctrl+S)")::doClick);
        type("\u0013"); // the key typed that follows Ctrl+S changes no text
        assertEquals("abcd", Files.readString(asm.toPath()));
        // With nothing changed since the save, Save is disabled.
        assertFalse(button("Save (Ctrl+S)").isEnabled());

        EditorGUI old = ed;
        edt(button("New (Ctrl+N)")::doClick);
        // New shows another EditorGUI and hides the old one, so the showing frame becomes ed.
        for (Frame f : Frame.getFrames())
            if (f instanceof EditorGUI && f.isShowing()) ed = (EditorGUI) f;
        assertTrue(ed != old && !old.isShowing() && text().isEmpty());
        openFile(asm.getPath(), "abcd");
        assertTrue(button("Assemble (Ctrl+B)").isEnabled());
        type("e"); // Save As a name without .asm offers to add it
        later(button("Save As"));
        choose(new File(base));
        edt(find(dialog(JOptionPane.class), JButton.class, "Yes")::doClick);
        // The opened "abcd" plus the typed "e" is 5 characters, so a length of 5 shows the save
        // went to base + ".asm".
        until("saved with .asm added", () -> asm.length() == 5);
    }

    @Test
    public void editActionsUndoRedoWordWrap() throws Exception {
        JTextArea t = find(ed, JTextArea.class, null);
        edt(() -> { t.setText("move.l d0,d1"); t.requestFocus(); });
        until("text area focused", t::isFocusOwner); // the edit actions act on the focused text
        // Each button is found by text or tooltip matching the action name. Select all, copy and
        // then cut leave the area empty, with the text on the clipboard.
        for (String a : new String[] {"select-all", "copy-to-clipboard", "cut-to-clipboard"})
            edt(button(a)::doClick);
        assertEquals("", t.getText());
        edt(button("paste-from-clipboard")::doClick);
        edt(button("paste-from-clipboard")::doClick);
        assertEquals("move.l d0,d1move.l d0,d1", t.getText());
        // The undo item's text names the last edit, here a paste; one undo removes the second
        // paste only.
        edt(find(ed.getJMenuBar(), JMenuItem.class, "Undo addition")::doClick);
        assertEquals("move.l d0,d1", t.getText());
        edt(find(ed.getJMenuBar(), JMenuItem.class, "Redo addition")::doClick);
        assertEquals("move.l d0,d1move.l d0,d1", t.getText());
        // Word Wrap switches line wrap and word wrap on and off together.
        edt(button("Word Wrap")::doClick);
        assertTrue(t.getLineWrap() && t.getWrapStyleWord());
        edt(button("Word Wrap")::doClick);
        assertFalse(t.getLineWrap() || t.getWrapStyleWord());
    }

    @Test
    public void assembleListsBytesOrErrors() throws Exception {
        // the project reached through a folder named user: the path is cut at the last user
        File link = new File(Files.createTempDirectory("asm").toFile(), "user/proj");
        link.getParentFile().mkdirs();
        // The link points back at the project root, so its path contains user twice, and base +
        // ".asm" is opened through it.
        Files.createSymbolicLink(link.toPath(), new File("").getAbsoluteFile().toPath());
        openFile(link + "/" + base + ".asm", PROG);
        later(button("Assemble (Ctrl+B)"));
        JDialog done = dialog(JOptionPane.class);
        // The status is checked while the result dialog is still up, then Close dismisses it.
        assertTrue(status(), status().contains("COMPLETE"));
        edt(find(done, JButton.class, "Close")::doClick);
        // The listing is read under the project root, where the assembler wrote it even though the
        // file was opened through the link.
        String lst = Files.readString(new File(base + ".LST").toPath());
        // rows: line, address, bytes (the move's absolute address of SAVED too), source at 36
        for (String row : new String[] {"    2 00400400 7003                 START   moveq",
                "    3 00400402 23C00040040C                 move.l  d0,SAVED",
                "    4 00400408 4E722700                     stop    #$2700"})
            assertTrue(row, lst.contains("\n" + row));
        assertTrue(lst, lst.contains("\n0 errors\n0 warnings\n"));

        openFile(base + "x.asm", PROG.replace("moveq   #3,d0", "movx    #3,d0"));
        later(button("Assemble (Ctrl+B)"));
        until("errors shown", () -> status().contains("errors"));
        assertTrue(status(), status().contains("1 errors and 0 warnings found"));
        assertTrue(status(), status().contains("ERROR at line 2 : "));
    }

    @Test
    public void executeOpensSimulator() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured so any printed Exception fails the test.
        System.setOut(new PrintStream(log, true));
        ProcessHandle sim = null;
        try {
            openFile(base + ".asm", PROG);
            later(button("Assemble (Ctrl+B)"));
            edt(find(dialog(JOptionPane.class), JButton.class, "Execute")::doClick);
            String asm = new File(base + ".asm").getAbsolutePath();
            // Looks for a child of this process whose arguments end with the simulator's class
            // path, class and the absolute .asm path, polling for up to about 10 seconds.
            for (int i = 0; i < 200 && sim == null; i++, Thread.sleep(50)) {
                Optional<ProcessHandle> p = ProcessHandle.current().children().filter(h -> String.join(" ",
                    h.info().arguments().orElse(new String[0])).endsWith("-cp 68000simulator.jar "
                    + "weldefen.hi68k.gui.SimulatorGUI " + asm)).findFirst();
                sim = p.orElse(null);
            }
            assertNotNull("javaw started no simulator", sim);
            // The simulator must still be running after 6 seconds.
            Thread.sleep(6000);
            assertTrue("simulator ended", sim.isAlive());
            assertFalse(log.toString(), log.toString().contains("Exception"));
        } finally {
            System.setOut(out);
            // Stops the simulator even if an assert failed, so no process outlives the test.
            if (sim != null) sim.destroy();
        }
    }

    @Test
    public void helpSetAndAbout() throws Exception {
        // Each pair holds a button's text and the message its dialog must show; OK closes that
        // dialog before the next one opens.
        for (String[] m : new String[][] {{"Help Set", "Help yourself!"}, {"About", "by Alex Sample, (c)2003"}}) {
            later(button(m[0]));
            JDialog d = dialog(JOptionPane.class);
            assertEquals(m[1], find(d, JOptionPane.class, null).getMessage());
            edt(find(d, JButton.class, "OK")::doClick);
        }
    }
}

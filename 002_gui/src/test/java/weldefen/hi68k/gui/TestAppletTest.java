/*
 * Checks that the applet, after init() and placed in a visible frame, has a first menu "Menu"
 * whose first item "Open" brings up a file chooser. The click is posted with invokeLater because
 * the chooser is modal and would block. The test thread then polls the open windows for a showing
 * dialog that holds a chooser, cancels it on the event thread, and disposes the frame in finally.
 */
package weldefen.hi68k.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The applet as its host runs it: init(), in a frame, then Menu > Open shows the file chooser. */
public class TestAppletTest {

    /**
     * Depth-first search: it returns the first component of the type, descends into a child
     * container only when that subtree holds a match, and returns null when none is found.
     */
    static Component find(Container c, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return k;
            if (k instanceof Container && find((Container) k, type) != null)
                return find((Container) k, type);
        }
        return null;
    }

    @Test
    public void initThenOpenShowsChooser() throws Exception {
        TestApplet applet = new TestApplet();
        applet.init();
        JFrame frame = new JFrame();
        frame.getContentPane().add(applet);
        frame.setSize(400, 300);
        frame.setVisible(true);
        try {
            final JMenuItem open = applet.getJMenuBar().getMenu(0).getItem(0);
            assertEquals("Menu", applet.getJMenuBar().getMenu(0).getText());
            assertEquals("Open", open.getText());
            SwingUtilities.invokeLater(new Runnable() {
                public void run() { open.doClick(); }
            });
            JFileChooser fc = null;
            // Polls up to 100 times at 100 ms, about 10 seconds, until the modal dialog appears.
            for (int i = 0; i < 100 && fc == null; i++) {
                Thread.sleep(100);
                // A showing dialog without a chooser gives null here, so polling goes on.
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
                        fc = (JFileChooser) find((JDialog) w, JFileChooser.class);
            }
            assertNotNull("file chooser shown", fc);
            final JFileChooser chooser = fc;
            // invokeAndWait closes the modal dialog before the finally block disposes the frame.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { chooser.cancelSelection(); }
            });
        } finally {
            frame.dispose();
        }
    }
}

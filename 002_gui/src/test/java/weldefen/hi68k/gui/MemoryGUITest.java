/*
 * Opens a MemoryGUI with no simulator behind it and paints its MemoryPanel into a white off-screen
 * image on the event thread. For each expected placeholder line, the test then finds the rightmost
 * dark pixel in that line's horizontal band. It checks that this pixel sits 7 pixels plus the
 * text's width from the left, within 4 pixels, or that nothing is dark at all when the line is
 * empty.
 */
package weldefen.hi68k.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** MemoryGUI.main's start: the viewer with no simulator draws its panel's placeholder lines. */
public class MemoryGUITest {

    /**
     * Depth-first search of the component tree; it returns the first component whose class name
     * ends in "MemoryPanel", or null when no component matches.
     */
    static JPanel find(Container c) {
        for (Component k : c.getComponents()) {
            // The match is by name suffix, so this holds for a nested class as well as a top-level
            // one.
            if (k.getClass().getName().endsWith("MemoryPanel"))
                return (JPanel) k;
            if (k instanceof Container && find((Container) k) != null)
                return find((Container) k);
        }
        return null;
    }

    @Test
    public void aloneShowsPlaceholderLines() throws Exception {
        final MemoryGUI gui = new MemoryGUI();
        final BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        // One-element holder, so the anonymous Runnable can hand the panel it finds back to the
        // test thread.
        final JPanel[] panel = new JPanel[1];
        try {
            // Showing the window and painting the panel both run on the event thread, and the test
            // waits for them to finish before it reads any pixels.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    gui.setVisible(true);
                    panel[0] = find(gui.getContentPane());
                    Graphics2D g = img.createGraphics();
                    g.setColor(Color.WHITE);
                    // The white fill makes the background read as light, so only the drawn text
                    // can count as dark.
                    g.fillRect(0, 0, img.getWidth(), img.getHeight());
                    panel[0].paint(g);
                    g.dispose();
                }
            });
            FontMetrics fm = panel[0].getFontMetrics(panel[0].getFont());
            String[] lines = {"", "Memory contents will be displayed here",
                "after a file loaded into the virtual MC68000!"};
            int top = panel[0].getInsets().top, fh = fm.getHeight();
            for (int k = 0; k < lines.length; k++) {
                // rightmost dark pixel in the row's band: the line's text ends there
                int right = -1;
                for (int y = top + k * fh + 1; y <= top + (k + 1) * fh; y++)
                    for (int x = 0; x < img.getWidth(); x++)
                        if ((img.getRGB(x, y) & 0xFF) < 128)
                            right = Math.max(right, x);
                // The empty first line expects -1, meaning no dark pixel in its band. A line whose
                // text measures 250 pixels wide expects its right edge at 257.
                int expected = lines[k].length() == 0 ? -1 : 7 + fm.stringWidth(lines[k]);
                assertEquals(lines[k], expected, right, 4);
            }
        } finally {
            // Disposed in a finally block, so a failed check still closes the window.
            gui.dispose();
        }
    }
}

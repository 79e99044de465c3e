/*
 * Applet whose menu bar has one "Open" item that shows a file chooser. The menu is built by init,
 * which the applet container calls. A second builder, initComponents, creates an equivalent menu
 * in the fields. Both wire the item to the same handler.
 */
package weldefen.hi68k.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TestApplet extends JApplet {
 
    private JMenuItem jMenuItem1;
    private JFileChooser fc;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;

    /** Initializes the applet TestApplet */
		public void init() {
			fc = new JFileChooser();
			// These are locals, so the menu fields stay null after init.
			final JMenuBar menuBar = new JMenuBar();
			final JMenu menuMain = new JMenu();
			final JMenuItem menuOpen = new JMenuItem();
			
			menuMain.setText("Menu");
			menuOpen.setText("Open");
			menuOpen.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					jMenuItem1ActionPerformed(e);
				}
					
			});
		
			menuMain.add(menuOpen);
			menuBar.add(menuMain);
			setJMenuBar(menuBar);
		}
		

    /**
     * Builds the same Menu/Open bar as init, but keeps the parts in the fields.
     */
    private void initComponents() {
        fc = new JFileChooser();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();

        jMenu1.setText("Menu");

        jMenuItem1.setText("Open");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);
    }

	/**
	 * Reuses the single fc instance, so the chooser keeps its state between openings.
	 */
	private void jMenuItem1ActionPerformed(final ActionEvent evt) {
		fc.showOpenDialog(this);
	}
}

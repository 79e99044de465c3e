import javax.swing.JFrame;

import weldefen.hi68k.gui.TestApplet;

/**
 * Does an applet host's part for TestApplet: creates it, calls init() and shows it in a frame.
 * Run from the repository root: java -cp 68000simulator.jar examples/AppletHost.java
 */
public class AppletHost {

	public static void main(String[] args) {
		TestApplet applet = new TestApplet();
		applet.init();
		JFrame frame = new JFrame("TestApplet");
		frame.getContentPane().add(applet);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(400, 300);
		frame.setVisible(true);
	}
}

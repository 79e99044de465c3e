/*
 * Shows the main application icon, with a raised bevel border, in an undecorated JWindow centred
 * on the screen. The JFrame itself is never shown; the separate window is what appears and what
 * gets closed.
 */
package weldefen.hi68k.gui;

import weldefen.hi68k.main.Simulator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Application splash screen.
 */

public class SplashScreen extends JFrame {
	
	/**
	 * A Simulator is created here only to read its ICON_MAIN image.
	 */
	JLabel l = new JLabel(new Simulator().ICON_MAIN);
	JWindow window = new JWindow();
	Toolkit toolkit = Toolkit.getDefaultToolkit();
		
	public SplashScreen() {
		l.setBorder(BorderFactory.createRaisedBevelBorder());
		window.getContentPane().add(l, BorderLayout.CENTER);
		Dimension labelSize = l.getPreferredSize();
		Dimension screenSize = toolkit.getScreenSize();
		int width = labelSize.width;
		int height = labelSize.height;
		window.setLocation(screenSize.width/2 - width/2, screenSize.height/2 - height/2);
		window.pack();
		window.show();
	}
	
	/**
	 * Overrides JFrame.dispose so that it releases the splash window, not the frame.
	 */
	public void dispose(){
		window.dispose();
	}
	
	public static void main(String[] args){
		SplashScreen mySplash = new SplashScreen();
		mySplash.dispose();
	}
	
	/**
	 * Repeats the constructor's centring, using the label's preferred size.
	 */
	public void centerWindow() {
    	Dimension screenSize = toolkit.getScreenSize();
    	Dimension labelSize = l.getPreferredSize();
		int width = labelSize.width;
		int height = labelSize.height;
		window.setLocation(screenSize.width/2 - width/2, screenSize.height/2 - height/2);
		window.pack();
    }

}

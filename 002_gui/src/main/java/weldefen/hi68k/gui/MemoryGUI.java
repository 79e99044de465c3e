package weldefen.hi68k.gui;

import weldefen.hi68k.main.Simulator;
import weldefen.hi68k.mc68000.MC68000;
import weldefen.hi68k.peripheral.Memoryable;
import weldefen.hi68k.util.Radix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * GUI of Memory Viewer.
 */

public class MemoryGUI extends JFrame {

	private Simulator simulator;
	private MC68000 mc68000;
	private MemoryPanel memPanel;
	
	/** Creates new form. */
	public MemoryGUI() 
	{
		memPanel = new MemoryPanel();
		initComponents();
		this.setTitle("68000 Memory");
		// pack sized the window to the panel's one empty row; this fits the placeholder lines.
		setSize(400,150);
	
	}

	/** Create the GUI for memory viewer. */
	public MemoryGUI(Simulator sim) 
	{
		simulator = sim;
		mc68000 = simulator.getMC68000();
		// The panel must exist before initComponents, which adds it to paneMain. Its constructor
		// reads simulator.getRam(), so simulator must be assigned first.
		memPanel = new MemoryPanel();
		
		initComponents();
		this.setTitle("68000 Memory");
		
		// The fields are filled only after initComponents has created them, and readMemory parses
		// these two fields. The start address is the current program counter, written with a radix
		// prefix.
		int pc = mc68000.getProgModel().getProgramCounter();
		txtMemStartAddress.setText(Radix.prefix(pc,16));
		txtMemSize.setText(Integer.toString(10));
		this.readMemory();
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int offset = 40;
		// Places the window 40 px from the top-left corner, half the screen wide minus 80 px, and
		// the screen height minus 160 px tall. On a 1920x1080 screen that gives 880x920.
		setBounds(offset,offset,(screen.width/2)-offset*2,screen.height-offset*4);
	}
	
	
	/** Get the reference to memory viewer panel. */
	public MemoryPanel getMemoryPanel()
	{
	  return memPanel;
	}
	
	

  /** This method is called from within the constructor to
	 * initialize the form.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    // Requires memPanel to be set already, since initComponents adds it to paneMain.
    paneModify = new JPanel();
    paneMod1 = new JPanel();
    lblMemStartAddress = new JLabel();
    txtMemStartAddress = new JTextField();
    lblMemSize = new JLabel();
    txtMemSize = new JTextField();
    paneMod2 = new JPanel();
    scrlMemEdit = new JScrollPane();
    txtMemEdit = new JTextPane();
    paneModBtn = new JPanel();
    btnMemRead = new JButton();
    btnMemModify = new JButton();
    buttonGroup1 = new ButtonGroup();
    paneMain = new JPanel();
    vsb = new JScrollBar();
    mnuBarMemory = new JMenuBar();
    mnuSetting = new JMenu();
    mnuMemModify = new JMenuItem();
    mnuMemoryView = new JMenu();
    mnuConvertFF = new JCheckBoxMenuItem();
    mnuHighlightPC = new JCheckBoxMenuItem();
    spMemoryView = new JSeparator();
    mnuViewROM = new JRadioButtonMenuItem();
    mnuViewRAM = new JRadioButtonMenuItem();
    mnuViewPIT = new JRadioButtonMenuItem();
    mnuViewDUART = new JRadioButtonMenuItem();

    paneModify.setLayout(new BoxLayout(paneModify, BoxLayout.Y_AXIS));

    lblMemStartAddress.setText("Start Address");
    paneMod1.add(lblMemStartAddress);

    txtMemStartAddress.setColumns(8);
    paneMod1.add(txtMemStartAddress);

    lblMemSize.setText("Size (bytes)");
    paneMod1.add(lblMemSize);

    txtMemSize.setColumns(8);
    paneMod1.add(txtMemSize);

    paneModify.add(paneMod1);

    paneMod2.setLayout(new BoxLayout(paneMod2, BoxLayout.Y_AXIS));

    txtMemEdit.setFont(new Font("Lucida Console", 0, 13));
    txtMemEdit.setPreferredSize(new Dimension(270, 200));
    scrlMemEdit.setViewportView(txtMemEdit);

    paneMod2.add(scrlMemEdit);

    paneModBtn.setLayout(new GridLayout(1, 0));

    btnMemRead.setText("Read");
    btnMemRead.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        MemoryGUI.this.btnMemReadActionPerformed(evt);
      }
    });

    paneModBtn.add(btnMemRead);

    btnMemModify.setText("Modify");
    btnMemModify.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        MemoryGUI.this.btnMemModifyActionPerformed(evt);
      }
    });

    paneModBtn.add(btnMemModify);

    paneMod2.add(paneModBtn);

    paneModify.add(paneMod2);

    // Grouping makes the four memory views mutually exclusive. paintComponent checks them in the
    // order ROM, RAM, PIT, DUART.
    buttonGroup1.add(mnuViewROM);

    buttonGroup1.add(mnuViewRAM);

    buttonGroup1.add(mnuViewPIT);

    buttonGroup1.add(mnuViewDUART);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        MemoryGUI.this.exitForm(evt);
      }
    });

    paneMain.setLayout(new BorderLayout());

    paneMain.add(memPanel, BorderLayout.CENTER);

    vsb.addAdjustmentListener(new AdjustmentListener() {
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        MemoryGUI.this.vsbAdjustmentValueChanged(evt);
      }
    });

    paneMain.add(vsb, BorderLayout.EAST);

    getContentPane().add(paneMain, BorderLayout.CENTER);

    mnuSetting.setMnemonic('t');
    mnuSetting.setText("Setting");
    mnuMemModify.setMnemonic('d');
    mnuMemModify.setText("Modify");
    mnuMemModify.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        MemoryGUI.this.mnuMemModifyActionPerformed(evt);
      }
    });

    mnuSetting.add(mnuMemModify);

    mnuBarMemory.add(mnuSetting);

    mnuMemoryView.setText("View");
    // On by default, so bytes equal to 255 are drawn as " -" rather than "FF".
    mnuConvertFF.setSelected(true);
    mnuConvertFF.setText("Data 0xFF as '--'");
    mnuMemoryView.add(mnuConvertFF);

    mnuHighlightPC.setText("Highlight Program Counter");
    // Disabled, so the user cannot toggle it; isHighlightPC reflects its state.
    mnuHighlightPC.setEnabled(false);
    mnuMemoryView.add(mnuHighlightPC);

    mnuMemoryView.add(spMemoryView);

    mnuViewROM.setText("ROM");
    mnuMemoryView.add(mnuViewROM);

    // RAM is the view shown first, which matches the panel's initial mem.
    mnuViewRAM.setSelected(true);
    mnuViewRAM.setText("RAM");
    mnuMemoryView.add(mnuViewRAM);

    mnuViewPIT.setText("PIT");
    mnuMemoryView.add(mnuViewPIT);

    mnuViewDUART.setText("DUART");
    mnuMemoryView.add(mnuViewDUART);

    // paintComponent reads these items, so choosing one redraws the dump.
    ActionListener repaintDump = new ActionListener() {
      public void actionPerformed(ActionEvent evt) { memPanel.repaint(); }
    };
    mnuConvertFF.addActionListener(repaintDump);
    mnuViewROM.addActionListener(repaintDump);
    mnuViewRAM.addActionListener(repaintDump);
    mnuViewPIT.addActionListener(repaintDump);
    mnuViewDUART.addActionListener(repaintDump);

    mnuBarMemory.add(mnuMemoryView);

    setJMenuBar(mnuBarMemory);

    pack();
  }//GEN-END:initComponents


	/** Write the edited data into memory. */
	private void btnMemModifyActionPerformed(ActionEvent evt) 
	{
		// Any failure, whether parsing the start address or writing the data, ends in the error
		// dialog below.
		try 
		{
			// get data for each row, separated by newline
			String data = txtMemEdit.getText();
			
			mc68000.getMemory().setStringData(
			Radix.value(txtMemStartAddress.getText()), data);
			// Repaints so the dump panel shows the written bytes.
			this.repaint();
		} 
		catch (Exception e) 
		{
			JButton btnHelp = new JButton("Help");
			btnHelp.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent evt) { helpMemModify(); } } );
			// The Help button is passed as an option component, so it opens the help dialog beside
			// the error dialog.
			Object[] options = {"Close", btnHelp};
			JOptionPane.showOptionDialog(this, ("An exception occured.\n"+e.getMessage()), "Exception",
				JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
				null,options,options[0]);
		}
	}

	/** Read the memory contents. */
	private void readMemory() 
	{
		// Reads from the CPU's memory object, not from the device chosen in the View menu. A parse
		// error in either field is not caught here and goes to the caller.
		String data =
		mc68000.getMemory().getStringData(Radix.value(txtMemStartAddress.getText()),
		Radix.value(txtMemSize.getText()));
		txtMemEdit.setText(data.toUpperCase());

	}


	private void btnMemReadActionPerformed(ActionEvent evt) {
		try {
			this.readMemory();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "An exception occured.\n"+e.getMessage(), "Exception",
				JOptionPane.ERROR_MESSAGE);
		}
	}

	// Display a help dialog.
	private void helpMemModify() 
	{
		JOptionPane.showMessageDialog(this,"<html><br>1) Value of Start Address and Size can be set <br>according to <i>prefix sign</i> for radix. " +
	"<br>2) Data is always read as <i>hexadecimal</i> values. <br>3) To modify data, the <i>pattern</i> must same as <br>data displayed in '68000 Memory' panel. <br>i.e. each byte (hexadecimal) separated by a <i>space</i>.","Help - Modify Memory",JOptionPane.INFORMATION_MESSAGE);
	}

	private void mnuMemModifyActionPerformed(ActionEvent evt) {
		JButton btnHelp = new JButton("Help");
		btnHelp.addActionListener(new ActionListener() 
		{ public void actionPerformed(ActionEvent evt) { helpMemModify(); } } );
		Object[] options = {"Close", btnHelp};
		// The same paneModify is shown every time, so the address, size and edit text keep their
		// values between openings. PLAIN_MESSAGE shows no icon.
		JOptionPane.showOptionDialog(this,paneModify,"Modify Memory",JOptionPane.YES_NO_OPTION,
		JOptionPane.PLAIN_MESSAGE,null,options,options[0]);
	}

	private void vsbAdjustmentValueChanged(AdjustmentEvent evt) {
		// The scroll value is in pixels; it is turned into a row index using the row height.
		memPanel.setTopIndexByPixelValue(evt.getValue());
		memPanel.repaint();
	}

	
	/** Close the window. */
	private void exitForm(WindowEvent evt) {
		this.dispose();
	}

	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		new MemoryGUI().show();
	}

	// Variables declaration - do not modify
  private JPanel paneModify;
  private JPanel paneMod1;
  private JLabel lblMemStartAddress;
  private JTextField txtMemStartAddress;
  private JLabel lblMemSize;
  private JTextField txtMemSize;
  private JPanel paneMod2;
  private JScrollPane scrlMemEdit;
  private JTextPane txtMemEdit;
  private JPanel paneModBtn;
  private JButton btnMemRead;
  private JButton btnMemModify;
  private ButtonGroup buttonGroup1;
  private JPanel paneMain;
  private JScrollBar vsb;
  private JMenuBar mnuBarMemory;
  private JMenu mnuSetting;
  private JMenuItem mnuMemModify;
  private JMenu mnuMemoryView;
  private JCheckBoxMenuItem mnuConvertFF;
  private JCheckBoxMenuItem mnuHighlightPC;
  private JSeparator spMemoryView;
  private JRadioButtonMenuItem mnuViewROM;
  private JRadioButtonMenuItem mnuViewRAM;
  private JRadioButtonMenuItem mnuViewPIT;
  private JRadioButtonMenuItem mnuViewDUART;
	// End of variables declaration
	


	/** Central panel to display memory data. */
	class MemoryPanel extends JPanel
	{
		/**
		 * topIndex is the first row drawn, value is the clamped scroll position in pixels, and fh
		 * is the row height that getPreferredSize sets.
		 */
		private int topIndex, value, fh;
		private Memoryable mem;
		/**
		 * Row count (length/16). It stays 1 until the first paintComponent stores the real count.
		 */
		private int dataLength = 1;
		/**
		 * The last drawn row, used only to measure the preferred width.
		 */
		private String dataString = "abcde";
		
		// placeholder lines shown before a file is loaded
		String data[] = {"",
			"Memory contents will be displayed here", 
			"after a file loaded into the virtual MC68000!"};
		
		
		/** Construct the panel to display contents of memory. */
		public MemoryPanel()
		{
			if (simulator != null)
				mem = simulator.getRam();
		}
	
		/** Set the background color. */
	  public void setBackground(Color c) 
	  {
			// The argument is ignored; the background is always white.
			super.setBackground(java.awt.Color.WHITE);
	  }
	
	  /** Paint the panel. */
	  public void paint(Graphics g) 
	  {
		  super.paint(g);
	    // getPreferredSize is called first because it refreshes fh, which getUnitHeight returns
	    // next.
	    Dimension d = getPreferredSize();
	    Dimension viewportSize = getSize();
	    int unit = getUnitHeight();
		
	    int vpHeight = viewportSize.height;
	    int linesHeight = d.height;
	
	    // Clamps the scroll position to 0..(content height - viewport height). For example, 256
	    // rows x 17 px = 4352 px in a 600 px view allows at most 3752.
	    value = Math.max(0, Math.min(vsb.getValue(), linesHeight - vpHeight));

	    // The bar is shown only when the rows do not all fit.
	    vsb.setVisible(vpHeight < linesHeight);
	    vsb.setUnitIncrement(unit);
	    // A page step is one viewport minus one row, so one row stays visible across the jump.
	    vsb.setBlockIncrement(vpHeight - vsb.getUnitIncrement());
	    vsb.setValues(value, vpHeight, 0, linesHeight);
	  }

		/**  Paint the memory data. */
	  public void paintComponent(Graphics g) 
	  {
			// The color is saved before super.paintComponent and restored after it.
			Color c = g.getColor();
			super.paintComponent(g);
	    Graphics2D g2 = (Graphics2D)g;
			
			// Restore the original drawing color
			g2.setColor(c);
			
			// With no simulator there is no memory to dump, so the placeholder lines are drawn.
			if (simulator == null)
			{
				for (int k=0;k<data.length;k++)
					g2.drawString(data[k],7,getInsets().top+(k+1)*fh);
				return;
			}
			
			// Getting the dump from preffered memory
			if (mnuViewROM.isSelected())
				mem = simulator.getRom();
			else if (mnuViewRAM.isSelected())
				mem = simulator.getRam();
			else if (mnuViewPIT.isSelected())
				mem = simulator.getPit();
			else if (mnuViewDUART.isSelected())
				mem = simulator.getDuart();
			
			// load dump data
			Dimension viewportSize = getSize();
			Insets insets = getInsets();
			int y = insets.top;
			
			g2.setFont(new Font("Lucida Console",Font.PLAIN,14));
			
			// Header
			String header = "Address   0  1  2  3  4  5  6  7  8  9  A  B  C  D  E  F";
			AttributedString hdr = new AttributedString(header);
			hdr.addAttribute(TextAttribute.FONT,g2.getFont());
			hdr.addAttribute(TextAttribute.FOREGROUND,Color.RED);
			int i = header.indexOf("Address");
			hdr.addAttribute(TextAttribute.FOREGROUND,Color.MAGENTA.darker(),i,i+7);
			hdr.addAttribute(TextAttribute.UNDERLINE,TextAttribute.UNDERLINE_LOW_TWO_PIXEL);
			// The header baseline sits one row height below the top inset.
			g2.drawString(hdr.getIterator(),7,y+=fh);
			
			int topAddress = mem.getStartAddress();
			int memLength = mem.length();
			int value;
			StringBuffer hexStr = new StringBuffer();
			String addrString, hexStrByte;
			// store data length
			dataLength = (memLength/16);
			// starting address of rows to be draw
			int rowAddress = topAddress+topIndex*16;
			// check for last address
			if (rowAddress > (mem.getStartAddress()+mem.length()))
				return;
			// local row index
			int j = 0;
			
			
			// Only whole 16-byte rows are drawn, so trailing bytes of a length not divisible by 16
			// do not appear. The loop also stops once the next row would not fit.
			while (j<memLength/16-topIndex)
			{
				hexStr = new StringBuffer();
				StringBuffer line = new StringBuffer();
				
				// create data for one line
				for (int hex=0;hex<=15;hex++)
				{
					// Each byte is fetched one at a time. Values 0..15 get a leading zero so every
					// column is two characters wide.
					value = mem.getData((rowAddress+hex),1);
					hexStrByte = Integer.toHexString(value);
					// add leading '0'
					if (value <16 && value >= 0)
						hexStrByte = "0"+hexStrByte;
					else if (value == 255 && mnuConvertFF.isSelected())
						hexStrByte = " -";
					// append to line
					line.append(hexStrByte.toUpperCase());
					// Each byte is followed by a space, so a row of 16 bytes is 48 characters.
					line.append(" ");
				}
				
				addrString = Radix.prefix(rowAddress,16);
				hexStr.append(addrString);
				// Pads the address to at least 7 characters so the colons line up. A longer
				// address is not shortened.
				for(int ax=0;ax<7-addrString.length();ax++)
					hexStr.append(" ");
				hexStr.append(": "+line);
				
				// update row address to next line rows.
				rowAddress += 16;
				
				// data to display in one line - attributed data
				AttributedString hex = new AttributedString(hexStr.toString());
				// set indexed field using font and color
				int index = (hexStr.toString().indexOf(":")+1);
				// Everything up to and including the colon is drawn white on dark blue.
				hex.addAttribute(TextAttribute.FONT,g2.getFont());
				hex.addAttribute(TextAttribute.FOREGROUND,Color.WHITE,0,index);
				hex.addAttribute(TextAttribute.BACKGROUND,Color.BLUE.darker(),0,index);
				
				// The hex bytes carry no foreground attribute, so they are drawn in this color.
				g2.setColor(java.awt.Color.BLUE);
				// draw now
				g2.drawString(hex.getIterator(),7,y+=fh);
				// abort drawing if no space for new line
				if ((y+fh) > (viewportSize.height)-insets.bottom)
					break;
				// increase rows to be added.
				j++; 
			}
			// store the address string - calculate memory rows
			dataString = hexStr.toString();
		}
		

		/**  Set the index of row to show at top of panel. */
	  public void setTopIndexByPixelValue(int index) 
	  {
	    // Requires fh to be nonzero, which holds only after getPreferredSize has run. For example,
	    // 170 px at fh 17 gives row 10, which starts at the start address + 160.
	    topIndex = index / fh;
	    vsb.setValue(index);
	  }
	
		/** Get unit pixel height for each row of data. */
	  public int getUnitHeight() {
			return fh;
	  }
	
	
		/**  Calculate the size for viewport. */
	  public Dimension getPreferredSize() 
	  {
	    Dimension d = new Dimension();
	    // getGraphics returns null while the panel is not displayable, so this must only run after
	    // the frame is shown.
	    Graphics2D g2 = (Graphics2D)getGraphics();
			try {
				// Rows are measured in the font they are drawn in: the dump's, or the panel's for the
				// placeholder lines.
				FontMetrics fm = simulator == null ? g2.getFontMetrics()
					: g2.getFontMetrics(new Font("Lucida Console",Font.PLAIN,14));
		    fh = fm.getHeight();
				d.width = fm.stringWidth(dataString);
				// Height is rows x row height, for example 256 x 17 = 4352 px.
				d.height = ((fm.getHeight())*(dataLength));
		  } finally {g2.dispose();}
			return d;
		}

	}

	
	
	/**  Check whether the data from the current PC should be highlighted. */
	public boolean isHighlightPC()
	{
		return mnuHighlightPC.isSelected();
	}
  


}

/*
 * Swing front end for a 68000 simulator. It loads an assembler listing, builds RAM, ROM, PIT and
 * DUART devices from the peripheral settings, and shows the CPU registers, the listing and a
 * message pane. Opening a file or pressing Reset runs reset(), which installs a new programming
 * model, loads memory, enables the controls and registers the frame as an Observer of the CPU.
 * After that, each CPU notification reaches update(), which refreshes the register fields, the
 * message and the highlighted listing row. Register edits travel the other way through
 * MyDocumentListener, and the isUpdating flag keeps the frame's own refreshes from being written
 * back.
 */
package weldefen.hi68k.gui;

import com.sun.j3d.utils.behaviors.vp.OrbitBehavior;
import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.ViewingPlatform;

import weldefen.hi68k.main.DefinitionSimulator;
import weldefen.hi68k.main.Simulator;
import weldefen.hi68k.mc68000.MC68000;
import weldefen.hi68k.mc68000.ProgrammingModel;
import weldefen.hi68k.peripheral.Duart;
import weldefen.hi68k.peripheral.Memoryable;
import weldefen.hi68k.peripheral.Pit;
import weldefen.hi68k.peripheral.Ram;
import weldefen.hi68k.peripheral.Rom;
import weldefen.hi68k.util.LstFile;
import weldefen.hi68k.util.Radix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/** A main class of the 68000 Simulator, v3.0.
 *
 */
public class SimulatorGUI extends javax.swing.JFrame
        implements Observer, DefinitionSimulator
{
    /**
     * radixMessage is the number base used in the message pane and stays 16 until the Radix dialog
     * changes it. radixRegister is the base used for D0–D7 and A0–A7, and every reset() sets it to
     * 16. viewFormat is the listing layout handed to LstFile: 0 for Default, 1 for the LST view
     * and 2 for the ASM view.
     */
    private int radixMessage = 16, radixRegister,
        viewFormat = 0;

    /**
     * The listing in use. A chosen .bin file or a command-line .asm name is turned into the .LST
     * file beside it before this is set. reset() and setListData() both read it. It is set to null
     * when the listing cannot be used and when the frame is closed.
     */
    private File file;
    /**
     * Three chooser filters: .bin alone, .lst alone, and both together. initComponents adds them
     * so that each one is offered in the Open dialog.
     */
    private FileFilter filterBIN;
    private FileFilter filterLST;
    private FileFilter filter;
    /**
     * Owns the CPU and the memory devices. buttonOpenActionPerformed replaces it with a new
     * instance before every load, so reset() and the memory window fetch it again each time rather
     * than keep an older reference.
     */
    private Simulator objSimulator = new Simulator();
    /**
     * Taken from objSimulator in reset() and null before the first reset. The pause, close,
     * list-selection and register-edit paths all use it, and they are reachable only once reset()
     * has enabled the controls that lead to them.
     */
    private MC68000 mc68000;
    /**
     * The four memory-mapped devices. reset() rebuilds them from the peripheral dialog's start
     * addresses and sizes, then hands them to objSimulator.
     */
    private Memoryable objROM, objRAM, objPIT, objDUART;
    /**
     * One entry per row of listFile, so an index found here is also a row index in the list.
     * Lookups search for Integer.toHexString(pc).toUpperCase(), for example "400A" for PC 0x400A.
     * An entry therefore matches only when it is written the same way.
     */
    private List highlightList;
    /**
     * Set by update() when the PC has no row in the listing. reset() clears it again.
     */
    private boolean isOutOfRange;
    /**
     * Set while updateRegisters refreshes the fields, so that only the user's edits are written
     * back.
     */
    private boolean isUpdating;
    /**
     * One listener is shared by every register field. The "register" property that initComponents
     * puts on each field's document tells it which register the edited text belongs to.
     */
    private MyDocumentListener myDocumentListener = new MyDocumentListener();
    /**
     * The most recently opened memory window. It is kept so that opening a new file can refresh it
     * and closing the file can dispose it.
     */
    private MemoryGUI memGui;
    /**
     * Folder of the last file that opened successfully. While it is null, the chooser starts in
     * the "user" folder under user.dir.
     */
    private String dirOpenLast;

    /** Creates new form SimulatorGUI */
    public SimulatorGUI()
    {
        // No file is loaded. Only Open, Exit and Help respond until a successful reset() enables
        // the rest.
        initComponents();
    }

    /** Opens the listing file that belongs to the given .asm file. */
    public SimulatorGUI(String fileName) {
        initComponents();

        // The pattern is anchored at the end and ignores case, so the loop body runs at most once.
        // A name that does not end this way leaves an empty frame, just as the no-argument
        // constructor does.
        Pattern patt = Pattern.compile(".asm$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = patt.matcher(fileName);
        while (matcher.find()) {
            try {
                // Cutting four characters drops the extension, so "work/demo.asm" becomes
                // "work/demo" and the listing opened is "work/demo.LST".
                String nameWithoutExt =
                        fileName.substring(0, fileName.length()-4);
                file = new File(nameWithoutExt+".LST");
                // reset() loads memory and the program counter from the listing and throws a
                // RuntimeException when the file cannot be read. setListData() then fills the
                // source list and selects the PC row.
                reset();
                setListData();
                StringBuffer sb = new StringBuffer();
                sb.append(" ["+file.getName()+"]  ");
                sb.append("68000 Simulator" + " v3.0, (c)2003");
                setTitle(new String(sb));
            }
            catch (RuntimeException ex) {
                String st = "<html>The 'listing' file for <font color=red>" +
                        fileName + "</font> not found.<br>" +
                        "Expect: The file not compiled!";
                JOptionPane.showMessageDialog(this, st, "Warning!",
                        JOptionPane.WARNING_MESSAGE);
                file = null;
            }
        }

    }

    public static void main(String args[]) {
        // The splash screen stays up while the frame is built and is disposed only after the frame
        // is visible.
        SplashScreen sp = new SplashScreen();
        
        // If the system look and feel cannot be set, the failure is ignored and Swing keeps its
        // default look.
        try { //set the look and feel of the interface
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) { }
        
        SimulatorGUI gui;
        
        // With an argument, the first one is taken as the path of an .asm file whose listing
        // should open. Any further arguments are ignored.
        if (args.length==0)  {
            gui = new SimulatorGUI();
        }
        else {
            gui = new SimulatorGUI(args[0]);

        }
        // Centres the frame on the screen. For example, a 1280×1024 screen and an 800×600 frame
        // give the location (640−400, 512−300) = (240, 212).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d2 = gui.getPreferredSize();
        int dx2 = d2.width;
        int dy2 = d2.height;
        gui.setLocation(d.width/2 - dx2/2, d.height/2 - dy2/2);
        
        gui.show();
        sp.dispose();

    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Builds every component in one pass and wires each event to the matching handler below.
        // Order matters where a later step reads an earlier one: the menu items copy the toolbar
        // buttons' icons, so those buttons are set up first.
        fileChooser = new javax.swing.JFileChooser();
        paneMemPeripheral = new javax.swing.JPanel();
        labelStartAddress = new javax.swing.JLabel();
        labelMemorySize = new javax.swing.JLabel();
        txtRam = new javax.swing.JTextField();
        cmbRam = new javax.swing.JComboBox();
        txtRom = new javax.swing.JTextField();
        cmbRom = new javax.swing.JComboBox();
        txtPit = new javax.swing.JTextField();
        cmbPit = new javax.swing.JComboBox();
        txtDuart = new javax.swing.JTextField();
        cmbDuart = new javax.swing.JComboBox();
        lblRam = new javax.swing.JLabel();
        lblRom = new javax.swing.JLabel();
        lblPit = new javax.swing.JLabel();
        lblDuart = new javax.swing.JLabel();
        paneRadix = new javax.swing.JPanel();
        labelRadix2 = new javax.swing.JLabel();
        comboRadix2 = new javax.swing.JComboBox();
        labelRadix = new javax.swing.JLabel();
        comboRadix = new javax.swing.JComboBox();
        vsb = new javax.swing.JScrollBar();
        btnGrpListView = new javax.swing.ButtonGroup();
        toolBar = new javax.swing.JToolBar();
        buttonOpen = new javax.swing.JButton();
        buttonClose = new javax.swing.JButton();
        buttonSingleStep = new javax.swing.JButton();
        buttonTrace = new javax.swing.JButton();
        buttonGo = new javax.swing.JButton();
        buttonReset = new javax.swing.JButton();
        buttonPause = new javax.swing.JButton();
        splitMain = new javax.swing.JSplitPane();
        splitRegister = new javax.swing.JSplitPane();
        paneGeneralRegister = new javax.swing.JPanel();
        paneDataRegister = new javax.swing.JPanel();
        labelD0 = new javax.swing.JLabel();
        textD0 = new javax.swing.JTextField();
        labelD1 = new javax.swing.JLabel();
        textD1 = new javax.swing.JTextField();
        labelD2 = new javax.swing.JLabel();
        textD2 = new javax.swing.JTextField();
        labelD3 = new javax.swing.JLabel();
        textD3 = new javax.swing.JTextField();
        labelD4 = new javax.swing.JLabel();
        textD4 = new javax.swing.JTextField();
        labelD5 = new javax.swing.JLabel();
        textD5 = new javax.swing.JTextField();
        labelD6 = new javax.swing.JLabel();
        textD6 = new javax.swing.JTextField();
        labelD7 = new javax.swing.JLabel();
        textD7 = new javax.swing.JTextField();
        paneAddressRegister = new javax.swing.JPanel();
        labelA0 = new javax.swing.JLabel();
        textA0 = new javax.swing.JTextField();
        labelA1 = new javax.swing.JLabel();
        textA1 = new javax.swing.JTextField();
        labelA2 = new javax.swing.JLabel();
        textA2 = new javax.swing.JTextField();
        labelA3 = new javax.swing.JLabel();
        textA3 = new javax.swing.JTextField();
        labelA4 = new javax.swing.JLabel();
        textA4 = new javax.swing.JTextField();
        labelA5 = new javax.swing.JLabel();
        textA5 = new javax.swing.JTextField();
        labelA6 = new javax.swing.JLabel();
        textA6 = new javax.swing.JTextField();
        labelA7 = new javax.swing.JLabel();
        textA7 = new javax.swing.JTextField();
        paneOtherRegister = new javax.swing.JPanel();
        paneCCR = new javax.swing.JPanel();
        labelX = new javax.swing.JLabel();
        labelN = new javax.swing.JLabel();
        labelZ = new javax.swing.JLabel();
        labelV = new javax.swing.JLabel();
        labelC = new javax.swing.JLabel();
        textX = new javax.swing.JTextField();
        textN = new javax.swing.JTextField();
        textZ = new javax.swing.JTextField();
        textV = new javax.swing.JTextField();
        textC = new javax.swing.JTextField();
        paneStatus = new javax.swing.JPanel();
        panePC = new javax.swing.JPanel();
        textPC = new javax.swing.JTextField();
        paneSR = new javax.swing.JPanel();
        textSR = new javax.swing.JTextField();
        textSRT = new javax.swing.JTextField();
        splitSourceCode = new javax.swing.JSplitPane();
        paneList = new javax.swing.JPanel();
        scrollPaneList = new javax.swing.JScrollPane();
        listFile = new javax.swing.JList();
        paneMessage = new javax.swing.JPanel();
        scrollMessage = new javax.swing.JScrollPane();
        labelMessage = new javax.swing.JLabel();
        menuBarMain = new javax.swing.JMenuBar();
        menuFile = new javax.swing.JMenu();
        menuOpen = new javax.swing.JMenuItem();
        menuClose = new javax.swing.JMenuItem();
        sMenuFile = new javax.swing.JSeparator();
        menuExit = new javax.swing.JMenuItem();
        menuExecute = new javax.swing.JMenu();
        menuSingleStep = new javax.swing.JMenuItem();
        menuTrace = new javax.swing.JMenuItem();
        menuGo = new javax.swing.JMenuItem();
        sMenuExecute = new javax.swing.JSeparator();
        menuReset = new javax.swing.JMenuItem();
        menuPause = new javax.swing.JMenuItem();
        menuView = new javax.swing.JMenu();
        menuMemory = new javax.swing.JMenuItem();
        menuRadix = new javax.swing.JMenuItem();
        menuViewFormat = new javax.swing.JMenu();
        chkMenuViewDefault = new javax.swing.JCheckBoxMenuItem();
        chkMenuViewLST = new javax.swing.JCheckBoxMenuItem();
        chkMenuViewASM = new javax.swing.JCheckBoxMenuItem();
        chkMnuMessageBrief = new javax.swing.JCheckBoxMenuItem();
        mnuPeripheral = new javax.swing.JMenuItem();
        menuHelp = new javax.swing.JMenu();
        menuHelpi = new javax.swing.JMenuItem();
        sMenuHelp = new javax.swing.JSeparator();
        menuAbout = new javax.swing.JMenuItem();

        // Each addChoosableFileFilter call also makes the added filter the current one, so the LST
        // filter, added last, is active when the dialog first opens.
        filterLST = new FileFilterHI("lst", "LST list files");
        filterBIN = new FileFilterHI("bin", "BIN binary files");
        filter = new FileFilterHI(new String[] {"lst", "bin"}, "LST and BIN Files");
        fileChooser.addChoosableFileFilter(filter);
        fileChooser.addChoosableFileFilter(filterBIN);
        fileChooser.addChoosableFileFilter(filterLST);

        // This panel is never placed in the frame. The Set Peripherals menu shows it inside a
        // dialog. Column 0 holds the name, column 1 the start address and column 2 the size; the
        // rows are Rom 1, Ram 2, Pit 3 and Duart 4. reset() reads the fields, so changes apply at
        // the next Reset or Open.
        paneMemPeripheral.setLayout(new java.awt.GridBagLayout());

        labelStartAddress.setText("Start Address(hex)");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 6, 0, 6);
        paneMemPeripheral.add(labelStartAddress, gridBagConstraints1);

        labelMemorySize.setText(", Memory Size");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        paneMemPeripheral.add(labelMemorySize, gridBagConstraints2);

        // The RAM starts by default at $400000 with the second size entry, 8Kb. reset() turns this
        // text into an address with Radix.value.
        txtRam.setColumns(7);
        txtRam.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtRam.setText("$400000");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        paneMemPeripheral.add(txtRam, gridBagConstraints3);

        // Size entries must keep the form "number plus Kb". reset() drops the last two characters
        // and multiplies the rest by 1024, so "32Kb" gives 32 × 1024 = 32768 bytes and "128Kb"
        // gives 131072.
        cmbRam.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1Kb", "8Kb", "32Kb", "128Kb" }));
        cmbRam.setSelectedIndex(1);
        cmbRam.setPreferredSize(new java.awt.Dimension(60, 19));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 2;
        paneMemPeripheral.add(cmbRam, gridBagConstraints4);

        txtRom.setColumns(7);
        txtRom.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The ROM starts at 0 and keeps the first size entry, 1Kb, because no index is selected
        // for it.
        txtRom.setText("0");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        paneMemPeripheral.add(txtRom, gridBagConstraints5);

        cmbRom.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1Kb", "8Kb", "32Kb", "128Kb" }));
        cmbRom.setPreferredSize(new java.awt.Dimension(60, 19));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 1;
        paneMemPeripheral.add(cmbRom, gridBagConstraints6);

        txtPit.setColumns(7);
        txtPit.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The PIT and DUART default to $800000 and $A00000, each with 1Kb.
        txtPit.setText("$800000");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        paneMemPeripheral.add(txtPit, gridBagConstraints7);

        cmbPit.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1Kb", "8Kb", "32Kb", "128Kb" }));
        cmbPit.setPreferredSize(new java.awt.Dimension(60, 19));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 3;
        paneMemPeripheral.add(cmbPit, gridBagConstraints8);

        txtDuart.setColumns(7);
        txtDuart.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtDuart.setText("$A00000");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
        paneMemPeripheral.add(txtDuart, gridBagConstraints9);

        cmbDuart.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1Kb", "8Kb", "32Kb", "128Kb" }));
        cmbDuart.setPreferredSize(new java.awt.Dimension(60, 19));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 4;
        paneMemPeripheral.add(cmbDuart, gridBagConstraints10);

        lblRam.setText("Ram");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.insets = new java.awt.Insets(0, 6, 0, 6);
        paneMemPeripheral.add(lblRam, gridBagConstraints11);

        lblRom.setText("Rom");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 1;
        gridBagConstraints12.insets = new java.awt.Insets(0, 6, 0, 6);
        paneMemPeripheral.add(lblRom, gridBagConstraints12);

        lblPit.setText("Pit");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 3;
        gridBagConstraints13.insets = new java.awt.Insets(0, 6, 0, 6);
        paneMemPeripheral.add(lblPit, gridBagConstraints13);

        lblDuart.setText("Duart");
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.insets = new java.awt.Insets(0, 6, 0, 6);
        paneMemPeripheral.add(lblDuart, gridBagConstraints14);

        // This panel is shown by the View > Radix dialog. comboRadix2 chooses whether the message
        // pane or the register fields are being set, and comboRadix chooses the base. Both stay
        // disabled until reset().
        labelRadix2.setText("Radix for panel ");
        paneRadix.add(labelRadix2);

        comboRadix2.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Message", "Registers" }));
        comboRadix2.setEnabled(false);
        comboRadix2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                comboRadix2ActionPerformed(evt);
            }
        });

        paneRadix.add(comboRadix2);

        labelRadix.setText(" is ");
        paneRadix.add(labelRadix);

        // Because the combo is editable, a typed number such as "3" becomes a custom base.
        // comboRadixActionPerformed accepts only values from 2 to 36.
        comboRadix.setEditable(true);
        comboRadix.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "hexadecimal", "decimal", "octal", "binary" }));
        comboRadix.setEnabled(false);
        comboRadix.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                comboRadixActionPerformed(evt);
            }
        });

        paneRadix.add(comboRadix);

        // The group makes the three view-format menu items mutually exclusive. Default starts
        // selected, which matches viewFormat 0.
        btnGrpListView.add(chkMenuViewDefault);

        btnGrpListView.add(chkMenuViewLST);

        btnGrpListView.add(chkMenuViewASM);

        // Closing the window ends the JVM. The Close command instead swaps in a fresh empty frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("68000 Simulator v3.0, (c)2003");
        toolBar.setRollover(true);
        buttonOpen.setForeground(new java.awt.Color(0, 0, 0));
        buttonOpen.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/open_file.gif")));
        buttonOpen.setToolTipText("Open File...(Ctrl+O)");
        buttonOpen.setRolloverEnabled(true);
        buttonOpen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonOpenActionPerformed(evt);
            }
        });

        toolBar.add(buttonOpen);

        buttonClose.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/close.gif")));
        buttonClose.setToolTipText("Close");
        // Only Open starts enabled. enableButtons(true) in reset() turns the others on. Pause
        // stays off until Go or Trace starts a run.
        buttonClose.setEnabled(false);
        buttonClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonCloseActionPerformed(evt);
            }
        });

        toolBar.add(buttonClose);

        toolBar.addSeparator();

        buttonSingleStep.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/stepinto.gif")));
        buttonSingleStep.setToolTipText("Single Step...(F5)");
        buttonSingleStep.setRolloverEnabled(true);
        buttonSingleStep.setEnabled(false);
        buttonSingleStep.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonSingleStepActionPerformed(evt);
            }
        });

        toolBar.add(buttonSingleStep);

        buttonTrace.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/stepbystep.gif")));
        buttonTrace.setToolTipText("Trace...(F6)");
        buttonTrace.setEnabled(false);
        buttonTrace.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonTraceActionPerformed(evt);
            }
        });

        toolBar.add(buttonTrace);

        buttonGo.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/run.gif")));
        buttonGo.setToolTipText("Go...(F7)");
        buttonGo.setEnabled(false);
        buttonGo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonGoActionPerformed(evt);
            }
        });

        toolBar.add(buttonGo);

        toolBar.addSeparator();

        buttonReset.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/reset.gif")));
        buttonReset.setToolTipText("Reset...(F9)");
        buttonReset.setRolloverEnabled(true);
        buttonReset.setEnabled(false);
        buttonReset.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonResetActionPerformed(evt);
            }
        });

        toolBar.add(buttonReset);

        buttonPause.setIcon(new ImageIcon(getClass().
                getResource("/weldefen/hi68k/gui/pause.gif")));
        buttonPause.setToolTipText("Pause...(F8)");
        buttonPause.setEnabled(false);
        buttonPause.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonPauseActionPerformed(evt);
            }
        });

        toolBar.add(buttonPause);

        getContentPane().add(toolBar, BorderLayout.NORTH);

        // The main split puts the register panels above the source listing and the message pane.
        // Each pane can be collapsed with one click.
        splitMain.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitMain.setOneTouchExpandable(true);
        splitRegister.setOneTouchExpandable(true);
        paneGeneralRegister.setLayout(new BoxLayout(paneGeneralRegister,
                BoxLayout.X_AXIS));

        paneDataRegister.setLayout(new java.awt.GridBagLayout());

        paneDataRegister.setBorder(new TitledBorder("Data Registers"));
        paneDataRegister.setMinimumSize(new java.awt.Dimension(240, 129));
        labelD0.setText("D0=");
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.insets = new java.awt.Insets(0, 3, 5, 0);
        paneDataRegister.add(labelD0, gridBagConstraints15);

        // Register fields use a fixed-width font and right alignment so that digits line up from
        // field to field. Each starts at "0" and disabled until a file is loaded.
        textD0.setBackground(new java.awt.Color(255, 255, 255));
        textD0.setColumns(10);
        textD0.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD0.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD0.setText("0");
        textD0.setMinimumSize(new java.awt.Dimension(80, 18));
        textD0.setEnabled(false);
        // The document listener writes edits back to the CPU model. The property value "d0" is the
        // key that modifyValue compares against, so the tag and that comparison must be changed
        // together.
        textD0.getDocument().addDocumentListener(myDocumentListener);
        textD0.getDocument().putProperty("register", "d0");

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD0, gridBagConstraints16);

        labelD1.setText("D1=");
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.insets = new java.awt.Insets(0, 3, 5, 0);
        paneDataRegister.add(labelD1, gridBagConstraints17);

        textD1.setBackground(new java.awt.Color(255, 255, 255));
        textD1.setColumns(10);
        textD1.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD1.setText("0");
        textD1.setMinimumSize(new java.awt.Dimension(80, 18));
        textD1.setEnabled(false);
        textD1.getDocument().addDocumentListener(myDocumentListener);
        textD1.getDocument().putProperty("register", "d1");

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD1, gridBagConstraints18);

        labelD2.setText("D2=");
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.insets = new java.awt.Insets(0, 3, 5, 0);
        paneDataRegister.add(labelD2, gridBagConstraints19);

        textD2.setBackground(new java.awt.Color(255, 255, 255));
        textD2.setColumns(10);
        textD2.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD2.setText("0");
        textD2.setMinimumSize(new java.awt.Dimension(80, 18));
        textD2.setEnabled(false);
        textD2.getDocument().addDocumentListener(myDocumentListener);
        textD2.getDocument().putProperty("register", "d2");

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD2, gridBagConstraints20);

        labelD3.setText("D3=");
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 3;
        gridBagConstraints21.insets = new java.awt.Insets(0, 3, 0, 0);
        paneDataRegister.add(labelD3, gridBagConstraints21);

        textD3.setBackground(new java.awt.Color(255, 255, 255));
        textD3.setColumns(10);
        textD3.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD3.setText("0");
        textD3.setMinimumSize(new java.awt.Dimension(80, 18));
        textD3.setEnabled(false);
        textD3.getDocument().addDocumentListener(myDocumentListener);
        textD3.getDocument().putProperty("register", "d3");

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 3;
        paneDataRegister.add(textD3, gridBagConstraints22);

        labelD4.setText("D4=");
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 2;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.insets = new java.awt.Insets(0, 7, 5, 0);
        paneDataRegister.add(labelD4, gridBagConstraints23);

        textD4.setBackground(new java.awt.Color(255, 255, 255));
        textD4.setColumns(10);
        textD4.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD4.setText("0");
        textD4.setMinimumSize(new java.awt.Dimension(80, 18));
        textD4.setEnabled(false);
        textD4.getDocument().addDocumentListener(myDocumentListener);
        textD4.getDocument().putProperty("register", "d4");

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 3;
        gridBagConstraints24.gridy = 0;
        gridBagConstraints24.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD4, gridBagConstraints24);

        labelD5.setText("D5=");
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 2;
        gridBagConstraints25.gridy = 1;
        gridBagConstraints25.insets = new java.awt.Insets(0, 7, 5, 0);
        paneDataRegister.add(labelD5, gridBagConstraints25);

        textD5.setBackground(new java.awt.Color(255, 255, 255));
        textD5.setColumns(10);
        textD5.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD5.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD5.setText("0");
        textD5.setMinimumSize(new java.awt.Dimension(80, 18));
        textD5.setEnabled(false);
        textD5.getDocument().addDocumentListener(myDocumentListener);
        textD5.getDocument().putProperty("register", "d5");

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 3;
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD5, gridBagConstraints26);

        labelD6.setText("D6=");
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 2;
        gridBagConstraints27.gridy = 2;
        gridBagConstraints27.insets = new java.awt.Insets(0, 7, 5, 0);
        paneDataRegister.add(labelD6, gridBagConstraints27);

        textD6.setBackground(new java.awt.Color(255, 255, 255));
        textD6.setColumns(10);
        textD6.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD6.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD6.setText("0");
        textD6.setMinimumSize(new java.awt.Dimension(80, 18));
        textD6.setEnabled(false);
        textD6.getDocument().addDocumentListener(myDocumentListener);
        textD6.getDocument().putProperty("register", "d6");

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 3;
        gridBagConstraints28.gridy = 2;
        gridBagConstraints28.insets = new java.awt.Insets(0, 0, 5, 0);
        paneDataRegister.add(textD6, gridBagConstraints28);

        labelD7.setText("D7=");
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 2;
        gridBagConstraints29.gridy = 3;
        gridBagConstraints29.insets = new java.awt.Insets(0, 7, 0, 0);
        paneDataRegister.add(labelD7, gridBagConstraints29);

        textD7.setBackground(new java.awt.Color(255, 255, 255));
        textD7.setColumns(10);
        textD7.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textD7.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textD7.setText("0");
        textD7.setMinimumSize(new java.awt.Dimension(80, 18));
        textD7.setEnabled(false);
        textD7.getDocument().addDocumentListener(myDocumentListener);
        textD7.getDocument().putProperty("register", "d7");

        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 3;
        gridBagConstraints30.gridy = 3;
        paneDataRegister.add(textD7, gridBagConstraints30);

        paneGeneralRegister.add(paneDataRegister);

        paneAddressRegister.setLayout(new java.awt.GridBagLayout());

        paneAddressRegister.setBorder(new TitledBorder("Address Registers"));
        paneAddressRegister.setMinimumSize(new java.awt.Dimension(240, 129));
        labelA0.setText("A0=");
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.insets = new java.awt.Insets(0, 3, 5, 0);
        paneAddressRegister.add(labelA0, gridBagConstraints31);

        textA0.setBackground(new java.awt.Color(255, 255, 255));
        textA0.setColumns(10);
        textA0.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA0.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA0.setText("0");
        textA0.setMinimumSize(new java.awt.Dimension(80, 18));
        textA0.setEnabled(false);
        // The address register fields follow the same pattern as the data registers. Their
        // documents are tagged "a0" to "a7" for MyDocumentListener.
        textA0.getDocument().addDocumentListener(myDocumentListener);
        textA0.getDocument().putProperty("register", "a0");

        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA0, gridBagConstraints32);

        labelA1.setText("A1=");
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.insets = new java.awt.Insets(0, 3, 5, 0);
        paneAddressRegister.add(labelA1, gridBagConstraints33);

        textA1.setBackground(new java.awt.Color(255, 255, 255));
        textA1.setColumns(10);
        textA1.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA1.setText("0");
        textA1.setMinimumSize(new java.awt.Dimension(80, 18));
        textA1.setEnabled(false);
        textA1.getDocument().addDocumentListener(myDocumentListener);
        textA1.getDocument().putProperty("register", "a1");

        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 1;
        gridBagConstraints34.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA1, gridBagConstraints34);

        labelA2.setText("A2=");
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 0;
        gridBagConstraints35.gridy = 2;
        gridBagConstraints35.insets = new java.awt.Insets(0, 3, 5, 0);
        paneAddressRegister.add(labelA2, gridBagConstraints35);

        textA2.setBackground(new java.awt.Color(255, 255, 255));
        textA2.setColumns(10);
        textA2.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA2.setText("0");
        textA2.setMinimumSize(new java.awt.Dimension(80, 18));
        textA2.setEnabled(false);
        textA2.getDocument().addDocumentListener(myDocumentListener);
        textA2.getDocument().putProperty("register", "a2");

        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 1;
        gridBagConstraints36.gridy = 2;
        gridBagConstraints36.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA2, gridBagConstraints36);

        labelA3.setText("A3=");
        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 3;
        gridBagConstraints37.insets = new java.awt.Insets(0, 3, 0, 0);
        paneAddressRegister.add(labelA3, gridBagConstraints37);

        textA3.setBackground(new java.awt.Color(255, 255, 255));
        textA3.setColumns(10);
        textA3.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA3.setText("0");
        textA3.setMinimumSize(new java.awt.Dimension(80, 18));
        textA3.setEnabled(false);
        textA3.getDocument().addDocumentListener(myDocumentListener);
        textA3.getDocument().putProperty("register", "a3");

        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 1;
        gridBagConstraints38.gridy = 3;
        paneAddressRegister.add(textA3, gridBagConstraints38);

        labelA4.setText("A4=");
        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 2;
        gridBagConstraints39.gridy = 0;
        gridBagConstraints39.insets = new java.awt.Insets(0, 7, 5, 0);
        paneAddressRegister.add(labelA4, gridBagConstraints39);

        textA4.setBackground(new java.awt.Color(255, 255, 255));
        textA4.setColumns(10);
        textA4.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA4.setText("0");
        textA4.setMinimumSize(new java.awt.Dimension(80, 18));
        textA4.setEnabled(false);
        textA4.getDocument().addDocumentListener(myDocumentListener);
        textA4.getDocument().putProperty("register", "a4");

        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 3;
        gridBagConstraints40.gridy = 0;
        gridBagConstraints40.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA4, gridBagConstraints40);

        labelA5.setText("A5=");
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 2;
        gridBagConstraints41.gridy = 1;
        gridBagConstraints41.insets = new java.awt.Insets(0, 7, 5, 0);
        paneAddressRegister.add(labelA5, gridBagConstraints41);

        textA5.setBackground(new java.awt.Color(255, 255, 255));
        textA5.setColumns(10);
        textA5.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA5.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA5.setText("0");
        textA5.setMinimumSize(new java.awt.Dimension(80, 18));
        textA5.setEnabled(false);
        textA5.getDocument().addDocumentListener(myDocumentListener);
        textA5.getDocument().putProperty("register", "a5");

        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 3;
        gridBagConstraints42.gridy = 1;
        gridBagConstraints42.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA5, gridBagConstraints42);

        labelA6.setText("A6=");
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 2;
        gridBagConstraints43.gridy = 2;
        gridBagConstraints43.insets = new java.awt.Insets(0, 7, 5, 0);
        paneAddressRegister.add(labelA6, gridBagConstraints43);

        textA6.setBackground(new java.awt.Color(255, 255, 255));
        textA6.setColumns(10);
        textA6.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA6.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA6.setText("0");
        textA6.setMinimumSize(new java.awt.Dimension(80, 18));
        textA6.setEnabled(false);
        textA6.getDocument().addDocumentListener(myDocumentListener);
        textA6.getDocument().putProperty("register", "a6");

        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 3;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.insets = new java.awt.Insets(0, 0, 5, 0);
        paneAddressRegister.add(textA6, gridBagConstraints44);

        labelA7.setText("A7=");
        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 2;
        gridBagConstraints45.gridy = 3;
        gridBagConstraints45.insets = new java.awt.Insets(0, 7, 0, 0);
        paneAddressRegister.add(labelA7, gridBagConstraints45);

        textA7.setBackground(new java.awt.Color(255, 255, 255));
        textA7.setColumns(10);
        textA7.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textA7.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textA7.setText("0");
        textA7.setMinimumSize(new java.awt.Dimension(80, 18));
        textA7.setEnabled(false);
        textA7.getDocument().addDocumentListener(myDocumentListener);
        textA7.getDocument().putProperty("register", "a7");

        GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 3;
        gridBagConstraints46.gridy = 3;
        paneAddressRegister.add(textA7, gridBagConstraints46);

        paneGeneralRegister.add(paneAddressRegister);

        splitRegister.setLeftComponent(paneGeneralRegister);

        paneOtherRegister.setLayout(new BoxLayout(paneOtherRegister,
                BoxLayout.Y_AXIS));

        paneCCR.setLayout(new java.awt.GridBagLayout());

        paneCCR.setBorder(new TitledBorder("Condition Code Registers"));
        labelX.setFont(new java.awt.Font("Dialog", 0, 12));
        labelX.setText("<html>e<b>X</b>tend");
        GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
        gridBagConstraints47.gridx = 0;
        gridBagConstraints47.gridy = 0;
        gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
        paneCCR.add(labelX, gridBagConstraints47);

        labelN.setFont(new java.awt.Font("Dialog", 0, 12));
        labelN.setText("<html><b>N</b>egative");
        GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
        gridBagConstraints48.gridx = 2;
        gridBagConstraints48.gridy = 0;
        gridBagConstraints48.insets = new java.awt.Insets(0, 5, 0, 0);
        paneCCR.add(labelN, gridBagConstraints48);

        labelZ.setFont(new java.awt.Font("Dialog", 0, 12));
        labelZ.setText("<html><b>Z</b>ero");
        GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
        gridBagConstraints49.gridx = 4;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.insets = new java.awt.Insets(0, 5, 0, 0);
        paneCCR.add(labelZ, gridBagConstraints49);

        labelV.setFont(new java.awt.Font("Dialog", 0, 12));
        labelV.setText("<html>o<b>V</b>erflow");
        GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 0;
        gridBagConstraints50.gridy = 1;
        paneCCR.add(labelV, gridBagConstraints50);

        labelC.setFont(new java.awt.Font("Dialog", 0, 12));
        labelC.setText("<html><b>C</b>arry");
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 2;
        gridBagConstraints51.gridy = 1;
        gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints51.insets = new java.awt.Insets(0, 5, 0, 0);
        paneCCR.add(labelC, gridBagConstraints51);

        // The five flag fields take a single digit. Typing 1 sets the matching status bit, and any
        // other number clears it (see setCCR).
        textX.setBackground(new java.awt.Color(255, 255, 255));
        textX.setColumns(2);
        textX.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textX.setText("0");
        textX.setEnabled(false);
        textX.getDocument().addDocumentListener(myDocumentListener);
        textX.getDocument().putProperty("register", "x");

        GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
        gridBagConstraints52.gridx = 1;
        gridBagConstraints52.gridy = 0;
        paneCCR.add(textX, gridBagConstraints52);

        textN.setBackground(new java.awt.Color(255, 255, 255));
        textN.setColumns(2);
        textN.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textN.setText("0");
        textN.setEnabled(false);
        textN.getDocument().addDocumentListener(myDocumentListener);
        textN.getDocument().putProperty("register", "n");

        GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
        gridBagConstraints53.gridx = 3;
        gridBagConstraints53.gridy = 0;
        paneCCR.add(textN, gridBagConstraints53);

        textZ.setBackground(new java.awt.Color(255, 255, 255));
        textZ.setColumns(2);
        textZ.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textZ.setText("0");
        textZ.setEnabled(false);
        textZ.getDocument().addDocumentListener(myDocumentListener);
        textZ.getDocument().putProperty("register", "z");

        GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.gridx = 5;
        gridBagConstraints54.gridy = 0;
        paneCCR.add(textZ, gridBagConstraints54);

        textV.setBackground(new java.awt.Color(255, 255, 255));
        textV.setColumns(2);
        textV.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textV.setText("0");
        textV.setEnabled(false);
        textV.getDocument().addDocumentListener(myDocumentListener);
        textV.getDocument().putProperty("register", "v");

        GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
        gridBagConstraints55.gridx = 1;
        gridBagConstraints55.gridy = 1;
        paneCCR.add(textV, gridBagConstraints55);

        textC.setBackground(new java.awt.Color(255, 255, 255));
        textC.setColumns(2);
        textC.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        textC.setText("0");
        textC.setEnabled(false);
        textC.getDocument().addDocumentListener(myDocumentListener);
        textC.getDocument().putProperty("register", "c");

        GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
        gridBagConstraints56.gridx = 3;
        gridBagConstraints56.gridy = 1;
        paneCCR.add(textC, gridBagConstraints56);

        paneOtherRegister.add(paneCCR);

        paneStatus.setLayout(new BoxLayout(paneStatus, BoxLayout.X_AXIS));

        panePC.setLayout(new java.awt.GridBagLayout());

        panePC.setBorder(new TitledBorder("Program Counter"));
        textPC.setBackground(new java.awt.Color(255, 255, 255));
        textPC.setColumns(10);
        textPC.setFont(new java.awt.Font("Lucida Console", 0, 13));
        textPC.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textPC.setText("0");
        textPC.setMinimumSize(new java.awt.Dimension(80, 18));
        textPC.setEnabled(false);
        // Editing the PC field both sets the program counter and reloads the listing, so the
        // highlighted row follows the new address.
        textPC.getDocument().addDocumentListener(myDocumentListener);
        textPC.getDocument().putProperty("register", "pc");

        GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 0;
        gridBagConstraints57.gridy = 1;
        panePC.add(textPC, gridBagConstraints57);

        paneStatus.add(panePC);

        paneSR.setLayout(new java.awt.GridBagLayout());

        paneSR.setBorder(new TitledBorder("Status Register"));
        textSR.setBackground(new java.awt.Color(255, 255, 255));
        textSR.setColumns(18);
        textSR.setFont(new java.awt.Font("Courier New", 0, 14));
        textSR.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textSR.setText("0");
        textSR.setMinimumSize(new java.awt.Dimension(150, 19));
        textSR.setPreferredSize(new java.awt.Dimension(144, 19));
        textSR.setEnabled(false);
        // The SR field writes the whole status register when edited. updateRegisters fills it with
        // the register in binary.
        textSR.getDocument().addDocumentListener(myDocumentListener);
        textSR.getDocument().putProperty("register", "sr");
        
        GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
        gridBagConstraints58.gridx = 0;
        gridBagConstraints58.gridy = 1;
        gridBagConstraints58.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints58.anchor = GridBagConstraints.EAST;
        paneSR.add(textSR, gridBagConstraints58);

        // The read-only header shares textSR's font, column count and right alignment. This puts
        // its letters T, S, III and XNZVC above the status bits shown in the field below.
        textSRT.setColumns(18);
        textSRT.setEditable(false);
        textSRT.setFont(new java.awt.Font("Courier New", 0, 14));
        textSRT.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        textSRT.setText(" T S  III   XNZVC");
        textSRT.setBorder(null);
        textSRT.setMinimumSize(new java.awt.Dimension(150, 19));
        GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
        gridBagConstraints59.gridx = 0;
        gridBagConstraints59.gridy = 0;
        paneSR.add(textSRT, gridBagConstraints59);

        paneStatus.add(paneSR);

        paneOtherRegister.add(paneStatus);

        splitRegister.setRightComponent(paneOtherRegister);

        splitMain.setTopComponent(splitRegister);

        // The listing gets 250 pixels above the divider, and the message pane takes the rest.
        splitSourceCode.setDividerLocation(250);
        splitSourceCode.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        splitSourceCode.setOneTouchExpandable(true);
        paneList.setLayout(new BoxLayout(paneList, BoxLayout.Y_AXIS));

        paneList.setBorder(new TitledBorder("Source Code"));
        paneList.setPreferredSize(new java.awt.Dimension(10, 300));
        scrollPaneList.setAutoscrolls(true);
        listFile.setFont(new java.awt.Font("Lucida Console", 0, 14));
        // A one-line placeholder model is shown until setListData() replaces it with the loaded
        // listing.
        listFile.setModel(new javax.swing.AbstractListModel()
        {
            String[] strings = { "Open a file of *.lst to display it here... sample" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        listFile.setFocusCycleRoot(true);
        // Only one row can be selected, because selecting a row moves the program counter to that
        // row's address (see listFileValueChanged).
        listFile.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The list stays disabled until reset(), because a selection reads highlightList and the
        // CPU, and both are set only by loading.
        listFile.setEnabled(false);
        listFile.addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt)
            {
                listFileValueChanged(evt);
            }
        });

        scrollPaneList.setViewportView(listFile);

        paneList.add(scrollPaneList);

        splitSourceCode.setTopComponent(paneList);

        paneMessage.setLayout(new java.awt.GridLayout(1, 0));

        paneMessage.setBorder(new TitledBorder("Message"));
        paneMessage.setPreferredSize(new java.awt.Dimension(10, 45));
        scrollMessage.setMaximumSize(new java.awt.Dimension(32767, 200));
        // The message label receives HTML strings and sits in a scroll pane capped at 200 pixels
        // of height.
        labelMessage.setFont(new java.awt.Font("Tahoma", 0, 12));
        labelMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        scrollMessage.setViewportView(labelMessage);

        paneMessage.add(scrollMessage);

        splitSourceCode.setBottomComponent(paneMessage);

        splitMain.setBottomComponent(splitSourceCode);

        getContentPane().add(splitMain, BorderLayout.CENTER);

        menuFile.setMnemonic('f');
        menuFile.setText("File");
        menuOpen.setMnemonic('o');
        menuOpen.setText("Open");
        menuOpen.setIcon(buttonOpen.getIcon());
        // Ctrl+O opens a file. The execute items below use F5 to F9, matching the toolbar
        // tooltips.
        menuOpen.setAccelerator(KeyStroke.getKeyStroke(
                KeyEvent.VK_O, KeyEvent.CTRL_MASK));
        menuOpen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuOpenActionPerformed(evt);
            }
        });

        menuFile.add(menuOpen);

        menuClose.setMnemonic('c');
        menuClose.setText("Close");
        menuClose.setIcon(buttonClose.getIcon());
        menuClose.setEnabled(false);
        menuClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuCloseActionPerformed(evt);
            }
        });

        menuFile.add(menuClose);

        menuFile.add(sMenuFile);

        menuExit.setMnemonic('x');
        menuExit.setText("Exit");
        menuExit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuExitActionPerformed(evt);
            }
        });

        menuFile.add(menuExit);

        menuBarMain.add(menuFile);

        menuExecute.setMnemonic('x');
        menuExecute.setText("Execute");
        // The Execute and View menus start disabled. enableButtons(true) turns them on once a
        // listing has loaded.
        menuExecute.setEnabled(false);
        menuSingleStep.setMnemonic('s');
        menuSingleStep.setText("Single Step");
        menuSingleStep.setIcon(buttonSingleStep.getIcon());
        menuSingleStep.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        menuSingleStep.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuSingleStepActionPerformed(evt);
            }
        });

        menuExecute.add(menuSingleStep);

        menuTrace.setMnemonic('c');
        menuTrace.setText("Trace");
        menuTrace.setIcon(buttonTrace.getIcon());
        menuTrace.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        menuTrace.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuTraceActionPerformed(evt);
            }
        });

        menuExecute.add(menuTrace);

        menuGo.setMnemonic('g');
        menuGo.setText("Go");
        menuGo.setIcon(buttonGo.getIcon());
        menuGo.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        menuGo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuGoActionPerformed(evt);
            }
        });

        menuExecute.add(menuGo);

        menuExecute.add(sMenuExecute);

        menuReset.setMnemonic('r');
        menuReset.setText("Reset");
        menuReset.setIcon(buttonReset.getIcon());
        menuReset.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        menuReset.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuResetActionPerformed(evt);
            }
        });

        menuExecute.add(menuReset);

        menuPause.setMnemonic('p');
        menuPause.setText("Pause");
        menuPause.setIcon(buttonPause.getIcon());
        menuPause.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        menuPause.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuPauseActionPerformed(evt);
            }
        });

        menuExecute.add(menuPause);

        menuBarMain.add(menuExecute);

        menuView.setMnemonic('V');
        menuView.setText("View");
        menuView.setEnabled(false);
        menuMemory.setText("Memory");
        menuMemory.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuMemoryActionPerformed(evt);
            }
        });

        menuView.add(menuMemory);

        menuRadix.setMnemonic('x');
        menuRadix.setText("Radix");
        menuRadix.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuRadixActionPerformed(evt);
            }
        });

        menuView.add(menuRadix);

        menuViewFormat.setText("Source Code View Format");
        chkMenuViewDefault.setSelected(true);
        chkMenuViewDefault.setText("Default");
        chkMenuViewDefault.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkMenuViewDefaultActionPerformed(evt);
            }
        });

        menuViewFormat.add(chkMenuViewDefault);

        chkMenuViewLST.setText("*.LST");
        chkMenuViewLST.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkMenuViewLSTActionPerformed(evt);
            }
        });

        menuViewFormat.add(chkMenuViewLST);

        chkMenuViewASM.setText("*.ASM");
        chkMenuViewASM.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                chkMenuViewASMActionPerformed(evt);
            }
        });

        menuViewFormat.add(chkMenuViewASM);

        menuView.add(menuViewFormat);

        // update() reads this checkbox on every notification. When it is checked, the CPU is asked
        // for the shorter message.
        chkMnuMessageBrief.setText("Brief Message");
        menuView.add(chkMnuMessageBrief);

        mnuPeripheral.setMnemonic('p');
        mnuPeripheral.setText("Set Peripherals");
        mnuPeripheral.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                mnuPeripheralActionPerformed(evt);
            }
        });

        menuView.add(mnuPeripheral);

        menuBarMain.add(menuView);

        menuHelp.setMnemonic('h');
        menuHelp.setText("Help");
        menuHelpi.setText("Help");
        menuHelpi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        menuHelpi.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuHelpiActionPerformed(evt);
            }
        });

        menuHelp.add(menuHelpi);

        menuHelp.add(sMenuHelp);

        menuAbout.setText("About");
        menuAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK));
        menuAbout.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                menuAboutActionPerformed(evt);
            }
        });

        menuHelp.add(menuAbout);

        menuBarMain.add(menuHelp);

        setJMenuBar(menuBarMain);

        // Sizes the frame to its preferred layout. main() and buttonCloseActionPerformed then
        // centre it using that size.
        pack();
    }//GEN-END:initComponents
    
    /**
     * Turns the chosen base name into a number and stores it for whichever panel comboRadix2
     * names. Nothing is redrawn here: registers show the new base at the next updateRegisters, and
     * messages at the next update.
     */
    private void comboRadixActionPerformed(ActionEvent evt)//GEN-FIRST:event_comboRadixActionPerformed
    {//GEN-HEADEREND:event_comboRadixActionPerformed
        int radix;
        Object objSelected = comboRadix.getSelectedItem();

        if (objSelected.equals("hexadecimal")) {
            radix = 16;
        }
        else if (objSelected.equals("decimal")) {
            radix = 10;
        }
        else if (objSelected.equals("octal")) {
            radix = 8;
        }
        else if (objSelected.equals("binary")) {
            radix = 2;
        }
        else {
            // comboRadix is editable, so typed text arrives here and is read as a decimal radix,
            // e.g. "3" gives radix 3. Text that is not a radix from 2 to 36 is ignored.
            try { radix = Integer.parseInt((String)objSelected); }
            catch (NumberFormatException e) { return; }
            if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) return;
        }

        // If comboRadix2 names "Registers", the register fields get this base. Otherwise the
        // message pane does.
        if (comboRadix2.getSelectedItem() =="Registers") {
            radixRegister = radix;
        }
        else {
            radixMessage = radix;
        }        
    }//GEN-LAST:event_comboRadixActionPerformed

    /**
     * Shows the Open dialog and loads the chosen listing through reset(). On success, the title,
     * the message and the memory window are refreshed. On failure, the error is reported and the
     * frame is replaced by an empty one.
     */
    private void buttonOpenActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonOpenActionPerformed
        File dir;
        // The first time, the dialog starts in the "user" folder under the working directory.
        // After that, it starts in the folder of the last file that opened.
        if (dirOpenLast == null) {
            dir = new File(System.getProperty("user.dir")+ "/user");
        }
        else {
            dir = new File(dirOpenLast);
        }
        fileChooser.setCurrentDirectory(dir);
        fileChooser.setDialogTitle("Open a file       - hi68k");
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        int returnVal = fileChooser.showOpenDialog(this);
        switch (returnVal) {
            case JFileChooser.ERROR_OPTION:
                JOptionPane.showMessageDialog(this, "An error occured. "
                + "No file was chosen.");
                break;
            case JFileChooser.APPROVE_OPTION:
                file = fileChooser.getSelectedFile();
                String path = file.getPath();
                // A .bin choice is replaced by the .LST file beside it. For example,
                // "C:/work/demo.bin" becomes "C:/work/demo.LST". A chosen .lst file is used as it
                // is.
                Pattern patt = Pattern.compile(".bin$",
                            Pattern.CASE_INSENSITIVE);
                Matcher matcher = patt.matcher(path);
                while (matcher.find()) {
                    int length = path.length();
                    String st = file.getPath().substring(0, length-4)+".LST";
                    file = new File(st);
                }
                // A new Simulator means nothing from the previous program remains. reset() then
                // takes this simulator's CPU.
                objSimulator = new Simulator();
                try {
                    // reset() builds memory from the file. A NumberFormatException, or the failure to
                    // read the listing, raised there is reported below as a problem with the listing.
                    reset();
                    labelMessage.setText("<html>The 68000 Simulator open file"
                        + "<br> \"<b>" + file.getAbsolutePath() + "</b>\"");
                    StringBuffer sb = new StringBuffer();
                    sb.append(" ["+file.getName()+"]  ");
                    sb.append("68000 Simulator" + " v3.0, (c)2003");
                    setTitle(new String(sb));
                    // An open memory window still points at the old simulator, so it is closed and
                    // reopened on the new one.
                    if (memGui != null) {
                        if (memGui.isShowing()) {
                            memGui.dispose();

                            menuMemoryActionPerformed(evt);
                        }
                    }
                    System.out.println("");
                    System.out.println( "Open file " + file.getPath() );
                    // The folder is remembered only after a successful load, so a failed open does
                    // not move the dialog's next starting point.
                    dirOpenLast = file.getParent();
                }
                catch (RuntimeException e) {
                    System.out.println("");
                    System.out.println(e.toString());
                    JOptionPane.showMessageDialog(this, 
                            e.toString() + "\n\n"
                            + " Expects: \n"
                            + " 1)Listing file have errors or\n"
                            + " 2)Listing file not generated by Flight68K "
                            + "Cross-Assembler.",
                            "Exception", JOptionPane.ERROR_MESSAGE);
                    // After the error dialog, the close path replaces this frame with a fresh one,
                    // leaving no half-loaded state behind.
                    buttonCloseActionPerformed(evt);
                }
                break;
            case JFileChooser.CANCEL_OPTION:
                break;
            default:
                JOptionPane.showMessageDialog(this, "Unknown operation "
                        + "occured.");
        }
    }//GEN-LAST:event_buttonOpenActionPerformed

    /**
     * Only a newly selected item changes viewFormat. setListData() then rereads the listing in the
     * new layout and selects the PC row again.
     */
    private void chkMenuViewASMActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_chkMenuViewASMActionPerformed
        if (chkMenuViewASM.isSelected()) {
            viewFormat = 2;
        }
        setListData();
    }//GEN-LAST:event_chkMenuViewASMActionPerformed

    private void chkMenuViewLSTActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_chkMenuViewLSTActionPerformed
        if (chkMenuViewLST.isSelected()) {
            viewFormat = 1;
        }
        setListData();
    }//GEN-LAST:event_chkMenuViewLSTActionPerformed

    private void chkMenuViewDefaultActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_chkMenuViewDefaultActionPerformed
        if (chkMenuViewDefault.isSelected()) {
            viewFormat = 0;
        }
        setListData();
    }//GEN-LAST:event_chkMenuViewDefaultActionPerformed

    /**
     * The menu handlers call the toolbar handlers, so keyboard, menu and toolbar paths behave
     * identically.
     */
    private void menuPauseActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuPauseActionPerformed
        buttonPauseActionPerformed(evt);
    }//GEN-LAST:event_menuPauseActionPerformed

    private void menuTraceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuTraceActionPerformed
        buttonTraceActionPerformed(evt);
    }//GEN-LAST:event_menuTraceActionPerformed

    /**
     * Starts a trace run through the simulator and enables Pause so the run can be stopped.
     */
    private void buttonTraceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonTraceActionPerformed
        objSimulator.trace();
        buttonPause.setEnabled(true);
    }//GEN-LAST:event_buttonTraceActionPerformed

    /**
     * Shows the peripheral panel in a plain dialog. The values typed there are read only at the
     * next reset().
     */
    private void mnuPeripheralActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_mnuPeripheralActionPerformed
        JOptionPane.showMessageDialog(this, paneMemPeripheral, "Set Peripherals",
                JOptionPane.PLAIN_MESSAGE);
    }//GEN-LAST:event_mnuPeripheralActionPerformed

    /**
     * Asks the CPU to stop and disables Pause until Go or Trace enables it again.
     */
    private void buttonPauseActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonPauseActionPerformed
        mc68000.requestStop();
        buttonPause.setEnabled(false);
    }//GEN-LAST:event_buttonPauseActionPerformed

    /**
     * The radix combos act as soon as they change, so the dialog's Yes/No answer is never read.
     */
    private void menuRadixActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuRadixActionPerformed
        JOptionPane.showConfirmDialog(this, paneRadix, "Set Radix",
                JOptionPane.YES_NO_OPTION);
    }//GEN-LAST:event_menuRadixActionPerformed

    /**
     * Opens a new memory window on the current simulator. memGui keeps only the newest one, and
     * that is the one buttonOpen and buttonClose dispose.
     */
    private void menuMemoryActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuMemoryActionPerformed
        memGui  = new MemoryGUI( objSimulator );
        memGui.show();
    }//GEN-LAST:event_menuMemoryActionPerformed

    /**
     * Ends the current session by stopping the CPU and detaching from it, disposing this frame,
     * and opening a new centred frame with no file.
     */
    private void buttonCloseActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonCloseActionPerformed
        System.out.println("Close file " + file.getPath() );
        // A running program stops, and the closed frame no longer follows the CPU.
        mc68000.requestStop();
        mc68000.deleteObserver(this);
        dispose();
        SimulatorGUI gui = new SimulatorGUI();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d2 = gui.getPreferredSize();
        int dx2 = d2.width;
        int dy2 = d2.height;
        gui.setLocation(d.width/2 - dx2/2, d.height/2 - dy2/2);
        gui.show();
        // This clears the file of the disposed frame. The new frame starts with its own null file.
        file = null;
        if (memGui != null) {
            if (memGui.isShowing()) {
                memGui.dispose();
            }
        }
    }//GEN-LAST:event_buttonCloseActionPerformed

    /**
     * Shows the stored base of the chosen panel in comboRadix. The four named bases appear by
     * name; any other appears as digits, for example 3 as "3". Setting the item fires
     * comboRadixActionPerformed, which stores the same base back.
     */
    private void comboRadix2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_comboRadix2ActionPerformed
    {//GEN-HEADEREND:event_comboRadix2ActionPerformed
        if (comboRadix2.getSelectedItem()=="Registers") {
            switch (radixRegister) {
                case 16: //hex
                    comboRadix.setSelectedItem("hexadecimal");
                    break;
                case 10: //dec
                    comboRadix.setSelectedItem("decimal");
                    break;
                case 8: //oct
                    comboRadix.setSelectedItem("octal");
                    break;
                case 2: //bin
                    comboRadix.setSelectedItem("binary");
                    break;
                default: //any other radix
                    comboRadix.setSelectedItem(Integer.toString(radixRegister));
            }
        }
        else {
            switch (radixMessage) {
                case 16: //hex
                    comboRadix.setSelectedItem("hexadecimal");
                    break;
                case 10: //dec
                    comboRadix.setSelectedItem("decimal");
                    break;
                case 8: //oct
                    comboRadix.setSelectedItem("octal");
                    break;
                case 2: //bin
                    comboRadix.setSelectedItem("binary");
                    break;
                default: //any other radix
                    comboRadix.setSelectedItem(Integer.toString(radixMessage));
            }
        }
    }//GEN-LAST:event_comboRadix2ActionPerformed

    private void listFileValueChanged(ListSelectionEvent evt)//GEN-FIRST:event_listFileValueChanged
    {//GEN-HEADEREND:event_listFileValueChanged
        try {
            // Runs only when the selection has settled, so one click gives a single PC change
            // rather than one per intermediate event.
            if (evt.getValueIsAdjusting()) {
                return;
            }
            int selectedI = listFile.getSelectedIndex();
            Object objValue = null;
            if (selectedI != -1) {
                objValue = highlightList.get(selectedI);
                // The row's address is read as hex, so "400A" sets the PC to 16394. A row whose
                // entry is not hex raises NumberFormatException, which the catch below swallows,
                // leaving the PC unchanged.
                int memPos = Integer.parseInt((String)objValue, 16);
                mc68000.getProgModel().setProgramCounter(memPos);
            }
        }
        catch (NumberFormatException e) {}
    }//GEN-LAST:event_listFileValueChanged

    /** Exit the Application */
    private void exitForm(java.awt.event.WindowEvent evt)//GEN-FIRST:event_exitForm
    {//GEN-HEADEREND:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
     * Starts a full run and enables Pause. Selecting "hexadecimal" also runs
     * comboRadixActionPerformed, which stores 16 for whichever panel comboRadix2 currently names.
     */
    private void buttonGoActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonGoActionPerformed
        objSimulator.go();
        buttonPause.setEnabled(true);
        comboRadix.setSelectedItem("hexadecimal");
    }//GEN-LAST:event_buttonGoActionPerformed

    /** Turn ON/OFF the clickable gui components of the app;
     * the pause button gets the opposite state.
     *@param b true to enable, false to disable.
     */
    private void enableButtons(boolean b)
    {
        // Pause always takes the opposite state: while the program is idle and the other controls
        // are on, there is nothing to pause.
        buttonClose.setEnabled(b);
        buttonGo.setEnabled(b);
        buttonReset.setEnabled(b);
        buttonSingleStep.setEnabled(b);
        buttonTrace.setEnabled(b);
        buttonPause.setEnabled(!b);

        menuExecute.setEnabled(b);
        menuClose.setEnabled(b);
        menuView.setEnabled(b);

        comboRadix.setEnabled(b);
        comboRadix2.setEnabled(b);

        textD0.setEnabled(b);
        textD1.setEnabled(b);
        textD2.setEnabled(b);
        textD3.setEnabled(b);
        textD4.setEnabled(b);
        textD5.setEnabled(b);
        textD6.setEnabled(b);
        textD7.setEnabled(b);

        textA0.setEnabled(b);
        textA1.setEnabled(b);
        textA2.setEnabled(b);
        textA3.setEnabled(b);
        textA4.setEnabled(b);
        textA5.setEnabled(b);
        textA6.setEnabled(b);
        textA7.setEnabled(b);

        textPC.setEnabled(b);
        textX.setEnabled(b);
        textN.setEnabled(b);
        textZ.setEnabled(b);
        textV.setEnabled(b);
        textC.setEnabled(b);
        textSR.setEnabled(b);

        listFile.setEnabled(b);
    }

    /**
     * Rebuilds the memory and CPU state from the current file and peripheral settings. If the
     * listing can no longer be read, the RuntimeException from reset() propagates out of this
     * handler.
     */
    private void buttonResetActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonResetActionPerformed
        reset();
        System.out.println("RESET");
    }//GEN-LAST:event_buttonResetActionPerformed

    private void buttonSingleStepActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_buttonSingleStepActionPerformed
        // Executes one instruction through the simulator. Unlike Go and Trace, this handler does
        // not enable Pause.
        objSimulator.singleStep();
    }//GEN-LAST:event_buttonSingleStepActionPerformed

    private void menuAboutActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuAboutActionPerformed
        // new JDialog() is not modal, so show() returns at once, and the 3D title can be added to
        // the visible dialog below.
        JDialog dialog = new JDialog();
        dialog.setTitle("About");
        // Closing disposes the dialog, so its 3D title stops rendering.
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JLabel label = new JLabel();
        label.setText(
            "<html><font color=blue size=5><b>68000 Simulator v3.0</b></font>"
            + "<br><br>Author: Jane Sample"
            + "<br>Email: jane.sample@mail.example"
            + "<br>Bachelor of Electrical Engineering(Hons)"
            + "<br>Faculty of Electrical Engineering, Example University"
            + "<br>(c)2003, All Rights Reserved. "
            + getSystemProps()
        );
        label.setIcon(new Simulator().ICON_MAIN);
        dialog.getContentPane().add(label, BorderLayout.CENTER);
        dialog.pack();
        dialog.show();
        // The 3D panel is added only once the label is on screen. It goes in the north slot with a
        // preferred height of 100, and the dialog is packed again to make room for it.
        if (label.isShowing()) {
            Weldefen3D h3D = new Weldefen3D();
            h3D.setPreferredSize(new Dimension(50, 100));
            dialog.getContentPane().add(h3D, BorderLayout.NORTH);
            dialog.pack();
            dialog.show();
        }
    }//GEN-LAST:event_menuAboutActionPerformed

    /**
     * Builds the HTML block of system properties shown in About, with one class path entry per
     * line, split at the path separator (';' or ':').
     */
    private String getSystemProps() {
        // Each value is inserted into the HTML as read. For example, a class path "a.jar:b.jar" on
        // a system that separates with ':' becomes "<br>a.jar<br>b.jar".
        String classPath = System.getProperty("java.class.path");
        StringBuffer sb = new StringBuffer();
        String str[] = Pattern.compile(File.pathSeparator).split(classPath);
        for (int i=0; i<str.length; i++) {
            sb.append("<br>"+str[i]);
        }

        String props =
            "<font color=gray><br><br><br>"
            + "<u>System Properties</u>"
            + "<br>user.name = " + System.getProperty("user.name")
            + "<br>user.home = " + System.getProperty("user.home")
            + "<br>user.dir = " + System.getProperty("user.dir")
            + "<br><br>os.name = " + System.getProperty("os.name")
            + "<br>os.arch = " + System.getProperty("os.arch")
            + "<br>os.version = " + System.getProperty("os.version")
            + "<br><br>java.version = " + System.getProperty("java.version")
            + "<br>java.vendor = " + System.getProperty("java.vendor")
            + "<br>java.vendor.url = " + System.getProperty("java.vendor.url")
            + "<br>java.home = " + System.getProperty("java.home")
            + "<br>java.vm.name = " + System.getProperty("java.vm.name")
            + "<br>java.class.path = " + sb.toString();

        return props;
    }

    private void menuCloseActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuCloseActionPerformed
        buttonCloseActionPerformed(evt);
    }//GEN-LAST:event_menuCloseActionPerformed

    private void menuExitActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuExitActionPerformed
        System.exit(0);
    }//GEN-LAST:event_menuExitActionPerformed

    private void menuGoActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuGoActionPerformed
        buttonGoActionPerformed(evt);
    }//GEN-LAST:event_menuGoActionPerformed

    private void menuHelpiActionPerformed(ActionEvent evt) {//GEN-FIRST:event_menuHelpiActionPerformed
        // Shows the help page in a read-only editor inside its own frame, centred on the screen.
        // Clicked links are handled by the local Html listener.
        JFrame frame = new JFrame("Help");
        final JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);

        // Acts only on clicks (ACTIVATED). A link aimed at an HTML frame is handed to the
        // HTMLDocument so only that frame reloads; any other link replaces the page. A load
        // failure prints a stack trace and leaves the current page.
        class Html implements HyperlinkListener {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    JEditorPane pane = (JEditorPane) e.getSource();
                    if (e instanceof HTMLFrameHyperlinkEvent) {
                        HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
                        HTMLDocument doc = (HTMLDocument)pane.getDocument();
                        doc.processHTMLFrameHyperlinkEvent(evt);
                    }
                    else {
                        try {
                            pane.setPage(e.getURL());
                        }
                        catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        }
        editorPane.addHyperlinkListener(new Html());

        URL helpURL = null;
        try {
            // The page is looked up at the class path root. If it is missing, getResource returns
            // null, and JEditorPane.setPage(null) throws IOException, which shows the "cannot find
            // help" message.
            helpURL = getClass().getResource("/main_frame.htm");
            try {
                editorPane.setPage(helpURL);
                JScrollPane scrollPane = new JScrollPane(editorPane);
                frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
                // The editor asks for 600×400 pixels. The packed frame is then centred with the
                // same arithmetic that main() uses.
                editorPane.setPreferredSize(new Dimension(600,400));
                frame.pack();
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension d2 = frame.getPreferredSize();
                int dx2 = d2.width;
                int dy2 = d2.height;
                frame.setLocation(d.width/2 - dx2/2, d.height/2 - dy2/2);
                frame.show();
            } catch (IOException e) {
                System.err.println("Attempted to read a bad URL: " + helpURL);
                JOptionPane.showMessageDialog(this,
                                "Help Yourself! Program cannot find help set.");
            }
        }
        catch (Exception e) {
            System.err.println("Couldn't create help URL: " + helpURL.toString());
        }
        
    }//GEN-LAST:event_menuHelpiActionPerformed

    private void menuOpenActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuOpenActionPerformed
        buttonOpenActionPerformed(evt);
    }//GEN-LAST:event_menuOpenActionPerformed

    private void menuResetActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuResetActionPerformed
        buttonResetActionPerformed(evt);
    }//GEN-LAST:event_menuResetActionPerformed

    private void menuSingleStepActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_menuSingleStepActionPerformed
        buttonSingleStepActionPerformed(evt);
    }//GEN-LAST:event_menuSingleStepActionPerformed

    /** Shows the current register values in the register panels. */
    private void updateRegisters() {
        // Every value is read from the CPU's current model. D and A registers use radixRegister,
        // the flags show 0 or 1, and the PC is always hex with leading zeros whatever base is
        // chosen.
        ProgrammingModel progModel = mc68000.getProgModel();

        // Each setText here fires a remove and then an insert on that field's document.
        // MyDocumentListener runs for every field refreshed, but writes nothing back meanwhile.
        isUpdating = true;
        textD0.setText(progModel.getStrDataRegister(0, radixRegister));
        textD1.setText(progModel.getStrDataRegister(1, radixRegister));
        textD2.setText(progModel.getStrDataRegister(2, radixRegister));
        textD3.setText(progModel.getStrDataRegister(3, radixRegister));
        textD4.setText(progModel.getStrDataRegister(4, radixRegister));
        textD5.setText(progModel.getStrDataRegister(5, radixRegister));
        textD6.setText(progModel.getStrDataRegister(6, radixRegister));
        textD7.setText(progModel.getStrDataRegister(7, radixRegister));

        textA0.setText(progModel.getStrAddressRegister(0, radixRegister));
        textA1.setText(progModel.getStrAddressRegister(1, radixRegister));
        textA2.setText(progModel.getStrAddressRegister(2, radixRegister));
        textA3.setText(progModel.getStrAddressRegister(3, radixRegister));
        textA4.setText(progModel.getStrAddressRegister(4, radixRegister));
        textA5.setText(progModel.getStrAddressRegister(5, radixRegister));
        textA6.setText(progModel.getStrAddressRegister(6, radixRegister));
        textA7.setText(progModel.getStrAddressRegister(7, radixRegister));

        textX.setText(Integer.toString(progModel.getCcr(BIT_X)));
        textN.setText(Integer.toString(progModel.getCcr(BIT_N)));
        textZ.setText(Integer.toString(progModel.getCcr(BIT_Z)));
        textV.setText(Integer.toString(progModel.getCcr(BIT_V)));
        textC.setText(Integer.toString(progModel.getCcr(BIT_C)));

        textSR.setText(progModel.getStringStatusRegister(2));
        int statusRegister = progModel.getStatusRegister();
        textSR.setText(Radix.prefix(statusRegister, 2, Radix.LEADING_ZERO));

        int pc = progModel.getProgramCounter();
        textPC.setText( Radix.prefixHex(pc, Radix.LEADING_ZERO) );
        isUpdating = false;
    }
    
    /**
     * Called when the CPU notifies its observers, after reset() has registered this frame. It
     * redraws the registers, writes either the CPU's message or its exception, and moves the
     * listing highlight to the row of the new PC.
     */
    public void update(Observable ob, Object ignored) {
        updateRegisters();
        
        ProgrammingModel progModel = mc68000.getProgModel();

        // With no exception, the message uses radixMessage and is full unless Brief Message is
        // checked. With an exception, its text is shown in red and Pause is switched off.
        if (mc68000.exception() == null) {
            boolean isFullMsg = !chkMnuMessageBrief.isSelected();
            labelMessage.setText(mc68000.message(radixMessage, isFullMsg));
        }
        else {
            labelMessage.setText("<html><font color=red size=4><b>"
                    + mc68000.exception());
            buttonPause.setEnabled(false);
        }

        int pc = progModel.getProgramCounter();
        // indexOf gives the PC's row, or −1 when the PC has no row, a case the check below
        // handles.
        int selectedIndex = highlightList.indexOf(
                Integer.toHexString(pc).toUpperCase());
        listFile.setSelectedIndex(selectedIndex);
        listFile.ensureIndexIsVisible(selectedIndex);

        // When the PC has no row in the listing, the row five from the end (or the first) is
        // selected instead, e.g. row 35 of a 40-row list. isOutOfRange records the miss until the
        // next reset. The selection's listener sets the PC to that row, so the PC is put back.
        if (!highlightList.contains( Integer.toHexString( pc ).toUpperCase() )) {
            selectedIndex = Math.max(highlightList.size() - 5, 0);
            listFile.setSelectedIndex(selectedIndex);
            progModel.setProgramCounter(pc);
            listFile.ensureIndexIsVisible(selectedIndex);
            isOutOfRange = true;
        }
    }
    
    /** reset all data; updateRegisters() as well */
    private void reset() {
        // Order matters here: a new programming model is installed and the CPU is reset before the
        // devices and the file are loaded. The steps after that use the model the CPU hands back.
        mc68000 = objSimulator.getMC68000();
        ProgrammingModel progModel = new ProgrammingModel();
        mc68000.setProgModel(progModel);
        progModel = mc68000.getProgModel();

        mc68000.reset();
        // Selecting index 0 of comboRadix fires its handler, which stores 16 for whichever panel
        // comboRadix2 names at that moment. comboRadix2 is then set back to "Message".
        radixRegister = 16;
        comboRadix.setSelectedIndex(0);
        comboRadix2.setSelectedIndex(0);

        try {
            // K is 1024, so a "8Kb" entry gives 8 × 1024 = 8192 bytes.
            final int K = (int)Math.pow(2, 10);
            int startAddress;
            int memorySize;
            String strCmbRam, strCmbRom, strCmbPit, strCmbDuart;

            startAddress = Radix.value(txtRam.getText());
            strCmbRam = (String)cmbRam.getSelectedItem();
            memorySize = Integer.parseInt(
                    strCmbRam.substring(0,strCmbRam.length()-2)
                );
            // Each device takes its start from the text field and its size from the combo with
            // "Kb" cut off. A start field that Radix.value rejects, or a malformed size, stops the
            // load with an exception before the file is read.
            objRAM = new Ram(startAddress, memorySize*K);
            objSimulator.setRam(objRAM);

            startAddress = Radix.value(txtRom.getText());
            strCmbRom = (String)cmbRom.getSelectedItem();
            memorySize = Integer.parseInt(
                    strCmbRom.substring(0,strCmbRom.length()-2)
                );
            objROM = new Rom(startAddress, memorySize*K);
            objSimulator.setRom(objROM);
            
            startAddress = Radix.value(txtPit.getText());
            strCmbPit = (String)cmbPit.getSelectedItem();
            memorySize = Integer.parseInt(
                    strCmbPit.substring(0,strCmbPit.length()-2)
                );
            objPIT = new Pit(startAddress, memorySize*K);
            objSimulator.setPit(objPIT);
            
            startAddress = Radix.value(txtDuart.getText());
            strCmbDuart = (String)cmbDuart.getSelectedItem();
            memorySize = Integer.parseInt(
                    strCmbDuart.substring(0,strCmbDuart.length()-2)
                );
            objDUART = new Duart(startAddress, memorySize*K);
            objSimulator.setDuart(objDUART);

            // Memory is filled from the listing first, and then the starting PC is taken from the
            // same file.
            objSimulator.loadMemory( file );
            progModel.setProgramCounter( file ); // .lst file from user..

        }
        catch (IOException e) {
            labelMessage.setText("<html><font color=red>IO Exception");
            // The callers report the missing or unreadable listing; nothing is enabled.
            throw new RuntimeException(e.toString());
        }

        // Enabling the controls before setListData lets the list accept the PC selection. The
        // observer is added last, after the fields show the reset state. Observable ignores an
        // observer that is already registered, so repeated resets on the same CPU register the
        // frame only once.
        enableButtons(true);
        setListData();
        updateRegisters();
        labelMessage.setText("<html>The 68000 Simulator is <br><b> RESET</b>");
        
        mc68000.addObserver(this);
        isOutOfRange = false;
    }
    
    private void setListData() {
        // Rereads the listing in the current viewFormat, replaces the list rows and highlightList
        // together, then selects and scrolls to the PC row. The selection fires
        // listFileValueChanged, which sets the PC to that row's address, the same value.
        try {
            LstFile lst = new LstFile();
            
            listFile.setListData(lst.listData( file, viewFormat ));
            highlightList = lst.highlightList();

            int pc = mc68000.getProgModel().getProgramCounter();
            int selectedIndex = highlightList.indexOf(
                Integer.toHexString(pc).toUpperCase()
                );
            listFile.setSelectedIndex( selectedIndex );
            listFile.ensureIndexIsVisible( selectedIndex );
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /** The Main Canvas 3D, J3D */
    class Weldefen3D extends JPanel {

        Weldefen3D() {
            setLayout(new BorderLayout());

            // A Canvas3D needs a graphics configuration that Java 3D can render into, and
            // SimpleUniverse supplies the preferred one.
            GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();

            Canvas3D canvas3D = new Canvas3D(config);
            add("Center", canvas3D);
            BranchGroup scene = createSceneGraph();
            // Compiling before attaching lets Java 3D optimise the branch. The capabilities set in
            // createSceneGraph still allow the interpolator to write the rotating transform
            // afterwards.
            scene.compile();

            SimpleUniverse simpleU = new SimpleUniverse(canvas3D);
            ViewingPlatform viewingPlatform =
                    simpleU.getViewingPlatform();
            // The nominal transform steps the viewer back along the Z axis, so a scene spanning
            // about −1 to 1 in X fills the view.
            viewingPlatform.setNominalViewingTransform();

            // Mouse drags rotate, translate and zoom the view. REVERSE_ALL flips all three
            // directions, and STOP_ZOOM stops zooming at the minimum distance instead of passing
            // through the centre. The behaviour runs while the view is within 200 units of the
            // origin.
            OrbitBehavior orbit = new OrbitBehavior(canvas3D, OrbitBehavior.REVERSE_ALL | OrbitBehavior.STOP_ZOOM);

            BoundingSphere bounds =
                    new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 200.0);
            orbit.setSchedulingBounds(bounds);
            viewingPlatform.setViewPlatformBehavior(orbit);
            simpleU.addBranchGraph(scene);
        }

        /**
         * Builds root → scale group → rotating group → text shape plus its interpolator. The
         * background, ambient light and two directional lights hang from the root.
         */
        public BranchGroup createSceneGraph() {
            final String strText = "68000 Simulator";
                double depth = 0.0;
                String font = "Tahoma";
            // "68000 Simulator" has 15 characters, so textLength is 15.0.
            final float textLength = (float)strText.length();

            BranchGroup objRoot = new BranchGroup();


            TransformGroup objScale = new TransformGroup();
            Transform3D tScale = new Transform3D();
            // Scales the whole title by 1.2 / 15 = 0.08, so the long string fits within the
            // nominal view.
            tScale.setScale(1.2/textLength);
            objScale.setTransform(tScale);
            objRoot.addChild(objScale);

            // create TransformGroup to hold the rotating text.
            TransformGroup objTrans = new TransformGroup();
            // Write access is needed because the rotation interpolator changes this transform
            // while the compiled scene is live.
            objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
            objTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
            objScale.addChild(objTrans);
        
            Font3D font3D = null;
            // depth is 0.0, so the else branch builds a size-2 font with the default extrusion.
            if (depth>0) {
                int fontSize = 3;
                Font awtFont = new Font(font, Font.PLAIN, fontSize);
                FontExtrusion extrude = new FontExtrusion();
                font3D = new Font3D(awtFont, depth, extrude);
            } else {
                int fontSize = 2;
                Font awtFont = new Font(font, Font.PLAIN, fontSize);
                FontExtrusion extrude = new FontExtrusion();
                font3D = new Font3D(awtFont, extrude);
            }

            javax.media.j3d.Text3D objText3D =
                    new javax.media.j3d.Text3D(font3D, strText, new Point3f(-textLength/2, -1.0f, -1.0f));

            Shape3D objShape = new Shape3D();

            Appearance objAppear = new Appearance();
            Material objMater = new Material();

          // Yellow serves as both ambient and diffuse colour, with black emission and a white
          // highlight. Lighting is enabled, so the lights below shade the text.
          Color3f objColor = new Color3f(1.0f, 1.0f, 0.1f);
            objMater.setAmbientColor(objColor );
            objMater.setDiffuseColor(new Color3f(objColor ));
            objMater.setEmissiveColor(new Color3f(Color.black));
            objMater.setSpecularColor(new Color3f(Color.white));
            objMater.setLightingEnable(true);
            objAppear.setMaterial(objMater);
        
            objShape.setGeometry(objText3D);
            objShape.setAppearance(objAppear);
            objTrans.addChild(objShape);

            // create bounding sphere to set colors a scheduling interval
            BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);

            // create animation behavior
            Transform3D axsRotate = new Transform3D();
            // INCREASING_ENABLE counts up only, so each turn restarts at 0. With the arguments below, one
            // turn from 0 to 2 pi takes 10000 ms.
            int loopCount = -1;
            int mode = Alpha.INCREASING_ENABLE;
            long triggerTime = 3000;
            // rotate the text endlessly, starting after the trigger time
            Alpha objRotAlpha = new Alpha(loopCount, mode, 
                    triggerTime, 0, 
                    10000, 0, 0, 
                    0, 0, 0);
            // With an identity axis transform, the interpolator turns the group about the Y axis
            // from 0 to 2π.
            RotationInterpolator objInterpRotate = new RotationInterpolator(objRotAlpha, objTrans, axsRotate, 0.0f, (float) Math.PI*2.0f);
            objInterpRotate.setSchedulingBounds(bounds);
            objTrans.addChild(objInterpRotate);

            // Dark blue background, applied while the view is within the bounds.
            Color3f objBGColor = new Color3f(0.05f, 0.05f, 0.5f);
            Background objBackGnd = new Background(objBGColor);
            objBackGnd.setApplicationBounds(bounds);
            objRoot.addChild(objBackGnd);

            // A dim grey ambient light keeps the text visible from any angle. The two directional
            // lights shine in opposite directions, (1,1,1) and (−1,−1,−1), so the front and back
            // are both lit as the text turns.
            Color3f objColorLight = new Color3f(0.3f, 0.3f, 0.3f);
            AmbientLight objAmbLight = new AmbientLight(objColorLight);
            objAmbLight.setInfluencingBounds(bounds);
            objRoot.addChild(objAmbLight);

            Color3f objCol1 = new Color3f(1.0f, 1.0f, 0.9f);
            Vector3f objVec1 = new Vector3f(1.0f, 1.0f, 1.0f);

            Color3f objCol2 = new Color3f(1.0f, 1.0f, 0.9f);
            Vector3f objVec2 = new Vector3f(-1.0f, -1.0f, -1.0f);

            // create/register the two directional lights
            DirectionalLight objDirLight1 =
                new DirectionalLight(objCol1, objVec1);
            objDirLight1.setInfluencingBounds(bounds);
            objRoot.addChild(objDirLight1);

            DirectionalLight objDirLight2 =
                new DirectionalLight(objCol2, objVec2);
            objDirLight2.setInfluencingBounds(bounds);
            objRoot.addChild(objDirLight2);

            return objRoot;
        }

    }

    /** Writes edited register fields back to the programming model.
     *
     */
    class MyDocumentListener implements DocumentListener {
        /**
         * Both are refreshed at the start of every modifyValue call. setCCR builds on the sr
         * snapshot, so a flag edit changes only its own bit of the current status register.
         */
        private ProgrammingModel progModel;
        private int sr;

        public void insertUpdate(DocumentEvent e) {
            try {
                modifyValue(e);
            }
            catch (java.lang.NumberFormatException ex) {
                JOptionPane.showMessageDialog(paneList, ex.toString());
            }
        }
        public void removeUpdate(DocumentEvent e) {
            try {
                modifyValue(e);
            }
            catch (java.lang.NumberFormatException ex) {
                JOptionPane.showMessageDialog(paneList, ex.toString());
            }
        }
        /**
         * Plain text fields send no attribute changes, so there is nothing to write back here.
         */
        public void changedUpdate(DocumentEvent e) {
        };

        /**
         * Finds the edited register by the document's "register" tag and writes the parsed text
         * into the CPU model. A tag that matches no branch is ignored.
         */
        private void modifyValue(DocumentEvent e) {
            if (isUpdating) return;
            Document document = e.getDocument();
            progModel = mc68000.getProgModel();
            sr = progModel.getStatusRegister();

            int value;
            if (document.getProperty("register").equals("d0")) {
                setDataRegister(textD0, 0);
            }
            else if (document.getProperty("register").equals("d1")) {
                setDataRegister(textD1, 1);
            }
            else if (document.getProperty("register").equals("d2")) {
                setDataRegister(textD2, 2);
            }
            else if (document.getProperty("register").equals("d3")) {
                setDataRegister(textD3, 3);
            }

            else if (document.getProperty("register").equals("d4")) {
                setDataRegister(textD4, 4);
            }
            else if (document.getProperty("register").equals("d5")) {
                setDataRegister(textD5, 5);
            }
            else if (document.getProperty("register").equals("d6")) {
                setDataRegister(textD6, 6);
            }
            else if (document.getProperty("register").equals("d7")) {
                setDataRegister(textD7, 7);
            }

            else if (document.getProperty("register").equals("a0")) {
                setAddressRegister(textA0, 0);
            }
            else if (document.getProperty("register").equals("a1")) {
                setAddressRegister(textA1, 1);
            }
            else if (document.getProperty("register").equals("a2")) {
                setAddressRegister(textA2, 2);
            }
            else if (document.getProperty("register").equals("a3")) {
                setAddressRegister(textA3, 3);
            }

            else if (document.getProperty("register").equals("a4")) {
                setAddressRegister(textA4, 4);
            }
            else if (document.getProperty("register").equals("a5")) {
                setAddressRegister(textA5, 5);
            }
            else if (document.getProperty("register").equals("a6")) {
                setAddressRegister(textA6, 6);
            }
            else if (document.getProperty("register").equals("a7")) {
                setAddressRegister(textA7, 7);
            }

            else if (document.getProperty("register").equals("pc")) {
                // After a PC edit, setListData moves the highlight to the row for the new address,
                // or leaves no row selected when the address has none.
                value = Radix.value(textPC.getText());
                progModel.setProgramCounter(value);
                setListData();
            }

            else if (document.getProperty("register").equals("x")) {
                value = Radix.value(textX.getText());
                setCCR(value, BIT_X);
            }
            else if (document.getProperty("register").equals("n")) {
                value = Radix.value(textN.getText());
                setCCR(value, BIT_N);
            }
            else if (document.getProperty("register").equals("z")) {
                value = Radix.value(textZ.getText());
                setCCR(value, BIT_Z);
            }
            else if (document.getProperty("register").equals("v")) {
                value = Radix.value(textV.getText());
                setCCR(value, BIT_V);
            }
            else if (document.getProperty("register").equals("c")) {
                value = Radix.value(textC.getText());
                setCCR(value, BIT_C);
            }

            else if (document.getProperty("register").equals("sr")) {
                // Writes the whole status register from the SR field, flags included. The flag
                // fields are not refreshed here; they change at the next updateRegisters.
                value = Radix.value(textSR.getText());
                progModel.setStatusRegister(value);
            }
        }

        /**
         * Parses the field with Radix.value and stores the result in address register i. The same
         * happens for data registers just below.
         */
        private void setAddressRegister(JTextField textA, int i) {
            int value = Radix.value(textA.getText());
            progModel.setAddressRegister(i, value);
        }

        private void setDataRegister(JTextField textD, int i) {
            int value = Radix.value(textD.getText());
            progModel.setDataRegister(i, value);
        }
        /**
         * Only exactly 1 sets the bit. For example, typing 1 in the C field stores sr | BIT_C,
         * while 0 or 5 stores sr & ~BIT_C.
         */
        private void setCCR(int value, int mask) {
            if (value == 1) {
                progModel.setStatusRegister( sr | mask );
            }
            else {
                progModel.setStatusRegister( sr & ~mask );
            }
        }
    }

    private JCheckBoxMenuItem chkMenuViewASM;
    private JButton buttonClose;
    private JButton buttonPause;
    private JMenuItem menuPause;
    private JMenuItem menuExit;
    private JMenu menuExecute;
    private JMenu menuHelp;
    private JLabel labelRadix;
    private JMenu menuViewFormat;
    private JMenuItem menuReset;
    private JLabel labelD7;
    private JLabel labelC;
    private JFileChooser fileChooser;
    private JMenu menuFile;
    private javax.swing.ButtonGroup btnGrpListView;
    private JCheckBoxMenuItem chkMenuViewDefault;
    private JButton buttonOpen;
    private JMenuItem menuSingleStep;
    private JMenuItem menuAbout;
    private JTextField txtPit;
    private JLabel lblDuart;
    private JMenuItem menuClose;
    /**
     * Chooses which panel the radix being set belongs to: "Message" or "Registers".
     */
    private JComboBox comboRadix2;
    /**
     * Shown only inside the Set Peripherals dialog. reset() reads its text fields and combos.
     */
    private JPanel paneMemPeripheral;
    private JSeparator sMenuExecute;
    private JComboBox cmbPit;
    private JLabel labelV;
    private JMenuItem menuHelpi;
    private JMenuItem menuMemory;
    private JMenuItem menuRadix;
    private JLabel labelZ;
    private JLabel labelA5;
    private JLabel labelA3;
    private JLabel labelA2;
    private JMenuItem menuOpen;
    private JScrollPane scrollMessage;
    /**
     * The source listing. Its row indexes match highlightList one for one, and selecting a row
     * moves the PC.
     */
    private JList listFile;
    private JPanel paneList;
    private JCheckBoxMenuItem chkMenuViewLST;
    private JTextField textPC;
    private JTextField textA2;
    private JButton buttonReset;
    private JCheckBoxMenuItem chkMnuMessageBrief;
    private JToolBar toolBar;
    private JPanel paneSR;
    private JTextField textA3;
    private JLabel labelD6;
    private JLabel lblRam;
    private JLabel labelD1;
    /**
     * Receives HTML for reset notices, CPU messages and errors.
     */
    private JLabel labelMessage;
    private JPanel paneDataRegister;
    private JLabel labelStartAddress;
    private JTextField textA4;
    private JTextField textA1;
    private JLabel labelD5;
    private JLabel labelN;
    private JLabel labelA1;
    private JTextField textD2;
    private JTextField txtRam;
    private JComboBox cmbDuart;
    private JLabel labelD2;
    private JLabel labelD0;
    private JLabel labelA0;
    private JSeparator sMenuFile;
    private JTextField textA0;
    private JPanel paneCCR;
    private JComboBox cmbRom;
    private JTextField textD0;
    private JPanel paneStatus;
    private JLabel labelD4;
    private JLabel labelA4;
    private JButton buttonSingleStep;
    private JTextField textA5;
    private JComboBox cmbRam;
    private JTextField textD6;
    private JTextField txtDuart;
    private JPanel paneMessage;
    private JMenuItem mnuPeripheral;
    private JTextField textD1;
    private JTextField textD5;
    private JLabel labelX;
    private JTextField textZ;
    private JPanel panePC;
    private JLabel labelA6;
    private JTextField textD4;
    private JLabel lblRom;
    private JLabel lblPit;
    private JLabel labelRadix2;
    private JTextField textN;
    private JScrollPane scrollPaneList;
    private JLabel labelA7;
    private JLabel labelMemorySize;
    private JPanel paneOtherRegister;
    private JTextField textD7;
    private JPanel paneRadix;
    /**
     * Editable base selector. Named bases map to 16, 10, 8 and 2, and typed digits give any base
     * from 2 to 36.
     */
    private JComboBox comboRadix;
    private JPanel paneGeneralRegister;
    private JSplitPane splitRegister;
    private JTextField txtRom;
    private JLabel labelD3;
    private JSeparator sMenuHelp;
    private JPanel paneAddressRegister;
    private JTextField textA6;
    private JTextField textD3;
    private JMenuBar menuBarMain;
    private JMenuItem menuTrace;
    private JButton buttonTrace;
    private JTextField textV;
    private JTextField textSRT;
    private JSplitPane splitSourceCode;
    private JMenu menuView;
    private JTextField textC;
    private JTextField textX;
    private JTextField textA7;
    private JMenuItem menuGo;
    private JButton buttonGo;
    /**
     * Shows the status register in binary beneath the textSRT header, and writes the whole
     * register back when edited.
     */
    private JTextField textSR;
    private JSplitPane splitMain;
    private JScrollBar vsb;


}

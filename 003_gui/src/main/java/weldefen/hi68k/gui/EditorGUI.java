package weldefen.hi68k.gui;

import com.bruceeckel.util.TextFile;

import weldefen.hi68k.util.RuntimeExec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Main editor window: one text area for assembly source, a toolbar and menus for file, edit and
 * tool commands, and a status panel for assembler output.
 */
public class EditorGUI extends JFrame {

    //Declaration
    private UndoAction undoAction;
    private RedoAction redoAction;
    /**
     * Holds every edit made to the text document, including those from opening a file, so Undo and
     * Redo walk back through them in order.
     */
    private UndoManager undo = new UndoManager();
    private Document document;
    private Map actions;
    
    /** Creates the editor window */
    public EditorGUI() {
        // The window is built here, but sizing and showing it are left to the caller (main and
        // btnNewActionPerformed).
        initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds every component and wires each button and menu item to its handler. The order
        // below matters in places; see the notes at the document listener and at the edit menu.
        fc = new javax.swing.JFileChooser();
        toolBar = new javax.swing.JToolBar();
        btnNew = new javax.swing.JButton();
        btnOpen = new javax.swing.JButton();
        btnSave = new javax.swing.JButton();
        btnSaveAs = new javax.swing.JButton();
        btnCut = new javax.swing.JButton();
        btnCopy = new javax.swing.JButton();
        btnPaste = new javax.swing.JButton();
        btnUndo = new javax.swing.JButton();
        btnRedo = new javax.swing.JButton();
        btnAssemble = new javax.swing.JButton();
        btnSimulator = new javax.swing.JButton();
        splitMain = new javax.swing.JSplitPane();
        pnMessage = new javax.swing.JPanel();
        scrlMessage = new javax.swing.JScrollPane();
        lblMessage = new javax.swing.JLabel();
        scrlMain = new javax.swing.JScrollPane();
        txtCode = new javax.swing.JTextArea();
        mnuBar = new javax.swing.JMenuBar();
        mnuFile = new javax.swing.JMenu();
        mnuNew = new javax.swing.JMenuItem();
        mnuOpen = new javax.swing.JMenuItem();
        spOpen = new javax.swing.JSeparator();
        mnuSave = new javax.swing.JMenuItem();
        mnuSaveAs = new javax.swing.JMenuItem();
        spFile = new javax.swing.JSeparator();
        mnuExit = new javax.swing.JMenuItem();
        mnuEdit = new javax.swing.JMenu();
        mnuWordWrap = new javax.swing.JCheckBoxMenuItem();
        mnuTool = new javax.swing.JMenu();
        mnuAssemble = new javax.swing.JMenuItem();
        // Ctrl+B matches the "Assemble (Ctrl+B)" tooltip on the toolbar button.
        mnuAssemble.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK));
        spSimulator = new javax.swing.JSeparator();
        mnuSimulator = new javax.swing.JMenuItem();
        mnuHelp = new javax.swing.JMenu();
        mnuHelpSet = new javax.swing.JMenuItem();
        mnuAbout = new javax.swing.JMenuItem();

        // getTitle() is overridden below to return a constant, so this sets the base title "68000
        // Editor".
        setTitle(getTitle());
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/new_page.gif")));
        btnNew.setMnemonic('n');
        btnNew.setToolTipText("New (Ctrl+N)");
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        toolBar.add(btnNew);

        btnOpen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/open_file.gif")));
        btnOpen.setMnemonic('o');
        btnOpen.setToolTipText("Open (Ctrl+O)");
        btnOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOpenActionPerformed(evt);
            }
        });

        toolBar.add(btnOpen);

        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/save_edit.gif")));
        btnSave.setMnemonic('s');
        btnSave.setToolTipText("Save (Ctrl+S)");
        // Save, Save As, Assemble and Simulator start disabled. Typing, saving, opening and
        // assembling turn them on and off.
        btnSave.setEnabled(false);
        toolBar.addSeparator();
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        toolBar.add(btnSave);

        btnSaveAs.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/saveas_edit.gif")));
        btnSaveAs.setMnemonic('a');
        btnSaveAs.setToolTipText("Save As");
        btnSaveAs.setEnabled(false);
        btnSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveAsActionPerformed(evt);
            }
        });

        toolBar.add(btnSaveAs);

        btnCut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/cut_edit.gif")));
        btnCut.setMnemonic('x');
        btnCut.setToolTipText("Cut (Ctrl+X)");
        toolBar.addSeparator();
        btnCut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCutActionPerformed(evt);
            }
        });

        toolBar.add(btnCut);

        btnCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/copy_edit.gif")));
        btnCopy.setMnemonic('c');
        btnCopy.setToolTipText("Copy (Ctrl+C)");
        btnCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCopyActionPerformed(evt);
            }
        });

        toolBar.add(btnCopy);

        btnPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/paste_edit.gif")));
        btnPaste.setMnemonic('p');
        btnPaste.setToolTipText("Paste (Ctrl+P)");
        btnPaste.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPasteActionPerformed(evt);
            }
        });

        toolBar.add(btnPaste);

        btnUndo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/undo_edit.gif")));
        btnUndo.setMnemonic('u');
        btnUndo.setToolTipText("Undo");
        toolBar.addSeparator();
        btnUndo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnUndoActionPerformed(evt);
            }
        });

        toolBar.add(btnUndo);

        btnRedo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/redo_edit.gif")));
        btnRedo.setMnemonic('r');
        btnRedo.setToolTipText("Redo");
        btnRedo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRedoActionPerformed(evt);
            }
        });

        toolBar.add(btnRedo);

        btnAssemble.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/build_exec.gif")));
        btnAssemble.setMnemonic('b');
        btnAssemble.setToolTipText("Assemble (Ctrl+B)");
        btnAssemble.setEnabled(false);
        toolBar.addSeparator();
        btnAssemble.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAssembleActionPerformed(evt);
            }
        });

        toolBar.add(btnAssemble);

        btnSimulator.setIcon(new javax.swing.ImageIcon(getClass().getResource("/weldefen/hi68k/gui/68k.gif")));
        btnSimulator.setToolTipText("Execute in 68000 Simulator");
        btnSimulator.setEnabled(false);
        btnSimulator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSimulatorActionPerformed(evt);
            }
        });

        toolBar.add(btnSimulator);

        getContentPane().add(toolBar, BorderLayout.NORTH);

        // Gives the code area the top 400 pixels. The status panel takes the rest.
        splitMain.setDividerLocation(400);
        splitMain.setOrientation(JSplitPane.VERTICAL_SPLIT);
        pnMessage.setLayout(new java.awt.GridLayout(1, 0));

        pnMessage.setBorder(new javax.swing.border.TitledBorder("Assembler Status"));
        pnMessage.setPreferredSize(new java.awt.Dimension(20, 100));
        // Keeps short HTML status messages at the top of the scroll area instead of centred.
        lblMessage.setVerticalAlignment(SwingConstants.TOP);
        scrlMessage.setViewportView(lblMessage);

        pnMessage.add(scrlMessage);

        splitMain.setBottomComponent(pnMessage);

        scrlMain.setPreferredSize(new java.awt.Dimension(400, 500));
        txtCode.setFont(new java.awt.Font("Lucida Console", java.awt.Font.PLAIN, 14));
        document = txtCode.getDocument();
        // The listener calls undoAction and redoAction, which are only created further down
        // (around the edit menu). No edit may reach this document before then, or the listener
        // will dereference null.
        document.addUndoableEditListener(new MyUndoableEditListener());
        // Only typed characters mark the file as changed. Edits made through the cut, paste, undo
        // or redo actions do not update the Save buttons or the title.
        txtCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                txtCodeKeyTyped(evt);
            }
        });

        scrlMain.setViewportView(txtCode);

        splitMain.setTopComponent(scrlMain);

        getContentPane().add(splitMain, BorderLayout.CENTER);

        mnuFile.setMnemonic('F');
        mnuFile.setText("File");
        mnuNew.setMnemonic('n');
        mnuNew.setText("New");
        mnuNew.setIcon(btnNew.getIcon());
        mnuNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));
        mnuNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuNewActionPerformed(evt);
            }
        });

        mnuFile.add(mnuNew);

        mnuOpen.setMnemonic('o');
        mnuOpen.setText("Open");
        mnuOpen.setIcon(btnOpen.getIcon());
        mnuOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));
        mnuOpen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuOpenActionPerformed(evt);
            }
        });

        mnuFile.add(mnuOpen);

        mnuFile.add(spOpen);

        mnuSave.setMnemonic('s');
        mnuSave.setText("Save");
        mnuSave.setIcon(btnSave.getIcon());
        mnuSave.setEnabled(false);
        mnuSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
        mnuSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSaveActionPerformed(evt);
            }
        });

        mnuFile.add(mnuSave);

        mnuSaveAs.setMnemonic('a');
        mnuSaveAs.setText("Save As");
        mnuSaveAs.setIcon(btnSaveAs.getIcon());
        mnuSaveAs.setEnabled(false);
        mnuSaveAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSaveAsActionPerformed(evt);
            }
        });

        mnuFile.add(mnuSaveAs);

        mnuFile.add(spFile);

        mnuExit.setMnemonic('x');
        mnuExit.setText("Exit");
        mnuExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuExitActionPerformed(evt);
            }
        });

        mnuFile.add(mnuExit);

        mnuBar.add(mnuFile);

        mnuEdit.setMnemonic('e');
        mnuEdit.setText("Edit");
        // Must run before any getActionByName call below. Before it the table is null, and a name
        // missing from it yields a null action.
        createActionTable( txtCode );

        mnuEdit.add(new JSeparator());
        mnuEdit.add(getActionByName(DefaultEditorKit.cutAction));
        mnuEdit.add(getActionByName(DefaultEditorKit.copyAction));
        mnuEdit.add(getActionByName(DefaultEditorKit.pasteAction));
        mnuEdit.add(new JSeparator());
        undoAction = new UndoAction();
        mnuEdit.add(undoAction);
        redoAction = new RedoAction();
        mnuEdit.add(redoAction);

        mnuEdit.add(new JSeparator());

        mnuEdit.add(getActionByName(DefaultEditorKit.selectAllAction));

        mnuWordWrap.setMnemonic('w');
        mnuWordWrap.setText("Word Wrap");
        mnuWordWrap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuWordWrapActionPerformed(evt);
            }
        });

        mnuEdit.add(mnuWordWrap);

        mnuBar.add(mnuEdit);

        mnuTool.setMnemonic('t');
        mnuTool.setText("Tool");
        mnuAssemble.setMnemonic('b');
        mnuAssemble.setText("Assemble");
        mnuAssemble.setIcon(btnAssemble.getIcon());
        mnuAssemble.setEnabled(false);
        mnuAssemble.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuAssembleActionPerformed(evt);
            }
        });

        mnuTool.add(mnuAssemble);

        mnuTool.add(spSimulator);

        mnuSimulator.setMnemonic('m');
        mnuSimulator.setText("Open Simulator");
        mnuSimulator.setIcon(btnSimulator.getIcon());
        mnuSimulator.setEnabled(false);
        // F5 with no modifier opens the simulator, but only once a successful assemble has enabled
        // it.
        mnuSimulator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        mnuSimulator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSimulatorActionPerformed(evt);
            }
        });

        mnuTool.add(mnuSimulator);

        mnuBar.add(mnuTool);

        mnuHelp.setMnemonic('h');
        mnuHelp.setText("Help");
        mnuHelpSet.setMnemonic('s');
        mnuHelpSet.setText("Help Set");
        mnuHelpSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuHelpSetActionPerformed(evt);
            }
        });

        mnuHelp.add(mnuHelpSet);

        mnuAbout.setMnemonic('a');
        mnuAbout.setText("About");
        mnuAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, KeyEvent.ALT_MASK));
        mnuAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuAboutActionPerformed(evt);
            }
        });

        mnuHelp.add(mnuAbout);

        mnuBar.add(mnuHelp);

        setJMenuBar(mnuBar);

        // Sizes the frame to the preferred sizes. main and btnNewActionPerformed then override
        // this with the screen size.
        pack();
    }

    /**
     * Starts the simulator as a separate Java process on the current file. The jar path is
     * relative to the working directory. fileSave must be non-null; the simulator controls are
     * only enabled after an assemble of a saved file. A failure to launch is only printed to
     * stderr.
     */
    private void btnSimulatorActionPerformed(ActionEvent evt){
        String[] command = { "javaw", "-cp", "68000simulator.jar",
            "weldefen.hi68k.gui.SimulatorGUI",fileSave.getPath() };

        RuntimeExec exec = new RuntimeExec();
        try {
            exec.runCommand(command);
        }catch(Throwable t){
            System.err.println(t.getMessage());
        }

    }

    private void btnRedoActionPerformed(ActionEvent evt) {
        redoAction.actionPerformed( evt );
    }

    private void btnUndoActionPerformed(ActionEvent evt) {
        undoAction.actionPerformed( evt) ;
    }

    private void btnPasteActionPerformed(ActionEvent evt) {
        getActionByName(DefaultEditorKit.pasteAction).actionPerformed( evt );
    }

    private void btnCopyActionPerformed(ActionEvent evt) {
        getActionByName(DefaultEditorKit.copyAction).actionPerformed( evt );
    }

    private void btnCutActionPerformed(ActionEvent evt) {
            getActionByName(DefaultEditorKit.cutAction).actionPerformed( evt );
    }

    /**
     * Disposes this frame and opens a new editor with empty fields. dispose() does not end the
     * program; only the window-close handler and Exit call System.exit. The new frame gets its own
     * fileSave, so clearing it here only affects the discarded instance.
     */
    private void btnNewActionPerformed(ActionEvent evt) {
        //Replace this window with a fresh editor at screen size
        dispose();
        fileSave=null;
        Dimension mainSize = Toolkit.getDefaultToolkit().getScreenSize();
        EditorGUI newEditor=new EditorGUI();
        newEditor.setSize(mainSize);
        newEditor.show();
    }

    private void mnuSaveAsActionPerformed(ActionEvent evt) {
        btnSaveAsActionPerformed(evt);
    }

    /**
     * Save As: asks for a target file, offers to append ".asm", writes the text and enables
     * assembling. The chooser is shared with Open, so settings made there, such as FILES_ONLY,
     * still apply here.
     */
    private void btnSaveAsActionPerformed(ActionEvent evt) {

        //Remove the ASM filter from the previous file chooser dialog
        fc.removeChoosableFileFilter(asmFilter);

        //Create a new ASM filter file
        asmFilter=new FileFilterHI("asm","ASM assembly code files");

        //Add a new ASM filter to file chooser
        fc.addChoosableFileFilter(asmFilter);

            //Directory for user to browse
            File currentUserDir = new File(System.getProperty("user.dir")+"/user");
            // Starts browsing in "<working dir>/user". btnAssembleActionPerformed later cuts paths
            // at "user", so files saved under this folder give working-directory-relative names.
            fc.setCurrentDirectory(currentUserDir);

            //Save Dialog Title
            fc.setDialogTitle("Save a file       - hi68k");

            //Store the pressed button on fc window
            int fcButtonPressed = fc.showSaveDialog(this);

            if(fcButtonPressed==JFileChooser.APPROVE_OPTION)
            {            
                //fileSave, global version for fileChooser
                fileSave=fc.getSelectedFile();
                boolean isASM=false;

                //Check for .asm extension
                Pattern patASM = Pattern.compile(".asm$",
                                                Pattern.CASE_INSENSITIVE);

                Matcher mchASM = patASM.matcher(fileSave.getPath());
                isSave = isASM = mchASM.find();

                if(!isASM){ //Action for no ASM extension

                        //Dialog box for saving file, with asm extention
                        int choiceOption;
                        String fileTitle = "<font color=green>"+fileSave.getName();

                        //Confirm save file as *.asm extention
                        choiceOption = JOptionPane.showConfirmDialog(this,
                            "<html>Do you want to save file as " + fileTitle + ".asm ? </font><br><br>" +
                            "Click No to save as " + fileTitle,
                            "Save as *.asm",
                            JOptionPane.YES_NO_CANCEL_OPTION);
                        //Yes option
                        if(choiceOption == JOptionPane.YES_OPTION){
                            // "prog" becomes "prog.asm".
                            fileSave=new File(fileSave.getPath()+".asm");
                            isSave = isASM = true;
                        }
                        //No option
                        else if(choiceOption == JOptionPane.NO_OPTION){
                            //Keep the chosen name without .asm; assembling stays off below
                            isSave = true;
                        }
                        //Cancel option
                        else if(choiceOption == JOptionPane.CANCEL_OPTION){
                            //Not save or assemble the file
                            fileSave=null;
                            isSave = false;
                        }
                }
                if(isSave){  

                    //Action for saving the file and display the new title bar
                    setTitle("["+fileSave.getName()+"] "+getTitle());

                    //Activate to allow user to assemble an .asm file
                    btnAssemble.setEnabled(isASM);
                    mnuAssemble.setEnabled(isASM);

                    //Save the code text to file using Text class library
                    try{
                        TextFile.write(fileSave.getPath(),txtCode.getText());
                    }catch(IOException ex){
                        // Nothing was written: Save stays enabled and assembling stays off.
                        ex.printStackTrace();
                        btnAssemble.setEnabled(false);
                        mnuAssemble.setEnabled(false);
                        lblMessage.setText("Save failed: "+ex.getMessage());
                        return;
                    }

                    //Disable the save options
                    btnSave.setEnabled(false);
                    mnuSave.setEnabled(false);
                    lblMessage.setText("Save file "+fileSave.getPath());
                    System.out.println("Save file "+fileSave.getPath());

                }
            }
            else if(fcButtonPressed==JFileChooser.CANCEL_OPTION)
            {
                //Nothing to do
            }
            else if(fcButtonPressed==JFileChooser.ERROR_OPTION)
            {
                JOptionPane.showMessageDialog(this, "An error occured. No file was chosen.");
            }
            else
            {
                JOptionPane.showMessageDialog(this, "Unknown operation occured.");
            }
    }

    private void mnuHelpSetActionPerformed(ActionEvent evt) {
        String messageTitle="Help Me!";
        JOptionPane.showMessageDialog( this, "Help yourself!",
                                    messageTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    private void mnuAboutActionPerformed(ActionEvent evt) {
        String messageTitle="About";
        JOptionPane.showMessageDialog( this, "by Alex Sample, (c)2003",
                                    messageTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Marks the text as changed. Saving is allowed again, and assembling and simulating are
     * blocked until the next save.
     */
    private void txtCodeKeyTyped(KeyEvent evt) {
        // Ctrl+S and Ctrl+B come here too, after their save or assemble; they change no text.
        if(evt.getKeyChar()=='\u0013' || evt.getKeyChar()=='\u0002') return;
        btnSave.setEnabled(true);
        mnuSave.setEnabled(true);
        btnSaveAs.setEnabled(true);
        mnuSaveAs.setEnabled(true);
        btnAssemble.setEnabled(false);
        mnuAssemble.setEnabled(false);
        btnSimulator.setEnabled(false);
        mnuSimulator.setEnabled(false);        
        StringBuffer sbTitleFile=new StringBuffer();
        try{
            // fileSave is null for text never saved or opened. The NullPointerException is caught
            // and the method returns.
            sbTitleFile.append("*["+fileSave.getName()+"] ");
        }catch(NullPointerException ex){
            return;
        }finally{
            // Runs on both paths. With a file, "prog.asm" gives "*[prog.asm] 68000 Editor".
            // Without one, the buffer is empty and the title falls back to "68000 Editor".
            setTitle(sbTitleFile.toString()+getTitle());
        }
    }

    private void mnuAssembleActionPerformed(ActionEvent evt) {
        btnAssembleActionPerformed(evt);
    }

    private void mnuSimulatorActionPerformed(ActionEvent evt) {
        btnSimulatorActionPerformed(evt);
    }

    private void mnuExitActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void mnuNewActionPerformed(ActionEvent evt) {
        btnNewActionPerformed(evt);
    }

    private void mnuSaveActionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
    }

    private void mnuOpenActionPerformed(ActionEvent evt) {
        btnOpenActionPerformed(evt);
    }

    private void mnuWordWrapActionPerformed(ActionEvent evt) {
        // Line wrap and wrap-at-word-boundaries follow the same check box, so they are always on
        // or off together.
        txtCode.setLineWrap(mnuWordWrap.isSelected());
        txtCode.setWrapStyleWord(mnuWordWrap.isSelected());
    }

    /**
     * Runs the external assembler on the current file, reads its listing, and reports the error
     * and warning counts in the status panel. Nothing happens unless isSave is true.
     */
    private void btnAssembleActionPerformed(java.awt.event.ActionEvent evt) {

        if(isSave){
            //Allows simulator function
            mnuSimulator.setEnabled(true);
            btnSimulator.setEnabled(true);

            //Take the path part starting at the last user directory
            String binref = fileSave.getPath();
            Pattern patBinRef = Pattern.compile("user[\\\\/](?:(?!user[\\\\/])\\S)+$",Pattern.CASE_INSENSITIVE);
            Matcher mchBinRef = patBinRef.matcher(binref);
            while(mchBinRef.find()){
                binref = mchBinRef.group(0);
            }
            //Check for .asm extension
            Pattern patwithoutASM = Pattern.compile(".asm$",
                                            Pattern.CASE_INSENSITIVE);
            Matcher mchwithoutASM = patwithoutASM.matcher(binref);
                       
            // Drops the last four characters when the name ends in ".asm" as matched above.
            // "user\\prog.asm" becomes "user\\prog".
            binref = binref.substring(0, (mchwithoutASM.find())?
                                        binref.length()-4:binref.length());

            //Declaring command for assembly
            String[] command = { "xasm.exe", binref, binref, binref };
            RuntimeExec exec = new RuntimeExec();
            String strErrCounter=null;
            String strWarnCounter=null;
            try {
                exec.runCommand(command,RuntimeExec.WAIT);
                // The listing must exist after the assembler returns. A read failure falls into
                // the catch below and reports FAILED.
                String readStrLST=TextFile.read(binref+".LST");
                //Retrieve body of text for assemble information
                Pattern patErrCounter = Pattern.compile("(\\d+)\\serrors");
                Matcher mchErrCounter = patErrCounter.matcher(readStrLST);
                strErrCounter="0";
                while(mchErrCounter.find()){
                    strErrCounter = mchErrCounter.group(1);
                }
                Pattern patWarnCounter = Pattern.compile("(\\d+)\\swarnings");
                Matcher mchWarnCounter = patWarnCounter.matcher(readStrLST);
                strWarnCounter="0";
                while(mchWarnCounter.find()){
                    strWarnCounter = mchWarnCounter.group(1);
                }
                // Matches a line starting with four asterisks, for example "**** ERROR at line 12
                // bad operand". That line becomes "ERROR at line 12 : bad operand". Group 2 runs
                // only to the end of its line.
                Pattern patErrors = Pattern.compile("\\*{4}+\\s(\\S+\\sat\\sline\\s\\d+)\\s+(.+)",Pattern.MULTILINE);
                Matcher mchErrors = patErrors.matcher(readStrLST);
                StringBuffer sbErrors = new StringBuffer();
                while(mchErrors.find()){
                    sbErrors.append(mchErrors.group(1));
                    sbErrors.append(" : ");
                    sbErrors.append(mchErrors.group(2));
                    //Separate each error entry
                    sbErrors.append("<br><br>");
                }

                String infoMessage = strErrCounter + " errors and " +
                                    strWarnCounter + " warnings found";
                // HTML in a JLabel needs the "<html>" prefix. Each error is followed by a blank
                // line.
                lblMessage.setText(
                    "<html>" +
                    "<font size=4 color=purple><u>" +
                    infoMessage + "</u></font><br>" +
                    sbErrors.toString());

                //Print out assembled successfully
                if(strErrCounter.equals("0"))
                {
                    String statusPass = "<font color=green>COMPLETE</font>";
                    // On success, this message replaces the error list shown just above.
                    lblMessage.setText(
                    "<html>Assembly "+statusPass);

                    //Display JOptionPane
                    Object[] options = {"Execute","Close"};

                    int n = JOptionPane.showOptionDialog(this,
                        "<html>Assembly "+
                        statusPass +
                        "<br><br>",
                        "Assembler Status",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,     //don't use a custom Icon
                        options,  //the titles of buttons
                        options[0]); //default button title

                    // 0 is the first option, "Execute". Choosing "Close" or closing the dialog
                    // leaves the simulator idle.
                    if(n==0){
                        btnSimulatorActionPerformed(evt);
                    }
                }

                //Allows simulator function
                mnuSimulator.setEnabled(true);
                btnSimulator.setEnabled(true);
        
            }catch(Throwable t){
                // Any Throwable from running the assembler or reading the listing ends here. The
                // counters show whatever had been parsed before the failure.
                JOptionPane.showMessageDialog(this,
                        "<html>Assembly "+
                        "<font color=red>FAILED</font>" +
                        "<br><br>"+
                        strErrCounter+" errors <br>"+
                        strWarnCounter+" warnings",
                        "Assembler Status",
                        JOptionPane.INFORMATION_MESSAGE);

                System.err.println(t.getMessage());
                //Disallows simulator function
                mnuSimulator.setEnabled(false);
                btnSimulator.setEnabled(false);
            }
        }
    }

    /**
     * With no file yet, this falls through to Save As. Otherwise it overwrites the current file.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        if(fileSave==null) //No file chosen yet
        {
            btnSaveAsActionPerformed(evt);
        }
        else //Save to the current file
        {
            try{
                // The button and title updates below only run if the write succeeds. On
                // IOException the state is left unchanged.
                TextFile.write(fileSave.getPath(),txtCode.getText());
                //Disable the save button and menu
                btnSave.setEnabled(false);
                mnuSave.setEnabled(false);
                //Allows assemble function
                btnAssemble.setEnabled(true);
                mnuAssemble.setEnabled(true);
                //Display changes in saving
                lblMessage.setText("Save file "+fileSave.getPath());
                setTitle("["+fileSave.getName()+"] "+getTitle());
            }catch(IOException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Open: loads the chosen file into the editor and enables assembling only for names ending in
     * "asm".
     */
    private void btnOpenActionPerformed(java.awt.event.ActionEvent evt) {

        //Remove the ASM filter from the previous file chooser dialog
        fc.removeChoosableFileFilter(asmFilter);

        //Create a new ASM filter file
        asmFilter=new FileFilterHI("asm","ASM assembly code files");

        //Add a new ASM filter to file chooser
        fc.addChoosableFileFilter(asmFilter);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

            //Directory for user to browse
            File currentUserDir = new File(System.getProperty("user.dir")+"/user");
            fc.setCurrentDirectory(currentUserDir);

            //Open Dialog Title
            fc.setDialogTitle("Open a file       - hi68k");

            //Store the pressed button on fc window
            int fcButtonPressed = fc.showOpenDialog(this);


            if(fcButtonPressed==JFileChooser.APPROVE_OPTION)
            {
                try{
                    // setText replaces the document content through ordinary document edits. The
                    // load is therefore recorded in the undo history, and it does not fire
                    // keyTyped, so Save stays disabled.
                    txtCode.setText(TextFile.read(fc.getSelectedFile().getPath()));
                }catch(IOException ex){
                    // Nothing is opened: the editor keeps its file, title and buttons.
                    ex.printStackTrace();
                    return;
                }

                //An opened file counts as saved
                isSave=true;

                //fileSave, global version for fileChooser
                fileSave=fc.getSelectedFile();

                //Display the new title bar
                setTitle("["+fileSave.getName()+"] "+getTitle());

                //Disable the save button and menu
                btnSave.setEnabled(false);
                btnSaveAs.setEnabled(true);
                mnuSave.setEnabled(false);
                mnuSaveAs.setEnabled(true);
                //Disable the simulator button and menu
                mnuSimulator.setEnabled(false);
                btnSimulator.setEnabled(false);
                //Disable the assemble button and menu
                btnAssemble.setEnabled(false);
                mnuAssemble.setEnabled(false);


                //Check for .asm extension to enable assemble button and menu
                Pattern patASM = Pattern.compile(".asm$",
                                                Pattern.CASE_INSENSITIVE);

                Matcher mchASM = patASM.matcher(fileSave.getPath());

                if(mchASM.find())
                {
                    //Enable the assemble button and menu
                    btnAssemble.setEnabled(true);
                    mnuAssemble.setEnabled(true);
                }

                lblMessage.setText("Open file "+fileSave.getPath());
                System.out.println("Open file "+fileSave.getPath());

            }
            else if(fcButtonPressed==JFileChooser.CANCEL_OPTION)
            {
                //Nothing to do
            }
            else if(fcButtonPressed==JFileChooser.ERROR_OPTION)
            {
                JOptionPane.showMessageDialog(this, "An error occured. No file was chosen.");
            }
            else
            {
                JOptionPane.showMessageDialog(this, "Unknown operation occured.");
            }



    }

    // Exit the Application
    private void exitForm(java.awt.event.WindowEvent evt) {
        // Ends the whole program, not just this window.
        System.exit(0);
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The splash stays up until the editor window has been shown below.
        SplashScreen splash=new SplashScreen();
        try{
            // Set before any component is created so the editor picks up the system look. If that
            // fails, the default look is kept silently.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }catch(Exception e){}
        //Size the editor to the screen
        Dimension mainSize = Toolkit.getDefaultToolkit().getScreenSize();
        EditorGUI sysEditor=new EditorGUI();
        sysEditor.setSize(mainSize);
        sysEditor.show();

        splash.dispose();
    }

    // Variables declaration
    private javax.swing.JMenuItem mnuExit;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnAssemble;
    private javax.swing.JButton btnSaveAs;
    private javax.swing.JButton btnPaste;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JMenuItem mnuSave;
    private javax.swing.JTextArea txtCode;
    private javax.swing.JPanel pnMessage;
    private javax.swing.JButton btnRedo;
    private javax.swing.JMenuItem mnuHelpSet;
    private javax.swing.JButton btnCut;
    private javax.swing.JScrollPane scrlMessage;
    private javax.swing.JButton btnSimulator;
    private javax.swing.JMenu mnuHelp;
    private javax.swing.JCheckBoxMenuItem mnuWordWrap;
    private javax.swing.JSeparator spSimulator;
    private javax.swing.JSplitPane splitMain;
    private javax.swing.JButton btnOpen;
    private javax.swing.JMenuItem mnuAssemble;
    private javax.swing.JMenuBar mnuBar;
    private javax.swing.JButton btnCopy;
    private javax.swing.JMenuItem mnuSaveAs;
    private javax.swing.JScrollPane scrlMain;
    private javax.swing.JMenu mnuTool;
    private javax.swing.JSeparator spOpen;
    private javax.swing.JMenuItem mnuNew;
    private javax.swing.JButton btnNew;
    private javax.swing.JSeparator spFile;
    private javax.swing.JFileChooser fc;
    private javax.swing.JToolBar toolBar;
    private javax.swing.JMenu mnuEdit;
    private javax.swing.JButton btnUndo;
    private javax.swing.JMenuItem mnuSimulator;
    private javax.swing.JMenuItem mnuAbout;
    private javax.swing.JMenuItem mnuOpen;
    private javax.swing.JMenu mnuFile;
    // End of variables declaration

    //Editor file filter and current file state
    private FileFilter asmFilter;
    /**
     * Current file. It is null until a file is opened or saved, and cleared again when the Save As
     * confirm is cancelled.
     */
    private File fileSave;
    /**
     * True when the current file may be assembled. Set by Open and by Save As;
     * btnAssembleActionPerformed does nothing while it is false.
     */
    private boolean isSave;

    //Initialize the program title
    public String getTitle()
    {
        return "68000 Editor";
    }

    /**
     * Indexes the text component's built-in actions by their Action.NAME, which is what the
     * DefaultEditorKit constants hold. A later action with the same name replaces an earlier one.
     */
    private void createActionTable(JTextComponent textComponent) {
        actions = new HashMap();
        Action[] actionsArray = textComponent.getActions();
        for (int i = 0; i < actionsArray.length; i++) {
            Action a = actionsArray[i];
            actions.put(a.getValue(Action.NAME), a);
        }
    }

    private Action getActionByName(String name) {
        return (Action)(actions.get(name));
    }

        protected class MyUndoableEditListener
        implements UndoableEditListener {

        JTextPane te = new JTextPane();

        /**
         * Records every edit, then refreshes both actions so their enabled state and menu text
         * follow the UndoManager.
         */
        public void undoableEditHappened(UndoableEditEvent e) {

            //Remember the edit and update menus.
            undo.addEdit(e.getEdit());
            undoAction.updateUndoState();
            redoAction.updateRedoState();
        }
    }
    class UndoAction extends AbstractAction {

        public UndoAction() {
            super("Undo");
            setEnabled(false);
        }

        /**
         * Undoing makes a redo available, so both actions are refreshed afterwards.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                undo.undo();
            } catch (CannotUndoException ex) {
                System.out.println("Unable to undo: " + ex);
                ex.printStackTrace();
            }
            updateUndoState();
            redoAction.updateRedoState();
        }

        protected void updateUndoState() {
            if (undo.canUndo()) {
                setEnabled(true);
                // Uses the manager's label for the next edit, so the menu text changes with each
                // edit.
                putValue(Action.NAME, undo.getUndoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }


    class RedoAction extends AbstractAction {

        public RedoAction() {
            super("Redo");
            setEnabled(false);
        }

        /**
         * Redoing changes what can be undone, so the undo action is refreshed too.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                undo.redo();
            } catch (CannotRedoException ex) {
                System.out.println("Unable to redo: " + ex);
                ex.printStackTrace();
            }
            updateRedoState();
            undoAction.updateUndoState();
        }

        protected void updateRedoState() {
            if (undo.canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, undo.getRedoPresentationName());
            } else {
                setEnabled(false);
                putValue(Action.NAME, "Redo");
            }
        }
    }
}

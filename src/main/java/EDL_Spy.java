/*
 * Builds a four-tab Swing tool with three jobs. It pulls item names out of pasted or loaded text
 * lists, searches folders on disk for those names and writes a Windows batch or shell copy script,
 * and indexes a directory or recreates its folder tree somewhere else. The constructor lays out
 * the widgets and wires the buttons, radio buttons and menu items to the single actionPerformed
 * dispatcher, which branches on action command strings. Data moves left to right: Tab 1's preview
 * goes into its result list, and a button copies that list into Tab 2's item list. newScriptThread
 * shares searchItems, searchItemReport, filesize, abortSearch and tempStack with the panel, and
 * newWatchfolderThread later reads filesize to estimate copy progress. loadConfig and saveConfig
 * keep one setting per line in a fixed order, so the two must always change together.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DecimalFormat;
import java.util.Scanner;
import java.util.Stack;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class EDL_Spy extends JPanel implements ActionListener, WindowListener
{
	/**
	 * Static because createAndShowGUI creates the frame before it constructs the panel, and the
	 * constructor then registers this panel as the frame's window listener; constructing EDL_Spy
	 * while frame is still null would fail at that call.
	 */
	static JFrame frame;
	JTabbedPane tabbedPane;
	JPanel tab1,tab2,tab3,tab4;
	JTextArea CSCtxtStats, MENtxtLConfig;
	JTextArea CSCtxtInput,CSCtxtOutput,CSCtxtLog;	
	JTextArea txtSearchPath,EDLtxtInput,EDLtxtInputCheck,EDLtxtLog,EDLtxtOutput,DItxtOutput;
	JTextField EDLtxtReplace,EDLtxtFind,txtCopyPath,txtCopyCmd,txtCopyCmd2,txtExt;
	JTextField EDLtxtBeg,EDLtxtEnd,EDLtxtFixed,EDLtxtDelBeg,EDLtxtDelEnd,EDLtxtBegNr,EDLtxtEndNr,EDLtxtAddBeg,EDLtxtAddEnd;
	JTextField DItxtCreatePath,DItxtIndexPath,DItxtSep,EDLtxtLineStartWith,EDLtxtBegAt,EDLtxtEndAt;
	JRadioButton radioFullFN,radioPartFN,radioFolder,radioBAT,radioSH;
	JRadioButton DIradioFN,DIradioFolders,DIradioParFolders,DIradioSepLine,DIradioSepChar;
	JRadioButton EDLradioBegNr,EDLradioEndNr,EDLradioBegAt,EDLradioBegWith,EDLradioEndAt,EDLradioEndWith;
	JCheckBox CSCchkFSize,CSCchkCopyPaths,CSCchkOverwrite,chkSubfolders,CSCchkCopyDupes,CSCchkCase;
	JCheckBox EDLchkCase,DIchkSubfolders,DIchkInclFolders,DIchkInclFiles,EDLchkCaseLine,EDLchkRemSpaces;
	JLabel EDLlblFixed;
	JComboBox EDLcomboPresets;
	JButton btnCreateScript,btnSearchPath,btnCopyPath,CSCbtnRun,CSCbtnSave;
	/**
	 * Built inside the constructor but installed on the frame by createAndShowGUI afterwards,
	 * which is why it is static rather than added to the panel.
	 */
	static JMenuBar menuBar;
	JMenu menuFile;
	JMenuItem loadMenu,saveMenu,autoMenu,quitMenu;
	JFileChooser chooser;	
	/**
	 * Set by the "btnAbortScript" command on the event thread while newScriptThread runs. The
	 * recursive search methods poll it between entries and return when it is set, and run() resets
	 * it to false once it has logged the abort.
	 */
	public boolean abortSearch = false;
	String searchPath = "";
	String copyPath = "";
	String lastEDLDir = "", lastSearchDir = "", lastDestDir = "", lastConfigDir = "";
	Boolean searchSub = true;
	/**
	 * Becomes true after any index run. From then on DIbtnCreate refuses to create folders unless
	 * the Tab 3 options match the one layout whose output is a list of relative folder paths.
	 */
	Boolean DIindexClicked = false;
	/**
	 * Deduplicated item list built by newScriptThread.run. The full-name and folder searches set
	 * an entry to null when it matches, so each such item yields at most one copy line and later
	 * comparisons skip it.
	 */
	String[] searchItems;
	/**
	 * Parallel to searchItems: element x counts how often item x matched. Zero after the search
	 * means the item is logged as not found. In duplicate mode the value picks the number of the
	 * _dupNNNN folder.
	 */
	int[] searchItemReport;
	/**
	 * searchPaths holds the Tab 2 search roots, one per line of txtSearchPath.
	 */
	String[] EDLarray,searchPaths;
	/**
	 * Path separator written into the destination paths of the generated script. newScriptThread
	 * sets it to a backslash for .bat output or a forward slash for shell output before it builds
	 * any path.
	 */
	public String delimiter = "\\";
	String intro = "@echo off";
	String copyCmd = "copy", copyCmd2 = "";
	/**
	 * Search mode recorded at the start of a script run: 0 for full file names, 1 for file-name
	 * starts plus extension, 2 for folder names. The final log summary and the disk-space line
	 * branch on it.
	 */
	int listTypeInt = 0;
	/**
	 * Running byte total of everything put into the copy script, reset to zero by each script run.
	 * newWatchfolderThread adds it to the destination's current size to get the size at which
	 * copying counts as complete.
	 */
	long filesize = 0;
	/**
	 * Filled by searchDirFunction with every file and folder it visits, in visiting order, and
	 * drained by the Tab 3 index handler. newScriptThread also clears it at the start of a run.
	 */
	Stack<File> tempStack = new Stack<File>();
	/**
	 * Set once in the constructor from the os.name system property: "win" when the name contains
	 * "win", otherwise "mac". Any non-Windows system therefore takes the Mac branches for file
	 * dialogs, script launching and byte units.
	 */
	String currentOS = "";
	/**
	 * Feature gate read while the UI is built. When true, the settings menu items and several
	 * buttons are disabled and their action commands get a _trial suffix. The output areas become
	 * read-only, and script runs write to a timestamped relative folder.
	 */
	static Boolean trial= new Boolean(true);

	/**
	 * Lays out the four tabs with GridBagLayout, using one constraints object per tab whose fields
	 * are changed before each add. Every add therefore depends on the values left by the adds
	 * before it. It must run after frame exists, and it ends by loading defaults.edlspy from the
	 * working directory unless the trial flag is set.
	 */
	public EDL_Spy()
	{
		/* GRIDBAGLAYOUT */
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints(); 
		tabbedPane = new JTabbedPane();
		
		// Weights of 1 with BOTH fill make the tabbed pane take all extra space of the panel when
		// the window is resized.
		c.fill = GridBagConstraints.BOTH; c.weightx = 1; c.weighty=1; c.anchor = GridBagConstraints.PAGE_START;
		add(tabbedPane, c);
		
		/* MENU */
		menuBar = new JMenuBar();
		menuFile = new JMenu("File");
		menuBar.add(menuFile);	
		loadMenu = new JMenuItem("Load settings ...");
		// The menu shortcut mask is the platform's own modifier, Ctrl on Windows and Command on a
		// Mac, so the same code gives native shortcuts on both systems.
		loadMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));		
		loadMenu.setActionCommand("loadConfig");
        loadMenu.addActionListener(this);
        menuFile.add(loadMenu);
		saveMenu = new JMenuItem("Save settings ...");	
		saveMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));		
		saveMenu.setActionCommand("saveConfig");
        saveMenu.addActionListener(this);
        menuFile.add(saveMenu);
        autoMenu = new JMenuItem("Save current settings as default settings");
        autoMenu.setActionCommand("autoConfig");
        autoMenu.addActionListener(this);
        menuFile.add(autoMenu);
		quitMenu = new JMenuItem("Quit ...");
		quitMenu.setActionCommand("quit");
        quitMenu.addActionListener(this);
        menuFile.add(quitMenu);
        // With the trial flag on, settings cannot be loaded or saved from the menu, and the
        // constructor also skips loading the default settings file.
        if(trial)
        {
        	loadMenu.setEnabled(false);
    		saveMenu.setEnabled(false);
    		autoMenu.setEnabled(false);
        }
		
		/* TABS 1-4 */
		tab1 = new JPanel(new GridBagLayout());
		tabbedPane.addTab("Tab 1: Get file names from EDL", tab1);
		tab2 = new JPanel(new GridBagLayout());
		tabbedPane.addTab("Tab 2: Search & consolidate files",tab2);
		tab3 = new JPanel(new GridBagLayout());		
		tabbedPane.addTab("Tab 3: Index & create directories",tab3);	
		tab4 = new JPanel(new GridBagLayout());		
		tabbedPane.addTab("Tab 4: ReadMe",tab4);	
		
		/* TAB 1 / EDL-PARTICLE */
		/* LEFT */
		JLabel EDLlbl001 = new JLabel("Paste the EDL/XML/text list here (or use button below):");
				c.anchor = GridBagConstraints.LINE_START; c.fill = GridBagConstraints.NONE; c.gridx = 0;
				c.gridy = 0; c.weightx = 0; c.weighty = 0; c.ipady = 0;
				tab1.add(EDLlbl001,c);	
			EDLtxtInput = new JTextArea("", 1, 1);		
			JScrollPane EDLscrlIn = new JScrollPane(EDLtxtInput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				// The input area spans 35 grid rows (1 to 35), which is why the load button sits
				// at row 36 directly beneath it.
				c.fill = GridBagConstraints.BOTH; c.gridy = 1; c.weightx = 0.5; c.weighty = 1; c.gridheight=35; c.gridwidth=1;
				tab1.add(EDLscrlIn,c);	
			JButton EDLbtnLoad = new JButton("Load EDL/XML/text file");
				EDLbtnLoad.setActionCommand("EDLbtnLoad");
				EDLbtnLoad.addActionListener(this);
				c.gridx = 0; c.gridy = 36; c.ipady = 0; c.gridwidth=1; c.gridheight=1;	
				c.weightx = 0; c.weighty = 0;
				tab1.add(EDLbtnLoad,c);
			
		/* RIGHT - OPTIONS */
		/* PRESET COMBO */
			JLabel EDLlbl002 = new JLabel(" Search option presets: ");
				c.gridheight=1; c.weightx = 0; c.weighty = 0; c.gridx = 1; c.gridy = 0; c.ipady = 0;
				tab1.add(EDLlbl002,c);
			// Order matters: actionPerformed switches on the selected index, so entry positions
			// must stay in step with the case numbers there. Index 0 changes nothing, and entries
			// 8 and 9 alter only Find and Replace, so they work on top of another preset.
			String[] SearchPresets = {"none", "input = output", "EDL: Get CLIP NAMEs", "EDL: Get SOURCE FILEs", "EDL CMX3600: Get video REEL IDs", "EDL File32: Get video REEL IDs"
					, "XML: Get file names from <pathurl>", "XML: Get item names from <name>", "+ change \".mov\" to \".RDC\"", "+ change \"_001.mov\" to \".RDC\""
					,"Filter \"Not found\" results from Tab 2 Log","Filter \"Matched\" results from Tab 2 Log"};
		    EDLcomboPresets = new JComboBox(SearchPresets);
		    	EDLcomboPresets.setEditable(false);
		    	EDLcomboPresets.setSelectedIndex(0);
		    	// Selecting index 1 before the listener is added fires no event. The field
		    	// defaults created below already equal the values case 1 would set, so the box and
		    	// the fields agree at start.
		    	EDLcomboPresets.setSelectedIndex(1);
		    	EDLcomboPresets.addActionListener(this);
		    	c.gridy = 1; c.gridwidth = 2;
				tab1.add(EDLcomboPresets,c);		    	
		/* TAB 1 SEARCH OPTIONS */
			JLabel EDLlbl003 = new JLabel("  Search options:");
				c.gridheight=1; c.gridx = 1; c.gridy = 5; c.weightx = 0; c.weighty = 0; c.ipady=20; c.gridwidth=1;
				tab1.add(EDLlbl003,c);
				JLabel EDLlbl101 = new JLabel(""); c.gridy = 6; c.ipady=0;
				tab1.add(EDLlbl101,c);	
			JLabel EDLlbl006 = new JLabel("  Case sensitive item search:");
				c.ipady=0; c.gridy = 7; 
				tab1.add(EDLlbl006,c);
				JLabel EDLlbl102 = new JLabel(""); c.gridy = 8; c.ipady=10;
				tab1.add(EDLlbl102,c);	
			JLabel EDLlbl444 = new JLabel("  Items start ...");
				c.gridy = 9; c.ipady=0;
				tab1.add(EDLlbl444,c);	
			// "begOK" and "begNO" from the start options, and "endOK" and "endNO" from the end
			// options, toggle which dependent fields stay enabled. Only the count-based options
			// send the NO commands, because each computes one edge of the item from the other
			// edge.
			EDLradioBegWith = new JRadioButton("with string:");
				EDLradioBegWith.addActionListener(this);
				EDLradioBegWith.setActionCommand("begOK");
				c.gridy = 10;
				tab1.add(EDLradioBegWith,c);	
			EDLradioBegAt = new JRadioButton("before char #:");
				EDLradioBegAt.addActionListener(this);
				EDLradioBegAt.setActionCommand("begOK");
				EDLradioBegAt.setSelected(true);
				c.gridy = 11;
				tab1.add(EDLradioBegAt,c);	
			EDLradioBegNr = new JRadioButton("# chars before end:");
				EDLradioBegNr.addActionListener(this);
				EDLradioBegNr.setActionCommand("begNO");
				c.gridy = 12;
				tab1.add(EDLradioBegNr,c);	
			ButtonGroup EDLradioGroupBeg = new ButtonGroup();
				EDLradioGroupBeg.add(EDLradioBegAt);
				EDLradioGroupBeg.add(EDLradioBegWith);
				EDLradioGroupBeg.add(EDLradioBegNr);
				JLabel EDLlbl103 = new JLabel("");  c.gridy = 13; c.ipady=15;
				tab1.add(EDLlbl103,c);
			JLabel EDLlbl555 = new JLabel("  Items end ...");
				c.ipady = 0; c.gridy = 14;
				tab1.add(EDLlbl555,c);	
			EDLradioEndWith = new JRadioButton("with string:");
				EDLradioEndWith.addActionListener(this);
				EDLradioEndWith.setActionCommand("endOK");
				c.gridy = 15;
				tab1.add(EDLradioEndWith,c);	
			// The text field next to this option takes either a 1-based character count or the
			// word "eol" in any case, meaning the end of each line.
			EDLradioEndAt = new JRadioButton("after char # (or EOL=last):");
				EDLradioEndAt.addActionListener(this);
				EDLradioEndAt.setActionCommand("endOK");
				EDLradioEndAt.setSelected(true);
				c.gridy = 16;
				tab1.add(EDLradioEndAt,c);	
			EDLradioEndNr = new JRadioButton("# chars after start:");
				EDLradioEndNr.addActionListener(this);
				EDLradioEndNr.setActionCommand("endNO");
				c.gridy = 17;
				tab1.add(EDLradioEndNr,c);	
			ButtonGroup EDLradioGroupEnd = new ButtonGroup();
				EDLradioGroupEnd.add(EDLradioEndAt);
				EDLradioGroupEnd.add(EDLradioEndWith);
				EDLradioGroupEnd.add(EDLradioEndNr);
				JLabel EDLlbl104 = new JLabel(""); c.gridy = 18; c.ipady=20;
				tab1.add(EDLlbl104,c);
			EDLlblFixed = new JLabel("  Min. # of chars from end to start:");
				c.ipady=0; c.gridy = 19; 
				tab1.add(EDLlblFixed,c);
			JLabel EDLlbl101a = new JLabel("  Lines start with string:");
				c.ipady=0; c.gridy = 20; 
				tab1.add(EDLlbl101a,c);
			JLabel EDLlbl111a = new JLabel("  Case sensitive line search:");
				c.ipady=0; c.gridy = 21; 
				tab1.add(EDLlbl111a,c);
			JLabel EDLlbl106 = new JLabel(""); c.gridy = 22; c.ipady=25;
				tab1.add(EDLlbl106,c);
			JLabel EDLlbl105 = new JLabel("  Modify results:");
				c.ipady=0; c.gridy = 23; 
				tab1.add(EDLlbl105,c);
			JLabel EDLlbl107 = new JLabel("  Delete # of chars from start:");
				c.gridy = 24;
				tab1.add(EDLlbl107,c);
			JLabel EDLlbl108 = new JLabel("  Delete # of chars from end: ");
				c.gridy = 25;
				tab1.add(EDLlbl108,c);	
			JLabel EDLlbl110 = new JLabel("  Add chars before start: ");
				c.gridy = 27;
				tab1.add(EDLlbl110,c);
			JLabel EDLlbl111 = new JLabel("  Add chars after end: ");
				c.gridy = 28;
				tab1.add(EDLlbl111,c);
			JLabel EDLlblFind = new JLabel("  Replace:");
				c.gridy = 29;
				tab1.add(EDLlblFind,c);
			JLabel EDLlblWith = new JLabel("  With:");
				c.gridy = 30;
				tab1.add(EDLlblWith,c);
			JLabel EDLlbl109 = new JLabel("  Remove spaces around results: ");
				c.gridy = 26;
				tab1.add(EDLlbl109,c);
			/* TAB 1 FIELDS & CHECKS */
			c.gridx = 2; c.gridy = 7; c.weightx = 0.1;
			EDLchkCase = new JCheckBox("");
				EDLchkCase.setSelected(false);
				c.gridy = 7;
				tab1.add(EDLchkCase,c);
			EDLtxtBeg = new JTextField(3);
				EDLtxtBeg.setToolTipText("Type the beginning or leading separator of the search term here");
				c.gridy = 10;
				tab1.add(EDLtxtBeg,c);
			EDLtxtBegAt = new JTextField("1", 3);
				c.gridy = 11;
				tab1.add(EDLtxtBegAt,c);
			EDLtxtBegNr = new JTextField("0", 3);
				c.gridy = 12;
				tab1.add(EDLtxtBegNr,c);
			EDLtxtEnd = new JTextField(3);
				EDLtxtEnd.setToolTipText("Type the ending, extension or trailing separator of the search term here");
				c.gridy = 15;
				tab1.add(EDLtxtEnd,c);
			EDLtxtEndAt = new JTextField("eol", 3);
				c.gridy = 16;
				tab1.add(EDLtxtEndAt,c);
			EDLtxtEndNr = new JTextField("0", 3);
				c.gridy = 17;
				tab1.add(EDLtxtEndNr,c);
			EDLtxtFixed = new JTextField("0", 3);
				EDLtxtFixed.setToolTipText("Type the number of characters between the start and end term here");
				c.gridy = 19;
				tab1.add(EDLtxtFixed,c);	
			EDLtxtLineStartWith = new JTextField(3);
				c.gridy = 20;
				tab1.add(EDLtxtLineStartWith,c);
			EDLchkCaseLine = new JCheckBox("");
				EDLchkCaseLine.setSelected(false);
				c.gridy = 21;
				tab1.add(EDLchkCaseLine,c);
			EDLtxtDelBeg = new JTextField("0", 3);
				c.gridy = 24;
				tab1.add(EDLtxtDelBeg,c);
			EDLtxtDelEnd = new JTextField("0", 3);
				c.gridy = 25;
				tab1.add(EDLtxtDelEnd,c);
			EDLtxtAddBeg = new JTextField("", 3);
				c.gridy = 27;
				tab1.add(EDLtxtAddBeg,c);
			EDLtxtAddEnd = new JTextField("", 3);
				c.gridy = 28;
				tab1.add(EDLtxtAddEnd,c);
			EDLtxtFind = new JTextField("", 3);
				c.gridy = 29;
				tab1.add(EDLtxtFind,c);
			EDLtxtReplace = new JTextField("", 3);
				c.gridy = 30;
				tab1.add(EDLtxtReplace,c);
			EDLchkRemSpaces = new JCheckBox("");
				EDLchkRemSpaces.setSelected(true);
				c.gridy = 26;
				tab1.add(EDLchkRemSpaces,c);	
		/* TAB 1 GO BUTTONS */
			JButton EDLbtnSearch = new JButton("Preview search >");
				EDLbtnSearch.setActionCommand("EDLbtnSearch");
				EDLbtnSearch.addActionListener(this);
				c.ipady = 0;		
				c.gridx = 1; c.gridy = 36;	c.gridwidth=2;	
				tab1.add(EDLbtnSearch,c);
				JButton EDLbtnAppend = new JButton("Add preview to result list >>");
					EDLbtnAppend.setActionCommand("EDLbtnAppend");
					EDLbtnAppend.addActionListener(this);
					c.gridx = 3; c.gridy = 36; c.ipady = 0; c.gridwidth=1;						
					tab1.add(EDLbtnAppend,c);		
				JButton EDLbtnCopy2CSC = new JButton("Search for results on the computer >>>");
					// In trial mode the button is disabled and its command is renamed to one that
					// no branch of actionPerformed matches, so it does nothing even if enabled
					// again.
					if(!trial)EDLbtnCopy2CSC.setActionCommand("EDLbtnCopy2CSC");
					else
					{
						EDLbtnCopy2CSC.setText("Search for results... (LOCKED IN TRIAL)");
						EDLbtnCopy2CSC.setActionCommand("EDLbtnCopy2CSC_trial");
						EDLbtnCopy2CSC.setEnabled(false);
					}
					EDLbtnCopy2CSC.addActionListener(this);
					c.gridx = 4; c.gridy = 36; c.gridwidth=2;					
					tab1.add(EDLbtnCopy2CSC,c);
				JButton EDLbtnRemDuplicates = new JButton("Remove duplicates");
					EDLbtnRemDuplicates.setActionCommand("EDLbtnRemDuplicates");
					EDLbtnRemDuplicates.addActionListener(this);
					c.ipady = 0;	
					c.gridx = 4; c.gridy = 37; c.gridwidth=1;							
					tab1.add(EDLbtnRemDuplicates,c);		
				JButton EDLbtnClrOutput = new JButton("Clear search result list");
					EDLbtnClrOutput.setForeground(Color.RED);				
					EDLbtnClrOutput.setActionCommand("EDLbtnClrOutput");
					EDLbtnClrOutput.addActionListener(this);
					c.ipady = 0;	
					c.gridx = 5; c.gridy = 37;						
					tab1.add(EDLbtnClrOutput,c);
					c.gridwidth=1;
		/* TAB 1 SEARCH-PREVIEW, SEARCH-FULL, RESULT LIST */
		JLabel EDLlbl201 = new JLabel("Search preview: ");
						if(trial)EDLlbl201.setText("Search preview: (LOCKED IN TRIAL)");
				c.gridx = 3; c.gridy = 0;					
				tab1.add(EDLlbl201,c);
			JLabel EDLlbl302 = new JLabel("Search result list: ");
						if(trial)EDLlbl302.setText("Search result list: (LOCKED IN TRIAL)");
				c.gridx = 4; c.gridy = 0; c.gridwidth=2;					
				tab1.add(EDLlbl302,c);
			EDLtxtInputCheck = new JTextArea("", 1, 1);		
						// In trial mode this area and the result list below are disabled and
						// non-editable, and show a notice instead of user text.
						if(trial)
						{
							EDLtxtInputCheck.setText("This text field is freely editable in the full version.");
							EDLtxtInputCheck.setEnabled(false);
							EDLtxtInputCheck.setEditable(false);
						}
			JScrollPane EDLscrlInChk = new JScrollPane(EDLtxtInputCheck, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				c.fill = GridBagConstraints.BOTH; c.ipadx = 150; c.ipady = 150; 
				c.gridx = 3; c.gridy = 1;	c.weightx = 0.5; c.weighty = 1; c.gridheight=35;	c.gridwidth=1;							
				tab1.add(EDLscrlInChk,c);	
			EDLtxtOutput = new JTextArea("", 1, 1);		
						if(trial)
						{
							EDLtxtOutput.setText("This text field is freely editable in the full version.");
							EDLtxtOutput.setEnabled(false);
							EDLtxtOutput.setEditable(false);
						}
			JScrollPane EDLscrlOut = new JScrollPane(EDLtxtOutput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);	
				c.fill = GridBagConstraints.BOTH; c.ipadx = 150; c.ipady = 150; 
				c.gridx = 4; c.gridy = 1;	c.weightx = 0.5; c.weighty = 1; c.gridheight=35;	c.gridwidth=2;							
				tab1.add(EDLscrlOut,c);	

		
		/* TAB 2 / CSC-PARTICLE */	
		GridBagConstraints c2 = new GridBagConstraints(); 
		/* TAB 2 LEFT, INPUT & STATS */
		JLabel CSClbl1 = new JLabel("Item list:");
				c2.anchor = GridBagConstraints.LINE_START; c2.fill = GridBagConstraints.NONE; c2.gridx = 0; c2.gridy = 0;
				c2.weightx = 0; c2.weighty = 0;
				tab2.add(CSClbl1,c2);	
			CSCtxtInput = new JTextArea("",1, 1);
			if(trial)
			{
				// Trial mode prefills the item list with sample lines. Each line of this area
				// becomes one search item.
				CSCtxtInput.setText("Enter some filenames to search for on the harddrive.\nfilename01.ext\nfilename02.ext\nfilename03.ext\n...");
			}
			JScrollPane scrlIn = new JScrollPane(CSCtxtInput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				c2.fill = GridBagConstraints.BOTH; c2.gridy = 1; c2.weightx = 0.5; c2.weighty = 1; c2.gridheight=21;
				tab2.add(scrlIn,c2);		
			CSCtxtStats = new JTextArea("", 1, 1);
			CSCtxtStats.setWrapStyleWord(false);
			CSCtxtStats.setLineWrap(true);
			JScrollPane scrlStats = new JScrollPane(CSCtxtStats, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				scrlStats.setBorder(null);
				CSCtxtStats.setEditable(false);
				CSCtxtStats.setBackground(CSClbl1.getBackground());
				c2.gridheight=2; c2.gridx = 0; c2.gridy = 22; c2.weightx = 0; c2.weighty = 0;
				tab2.add(scrlStats,c2);

		/* TAB 2 RIGHT */
		/* FILE SEARCH OPTIONS */
		JLabel CSClbl2 = new JLabel("  File search options:");
				c2.fill = GridBagConstraints.NONE; c2.gridheight=1;
				c2.gridx = 1; c2.gridy = 0; c2.weightx = 0; c2.weighty = 0;
				tab2.add(CSClbl2,c2);
			btnSearchPath = new JButton("add search path >");
				btnSearchPath.setActionCommand("btnSearch");
				btnSearchPath.addActionListener(this);
				c2.gridx = 1; c2.gridy = 1; 						
				tab2.add(btnSearchPath,c2);	
			JLabel CSClbl3 = new JLabel("  Search subdirectories:");
				c2.gridy = 3;						
				tab2.add(CSClbl3,c2);
			JLabel CSClbl4 = new JLabel("  Case sensitive:");
				c2.gridy = 4;						
				tab2.add(CSClbl4,c2);
			JLabel CSClbl99 = new JLabel("  Copy duplicate files:");
				c2.gridy = 5;						
				tab2.add(CSClbl99,c2);
			JLabel CSClbl66 = new JLabel("  Copy source paths:");
				c2.gridy = 6;						
				tab2.add(CSClbl66,c2);
			JLabel CSClbl5 = new JLabel("  Search for:");
				c2.gridy = 7;
				tab2.add(CSClbl5,c2);
			radioFullFN = new JRadioButton("full file names");
				radioFullFN.addActionListener(this);
				radioFullFN.setActionCommand("cpFiles");
				radioFullFN.setSelected(true);
				c2.gridy = 8;				
				tab2.add(radioFullFN,c2);	
			radioPartFN = new JRadioButton("start of file names + ext:");
				radioPartFN.addActionListener(this);
				radioPartFN.setActionCommand("cpFiles");
				c2.gridy = 9;	
				tab2.add(radioPartFN,c2);	
			radioFolder = new JRadioButton("full folder names");
				radioFolder.addActionListener(this);
				radioFolder.setActionCommand("cpFolders");
				c2.gridy = 10;				
				tab2.add(radioFolder,c2);	
			ButtonGroup radioGroup = new ButtonGroup();
				radioGroup.add(radioFullFN);
				radioGroup.add(radioPartFN);
				radioGroup.add(radioFolder);	
			btnCopyPath = new JButton("set destination path >");
				btnCopyPath.setActionCommand("btnCopy");
				btnCopyPath.addActionListener(this);
				c2.gridy = 11;									
				tab2.add(btnCopyPath,c2);	
			radioBAT = new JRadioButton("I'm on a Windows PC (create .bat file)");	
				radioBAT.addActionListener(this);
				radioBAT.setActionCommand("cpBAT");
				radioBAT.setSelected(true);
				c2.gridy = 12;									
				c2.gridwidth = 2;	
				tab2.add(radioBAT,c2);	
			radioSH = new JRadioButton("I'm on a Mac (create .sh/.command file)");	
				radioSH.addActionListener(this);
				radioSH.setActionCommand("cpSH");
				c2.gridy = 13;								
				tab2.add(radioSH,c2);	
			ButtonGroup radioGroup2 = new ButtonGroup();
				radioGroup2.add(radioBAT);
				radioGroup2.add(radioSH);
			btnCreateScript = new JButton("Search and create copy-script >>>>");
				btnCreateScript.setActionCommand("btnCreateScript");
				btnCreateScript.addActionListener(this);
				c2.fill = GridBagConstraints.HORIZONTAL;			
				c2.gridy = 22;	c2.ipady = 0; c2.anchor = GridBagConstraints.CENTER;	
				tab2.add(btnCreateScript,c2);	
			CSCbtnRun = new JButton("Execute script and copy files!");
				if(!trial)CSCbtnRun.setActionCommand("CSCbtnRun");
				else
				{
					CSCbtnRun.setText("Execute script and copy files! (LOCKED IN TRIAL)");
					CSCbtnRun.setEnabled(false);
					CSCbtnRun.setActionCommand("CSCbtnRun_trial");
				}
				CSCbtnRun.addActionListener(this);
				c2.gridwidth = 1; c2.gridy = 22; c2.gridx = 3;					
				tab2.add(CSCbtnRun,c2);	
		/* TAB 2 LABELS, LOG, CHECKS & FIELDS */	
				c2.gridwidth = 2;
			JLabel CSClbl10 = new JLabel("  Copy command:");
				c2.gridx = 1; c2.fill = GridBagConstraints.NONE; c2.anchor = GridBagConstraints.LINE_START; c2.gridy = 14;								
				tab2.add(CSClbl10,c2);
			JLabel CSClbl1110 = new JLabel("  Copy command postfix:");
				c2.gridx = 1; c2.fill = GridBagConstraints.NONE; c2.anchor = GridBagConstraints.LINE_START; c2.gridy = 15;								
				tab2.add(CSClbl1110,c2);	
			JLabel CSClbl11 = new JLabel("  Log:"); 
				c2.gridx = 1; c2.fill = GridBagConstraints.NONE; c2.anchor = GridBagConstraints.LINE_START; c2.gridy = 16;
				tab2.add(CSClbl11,c2);								
			CSCtxtLog = new JTextArea("", 1, 1);
			JScrollPane scrlLog = new JScrollPane(CSCtxtLog, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				c2.fill = GridBagConstraints.BOTH; c2.gridy = 17; c2.gridheight=5; c2.gridwidth=2; 
				c2.weighty = 1;
				tab2.add(scrlLog,c2);
				c2.anchor = GridBagConstraints.LINE_START; c2.fill = GridBagConstraints.NONE; c2.gridwidth = 1; c2.gridheight = 1;
				c2.ipadx = 0; c2.ipady = 0; c2.weighty = 0;
			// One search root per line. newScriptThread splits this text on newline characters,
			// and the add-path button ends every path it adds with one.
			txtSearchPath = new JTextArea("",3,25);
			JScrollPane scrlPath = new JScrollPane(txtSearchPath, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				c2.gridx = 1; c2.gridwidth = 2; c2.gridy = 2; c2.ipadx = 80;								
				tab2.add(scrlPath,c2);
				c2.gridwidth = 1; c2.gridx = 2; c2.ipadx = 0;
			chkSubfolders = new JCheckBox("");
				chkSubfolders.setSelected(true);		
				chkSubfolders.setActionCommand("chkSubfolders");	
				chkSubfolders.addActionListener(this);																	
				c2.gridy = 3;								
				tab2.add(chkSubfolders,c2);	
			CSCchkCase = new JCheckBox("");
				CSCchkCase.setSelected(false);
				c2.gridy = 4;								
				tab2.add(CSCchkCase,c2);	
			CSCchkCopyDupes = new JCheckBox("");
				CSCchkCopyDupes.setSelected(false);
				CSCchkCopyDupes.setActionCommand("chkCopyDupes");
				CSCchkCopyDupes.addActionListener(this);
				c2.gridy = 5;
				tab2.add(CSCchkCopyDupes,c2);		
			CSCchkCopyPaths = new JCheckBox("");
			if(trial)
			{
				CSCchkCopyPaths.setEnabled(false);
				CSCchkCopyPaths.setText("LOCKED IN TRIAL");
			}
				CSCchkCopyPaths.setSelected(false);
				CSCchkCopyPaths.setActionCommand("chkCopyPaths");		
				CSCchkCopyPaths.addActionListener(this);
				c2.gridy = 6;							
				tab2.add(CSCchkCopyPaths,c2);	
			txtExt = new JTextField("", 4);										
				c2.gridy = 9;								
				tab2.add(txtExt,c2);
			// Affects only folder searches: file searches always add file lengths, but matched
			// folders are summed recursively only while this box is checked.
			CSCchkFSize = new JCheckBox("calculate folder sizes");
				CSCchkFSize.setSelected(true);
				c2.gridy = 10;								
				tab2.add(CSCchkFSize,c2);
			txtCopyPath= new JTextField("", 10);										
				c2.gridy = 11; c2.ipadx = 80;								
				tab2.add(txtCopyPath,c2);
				c2.ipadx = 0;
			txtCopyCmd= new JTextField("", 10);										
				c2.gridy = 14; c2.ipadx = 80;								
				tab2.add(txtCopyCmd,c2);
				c2.ipadx = 0;
			txtCopyCmd2= new JTextField("", 10);										
				c2.gridy = 15; c2.ipadx = 80;								
				tab2.add(txtCopyCmd2,c2);
				c2.ipadx = 0;
			JLabel CSClbl6 = new JLabel("Copy-script output:");
						if(trial)CSClbl6.setText("Copy-script output: (LOCKED IN TRIAL)");
				c2.gridx = 3; c2.gridy = 0;						
				tab2.add(CSClbl6,c2);
			CSCtxtOutput = new JTextArea("",1, 1);
						if(trial)
						{
							CSCtxtOutput.setText("This text field is freely editable in the full version.");
							CSCtxtOutput.setEditable(false);
							CSCtxtOutput.setEnabled(false);
						}
			JScrollPane scrlOut = new JScrollPane(CSCtxtOutput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
				c2.fill = GridBagConstraints.BOTH; c2.gridx = 3; c2.gridy = 1; c2.weightx = 0.5; c2.weighty = 1; c2.gridheight=21;	
				c2.gridwidth=1;					
				tab2.add(scrlOut,c2);	
			CSCbtnSave = new JButton("Export script to disk");
			if(!trial)CSCbtnSave.setActionCommand("CSCbtnSave");
			else
			{
				CSCbtnSave.setText("Export script to disk (LOCKED IN TRIAL)");
				CSCbtnSave.setActionCommand("CSCbtnSave_trial");
				CSCbtnSave.setEnabled(false);
			}
				CSCbtnSave.addActionListener(this);
				c2.fill = GridBagConstraints.NONE; c2.anchor = GridBagConstraints.LAST_LINE_END;	
				c2.gridx = 3; c2.gridy = 23;
				c2.weightx = 0; c2.weighty = 0;
				c2.gridheight=0; c2.gridwidth=1;	
				tab2.add(CSCbtnSave,c2);	

				/* TAB 3 / DI-PARTICLE */	
		GridBagConstraints c3 = new GridBagConstraints(); 
		/* LEFT INDEX OPTIONS */
		JLabel DIlbl44 = new JLabel("  Index options:");
			c3.anchor = GridBagConstraints.LINE_START; c3.gridx = 0; c3.gridy = 0;
			tab3.add(DIlbl44,c3);
		JButton DIbtnChooseDir = new JButton("Choose directory");
			DIbtnChooseDir.setActionCommand("DIbtnChooseDir");
			DIbtnChooseDir.addActionListener(this);								
			c3.gridx = 0; c3.gridy = 1;		
			tab3.add(DIbtnChooseDir,c3);
		DItxtIndexPath = new JTextField("", 10);										
			c3.gridx = 1; c3.gridy = 1;								
			tab3.add(DItxtIndexPath,c3);
		JLabel DIlbl1 = new JLabel("  Include subdirectories:");
			c3.gridx = 0; c3.gridy = 2;	
			tab3.add(DIlbl1,c3);
		DIchkSubfolders = new JCheckBox("");
			DIchkSubfolders.setSelected(true);
			c3.gridwidth=2;
			c3.gridx = 1; c3.gridy = 2;										
			tab3.add(DIchkSubfolders,c3);	
		JLabel DIlbl2 = new JLabel("  Return:");
			c3.gridx = 0; c3.gridy = 3;
			tab3.add(DIlbl2,c3);	
		DIradioFN = new JRadioButton("file/folder names");
			DIradioFN.addActionListener(this);
			DIradioFN.setSelected(true);
			c3.gridy = 4;				
			tab3.add(DIradioFN,c3);	
		DIradioFolders = new JRadioButton("full paths + names");
			DIradioFolders.addActionListener(this);
			c3.gridy = 5;				
			tab3.add(DIradioFolders,c3);	
		DIradioParFolders = new JRadioButton("partial paths + names");
			DIradioParFolders.addActionListener(this);
			c3.gridy = 6;				
			tab3.add(DIradioParFolders,c3);	
		ButtonGroup DIradioGroup = new ButtonGroup();
			DIradioGroup.add(DIradioFN);
			DIradioGroup.add(DIradioFolders);
			DIradioGroup.add(DIradioParFolders);	
		JLabel DIlbl3 = new JLabel("  Separate entries with:");
			c3.gridy = 7;							
			tab3.add(DIlbl3,c3);	
		DIradioSepLine = new JRadioButton("line break");
			DIradioSepLine.addActionListener(this);
			DIradioSepLine.setSelected(true);
			c3.gridy = 8;					
			tab3.add(DIradioSepLine,c3);	
		DIradioSepChar = new JRadioButton("character(s):");
			DIradioSepChar.addActionListener(this);
			c3.gridy = 9;
			c3.gridwidth=1;
			tab3.add(DIradioSepChar,c3);	
		ButtonGroup DIradioGroup2 = new ButtonGroup();
			DIradioGroup2.add(DIradioSepLine);
			DIradioGroup2.add(DIradioSepChar);	
		DItxtSep = new JTextField(",", 4);										
			c3.gridx = 1; c3.gridy = 9;								
			tab3.add(DItxtSep,c3);
		JLabel DIlbl33 = new JLabel("  List files");
			c3.gridx = 0; c3.gridy = 10;	
			tab3.add(DIlbl33,c3);
		DIchkInclFiles = new JCheckBox("");
			DIchkInclFiles.setSelected(true);
			c3.gridx = 1; c3.gridy = 10;										
			tab3.add(DIchkInclFiles,c3);	
		JLabel DIlbl4 = new JLabel("  List folders");
			c3.gridx = 0; c3.gridy = 11;	
			tab3.add(DIlbl4,c3);
		DIchkInclFolders = new JCheckBox("");
			DIchkInclFolders.setSelected(true);
			c3.gridx = 1; c3.gridy = 11;										
			tab3.add(DIchkInclFolders,c3);	
		JButton DIbtnIndex = new JButton("Index directory");
			DIbtnIndex.setActionCommand("DIbtnIndex");
			DIbtnIndex.addActionListener(this);
			c3.fill = GridBagConstraints.HORIZONTAL;
			c3.gridx = 0; c3.gridy = 12; c3.gridwidth=2;										
			tab3.add(DIbtnIndex,c3);
		c3.gridwidth=1;
		JLabel blank01 = new JLabel("  ");
			c3.gridx = 0; c3.gridy = 13;									
			tab3.add(blank01,c3);	
		JLabel DIlbl434 = new JLabel("  Create options:");
			c3.gridx = 0; c3.gridy = 14;									
			tab3.add(DIlbl434,c3);	
		JButton DIbtnChooseCreateDir = new JButton("Choose target dir");
			if(!trial)DIbtnChooseCreateDir.setActionCommand("DIbtnChooseCreateDir");
			else
			{
				DIbtnChooseCreateDir.setActionCommand("DIbtnChooseCreateDir_trial");
				DIbtnChooseCreateDir.setEnabled(false);
			}
			DIbtnChooseCreateDir.addActionListener(this);
			c3.gridx = 0; c3.gridy = 15;	
			tab3.add(DIbtnChooseCreateDir,c3);
		DItxtCreatePath = new JTextField("", 10);
			if(trial)
			{
				// In trial mode a second, locked field replaces the one just created before
				// anything is added to the layout, so only the locked field appears and is
				// referenced afterwards.
				DItxtCreatePath = new JTextField("LOCKED IN TRIAL", 10);
				DItxtCreatePath.setEditable(false);
				DItxtCreatePath.setEnabled(false);
			}
			c3.gridx = 1; c3.gridy = 15;
			tab3.add(DItxtCreatePath,c3);						
		JButton DIbtnCreate = new JButton("Create directory structure at target");
		if(!trial)DIbtnCreate.setActionCommand("DIbtnCreate");
			else
			{
				DIbtnCreate.setActionCommand("DIbtnCreate_trial");
				DIbtnCreate.setEnabled(false);
			}
			DIbtnCreate.addActionListener(this);
			c3.fill = GridBagConstraints.HORIZONTAL;
			c3.gridx = 0; c3.gridy = 16; c3.gridwidth=2;
			tab3.add(DIbtnCreate,c3);
		DItxtOutput = new JTextArea("", 1, 1);
			if(trial)
			{
				// Same replacement as for DItxtCreatePath: the trial area is created before the
				// scroll pane wraps it, so the scroll pane shows the locked area.
				DItxtOutput = new JTextArea("This text field is freely editable in the full version.", 1, 1);
				DItxtOutput.setEditable(false);
				DItxtOutput.setEnabled(false);
			}
		JScrollPane DIscrlOut = new JScrollPane(DItxtOutput, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			c3.fill = GridBagConstraints.BOTH; c3.gridx = 2; c3.gridy = 0; c3.weightx = 0.5; c3.weighty = 1; c3.gridheight=20;	
			c3.gridwidth=1;					
			tab3.add(DIscrlOut,c3);		
		
		/* TAB 4 / README */	
		GridBagConstraints c4 = new GridBagConstraints();
		/* LEFT README TEXT */
		JTextArea ABtxtArea = new JTextArea("EDL Spy\nby Sam Example\nhttp://edlspy.example\n\nVersion: Beta 0.8.0 2014-04-29 \n\n\nLearn the basics of EDL Spy in just three minutes with this video tutorial:\nhttp://www.vimeo.com/exampleuser/edlspyquickstart\n\n\n*** Get file names from list ***\nSearches for file names in an EDL or other plain text (one file name per line) and returns the results as a list.\n\n*** Search & consolidate files ***\nSearches for a list of file names or foldernames on your harddrive. " +
						"Returns script code to create .bat or .sh files which copy found files to a new location when executed.\n\n*** Index & create directories ***\nCreates a plain text list of file- and/or folder-names from a specified folder and its subfolders." +
						" You can also create an empty directory structure at a specified location here.");
		ABtxtArea.setEditable(false);
		ABtxtArea.setLineWrap(true);
		JScrollPane ABscrlArea = new JScrollPane(ABtxtArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		c4.fill = GridBagConstraints.BOTH; c4.weightx = 1; c4.weighty = 1;
		c4.gridx = 0; c4.gridy = 0;
		tab4.add(ABscrlArea, c4);
		
		/* CHECK ON WHICH OS THIS IS RUNNING & SET DEFAULT FILETYPE SETTINGS */
		String OScheck = System.getProperty("os.name").toLowerCase();
		// The OS sets the initial script type and copy command. Windows gets a .bat script with
		// copy; everything else gets a shell script with cp -n -v, where -n skips files that
		// already exist at the destination and -v prints each copy.
		if ((OScheck.indexOf("win") >= 0))
	      {
			currentOS = "win";
			radioBAT.setSelected(true);
			txtCopyCmd.setText("copy");
	      }
	      else
	      {
	    	  currentOS = "mac";
	    	  radioSH.setSelected(true);
	    	  txtCopyCmd.setText("cp -n -v");
	      }
		
		/* WINDOWLISTENER */
        frame.addWindowListener(this);
		
        // auto=1 makes loadConfig stay silent when defaults.edlspy is missing and mark the window
        // title when it loads. The relative name resolves against the working directory, where
        // "autoConfig" also writes it.
        if(!trial)loadConfig(new File("defaults.edlspy"),1);
	};
 /* END OF EDL_SPY();*/
	
	private static void createAndShowGUI()
	{
		// Creates the frame first because the EDL_Spy constructor registers itself on the static
		// frame, then attaches the static menu bar the constructor built. The default close
		// operation does nothing, so the window listener can ask before exiting. The window is
		// sized 100 pixels smaller than the screen in each direction.
		JFrame.setDefaultLookAndFeelDecorated(true);
		frame = new JFrame("EDL Spy - Beta v0.8.0");
		if(trial)frame.setTitle("EDL Spy - TRIAL (Beta v0.8.0)");
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		EDL_Spy appPane = new EDL_Spy();
		appPane.setOpaque(true);
		frame.setJMenuBar(menuBar);
		frame.setContentPane(appPane);
		frame.setSize(screenSize.width-100, screenSize.height-100);
		frame.setVisible(true);
	}
	
	/**
	 * The Mac menu-bar property is set before any Swing class is used so that it takes effect. The
	 * GUI is then built on the event dispatch thread through invokeLater.
	 */
	public static void main(String[] args) 
	{
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
		      createAndShowGUI();
		    };
		});
	}
	
	/**
	 * Single dispatcher for all wired components. Each block tests one action command string, and
	 * the blocks are independent ifs, so only the block whose command matches runs. Script
	 * generation is handed to a thread so the event thread stays free to receive the abort
	 * command.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		/* COMBO TAB 1 */
		if ("comboBoxChanged".equals(e.getActionCommand()))
	    {
			// The combo box sends "comboBoxChanged". Presets 1 to 7, 10 and 11 overwrite every Tab
			// 1 option, so nothing from the earlier setup survives. The delete counts usually
			// equal the marker lengths, so the markers themselves are cut off each result.
			switch(EDLcomboPresets.getSelectedIndex())
	        {
				// Starting before character 1 and ending at "eol" returns each whole line, trimmed
				// of surrounding spaces.
				case 1://Gets whole lines from input, similar to copying
							EDLradioBegAt.setSelected(true);
							EDLradioEndAt.setSelected(true);
							EDLchkCase.setSelected(false);
							EDLtxtBeg.setText("");
							EDLtxtBegAt.setText("1");
							EDLtxtBegNr.setText("0");
							EDLtxtEnd.setText("");
							EDLtxtEndAt.setText("eol");
							EDLtxtEndNr.setText("0");
							EDLtxtDelBeg.setText("0");
							EDLtxtDelEnd.setText("0");
							EDLtxtAddBeg.setText("");
							EDLtxtAddEnd.setText("");
							EDLchkRemSpaces.setSelected(true);
							EDLtxtFixed.setText("0");
							EDLtxtLineStartWith.setText("");
							EDLchkCaseLine.setSelected(false);
							EDLtxtFind.setText("");
							EDLtxtReplace.setText("");	   	            
					break;
					case 2://EDL CLIP NAMEs
						EDLradioBegWith.setSelected(true);
						EDLradioEndAt.setSelected(true);
						EDLchkCase.setSelected(false);
						EDLtxtBeg.setText("CLIP NAME:");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText("");
						EDLtxtEndAt.setText("eol");
						EDLtxtEndNr.setText("0");  
						// "CLIP NAME:" is 10 characters, and the begin-with-string search returns
						// text starting at the marker. Deleting 10 leaves only what follows the
						// marker, and the spaces after the colon are then trimmed.
						EDLtxtDelBeg.setText("10");
						EDLtxtDelEnd.setText("0");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("");
						EDLtxtReplace.setText(""); 
					break;
					case 3://EDL SOURCE FILEs
						EDLradioBegWith.setSelected(true);
						EDLradioEndAt.setSelected(true);
						EDLchkCase.setSelected(false);
						EDLtxtBeg.setText("SOURCE FILE:");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText("");
						EDLtxtEndAt.setText("eol");
						EDLtxtEndNr.setText("0");  
						// "SOURCE FILE:" is 12 characters long, so deleting 12 characters removes
						// exactly the marker.
						EDLtxtDelBeg.setText("12");
						EDLtxtDelEnd.setText("0");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("");
						EDLtxtReplace.setText("");
					break;
					case 4://EDL CMX3600 REEL IDs
						EDLradioBegAt.setSelected(true);
						EDLradioEndWith.setSelected(true);
						EDLchkCase.setSelected(true);
						EDLtxtBeg.setText("");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						// End marker " V" with case sensitivity on. The end-with-string search
						// includes the marker in the result, and deleting 2 characters from the
						// end removes it.
						EDLtxtEnd.setText(" V");
						EDLtxtEndAt.setText("0");
						EDLtxtEndNr.setText("0");  
						EDLtxtDelBeg.setText("4");
						EDLtxtDelEnd.setText("2");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);	
						EDLtxtFind.setText("");
						EDLtxtReplace.setText("");		
					break;
					case 5://EDL FILE32 REEL IDs
						EDLradioBegAt.setSelected(true);
						EDLradioEndWith.setSelected(true);
						EDLchkCase.setSelected(true);
						EDLtxtBeg.setText("");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText(" V");
						EDLtxtEndAt.setText("0");
						EDLtxtEndNr.setText("0");  
						EDLtxtDelBeg.setText("6");
						EDLtxtDelEnd.setText("2");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);	
						EDLtxtFind.setText("");
						EDLtxtReplace.setText("");		
					break;
					case 6://XML PATHURL PREVIEW
						EDLradioBegWith.setSelected(true);
						EDLradioEndWith.setSelected(true);
						EDLchkCase.setSelected(false);
						EDLtxtBeg.setText("/");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						// The begin search finds the last "/" before "</pathurl>", so the cut runs
						// from that slash to the tag. Deleting 1 from the start drops the slash
						// and 10 from the end drops the 10-character closing tag, leaving the file
						// name; "%20" is then turned back into a space.
						EDLtxtEnd.setText("</pathurl>");
						EDLtxtEndAt.setText("0");
						EDLtxtEndNr.setText("0");  
						EDLtxtDelBeg.setText("1");
						EDLtxtDelEnd.setText("10");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("%20");
						EDLtxtReplace.setText(" ");		
					break;
					case 7://XML <name> PREVIEW
						EDLradioBegWith.setSelected(true);
						EDLradioEndWith.setSelected(true);
						EDLchkCase.setSelected(false);
						EDLtxtBeg.setText("<name>");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText("</name>");
						EDLtxtEndAt.setText("0");
						EDLtxtEndNr.setText("0");  
						// 6 and 7 are the lengths of "<name>" and "</name>", so both tags are cut
						// from each result.
						EDLtxtDelBeg.setText("6");
						EDLtxtDelEnd.setText("7");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("%20");
						EDLtxtReplace.setText(" ");		
					break;
					// Cases 8 and 9 touch only Find and Replace, so they extend whichever preset
					// was applied before them.
					case 8://FIND mov RDC
						EDLtxtFind.setText(".mov");
						EDLtxtReplace.setText(".RDC");
					break;
					case 9://FIND _001 mov RDC
						EDLtxtFind.setText("_001.mov");
						EDLtxtReplace.setText(".RDC");
					break;
					case 10://process "Not found" results from tab 2 log
						EDLradioBegAt.setSelected(true);
						EDLradioEndAt.setSelected(true);
						EDLchkCase.setSelected(false);
						EDLtxtBeg.setText("");
						// Tab 2 logs missing items as Not found: "item". The text up to and
						// including the opening quote is 12 characters, so starting before
						// character 13 skips it. Deleting 1 from the end removes the closing
						// quote, and the line filter keeps only lines starting with "Not".
						EDLtxtBegAt.setText("13");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText("");
						EDLtxtEndAt.setText("eol");
						EDLtxtEndNr.setText("0");  
						EDLtxtDelBeg.setText("0");
						EDLtxtDelEnd.setText("1");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("Not");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("");
						EDLtxtReplace.setText("");
						// Presets 10 and 11 also copy the Tab 2 log into the input area, replacing
						// what was there.
						EDLtxtInput.setText(CSCtxtLog.getText());
					break;
					case 11://process "Matched" results from tab 2 log
						EDLradioBegWith.setSelected(true);
						EDLradioEndAt.setSelected(true);
						EDLchkCase.setSelected(false);
						// Partial-name matches are logged as Matched "item" to "file". The begin
						// marker (quote, " to ", quote) is 6 characters, so deleting 6 leaves the
						// file name plus its closing quote, which the 1-character end deletion
						// removes.
						EDLtxtBeg.setText("\" to \"");
						EDLtxtBegAt.setText("1");
						EDLtxtBegNr.setText("0");
						EDLtxtEnd.setText("");
						EDLtxtEndAt.setText("eol");
						EDLtxtEndNr.setText("0");  
						EDLtxtDelBeg.setText("6");
						EDLtxtDelEnd.setText("1");
						EDLtxtAddBeg.setText("");
						EDLtxtAddEnd.setText("");
						EDLchkRemSpaces.setSelected(true);
						EDLtxtFixed.setText("0");
						EDLtxtLineStartWith.setText("Matched");
						EDLchkCaseLine.setSelected(false);
						EDLtxtFind.setText("");
						EDLtxtReplace.setText("");
						EDLtxtInput.setText(CSCtxtLog.getText());
					break;
					default:
					break;
	        }
	     }	
		
		/* EDLbtnLoad (TAB 1) */
		if ("EDLbtnLoad".equals(e.getActionCommand()))
        {
	    	// Remembered paths are files, so the chooser opens in their parent folder. On a Mac
	    	// with no history it starts at /Volumes/, where mounted drives appear. An empty
	    	// remembered path has a null parent, so new File throws, and the catch falls back to
	    	// the chooser's default directory.
	    	String openDirReal = new File(lastEDLDir).getParent();
	    	if((currentOS == "mac" && lastEDLDir.equals("")) || lastEDLDir.equals("/Volumes/")) 
	    	{
	    		lastEDLDir ="/Volumes/";
	    		openDirReal = lastEDLDir;
	    	}
	    	chooser = new JFileChooser(); 
	    	try
		    {
		        chooser.setCurrentDirectory(new File(openDirReal));
		    } 
		    catch (Throwable t)
		    {
		        chooser.setCurrentDirectory(null);
		    }
	    	chooser.setDialogTitle("Choose EDL or other text file");
      
		    chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    chooser.setAcceptAllFileFilterUsed(false);	
			    
            if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            { 
            	try
            	{
            		// Scanner drops line terminators, so each line is re-appended with the
            		// platform separator. The area is cleared first, so a load replaces the text
            		// instead of adding to it.
            		String NL = System.getProperty("line.separator");
            		Scanner scanner = new Scanner(new FileInputStream(chooser.getSelectedFile()));
            		EDLtxtInput.setText(null);
            		try 
            		{
            			while (scanner.hasNextLine())
            			{
            				EDLtxtInput.append(scanner.nextLine()+NL);
            			}
            		}
            		finally
            		{
            			scanner.close();
            		}
		    		// The full file path is remembered, not its folder, which matches the
		    		// getParent call at the next open.
		    		lastEDLDir = chooser.getSelectedFile().toString();
            	}
        		catch(FileNotFoundException e1)
        		{
        			JOptionPane.showMessageDialog(EDL_Spy.this, "Could not open the file:\n"+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
        		}
            }	    
        }
		
		/* btnSearch ADD SEARCH PATH (TAB 2) */
		if ("btnSearch".equals(e.getActionCommand()))
        {
			String openDirReal = new File(lastSearchDir).getParent();
			if((currentOS == "mac" && lastSearchDir.equals("")) || lastSearchDir.equals("/Volumes/")) 
			{
				lastSearchDir ="/Volumes/";
				openDirReal = lastSearchDir;
			}
			chooser = new JFileChooser(); 
			try
			{
				chooser.setCurrentDirectory(new File(openDirReal));
			} 
			catch (Throwable t)
			{
				chooser.setCurrentDirectory(null);
			}
		    chooser.setDialogTitle("choose folder to search in");		   
		    chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
		    chooser.setAcceptAllFileFilterUsed(false);
		    
            if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            { 
            	// Choosing a file instead of a folder adds the folder the chooser is showing, so
            	// the search root is always a directory path.
            	if (chooser.getSelectedFile().isDirectory())
            	{
            		txtSearchPath.setText(txtSearchPath.getText()+chooser.getSelectedFile()+"\n");   
            		lastSearchDir = chooser.getSelectedFile().toString();
            	}
            	else if (chooser.getSelectedFile().isFile())
            	{
            		txtSearchPath.setText(txtSearchPath.getText()+chooser.getCurrentDirectory()+"\n");
            		lastSearchDir = chooser.getCurrentDirectory().toString();
            	}	    
            }
        }
		
		/* btnCopy SET DESTINATION PATH (TAB 2)  */
		if ("btnCopy".equals(e.getActionCommand()))
        {
			String openDirReal = new File(lastDestDir).getParent();
			if((currentOS == "mac" && lastDestDir.equals("")) || lastDestDir.equals("/Volumes/")) 
			{
				lastDestDir ="/Volumes/";
				openDirReal = lastDestDir;
			}
			chooser = new JFileChooser(); 
			try
			{
				chooser.setCurrentDirectory(new File(openDirReal));
			} 
			catch (Throwable t)
			{
				chooser.setCurrentDirectory(null);
			}
		    chooser.setDialogTitle("choose destination folder");		   
		    chooser.setFileSelectionMode( JFileChooser.FILES_AND_DIRECTORIES );
		    chooser.setAcceptAllFileFilterUsed(false);
		    
		    if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            { 
		    	if (chooser.getSelectedFile().isDirectory())
            	{
		    		txtCopyPath.setText(""+chooser.getSelectedFile() );
            		lastDestDir = chooser.getSelectedFile().toString(); 
            	}
            	else if (chooser.getSelectedFile().isFile())
            	{
            		txtCopyPath.setText(""+chooser.getCurrentDirectory() );
            		lastDestDir = chooser.getCurrentDirectory().toString(); 
            	}	            		    
            }
        }
		
		/* CSCbtnSave EXPORT SCRIPT (TAB 2)  */
		if ("CSCbtnSave".equals(e.getActionCommand()))
        {
			String openDirReal = new File(lastDestDir).getParent();
			if((currentOS == "mac" && lastDestDir.equals("")) || lastDestDir.equals("/Volumes/")) 
			{
				lastDestDir ="/Volumes/";
				openDirReal = lastDestDir;
			}
			chooser = new JFileChooser(); 
			try
			{
				chooser.setCurrentDirectory(new File(openDirReal));
			} 
			catch (Throwable t)
			{
				chooser.setCurrentDirectory(null);
			}
		    chooser.setDialogTitle("Save file as");		   
		    chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    // The proposed file name follows the selected script type. The text is written exactly
		    // as it appears in the output area.
		    if(radioBAT.isSelected())
		    	chooser.setSelectedFile(new File("myCopyScript.bat"));
		    else
		    	chooser.setSelectedFile(new File("myCopyScript.sh"));
		    chooser.setAcceptAllFileFilterUsed(false);
		    
		    if (chooser.showSaveDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            {
		    	try
		        {
		    		// FileWriter overwrites an existing file with the chosen name without asking.
		    		PrintWriter out = new PrintWriter(new FileWriter(chooser.getSelectedFile()));
		    		out.print(CSCtxtOutput.getText());
		    		out.close();
		    	}
		    	catch(IOException e1)
		    	{
		    		JOptionPane.showMessageDialog(EDL_Spy.this, "Could not save the script:\n"+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
		    	}
            }
			
        }
		
		/* CSCbtnRun RUN SCRIPT / BAT  (TAB 2) */
		if ("CSCbtnRun".equals(e.getActionCommand()))
        {
			// The progress watcher starts before the script launches. It uses the destination
			// field and the byte total from the last script generation, so without a generation
			// its target is just the folder's present size.
			new newWatchfolderThread().start();
								
			String OSext = ".bat";
			
			if(currentOS == "mac")
				OSext = ".command";
	   	    
			// The temporary script is created in the working directory with the current
			// milliseconds in its name. A final line is appended that deletes the script file
			// itself after its copy commands have run.
			File tempFile = new File("EDLSpy_temp"+System.currentTimeMillis()+OSext);
			
	   	    try
			{
		    	BufferedWriter out = new BufferedWriter(new FileWriter(tempFile));
	   	    	
	   	    	if(currentOS == "mac")
	   	    	{
	   	    		out.write(CSCtxtOutput.getText()+"\nrm \""+tempFile.getAbsolutePath()+"\"");
	   	    	}
	   	    	else if (currentOS == "win")
	   	    	{
	   	    		out.write(CSCtxtOutput.getText()+"\ndel \""+tempFile.getAbsolutePath()+"\"");
	   	    	}
	    		
	    		out.close();  
	    		
	    		if (currentOS == "win")
	    		{	    			
	    			// start takes its first quoted argument as a window title, so an empty title
	    			// is passed before the script path. cmd /c returns as soon as start has opened
	    			// the new console.
	    			String[] execCmd = {"cmd","/c","start","",tempFile.getAbsolutePath()};
	    			Runtime.getRuntime().exec(execCmd);
	    		}
	    		else if (currentOS == "mac")
	    		{
	    			// The script is made executable for its owner, then open hands the .command
	    			// file to the system, which runs it in a terminal window. Neither process is
	    			// waited for.
	    			String[] chmodCmd = {"chmod","u+x",tempFile.getAbsolutePath()};
	    			String[] execCmd = {"open",tempFile.getAbsolutePath()};
	    			Runtime.getRuntime().exec(chmodCmd);
	    			Runtime.getRuntime().exec(execCmd);
	    		}	    		
	    	}
	    	catch(IOException e1)
	    	{
	    		JOptionPane.showMessageDialog(EDL_Spy.this, "Could not run the script:\n"+e1.getMessage(), "Error!", JOptionPane.ERROR_MESSAGE);
	    	}
	    }
		
		/* btnCreateScript  COPY-SCRIPT  (TAB 2) */
		if ("btnCreateScript".equals(e.getActionCommand()))
        {
			new newScriptThread().start();
        }
		
		/* btnAbortScript ABORT COPY-SCRIPT (TAB 2) */
		if ("btnAbortScript".equals(e.getActionCommand()))
        {
			abortSearch = true;
        }
		
		/* EDLbtnSearch PREVIEW SEARCH (TAB 1) */
		if ("EDLbtnSearch".equals(e.getActionCommand()))
        {
		
			// Preview search: for each input line it finds an item by an end rule and a start
			// rule, cuts it out, trims and edits it, and writes the non-empty results to the
			// preview area, one per line. An invalid number shows a message and resets its field,
			// and the value used for this run stays 0.
			EDLtxtInputCheck.setText(null);
			int start = 0;
			int end = 0;
			String tempString = "";
			String compareString = "";
			String resultString = "";
			String begString = EDLtxtBeg.getText();
			String endString = EDLtxtEnd.getText();
			int begLength = begString.length();
			int endLength = endString.length();
			int readStart = 0;
			int readStop = 0;
			int fixedLength = 0;
			try
			{
				fixedLength = Integer.parseInt(EDLtxtFixed.getText());
			}
			catch(NumberFormatException e1)
			{
				JOptionPane.showMessageDialog(EDL_Spy.this, "<Minimum # of chars from end to start> must be an interger (i.e. full number).", "Integers only!", JOptionPane.ERROR_MESSAGE);
				EDLtxtFixed.setText("0");
			}
			
			int begAt = 0;
			if(EDLradioBegAt.isSelected())
			{
				try
				{
					// The field is 1-based and the code is 0-based: "before char #1" becomes index
					// 0, the start of the line.
					begAt = Integer.parseInt(EDLtxtBegAt.getText())-1;
				}
				catch(NumberFormatException e1)
				{
					JOptionPane.showMessageDialog(EDL_Spy.this, "<before char #> must be an interger (i.e. full number) of 1 or higher.", "Integers above 0 only!", JOptionPane.ERROR_MESSAGE);
					EDLtxtBegAt.setText("1");
				}
				
				// A value below 1 only triggers the message. begAt keeps the entered value minus
				// one, and the later substring call then throws for each line, so those lines are
				// skipped.
				if(begAt+1 < 1)
				{
					JOptionPane.showMessageDialog(EDL_Spy.this, "<before char #> must be an interger (i.e. full number) of 1 or higher.", "Integers above 0 only!", JOptionPane.ERROR_MESSAGE);
					EDLtxtBegAt.setText("1");
				}
			}
			
			int endAt = 0;
			int lineStartLength = EDLtxtLineStartWith.getText().length();
			
			int begNr = 0;
			if(EDLradioBegNr.isSelected())
			{
				try
				{
					begNr = Integer.parseInt(EDLtxtBegNr.getText());
				}
				catch(NumberFormatException e1)
				{
					JOptionPane.showMessageDialog(EDL_Spy.this, "<# chars before end> must be an interger (i.e. full number).", "Integers only!", JOptionPane.ERROR_MESSAGE);
					EDLtxtBegNr.setText("1");
				}
			}
			int endNr = 0;
			if(EDLradioEndNr.isSelected())
			{
				try
				{
					endNr = Integer.parseInt(EDLtxtEndNr.getText());
				}
				catch(NumberFormatException e1)
				{
					JOptionPane.showMessageDialog(EDL_Spy.this, "<# chars after start> must be an interger (i.e. full number).", "Integers only!", JOptionPane.ERROR_MESSAGE);
					EDLtxtEndNr.setText("0");
				}
			}
				
			Boolean matchFound = false;
			Boolean matchLine = true;		
			// Lines are read by their offsets in the text area. Every line but the last includes
			// its trailing newline, which is removed below so it never becomes part of a result.
			for (int j=0;j<EDLtxtInput.getLineCount();j++)
			{
				try 
				{
					start = EDLtxtInput.getLineStartOffset(j);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				try 
				{
					end  = EDLtxtInput.getLineEndOffset(j);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				try 
				{
					tempString = EDLtxtInput.getText(start, end-start);
					if(tempString.length()>0)
					{
						if( tempString.substring(tempString.length()-1).equals("\n") )
						{
							tempString=tempString.substring(0,tempString.length()-1);
						}	
					}		
				}
				catch(BadLocationException e1)
				{}
					
				readStart=0;
				readStop=0;
				matchFound = false;

				// The end position is recomputed per line because "eol" means the length of this
				// line. A number is used as the exclusive end index, so "after char #5" keeps
				// characters 1 to 5.
				if(EDLradioEndAt.isSelected())
				{
					if(EDLtxtEndAt.getText().equalsIgnoreCase("EOL"))
						endAt=tempString.length();
					else
					{
						try
						{
							endAt=Integer.parseInt(EDLtxtEndAt.getText());
						}
						catch(NumberFormatException e1)
						{
							JOptionPane.showMessageDialog(EDL_Spy.this, "<after char # (EOL=last)> must be an interger (i.e. full number) or the exact string \"EOL\" (without the quotes).", "Integers or \"EOL\"only!", JOptionPane.ERROR_MESSAGE);
							EDLtxtEndAt.setText("0");
						}
					}
				}

				// a line shorter than the line filter cannot start with it
				String lineStart = "";
				// With an empty line filter, lineStart stays empty and equals the empty filter
				// text, so every line matches. A non-empty filter compares the line's first
				// characters with or without case; a line shorter than the filter never matches.
				matchLine = false;
				if(lineStartLength != 0 && tempString.length() >= lineStartLength)
				{
					lineStart = tempString.substring(0, lineStartLength);
				}
				
				if(EDLchkCaseLine.isSelected())
				{
					if(lineStart.equals(EDLtxtLineStartWith.getText()))
						matchLine=true;
				}
				else
				{
					if(lineStart.equalsIgnoreCase(EDLtxtLineStartWith.getText()))
						matchLine=true;
				}
		
				if(matchLine)
				{
					if(EDLradioEndAt.isSelected())
					{	
						readStop = endAt;
					}
					else if(EDLradioEndWith.isSelected())
					{
						// Scans left to right and stops at the first occurrence of the end marker.
						// readStop points just past the marker, so the marker is part of the cut.
						// Example: in "A001 V C" with " V" the hit is at 4 and readStop is 6.
						for (int h=0;h<(tempString.length()-endLength+1);h++)
						{
							compareString = tempString.substring(h, (h+endLength));
	
							if(!EDLchkCase.isSelected())
							{
								if(compareString.equalsIgnoreCase(endString))
								{
									readStop = (h+endLength);
									break;
								}
							}
							else
							{
								if(compareString.equals(endString))
								{
									readStop = (h+endLength);
									break;
								}
							}
						}
					}
					
					// A readStop of 0 means no end was found, or an end position of 0 was asked
					// for, so no start is looked for. The chars-after-start option is handled
					// separately below because it derives the end from the start.
					if (readStop > 0)
					{
						if(EDLradioBegAt.isSelected())
						{
							readStart = begAt;
							matchFound = true;
						}
						
						// Counts back from the beginning of the end marker: readStop 6 with a
						// 2-character end marker and 4 chars before end gives readStart 0.
						if(EDLradioBegNr.isSelected())
						{
							readStart = (readStop-endLength-begNr);
							matchFound = true;
						}
						else if(EDLradioBegWith.isSelected())
						{
							// Searches backwards for the start marker, beginning fixedLength
							// characters before the end marker, so the start marker nearest the
							// end wins and short gaps can be skipped. Positions where the marker
							// would begin before index 0 throw and are ignored, so the loop just
							// runs down to 0.
							for (int k=(readStop-endLength-fixedLength);k>=0;k--)
							{
								try
								{
									compareString= tempString.substring(k-begLength, k);
	 
									if(!EDLchkCase.isSelected())
									{
										if(compareString.equalsIgnoreCase(begString))
										{
											readStart=(k-begLength);
											matchFound = true;
											break;
										}
									}
									else
									{
										if(compareString.equals(begString))
										{
											readStart=(k-begLength);
											matchFound = true;
											break;
										}
									}
									
								}
								catch(StringIndexOutOfBoundsException e1)
								{}
							}
						}					
					}
					
					// Chars-after-start derives the end from the start. With a start marker, its
					// first occurrence from the left becomes readStart and the end lies endNr
					// characters past the marker. With a fixed start position, the window runs
					// from begAt to begAt+endNr.
					if(EDLradioEndNr.isSelected())
					{
						if(!EDLradioBegAt.isSelected())
						{
							for (int g=0;g<tempString.length();g++)
							{
								try
								{
									compareString = tempString.substring(g, (g+begLength));
										
									if(!EDLchkCase.isSelected())
									{
										if(compareString.equalsIgnoreCase(begString))
										{
											readStart = g;
											readStop = g+begLength+endNr;
											matchFound = true;
											break;
										}
									}
									else
									{
										if(compareString.equals(begString))
										{
											readStart = g;
											readStop = g+begLength+endNr;
											matchFound = true;
											break;
										}
									}
								}
								catch(StringIndexOutOfBoundsException e1)
								{}
							}
						}
						else
						{
							readStart = begAt;
							readStop = begAt+endNr;
							matchFound = true;
						}
					}				
				}
				
				// The delete counts move both cut points inwards. For "* FROM CLIP NAME: shot_010"
				// with the CLIP NAME preset, readStart 7 plus 10 gives 17, and the cut " shot_010"
				// is then trimmed to "shot_010".
				if (matchFound && tempString.length()>0)
				{
					try
					{
						resultString = tempString.substring((readStart+(Integer.parseInt(EDLtxtDelBeg.getText()))), (readStop-(Integer.parseInt(EDLtxtDelEnd.getText())) ));
					}
					catch(NumberFormatException e1)
					{
						JOptionPane.showMessageDialog(EDL_Spy.this, "<Delete # of chars from start/end> must be intergers (i.e. full numbers).", "Integers only!", JOptionPane.ERROR_MESSAGE);
						EDLtxtDelBeg.setText("0");
						EDLtxtDelEnd.setText("0");
						// A bad delete count stops the whole preview after resetting both fields,
						// while a cut that falls outside the line only skips that line.
						break;
					}
					catch(StringIndexOutOfBoundsException e1)
					{
						continue;
					}
					
					// Leading and trailing spaces are counted first. The trailing count is skipped
					// when the whole result is spaces, so trimming such a result gives an empty
					// string instead of overlapping bounds.
					int beforeSpaces = 0;
					int afterSpaces = 0;
					for(int s=0;s<resultString.length();s++)
					{
						if(resultString.substring(s, s+1).equals(" "))
							beforeSpaces++;
						else
							break;
					}	
					if(beforeSpaces < resultString.length())
					{
						for(int s=resultString.length();s>0;s--)
						{
							if(resultString.substring(s-1, s).equals(" "))
								afterSpaces++;
							else
								break;
						}
					}
					
					
	
					if(EDLchkRemSpaces.isSelected())
						resultString= resultString.substring(beforeSpaces,(resultString.length()-afterSpaces));
					
					// Prefix and suffix are added after trimming, so spaces inside them are kept.
					resultString = EDLtxtAddBeg.getText()+resultString+EDLtxtAddEnd.getText();
					
					String findTxt = EDLtxtFind.getText();
			    	String replaceTxt = EDLtxtReplace.getText();
			    	Stack<Integer> srFinds = new Stack<Integer>();
			    	int srFindCounter = 0;
			    	String srString = resultString;
	
			    	// Hits are collected left to right without overlap, jumping past each one
			    	// found: in "aaaa" with "aa" the hits are 0 and 2. The search runs on the text
			    	// after the prefix and suffix were added, so those can be replaced too.
			    	if(findTxt.length()>0 && findTxt.length()<=resultString.length())
			    	{
			    		for(int x=0; x+findTxt.length()<=resultString.length(); x++)
			    		{	    	
			    			if(resultString.substring(x, x+findTxt.length()).equals(findTxt))
			    			{
			    				srFinds.push(x);
			    				x=x+findTxt.length()-1;
			    				srFindCounter++;
			    			}
			    		}
			    	}
	
			    	// replace from the last hit backwards so earlier offsets stay valid
			    	if(srFindCounter > 0)
			    	{
			    		for(int y=0; y<srFindCounter; y++)
			    		{
			    			int pop = srFinds.pop();
			         	    srString= srString.substring(0, pop)+replaceTxt+srString.substring(pop+findTxt.length(),srString.length());
			    		}
	
			    		resultString = srString;
			    	}
					
					// Empty results are dropped, and results are joined with newlines, so the
					// preview never starts with an empty line.
					if (resultString.length()>0)
					{
						if(EDLtxtInputCheck.getText().equals(""))
							EDLtxtInputCheck.setText(resultString);
						else
							EDLtxtInputCheck.setText(EDLtxtInputCheck.getText()+"\n"+resultString);
					}
				}	
			}		
			
        }
		
		/* EDLbtnCopy2CSC (TAB 1) */  //COPY TO CSC-PARTICLE TAB
		if ("EDLbtnCopy2CSC".equals(e.getActionCommand()))
        {
			// Sends the result list to Tab 2's item list, replacing its contents, and switches to
			// that tab.
			CSCtxtInput.setText(EDLtxtOutput.getText());
			tabbedPane.setSelectedIndex(1);
        }
		
		/* EDLbtnAppend (TAB 1) */
		if ("EDLbtnAppend".equals(e.getActionCommand()))  //Add preview search to results
        {
			// A newline goes in only when the result list already has text, so appending never
			// creates a leading empty line.
			if(EDLtxtOutput.getText().equals(""))
				EDLtxtOutput.setText(EDLtxtOutput.getText()+EDLtxtInputCheck.getText());
			else
				EDLtxtOutput.setText(EDLtxtOutput.getText()+"\n"+EDLtxtInputCheck.getText());
        }
		
		/* EDLbtnRemDuplicates Remove Duplicates (TAB 1) */
		if ("EDLbtnRemDuplicates".equals(e.getActionCommand()))
        {
			// Removes repeated and empty lines from the result list, keeping the first occurrence
			// of each in its original order: a, b, a, empty becomes a, b. The first line is never
			// dropped, because comparison starts at the second.
			String[] searchResultsTemp = new String[EDLtxtOutput.getLineCount()];
			int start = 0;
			int end = 0;
			for (int i=0;i<EDLtxtOutput.getLineCount();i++)
			{
				try 
				{
					start = EDLtxtOutput.getLineStartOffset(i);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				try 
				{
					end  = EDLtxtOutput.getLineEndOffset(i);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				// Every line but the last ends with a newline, which the end-1 bound leaves out.
				if(i < EDLtxtOutput.getLineCount()-1)
					searchResultsTemp[i] = EDLtxtOutput.getText().substring(start, end-1);
				else
					searchResultsTemp[i] = EDLtxtOutput.getText().substring(start, end);
			}
			
			/* FIND UNIQUE ITEMS */
			for (int i=1;i<searchResultsTemp.length;i++)
			{
				for (int j=0;j<i;j++)
				{
					if(searchResultsTemp[i].equals(searchResultsTemp[j]) || searchResultsTemp[i].equals(""))
					{
						searchResultsTemp[i]=null;
						break;
					}
				}
			}
			
			int nullcounter = 0;
			for (int i=0;i<searchResultsTemp.length;i++)
			{
				if(searchResultsTemp[i]==null)
					nullcounter++;
			}
			
			// Null marks a dropped line. The remaining lines are copied in order into an exactly
			// sized array and joined with newlines.
			String[] searchResultItems = new String[searchResultsTemp.length-nullcounter];
			
			int siLoc = 0;
			for (int i=0;i<searchResultsTemp.length;i++)
			{
				if(searchResultsTemp[i]!=null)
				{
					searchResultItems[siLoc] = searchResultsTemp[i];
					siLoc++;
				}
			}
			
			for (int i=0;i<searchResultItems.length;i++)
			{
				if(i==0)
					EDLtxtOutput.setText(searchResultItems[i]);					
				else
					EDLtxtOutput.setText(EDLtxtOutput.getText()+"\n"+searchResultItems[i]);
			}
        }
		
		/* EDLbtnClrOutput CLEAR SEARCH RESULTS (TAB 1) */
		if ("EDLbtnClrOutput".equals(e.getActionCommand()))
        {
        	// Clearing cannot be undone, so it asks first; any answer but OK leaves the list
        	// unchanged.
        	if(JOptionPane.showConfirmDialog(null, "Do you really want to clear all search results? This cannot be undone!", "Really clear search results?", JOptionPane.OK_CANCEL_OPTION)==JOptionPane.OK_OPTION)
        	{
        		EDLtxtOutput.setText(null);
        	}
        }
		
		/* DIbtnIndex INDEX DIRECTORY (TAB 3) */
		if ("DIbtnIndex".equals(e.getActionCommand()))
        {
			// Indexing sets DIindexClicked, which later restricts folder creation. The walk fills
			// tempStack in visiting order, and popping it into the array from the top index down
			// keeps that order. Each entry is followed by the separator, the last one included.
			DIindexClicked = true;
			String DIsep = "";
			if(DIradioSepLine.isSelected())
			{
				DIsep = "\n";
			}
			else
			{
				DIsep = DItxtSep.getText();
			}
        	DItxtOutput.setText(null);
        	File[] fileIndex = new File[0];      	
        	if(DIchkSubfolders.isSelected())
        	{
        		searchDirFunction(DItxtIndexPath.getText(),2,true);
        		fileIndex = new File[tempStack.size()];
        		for(int y=tempStack.size()-1;y>=0;y--)
    	    	{
    	    		fileIndex[y] = tempStack.pop();
    	    	}
        	}
        	else if(!DIchkSubfolders.isSelected())
        	{
        		searchDirFunction(DItxtIndexPath.getText(),2,false);
        		fileIndex = new File[tempStack.size()];
        		for(int y=tempStack.size()-1;y>=0;y--)
    	    	{
        			fileIndex[y] = tempStack.pop();
    	    	}
        	}	
        		
        	for (int d=0; d<fileIndex.length; d++)
        	{	
        		// A folder is listed only when folders are included, and a file only when files
        		// are included. An entry that is neither a file nor a folder passes both tests.
        		if((DIchkInclFolders.isSelected() || !fileIndex[d].isDirectory() ) && (DIchkInclFiles.isSelected() || !fileIndex[d].isFile() ))
				{
        			if(DIradioFN.isSelected())
        			{
        				DItxtOutput.setText(DItxtOutput.getText()+fileIndex[d].getName()+DIsep);
    				}
        			else if(DIradioFolders.isSelected())
        			{
        				DItxtOutput.setText(DItxtOutput.getText()+fileIndex[d].getPath()+DIsep);
    				}
        			else if(DIradioParFolders.isSelected())
        			{
        				// The partial path drops as many leading characters as the index path text
        				// has. Indexing /a/b and finding /a/b/c/d yields /c/d, with the leading
        				// separator kept.
        				DItxtOutput.setText(DItxtOutput.getText()+fileIndex[d].getPath().substring(DItxtIndexPath.getText().length(), fileIndex[d].getPath().length())+DIsep);
    				}
				}
        	}
        	
        }
		
		/* DIbtnCreate CREATE DIRECTORY STRUCTURE (TAB 3) */
		if ("DIbtnCreate".equals(e.getActionCommand()))
        {
			// After any index run, creation is allowed only with partial paths, line-break
			// separators, folders listed and files not listed. Those settings give one relative
			// folder path per line, and all four checks must pass.
			Boolean GoAhead = false;
			int checkSum = 0;
			if(DIindexClicked)
			{
				if(DIradioParFolders.isSelected())
		        	checkSum++;
		        if(DIradioSepLine.isSelected())
		        	checkSum++;
		        if(!DIchkInclFiles.isSelected())
		        	checkSum++;
		        if(DIchkInclFolders.isSelected())
		        	checkSum++;
		        if(checkSum == 4)
		        	GoAhead = true;
			}
			else
			{
				GoAhead=true;
			}
				        
			if(GoAhead)
			{
				try
				{
					// An empty target path does nothing and shows no message.
					if(DItxtCreatePath.getText().length()>0)
					{
						String lastCharPath = DItxtCreatePath.getText().substring(DItxtCreatePath.getText().length()-1, DItxtCreatePath.getText().length());
						Boolean pathEndSlash = false;
						Boolean nameStartSlash = false;
						
						if(lastCharPath.equals("/") || lastCharPath.equals("\\"))
						{
							pathEndSlash = true;
						}
						
						int start = 0;
						int end = 0;
				
						// Each line is read by offset, leaving out its newline except on the last
						// line. An empty line gives start equal to end and is skipped.
						for (int i=0;i<DItxtOutput.getLineCount();i++)
						{
							try 
							{
								start = DItxtOutput.getLineStartOffset(i);
							}
							catch (BadLocationException e1) 
							{
							}
							try 
							{
								if(i==DItxtOutput.getLineCount()-1)
								{
									end  = DItxtOutput.getLineEndOffset(i);
								}
								else
								{
									end  = DItxtOutput.getLineEndOffset(i)-1;
								}
							}
							catch (BadLocationException e1) 
							{
							}						
							if(start < end)
							{
								
								if(DItxtOutput.getText().substring(start,start+1).equals("/") || DItxtOutput.getText().substring(start,start+1).equals("\\"))
								{
									nameStartSlash = true;
								}
								
								// When pathEndSlash and nameStartSlash are both set, the entry's
								// first character is dropped so only one separator remains. When
								// neither is set, the OS separator is inserted. Example: target /t
								// with entry /c/d, or with c/d on a Mac, gives /t/c/d. mkdirs also
								// creates any missing parent folders.
								if(pathEndSlash && nameStartSlash)
								{
									new File(DItxtCreatePath.getText()+DItxtOutput.getText().substring(start+1, end)).mkdirs();
								}
								else if(pathEndSlash && !nameStartSlash)
								{
									new File(DItxtCreatePath.getText()+DItxtOutput.getText().substring(start, end)).mkdirs();
								}
								else if(!pathEndSlash && nameStartSlash)
								{
									new File(DItxtCreatePath.getText()+DItxtOutput.getText().substring(start, end)).mkdirs();
								}
								else if(!pathEndSlash && !nameStartSlash)
								{
									if(currentOS == "win")
									{
										new File(DItxtCreatePath.getText()+"\\"+DItxtOutput.getText().substring(start, end)).mkdirs();
									}
									else
									{
										new File(DItxtCreatePath.getText()+"/"+DItxtOutput.getText().substring(start, end)).mkdirs();
									}
								}
							}
							
							pathEndSlash = false;
							nameStartSlash = false;
						}
						JOptionPane.showMessageDialog(EDL_Spy.this, "Directory structure created!", "Done!", JOptionPane.INFORMATION_MESSAGE);	
					}
				}
				catch(Exception err)
				{
					JOptionPane.showMessageDialog(EDL_Spy.this, "Whoops! Something went wrong! Please check your settings and directory strings.", "Error!", JOptionPane.ERROR_MESSAGE);
				}	
			}
			else
			{
				JOptionPane.showMessageDialog(EDL_Spy.this, "Directory structure creation only works with the following combination of settings:\n<patrial paths + names> checked\n<line break> checked\n<list folders> checked\n<list files> UNchecked", "Incorrect settings detected!", JOptionPane.ERROR_MESSAGE);
			}
        }
		
		// The chooser opens at the folder typed in the index field and accepts directories only.
		if ("DIbtnChooseDir".equals(e.getActionCommand()))
        {
			chooser = new JFileChooser(); 
			try
			{
				chooser.setCurrentDirectory(new File(DItxtIndexPath.getText()));
			} 
			catch (Throwable t)
			{
				chooser.setCurrentDirectory(null);
			}
		    chooser.setDialogTitle("choose folder");		   
		    chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		    chooser.setAcceptAllFileFilterUsed(false);
		    
            if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            {
            	DItxtIndexPath.setText(""+chooser.getSelectedFile());      
            }
        }
		
		if ("DIbtnChooseCreateDir".equals(e.getActionCommand()))
        {
			chooser = new JFileChooser(); 
			try
			{
				chooser.setCurrentDirectory(new File(DItxtCreatePath.getText()));
			} 
			catch (Throwable t)
			{
				chooser.setCurrentDirectory(null);
			}
		    chooser.setDialogTitle("choose target folder");		   
		    chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
		    chooser.setAcceptAllFileFilterUsed(false);
		    
            if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            {
            	DItxtCreatePath.setText(""+chooser.getSelectedFile());      
            }
        }
		
		/* ENABLE/DISABLE DEPENDENT START/END OPTIONS (TAB 1) */
		if ("begNO".equals(e.getActionCommand()))
        {
			// A start counted back from the end and an end counted forward from the start exclude
			// each other. Choosing chars-before-end therefore disables chars-after-start, and the
			// minimum-gap field is disabled too.
			EDLradioEndNr.setEnabled(false);
			EDLtxtEndNr.setEnabled(false);
			
			EDLlblFixed.setEnabled(false);
			EDLtxtFixed.setEnabled(false);
        }
		
		// The minimum-gap field comes back only when chars-before-end is itself enabled, which is
		// the case only while chars-after-start is not selected.
		if ("begOK".equals(e.getActionCommand()))
        {
			EDLradioEndNr.setEnabled(true);
			EDLtxtEndNr.setEnabled(true);
			
			if(EDLradioBegNr.isEnabled())
			{
				EDLlblFixed.setEnabled(true);
				EDLtxtFixed.setEnabled(true);
			}
        }
		
		if ("endNO".equals(e.getActionCommand()))
        {
			EDLradioBegNr.setEnabled(false);
			EDLtxtBegNr.setEnabled(false);
			
			EDLlblFixed.setEnabled(false);
			EDLtxtFixed.setEnabled(false);
        }
		
		if ("endOK".equals(e.getActionCommand()))
        {
			EDLradioBegNr.setEnabled(true);
			EDLtxtBegNr.setEnabled(true);
			
			if(EDLradioEndNr.isEnabled())
			{
				EDLlblFixed.setEnabled(true);
				EDLtxtFixed.setEnabled(true);
			}
        }
		
		// File modes use copy on Windows or cp -n -v elsewhere, with no postfix.
		if ("cpFiles".equals(e.getActionCommand()))
        {
			if(radioBAT.isSelected())
			{
				txtCopyCmd.setText("copy");
				txtCopyCmd2.setText("");				
			}
			else
			{
				txtCopyCmd.setText("cp -n -v");
				txtCopyCmd2.setText("");
			}
        }
		
		// Folder mode uses xcopy with /E /I on Windows, which copies subfolders, empty ones
		// included, and treats the target as a folder. Elsewhere it uses cp -r -v.
		if ("cpFolders".equals(e.getActionCommand()))
        {
			if(radioBAT.isSelected())
			{
				txtCopyCmd.setText("xcopy");
				txtCopyCmd2.setText("/E /I");
			}
			else
			{
				txtCopyCmd.setText("cp -r -v");
				txtCopyCmd2.setText("");
			}
        }
		
		// Switching the script type re-derives the copy command from the selected search mode,
		// overwriting any command typed by hand, so the command always fits both choices.
		if ("cpBAT".equals(e.getActionCommand()))
        {
			if(radioFolder.isSelected())
			{
				txtCopyCmd.setText("xcopy");
				txtCopyCmd2.setText("/E /I");
			}
			else if(radioFullFN.isSelected())
			{
				txtCopyCmd.setText("copy");
				txtCopyCmd2.setText("");
			}
			else
			{
				txtCopyCmd.setText("copy");
				txtCopyCmd2.setText("");
			}
        }
		
		if ("cpSH".equals(e.getActionCommand()))
        {
			if(radioFolder.isSelected())
			{
				txtCopyCmd.setText("cp -r -v");
				txtCopyCmd2.setText("");
			}
			else if(radioFullFN.isSelected())
			{
				txtCopyCmd.setText("cp -n -v");
				txtCopyCmd2.setText("");
			}
			else
			{
				txtCopyCmd.setText("cp -n -v");
				txtCopyCmd2.setText("");
			}
        }
		
		// Duplicate copying works only with full file names, so that mode is forced and the other
		// modes and folder sizing are disabled. The copy command is reset to the file form for the
		// current script type.
		if ("chkCopyDupes".equals(e.getActionCommand()))
        {
			if(CSCchkCopyDupes.isSelected())
			{
				radioFullFN.setSelected(true);
				radioFolder.setEnabled(false);
				radioPartFN.setEnabled(false);
				CSCchkFSize.setEnabled(false);
				
				if(radioBAT.isSelected())
				{
					txtCopyCmd.setText("copy");
					txtCopyCmd2.setText("");
				}
				else
				{
					txtCopyCmd.setText("cp -n -v");
					txtCopyCmd2.setText("");
				}
			}
			else
			{
				radioFolder.setEnabled(true);
				radioPartFN.setEnabled(true);
				CSCchkFSize.setEnabled(true);
			}
        }
		
		// Copying source paths makes the search create folders on disk while it runs, so the
		// button text warns about it in red.
		if ("chkCopyPaths".equals(e.getActionCommand()))
        {
			if(CSCchkCopyPaths.isSelected())
			{
				btnCreateScript.setText("Search and create directories(!) & copy-script >>>>");
				btnCreateScript.setForeground(Color.red);
			}
			else
			{
				btnCreateScript.setText("Search and create copy-script >>>>");
				btnCreateScript.setForeground(Color.black);
			}		
        }
		
		// auto=0, so a file that cannot be opened is reported to the user.
		if ("loadConfig".equals(e.getActionCommand()))
        {
			chooser = new JFileChooser(); 
		    try
		    {
		        chooser.setCurrentDirectory(new File(lastConfigDir));
		    } 
		    catch (Throwable t)
		    {
		        chooser.setCurrentDirectory(null);
		    }
		    chooser.setDialogTitle("Choose config file");
		    chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    chooser.setAcceptAllFileFilterUsed(false);
		    
            if (chooser.showOpenDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION) 
            { 
            	loadConfig(chooser.getSelectedFile(),0);		        
            }
        }
		
		if ("saveConfig".equals(e.getActionCommand()))
        {
			chooser = new JFileChooser(); 
		    try
		    {
		        chooser.setCurrentDirectory(new File(lastConfigDir));
		    } 
		    catch (Throwable t)
		    {
		        chooser.setCurrentDirectory(null);
		    }
		    chooser.setDialogTitle("Save config file as");
		    chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		    chooser.setSelectedFile(new File("mySettings.edlspy"));
		    chooser.setAcceptAllFileFilterUsed(false);
		    
		    if (chooser.showSaveDialog(EDL_Spy.this) == JFileChooser.APPROVE_OPTION)
		    {
		    	saveConfig(chooser.getSelectedFile(),0);
		    }
        }
		
		if ("autoConfig".equals(e.getActionCommand()))
        {
			// Writes to the same relative name the constructor loads at startup, so these settings
			// become the next start's defaults.
			saveConfig(new File("defaults.edlspy"),1);
        }
		
		if ("quit".equals(e.getActionCommand()))
        {
			quit();
        }
	}
	
	/**
	 * Asks before exiting. Any answer other than Yes returns without doing anything, and the
	 * window stays open.
	 */
	public void quit()
	{
		 int n = JOptionPane.showConfirmDialog(EDL_Spy.this,"Really quit? All unsaved settings will be lost.","Confirm quit",JOptionPane.YES_NO_OPTION);
         if (n == JOptionPane.YES_OPTION)
         {
             System.exit(0);
         }	
	}
	
	public void loadConfig(File file, int auto)
	{
		int l = 0;
		// Search paths are appended from the file, so the area is cleared first. It stays empty if
		// the file cannot be opened.
		txtSearchPath.setText("");
		
		try
    	{
    		Scanner scanner = new Scanner(new FileInputStream(file));
    		try 
    		{
    			while (scanner.hasNextLine())
    			{
    				String line = scanner.nextLine();
    				
    				l++;
    				if(l==4)
    					lastEDLDir = line;		    	
    				if(l==5)
    				{
    					// A flag is true only when its line starts with "1"; any other content, an
    					// empty line included, means false.
    					if(line.startsWith("1"))
    					{
    						EDLchkCase.setSelected(true);
    	            	}
    					else
    					{
    						EDLchkCase.setSelected(false);
    					}		
    				}	
    				if(l==6)
    				{
    					// For grouped radio buttons only the "1" lines have an effect, since
    					// setting the selected member of a ButtonGroup to false leaves it
    					// selected.
    					if(line.startsWith("1"))
    					{
    						EDLradioBegWith.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioBegWith.setSelected(false);
    					}	
    				}
    				if(l==7)
    					EDLtxtBeg.setText(line);
    				if(l==8)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLradioBegAt.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioBegAt.setSelected(false);
    					}	
    				}
    				if(l==9)
    					EDLtxtBegAt.setText(line);
    				if(l==10)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLradioBegNr.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioBegNr.setSelected(false);
    					}	
    				}
    				if(l==11)
    					EDLtxtBegNr.setText(line);
    				if(l==12)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLradioEndWith.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioEndWith.setSelected(false);
    					}	
    				}
    				if(l==13)
    					EDLtxtEnd.setText(line);	
    				if(l==14)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLradioEndAt.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioEndAt.setSelected(false);
    					}	
    				}
    				if(l==15)
    					EDLtxtEndAt.setText(line);	
    				if(l==16)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLradioEndNr.setSelected(true);
    	            	}
    					else
    					{
    						EDLradioEndNr.setSelected(false);
    					}	
    				}
    				if(l==17)
    					EDLtxtEndNr.setText(line);
    				if(l==18)
    					EDLtxtFixed.setText(line);
    				if(l==19)
    					EDLtxtLineStartWith.setText(line);
    				if(l==20)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLchkCaseLine.setSelected(true);
    	            	}
    					else
    					{
    						EDLchkCaseLine.setSelected(false);
    					}		
    				}
    				if(l==21)
    					EDLtxtDelBeg.setText(line);
    				if(l==22)
    					EDLtxtDelEnd.setText(line);
    				if(l==23)
    				{
    					if(line.startsWith("1"))
    					{
    						EDLchkRemSpaces.setSelected(true);
    	            	}
    					else
    					{
    						EDLchkRemSpaces.setSelected(false);
    					}		
    				}
    				if(l==24)
    					EDLtxtAddBeg.setText(line);
    				if(l==25)
    					EDLtxtAddEnd.setText(line);
    				if(l==26)
    					EDLtxtFind.setText(line);	
    				if(l==27)
    					EDLtxtReplace.setText(line);
    				
    				if(l==30)
    					DItxtIndexPath.setText(line);
    				if(l==31)
    				{
    					if(line.startsWith("1"))
    					{
    						DIchkSubfolders.setSelected(true);
    	            	}
    					else
    					{
    						DIchkSubfolders.setSelected(false);
    					}		
    				}
    				
    				if(l==32)
    				{
    					if(line.startsWith("1"))
    					{
    						DIradioFN.setSelected(true);
    	            	}
    					else
    					{
    						DIradioFN.setSelected(false);
    					}		
    				}
    				if(l==33)
    				{
    					if(line.startsWith("1"))
    					{
    						DIradioFolders.setSelected(true);
    	            	}
    					else
    					{
    						DIradioFolders.setSelected(false);
    					}		
    				}
    				if(l==34)
    				{
    					if(line.startsWith("1"))
    					{
    						DIradioParFolders.setSelected(true);
    	            	}
    					else
    					{
    						DIradioParFolders.setSelected(false);
    					}		
    				}    	
    				if(l==35)
    				{
    					if(line.startsWith("1"))
    					{
    						DIradioSepLine.setSelected(true);
    	            	}
    					else
    					{
    						DIradioSepLine.setSelected(false);
    					}		
    				}
    				if(l==36)
    				{
    					if(line.startsWith("1"))
    					{
    						DIradioSepChar.setSelected(true);
    	            	}
    					else
    					{
    						DIradioSepChar.setSelected(false);
    					}		
    				}
    				if(l==37)
    					DItxtSep.setText(line);
    				if(l==38)
    				{
    					if(line.startsWith("1"))
    					{
    						DIchkInclFiles.setSelected(true);
    	            	}
    					else
    					{
    						DIchkInclFiles.setSelected(false);
    					}		
    				}
    				if(l==39)
    				{
    					if(line.startsWith("1"))
    					{
    						DIchkInclFolders.setSelected(true);
    	            	}
    					else
    					{
    						DIchkInclFolders.setSelected(false);
    					}		
    				}
    				if(l==40)
    					DItxtCreatePath.setText(line);
    				
    				
    				if(l==43)
    					lastSearchDir = line;
    				if(l==44)
    				{
    					if(line.startsWith("1"))
    					{
    						chkSubfolders.setSelected(true);
    	            	}
    					else
    					{
    						chkSubfolders.setSelected(false);
    					}		
    				}
    				if(l==45)
    				{
    					if(line.startsWith("1"))
    					{
    						CSCchkCase.setSelected(true);
    	            	}
    					else
    					{
    						CSCchkCase.setSelected(false);
    					}		
    				}
    				if(l==46)
    				{
    					if(line.startsWith("1"))
    					{
    						CSCchkCopyDupes.setSelected(true);
    	            	}
    					else
    					{
    						CSCchkCopyDupes.setSelected(false);
    					}		
    				}
    				if(l==47)
    				{
    					if(line.startsWith("1"))
    					{
    						CSCchkCopyPaths.setSelected(true);
    	            	}
    					else
    					{
    						CSCchkCopyPaths.setSelected(false);
    					}		
    				}
    				if(l==48)
    				{
    					if(line.startsWith("1"))
    					{
    						radioFullFN.setSelected(true);
    	            	}
    					else
    					{
    						radioFullFN.setSelected(false);
    					}		
    				}
    				if(l==49)
    				{
    					if(line.startsWith("1"))
    					{
    						radioPartFN.setSelected(true);
    	            	}
    					else
    					{
    						radioPartFN.setSelected(false);
    					}		
    				}
    				if(l==50)
    					txtExt.setText(line);
    				if(l==51)
    				{
    					if(line.startsWith("1"))
    					{
    						radioFolder.setSelected(true);
    	            	}
    					else
    					{
    						radioFolder.setSelected(false);
    					}		
    				}
    				if(l==52)
    				{
    					if(line.startsWith("1"))
    					{
    						CSCchkFSize.setSelected(true);
    	            	}
    					else
    					{
    						CSCchkFSize.setSelected(false);
    					}		
    				}
    				if(l==53)
    					lastDestDir = line;
    				if(l==54)
    					txtCopyPath.setText(line);				
    				if(l==55)
    				{
    					if(line.startsWith("1"))
    					{
    						radioBAT.setSelected(true);
    	            	}
    					else
    					{
    						radioBAT.setSelected(false);
    					}		
    				}
    				if(l==56)
    				{
    					if(line.startsWith("1"))
    					{
    						radioSH.setSelected(true);
    	            	}
    					else
    					{
    						radioSH.setSelected(false);
    					}		
    				}
    				if(l==57)
    					txtCopyCmd.setText(line);	
    				if(l==58)
    					txtCopyCmd2.setText(line);
    				
    				if(l > 58)
    				{
    					txtSearchPath.append(line+"\n");
    				}	
    			}
    			if(auto==1)
				{
					frame.setTitle(frame.getTitle()+" (loaded user defaults)");
					// Auto-loaded defaults set the preset box to "none". That fires the box's
					// event, but index 0 changes no field, so the loaded values stay and the box
					// no longer shows "input = output".
					EDLcomboPresets.setSelectedIndex(0);
				}
    		}
    		finally
    		{
    			scanner.close();
    		}
    		// The file path is remembered so the next load or save dialog opens there.
    		lastConfigDir = file.toString();
    	}
    	catch(FileNotFoundException e1)
    	{
    		// A missing file is reported only for a load the user chose; a missing defaults file
    		// at startup is silent. The enable states below are applied in either case.
    		if(auto==0)
    			JOptionPane.showMessageDialog(frame, "Something wet wrong while trying to load the settings file!", "Ooops!", JOptionPane.WARNING_MESSAGE);
    	}
    	
    	// setSelected fires no action events, so the enable and disable rules that the radio
    	// buttons and check boxes trigger through actionPerformed are applied here by hand.
    	if(EDLradioBegNr.isSelected())
		{
			EDLradioEndNr.setEnabled(false);
			EDLtxtEndNr.setEnabled(false);
			
			EDLlblFixed.setEnabled(false);
			EDLtxtFixed.setEnabled(false);
		}
		else
		{
			EDLradioEndNr.setEnabled(true);
			EDLtxtEndNr.setEnabled(true);
			
			EDLlblFixed.setEnabled(true);
			EDLtxtFixed.setEnabled(true);
		}
		
		if(EDLradioEndNr.isSelected())
		{
			EDLradioBegNr.setEnabled(false);
			EDLtxtBegNr.setEnabled(false);
			
			EDLlblFixed.setEnabled(false);
			EDLtxtFixed.setEnabled(false);
		}
		else
		{
			EDLradioBegNr.setEnabled(true);
			EDLtxtBegNr.setEnabled(true);
			
			EDLlblFixed.setEnabled(true);
			EDLtxtFixed.setEnabled(true);
		}
		
		if(CSCchkCopyDupes.isSelected())
		{
			radioFullFN.setSelected(true);
			radioFolder.setEnabled(false);
			radioPartFN.setEnabled(false);
			CSCchkFSize.setEnabled(false);
		}
		else
		{
			radioFolder.setEnabled(true);
			radioPartFN.setEnabled(true);
			CSCchkFSize.setEnabled(true);
		}
		
		if(CSCchkCopyPaths.isSelected())
		{
			btnCreateScript.setText("Search and create directories(!) & copy-script >>>>");
			btnCreateScript.setForeground(Color.red);
		}
		else
		{
			btnCreateScript.setText("Search and create copy-script >>>>");
			btnCreateScript.setForeground(Color.black);
		}		
	}
	
	/**
	 * Builds the whole file as one string in the order loadConfig reads it, with flags as "1" or
	 * "0", and writes it with one print. The search path text goes last, so it can span any number
	 * of lines.
	 */
	public void saveConfig(File file, int auto)
	{
		try
        {
            PrintWriter out = new PrintWriter(new FileWriter(file));
            String saveConfig = "";
            saveConfig = saveConfig+"# EDL Spy v0.8.0 config file - http://edlspy.example\n"+
            		"# (lines starting with the # symbol may be edited by the user)\n";
            saveConfig = saveConfig+"#Tab1:\n";
            saveConfig = saveConfig+lastEDLDir+"\n";
            if(EDLchkCase.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(EDLradioBegWith.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtBeg.getText()+"\n";
            if(EDLradioBegAt.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";	
            saveConfig = saveConfig+EDLtxtBegAt.getText()+"\n";
            if(EDLradioBegNr.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtBegNr.getText()+"\n";
            if(EDLradioEndWith.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtEnd.getText()+"\n";
            if(EDLradioEndAt.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtEndAt.getText()+"\n";
            if(EDLradioEndNr.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtEndNr.getText()+"\n";
            saveConfig = saveConfig+EDLtxtFixed.getText()+"\n";
            saveConfig = saveConfig+EDLtxtLineStartWith.getText()+"\n";
            if(EDLchkCaseLine.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtDelBeg.getText()+"\n";
            saveConfig = saveConfig+EDLtxtDelEnd.getText()+"\n";
            if(EDLchkRemSpaces.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+EDLtxtAddBeg.getText()+"\n";
            saveConfig = saveConfig+EDLtxtAddEnd.getText()+"\n";
            saveConfig = saveConfig+EDLtxtFind.getText()+"\n";
            saveConfig = saveConfig+EDLtxtReplace.getText()+"\n";
			saveConfig = saveConfig+"#\n#Tab3\n";
			saveConfig = saveConfig+DItxtIndexPath.getText()+"\n";
            if(DIchkSubfolders.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIradioFN.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIradioFolders.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIradioParFolders.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIradioSepLine.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIradioSepChar.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+DItxtSep.getText()+"\n";
            if(DIchkInclFiles.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(DIchkInclFolders.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+DItxtCreatePath.getText()+"\n";
			saveConfig = saveConfig+"#\n#Tab2\n";
            saveConfig = saveConfig+lastSearchDir+"\n";
            if(chkSubfolders.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(CSCchkCase.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(CSCchkCopyDupes.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(CSCchkCopyPaths.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(radioFullFN.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(radioPartFN.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+txtExt.getText()+"\n";
            if(radioFolder.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(CSCchkFSize.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+lastDestDir+"\n";
            saveConfig = saveConfig+txtCopyPath.getText()+"\n";
            if(radioBAT.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            if(radioSH.isSelected())
    			saveConfig = saveConfig+"1"+"\n";
            else
            	saveConfig = saveConfig+"0"+"\n";
            saveConfig = saveConfig+txtCopyCmd.getText()+"\n";
            saveConfig = saveConfig+txtCopyCmd2.getText()+"\n";
            // Text fields hold a single line, so each value takes one line; only the search path
            // area adds several.
            saveConfig = saveConfig+txtSearchPath.getText();
            
            out.print(saveConfig);
            out.close();
            
            if(auto==1)
            {
            	JOptionPane.showMessageDialog(frame, "Default settings file was saved next to EDL Spy .jar file (keep it there).", "Success!", JOptionPane.INFORMATION_MESSAGE);
            }
            	
        }
        catch(IOException e1)
        {
        	JOptionPane.showMessageDialog(frame, "Something wet wrong while trying to save the settings file!", "Ooops!", JOptionPane.WARNING_MESSAGE);
        }	
	}
	
	/**
	 * Generates the copy script off the event thread, so the window keeps responding and the same
	 * button can send the abort command. It reads the Tab 2 options and deduplicates the item
	 * list. It then walks each search root with one of three recursive searches and writes the log
	 * summary and the script's closing lines.
	 */
	public class newScriptThread extends Thread
	{
		public newScriptThread()
		{}
		
		/**
		 * foundCount counts matched entries. In duplicate mode it includes repeats, which is why
		 * the stats show it minus totalDupeNo.
		 */
		public int currentFound = 0;
		public int foundCount=0;
		public int duplicateNo = 0;
		public String destinationPath;
		public String finalDestinationPath = "";
		/**
		 * Last name part of the current search root. The copy-paths option rebuilds each found
		 * file's folder below the destination starting from this name.
		 */
		public String driveName;
		public int notFound = 0;
		public int dupeNo = 0;
		public int totalDupeNo = 0;
		public String currentSDir = "";
		public String searchDirString;
		
		public void run()
		{
			// Tab 2 controls are disabled for the whole run, and the create button becomes the
			// abort button by swapping its text and command.
			enableTab2GUI(false);
			btnCreateScript.setText("ABORT SEARCH");
			btnCreateScript.setForeground(Color.red);
			btnCreateScript.setActionCommand("btnAbortScript");	
			driveName = "";
			
			// intro replaces the whole output area: the .bat intro prints a start time and date,
			// the shell intro prints the date.
			if(radioBAT.isSelected())
			{
				delimiter = "\\";
				intro = "echo %time% %date% : copy process started\n";
			}
			else if(radioSH.isSelected())
			{
				delimiter = "/";
				intro = "date\necho copy process started\n";
			}
			searchPaths = txtSearchPath.getText().split("\n");	
			for(int i=0;i<searchPaths.length;i++)
			{
				if(searchPaths[i].endsWith(delimiter))
					searchPaths[i] = searchPaths[i].substring(0,searchPaths[i].length());
			}
	  
			// The destination always ends with the delimiter, so file names can be appended to it
			// directly.
			if(txtCopyPath.getText().endsWith(delimiter))
			{
				destinationPath = txtCopyPath.getText();
			}
			else
			{
				destinationPath = txtCopyPath.getText()+delimiter;
			}
			
			// In trial mode the destination becomes a relative folder named with the current
			// milliseconds, whatever path was chosen.
			if (trial)
			{
				destinationPath = "TRIAL_DIR"+System.currentTimeMillis()+delimiter;
			}
			
			copyCmd = txtCopyCmd.getText();
			copyCmd2 = txtCopyCmd2.getText();
			CSCtxtOutput.setText(intro);
			filesize = 0;
			
			if(radioFullFN.isSelected())
				listTypeInt = 0;
			else if(radioPartFN.isSelected())
				listTypeInt = 1;
			else if(radioFolder.isSelected())
				listTypeInt = 2;
			
			// One slot per line of the item list. Every line but the last ends with a newline,
			// which the end-1 bound below leaves out.
			String[] searchItemsTemp = new String[CSCtxtInput.getLineCount()];
			CSCtxtLog.setText("Listed items: "+searchItemsTemp.length+"\n");
			
			int start = 0;
			int end = 0;
			for (int i=0;i<CSCtxtInput.getLineCount();i++)
			{
				try 
				{
					start = CSCtxtInput.getLineStartOffset(i);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				try 
				{
					end  = CSCtxtInput.getLineEndOffset(i);
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}
				if(i < CSCtxtInput.getLineCount()-1)
					searchItemsTemp[i] = CSCtxtInput.getText().substring(start, end-1);
				else
					searchItemsTemp[i] = CSCtxtInput.getText().substring(start, end);
			}
			
			/* DROP DUPLICATE AND EMPTY ITEMS */
			for (int i=1;i<searchItemsTemp.length;i++)
			{
				// Marks later duplicates and empty lines null, keeping the first of each, so the
				// count logged as "Duplicate items" includes empty lines. This comparison is
				// case-sensitive whatever the case option says.
				for (int j=0;j<i;j++)
				{
					if(searchItemsTemp[i].equals(searchItemsTemp[j]) || searchItemsTemp[i].equals(""))
					{
						searchItemsTemp[i]=null;
						break;
					}
				}
			}
			
			int nullcounter = 0;
			for (int i=0;i<searchItemsTemp.length;i++)
			{
				if(searchItemsTemp[i]==null)
					nullcounter++;
			}
			
			searchItems = new String[searchItemsTemp.length-nullcounter];
			
			int siLoc = 0;
			for (int i=0;i<searchItemsTemp.length;i++)
			{
				if(searchItemsTemp[i]!=null)
				{
					searchItems[siLoc] = searchItemsTemp[i];
					siLoc++;
				}
			}
			
			CSCtxtLog.setText(CSCtxtLog.getText()+"Duplicate items in list: "+nullcounter+"\n");
			CSCtxtLog.setText(CSCtxtLog.getText()+"Searching for items:"+searchItems.length+"\n");
			
			// All counts start at 0, and a search sets or increments an entry when its item
			// matches.
			searchItemReport = new int[searchItems.length];
			
			CSCtxtLog.setText(CSCtxtLog.getText()+"\n--- SEARCHING ---\n");
	  
			// The tab title and colour show the run's state: orange while searching, green when
			// finished, default after an abort.
			tabbedPane.setTitleAt(1,"Tab 2: SEARCHING ...");
			tabbedPane.setBackgroundAt(1,Color.ORANGE);
			
			foundCount=0;
			tempStack.clear();
			dupeNo=0;
			totalDupeNo=0;
			// Roots are searched in order. The loop stops when the run is aborted or, for full
			// names, when every item has been found; duplicate mode goes through all roots.
			for (int i=0;i<searchPaths.length;i++)
			{
				File searchDir = new File(searchPaths[i]);
				searchDirString = searchPaths[i];
				
				if(abortSearch == true || ( radioFullFN.isSelected() && foundCount == searchItems.length ) )
					break;
				else if(radioFullFN.isSelected() || radioPartFN.isSelected())
				{
					if(!CSCchkCopyDupes.isSelected())
						newFileSearch(searchDir);
					else
					{
						newDupeFileSearch(searchDir);
						dupeNo=0;
					}
				}
				else if(radioFolder.isSelected())
				{
					newFolderSearch(searchDir);
				}	
			}
			
			// Items whose count stayed 0 are logged as Not found: "item", the exact form the "Not
			// found" preset on Tab 1 parses.
			for (int x=0;x<searchItems.length;x++)
			{
				if(searchItemReport[x]<1)
				{
					notFound++;
					CSCtxtLog.append("Not found: \""+searchItems[x]+"\"\n");
				}
			}
	
			if(abortSearch == true)
			{
				CSCtxtLog.setText(CSCtxtLog.getText()+"--- SEARCH ABORTED ---\n");
				// The flag is cleared so the next run starts unaborted, and the button gets back
				// its create label and command.
				abortSearch = false;
				
				if(CSCchkCopyPaths.isSelected())
				{
					btnCreateScript.setText("Search and create directories(!) & copy-script >>>>");
					btnCreateScript.setForeground(Color.red);
			  	}
				else
				{
					btnCreateScript.setText("Search and create copy-script >>>>");
					btnCreateScript.setForeground(Color.black);
			  	}

				btnCreateScript.setActionCommand("btnCreateScript");
				abortSearch = false;
				
				tabbedPane.setTitleAt(1,"Tab 2: Search & consolidate files");
				tabbedPane.setBackgroundAt(1,null);		
			}
			else
			{
				if(notFound==0)
				{
					if(listTypeInt == 0)
						CSCtxtLog.setText(CSCtxtLog.getText()+"--- SEARCH FINISHED ---\n\nAll items found :) \n\n");
					else if(listTypeInt == 1)
						CSCtxtLog.setText(CSCtxtLog.getText()+"--- SEARCH FINISHED ---\n\nItems found: "+foundCount+"\n\n");
				}
				else
					CSCtxtLog.setText(CSCtxtLog.getText()+"--- SEARCH FINISHED ---\n\nItems not found: "+notFound+"\n\n");
				notFound = 0;
				
				// Sizes are reported for file searches, which always sum file lengths, and for
				// folder searches only when folder sizing was on.
				if(listTypeInt == 0 || listTypeInt == 1 || CSCchkFSize.isSelected())
				{
					if(filesize<0) filesize = 0;
		    		if(filesize == 0)
		    			CSCtxtLog.setText(CSCtxtLog.getText()+"Disk space required: "+ "0 KB" +" \n");
		    		else
		    		{
		    			CSCtxtLog.setText(CSCtxtLog.getText()+"Disk space required: "+convertBytes(filesize)+" \n");
		    		}
				}
				else
				{
					CSCtxtLog.setText(CSCtxtLog.getText()+"Disk space required: not calculated"+" \n");
				}
		    		
				// The closing lines print completion messages. They are appended only on a
				// finished run, so an aborted script has none.
				if(radioBAT.isSelected())
					CSCtxtOutput.setText(CSCtxtOutput.getText()+"echo %time% %date%\necho --- COPY PROCESS COMPLETED ---\necho Script created with EDL Spy - http://edlspy.example");
				else if (radioSH.isSelected())
					CSCtxtOutput.setText(CSCtxtOutput.getText()+"echo \ndate \necho\necho - \necho -- \necho --- COPY PROCESS COMPLETED \necho -- \necho - \necho\necho Script created with EDL Spy - http://edlspy.example");
				
				CSCtxtLog.append("\n--- DONE ---\n");
				if(CSCchkCopyPaths.isSelected())
				{
					btnCreateScript.setText("Search and create directories(!) & copy-script >>>>");
					btnCreateScript.setForeground(Color.red);
				}
				else
				{
					btnCreateScript.setText("Search and create copy-script >>>>");
					btnCreateScript.setForeground(Color.black);
				}
				btnCreateScript.setActionCommand("btnCreateScript");
				
				tabbedPane.setTitleAt(1,"Tab 2: Search & consolidate files");
				tabbedPane.setBackgroundAt(1,Color.GREEN);
			}
			
			// Clears the stats line and enables the Tab 2 controls again, on both the finished and
			// the aborted path.
			CSCtxtStats.setText("");
			enableTab2GUI(true);
		}
		
		/**
		 * Depth-first walk of one folder. Each file is compared with every remaining item, and the
		 * first match writes one copy line, adds the file's length and marks the item found.
		 * Full-name modes null the matched item so it is copied once, while the start-of-name mode
		 * keeps it. Subfolders are entered only when the subfolder box is checked.
		 */
		public void newFileSearch(File searchDir)
		{	
			if(searchDir.isDirectory() && searchDir.canRead())
			{
				if(searchDir.listFiles() != null)
				{
					for(File tempFile : searchDir.listFiles())
				  	{
					  	// The stats line shows the path visited before this entry, because
					  	// currentSDir is updated right after.
					  	CSCtxtStats.setText("Search stats: "+foundCount+" items found\n"+currentSDir);
					  	currentSDir = tempFile.getPath();
					  	
	    		    	// Returning rather than breaking ends every level of the recursion once
	    		    	// all full names are found or the run is aborted.
	    		    	if(abortSearch == true)
	    		    		return;
	    		    	else if(radioFullFN.isSelected() && foundCount == searchItems.length)
	    		    		return;
					  	
						if(!tempFile.isDirectory())
						{
							for(int x=0; x<searchItems.length; x++)
							{
								if(abortSearch == true)
									break;
				
								if(searchItems[x]!=null)
								{
									if(radioFullFN.isSelected() && CSCchkCase.isSelected() && searchItems[x].equals(tempFile.getName()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											// Copy-paths rebuilds the source folder under the
											// destination, starting from the root's last name.
											// Example: root /Volumes/Media and file
											// /Volumes/Media/A/x.mov give driveName Media. The
											// parent's tail after the last "Media" is /A, so the
											// target is destination plus Media/A/, created now
											// with mkdirs rather than by the script.
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										// A copy line is the copy command, the quoted source, the
										// quoted target and the postfix. Both paths pass through
										// scriptQuote, so characters special inside double quotes
										// for the chosen shell stay literal.
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										foundCount++;
										filesize = filesize + tempFile.length();
										searchItems[x]=null;
										searchItemReport[x]=1;
										break;
									}
									else if(radioFullFN.isSelected() && !CSCchkCase.isSelected() && searchItems[x].equalsIgnoreCase(tempFile.getName()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											System.out.println("drinvename: "+driveName);
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										foundCount++;
										filesize = filesize + tempFile.length();
										searchItems[x]=null;
										searchItemReport[x]=1;
										break;
									}
									else if(radioPartFN.isSelected() && CSCchkCase.isSelected() && tempFile.getName().startsWith(searchItems[x]) && tempFile.getName().endsWith(txtExt.getText()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										// A start-of-name match also needs the name to end with
										// the extension field, and an empty extension accepts any
										// ending. Each match is logged in the Matched form that
										// the Tab 1 preset parses.
										CSCtxtLog.append("Matched \""+searchItems[x]+"\" to \""+tempFile.getName()+"\"\n");
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										foundCount++;
										filesize = filesize + tempFile.length();
										// The item is not nulled here, so later files starting
										// with the same text are copied too, and foundCount can
										// exceed the number of items.
										searchItemReport[x]=1;
										break;
									}
									else if(radioPartFN.isSelected() && !CSCchkCase.isSelected() && tempFile.getName().toLowerCase().startsWith(searchItems[x].toLowerCase()) && tempFile.getName().toLowerCase().endsWith(txtExt.getText().toLowerCase()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										CSCtxtLog.append("Matched \""+searchItems[x]+"\" to \""+tempFile.getName()+"\"\n");
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										foundCount++;
										filesize = filesize + tempFile.length();
										searchItemReport[x]=1;
										break;
									}
								}
							}
						} 
						else if(chkSubfolders.isSelected())
							newFileSearch(tempFile);			
					}
				}
			}
		}
		
		/**
		 * Walks folders depth-first, entering each subfolder before testing that subfolder's own
		 * name, so matches inside a folder are written before a match of the folder itself. A
		 * matched folder gives one copy line for all its contents and is then nulled, so it is
		 * copied once.
		 */
		public void newFolderSearch(File searchDir)
		{	
			if(searchDir.isDirectory() && searchDir.canRead())
			{
				if(searchDir.listFiles() != null)
				{
					for(File tempFile : searchDir.listFiles())
				  	{
					  	CSCtxtStats.setText("Search stats: "+foundCount+" items found\n"+currentSDir);
					  	currentSDir = tempFile.getPath();
					  	
	    		    	if(abortSearch == true)
	    		    		return;
	    		    	else if(radioFolder.isSelected() && foundCount == searchItems.length)
	    		    		return;
	    		    	
	    		    	if(chkSubfolders.isSelected() && tempFile.isDirectory())
							newFolderSearch(tempFile);
						
						if(tempFile.isDirectory())
						{
							for(int x=0; x<searchItems.length; x++)
							{
								if(abortSearch == true)
									break;
				
								if(searchItems[x]!=null)
								{
									if(CSCchkCase.isSelected() && searchItems[x].equals(tempFile.getName()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										// Windows commands get the contents as folder\*.* and a
										// target ending in the separator, while shell copies take
										// the folder path itself. Example: xcopy
										// "C:\src\Shot1\*.*" "D:\dest\Shot1\" /E /I.
										if(radioBAT.isSelected())
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath()+delimiter)+"*.*\" \""+scriptQuote(finalDestinationPath+tempFile.getName()+delimiter)+"\" "+copyCmd2+"\n");
										else
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath()+delimiter)+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName()+delimiter)+"\" "+copyCmd2+"\n");
										
										foundCount++;
										// Folder contents are summed recursively only while folder
										// sizing is on; otherwise filesize does not include them.
										if(CSCchkFSize.isSelected())
										{
											filesize = filesize + folderSize(tempFile);
										}
										searchItems[x]=null;
										searchItemReport[x]=1;
										break;
									}
									else if(!CSCchkCase.isSelected() && searchItems[x].equalsIgnoreCase(tempFile.getName()))
									{
										if(CSCchkCopyPaths.isSelected())
										{
											driveName = new File(searchDirString).getName();
											finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
											new File(finalDestinationPath).mkdirs();
										}
										else
											finalDestinationPath = destinationPath;
										
										if(radioBAT.isSelected())
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath()+delimiter)+"*.*\" \""+scriptQuote(finalDestinationPath+tempFile.getName()+delimiter)+"\" "+copyCmd2+"\n");
										else
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath()+delimiter)+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName()+delimiter)+"\" "+copyCmd2+"\n");
										
										foundCount++;
										if(CSCchkFSize.isSelected())
										{
											filesize = filesize + folderSize(tempFile);
										}
										searchItems[x]=null;
										searchItemReport[x]=1;
										break;
									}
								}
							}
						} 			
					}
				}
			}
		}
		
		/**
		 * Duplicate-aware full-name search: items are never nulled and the walk never stops early,
		 * so every file with a listed name is copied. The first hit of an item goes straight to
		 * the destination. Each later hit gets its own numbered folder, unless copy-paths already
		 * separates hits by source folder.
		 */
		public void newDupeFileSearch(File searchDir)
		{	
			if(searchDir.isDirectory() && searchDir.canRead())
			{
				if(searchDir.listFiles() != null)
				{
					for(File tempFile : searchDir.listFiles())
				  	{
					  	// foundCount minus totalDupeNo counts first hits only.
					  	CSCtxtStats.setText("Search stats: "+(foundCount-totalDupeNo)+" items found, "+totalDupeNo+" duplicates found\n"+currentSDir);
					  	currentSDir = tempFile.getPath();
					  	
	    		    	if(abortSearch == true)
	    		    		return;
					  	
						if(!tempFile.isDirectory())
						{
							for(int x=0; x<searchItems.length; x++)
							{
								if(abortSearch == true)
									break;
				
								// The case-sensitive and case-insensitive tests are separate ifs,
								// but only one can be true, depending on the case box. There is no
								// break, so a file matching several items is copied once per item.
								if(radioFullFN.isSelected() && CSCchkCase.isSelected() && searchItems[x].equals(tempFile.getName()))
								{
									if(CSCchkCopyPaths.isSelected())
									{
										driveName = new File(searchDirString).getName();
										finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
										new File(finalDestinationPath).mkdirs();
										
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										
										// With copy-paths, hits from different source folders land
										// in different target folders, so every hit is copied
										// directly and only the counters tell first hits from
										// duplicates.
										if(searchItemReport[x] < 1)
										{
											searchItemReport[x]++;
										}
										else
										{
											searchItemReport[x]++;
											totalDupeNo++;
										}
									}
									else
									{
										// Without copy-paths the count picks the folder name: the
										// third hit of a.mov, with count 2, goes into
										// a.mov_dup0002, which a mkdir line just before the copy
										// creates.
										if(searchItemReport[x] < 1)
										{
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(destinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
											searchItemReport[x]++;
										}
										else
										{
											// later hits go into their own numbered "_dupNNNN" folder
											CSCtxtOutput.append("mkdir \""+scriptQuote(destinationPath+tempFile.getName()+"_dup"+String.format("%04d", searchItemReport[x])+delimiter)+"\"\n");
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(destinationPath+tempFile.getName()+"_dup"+String.format("%04d", searchItemReport[x])+delimiter+tempFile.getName())+"\" "+copyCmd2+"\n");
										
											searchItemReport[x]++;
											totalDupeNo++;
										}
									}
									foundCount++;
									filesize = filesize + tempFile.length();
								}
								if(radioFullFN.isSelected() && !CSCchkCase.isSelected() && searchItems[x].equalsIgnoreCase(tempFile.getName()))
								{
									if(CSCchkCopyPaths.isSelected())
									{
										driveName = new File(searchDirString).getName();
										finalDestinationPath = destinationPath+driveName+tempFile.getParent().substring(tempFile.getParent().lastIndexOf(driveName)+driveName.length())+delimiter;
										new File(finalDestinationPath).mkdirs();
										
										CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(finalDestinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
										
										if(searchItemReport[x] < 1)
										{
											searchItemReport[x]++;
										}
										else
										{
											searchItemReport[x]++;
											totalDupeNo++;
										}
									}
									else
									{
										if(searchItemReport[x] < 1)
										{
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(destinationPath+tempFile.getName())+"\" "+copyCmd2+"\n");
											searchItemReport[x]++;
										}
										else
										{
											CSCtxtOutput.append("mkdir \""+scriptQuote(destinationPath+tempFile.getName()+"_dup"+String.format("%04d", searchItemReport[x])+delimiter)+"\"\n");
											CSCtxtOutput.append(copyCmd+" \""+scriptQuote(tempFile.getPath())+"\" \""+scriptQuote(destinationPath+tempFile.getName()+"_dup"+String.format("%04d", searchItemReport[x])+delimiter+tempFile.getName())+"\" "+copyCmd2+"\n");
	
											searchItemReport[x]++;
											totalDupeNo++;
										}
									}
									foundCount++;
									filesize = filesize + tempFile.length();
								}
							}
						} 
						else if(chkSubfolders.isSelected())	
							newDupeFileSearch(tempFile);
					}
				}
			}
		}
		
		/* text placed between double quotes in the generated script */
		private String scriptQuote(String s)
		{
			// cmd expands %name% even inside double quotes, so each % is doubled to stay literal.
			if(radioBAT.isSelected())
				return s.replace("%", "%%");
			// Inside double quotes a shell still treats backslash, double quote, dollar and
			// backtick specially, so each gets a preceding backslash. Backslashes are escaped
			// first, so the ones added afterwards are not doubled again. Example: a$b becomes
			// a\$b, and C:\x becomes C:\\x.
			return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
		}
		
		/**
		 * Turns all Tab 2 inputs on or off at once around a script run. When they come back on
		 * with duplicate copying checked, the modes that duplicate copying forbids stay off, as
		 * the duplicate box's own handler leaves them.
		 */
		public void enableTab2GUI(boolean x)
		{
			btnSearchPath.setEnabled(x);
			txtSearchPath.setEnabled(x);
			chkSubfolders.setEnabled(x);
			CSCchkCase.setEnabled(x);
			CSCchkCopyDupes.setEnabled(x);
			CSCchkCopyPaths.setEnabled(x);
			radioFullFN.setEnabled(x);
			radioPartFN.setEnabled(x);
			txtExt.setEnabled(x);
			radioFolder.setEnabled(x);
			CSCchkFSize.setEnabled(x);
			btnCopyPath.setEnabled(x);
			txtCopyPath.setEnabled(x);
			radioBAT.setEnabled(x);
			radioSH.setEnabled(x);
			txtCopyCmd.setEnabled(x);
			txtCopyCmd2.setEnabled(x);
			CSCbtnRun.setEnabled(x);
			CSCbtnSave.setEnabled(x);
			
			if(x && CSCchkCopyDupes.isSelected())
			{
				radioPartFN.setEnabled(false);
				txtExt.setEnabled(false);
				radioFolder.setEnabled(false);
				CSCchkFSize.setEnabled(false);
			}
			
		}
	}
		  
	/* WATCHES THE DESTINATION FOLDER AND SHOWS COPY PROGRESS */
	public class newWatchfolderThread extends Thread
	{
		/**
		 * Read from the destination field when the thread object is created, which happens on the
		 * event thread in the run-script handler.
		 */
		File destDir;
		
		public newWatchfolderThread()
		{
			destDir = new File(txtCopyPath.getText());
		}
		
		/**
		 * Polls the destination folder's total size every 3 seconds until it reaches the starting
		 * size plus filesize, or until 11 polls have shown no growth. Each poll writes percent
		 * done, speed and estimated minutes to the stats area. Nothing happens if the destination
		 * is not a readable folder.
		 */
		public void run()
		{
			if(destDir.isDirectory() && destDir.canRead())
			{	
				long initDestSize = folderSize(destDir);
				long targetSize = filesize+initDestSize;
				long currSize = 1;
				long lastSize = 1;
				long remainingSize = 1;
				long dataCopied = 1;
				long sleepTime = 3000;
				long timeRemaining = 9999;
				String timeRemTellUser = "0";
				int breakCounter = 0;
				long percentCompleted = 0;
				int aniThing = 3;
				String aniString = "...";
				
				// breakCounter counts every poll without growth, not only consecutive ones, and
				// the loop runs while it is at most 10.
				while(currSize<targetSize && breakCounter <= 10)
				{
					// Cycles the trailing dots through three, one and two, so the stats line
					// visibly changes on each poll.
					if(aniThing == 1)
					{
						aniString = ".";
						aniThing = 2;
					}
					else if(aniThing == 2)
					{
						aniString = "..";
						aniThing = 3;
					}
					else if(aniThing == 3)
					{
						aniString = "...";
						aniThing = 1;
					}
					else
					{
						aniThing = 1;
					}
					
					lastSize = currSize;
					currSize = folderSize(destDir);
					remainingSize = targetSize - currSize;
					dataCopied = currSize - lastSize;
					
					if (dataCopied > 0)
					{
						// Speed is the bytes gained per poll divided by the 3-second interval.
						// Remaining bytes over speed gives seconds, and dividing by 60 with
						// integer division gives whole minutes. Example: 600,000,000 bytes left
						// after a 300,000,000-byte poll is 100,000,000 B/s, 6 seconds, 0 minutes,
						// shown as "less than 1 Minute".
						timeRemaining = remainingSize / (dataCopied / (sleepTime/1000) ) / 60; 
					}
					
					if (timeRemaining > 1)
						timeRemTellUser = timeRemaining+" Minutes";
					else if (timeRemaining == 1)
						timeRemTellUser = timeRemaining+" Minute";
					else
						timeRemTellUser = "less than 1 Minute";
					
					// Percent uses integer division by one hundredth of the target: 400,000,000 of
					// 1,000,000,000 bytes gives 400,000,000 / 10,000,000 = 40.
					percentCompleted = currSize / (targetSize/100);
		
					CSCtxtStats.setText("Copy status: "+percentCompleted+"% copied ("+convertBytes((dataCopied/(sleepTime/1000)))+"/s)"+aniString+"\nEst. time remaining: "+timeRemTellUser);
					
					if(dataCopied == 0)
						breakCounter++;
					
					try
					{
				        Thread.sleep(sleepTime);
					}
					catch(InterruptedException e){}
				}
				// Shown once polling ends, whether the target size was reached or the growth
				// stalled.
				CSCtxtStats.setText("Copying has stopped.\nPlease check the Terminal/Command Prompt :)");
			}
		}
	}
	
	/**
	 * Formats a byte count for the log and stats. On Windows it uses 1024-based units with KiB
	 * labels, elsewhere 1000-based units with KB labels, with at most one decimal. Zero or less
	 * gives "0 B".
	 */
	public String convertBytes(long inputSize)
	{
		String filesizeString = "";

		if(currentOS == "win")
    	{
    		if(inputSize > 0)
    		{
    			String[] units = new String[] { "B", "KiB", "MiB", "GiB", "TiB" };
    			// digitGroups is the floor of the logarithm to base 1024 and picks the unit: 1536
    			// bytes gives 1, so 1536/1024 = 1.5 prints as "1.5 KiB". On the other branch,
    			// 1536/1000 prints as "1.5 KB".
    			int digitGroups = (int) (Math.log10(inputSize)/Math.log10(1024));
    			filesizeString = new DecimalFormat("#,##0.#").format(inputSize/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    		}
    		else
    		{
    			filesizeString = "0 B";
    		}
    	}
    	else
    	{
    		if(inputSize > 0)
    		{
    			String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
    			int digitGroups = (int) (Math.log10(inputSize)/Math.log10(1000));
    			filesizeString = new DecimalFormat("#,##0.#").format(inputSize/Math.pow(1000, digitGroups)) + " " + units[digitGroups];
    		}
    		else
    		{
    			filesizeString = "0 B";
    		}	
    	}
		return filesizeString;
	}
	
	/**
	 * Adds up the lengths of all files below the folder, recursing into subfolders. listFiles
	 * returns null for a path that is not a readable folder, and such a path counts as 0.
	 */
	public static long folderSize(File directory)
	{
    	long length = 0;
    	File[] files = directory.listFiles();
    	if (files == null)
    		return length;
        for (File file : files)
	    {
	    	if (file.isFile())
	       		length += file.length();
	       	else
	       		length += folderSize(file);
		}
	    return length;
	}

	/**
	 * Collects files and folders into tempStack, pushing each folder before its contents. Mode 2
	 * walks the given path and goes into subfolders when sub is true. Mode 1 takes each
	 * txtSearchPath line that is at least 3 characters long counting its newline, stores it in
	 * searchPaths and walks it the same way.
	 */
	public void searchDirFunction(String path, int mode, boolean sub)
	{	
		if(mode==1)
		{
			String tempPath = "";	
			searchPaths = new String[txtSearchPath.getLineCount()];
			for (int i=0;i<txtSearchPath.getLineCount();i++)
			{
				try 
				{
					if((txtSearchPath.getLineEndOffset(i)-txtSearchPath.getLineStartOffset(i)) >= 3)
					{
						tempPath = txtSearchPath.getText(txtSearchPath.getLineStartOffset(i), txtSearchPath.getLineEndOffset(i)-txtSearchPath.getLineStartOffset(i));
						// The last line has no newline, so the newline is stripped only from the
						// earlier ones.
						if( i<txtSearchPath.getLineCount()-1 && tempPath.length()>0)
						{
							if( tempPath.substring(tempPath.length()-1).equals("\n") )
							{
								tempPath=tempPath.substring(0,tempPath.length()-1);
							}	
						}	
						// listFiles gives null for a missing or unreadable path. The
						// NullPointerException from the loop below is caught, so such a path adds
						// nothing.
						File[] dirList = new File(tempPath).listFiles();
						searchPaths[i] = tempPath;
						try
						{
							for(int x=0;x<dirList.length;x++)
							{
								if(dirList[x].isDirectory())
								{
									tempStack.add(dirList[x]);
									if(sub)
										searchDirFunction(dirList[x].getPath(),2,true);
								}
								else
								{
									tempStack.add(dirList[x]);
								}
							}
						}
						catch(NullPointerException e)
						{

						}
					}
				}
				catch(HeadlessException e1)
				{
					e1.printStackTrace();
				}
				catch (BadLocationException e1) 
				{
					e1.printStackTrace();
				}				
			}		
		}
		else if(mode==2)
		{
			File[] dirList = new File(path).listFiles();
			try
			{
				for(int x=0;x<dirList.length;x++)
				{
					if(dirList[x].isDirectory())
					{
						tempStack.add(dirList[x]);
						if(sub)
							searchDirFunction(dirList[x].getPath(),2,true);
					}
					else
					{
						tempStack.add(dirList[x]);
					}
				}
			}
			catch(NullPointerException e)
			{

			}
		}
	}

	@Override
	public void windowActivated(WindowEvent arg0) 
	{}
	
	@Override
	public void windowClosed(WindowEvent arg0) 
	{}

	/**
	 * The frame does nothing on close by itself, so this confirmation is the only way the close
	 * button ends the program.
	 */
	@Override
	public void windowClosing(WindowEvent arg0) 
	{
		quit();
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) 
	{}

	@Override
	public void windowDeiconified(WindowEvent arg0) 
	{}

	@Override
	public void windowIconified(WindowEvent arg0) 
	{}

	@Override
	public void windowOpened(WindowEvent arg0) 
	{}
	
}

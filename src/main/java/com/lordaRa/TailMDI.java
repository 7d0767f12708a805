/*
 * Builds the main window that shows files in internal frames. It also keeps lists of projects, and
 * of the files in each project, in plain text files. The constructor first loads numeric settings
 * and the key set from property files under the install directory. It then builds menus, popup
 * twins and toolbar buttons that share their actions, often by taking the first action listener of
 * a menu item already built at a known index. addFrame opens a file once and remembers its frame
 * in currentlyOpenFiles. addProject, removeProject and addFileToProject edit one-path-per-line
 * files through getProjectsVector, verifyProject, moveToTop, remove and saveToFile, keeping the
 * most recent entry first.
 */
package com.lordaRa;

import com.lordaRa.utils.FileMenu;
import com.lordaRa.utils.MLButton;
import com.lordaRa.utils.Trace;
import com.lordaRa.utils.WindowMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultEditorKit;
import javax.swing.tree.DefaultTreeModel;

/**
 * The constructor creates the menu items, popup twins and toolbar buttons, and the getters hand
 * them out afterwards. The popup twins belong to no menu until getPopupMenu first runs.
 */
public class TailMDI extends JFrame                  // Our MDI container
{
  /**
   * addFrame adds the internal frames of opened files here. The constructor gives it a
   * drag-and-drop transfer handler and places it on the right side of splitPane.
   */
  LordaRaDesktopPane desktop;
  Tail tempTail;                                     // the Tail object most recently created by addFrame
  TailMenuBar tailMenuBar;
  TailToolBar tailToolBar;
  public Properties keySetValues;                    // stores the keys read from KEYSET_FILE
  public static boolean findDialogOpened;            // whether the find dialog is opened or not
  public MLProjectsPanel projPanel;                  // Projects Panel
  JSplitPane splitPane;                              // SplitPane containing the projpanel and the desktop
  Hashtable currentlyOpenFiles;                      // Keys - Absolute Names of files open
                                                     // Values - References to the internal frames containing the files
  boolean fileDetailsInternalFrameVisible;           // whether file details internal frame is currently visible
  FileDetailsInternalFrame fileDetailsInternalFrame; // to display details about the currentInternal frame (only when fileDetailsInternalFrameVisible is true)
  JMenuItem addFileItem, removeFileItem, addProjectItem, removeProjectItem, newProjectItem, showHideProjectItem, fileDetailsItem;;
  /**
   * Popup copies of the menu items. Some share their action or listener with the menu item.
   * getPopupMenu copies text and enabled state from the menu items into them on each call.
   */
  JMenuItem popAddFileItem, popRemoveFileItem, popAddProjectItem, popRemoveProjectItem, popNewProjectItem, popHideProjectItem, popFileDetailsItem;
  JButton newProjectButton, addFileButton, removeFileButton, addProjectButton, removeProjectButton, hideButton;
  /**
   * Stays null until the first call of getPopupMenu, which builds it once and reuses it
   * afterwards.
   */
  MLPopupMenu mlPopupMenu;
  public ActionListener fileOpenActionListener;      // action listener of the File Open menu item

  public static int noOfProjects;                    // The number of projects listed in the projects panel
  public static int sendBugInfo;                     // bug info setting read from APP_CONSTANTS_FILE
  public static long ut;                             // "ut" value read from APP_CONSTANTS_FILE

  /**
   * Each path is plain string concatenation, so any separator must already end Tail.INSTALL_DIR.
   */
  public static final String APP_CONSTANTS_FILE = Tail.INSTALL_DIR + "appconst.ml";
  public static final String CONF_FILE = Tail.INSTALL_DIR + "conf.ml";
  public static final String KEYSET_FILE = Tail.INSTALL_DIR + "keyset.ml";
                                                     // Holds KeySetFile values
  public static final String PROJECTS_FILE = Tail.INSTALL_DIR + "projects.ml";
                                                     // holds the projects added
  public static final String SUGGESTED_KEYSET_FILE = Tail.INSTALL_DIR + "suggestedkeyset.ml";
                                                     // holds the suggested keyset values

  public TailMDI()
  {
    super("LordaRa - Tail");

    Trace.enter("TailMDI.TailMDI");

    // Created before the load so keySetValues is never null, even when the keyset file is missing
    // or unreadable; the try block then replaces it with a fresh loaded instance.
    keySetValues = new Properties();
    // Must run first, because it sets noOfProjects, the line limit on internal frames, the
    // recent-files limit, sendBugInfo and ut, either from the file or from defaults.
    loadApplicationConstants();                      // fills noOfProjects
    try (FileInputStream keySetIn = new FileInputStream(KEYSET_FILE))
    {
      keySetValues = new Properties();
      keySetValues.load(keySetIn);
    }
    catch (FileNotFoundException e)
    {
      // A missing keyset file is created empty, so the next start finds it; keySetValues stays
      // empty for this run.
      try
      {
        (new File(KEYSET_FILE)).createNewFile();
      }
      catch (IOException e1)
      {
        Trace.exception(e1);
      }
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }

    // Keyed by the exact file name string given to addFrame, so two spellings of the same path
    // count as different files.
    currentlyOpenFiles = new Hashtable();

    fileDetailsInternalFrameVisible = false;         // initially fileDetailsInternalFrame is not visible

    ClassLoader cl = this.getClass().getClassLoader();

    Toolkit toolkit = Toolkit.getDefaultToolkit();   // to retrieve the images
    try
    {
      // getResource looks in the class path, so the icon must be packaged next to the classes; any
      // failure only loses the window icon.
      this.setIconImage(toolkit.getImage(cl.getResource("TailIcon.jpg")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }

    int inset = 50;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window fills the screen less 50 pixels on each side; on a 1920 by 1080 screen the frame
    // sits at (50, 50) and is 1820 by 980.
    this.setBounds(inset, inset, screenSize.width - inset*2, screenSize.height - inset*2);

    this.addWindowListener(new WindowAdapter()       // on windowclosing update the conf.ml file before closing
      {
        public void windowClosing(WindowEvent evt)
        {
          Trace.enter("WindowAdapter.windowClosing");
          // The conf file is written before System.exit, which ends the whole JVM, so the write
          // must finish inside this handler or it is lost.
          FileMenu.updateConfFile();                 // update the conffile
          Trace.exit("WindowAdapter.windowClosing");
          Trace.stop();
          System.exit(0);
        }
      }
    );

    desktop = new LordaRaDesktopPane(this);
    // The Swing desktop property makes dragged internal frames show only an outline until
    // released, which avoids repainting file contents while moving.
    desktop.putClientProperty("JDesktopPane.dragMode", "outline");
    desktop.setTransferHandler(new FileTransferHandler(this));

    // The Menu Bar
    tailMenuBar = new TailMenuBar();

    // The File Menu
    FileMenu fileMenu = new FileMenu(this);

    // Takes the first listener registered on the File menu's Open item and exposes it publicly; it
    // throws if FileMenu registered none.
    fileOpenActionListener = fileMenu.getOpenMenuItem().getActionListeners()[0];

    tailMenuBar.add(fileMenu);

    // The EDIT Menu
    FindAction findAction = new FindAction(this);

    JMenu editMenu = new JMenu("Edit");
    editMenu.setMnemonic('E');

    // Cut, copy and paste are picked by their names from the actions the text pane's editor kit
    // returns. The text set on each item afterwards replaces the action's own name.
    Action actions[] = (new JTextPane()).getEditorKit().getActions();
    // Maps each editor kit action by its NAME value, so the three DefaultEditorKit name constants
    // below can fetch cut, copy and paste. These are text actions that work on the focused text
    // component.
    Hashtable kitActions = new Hashtable();
    for (int i = 0; i < actions.length; i++)
      kitActions.put(actions[i].getValue(Action.NAME), actions[i]);
    Action cutAction = (Action) kitActions.get(DefaultEditorKit.cutAction),
           copyAction = (Action) kitActions.get(DefaultEditorKit.copyAction),
           pasteAction = (Action) kitActions.get(DefaultEditorKit.pasteAction);

    JMenuItem miCut = new JMenuItem(cutAction);
    miCut.setText("Cut");
    try
    {
      miCut.setIcon(new ImageIcon(cl.getResource("cut.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    // Ctrl+X; the boolean false makes the stroke fire on key press, not release.
    miCut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK, false));
    editMenu.add(miCut);

    JMenuItem miCopy = new JMenuItem(copyAction);
    miCopy.setText("Copy");
    try
    {
      miCopy.setIcon(new ImageIcon(cl.getResource("copy.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    miCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false));
    editMenu.add(miCopy);

    JMenuItem miPaste = new JMenuItem(pasteAction);
    miPaste.setText("Paste");
    try
    {
      miPaste.setIcon(new ImageIcon(cl.getResource("paste.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    miPaste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false));
    editMenu.add(miPaste);

    editMenu.add(new JSeparator());

    // Item index 4 of this menu (cut 0, copy 1, paste 2, separator 3) is what the Find toolbar
    // button later fetches, so reordering these adds breaks that lookup.
    JMenuItem miFind = new JMenuItem(findAction);
    miFind.setText("Find");
    try
    {
      miFind.setIcon(new ImageIcon(cl.getResource("Find.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    miFind.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK, false));
    editMenu.add(miFind);

    tailMenuBar.add(editMenu);

    // The Settings Dialog
    SettingsAction settingsDialogAction = new SettingsAction(this);
    // The Menu
    JMenu optionsMenu = new JMenu("Options");
    optionsMenu.setMnemonic('O');

    // Index 0 of the Options menu; the Settings toolbar button later takes its listener by that
    // index.
    JMenuItem menuItem = new JMenuItem(settingsDialogAction);
    try
    {
      menuItem.setIcon(new ImageIcon(cl.getResource("settings.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    menuItem.setText("Settings");
    optionsMenu.add(menuItem);

    // add a separator to distinguish the hide projects panel menu item from the other menu items
    optionsMenu.add(new JSeparator());

    HideAction hideAction = new HideAction(this);
    showHideProjectItem = new JMenuItem(hideAction);
    try
    {
      showHideProjectItem.setIcon(new ImageIcon(cl.getResource("hideButton.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    showHideProjectItem.setText("Hide Project Panel");
    // Ctrl+Shift+L; both this item and its popup twin fire the same hideAction instance.
    showHideProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.SHIFT_MASK | ActionEvent.CTRL_MASK, false));
    optionsMenu.add(showHideProjectItem);

    popHideProjectItem = new JMenuItem(hideAction);
    try
    {
      popHideProjectItem.setIcon(new ImageIcon(cl.getResource("hideButton.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popHideProjectItem.setText("Hide Project Panel");

    // add the menu item for file details
    fileDetailsItem = new JMenuItem();
    try
    {
      fileDetailsItem.setIcon(new ImageIcon(cl.getResource("filedetails.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    // Toggles through fileDetailsInternalFrameVisible: when it is false a new details frame is
    // created and shown; otherwise the existing frame is restored if iconified and then selected.
    fileDetailsItem.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // The flag, not the frame reference, decides whether a new frame is built; code that
        // closes the frame must reset it through setFileDetailsInternalFrameVisible(false).
        if (!isFileDetailsInternalFrameVisible())
        {
          fileDetailsInternalFrame = new FileDetailsInternalFrame();
          fileDetailsInternalFrame.show();
          fileDetailsInternalFrame.validate();
          setFileDetailsInternalFrameVisible(true);
        }
        else
        {
          if (fileDetailsInternalFrame != null)
          {
            if (fileDetailsInternalFrame.isIcon())
            {
              try
              {
                // Maximizing and then un-maximizing an iconified frame restores it to normal size
                // before selecting it; the same two-step restore appears in addFrame.
                fileDetailsInternalFrame.setMaximum(true);
                fileDetailsInternalFrame.setMaximum(false);
                fileDetailsInternalFrame.setSelected(true);
              }
              catch (Exception e)
              {
                Trace.exception(e);
              }
            }
            else
            {                                          // ie. it is already visible
              try
              {
                fileDetailsInternalFrame.setSelected(true);
              }
              catch (Exception e)
              {
                Trace.exception(e);
              }
            }
          }
        }
      }
    });
    fileDetailsItem.setText("File Details");
    // Plain F4 with no modifier opens or focuses the details frame.
    fileDetailsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
    optionsMenu.add(fileDetailsItem);

    try
    {
      fileDetailsItem.setIcon(new ImageIcon(cl.getResource("filedetails.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    fileDetailsItem.setText("File Details");

    optionsMenu.add(fileDetailsItem);

    tailMenuBar.add(optionsMenu);

    // fill the popup menu item for file details
    popFileDetailsItem = new JMenuItem();
    try
    {
      popFileDetailsItem.setIcon(new ImageIcon(cl.getResource("filedetails.gif")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popFileDetailsItem.setText("File Details");
    // Options menu index 3 is fileDetailsItem (settings 0, separator 1, hide item 2); the popup
    // item reuses that anonymous listener instead of a second copy.
    popFileDetailsItem.addActionListener(optionsMenu.getItem(3).getActionListeners()[0]);

    // The Project Menu
    JMenu projectMenu = new JMenu("Project");
    projectMenu.setMnemonic('P');

    AddFileAction addFileAction = new AddFileAction(this);
    addFileItem = new JMenuItem(addFileAction);
    // Starts disabled; getAddFileItem exposes it so its state can be changed from outside, and
    // getPopupMenu mirrors that state into popAddFileItem.
    addFileItem.setEnabled(false);                 // disabled initially
    try
    {                                              // for setting the icon
      addFileItem.setIcon(new ImageIcon(cl.getResource("addFile_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }

    projectMenu.add(addFileItem);
    addFileItem.setText("Add File");
    // Ctrl+Shift+A.
    addFileItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK|ActionEvent.SHIFT_MASK, false));

    popAddFileItem = new JMenuItem(addFileAction);
    try
    {
      popAddFileItem.setIcon(new ImageIcon(cl.getResource("addFile_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popAddFileItem.setText("Add File");

    projectMenu.add(addFileItem);

    RemoveFileAction removeFileAction = new RemoveFileAction(this);
    removeFileItem = new JMenuItem(removeFileAction);
    removeFileItem.setEnabled(false);
    try
    {                                              // for setting the icon
      removeFileItem.setIcon(new ImageIcon(cl.getResource("removeFile_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }

    projectMenu.add(removeFileItem);
    removeFileItem.setText("Remove File");

    popRemoveFileItem = new JMenuItem(removeFileAction);
    try
    {
      popRemoveFileItem.setIcon(new ImageIcon(cl.getResource("removeFile_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popRemoveFileItem.setText("Remove File");

    projectMenu.add(removeFileItem);

    projectMenu.add(new JSeparator());

    // Adding Add Project menu item. ActionListener is same as Open Project menu item of File menu
    addProjectItem = new JMenuItem();
    // Ctrl+Shift+O; the item has no action of its own and borrows the File menu's Open Project
    // listener below.
    addProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK|ActionEvent.SHIFT_MASK, false));
    try
    {
      addProjectItem.setIcon(new ImageIcon(cl.getResource("addProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    // Any change to the Open Project listener in the File menu changes this item, its popup twin
    // and the Add Project toolbar button together.
    addProjectItem.addActionListener(fileMenu.getOpenProjectMenuItem().getActionListeners()[0]);
    projectMenu.add(addProjectItem);
    addProjectItem.setText("Add Existing Project");

    popAddProjectItem = new JMenuItem();
    try
    {
      popAddProjectItem.setIcon(new ImageIcon(cl.getResource("addProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popAddProjectItem.addActionListener(fileMenu.getOpenProjectMenuItem().getActionListeners()[0]);
    popAddProjectItem.setText("Add Existing Project");

    RemoveProjectAction removeProjectAction = new RemoveProjectAction(this);
    removeProjectItem = new JMenuItem(removeProjectAction);
    removeProjectItem.setEnabled(false);
    try
    {                                              // for setting the icon
      removeProjectItem.setIcon(new ImageIcon(cl.getResource("removeProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    projectMenu.add(removeProjectItem);
    removeProjectItem.setText("Remove Project");

    popRemoveProjectItem = new JMenuItem(removeProjectAction);
    try
    {
      popRemoveProjectItem.setIcon(new ImageIcon(cl.getResource("removeProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popRemoveProjectItem.setText("Remove Project");

    projectMenu.add(removeProjectItem);

    // Adding New Project menu item. ActionListener is same as New Menu item of File menu
    newProjectItem = new JMenuItem();
    // Ctrl+N; shares the listener of the File menu's New item, as do the popup twin and the New
    // Project toolbar button.
    newProjectItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK, false));
    try
    {
      newProjectItem.setIcon(new ImageIcon(cl.getResource("createProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    newProjectItem.addActionListener(fileMenu.getNewMenuItem().getActionListeners()[0]);
    projectMenu.add(newProjectItem);
    newProjectItem.setText("New Project");

    popNewProjectItem = new JMenuItem();
    try
    {
      popNewProjectItem.setIcon(new ImageIcon(cl.getResource("createProject_icon.png")));
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    popNewProjectItem.addActionListener(fileMenu.getNewMenuItem().getActionListeners()[0]);
    popNewProjectItem.setText("New Project");

    projectMenu.add(newProjectItem);

    tailMenuBar.add(projectMenu);

    // The Window Menu
    WindowMenu windowMenu = new WindowMenu(desktop);

    tailMenuBar.add(windowMenu);

    // The Help Menu
    HelpAction helpAction = new HelpAction(this);

    JMenu helpMenu = new JMenu("Help");
    helpMenu.setMnemonic('H');

    // adding the help menu item
    HelpDocumentAction helpAction2 = new HelpDocumentAction(this);
    JMenuItem mi = new JMenuItem(helpAction2);
    helpMenu.add(mi);
    mi.setText("Contents");
    // Plain F1 opens the help contents.
    mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

    tailMenuBar.add(helpMenu);

    setJMenuBar(tailMenuBar);

    mi = new JMenuItem(helpAction);        // adding the help about menu item
    helpMenu.add(mi);
    mi.setText("Help About");

    // The Tool Bar

    tailToolBar = new TailToolBar();
    tailToolBar.setFloatable(false);

    // For each toolbar button with an icon, a missing resource makes getResource return null and
    // the ImageIcon constructor throw; the catch then shows text instead.
    JButton btnOpen =  new MLButton();
    btnOpen.addActionListener(fileMenu.getOpenMenuItem().getActionListeners()[0]);
    try
    {
      btnOpen.setIcon(new ImageIcon(cl.getResource("FileOpen.gif")));
    }
    catch (Exception e)
    {
      btnOpen.setText("Open");
      Trace.exception(e);
    }
    btnOpen.setToolTipText("Open");
    tailToolBar.add(btnOpen);

    tailToolBar.addSeparator();

    try
    {
      addFileButton = new MLButton();
      addFileButton.setIcon(new ImageIcon(cl.getResource("addFile_icon.png")));
    }
    catch (Exception e)
    {
      addFileButton.setText("Add File");
      Trace.exception(e);
    }
    addFileButton.addActionListener(addFileAction);
    addFileButton.setToolTipText("Add File");
    // Disabled like the Add File menu item; getAddFileButton exposes it so its state can be
    // changed from outside.
    addFileButton.setEnabled(false);
    tailToolBar.add(addFileButton);

    try
    {
      removeFileButton = new MLButton();
      removeFileButton.setIcon(new ImageIcon(cl.getResource("removeFile_icon.png")));
    }
    catch (Exception e)
    {
      removeFileButton = new JButton("Remove File");
      Trace.exception(e);
    }
    removeFileButton.addActionListener(removeFileAction);
    removeFileButton.setEnabled(false);
    removeFileButton.setToolTipText("Remove File");
    tailToolBar.add(removeFileButton);

    tailToolBar.addSeparator();

    newProjectButton = new MLButton();
    try
    {                                              // for setting the icon
      newProjectButton.setIcon(new ImageIcon(cl.getResource("createProject_icon.png")));
    }
    catch (Exception e)
    {
      newProjectButton.setText("New Project");
      Trace.exception(e);
    }
    newProjectButton.addActionListener(fileMenu.getNewMenuItem().getActionListeners()[0]);
    newProjectButton.setToolTipText("Create New Project");
    tailToolBar.add(newProjectButton);

    try
    {
      addProjectButton = new MLButton();
      addProjectButton.setIcon(new ImageIcon(cl.getResource("addProject_icon.png")));
    }
    catch (Exception e)
    {
      addProjectButton = new MLButton("Add Project");
      Trace.exception(e);
    }
    addProjectButton.addActionListener(fileMenu.getOpenProjectMenuItem().getActionListeners()[0]);
    addProjectButton.setToolTipText("Add Existing Project");
    tailToolBar.add(addProjectButton);

    try
    {
      removeProjectButton = new MLButton();
      removeProjectButton.setIcon(new ImageIcon(cl.getResource("removeProject_icon.png")));
    }
    catch (Exception e)
    {
      removeProjectButton = new MLButton("Remove Project");
      Trace.exception(e);
    }
    removeProjectButton.addActionListener(removeProjectAction);
    removeProjectButton.setEnabled(false);
    removeProjectButton.setToolTipText("Remove Project");
    tailToolBar.add(removeProjectButton);

    tailToolBar.addSeparator();

    // Built from the action, the button would show the action's name as text; clearing the text
    // below leaves only the icon.
    JButton btnCut =  new MLButton(cutAction);
    try
    {
      btnCut.setIcon(new ImageIcon(cl.getResource("cut.gif")));
    }
    catch (Exception e)
    {
      btnCut.setText("Cut");
      Trace.exception(e);
    }
    btnCut.setToolTipText("Cut");
    btnCut.setText("");
    tailToolBar.add(btnCut);

    JButton btnCopy = new MLButton(copyAction);
    try
    {
      btnCopy.setIcon(new ImageIcon(cl.getResource("copy.gif")));
    }
    catch (Exception e)
    {
      btnCopy.setText("Copy");
      Trace.exception(e);
    }
    btnCopy.setToolTipText("Copy");
    btnCopy.setText("");
    tailToolBar.add(btnCopy);

    JButton btnPaste = new MLButton(pasteAction);
    try
    {
      btnPaste.setIcon(new ImageIcon(cl.getResource("paste.gif")));
    }
    catch (Exception e)
    {
      btnPaste.setText("Paste");
      Trace.exception(e);
    }
    btnPaste.setToolTipText("Paste");
    btnPaste.setText("");
    tailToolBar.add(btnPaste);

    tailToolBar.addSeparator();

    // Index 4 of the Edit menu is the Find item, so this is findAction itself, which JMenuItem
    // registered as its listener.
    final ActionListener findAction2 = editMenu.getItem(4).getActionListeners()[0];
    JButton btnFind = null;
    try
    {
      btnFind = new MLButton(new ImageIcon(cl.getResource("Find.gif")));
    }
    catch (Exception e)
    {
      btnFind = new MLButton("Find");
      Trace.exception(e);
    }
    btnFind.addActionListener(findAction2);
    btnFind.setToolTipText("Find");
    tailToolBar.add(btnFind);

    final ActionListener settingsAction2 = optionsMenu.getItem(0).getActionListeners()[0];
    JButton btnSettings = new MLButton();
    try
    {
      btnSettings.setIcon(new ImageIcon(cl.getResource("settings.gif")));
    }
    catch (Exception e)
    {
      btnSettings.setText("Settings");
      Trace.exception(e);
    }
    btnSettings.addActionListener(settingsAction2);
    btnSettings.setToolTipText("Settings");
    btnSettings.setText("");
    tailToolBar.add(btnSettings);

    tailToolBar.addSeparator();

    // Positions 0, 1 and 2 of the Window menu must be cascade, tile horizontally and tile
    // vertically, in the order WindowMenu adds them.
    final ActionListener cascade = windowMenu.getItem(0).getActionListeners()[0];
    JButton btnCas = null;
    try
    {
      btnCas = new MLButton(new ImageIcon(cl.getResource("Cascade.gif")));
    }
    catch (Exception e)
    {
      btnCas = new MLButton("Cascade");
      Trace.exception(e);
    }
    btnCas.addActionListener(cascade);
    btnCas.setToolTipText("Cascade");
    tailToolBar.add(btnCas);

    final ActionListener tileHr = windowMenu.getItem(1).getActionListeners()[0];
    JButton btntileHr = null;
    try
    {
      btntileHr = new MLButton(new ImageIcon(cl.getResource("TileHorizontally.gif")));
    }
    catch (Exception e)
    {
      btntileHr = new MLButton("Tile Horizontally");
      Trace.exception(e);
    }
    btntileHr.addActionListener(tileHr);
    btntileHr.setToolTipText("Tile Horizontally");
    tailToolBar.add(btntileHr);

    final ActionListener tileVr = windowMenu.getItem(2).getActionListeners()[0];
    JButton btntileVr = null;
    try
    {
      btntileVr = new MLButton(new ImageIcon(cl.getResource("TileVertically.gif")));
    }
    catch (Exception e)
    {
      btntileVr = new MLButton("Tile Vertically");
      Trace.exception(e);
    }
    btntileVr.addActionListener(tileVr);
    btntileVr.setToolTipText("Tile Vertically");
    tailToolBar.add(btntileVr);

    // The toolbar goes north, the split pane with the projects panel and desktop goes in the
    // center, and the status bar goes south.
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tailToolBar, "North");

    tailToolBar.addSeparator();

    // add the hide button for projects panel
    try
    {
      hideButton = new MLButton(new ImageIcon(cl.getResource("hideButton.png")));
    }
    catch (Exception e)
    {
      hideButton = new MLButton("Hide");
      Trace.exception(e);
    }
    hideButton.setToolTipText("Hide Project Panel");
    hideButton.addActionListener(hideAction);
    tailToolBar.add(hideButton);

    // add the file details button
    final JButton showDetailsButton = new MLButton();
    // This local hides the field of the same name and holds the File Details listener at Options
    // index 3, not the File Open listener.
    final ActionListener fileOpenActionListener = optionsMenu.getItem(3).getActionListeners()[0];
    try
    {
      showDetailsButton.setIcon(new ImageIcon(cl.getResource("filedetails.gif")));
    }
    catch (Exception e)
    {
      showDetailsButton.setText("ShowDetails");
      Trace.exception(e);
    }
    showDetailsButton.setToolTipText("Show File Details");
    showDetailsButton.addActionListener(fileOpenActionListener);
    tailToolBar.add(showDetailsButton);

    // add the help button
    tailToolBar.addSeparator();
    final JButton btnHelp = new MLButton();
    try
    {
      btnHelp.setIcon(new ImageIcon(cl.getResource("help.gif")));
    }
    catch (Exception e)
    {
      btnHelp.setText("Help");
      Trace.exception(e);
    }
    btnHelp.setToolTipText("Opens Help In Browser");
    btnHelp.addActionListener(helpAction2);
    tailToolBar.add(btnHelp);

    projPanel = new MLProjectsPanel(this);
    // Projects panel on the left, desktop of opened files on the right.
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projPanel, desktop);
    getContentPane().add(splitPane, "Center");

    JPanel statusBar = new JPanel();
    statusBar.setLayout(new BorderLayout());
    statusBar.add(new JLabel("LordaRa - Tail  "), BorderLayout.EAST);

    getContentPane().add(statusBar, BorderLayout.SOUTH);

    addMouseListener(new MouseAdapter()
    {
      public void mouseReleased(MouseEvent evt)
      {
        if (evt.isPopupTrigger())
        {
        }
      }
    });

    Trace.exit("TailMDI.TailMDI");
  }
  // Constructor : TailMDI ends

  // to load the application constants from the APP_CONSTANTS_FILE
  public void loadApplicationConstants()
  {
    Properties installSettings = new Properties();
    // Every value gets a default before any parse, so a partial read still leaves usable numbers;
    // any parse failure, including a missing key that hands null to parseInt, jumps to the generic
    // catch.
    try (FileInputStream constantsIn = new FileInputStream(this.APP_CONSTANTS_FILE))
    {
      installSettings.load(constantsIn);
      // fill the members from the details in installSettings
      noOfProjects = 4;
      TailInternalFrame.MAX_LINES_TO_DISPLAY = 100;
      FileMenu.maxEntriesInRecentFilesMenu = 8;
      this.sendBugInfo = 1;
      this.ut = 0;
      // Example: a file whose only entry is "maxlines=250" sets the line limit to 250. The parse
      // of the missing "noofproj" then throws, and the generic catch resets the limit to 100 and
      // rewrites the file with all five defaults.
      TailInternalFrame.MAX_LINES_TO_DISPLAY = Integer.parseInt(installSettings.getProperty("maxlines"));
      noOfProjects = Integer.parseInt(installSettings.getProperty("noofproj"));
      FileMenu.maxEntriesInRecentFilesMenu = Integer.parseInt(installSettings.getProperty("maxrecentfiles"));
      this.sendBugInfo = Integer.parseInt(installSettings.getProperty("sendbuginfo"));
      this.ut = Long.parseLong(installSettings.getProperty("ut"));
    }
    catch (FileNotFoundException e)
    {
      // With no file, the method creates one and stores the five defaults (100 lines, 4 projects,
      // 8 recent files, sendbuginfo 1, ut 0), so the next start reads them back.
      try
      {
        (new File(this.APP_CONSTANTS_FILE)).createNewFile();
        // fill the members with default values
        noOfProjects = 4;
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 100;
        FileMenu.maxEntriesInRecentFilesMenu = 8;
        this.sendBugInfo = 1;
        this.ut = 0;
        // create and fill the settings object with default values
        installSettings.setProperty("maxlines", "100");
        installSettings.setProperty("noofproj", "4");
        installSettings.setProperty("maxrecentfiles", "8");
        installSettings.setProperty("sendbuginfo", "1");
        installSettings.setProperty("ut", "0");
        try (FileOutputStream constantsOut = new FileOutputStream(this.APP_CONSTANTS_FILE))
        {
          installSettings.store(constantsOut, null);
        }
        catch (Exception e1)
        {
          Trace.exception(e1);
        }
      }
      catch (IOException e1)
      {
        // fill the members with default values
        noOfProjects = 4;
        TailInternalFrame.MAX_LINES_TO_DISPLAY = 100;
        FileMenu.maxEntriesInRecentFilesMenu = 8;
        this.sendBugInfo = 1;
        this.ut = 0;
        Trace.exception(e1);
      }
    }
    catch (Exception e)
    {
      // recreate the file with the default settings
      try
      {
        (new File(this.APP_CONSTANTS_FILE)).createNewFile();
      }
      catch (Exception e1)
      {
        Trace.exception(e1);
      }
      // fill the members with default values
      noOfProjects = 4;
      TailInternalFrame.MAX_LINES_TO_DISPLAY = 100;
      FileMenu.maxEntriesInRecentFilesMenu = 8;
      this.sendBugInfo = 1;
      this.ut = 0;
      // create and fill the settings object with default values
      installSettings.setProperty("maxlines", "100");
      installSettings.setProperty("noofproj", "4");
      installSettings.setProperty("maxrecentfiles", "8");
      installSettings.setProperty("sendbuginfo", "1");
      installSettings.setProperty("ut", "0");

      try (FileOutputStream constantsOut = new FileOutputStream(this.APP_CONSTANTS_FILE))
      {
        installSettings.store(constantsOut, null);
      }
      catch (Exception e1)
      {
        Trace.exception(e1);
      }
    }
  }

  public MLProjectsPanel getProjPanel()
  {
    return projPanel;
  }
  // Hashtable getCurrentlyOpenFiles starts

  public Hashtable getCurrentlyOpenFiles()
  {
    return currentlyOpenFiles;
  }
  // Hashtable getCurrentlyOpenFiles ends

  // void setFileDetailsInternalFrameVisible(boolean) starts

  public void setFileDetailsInternalFrameVisible(boolean fileDetailsInternalFrameVisible)
  {
    this.fileDetailsInternalFrameVisible = fileDetailsInternalFrameVisible;
  }
  // void setFileDetailsInternalFrameVisible(boolean) ends

  // boolean isFileDetailsInternalFrameVisible() starts

  public boolean isFileDetailsInternalFrameVisible()
  {
    return fileDetailsInternalFrameVisible;
  }
  // boolean isFileDetailsInternalFrameVisible() ends

  // void setFileDetailsInternalFrame(FileDetailsInternalFrame) starts
  public void setFileDetailsInternalFrame(FileDetailsInternalFrame fileDetailsInternalFrame)
  {
    this.fileDetailsInternalFrame = fileDetailsInternalFrame;
  }
  // void setFileDetailsInternalFrame(FileDetailsInternalFrame) ends

  // FileDetailsInternalFrame getFileDetailsInternalFrame() starts

  public FileDetailsInternalFrame getFileDetailsInternalFrame()
  {
    return fileDetailsInternalFrame;
  }
  // FileDetailsInternalFrame getFileDetailsInternalFrame() ends

  /**
    This method takes the absoulte file name of the file and adds an internal frame to this TailMDI Object,
    and displays the contents of the file
  */
  public TailInternalFrame addFrame(String FILENAME)
  {
    Trace.enter("TailMDI.addFrame "+FILENAME);

    File workingFile = new File(FILENAME);
    // Existence is checked first, so a missing file never reaches currentlyOpenFiles or the Tail
    // constructor.
    if (workingFile.exists())                      // in case file does not exist
    {
      if (currentlyOpenFiles.get(FILENAME) == null)  // file not already opened
      {
        tempTail = new Tail(FILENAME);

        if (tempTail != null &&
            tempTail.getInternalFrame() != null)
        {

          // The frame is added to the desktop and recorded in the map before it is selected, so a
          // failure in selection leaves it both shown and registered under FILENAME.
          desktop.add(tempTail.getInternalFrame());
          currentlyOpenFiles.put(FILENAME, tempTail.getInternalFrame());

          try
          {
            tempTail.getInternalFrame().setSelected(true);
            tempTail.show();
          }
          catch (Exception ex)
          {
            Trace.exception(ex);
            return null;
          }
        }
        else
        {
          Trace.exit("TailMDI.addFrame "+FILENAME);
          return null;
        }
      }
      else                                         // already opened
      {
        try
        {
          // Map values are the TailInternalFrame instances stored above, so this cast holds for
          // entries made by addFrame.
          TailInternalFrame ifr = (TailInternalFrame) currentlyOpenFiles.get(FILENAME);

          if (ifr.isIcon())
          {
            ifr.setMaximum(true);
            ifr.setMaximum(false);
            ifr.setSelected(true);
          }
          else
          {
            ifr.setSelected(true);
          }
          Trace.exit("TailMDI.addFrame "+FILENAME);
          return ifr;
        }
        catch (Exception ex)
        {
          Trace.exception(ex);
          return null;
        }
      }
    }                                              // end of file exists
    else           // File does not exist
    {
      // Uses the static Tail.tailMDI as dialog parent rather than this frame.
      JOptionPane.showMessageDialog(Tail.tailMDI, "Could not open \n" + FILENAME, "LordaRa Tail", JOptionPane.ERROR_MESSAGE);
      Trace.exit("TailMDI.addFrame "+FILENAME);
      return null;
    }
    Trace.exit("TailMDI.addFrame "+FILENAME);
    // Reached only by the new-frame path, where tempTail was just set and its frame checked
    // non-null.
    return tempTail.getInternalFrame();
  }
  // TailInternalFrame addFrame(String FILENAME) ends

  // JDesktopPane getDesktop method starts here
  public JDesktopPane getDesktop()
  {
    Trace.enter("TailMDI.getDesktop");
    Trace.exit("TailMDI.getDesktop");
    return this.desktop;
  }
  // JDesktopPane getDesktop method ends here

  /**
    Called when a project is added in any case
    This method updates PROJECTS_FILE file appropriately by putting the projectName on the top of the list
  */
  public void addProject(String projectPath)
  {
    Trace.enter("TailMDI.addProject "+projectPath);

    try
    {
      File projectsFile = new File(PROJECTS_FILE);

      if (!projectsFile.exists())
      {
        // A fresh empty file reads back as an empty vector, so the first project becomes the only
        // line.
        projectsFile.createNewFile();
      }
      Vector projectsVector = getProjectsVector(projectsFile);

      if (verifyProject(projectsVector, projectPath))
      {
        moveToTop(projectsVector, projectPath);
      }
      else
      {
        projectsVector.add(0, projectPath);
      }

      saveToFile(projectsVector, projectsFile);
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }

    Trace.exit("TailMDI.addProject "+projectPath);
  }
  // addProject(String) ends

  // addProjectToTree method starts
  /**
    adds a node for the project to the projects tree unless it is already there
  */
  public void addProjectToTree(String projectPath)
  {
    Trace.enter("TailMDI.addProjectToTree "+projectPath);

    // Assumes the tree model is a DefaultTreeModel whose root and nodes are MLTreeNode instances;
    // otherwise the casts throw.
    DefaultTreeModel tm = (DefaultTreeModel) projPanel.mainTree.getModel();
    MLTreeNode root = (MLTreeNode) tm.getRoot();
    MLTreeNode mtn = searchNode(root, projectPath);

    if (mtn != null)
    {
      Trace.exit("TailMDI.addProjectToTree "+projectPath);
      return;                                      // already added
    }

    // New projects go in at index 0 under the root, so the tree shows them most recent first,
    // matching the order of PROJECTS_FILE.
    tm.insertNodeInto(projPanel.getProjectNode(projectPath), root, 0);

    projPanel.expandAll(projPanel.mainTree, true);

    Trace.exit("TailMDI.addProjectToTree "+projectPath);
  }
  // addProjectToTree method ends

  // MLTreeNode searchNode(MLTreeNode, String) starts here
  public MLTreeNode searchNode(MLTreeNode searchStart, String pathToSearch)
  {
    Trace.enter("TailMDI.searchNode "+pathToSearch);

    try
    {
      MLTreeNode node = null;
      Enumeration em = searchStart.breadthFirstEnumeration();

      while (em.hasMoreElements())
      {
        node = (MLTreeNode) em.nextElement();

        if (pathToSearch.equals(node.absolutePath))
        {
          Trace.exit("TailMDI.searchNode "+pathToSearch);
          return node;
        }
      }
    }
    catch (Exception e)
    {
      Trace.exception(e);
    }
    Trace.exit("TailMDI.searchNode "+pathToSearch);
    return null;
  }
  // MLTreeNode searchNode(MLTreeNode, String) ends here


  // removeProject(String) starts here
  /**
    Called when a project is deleted
    This method updates PROJECTS_FILE file appropriately
  */
  public void removeProject(String projectPath)
  {
    Trace.enter("TailMDI.removeProject "+projectPath);
    try
    {
      File projectsFile = new File(PROJECTS_FILE);

      if (!projectsFile.exists())
      {
        projectsFile.createNewFile();
        Trace.exit("TailMDI.removeProject "+projectPath);
        return;
      }
      Vector projectsVector = getProjectsVector(projectsFile);

      if (!verifyProject(projectsVector, projectPath))
      {
        Trace.exit("TailMDI.removeProject "+projectPath);
        return;
      }

      // verifyProject has just confirmed the path is present, so this check only guards against
      // the vector changing in between.
      if (!remove(projectsVector, projectPath))
      {
        Trace.exit("TailMDI.removeProject "+projectPath);
        return;
      }

      saveToFile(projectsVector, projectsFile);
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }

    Trace.exit("TailMDI.removeProject "+projectPath);
  }
  // removeProject(String) ends here

  // addFileToProject method starts here
  public void addFileToProject(String projectPath, String filePath)
  {
    Trace.enter("TailMDI.addFileToProject "+projectPath+" "+filePath);
    try
    {
      File projectFile = new File(projectPath);

      if (!projectFile.exists())
      {
        projectFile.createNewFile();
      }
      Vector projectsVector = getProjectsVector(projectFile);

      if (this.verifyProject(projectsVector, filePath))
      {
        moveToTop(projectsVector, filePath);
      }
      else
      {
        projectsVector.add(0, filePath);
      }

      saveToFile(projectsVector, projectFile);
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }
    Trace.exit("TailMDI.addFileToProject "+projectPath+" "+filePath);
  }
  // addFileToProject method ends here

  // getProjectsVector method starts here
  /**
    This method will fill a vector with the lines of the given
    file and return that vector
  */

  public Vector getProjectsVector(File projectsFile)
  {
    Trace.enter("TailMDI.getProjectsVector "+projectsFile);
    Vector projectsVector = new Vector();

    try
    {
      BufferedReader br = new BufferedReader(new FileReader(projectsFile));
      String line;
      while ((line = br.readLine()) != null)
      {
        projectsVector.addElement(line);
      }
      br.close();
    }
    catch (java.io.FileNotFoundException e)
    {
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }
    Trace.exit("TailMDI.getProjectsVector "+projectsFile);
    return projectsVector;
  }
  // getProjectsVector method ends here

  // saveToFile method starts here
  public void saveToFile(Vector vectorToSave, File projectsFile)
  {
    Trace.enter("TailMDI.saveToFile");

    try
    {
      BufferedWriter bw = new BufferedWriter(new FileWriter(projectsFile));
      Enumeration em = vectorToSave.elements();
      while (em.hasMoreElements())
      {
        bw.write((String) em.nextElement());
        bw.newLine();
      }
      bw.close();
    }
    catch (IOException e)
    {
      Trace.exception(e);
    }

    Trace.exit("TailMDI.saveToFile");
  }
  // saveToFile method ends here

  /**
    This method searches the vector of projects for the string given
  */

  public boolean verifyProject(Vector projectsVector, String projectName)
  {
    Trace.enter("TailMDI.verifyProject "+projectName);
    boolean exists = false;

    if (projectsVector.contains(projectName))
    {
      exists = true;
    }
    Trace.exit("TailMDI.verifyProject "+projectName);
    return exists;
  }
  // verifyProject method ends

  // moveToTop method for a vector

  public void moveToTop(Vector theVector, String str)
  {
    Trace.enter("TailMDI.moveToTop "+str);
    if (remove(theVector, str))
    {
      theVector.add(0, str);
    }
    Trace.exit("TailMDI.moveToTop "+str);
  }
  // moveToTop method for a vector ends here

  /*
    This method removes a file from a project
  */

  public boolean removeFileFromProject(File projectFile, String fileName)
  {
    Trace.enter("TailMDI.removeFileFromProject "+fileName);
    Vector projectsVector = getProjectsVector(projectFile);

    if (this.remove(projectsVector, fileName))
    {
      saveToFile(projectsVector, projectFile);
    }
    else
    {
      Trace.exit("TailMDI.removeFileFromProject "+fileName);
      return false;
    }
    Trace.exit("TailMDI.removeFileFromProject "+fileName);
    return true;
  }
  // removeFileFromProject method ends

  // remove method for a vector

  public boolean remove(Vector vectorToRemove, String str)
  {
    Trace.enter("TailMDI.remove "+str);
    boolean removed = vectorToRemove.removeElement(str);
    Trace.exit("TailMDI.remove "+str);
    return removed;
  }
  // remove method for a vector ends here

  // method getAddFileItem starts here
  public JMenuItem getAddFileItem()
  {
    Trace.enter("TailMDI.getAddFileItem");
    Trace.exit("TailMDI.getAddFileItem");
    return addFileItem;
  }
  // method getAddFileItem ends here

  // method getRemoveFileItem starts here
  public JMenuItem getRemoveFileItem()
  {
    Trace.enter("TailMDI.getRemoveFileItem");
    Trace.exit("TailMDI.getRemoveFileItem");
    return removeFileItem;
  }
  // method getRemoveFileItem ends here

  // method getRemoveProjectItem starts here
  public JMenuItem getRemoveProjectItem()
  {
    Trace.enter("TailMDI.getRemoveProjectItem");
    Trace.exit("TailMDI.getRemoveProjectItem");
    return removeProjectItem;
  }
  // method getRemoveProjectItem ends here

  // method getNewMenuItem starts here
  public JMenuItem getNewMenuItem()
  {
    Trace.enter("TailMDI.getNewMenuItem");
    Trace.exit("TailMDI.getNewMenuItem");
    return newProjectItem;
  }
  // method getNewMenuItem ends here

  // method getAddProjectItem starts here
  public JMenuItem getAddProjectItem()
  {
    Trace.enter("TailMDI.getAddProjectMenuItem");
    Trace.exit("TailMDI.getAddProjectMenuItem");
    return addProjectItem;
  }
  // method getAddProjectItem ends here

  // method getAddFileButton starts here
  public JButton getAddFileButton()
  {
    Trace.enter("TailMDI.getAddFileButton");
    Trace.exit("TailMDI.getAddFileButton");
    return addFileButton;
  }
  // method getAddFileButton ends here

  // method getRemoveFileButton starts here
  public JButton getRemoveFileButton()
  {
    Trace.enter("TailMDI.getRemoveFileButton");
    Trace.exit("TailMDI.getRemoveFileButton");
    return removeFileButton;
  }
  // method getRemoveFileButton ends here

  // method getAddProjectButton starts here
  public JButton getAddProjectButton()
  {
    Trace.enter("TailMDI.getAddProjectButton");
    Trace.exit("TailMDI.getAddProjectButton");
    return addProjectButton;
  }
  // method getAddProjectButton ends here

  // method getRemoveProjectButton starts here
  public JButton getRemoveProjectButton()
  {
    Trace.enter("TailMDI.getRemoveProjectButton");
    Trace.exit("TailMDI.getRemoveProjectButton");
    return removeProjectButton;
  }
  // method getRemoveProjectButton ends here

  // method getPopupMenu starts here
  public MLPopupMenu getPopupMenu()
  {
    Trace.enter("TailMDI.getPopupMenu");
    if (mlPopupMenu == null)
    {
      mlPopupMenu = new MLPopupMenu("Popup Menu");

      // add the menu items
      mlPopupMenu.add(popAddFileItem);
      mlPopupMenu.add(popRemoveFileItem);
      mlPopupMenu.addSeparator();
      mlPopupMenu.add(popAddProjectItem);
      mlPopupMenu.add(popRemoveProjectItem);
      mlPopupMenu.add(popNewProjectItem);
      mlPopupMenu.addSeparator();
      mlPopupMenu.add(popHideProjectItem);
      mlPopupMenu.add(popFileDetailsItem);
    }

    // set up the menuitems in the popup menu.
    popAddFileItem.setText(addFileItem.getText());

    popRemoveFileItem.setText(removeFileItem.getText());

    popRemoveProjectItem.setText(removeProjectItem.getText());

    // set the enabled states of the menuitems in the popup menu
    popAddFileItem.setEnabled(addFileItem.isEnabled());
    popRemoveFileItem.setEnabled(removeFileItem.isEnabled());
    popAddProjectItem.setEnabled(addProjectItem.isEnabled());
    popRemoveProjectItem.setEnabled(removeProjectItem.isEnabled());
    popNewProjectItem.setEnabled(newProjectItem.isEnabled());

    Trace.exit("TailMDI.getPopupMenu");
    return mlPopupMenu;
  }
  // method getPopupMenu ends here
}

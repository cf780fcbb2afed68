/*
 * Builds the main Swing window for a given user and prepares it to browse an LDAP directory tree.
 * The constructor stores the user, attaches a socket log handler, creates a tree model rooted at
 * the base DN with one starting child, sets up the components and icons, and then expands the root
 * and fills in the status labels. Host and DN settings, the logger and the tree-selection arrays
 * are static, so every window shares them. A separate helper starts an external newgrp command and
 * reports failure through its return code.
 */
package cydeto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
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
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SocketHandler;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

@SuppressWarnings("serial")
public class EnsGUIMain extends javax.swing.JFrame {
    /**
     * Set only inside the constructor's try block, so it stays null if creating the socket log
     * handler throws.
     *
     * Public, so code outside this class can read or replace it; it is separate from
     * copyCurrentEdit, which the handlers above write to.
     *
     * Holds the last added node: it is emptied and refilled before each log line, and its printout
     * is appended to that line.
     *
     * Emptied and then refilled with the new node and the tag "Modify" after the write; its
     * printout becomes the "New entry" text in the log.
     *
     * Record of the node being deleted: prepareLastEdit is called before the LDAP call,
     * emptyLastEdit and setLastEdit after it, and printoutLastEdit is appended to each log line.
     *
     * Record of the most recent edit. A paste that goes through the LDAP lookup clears it and
     * stores the pasted node with the action "Paste", and the last-edit window prints its fields.
     *
     * Snapshot of the last edited entry, read by put_back_LastEdit; it is public, so code outside
     * this class can set it.
     */
    public  PrevEdit lastEdit;
    /**
     * Status text for the user, set when distribution starts and again when the script's output
     * ends.
     */
    private JLabel jAdrLabel;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabel3;
    /**
     * Its divider starts from the left side's preferred width of 200 and afterwards shares resizes
     * 30 to 70 between the two sides.
     */
    private javax.swing.JSplitPane jMainViewPane;
    /**
     * Shares the status strip with jAdrLabel; the frame layout fixes that strip at 18 pixels high,
     * which bounds the bar's height.
     *
     * Hidden at the end of every worker, on each early return and when the script's output ends.
     */
    private javax.swing.JProgressBar jProgressBar1;
    /**
     * Read-only area shown in tab index 1 of jTabbedPane; its content changes only through code.
     *
     * Shared between methods: srch_prognum fills it with a count header as its first line, and
     * both save_search methods write everything after that line.
     */
    private javax.swing.JTextArea jSearchArea;
    /** Held by each search thread while it fills jSearchArea, so that two searches never mix their lines. */
    private final Object searchLock = new Object();
    /**
     * Tree used to find the old entry by row and to reselect the edited entry after the reload.
     *
     * Tree that findTreePosition and delete_entry1 search, expand and select.
     */
    private JTree jTree2;
    /**
     * Public static settings shared by all windows; EnsHost feeds the log formatter, both LdapUrl
     * values, the LdapClass instance and the status labels.
     *
     * LDAP host that every save variant searches, on port 389 under the base dc=doocs,dc=de.
     *
     * Host used for every LdapUrl this class builds; because it is public and static, changing it
     * redirects all later searches and exports.
     *
     * Host name for every LdapUrl built in search_entry; it is static, so all windows share it.
     *
     * Host put into the LDAP URL of every node built by the add task, together with port 389 (the
     * standard LDAP port) and the fixed base DN.
     *
     * Host put into every LdapUrl that modify_entry builds, together with the standard LDAP port
     * 389 and a fixed base DN; it is static and mutable, so a new value only affects URLs built
     * after the change.
     *
     * Host used in every LdapUrl built in this class, always with port 389 and the same base DN;
     * it is public and static, so other code may change it.
     *
     * LDAP host that fill_servLocs queries on port 389; it is public and static, so changing it
     * affects every later search in every frame.
     *
     * LDAP host queried when a paste looks up server attributes; it is static, so all instances
     * share one value.
     *
     * Host for every LdapUrl built here, always on port 389; it is public and static, so all
     * frames in the process share it.
     *
     * Directory host used by every LdapUrl here; main replaces it with the first command-line
     * argument, or resets it to this same default when there are none.
     */
    public static String EnsHost = "directory.example";
    /**
     * Host name placed both in the distribution script's path and as that script's only argument;
     * it is separate from EnsHost.
     *
     * Host whose config file the distribute action writes; it is replaced by the host text field
     * whenever the two differ, and being static it persists across instances.
     *
     * Host name that is put into the distribute dialog's text field each time that dialog opens.
     */
    public static String EnsHostOld = "enshost";
    /**
     * Base DN for searches started from the search area; the parent-location lookup writes the
     * same suffix as a literal, so changing the base means changing both.
     */
    public static String EnsDn = "dc=doocs,dc=de";
    public static String AuthDn = "dc=doocsauth,dc=de";
    /**
     * Static, so each new window overwrites the user stored by the one before.
     *
     * User name used as the prefix of each log line written by the add task; it starts as an empty
     * string.
     *
     * Prefix of every log line written by modify_entry; while it stays empty, those lines start
     * with the colon.
     *
     * Prefixed to every log message written by delete_entry1.
     *
     * Prefix of the comment stamp; while it stays empty the stamp begins with ",  " followed by
     * the time.
     */
    private static String Auth_usr = "";
    /**
     * Root node that jButtonConnectActionPerformed gives the connection URL and fills with
     * ldap.list.
     */
    EnsTreeNode destTop = null;
    //===============================================
    /**
     * Reloaded as a whole after a delete, and per node in expand.
     */
    DefaultTreeModel treeModel;
    //===============================================
    /**
     * Search results are read as one Vector per entry: element 0 is taken as the DN and element j
     * as the value of attr[j - 1], so the attribute array order must match what search returns.
     *
     * Client that runs the directory search; search_entry returns a Vector of entries from it.
     *
     * Directory client used for every attribute lookup in this class; it must be set before a leaf
     * is selected or a node is passed to get_Nodes_to_del.
     *
     * Directory client used for two calls: adding each new node, and updating subsequent locations
     * before that add.
     *
     * Must be set before fill_servLocs runs, which dereferences it without a check; its search
     * returns a Vector of rows, each row itself a Vector of attribute values.
     *
     * Shared directory connection, used both on the event thread and on the search-area worker
     * thread, and disconnected when the window closes.
     *
     * Search client shared by all queries; each search calls it inside a try, so any exception it
     * throws ends in an error message rather than results.
     */
    LdapClass ldap;
    PlainDocument doc = new PlainDocument();
    JPanel status;
    /**
     * Pending-operation flags read by the OK button. Each of the add, modify and delete buttons
     * assigns all three, so at most one is true when OK runs.
     *
     * Cleared on every error return of the add task and again when the task finishes.
     *
     * modify_entry never sets this flag true; it clears it only when the user cancels the
     * server-name correction.
     */
    boolean add_active = false;
    /**
     * modify_entry never sets this flag true; it clears it together with ens_busy at the end of a
     * run and at nearly every early return.
     */
    boolean mod_active = false;
    /**
     * Cleared together with ens_busy on every path by which the delete task returns.
     */
    boolean del_active = false;
    boolean ens_busy = false;
    Timer timer;
    boolean progress_on=false;
    //variables needed for save to file methods
    /**
     * Starts at -1, which is outside the 1 to 6 range of the SAVE_ codes below.
     *
     * Code of the save requested through jFrameSaveFiles: 1 from the LDIF-tree handler, 2 from
     * Conf, 3 from CSV, 4 from search, and -1 for none pending. The handlers only set it from -1,
     * so a second request while one is pending leaves the first code in place.
     *
     * Pending save action code, where -1 means none pending; the CSV-save handler claims it by
     * setting 6.
     */
    int SaveAction=-1;
    /**
     * Set true once save_tree_conf_distr or save_tree_conf holds the file lock and starts
     * rewriting; cleared only on the normal path after the lock is released.
     */
    boolean fileSaveOn=false;
    private final int SAVE_TREE_LDIF=1;
    private final int SAVE_TREE_CONF=2;
    private final int SAVE_TREE_CSV=3;
    private final int SAVE_SRCH_LDIF=4;
    private final int SAVE_SRCH_CONF=5;
    private final int SAVE_SRCH_CSV=6;
    private JPopupMenu pupTreeMenu;
    private JMenuItem sortMenuItem;
    private boolean m_bSingleSort;
    private boolean treeSorted = false;
    private static LogManager EnsLogManager;
    //Java utility logger
    /**
     * Shared static logger that the distribution reader threads write to; it has to be assigned
     * before a distribution run reaches the script.
     *
     * Receives one info line per add attempt, for success or failure, each prefixed with Auth_usr
     * and holding the entry DN and the lastEdit printout.
     *
     * Logger for added, deleted and modified entries; it must be non-null by the time a run
     * reaches the write step, because info is called on it there.
     *
     * Shared logger. It must be assigned before clearLoggingHandlers is called, because that
     * method reads its handlers directly.
     */
    public static Logger EnsLogger;
    /**
     * Host of the web page that shows the log file.
     *
     * Logging location and port, replaced by main's second and third arguments.
     */
    public static String ENS_LOG = "logs.example";
    public static int PORT_LOG = 61048;
    public String EnsLogfile;
    /**
     * Backs jMultiLocTable; column 0 of each row holds one location name, and empty rows are
     * padding.
     */
    private DefaultTableModel model;
    /**
     * Backs jMultiLocTable1, read the same way as model when its frame is confirmed.
     *
     * Row indices for this model are taken straight from jMultiLocTable1's selection when rows are
     * removed.
     */
    private DefaultTableModel model1;
    private static EnsLogFormatter enslogTxt;
    /**
     * Holds the values of the most recently loaded entry; it starts null and is dereferenced
     * whenever a loaded entry has a non-empty facility.
     *
     * Supplies the "Old entry" text through printoutLastEdit at the end of a run, so it must be
     * set before a run gets that far.
     *
     * Snapshot of the form after an entry is loaded from the search area; it must be non-null
     * before such a load, because that load calls emptyLastEdit on it.
     */
    PrevEdit copyCurrentEdit = null;
    Desktop desktop = null;
    /**
     * Static, so the multi-selection and copy selections are shared across windows.
     *
     * Static, so it is shared by every window instance; it is rebuilt on each selection change and
     * stays null unless more than one node is selected.
     *
     * When non-null and non-empty, delete_entry1 deletes the leaves of these paths instead of
     * reading the text fields; it is static, so all frames share it.
     *
     * Static, so every EnsGUIMain instance shares it; copySubTree only reads it and prefers it
     * over the tree's single selection when it holds at least one path.
     */
    private static TreePath[] multi_sel_paths = null;
    /**
     * Static snapshot written by copySubTree; a copy made in one frame is therefore visible to all
     * others.
     *
     * Tree paths held for copying; pasteSubTree reads them and pastes them in array order. Being
     * static, one copy buffer is shared by all instances of this window.
     */
    private static TreePath[] copy_sel_paths = null;
    /**
     * Set while an add task runs. A task that starts while it is set shows a "busy" dialog and
     * returns without touching the form.
     *
     * Re-entry guard for the queued run. Modal JOptionPane dialogs keep dispatching events, so a
     * second queued run can start while the first waits on a dialog; this flag makes that second
     * run back out. Once it is set, each later return path resets it.
     *
     * Checked at the start of the delete task: if it is already true, the task only reports that
     * the directory is busy and returns without touching it.
     *
     * ens_busy rejects a second paste while one is running, and paste_active marks a paste in
     * progress. Every return after the busy check resets both to false.
     */
    boolean paste_active = false;

    /**
     * Creates the main window for the given user.
     */
    public EnsGUIMain(String user) {
        try {
            Auth_usr = user;
            EnsLogger = Logger.getLogger(EnsGUIMain.class.getName());
            EnsLogger.setLevel(Level.INFO);
            enslogTxt = new EnsLogFormatter(EnsHost);
            // A SocketHandler connects when it is constructed and throws IOException if the log
            // host cannot be reached, which skips the rest of this block.
            Handler handler = new SocketHandler(ENS_LOG, PORT_LOG);
            handler.setFormatter(enslogTxt);
            EnsLogger.addHandler( handler);
            lastEdit = new PrevEdit();
            copyCurrentEdit = new PrevEdit();
        } catch (IOException ioe) {
            ioe.printStackTrace();
            System.out.println("Problems with creating the log files");
        }

        // The root node points at the base DN on port 389, the standard LDAP port.
        destTop = new EnsTreeNode("dc=doocs,dc=de", new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
        treeModel = new DefaultTreeModel(destTop);
        // The buttons, tree, labels, split pane and progress bar used below get no value in this
        // constructor before this call, so it must run first.
        initComponents();

        jButtonOk.setVisible(false);
        jButtonCancel.setVisible(false);
        jTree2.setModel(treeModel);

        jTree2.setAutoscrolls(true);
        jSearchArea.setAutoscrolls(true);
        jProgressBar1.setString("Please wait...");
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setVisible(false);
        jTree2.putClientProperty("JTree.lineStyle", "Angled");
        jTree2.getSelectionModel().setSelectionMode(
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // With one child, DefaultTreeModel treats the root as a non-leaf, so it is drawn as a
        // folder that can expand.
        destTop.add(new EnsTreeNode("connect to Ens", new LdapUrl(EnsHost, 389, "")));
        //Create some Icons
        ImageIcon leafIcon = createImageIcon("text-x-generic.png");
        ImageIcon closedDir = createImageIcon("folder.png");
        ImageIcon openDir = createImageIcon("folder-new.png");

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        if (leafIcon != null) {
            renderer.setLeafIcon(leafIcon);
        } else {
            System.err.println("Leaf icon missing; using default.");
        }
        if (closedDir != null) {
            renderer.setClosedIcon(closedDir);
        } else {
            System.err.println("Closed Directory icon missing; using default.");
        }
        if (openDir != null) {
            renderer.setOpenIcon(openDir);
        } else {
            System.err.println("Open Directory icon missing; using default.");
        }

        jTree2.setCellRenderer(new DefaultTreeCellRenderer() {

            private Icon loadIcon = UIManager.getIcon("OptionPane.errorIcon");
            private Icon saveIcon = createImageIcon("document-open.png");
            private Icon myleafIcon = createImageIcon("text-x-generic.png");
            private Icon myclosedDir = createImageIcon("folder.png");
            private Icon myopenDir = createImageIcon("folder-new.png");

            @Override
            public Component getTreeCellRendererComponent(
                    JTree tree, Object value,
                    boolean selected, boolean expanded,
                    boolean isLeaf, int row, boolean focused) {
                // The superclass call sets the text, colours and default icon first, so the icon
                // choices below override or adjust its result.
                Component c = super.getTreeCellRendererComponent(
                        tree, value, selected, expanded, isLeaf, row, focused);

                // server entries get their own icon
                if (value.toString().endsWith("._SVR")) {
                    // A node whose text ends in "._SVR", such as "host1._SVR", gets the
                    // document-open icon; if that image was not found, setIcon(null) shows no
                    // icon.
                    setIcon(saveIcon);
                } else {
                    // These setters change the icons the superclass picks during its next call, so
                    // they affect the cells drawn after this one, not the current cell.
                    setLeafIcon(myleafIcon);
                    if (myclosedDir != null) {
                        setClosedIcon(myclosedDir);
                    }
                    if (myopenDir != null) {
                        setOpenIcon(myopenDir);
                    }

                }
                return c;
            }
        });

        ldap = new LdapClass(EnsHost);

        setLocation(300, 300);
        // A proportional location: 0.3 gives 30 percent of the pane's size to the first component.
        jMainViewPane.setDividerLocation(.3);

        expand(destTop);
        // Appends to whatever text the label already has, with no space added before "on ".
        jAdrLabel.setText(this.jAdrLabel.getText() + "on " + EnsHost);
        this.jLabel3.setText("Connected to " + EnsHost);

    }

    /**
     * Looks up the name under "images/" on the class loader's path, so "folder.png" resolves to
     * "images/folder.png"; returns null when it is not found, and callers then keep the default
     * icon.
     */
    protected ImageIcon createImageIcon(String path) {
        java.net.URL imgURL = getClass().getClassLoader().getResource("images/" + path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            return null;
        }
    }

    /**
     * Returns 0 when act is false, since nothing runs, and also when the process starts; returns 1
     * only if exec throws. It does not wait for the command or check its exit code.
     */
    public int setMGrp(String grps, boolean act) {
     int status = 0;
     String[] script= new String[1];
     if (act) {
        script = new String[] {"/usr/bin/newgrp", "-1", grps};
        try{
            Runtime.getRuntime().exec(script);
            System.out.println("program is " + String.join(" ", script) + ", user " + grps);
         }catch(SecurityException e){
           System.out.println("SecurityException "+e.getMessage());
           status=1;
        } catch (IOException | NumberFormatException e) {
            System.out.println("Exception " + e.getMessage());
             status = 1;
         }
     }
     return status;
    }

    /*
     * Builds the whole Swing interface of an LDAP directory editor in one pass. The main frame gets a
     * toolbar strip, a split pane with a tree/search tab pair on the left and a grid form for entry
     * fields on the right, a menu bar and a status strip. Eleven secondary frames and one dialog are
     * also configured here, and nothing here makes them visible. Each listener is anonymous and either
     * has an empty body or only forwards its event to a same-named handler method, so behaviour lives
     * in those handlers and this code sets only look, layout and wiring. initComponents must run once,
     * before any handler touches a component field, because it is where every one of them is assigned;
     * it ends with pack(), which sizes only the main frame.
     */

    /**
     * Main application window. As a JFrame subclass it is itself the frame whose content pane is laid
     * out at the end of initComponents. The auxiliary windows are separate JFrame and JDialog objects
     * held in fields, each with its own content pane and layout.
     */
            
    /**
     * Constructs every component first and only then configures them, because later layout and
     * setViewportView calls pass other fields as arguments and need them to be non-null. The
     * configuration then walks one window at a time: connect frame, the two chooser frames, help,
     * log, distribute dialog, config preview, last-edit frame, location chooser, the three
     * multi-location frames, and finally this frame's own content and menus. An exception part
     * way, such as a missing resource bundle near the end, leaves everything after that point
     * unconfigured and the frame unpacked.
     */
    private  void initComponents() {

        // All constructions come before any setter call; the GroupLayout code further down rejects
        // a null component with IllegalArgumentException, so this block has to assign every field
        // that a layout names.
        jFrameConnect = new JFrame();
        jPanelConnect = new JPanel();
        jButtonConnect = new JButton();
        jButtonCancel2 = new JButton();
        jLabelHost = new JLabel();
        jhostTF = new JTextField();
        jLabelPort = new JLabel();
        jportTF = new JTextField();
        janonymBnd = new JCheckBox();
        juserTF = new JTextField();
        jLabelUserDn = new JLabel();
        jLabelPwd = new JLabel();
        jpwdTF = new JPasswordField();
        jLabelBase = new JLabel();
        jbasednTF = new JTextField();
        jFrameSaveFiles = new JFrame();
        jFileChooser1 = new JFileChooser();
        jFrame1 = new JFrame();
        jFileChooser2 = new JFileChooser();
        jHelpFrame = new JFrame();
        jScrollPane1 = new JScrollPane();
        jLabel1 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextPane1 = new JTextPane();
        jButton7 = new JButton();
        jLogFrame = new JFrame();
        jButton9 = new JButton();
        jScrollPane3 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jLabel2 = new JLabel();
        jDistributeDialog = new JDialog();
        jLabel4 = new JLabel();
        jButton3 = new JButton();
        jButton4 = new JButton();
        jLabel10 = new JLabel();
        jTextField1 = new JTextField();
        jConfPreview = new JFrame();
        jScrollPane4 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jButton6 = new JButton();
        jLastEditFrame = new JFrame();
        jButton12 = new JButton();
        jButton13 = new JButton();
        jScrollPane6 = new JScrollPane();
        jTextArea3 = new JTextArea();
        jLocChooserFrame = new JFrame();
        jScrollPane7 = new JScrollPane();
        jTable1 = new JTable();
        jButton16 = new JButton();
        jButton17 = new JButton();
        jLabel9 = new JLabel();
        jModLocName = new JLabel();
        jMultiLocFrame = new JFrame();
        jButton21 = new JButton();
        jButton22 = new JButton();
        jLabel12 = new JLabel();
        jScrollPane8 = new JScrollPane();
        jMultiLocTable = new JTable();
        jButton23 = new JButton();
        jSpinner1 = new JSpinner();
        jButton24 = new JButton();
        jMultiLocFrameTest = new JFrame();
        jButton25 = new JButton();
        jButton26 = new JButton();
        jLabel15 = new JLabel();
        jScrollPane9 = new JScrollPane();
        jMultiLocTable1 = new JTable();
        jButton27 = new JButton();
        jMultiLocFrameTest1 = new JFrame();
        jButton28 = new JButton();
        jButton29 = new JButton();
        jLabel16 = new JLabel();
        jScrollPane5 = new JScrollPane();
        jTextArea4 = new JTextArea();
        jMainPanel = new JPanel();
        jToolBar1 = new JToolBar();
        jLabel3 = new JLabel();
        jStatusPanel = new JPanel();
        jAdrLabel = new JLabel();
        jProgressBar1 = new JProgressBar();
        jButton8 = new JButton();
        jMainViewPane = new JSplitPane();
        jTabbedPane = new JTabbedPane();
        jTreeView = new JScrollPane();
        jTree2 = new JTree();
        jSearchPane = new JScrollPane();
        jSearchArea = new JTextArea();
        jPanelEdit = new JPanel();
        jTextFac1 = new JTextField();
        jTextDev1 = new JTextField();
        jTextLoc1 = new JTextField();
        jTextProp1 = new JTextField();
        jTextServer1 = new JTextField();
        jTextHost1 = new JTextField();
        jTextLibprog1 = new JTextField();
        jTextChan1 = new JTextField();
        jTextRectype1 = new JTextField();
        jFieldFac1 = new JTextField();
        jFieldDev1 = new JTextField();
        jFieldLoc1 = new JTextField();
        jFieldProp1 = new JTextField();
        jFieldSrvMask1 = new JTextField();
        jFieldServer1 = new JTextField();
        jFieldHost1 = new JTextField();
        jFieldLibprog1 = new JTextField();
        jFieldProt1 = new JTextField();
        jFieldChan1 = new JTextField();
        jFieldRectype1 = new JTextField();
        jButtonSrch = new JButton();
        jButtonAdd = new JButton();
        jButtonMod = new JButton();
        jButtonDel = new JButton();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jProtBox1 = new JComboBox<>();
        jSrvMskBox2 = new JComboBox<>();
        jEntryTypeBox3 = new JComboBox<>();
        jTextField2 = new JTextField();
        jEpicsListBox3 = new JComboBox<>();
        jGetListButton = new JButton();
        jFieldComment = new JTextField();
        jTextComment = new JTextField();
        jButton1 = new JButton();
        jAutoFillBtn = new JButton();
        jLabel5 = new JLabel();
        jButton10 = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jButton11 = new JButton();
        jFieldLocIndex = new JLabel();
        jTextLocIndex = new JTextField();
        jButton15 = new JButton();
        jButton18 = new JButton();
        jLocBox4 = new JComboBox<>();
        jLabel8 = new JLabel();
        jParentLocBox = new JComboBox<>();
        jFacStar = new JLabel();
        jDevStar = new JLabel();
        jLocStar = new JLabel();
        jPropStar = new JLabel();
        jServStar = new JLabel();
        jHostStar = new JLabel();
        jLibnoStar = new JLabel();
        jChanStar = new JLabel();
        jRectypStar = new JLabel();
        jButton19 = new JButton();
        jLabel11 = new JLabel();
        jButton20 = new JButton();
        jFieldZmqPort = new JTextField();
        jTextZmqPort = new JTextField();
        jButtonCheckPort = new JButton();
        jFieldAsyncZmqPort = new JTextField();
        jTextAsyncZmqPort = new JTextField();
        jMenuBar1 = new JMenuBar();
        jMenuFile = new JMenu();
        jSaveTree = new JMenu();
        jSaveTreeConf = new JMenuItem();
        jSaveTreeLdif = new JMenuItem();
        jSaveTreeCsv = new JMenuItem();
        jMenuItem1 = new JMenuItem();
        jSaveSearch = new JMenuItem();
        jSaveSearchCSV = new JMenuItem();
        jMenuSrchProgNo = new JMenuItem();
        jMenuExit1 = new JMenuItem();
        jMenuServer = new JMenu();
        jMenuConnect = new JMenuItem();
        jMenuDisconnect = new JMenuItem();
        jMenuHelp = new JMenu();
        jMenuQuickStart = new JMenuItem();
        jMenuItem2 = new JMenuItem();

        // The connect window is a separate top-level frame; its title and panel are configured
        // here, but nothing in this method shows it or sizes it with pack.
        jFrameConnect.setTitle("Connect to Ldap Host");

        jPanelConnect.setBackground(new Color(231, 225, 247));
        jPanelConnect.setBorder(BorderFactory.createLineBorder(new Color(214, 214, 246)));
        // A component with an explicit preferred size reports that size whatever its layout
        // manager computes, so this panel always reports 460 by 300; the frame layout below
        // overrides that with its own preferred 479 by 312 for the panel.
        jPanelConnect.setPreferredSize(new Dimension(460, 300));
       
        jButtonConnect.setText("Connect");
        // The listener holds no state and passes the same event object on, so the handler named
        // here is the only place that decides what the button does.
        jButtonConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonConnectActionPerformed(evt);
            }
        });

        // Same forwarding pattern; this Cancel belongs to the connect frame and reaches a
        // different handler than the edit panel's jButtonCancel.
        jButtonCancel2.setText("Cancel");
        jButtonCancel2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancel2ActionPerformed(evt);
            }
        });

        jLabelHost.setText("Host:");

        // The 250-pixel preferred width is overridden in the horizontal group below, where
        // addComponent passes an explicit preferred width of 382 and a maximum of Short.MAX_VALUE,
        // so the field starts at 382 and widens with the frame.
        jhostTF.setPreferredSize(new Dimension(250, 21));

        // A JTextField ActionListener fires when Enter is pressed in the field, not on each
        // keystroke, so this handler runs only on Enter in the host field.
        jhostTF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jhostTFActionPerformed(evt);
            }
        });

        jLabelPort.setText("Port:");

        // The 21-pixel preferred height is not used vertically: the vertical group fixes this
        // field and jbasednTF at 19 pixels, while host, user and password stay at their preferred
        // 21.
        jportTF.setPreferredSize(new Dimension(250, 21));

        // Selected before the change listener is attached, so this initial state triggers no
        // handler call; the user-DN and password fields and labels below are disabled by hand to
        // match it.
        janonymBnd.setSelected(true);
        janonymBnd.setText("Anonymous Bind");
        // Empty border and zero margin strip the checkbox's padding so its box lines up with the
        // left edge of the labels in the column above.
        janonymBnd.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        janonymBnd.setMargin(new Insets(0, 0, 0, 0));
        // A ChangeListener on a button fires for every model change, including armed, pressed and
        // rollover as the pointer moves, not only for selection; the handler can therefore run
        // several times per click, and only isSelected gives the current state.
        janonymBnd.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                janonymBndStateChanged(evt);
            }
        });

        juserTF.setEnabled(false);
        juserTF.setPreferredSize(new Dimension(250, 21));

        jLabelUserDn.setText("User DN:");
        // A disabled JLabel paints its text greyed, so the user-DN caption reads as inactive while
        // the anonymous checkbox is selected.
        jLabelUserDn.setEnabled(false);

        jLabelPwd.setText("Password:");
        jLabelPwd.setEnabled(false);

        // Disabled like juserTF, in step with the selected checkbox; no text is preset in any of
        // the connect fields.
        jpwdTF.setEnabled(false);
        jpwdTF.setPreferredSize(new Dimension(250, 21));
        
        jLabelBase.setText("Base DN:");
        
        jbasednTF.setPreferredSize(new Dimension(250, 21));

        // GroupLayout needs every component in both a horizontal and a vertical group; a component
        // placed in only one of them makes layout fail with IllegalStateException.
        GroupLayout jPanelConnectLayout = new GroupLayout(jPanelConnect);
        jPanelConnect.setLayout(jPanelConnectLayout);
        // Each row is a label fixed at 77 pixels, a related gap, then a field preferring 382 that
        // may grow, so a row prefers about 77 + gap + 382 plus two container margins. User and
        // password share one label column and one field column, so both rows align. Connect and
        // Cancel sit in the field column, separated by a fixed 71 pixels, with Cancel fixed at 88
        // wide. The checkbox row ends in a gap that prefers 337 and may shrink to 0.
        jPanelConnectLayout.setHorizontalGroup(
            jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelConnectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelConnectLayout.createSequentialGroup()
                        .addComponent(jLabelHost, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jhostTF, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE))
                    .addGroup(jPanelConnectLayout.createSequentialGroup()
                        .addComponent(jLabelPort, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jportTF, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE))
                    .addGroup(jPanelConnectLayout.createSequentialGroup()
                        .addComponent(jLabelBase, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jbasednTF, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE))
                    .addGroup(jPanelConnectLayout.createSequentialGroup()
                        .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelPwd, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelUserDn, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(juserTF, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                            .addComponent(jpwdTF, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)
                            .addGroup(jPanelConnectLayout.createSequentialGroup()
                                .addComponent(jButtonConnect)
                                .addGap(71, 71, 71)
                                .addComponent(jButtonCancel2, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanelConnectLayout.createSequentialGroup()
                        .addComponent(janonymBnd)
                        .addGap(0, 337, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows are stacked with fixed gaps of 15, 15, 20, 14, 23 and 15 pixels and the buttons
        // fixed at 27 high; only the bottom gap, preferring 56 with no upper limit, absorbs extra
        // height. The host row's baseline group is created non-resizable by the false argument, so
        // that row keeps its preferred height.
        jPanelConnectLayout.setVerticalGroup(
            jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelConnectLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                    .addComponent(jLabelHost)
                    .addComponent(jhostTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPort)
                    .addComponent(jportTF, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelBase)
                    .addComponent(jbasednTF, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20)
                .addComponent(janonymBnd)
                .addGap(14, 14, 14)
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelUserDn)
                    .addComponent(juserTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(23, 23, 23)
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelPwd)
                    .addComponent(jpwdTF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addGroup(jPanelConnectLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonConnect, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonCancel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(56, Short.MAX_VALUE))
        );

        // The frame content holds only the panel, preferring 479 by 312 and stretching both ways;
        // these values, not the panel's own 460 by 300, are what pack would use for this frame.
        GroupLayout jFrameConnectLayout = new GroupLayout(jFrameConnect.getContentPane());
        jFrameConnect.getContentPane().setLayout(jFrameConnectLayout);
        jFrameConnectLayout.setHorizontalGroup(
            jFrameConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelConnect, GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE)
        );
        jFrameConnectLayout.setVerticalGroup(
            jFrameConnectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanelConnect, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
        );

        jFrameSaveFiles.setBackground(new Color(186, 214, 209));

        // SAVE_DIALOG changes the approve button's wording to a save action. The chooser is
        // embedded in a frame instead of shown with showSaveDialog, so no modal call waits for the
        // user and the outcome arrives only through the action listener below.
        jFileChooser1.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
        jFileChooser1.setBackground(new Color(186, 214, 209));
        jFileChooser1.setCurrentDirectory(new File("/tmp"));
        jFileChooser1.setAutoscrolls(true);
        // An embedded JFileChooser fires an ActionEvent when its approve or cancel button is
        // pressed, with getActionCommand equal to JFileChooser.APPROVE_SELECTION or
        // CANCEL_SELECTION; that command is the only thing telling the two cases apart.
        jFileChooser1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });

        // The chooser fills the frame between container gaps, preferring 500 by 326 and growing
        // with the frame in both directions.
        GroupLayout jFrameSaveFilesLayout = new GroupLayout(jFrameSaveFiles.getContentPane());
        jFrameSaveFiles.getContentPane().setLayout(jFrameSaveFilesLayout);
        jFrameSaveFilesLayout.setHorizontalGroup(
            jFrameSaveFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFrameSaveFilesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFileChooser1, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFrameSaveFilesLayout.setVerticalGroup(
            jFrameSaveFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFrameSaveFilesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFileChooser1, GroupLayout.DEFAULT_SIZE, 326, Short.MAX_VALUE)
                .addContainerGap())
        );

        // No dialog type is set, so this chooser keeps the default OPEN_DIALOG, and its approve
        // button carries open wording, unlike jFileChooser1.
        jFileChooser2.setCurrentDirectory(new File("/tmp"));
        jFileChooser2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jFileChooser2ActionPerformed(evt);
            }
        });

        // Unlike the save frame, this layout adds no gaps and pins the chooser to its preferred
        // size in both directions, so resizing jFrame1 leaves the chooser's size unchanged.
        GroupLayout jFrame1Layout = new GroupLayout(jFrame1.getContentPane());
        jFrame1.getContentPane().setLayout(jFrame1Layout);
        jFrame1Layout.setHorizontalGroup(
            jFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jFileChooser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        jFrame1Layout.setVerticalGroup(
            jFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jFileChooser2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // The title label is the view of its own scroll pane, which the vertical group fixes at 32
        // pixels high, so it acts as a fixed header above the text pane.
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("CydeTo Quick Help");
        jScrollPane1.setViewportView(jLabel1);

        jScrollPane2.setViewportView(jTextPane1);

        jButton7.setText("Close");
        jButton7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        GroupLayout jHelpFrameLayout = new GroupLayout(jHelpFrame.getContentPane());
        jHelpFrame.getContentPane().setLayout(jHelpFrameLayout);
        // The Close button sits after a fixed 187-pixel gap and before a gap preferring 206, so at
        // preferred width it is roughly centred; when the frame widens, only the right gap grows
        // and the button stays 187 pixels from the left.
        jHelpFrameLayout.setHorizontalGroup(
            jHelpFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
            .addGroup(jHelpFrameLayout.createSequentialGroup()
                .addGap(187, 187, 187)
                .addComponent(jButton7)
                .addContainerGap(206, Short.MAX_VALUE))
        );
        // The text pane's scroll area is fixed at 457 high. The flexible gap above Close takes any
        // extra height, so enlarging the frame moves the button down without enlarging the text.
        jHelpFrameLayout.setVerticalGroup(
            jHelpFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jHelpFrameLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 457, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton7)
                .addContainerGap())
        );

        jLogFrame.setBackground(new Color(186, 214, 209));
        jLogFrame.setForeground(new Color(255, 255, 255));

        jButton9.setText("Close");
        jButton9.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        // Rows 5 and columns 20 only seed the preferred size. The layout below gives the scroll
        // pane a preferred 515 by 448, and with line wrap on, the text area tracks the viewport
        // width, so long lines wrap instead of producing a horizontal scroll bar.
        jTextArea1.setColumns(20);
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(5);
        jScrollPane3.setViewportView(jTextArea1);

        jLabel2.setBackground(new Color(186, 214, 209));
        jLabel2.setForeground(new Color(0, 51, 153));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Ens Logging");
        // A JLabel is transparent by default; setOpaque(true) is what makes the background colour
        // set above paint behind the title text.
        jLabel2.setOpaque(true);

        GroupLayout jLogFrameLayout = new GroupLayout(jLogFrame.getContentPane());
        jLogFrame.getContentPane().setLayout(jLogFrameLayout);
        // The title label and scroll pane stretch across the full width. The Close button is
        // pushed to the right edge by a leading gap with a minimum of 0 and no maximum.
        jLogFrameLayout.setHorizontalGroup(
            jLogFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jLogFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jLogFrameLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jLogFrameLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButton9))
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically only the scroll pane grows (preferred 448, no upper limit); the 22-pixel
        // title and the button keep their sizes.
        jLogFrameLayout.setVerticalGroup(
            jLogFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jLogFrameLayout.createSequentialGroup()
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButton9)
                .addContainerGap())
        );

        // Not resizable, so whatever size it gets from pack or setSize elsewhere is final. The
        // question text is a fixed sentence and the server field is the only input.
        jDistributeDialog.setResizable(false);
        jLabel4.setForeground(new Color(0, 0, 153));
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Distribute now the ens_server.conf changes for  ENS ?");

        jButton3.setText("OK");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jButton4.setText("Cancel");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jLabel10.setText("ENS server: ");

        // keyReleased arrives after the key's character has been inserted into the document, so
        // the handler sees jTextField1's updated text; a keyTyped listener would run before the
        // insertion.
        jTextField1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                jTextField1KeyReleased(evt);
            }
        });

        GroupLayout jDistributeDialogLayout = new GroupLayout(jDistributeDialog.getContentPane());
        jDistributeDialog.getContentPane().setLayout(jDistributeDialogLayout);
        // The question label spans the dialog with a preferred width of 407. OK and Cancel start
        // after a fixed 110-pixel gap with 18 pixels between them, and the trailing zero-minimum
        // gap keeps them from stretching.
        jDistributeDialogLayout.setHorizontalGroup(
            jDistributeDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDistributeDialogLayout.createSequentialGroup()
                .addGroup(jDistributeDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jDistributeDialogLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextField1))
                    .addGroup(jDistributeDialogLayout.createSequentialGroup()
                        .addGap(110, 110, 110)
                        .addComponent(jButton3)
                        .addGap(18, 18, 18)
                        .addComponent(jButton4)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE)
        );
        // The top gap prefers 22 but may grow; the other gaps are fixed at 18, 18 and 22, so any
        // extra height collects above the server row.
        jDistributeDialogLayout.setVerticalGroup(
            jDistributeDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jDistributeDialogLayout.createSequentialGroup()
                .addContainerGap(22, Short.MAX_VALUE)
                .addGroup(jDistributeDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel4)
                .addGap(18, 18, 18)
                .addGroup(jDistributeDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton4)
                    .addComponent(jButton3))
                .addGap(22, 22, 22))
        );

        // The window is not resizable, and jTextArea2 is not editable, so the preview can be
        // scrolled, selected and copied but not changed by typing.
        jConfPreview.setResizable(false);
        // The heading is a titled border on the scroll pane rather than a label, so it stays in
        // place while the text scrolls underneath it.
        jScrollPane4.setBorder(BorderFactory.createTitledBorder("/export/doocs/server/ENS_auth/ens_server.conf :"));

        jTextArea2.setEditable(false);
        jTextArea2.setColumns(20);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(5);
        jScrollPane4.setViewportView(jTextArea2);

        jButton6.setText("Close");
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        GroupLayout jConfPreviewLayout = new GroupLayout(jConfPreview.getContentPane());
        jConfPreview.getContentPane().setLayout(jConfPreviewLayout);
        // The scroll pane spans the width with a preferred 536. Close is held 14 pixels from the
        // right edge by a fixed gap after a stretchable zero gap.
        jConfPreviewLayout.setHorizontalGroup(
            jConfPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, jConfPreviewLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jButton6)
                .addGap(14, 14, 14))
        );
        // Only the scroll pane (preferred 579) stretches vertically; a fixed 4-pixel gap separates
        // it from the button.
        jConfPreviewLayout.setVerticalGroup(
            jConfPreviewLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jConfPreviewLayout.createSequentialGroup()
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 579, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jButton6)
                .addContainerGap())
        );

        // DISPOSE_ON_CLOSE is what makes the windowClosed callback below fire when the user closes
        // this frame. Under JFrame's default HIDE_ON_CLOSE the window would only be hidden and
        // windowClosed would not be delivered.
        jLastEditFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jLastEditFrame.addWindowListener(new WindowAdapter() {
            // windowClosed fires after the frame is disposed, whether by the title-bar close or by
            // a dispose() call from code, so the handler runs in both cases.
            public void windowClosed(WindowEvent evt) {
                jLastEditFrameWindowClosed(evt);
            }
        });

        jButton12.setText("Put values back to edit");
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        jButton13.setText("Close");
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        // An editable text area with no line wrap; rows and columns only seed its size, and the
        // layout fixes its scroll pane at 361 wide while letting it grow in height from a
        // preferred 434.
        jTextArea3.setColumns(20);
        jTextArea3.setRows(5);
        jScrollPane6.setViewportView(jTextArea3);

        GroupLayout jLastEditFrameLayout = new GroupLayout(jLastEditFrame.getContentPane());
        jLastEditFrame.getContentPane().setLayout(jLastEditFrameLayout);
        // The scroll pane is fixed at 361 wide behind a flexible left gap preferring 19. In the
        // button row jButton12 is fixed at 173 and jButton13 stretches over the remaining width.
        jLastEditFrameLayout.setHorizontalGroup(
            jLastEditFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jLastEditFrameLayout.createSequentialGroup()
                .addGroup(jLastEditFrameLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jLastEditFrameLayout.createSequentialGroup()
                        .addContainerGap(19, Short.MAX_VALUE)
                        .addComponent(jScrollPane6, GroupLayout.PREFERRED_SIZE, 361, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jLastEditFrameLayout.createSequentialGroup()
                        .addGap(31, 31, 31)
                        .addComponent(jButton12, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(20, 20, 20))
        );
        // A fixed 17-pixel top gap and 22-pixel bottom gap frame the rows; only the scroll pane
        // absorbs added height.
        jLastEditFrameLayout.setVerticalGroup(
            jLastEditFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jLastEditFrameLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jLastEditFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton12)
                    .addComponent(jButton13))
                .addGap(22, 22, 22))
        );

        jLocChooserFrame.setTitle("Select new position for this location");
        // setSize gives the frame a fixed starting size of 600 by 310 without packing; the layout
        // then fits the table, label row and buttons into that area.
        jLocChooserFrame.setSize(new Dimension(600, 310));
        
        // An anonymous DefaultTableModel subclass that starts with four all-null rows under two
        // headers; a null cell renders as blank.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "Location name", "Index"
            }
        ) {
            // Column classes steer JTable's choice of renderer and editor: the String column uses
            // plain text, while the Integer column gets a right-aligned number renderer, so index
            // values line up by their last digit. Indexing types by columnIndex fits this
            // two-column model.
            Class[] types = new Class [] {
                String.class, Integer.class
            };
            // Both entries are false, so isCellEditable rejects edits in every cell: rows can be
            // selected and read but not typed into, and only setValueAt from code changes their
            // content.
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        
        // Making the table the viewport view of a JScrollPane is what gets JTable to install its
        // column header row above the cells.
        jScrollPane7.setViewportView(jTable1);

        jButton16.setText("OK");
        jButton16.setAutoscrolls(true);
        jButton16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        jButton17.setText("Cancel");
        jButton17.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        // Style Font.BOLD at size 11; if the named family is not installed, the font falls back to
        // the logical Dialog font with the same style and size.
        jLabel9.setFont(new Font("Arial", Font.BOLD, 11));
        jLabel9.setText("<---- move this location before the selected position");

        jModLocName.setBackground(new Color(255, 255, 255));
        jModLocName.setForeground(new Color(102, 0, 0));
        jModLocName.setText(" ");
        jModLocName.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout jLocChooserFrameLayout = new GroupLayout(jLocChooserFrame.getContentPane());
        jLocChooserFrame.getContentPane().setLayout(jLocChooserFrameLayout);
        // Buttons 16 and 17 are fixed at 120 wide, after a 111-pixel gap and 43 pixels apart.
        // Below the table, the name label is fixed at 213 and the instruction label takes the rest
        // of the row, preferring 329.
        jLocChooserFrameLayout.setHorizontalGroup(
            jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jLocChooserFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jLocChooserFrameLayout.createSequentialGroup()
                        .addGap(111, 111, 111)
                        .addComponent(jButton16, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addGap(43, 43, 43)
                        .addComponent(jButton17, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jLocChooserFrameLayout.createSequentialGroup()
                        .addGroup(jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane7)
                            .addGroup(jLocChooserFrameLayout.createSequentialGroup()
                                .addComponent(jModLocName, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // The table's scroll area is fixed at 179 high and the name label at 22. Because setSize
        // pins the frame to 310 high, any height beyond the preferred sum lands in the row of
        // jLabel9, whose height has no upper limit, not in the table.
        jLocChooserFrameLayout.setVerticalGroup(
            jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jLocChooserFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane7, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addGroup(jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jModLocName, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jLocChooserFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton17)
                    .addComponent(jButton16, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        // EXIT_ON_CLOSE makes the title-bar close button call System.exit, ending the whole
        // application, main frame included, rather than closing only this editor.
        jMultiLocFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jMultiLocFrame.setTitle("Multiple Locations Editor Frame");

        jButton21.setText("Take over");
        jButton21.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton21ActionPerformed(evt);
            }
        });

        jButton22.setText("Cancel");
        jButton22.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton22ActionPerformed(evt);
            }
        });

        jLabel12.setFont(new Font("Lucida Grande", 0, 10)); // NOI18N
        jLabel12.setForeground(new Color(0, 51, 204));
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("Please, enter one location name (or expression) per line");

        jMultiLocTable.setBorder(BorderFactory.createEtchedBorder());
        // A one-column model with one null row. isCellEditable is not overridden, so
        // DefaultTableModel's default makes every cell editable, unlike jTable1.
        jMultiLocTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                "Locations"
            }
        ) {
            Class[] types = new Class [] {
                String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // setCellSelectionEnabled(true) turns on row and column selection together, so a click
        // selects a single cell; with only one column the look is the same, and getSelectedRows
        // still reports the rows touched.
        jMultiLocTable.setCellSelectionEnabled(true);
        jMultiLocTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // fillsViewportHeight stretches the table to the scroll pane's height, so the area below
        // the last row belongs to the table: clicks there reach it, and it paints the table
        // background rather than the viewport's.
        jMultiLocTable.setFillsViewportHeight(true);
        jMultiLocTable.setGridColor(new Color(0, 0, 204));
        jMultiLocTable.setShowGrid(true);
        // keyPressed reaches this listener before JTable's own key bindings, such as Enter moving
        // to the next row, and a handler that consumes the event stops that binding. Keys reach it
        // only while the table itself has focus; once a cell editor's text field has focus, that
        // field receives them.
        jMultiLocTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jMultiLocTableKeyPressed(evt);
            }
        });
        jScrollPane8.setViewportView(jMultiLocTable);

        jButton23.setText("Add rows");
        // Starts disabled, as does jSpinner1 below; nothing in this method enables either again.
        jButton23.setEnabled(false);
        jButton23.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton23ActionPerformed(evt);
            }
        });

        // With no model set, JSpinner uses a SpinnerNumberModel starting at integer 0 with step 1
        // and no bounds, so the value it yields can be zero or negative.
        jSpinner1.setEnabled(false);

        jButton24.setText("Delete selected");
        jButton24.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton24ActionPerformed(evt);
            }
        });

        GroupLayout jMultiLocFrameLayout = new GroupLayout(jMultiLocFrame.getContentPane());
        jMultiLocFrame.getContentPane().setLayout(jMultiLocFrameLayout);
        // The table's scroll pane is fixed at 284 wide. The button column to its right keeps its
        // preferred widths (Delete 127, Take over 99, Add rows 123, spinner 62), and the trailing
        // gap, preferring 19 with no limit, takes any extra width.
        jMultiLocFrameLayout.setHorizontalGroup(
            jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jMultiLocFrameLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 284, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jButton24, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jMultiLocFrameLayout.createSequentialGroup()
                        .addComponent(jButton21, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton22))
                    .addGroup(jMultiLocFrameLayout.createSequentialGroup()
                        .addComponent(jButton23, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(19, Short.MAX_VALUE))
            .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The table area is fixed at 372 high. A fixed 278-pixel gap under the Delete button drops
        // the Take over/Cancel pair to near the table's bottom edge, and the top gap, preferring
        // 23, absorbs extra height.
        jMultiLocFrameLayout.setVerticalGroup(
            jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameLayout.createSequentialGroup()
                .addContainerGap(23, Short.MAX_VALUE)
                .addComponent(jLabel12)
                .addGap(18, 18, 18)
                .addGroup(jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jMultiLocFrameLayout.createSequentialGroup()
                        .addGroup(jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton23)
                            .addComponent(jSpinner1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton24)
                        .addGap(278, 278, 278)
                        .addGroup(jMultiLocFrameLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton21)
                            .addComponent(jButton22)))
                    .addComponent(jScrollPane8, GroupLayout.PREFERRED_SIZE, 372, GroupLayout.PREFERRED_SIZE))
                .addGap(38, 38, 38))
        );

        // Same EXIT_ON_CLOSE behaviour as jMultiLocFrame: closing this window from its title bar
        // ends the application.
        jMultiLocFrameTest.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        jMultiLocFrameTest.setTitle("Add Server Subgroup Locations");
        // alwaysOnTop keeps this window above other windows, including the main frame, even while
        // the main frame has focus.
        jMultiLocFrameTest.setAlwaysOnTop(true);

        jButton25.setText("Add locations");
        jButton25.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton25ActionPerformed(evt);
            }
        });

        jButton26.setText("Cancel");
        jButton26.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton26ActionPerformed(evt);
            }
        });

        jLabel15.setFont(new Font("Lucida Grande", 0, 14)); // NOI18N
        jLabel15.setForeground(new Color(51, 0, 51));
        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        // A single space rather than empty text keeps the label one text line tall; the vertical
        // group uses the label's own preferred height, so the layout does not shift if longer text
        // is set later.
        jLabel15.setText(" ");
        
        jMultiLocTable1.setBorder(BorderFactory.createEtchedBorder());
        // Same editable, one-column, one-null-row model as jMultiLocTable, but cell selection
        // stays off here, so a click selects the whole row.
        jMultiLocTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {null}
            },
            new String [] {
                "Locations"
            }
        ) {
            Class[] types = new Class [] {
                String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jMultiLocTable1.setToolTipText("Press ENTER to add more lines");
        jMultiLocTable1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        jMultiLocTable1.setFillsViewportHeight(true);
        jMultiLocTable1.setGridColor(new Color(0, 0, 204));
        jMultiLocTable1.setShowGrid(true);
        // KEY_TYPED events carry a character, not a key code: getKeyCode is always VK_UNDEFINED
        // for them, so only getKeyChar identifies the key, Enter arriving as '\n'. Like any
        // keyTyped listener, this one runs before the component's own handling of the character.
        jMultiLocTable1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jMultiLocTable1KeyTyped(evt);
            }
        });
        jScrollPane9.setViewportView(jMultiLocTable1);

        jButton27.setText("Delete selected  row(s)");
        jButton27.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton27ActionPerformed(evt);
            }
        });

        GroupLayout jMultiLocFrameTestLayout = new GroupLayout(jMultiLocFrameTest.getContentPane());
        jMultiLocFrameTest.getContentPane().setLayout(jMultiLocFrameTestLayout);
        // The Delete-rows button sits flush at the left edge with no container gap. The scroll
        // pane, title label and Add/Cancel pair are inset by the standard gap, with Cancel fixed
        // at 129 wide and 18 pixels from Add.
        jMultiLocFrameTestLayout.setHorizontalGroup(
            jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jMultiLocFrameTestLayout.createSequentialGroup()
                .addGroup(jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jMultiLocFrameTestLayout.createSequentialGroup()
                        .addComponent(jButton27)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jMultiLocFrameTestLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 445, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTestLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(jButton25)
                                .addGap(18, 18, 18)
                                .addComponent(jButton26, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        // Only the scroll pane (preferred 441) grows vertically. The two button groups end at the
        // same line, but Delete rows stops 47 pixels above it and Add/Cancel 20 pixels above it,
        // so they sit at different heights.
        jMultiLocFrameTestLayout.setVerticalGroup(
            jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTestLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel15)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jMultiLocFrameTestLayout.createSequentialGroup()
                        .addComponent(jButton27)
                        .addGap(47, 47, 47))
                    .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTestLayout.createSequentialGroup()
                        .addGroup(jMultiLocFrameTestLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jButton25)
                            .addComponent(jButton26))
                        .addGap(20, 20, 20))))
        );

        // No default close operation is set, so this frame keeps JFrame's HIDE_ON_CLOSE: the
        // title-bar close only hides it, unlike the two frames above.
        jMultiLocFrameTest1.setTitle("Add Server Subgroup Locations");
        jMultiLocFrameTest1.setAlwaysOnTop(true);

        jButton28.setText("Add locations");
        jButton28.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton28ActionPerformed(evt);
            }
        });

        jButton29.setText("Cancel");
        jButton29.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton29ActionPerformed(evt);
            }
        });

        jLabel16.setFont(new Font("Lucida Grande", 0, 14)); // NOI18N
        jLabel16.setForeground(new Color(51, 0, 51));
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText(" ");

        // A plain multi-line text area stands where jMultiLocFrameTest has a table, so input here
        // is free text in lines rather than table cells; rows and columns only seed its size.
        jTextArea4.setColumns(20);
        jTextArea4.setRows(5);
        jScrollPane5.setViewportView(jTextArea4);

        GroupLayout jMultiLocFrameTest1Layout = new GroupLayout(jMultiLocFrameTest1.getContentPane());
        jMultiLocFrameTest1.getContentPane().setLayout(jMultiLocFrameTest1Layout);
        // Add and Cancel follow a fixed 62-pixel gap, 54 pixels apart, with Cancel fixed at 129
        // and a trailing gap preferring 84. The scroll pane and title label share the remaining
        // width.
        jMultiLocFrameTest1Layout.setHorizontalGroup(
            jMultiLocFrameTest1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jMultiLocFrameTest1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jMultiLocFrameTest1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTest1Layout.createSequentialGroup()
                        .addGap(62, 62, 62)
                        .addComponent(jButton28)
                        .addGap(54, 54, 54)
                        .addComponent(jButton29, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(84, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTest1Layout.createSequentialGroup()
                        .addGroup(jMultiLocFrameTest1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane5, GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Only the scroll pane (preferred 370) grows; an unrelated-size gap separates it from the
        // title label, and the buttons sit 14 pixels above the bottom.
        jMultiLocFrameTest1Layout.setVerticalGroup(
            jMultiLocFrameTest1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jMultiLocFrameTest1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel16)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jMultiLocFrameTest1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton29)
                    .addComponent(jButton28))
                .addGap(14, 14, 14))
        );

        // EXIT_ON_CLOSE still lets the windowClosing listener below run first: JFrame passes the
        // event to its listeners and only afterwards applies the close operation.
        // formWindowClosing therefore acts before the JVM exits, but returning from it does not
        // cancel the exit.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("DOOCS ENS Database");
        setBackground(new Color(207, 232, 234));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        
        jMainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        // BorderLayout ignores maximum sizes, so the toolbar placed NORTH spans the full panel
        // width despite its 600-pixel maximum; only its preferred height of 28 is used.
        jMainPanel.setLayout(new BorderLayout());

        jToolBar1.setAutoscrolls(true);
        // The toolbar is not focusable and does not request focus on click, so clicking it never
        // takes keyboard focus away from the edit fields.
        jToolBar1.setFocusable(false);
        jToolBar1.setMaximumSize(new Dimension(600, 30));
        jToolBar1.setMinimumSize(new Dimension(18, 20));
        jToolBar1.setPreferredSize(new Dimension(100, 28));
        jToolBar1.setRequestFocusEnabled(false);

        jLabel3.setText("Connected:");
        jLabel3.setPreferredSize(new Dimension(70, 20));
        jToolBar1.add(jLabel3);
        jMainPanel.add(jToolBar1, BorderLayout.NORTH);

        // Style 1 is Font.BOLD; a family that is not installed falls back to the logical Dialog
        // font.
        jAdrLabel.setFont(new Font("Courier New", 1, 12));
        jAdrLabel.setText("Connected to LDAP server ");
        
        jProgressBar1.setFont(new Font("Courier New", 1, 12));
        jProgressBar1.setToolTipText("Please wait....");
        // No range or value is set, so the bar keeps JProgressBar's defaults: determinate, 0 to
        // 100, at 0.
        jProgressBar1.setAutoscrolls(true);

        GroupLayout jStatusPanelLayout = new GroupLayout(jStatusPanel);
        jStatusPanel.setLayout(jStatusPanelLayout);
        // The address label takes all spare width, while the progress bar keeps a fixed 193 pixels
        // at the right end.
        jStatusPanelLayout.setHorizontalGroup(
            jStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jStatusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jAdrLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
        );
        // The parallel group is created non-resizable, so the label and bar both take the group's
        // single height; the container gap after it absorbs any remaining height within the 18
        // pixels the frame layout allows.
        jStatusPanelLayout.setVerticalGroup(
            jStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jStatusPanelLayout.createSequentialGroup()
                .addGroup(jStatusPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jProgressBar1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jAdrLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jButton8.setText(" View Log ");
        jButton8.setToolTipText("");
        jButton8.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jMainViewPane.setBackground(new Color(186, 214, 209));
        // resizeWeight 0.3 gives the left tabbed pane 30 percent of any change in split pane width
        // and the edit panel the other 70 percent; widening by 100 pixels adds 30 to the tree side
        // and 70 to the form side.
        jMainViewPane.setResizeWeight(0.3);
        jMainViewPane.setAutoscrolls(true);
        // componentResized fires whenever the split pane's own size changes, as on a window
        // resize. Dragging the divider does not change that size, so divider moves do not reach
        // this handler.
        jMainViewPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jMainViewPaneComponentResized(evt);
            }
        });
 
        jTabbedPane.setAutoscrolls(true);
        // With no divider location set, JSplitPane places the divider from the left component's
        // preferred width, so these 200 pixels set the starting split.
        jTabbedPane.setPreferredSize(new Dimension(200, 380));

        jTree2.setAutoscrolls(true);
        // Only expansion is handled; the collapse callback is an empty body the interface
        // requires, so collapsing a node triggers nothing here.
        jTree2.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent evt) {
            }
            public void treeExpanded(TreeExpansionEvent evt) {
                // treeExpanded fires after a node is expanded, whether by the user or by code
                // calling expandPath or expandRow, so the handler also runs for expansions made
                // from code.
                jTree2TreeExpanded(evt);
            }
        });
        // mousePressed fires at press time even if the pointer moves before release, a case
        // mouseClicked ignores. It arrives alongside the selection event below, so one click on a
        // new node can reach both handlers.
        jTree2.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jTree2MousePressed(evt);
            }
        });
        // valueChanged fires for selection changes made by mouse, keyboard or code, but not when
        // the already selected path is selected again; re-clicking the current node reaches only
        // the mouse handler.
        jTree2.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                jTree2ValueChanged(evt);
            }
        });
        // The tree goes into the scroll pane, and the scroll pane becomes the tab content; the
        // tree is never added to jTabbedPane directly.
        jTreeView.setViewportView(jTree2);

        // The tree tab is added first, so it is tab index 0 and the search tab added below is
        // index 1, the indices setSelectedIndex would use.
        jTabbedPane.addTab("ENS Tree", null, jTreeView, "");

        jSearchPane.setAutoscrolls(true);

        jSearchPane.setPreferredSize(new Dimension(200, 415));
        // Not editable, so users can select and copy but not type. Its content changes only
        // through code, and the mouse listener below is the only input it reacts to.
        jSearchArea.setEditable(false);
        jSearchArea.setFont(new Font("Dialog", 1, 12));
        jSearchArea.setWrapStyleWord(true);
        jSearchArea.setMargin(new Insets(1, 4, 1, 4));
        // mouseClicked fires after a press and release at the same spot, and getClickCount on the
        // event tells a single click from a double click.
        jSearchArea.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jSearchAreaMouseClicked(evt);
            }
        });
        jSearchPane.setViewportView(jSearchArea);

        jTabbedPane.addTab("Search", jSearchPane);

        // JSplitPane's no-argument constructor starts with two placeholder buttons as its sides;
        // this call, and setRightComponent further down, replace them with the real content.
        jMainViewPane.setLeftComponent(jTabbedPane);

        jPanelEdit.setBackground(new Color(186, 214, 209));
        jPanelEdit.setBorder(BorderFactory.createTitledBorder(null, "View/Edit Entries", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Times New Roman", 0, 13), new Color(102, 102, 255)));
        jPanelEdit.setForeground(new Color(204, 51, 0));
        jPanelEdit.setAutoscrolls(true);
        jPanelEdit.setMinimumSize(new Dimension(200, 150));
        jPanelEdit.setPreferredSize(new Dimension(400, 380));
        // Grid plan: column 0 holds required-field stars, column 1 the captions, columns 2 and 3
        // the inputs (many spanning both), columns 4 and 5 helper buttons and combo boxes. Rows
        // run from 0 (entry type and mask) to 22 (OK/Cancel); rows 17 and 18 hold nothing and take
        // no height. No component sets weighty, so the grid stays vertically centred and extra
        // panel height goes above and below it.
        jPanelEdit.setLayout(new GridBagLayout());
        
        jTextFac1.setFont(new Font("SansSerif", 0, 12)); 
        jTextFac1.setToolTipText("Facility name in  \"facility/device/location/property\" DOOCS  address");
        // The 4-by-4 minimum matters because GridBagLayout switches to minimum sizes when the
        // panel is smaller than the preferred layout; this field can then shrink almost to
        // nothing.
        jTextFac1.setMinimumSize(new Dimension(4, 4));
        jTextFac1.setPreferredSize(new Dimension(300, 20));
        // Enter in the facility field fires this ActionListener; the keyTyped listener below
        // handles single characters.
        jTextFac1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFac1ActionPerformed(evt);
            }
        });
        // keyTyped listeners run before the text field's own binding inserts the character, so
        // getText in the handler does not yet include the new character, and evt.consume() would
        // keep it out of the field.
        jTextFac1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextFac1KeyTyped(evt);
            }
        });
        // A fresh GridBagConstraints per component resets anchor, fill, weightx, ipady and
        // gridwidth to their defaults. add stores a copy, but reusing one object would carry the
        // previous component's settings into the next add.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        // gridwidth 2 spans columns 2 and 3, so the facility input is as wide as the host field
        // plus the protocol caption in row 6.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // A left inset of 10 here plus the caption's right inset of 10 in column 1 puts 20 pixels
        // between the facility caption and its input.
        gridBagConstraints.insets = new Insets(10, 10, 2, 10);
        jPanelEdit.add(jTextFac1, gridBagConstraints);

        jTextDev1.setFont(new Font("SansSerif", 0, 12));
        jTextDev1.setToolTipText("Device name in the DOOCS address");
        jTextDev1.setPreferredSize(new Dimension(300, 20));
        jTextDev1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextDev1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextDev1, gridBagConstraints);

        jTextLoc1.setFont(new Font("SansSerif", 0, 12));
        jTextLoc1.setToolTipText("Location name in the DOOCS address (if server-mask equals 4 or 8)");
        // A 200-pixel minimum keeps the location input at least that wide when GridBag falls back
        // to minimum sizes, where the facility field may shrink to 4.
        jTextLoc1.setMinimumSize(new Dimension(200, 20));
        jTextLoc1.setPreferredSize(new Dimension(300, 20));
        // An InputMethodListener sees only text composed through an input method, such as accented
        // or ideographic characters; plain typing reaches the keyTyped listener below, so together
        // they cover both input paths.
        jTextLoc1.addInputMethodListener(new InputMethodListener() {
            public void caretPositionChanged(InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(InputMethodEvent evt) {
                jTextLoc1InputMethodTextChanged(evt);
            }
        });
        jTextLoc1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextLoc1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextLoc1, gridBagConstraints);

        jTextProp1.setFont(new Font("SansSerif", 0, 12));
        jTextProp1.setToolTipText("Property name in DOOCS address (only if server-mask equals 8 , i.e. Epics protocol)");
        jTextProp1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextProp1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextProp1, gridBagConstraints);

        // Not editable, yet it keeps a keyTyped listener: a non-editable text field can still take
        // focus and deliver key events, and only its own insertion of characters is disabled.
        jTextServer1.setEditable(false);
        jTextServer1.setFont(new Font("SansSerif", 0, 12));
        jTextServer1.setToolTipText("Server unique identifier string");
        jTextServer1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextServer1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // A top inset of 12 instead of 10 gives the server row slightly more space above it than
        // the address rows.
        gridBagConstraints.insets = new Insets(12, 10, 2, 10);
        jPanelEdit.add(jTextServer1, gridBagConstraints);

        jTextHost1.setFont(new Font("SansSerif", 0, 12));
        jTextHost1.setToolTipText("Host where the server runs");
        jTextHost1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextHost1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        // No gridwidth, so the host input covers column 2 only; column 3 of row 6 holds the
        // protocol caption and columns 4 and 5 the protocol combo box.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextHost1, gridBagConstraints);

        jTextLibprog1.setFont(new Font("SansSerif", 0, 12));
        jTextLibprog1.setToolTipText("rpc program number of the server");
        jTextLibprog1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextLibprog1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        // Column 2 only, like host: column 3 of row 7 holds the fixed-text label jLabel7 and
        // columns 4 and 5 the program-number button.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextLibprog1, gridBagConstraints);

        jTextChan1.setFont(new Font("SansSerif", 0, 12));
        jTextChan1.setToolTipText("<html>Epics channel name, visible when <b>protocol = 3</b> and <b>server-mask=8 (Epics channel)</b>,<br> or <b>protocol=1</b> and <b>server-mask=4 (location alias)</b>.</html>");
        jTextChan1.addKeyListener(new KeyAdapter() {
             public void keyTyped(KeyEvent evt) {
                 jTextChan1KeyTyped(evt);
             }
        });
        gridBagConstraints= new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // The zmq port caption and field occupy rows 8 and 9, so the channel row comes at row 10.
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextChan1, gridBagConstraints);

        jTextRectype1.setFont(new Font("SansSerif", 0, 12));
        jTextRectype1.setToolTipText("Epics record type (Press \"GetList\" to get all properties for the selectied record type)");
        jTextRectype1.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTextRectype1KeyTyped(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 11;
        // Covers column 2 only, so jGetListButton fits beside it in column 3 and the property list
        // in columns 4 and 5; HORIZONTAL fill keeps the field at its preferred height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextRectype1, gridBagConstraints);

        // The jField* captions are read-only text fields styled as labels, with the panel's
        // background colour, no border and bold text; unlike a JLabel, their text can still be
        // selected and copied.
        jFieldFac1.setEditable(false);
        jFieldFac1.setBackground(new Color(186, 214, 209));
        jFieldFac1.setFont(new Font("SansSerif", 1, 12));
        jFieldFac1.setForeground(new Color(0, 51, 153));
        jFieldFac1.setText(" facility :");
        jFieldFac1.setBorder(null);
        // Minimum and preferred width are 46, but column 1 still grows to its widest caption,
        // since a GridBag column takes the largest preferred width among its cells.
        jFieldFac1.setMinimumSize(new Dimension(46, 20));
        jFieldFac1.setPreferredSize(new Dimension(46, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldFac1, gridBagConstraints);

        jFieldDev1.setEditable(false);
        jFieldDev1.setBackground(new Color(186, 214, 209));
        jFieldDev1.setFont(new Font("SansSerif", 1, 12));
        jFieldDev1.setForeground(new Color(0, 51, 153));
        jFieldDev1.setText(" device:");
        jFieldDev1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldDev1, gridBagConstraints);

        jFieldLoc1.setEditable(false);
        jFieldLoc1.setBackground(new Color(186, 214, 209));
        jFieldLoc1.setFont(new Font("SansSerif", 1, 12));
        jFieldLoc1.setForeground(new Color(0, 51, 153));
        jFieldLoc1.setText(" location:");
        jFieldLoc1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldLoc1, gridBagConstraints);

        jFieldProp1.setEditable(false);
        jFieldProp1.setBackground(new Color(186, 214, 209));
        jFieldProp1.setFont(new Font("SansSerif", 1, 12));
        jFieldProp1.setForeground(new Color(0, 51, 153));
        jFieldProp1.setText(" property:");
        jFieldProp1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldProp1, gridBagConstraints);

        jFieldSrvMask1.setEditable(false);
        jFieldSrvMask1.setBackground(new Color(186, 214, 209));
        jFieldSrvMask1.setFont(new Font("SansSerif", 1, 12));
        // TRAILING alignment right-aligns the caption so it reads straight into the mask combo box
        // in columns 4 and 5.
        jFieldSrvMask1.setHorizontalAlignment(SwingConstants.TRAILING);
        jFieldSrvMask1.setText("* server-mask:");
        jFieldSrvMask1.setBorder(null);
        jFieldSrvMask1.setPreferredSize(new Dimension(50, 15));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // weightx 0.2 in column 3. A column's weight is the largest weightx among its
        // single-column cells, so jButtonAdd's and jButtonCancel's 0.25 lower in the same column
        // outweigh it and column 3 ends at 0.25.
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jFieldSrvMask1, gridBagConstraints);

        jFieldServer1.setEditable(false);
        jFieldServer1.setBackground(new Color(186, 214, 209));
        jFieldServer1.setFont(new Font("SansSerif", 1, 12));
        jFieldServer1.setText(" server:");
        jFieldServer1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldServer1, gridBagConstraints);

        jFieldHost1.setEditable(false);
        jFieldHost1.setBackground(new Color(186, 214, 209));
        jFieldHost1.setFont(new Font("SansSerif", 1, 12));
        jFieldHost1.setText(" host:");
        jFieldHost1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldHost1, gridBagConstraints);

        jFieldLibprog1.setEditable(false);
        jFieldLibprog1.setBackground(new Color(186, 214, 209));
        jFieldLibprog1.setFont(new Font("SansSerif", 1, 12));
        jFieldLibprog1.setText(" prog-number:");
        jFieldLibprog1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldLibprog1, gridBagConstraints);

        jFieldProt1.setEditable(false);
        jFieldProt1.setBackground(new Color(186, 214, 209));
        jFieldProt1.setFont(new Font("SansSerif", 1, 12));
        jFieldProt1.setHorizontalAlignment(SwingConstants.TRAILING);
        jFieldProt1.setText("* protocol:");
        jFieldProt1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jFieldProt1, gridBagConstraints);

        jFieldChan1.setEditable(false);
        jFieldChan1.setBackground(new Color(186, 214, 209));
        jFieldChan1.setFont(new Font("SansSerif", 1, 12));
        jFieldChan1.setText(" channel:");
        jFieldChan1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldChan1, gridBagConstraints);

        jFieldRectype1.setEditable(false);
        jFieldRectype1.setBackground(new Color(186, 214, 209));
        jFieldRectype1.setFont(new Font("SansSerif", 1, 12));
        jFieldRectype1.setText(" rectype:");
        jFieldRectype1.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldRectype1, gridBagConstraints);

        jButtonSrch.setFont(new Font("SansSerif", 0, 14));
        jButtonSrch.setText("Search");
        // GridBagLayout ignores maximum sizes, so with fill BOTH the button still stretches across
        // columns 4 and 5. The 70-by-27 minimum applies only when the panel is too small for the
        // preferred layout.
        jButtonSrch.setMaximumSize(new Dimension(70, 27));
        jButtonSrch.setMinimumSize(new Dimension(70, 27));
        jButtonSrch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSrchActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        // Row 16 is the tool row: Clear in column 2, Show Last Action in column 3, and Search
        // spanning columns 4 and 5.
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonSrch, gridBagConstraints);

        jButtonAdd.setFont(new Font("SansSerif", 0, 14));
        jButtonAdd.setForeground(new Color(0, 51, 153));
        jButtonAdd.setText("Create new");
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The 0.25 weights on the row-19 and row-22 buttons and the 0.2 on the mask caption are
        // the panel's only horizontal weights. Columns 0 and 1 weigh zero, so extra width goes to
        // columns 2 to 5, while the stars and captions keep their preferred widths.
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonAdd, gridBagConstraints);

        jButtonMod.setFont(new Font("SansSerif", 0, 14));
        jButtonMod.setText("Modify existing");
        jButtonMod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonModActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        // Modify lands left of Create new because of gridx 2 versus 3, although jButtonAdd was
        // added first; screen position follows gridx, not the order of add calls.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonMod, gridBagConstraints);

        jButtonDel.setFont(new Font("SansSerif", 0, 14));
        jButtonDel.setForeground(new Color(0, 51, 153));
        jButtonDel.setText("Delete");
        jButtonDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonDel, gridBagConstraints);

        jButtonOk.setFont(new Font("SansSerif", 0, 14));
        jButtonOk.setText("OK");
        jButtonOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        // OK and Cancel sit in row 22 below jLabel6's rows 20 and 21; with no text, jLabel6 takes
        // no space, so this row follows the Entry actions row directly.
        gridBagConstraints.gridy = 22;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonOk, gridBagConstraints);

        jButtonCancel.setFont(new Font("SansSerif", 0, 14));
        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 22;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 0.25;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButtonCancel, gridBagConstraints);

        jProtBox1.setFont(new Font("SansSerif", 0, 12));
        // Index 0 is blank, and item i for i from 1 to 4 starts with the digit i, so the selected
        // index equals the protocol's leading digit: index 3 is the item beginning with 3.
        jProtBox1.setModel(new DefaultComboBoxModel<>(new String[] { "", "1 (DOOCS)", "2 (TINE)", "3 (EPICS)", "4 (TANGO)" }));
        jProtBox1.setToolTipText("protocol identifier: 1- DOOCS, 2 - TINE, 3 - EPICS, 4 - TANGO");
        jProtBox1.setMinimumSize(new Dimension(63, 20));
        jProtBox1.setPreferredSize(new Dimension(63, 20));
        // A JComboBox ActionListener fires for user picks and also when code calls setSelectedItem
        // or setSelectedIndex, so this handler runs whenever other code sets the protocol too.
        jProtBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jProtBox1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipady 5 adds five pixels of internal height, so the box's 20-pixel preferred height
        // becomes 25 inside the cell.
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jProtBox1, gridBagConstraints);

        jSrvMskBox2.setFont(new Font("SansSerif", 0, 12));
        // The mask values are single bits: index n for n from 1 to 4 holds 2 to the power n-1, so
        // index 3 shows 4 and index 4 shows 8, and index 0 is blank.
        jSrvMskBox2.setModel(new DefaultComboBoxModel<>(new String[] { "", "1", "2", "4", "8" }));
        // Tooltip text beginning with html markup is rendered as HTML, so the br tags give line
        // breaks and the b tags bold text.
        jSrvMskBox2.setToolTipText("<html>server addressing configuration mask: <b><br>1 - \"facility\" (mostly for TANGO),<br>" +
                "  2 - \"facility/device\"(DOOCS , TINE), <br>4 - \"facility/device/location\" (DOOCS),<br> 8 - \"facility/device/location/property\" (EPICS).</b></html>\n");
        jSrvMskBox2.setMinimumSize(new Dimension(63, 15));
        jSrvMskBox2.setPreferredSize(new Dimension(63, 20));
        // Like the protocol box, this fires on selections made from code as well as by the user.
        jSrvMskBox2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSrvMskBox2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jSrvMskBox2, gridBagConstraints);

        jEntryTypeBox3.setFont(new Font("SansSerif", 0, 12));
        // DefaultComboBoxModel built from an array selects its first item, so the entry-type box
        // starts on the blank item at index 0.
        jEntryTypeBox3.setModel(new DefaultComboBoxModel<>(new String[] { "", "server", "alias" }));
        jEntryTypeBox3.setToolTipText("Select the entry type");
        jEntryTypeBox3.setPreferredSize(new Dimension(63, 20));
        jEntryTypeBox3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jEntryTypeBox3ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipady = 5;
        // No gridwidth, so the entry-type box stays in column 2 and leaves column 3 of row 0 to
        // the mask caption.
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jEntryTypeBox3, gridBagConstraints);

        jTextField2.setEditable(false);
        jTextField2.setBackground(new Color(186, 214, 209));
        jTextField2.setFont(new Font("SansSerif", 1, 12));
        jTextField2.setText(" entry type:");
        jTextField2.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jTextField2, gridBagConstraints);

        jEpicsListBox3.setFont(new Font("SansSerif", 0, 12));
        // One blank item and no listener, so choosing from it triggers no handler; its items
        // change only through its model.
        jEpicsListBox3.setModel(new DefaultComboBoxModel<>(new String[] { "" }));
        jEpicsListBox3.setToolTipText("record properties");
        jEpicsListBox3.setAutoscrolls(true);
        jEpicsListBox3.setMinimumSize(new Dimension(63, 15));
        jEpicsListBox3.setPreferredSize(new Dimension(63, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jEpicsListBox3, gridBagConstraints);

        jGetListButton.setFont(new Font("SansSerif", 0, 10));
        jGetListButton.setText("Get Epics Props List:");
        jGetListButton.setToolTipText("Get the list of properties for the selected Epics record type");
        // Minimum, maximum and preferred are all 51 by 20, far narrower than its text. With fill
        // BOTH the width of column 3 decides how much of the caption shows, and a button too
        // narrow for its text truncates it with an ellipsis.
        jGetListButton.setMaximumSize(new Dimension(51, 20));
        jGetListButton.setMinimumSize(new Dimension(51, 20));
        jGetListButton.setPreferredSize(new Dimension(51, 20));
        jGetListButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jGetListButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jGetListButton, gridBagConstraints);

        jFieldComment.setEditable(false);
        jFieldComment.setBackground(new Color(186, 214, 209));
        jFieldComment.setFont(new Font("SansSerif", 1, 12));
        jFieldComment.setText(" comment:");
        jFieldComment.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldComment, gridBagConstraints);

        jTextComment.setFont(new Font("SansSerif", 0, 12));
        jTextComment.setToolTipText("double-click to remove comment text");
        // Each click delivers one mouseClicked call; on a double click the second call reports
        // getClickCount() of 2, after a first call with a count of 1.
        jTextComment.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextCommentMouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextComment, gridBagConstraints);

        jButton1.setFont(new Font("SansSerif", 0, 14));
        jButton1.setText("Clear all fields");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButton1, gridBagConstraints);

        jAutoFillBtn.setFont(new Font("SansSerif", 0, 10));
        jAutoFillBtn.setText(" <--  Field AutoFill");
        jAutoFillBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jAutoFillBtnActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 2, 10);
        jPanelEdit.add(jAutoFillBtn, gridBagConstraints);

        jLabel5.setFont(new Font("SansSerif", 0, 14));
        jLabel5.setText("Entry actions: ");
        gridBagConstraints = new GridBagConstraints();
        // Spans columns 0 and 1 of row 19 with no fill or anchor, so it is centred across the star
        // and caption columns beside the Modify/Create/Delete row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 19;
        gridBagConstraints.gridwidth = 2;
        jPanelEdit.add(jLabel5, gridBagConstraints);

        jButton10.setFont(new Font("SansSerif", 0, 14));
        jButton10.setText("Show Last Action");
        jButton10.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jButton10, gridBagConstraints);

        // jLabel6 gets no text, icon or font in this method; a JLabel with no text or icon prefers
        // zero size, so rows 20 and 21 collapse while it stays empty.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 2;
        jPanelEdit.add(jLabel6, gridBagConstraints);

        jLabel7.setFont(new Font("SansSerif", 0, 10));
        // Fixed text beside the prog-number field; nothing in this method compares the field's
        // value with it.
        jLabel7.setText("  >= 610489121 ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jLabel7, gridBagConstraints);

        jButton11.setFont(new Font("SansSerif", 0, 10));
        jButton11.setText("program number used in...");
        // With no action command set, a button reports its text as the command; setting it to an
        // empty string makes getActionCommand return empty instead of the caption.
        jButton11.setActionCommand("");
        jButton11.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jButton11, gridBagConstraints);

        // A JLabel rather than a read-only text field like the other captions, so its text cannot
        // be selected and it shows the panel background by being transparent.
        jFieldLocIndex.setFont(new Font("SansSerif", 1, 12));
        jFieldLocIndex.setText(" location index:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 10);
        jPanelEdit.add(jFieldLocIndex, gridBagConstraints);

        jTextLocIndex.setFont(new Font("SansSerif", 0, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextLocIndex, gridBagConstraints);

        jButton15.setFont(new Font("SansSerif", 0, 12));
        jButton15.setText("Set default index");
        jButton15.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jButton15, gridBagConstraints);

        jButton18.setFont(new Font("SansSerif", 0, 12));
        jButton18.setText("Change index...");
        jButton18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jButton18, gridBagConstraints);

        // Starts with an empty model, so getSelectedItem returns null until items are added; it
        // has no listener.
        jLocBox4.setFont(new Font("SansSerif", 0, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jLocBox4, gridBagConstraints);

        jLabel8.setFont(new Font("SansSerif", 0, 14));
        jLabel8.setForeground(new Color(0, 51, 153));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("  set before :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelEdit.add(jLabel8, gridBagConstraints);

        jParentLocBox.setFont(new Font("SansSerif", 0, 10));
        // Its only item, the prompt text, is selected by default, so the action handler sees that
        // prompt until other items are added and chosen.
        jParentLocBox.setModel(new DefaultComboBoxModel<>(new String[] { "Set into server group" }));
        jParentLocBox.setToolTipText("<html>\nGroup the server under one of the existing server locations. <br>\n( only for servers with   <b>\"server-mask = 4\" </b>! ) <br> \nThe list contains all server locations on this device.\n</html>");
        jParentLocBox.setPreferredSize(new Dimension(133, 22));
        jParentLocBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jParentLocBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jParentLocBox, gridBagConstraints);

        // Each required-field star is a separate label in column 0 of the row it marks (rows 1 to
        // 7, 10 and 11), so it can be shown or hidden without touching the caption text.
        jFacStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jFacStar, gridBagConstraints);

        jDevStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jDevStar, gridBagConstraints);

        jLocStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jLocStar, gridBagConstraints);

        jPropStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jPropStar, gridBagConstraints);

        jServStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jServStar, gridBagConstraints);

        jHostStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jHostStar, gridBagConstraints);

        jLibnoStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jLibnoStar, gridBagConstraints);

        jChanStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jChanStar, gridBagConstraints);

        jRectypStar.setText(" *");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jRectypStar, gridBagConstraints);

        jButton19.setFont(new Font("SansSerif", 0, 12));
        jButton19.setText("Set default comment");
        jButton19.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jButton19, gridBagConstraints);

        jLabel11.setFont(new Font("SansSerif", 0, 10));
        jLabel11.setText("  * - obligatory fields");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        // gridwidth 6 spans columns 0 through 5, so the note row is as wide as the whole grid.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        jPanelEdit.add(jLabel11, gridBagConstraints);

        jButton20.setFont(new Font("SansSerif", 0, 12));
        jButton20.setText("...");
        jButton20.setToolTipText("Add multiple sublocations ");
        jButton20.setMaximumSize(new Dimension(40, 29));
        jButton20.setMinimumSize(new Dimension(40, 29));
        // Preferred 40 by 22 with no fill, so the button keeps that size, anchored west in column
        // 4 beside the location field; its 29-pixel minimum height applies only when the panel is
        // too small.
        jButton20.setPreferredSize(new Dimension(40, 22));
        jButton20.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton20ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelEdit.add(jButton20, gridBagConstraints);

        // The two port captions sit above their inputs in columns 2 and 3 of row 8, not to the
        // left in column 1, so the sync and async port fields share row 9 side by side.
        jFieldZmqPort.setEditable(false);
        jFieldZmqPort.setBackground(new Color(186, 214, 209));
        jFieldZmqPort.setFont(new Font("SansSerif", 1, 12));
        jFieldZmqPort.setText(" * sync zmq port:");
        jFieldZmqPort.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill =  GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jFieldZmqPort, gridBagConstraints);

        jTextZmqPort.setFont(new Font("SansSerif", 0, 12));
        // Only the sync port field has a keyTyped listener; typing in the async port field below
        // runs no handler.
        jTextZmqPort.addKeyListener(new KeyAdapter() {
           public void keyTyped(KeyEvent evt) {
              jTextZmqPortKeyTyped(evt);
           }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextZmqPort, gridBagConstraints);

        jButtonCheckPort.setFont(new Font("SansSerif", 0, 10));
        jButtonCheckPort.setText("Check zmq ports on host");
        jButtonCheckPort.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCheckPortActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jButtonCheckPort, gridBagConstraints);

        jFieldAsyncZmqPort.setEditable(false);
        jFieldAsyncZmqPort.setBackground(new Color(186, 214, 209));
        jFieldAsyncZmqPort.setFont(new Font("SansSerif", 1, 12));
        jFieldAsyncZmqPort.setText(" * async zmq port:");
        jFieldAsyncZmqPort.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jFieldAsyncZmqPort, gridBagConstraints);

        jTextAsyncZmqPort.setFont(new Font("SansSerif", 0, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanelEdit.add(jTextAsyncZmqPort, gridBagConstraints);

        // The edit panel becomes the split pane's right side after all its children are added,
        // replacing the placeholder the split pane started with.
        jMainViewPane.setRightComponent(jPanelEdit);

        jMenuBar1.setBackground(new Color(0, 102, 102));
        jMenuBar1.setBorder(BorderFactory.createEtchedBorder());

        jMenuFile.setForeground(new Color(255, 255, 255));
        jMenuFile.setText("File");
        jMenuFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuFileActionPerformed(evt);
            }
        });

        jSaveTree.setText("Save the tree as...");

        jSaveTreeConf.setText("ENS config file");
        jSaveTreeConf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveTreeConfActionPerformed(evt);
            }
        });
        jSaveTree.add(jSaveTreeConf);

        jSaveTreeLdif.setText("LDIF file");
        jSaveTreeLdif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveTreeLdifActionPerformed(evt);
            }
        });
        jSaveTree.add(jSaveTreeLdif);

        jSaveTreeCsv.setText("Table file");
        jSaveTreeCsv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveTreeCsvActionPerformed(evt);
            }
        });
        jSaveTree.add(jSaveTreeCsv);

        // The submenu is attached after its three items; the order of add calls sets the on-screen
        // order within each menu.
        jMenuFile.add(jSaveTree);

        jMenuItem1.setText("Save & distribute central ENS config");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuItem1);

        jSaveSearch.setText("Save search results as ldif file");
        jSaveSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveSearchActionPerformed(evt);
            }
        });
        jMenuFile.add(jSaveSearch);

        jSaveSearchCSV.setText("Save search results in table format");
        jSaveSearchCSV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jSaveSearchCSVActionPerformed(evt);
            }
        });
        jMenuFile.add(jSaveSearchCSV);

        jMenuSrchProgNo.setText("Search used \"prog-number\"s");
        jMenuSrchProgNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuSrchProgNoActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuSrchProgNo);

        jMenuExit1.setText("Exit");
        // Exit is wired three ways: mouse press, mouse click and action. Choosing it with the
        // mouse can reach all three handlers, while keyboard activation with the arrow keys and
        // Enter fires only the action listener.
        jMenuExit1.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jMenuExit1MousePressed(evt);
            }
            public void mouseClicked(MouseEvent evt) {
                jMenuExit1MouseClicked(evt);
            }
        });
        jMenuExit1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuExit1ActionPerformed(evt);
            }
        });
        jMenuFile.add(jMenuExit1);

        jMenuBar1.add(jMenuFile);

        jMenuServer.setForeground(new Color(255, 255, 255));
        jMenuServer.setText("Server");
        // The Server menu and both its items are enabled: the window connects at start, so
        // Disconnect and a new Connect are both in reach.
        jMenuServer.setEnabled(true);

        jMenuConnect.setText("Connect to LDAP server");
        jMenuConnect.setEnabled(true);
        jMenuConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConnectActionPerformed(evt);
            }
        });
        jMenuServer.add(jMenuConnect);

        jMenuDisconnect.setText("Disconnect");
        jMenuDisconnect.setEnabled(true);
        jMenuDisconnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuDisconnectActionPerformed(evt);
            }
        });
        jMenuServer.add(jMenuDisconnect);

        jMenuBar1.add(jMenuServer);

        jMenuHelp.setText("Help");
        jMenuHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuHelpActionPerformed(evt);
            }
        });

        jMenuQuickStart.setText("Quick start help");        
        jMenuQuickStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuQuickStartActionPerformed(evt);
            }
        });
        jMenuHelp.add(jMenuQuickStart);
       
        // getBundle looks up a resource named CydeToVersion on the class path and throws
        // MissingResourceException if the bundle or either key is absent. Since this runs before
        // setJMenuBar and pack, such a failure leaves the frame with no menu bar and no packed
        // size. Bundles are cached, so the second lookup costs little.
        jMenuItem2.setText("Tool Version: " + ResourceBundle.getBundle("CydeToVersion").getString("version") + " "
                + ResourceBundle.getBundle("CydeToVersion").getString("date"));
        jMenuHelp.add(jMenuItem2);
        jMenuBar1.add(jMenuHelp);

        // setJMenuBar places the bar above the content pane, outside the GroupLayout below, so the
        // layout's sizes do not include it.
        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All four children share one parallel group: the status panel, split pane and top panel
        // stretch to the frame width, with the split pane preferring 1013. The View Log button
        // keeps a fixed 114 width at a fixed 92-pixel indent.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jStatusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jMainViewPane, GroupLayout.DEFAULT_SIZE, 1013, Short.MAX_VALUE)
            .addComponent(jMainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(92, 92, 92)
                .addComponent(jButton8, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the split pane is fixed at 706 and the status strip at 18. The two gaps with
        // no upper limit take any extra height, so a taller window adds space above the split pane
        // and below the button instead of enlarging the tree and form.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jMainPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jMainViewPane, GroupLayout.PREFERRED_SIZE, 706, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jStatusPanel, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes this frame to its layout's preferred size: about 1013 wide plus the frame
        // insets, and in height the top panel, 706, the button, 18 and the gaps, plus the menu
        // bar. The secondary frames are not packed here.
        pack();
    }
    // Variables declaration - do not modify
    private JButton jAutoFillBtn;
    private JButton jButton1;
    private JButton jButton10;
    private JButton jButton11;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton15;
    private JButton jButton16;
    private JButton jButton17;
    private JButton jButton18;
    private JButton jButton19;
    private JButton jButton20;
    private JButton jButton21;
    private JButton jButton22;
    private JButton jButton23;
    private JButton jButton24;
    private JButton jButton25;
    private JButton jButton26;
    private JButton jButton27;
    private JButton jButton28;
    private JButton jButton29;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JButton jButton8;
    private JButton jButton9;
    private JButton jButtonAdd;
    private JButton jButtonCancel2;
    private JButton jButtonCheckPort;
    private JButton jButtonConnect;
    private JButton jButtonDel;
    private JButton jButtonMod;
    private JButton jButtonSrch;
    private JLabel jChanStar;
    /**
     * Top-level preview window. Its text area is read-only, and any text reaches it only through
     * code.
     */
    private JFrame jConfPreview;
    private JLabel jDevStar;
    /**
     * The only JDialog among the secondary windows; it has no owner frame set in this method.
     */
    private JDialog jDistributeDialog;
    /**
     * The selected text "alias" turns on the alias handling in jEntryTypeBox3ActionPerformed and
     * check_protocol.
     */
    private JComboBox jEntryTypeBox3;
    /**
     * Filled only by jGetListButtonActionPerformed, and emptied by check_protocol whenever a
     * protocol branch resets the record type.
     */
    private JComboBox jEpicsListBox3;
    private JLabel jFacStar;
    private JTextField jFieldAsyncZmqPort;
    private JTextField jFieldChan1;
    private JTextField jFieldComment;
    private JTextField jFieldDev1;
    private JTextField jFieldFac1;
    private JTextField jFieldHost1;
    private JTextField jFieldLibprog1;
    private JTextField jFieldLoc1;
    /**
     * Declared as a JLabel, unlike the JTextField fields around it; check_protocol only toggles
     * its visibility.
     */
    private JLabel jFieldLocIndex;
    private JTextField jFieldProp1;
    private JTextField jFieldProt1;
    private JTextField jFieldRectype1;
    private JTextField jFieldServer1;
    private JTextField jFieldSrvMask1;
    private JTextField jFieldZmqPort;
    /**
     * Its parent is jFrameSaveFiles's content pane through that frame's layout; a component can
     * have only one parent, so adding it to another container would remove it from that frame.
     */
    private JFileChooser jFileChooser1;
    private JFileChooser jFileChooser2;
    private JFrame jFrame1;
    /**
     * Holds jPanelConnect as its only content; its size comes from the 479-by-312 preferred values
     * of its layout whenever it is packed.
     */
    private JFrame jFrameConnect;
    /**
     * Shared by all four save handlers, each of which sizes it to its preferred size before
     * showing it.
     */
    private JFrame jFrameSaveFiles;
    private JButton jGetListButton;
    private JFrame jHelpFrame;
    private JLabel jHostStar;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelBase;
    private JLabel jLabelHost;
    private JLabel jLabelPort;
    private JLabel jLabelPwd;
    private JLabel jLabelUserDn;
    /**
     * Disposed rather than hidden when closed from its title bar, which is what lets its
     * windowClosed handler run.
     */
    private JFrame jLastEditFrame;
    private JLabel jLibnoStar;
    /**
     * Index choices for a location; its item count decides whether modEntrySubSeq gets a null list
     * or an array of every item.
     */
    private JComboBox jLocBox4;
    /**
     * Starts at a fixed 600-by-310 size from setSize rather than from pack.
     */
    private JFrame jLocChooserFrame;
    private JLabel jLocStar;
    private JFrame jLogFrame;
    private JPanel jMainPanel;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuConnect;
    private JMenuItem jMenuDisconnect;
    private JMenuItem jMenuExit1;
    private JMenu jMenuFile;
    private JMenu jMenuHelp;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuQuickStart;
    private JMenu jMenuServer;
    private JMenuItem jMenuSrchProgNo;
    private JLabel jModLocName;
    /**
     * Closing this frame from its title bar ends the application, and so does jMultiLocFrameTest;
     * jMultiLocFrameTest1 only hides.
     */
    private JFrame jMultiLocFrame;
    private JFrame jMultiLocFrameTest;
    private JFrame jMultiLocFrameTest1;
    /**
     * Editable one-column table with cell selection on and one null starting row.
     */
    private JTable jMultiLocTable;
    /**
     * Editable one-column table with whole-row selection; its key listener gets typed characters
     * only.
     */
    private JTable jMultiLocTable1;
    private JPanel jPanelConnect;
    /**
     * GridBag form whose spare width goes only to columns 2 to 5 and whose spare height sits
     * around the grid.
     */
    private JPanel jPanelEdit;
    private JComboBox jParentLocBox;
    private JLabel jPropStar;
    /**
     * The first character of its selected item's text picks the check_protocol branch.
     *
     * Protocol choice; its first character is stored and decides whether host and program number
     * are required.
     */
    private JComboBox jProtBox1;
    private JLabel jRectypStar;
    private JMenuItem jSaveSearch;
    private JMenuItem jSaveSearchCSV;
    private JMenu jSaveTree;
    private JMenuItem jSaveTreeConf;
    private JMenuItem jSaveTreeCsv;
    private JMenuItem jSaveTreeLdif;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JScrollPane jSearchPane;
    private JLabel jServStar;

    /*
     * Holds part of a Swing editor window whose behaviour lives in event handlers for its combo boxes,
     * buttons and file chooser. The protocol combo calls check_protocol, which shows, hides, clears
     * and preselects the edit panel's fields for each protocol and server-mask pair. The entry-type
     * handler preselects protocol and mask for "alias" entries before running its own checks. The
     * record-type button queries an LDAP server and fills a combo box with the names it finds. Four
     * save buttons open one shared save frame and record the wanted save in SaveAction, which only
     * takes a new code while it holds -1.
     */

    /**
     * Every handler dereferences the component fields declared at the end without null checks, so
     * those components must be built before any event arrives.
     */

    /**
     * Opens the save frame at its preferred size and claims SaveAction with SAVE_SRCH_LDIF when
     * nothing is pending; otherwise it only prints to standard output instead of showing a dialog.
     * The frame is shown before the check, so it opens in both cases.
     */
    private void jSaveSearchActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = SAVE_SRCH_LDIF;
        else System.out.println ("SaveTreeLdif couldn't perform");
    }

    /**
     * Looks up the record type typed in jTextRectype1 on the LDAP server ldapensmaster, port 389,
     * under base o=Epics with an anonymous bind, and loads the returned values into
     * jEpicsListBox3.
     */
    private void jGetListButtonActionPerformed(java.awt.event.ActionEvent evt) {
            LdapClass ldap1=new LdapClass(); //ldap class
            LdapUrl url = new LdapUrl("ldapensmaster", 389, "o=Epics");
            String rec_t=jTextRectype1.getText();
            // An empty record type returns before connect, so the server is never contacted and
            // the list keeps its current items.
            if (rec_t.isEmpty()) {
            return;
            }
            String attr[]={"name"};
            ldap1.setAnonymBind(true);
            // connect runs outside the try, so only failures raised from the search onward reach
            // the error dialog below.
            ldap1.connect(url);
            boolean scope = true;
            try {
            // The filter is recname= followed by the typed text; typing ai gives recname=ai. Only
            // the name attribute is requested.
            Vector v= ldap1.search(url, "recname="+jTextRectype1.getText(), attr, scope, false);
            // A null or empty result leaves the combo box's old items untouched; only a non-empty
            // result clears and refills it.
            if (v!=null && v.size()!=0) {
                if (jEpicsListBox3.getItemCount()!=0) jEpicsListBox3.removeAllItems();
                // The row count follows the number of result entries, not the number of values
                // added: 3 entries holding 2 values each give 3 rows for 6 items.
                jEpicsListBox3.setMaximumRowCount(v.size());
                // Each result entry is itself a Vector; its element 0 is skipped and every later
                // element becomes an item.
                for (int i=0;i<v.size();i++) {
                    Vector attrs=(Vector)v.get(i);
                    for (int j=0;j<attrs.size();j++) {
                        if (j!=0) {
                            String val=attrs.get(j).toString();
                            // Blank values and a lone newline are dropped so the list gets no
                            // empty entries.
                            if (val.equals("") || val.equals("\n")) continue;
                            jEpicsListBox3.addItem(val);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Any exception during the search or the filling shows this dialog, with the
                // filter in its title; items already added stay in the list.
                JOptionPane.showMessageDialog(null, "Couldn't find anything!", "Searching recname="+jTextRectype1.getText(), JOptionPane.ERROR_MESSAGE);
            }
             // Reached after normal completion and after a caught exception alike, so the
             // connection is closed either way.
             ldap1.disconnect();
    }

    /**
     * For an "alias" entry this preselects protocol index 1 and server-mask index 3 and makes the
     * server field editable; every other type makes it read-only. check_srvmask runs afterwards in
     * both cases, so it sees any mask chosen here.
     */
    private void jEntryTypeBox3ActionPerformed(java.awt.event.ActionEvent evt) {
    if (jEntryTypeBox3.getSelectedItem().toString().equals("alias")) {
        // setSelectedIndex fires the combo box's action listeners just as a user's choice would,
        // so these preselections can trigger the boxes' handlers.
        jProtBox1.setSelectedIndex(1);
        jSrvMskBox2.setSelectedIndex(3);
        jTextServer1.setEditable(true);
    } else  {
        jTextServer1.setEditable(false);
    }
        check_srvmask();
    }

    /**
     * Sets which edit-panel fields are visible, and clears or preselects some, from the selected
     * protocol item's text: empty, or starting with "1", "2", "3" or "4", with any other text
     * going to the final branch. Each box read must have a selected item, because
     * getSelectedItem().toString() is called without a guard.
     */
    private void check_protocol() {
            // Empty protocol: every field group is shown, including location, property, channel
            // and record type, and the parent-location and record lists are emptied.
            if (jProtBox1.getSelectedItem().toString().isEmpty()) {
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(true);
                jFieldLoc1.setVisible(true);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(true);
                jTextProp1.setVisible(true);
                jFieldProp1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(true);
                jFieldLibprog1.setVisible(true);
                jTextZmqPort.setVisible(true);
                jFieldZmqPort.setVisible(true);
                jTextAsyncZmqPort.setVisible(true);
                jFieldAsyncZmqPort.setVisible(true);
                jButtonCheckPort.setVisible(true);
                jLabel7.setVisible(true);
                jButton11.setVisible(true);
                     jTextChan1.setVisible(true);
                    jFieldChan1.setVisible(true);
            jTextComment.setVisible(true);
            jFieldComment.setVisible(true);
            jTextLocIndex.setVisible(true);
            jFieldLocIndex.setVisible(true);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton15.setVisible(true);
            jButton18.setVisible(true);
            jButton20.setVisible(true);
                 if (jEntryTypeBox3.getSelectedItem().toString().equals("alias")) {
                        jTextChan1.setVisible(true);
                        jFieldChan1.setVisible(true);
                 }
                jTextRectype1.setVisible(true);
                jFieldRectype1.setVisible(true);
                // Clearing the record type and its list stops a stale lookup result from carrying
                // over into the new protocol's view.
                jTextRectype1.setText("");

                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(true);
            jGetListButton.setVisible(true);

            // updateUI is called last in every branch, so the panel is refreshed after its
            // children change visibility.
            jPanelEdit.updateUI();
            } else
            if (jProtBox1.getSelectedItem().toString().startsWith("1")) {
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(true);
                jFieldLibprog1.setVisible(true);
                jTextZmqPort.setVisible(true);
                jFieldZmqPort.setVisible(true);
                jTextAsyncZmqPort.setVisible(true);
                jFieldAsyncZmqPort.setVisible(true);
                jButtonCheckPort.setVisible(true);
                jLabel7.setVisible(true);
                jButton11.setVisible(true);

                // Mask 8 is not kept under this protocol and becomes 4 before the mask branches
                // below read it, so 8 follows the mask-4 path.
                if (jSrvMskBox2.getSelectedItem().toString().equals("8"))
                    jSrvMskBox2.setSelectedItem("4");

                // Mask 1 hides location, property, record type, location index and the async port
                // controls, and shows the required-field stars for the fields that remain.
                if (jSrvMskBox2.getSelectedItem().toString().equals("1")) {
                        jTextLoc1.setVisible(false);
                        jFieldLoc1.setVisible(false);
                        jParentLocBox.removeAllItems();
                        jParentLocBox.setVisible(false);
                        jTextProp1.setVisible(false);
                        jFieldProp1.setVisible(false);
                        jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");

                        jEpicsListBox3.removeAllItems();
                        jEpicsListBox3.setVisible(false);
                        jGetListButton.setVisible(false);

            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);

            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jButton20.setVisible(false);
            jFacStar.setVisible(true);
            jDevStar.setVisible(true);
                        jLocStar.setVisible(false);
                        jTextAsyncZmqPort.setVisible(false);
                        jFieldAsyncZmqPort.setVisible(false);
                        jButtonCheckPort.setVisible(false);
                        jPropStar.setVisible(false);
                        jServStar.setVisible(true);
                        jHostStar.setVisible(true);

                        if (!jProtBox1.getSelectedItem().toString().startsWith("2"))
                            jLibnoStar.setVisible(true);
                            else
                            jLibnoStar.setVisible(false);

                        jChanStar.setVisible(false);
                        jRectypStar.setVisible(false);
                } else
                if (jSrvMskBox2.getSelectedItem().toString().equals("2")) {
                        jTextLoc1.setVisible(false);
                        jFieldLoc1.setVisible(false);
                        jLocStar.setVisible(false);
                        jParentLocBox.removeAllItems();
                        jParentLocBox.setVisible(false);
                        jTextProp1.setVisible(false);
                        jFieldProp1.setVisible(false);
                        jPropStar.setVisible(false);

            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton20.setVisible(false);
                         jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");
                jPropStar.setVisible(false);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
            jGetListButton.setVisible(false);

                } else
                if (jSrvMskBox2.getSelectedItem().toString().equals("4")) {
                    jTextLoc1.setVisible(true);
                    jFieldLoc1.setVisible(true);
                    jTextServer1.setVisible(true);
                    jFieldServer1.setVisible(true);

                    jParentLocBox.setVisible(true);
                    jTextProp1.setVisible(false);
                    jFieldProp1.setVisible(false);
                    jPropStar.setVisible(false);
            jTextLocIndex.setVisible(true);
            jFieldLocIndex.setVisible(true);
            jButton15.setVisible(true);
            jButton18.setVisible(true);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton20.setVisible(true);

             jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");
                jRectypStar.setVisible(false);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
            jGetListButton.setVisible(false);

                } else {
                    jTextLoc1.setVisible(true);
                    jFieldLoc1.setVisible(true);
                    if (!jTextLoc1.getText().isEmpty()) {
                      jSrvMskBox2.setSelectedItem("4");
                      jParentLocBox.setVisible(true);
                    }
                    else {
                      jSrvMskBox2.setSelectedItem("2");
                      jParentLocBox.setVisible(false);
                      }
                    jParentLocBox.removeAllItems();
                    jParentLocBox.setVisible(false);

                    jTextProp1.setVisible(false);
                    jFieldProp1.setVisible(false);
                    jPropStar.setVisible(false);

            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);

                    jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");
                jRectypStar.setVisible(false);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
            jGetListButton.setVisible(false);
                }
// Channel fields show only for an alias entry whose mask is 4; any other pair hides them and
// clears the channel text.
if ( (jEntryTypeBox3.getSelectedItem().toString().equals("alias")) && (jSrvMskBox2.getSelectedItem().toString().equals("4")) )
    {

                        jTextChan1.setVisible(true);
                        jFieldChan1.setVisible(true);
    }
    else {
                        jTextChan1.setVisible(false);
                        jFieldChan1.setVisible(false);
                        jTextChan1.setText("");
                        jChanStar.setVisible(false);
    }

            jPanelEdit.updateUI();
        } else
            if (jProtBox1.getSelectedItem().toString().startsWith("2")) {
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jSrvMskBox2.setSelectedIndex(2);
                    jTextLoc1.setVisible(false);
                    jFieldLoc1.setVisible(false);
                    jTextLoc1.setText("");
                    jLocStar.setVisible(false);
                    jParentLocBox.setVisible(false);
                    jTextProp1.setVisible(false);
                    jFieldProp1.setVisible(false);
                    jTextProp1.setText("");
                    jPropStar.setVisible(false);

                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(false);
                jFieldHost1.setVisible(false);
                jTextHost1.setText("");
                jHostStar.setVisible(false);
                jTextLibprog1.setVisible(false);
                jFieldLibprog1.setVisible(false);
                jTextLibprog1.setText("");
                jLibnoStar.setVisible(false);
                jTextZmqPort.setVisible(false);
                jFieldZmqPort.setVisible(false);
                jTextAsyncZmqPort.setVisible(false);
                jFieldAsyncZmqPort.setVisible(false);
                jLabel7.setVisible(false);
                jButton11.setVisible(false);
                    jTextRectype1.setVisible(false);
                    jFieldRectype1.setVisible(false);
                    jTextRectype1.setText("");
                    jRectypStar.setVisible(false);
                        jTextChan1.setVisible(false);
                        jFieldChan1.setVisible(false);
                        jTextChan1.setText("");
                        jChanStar.setVisible(false);
                        jEpicsListBox3.setVisible(false);
            jGetListButton.setVisible(false);
            jEpicsListBox3.removeAllItems();
            jButton20.setVisible(false);
            jTextComment.setVisible(true);
            jFieldComment.setVisible(true);
            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jPanelEdit.updateUI();

            }
            else
            if (jProtBox1.getSelectedItem().toString().startsWith("3")) {
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(true);
                jFieldLoc1.setVisible(true);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                jTextProp1.setVisible(true);
                jFieldProp1.setVisible(true);
                jProtBox1.setVisible(true);
                jFieldProt1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jSrvMskBox2.setSelectedIndex(4);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(false);
                jFieldLibprog1.setVisible(false);
                jLibnoStar.setVisible(false);
                jTextZmqPort.setVisible(false);
                jFieldZmqPort.setVisible(false);
                jTextAsyncZmqPort.setVisible(false);
                jFieldAsyncZmqPort.setVisible(false);
                jLabel7.setVisible(false);
                jButton11.setVisible(false);
                    jTextChan1.setVisible(true);
                    jFieldChan1.setVisible(true);
                jTextRectype1.setVisible(true);
                jFieldRectype1.setVisible(true);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(true);
                jGetListButton.setVisible(true);
            jTextComment.setVisible(true);
            jFieldComment.setVisible(true);
            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton20.setVisible(false);
            jPanelEdit.updateUI();

            }
        else if (jProtBox1.getSelectedItem().toString().startsWith("4")) {

                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jSrvMskBox2.setSelectedIndex(1);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextComment.setVisible(true);
                jFieldComment.setVisible(true);
            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jParentLocBox.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton20.setVisible(false);
            jPanelEdit.updateUI();

           } else  {
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(true);
                jFieldLoc1.setVisible(true);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                jTextProp1.setVisible(true);
                jFieldProp1.setVisible(true);
                jProtBox1.setVisible(true);
                jFieldProt1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(true);
                jFieldLibprog1.setVisible(true);
                jTextZmqPort.setVisible(true);
                jFieldZmqPort.setVisible(true);
                jTextAsyncZmqPort.setVisible(true);
                jFieldAsyncZmqPort.setVisible(true);
                jLabel7.setVisible(false);
                jButton11.setVisible(false);
                jTextChan1.setVisible(true);
                    jFieldChan1.setVisible(true);
                jTextRectype1.setVisible(true);
                jFieldRectype1.setVisible(true);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(true);
                jGetListButton.setVisible(true);
            jTextComment.setVisible(true);
            jFieldComment.setVisible(true);
            jTextLocIndex.setVisible(false);
            jFieldLocIndex.setVisible(false);
            jButton15.setVisible(false);
            jButton18.setVisible(false);
            jLocBox4.setVisible(false);
            jLabel8.setVisible(false);
            jButton20.setVisible(true);
            jPanelEdit.updateUI();

            }
    }

    /**
     * Hands off to check_protocol so the panel layout follows the chosen protocol.
     */
    private void jProtBox1ActionPerformed(java.awt.event.ActionEvent evt) {
        check_protocol();
    }

    /**
     * Checks that the chosen file exists and can be locked, then opens it for reading; a missing
     * file or any exception along the way shows an error dialog naming the file.
     */
    private void jFileChooser2ActionPerformed(java.awt.event.ActionEvent evt) {
        File file = jFileChooser2.getSelectedFile();
        if (file.exists()) {
            // The channel is closed on every way out, also when locking throws.
            try (FileChannel channel = new RandomAccessFile(file, "rw").getChannel()) {
                // The "rw" mode gives a writable channel, which FileChannel.tryLock needs for its
                // exclusive lock.
                FileLock lock = null;
                try
                {
                    // tryLock never waits: null means another process holds the file.
                    lock = channel.tryLock();
                }
                catch (OverlappingFileLockException e) {
                    // A lock held elsewhere in this JVM; reported below like one of another
                    // process.
                }
                if (lock == null)
                    JOptionPane.showMessageDialog(null, file.getName()+" already locked!", "Can't lock the file", JOptionPane.ERROR_MESSAGE);
                else
                    lock.release();
                 channel.close();

            // The stream is opened and closed again only after the channel is closed.
            new FileInputStream(file).close();

            } catch (Exception e) {
                // Any exception from opening or locking the file or from the stream lands here and is
                // reported with the same "doesn't exist" text as a missing file.
                JOptionPane.showMessageDialog(null, file.getName()+" doesn't exist!", "Could not open the file", JOptionPane.ERROR_MESSAGE);
            }
        } else {
          JOptionPane.showMessageDialog(null, file.getName()+" doesn't exist!", "Could not open the file", JOptionPane.ERROR_MESSAGE);
          }

    }

    /**
     * Works like the search handler but claims SAVE_TREE_CSV, and a busy SaveAction is reported
     * in a dialog.
     */
    private void jSaveTreeCsvActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = SAVE_TREE_CSV;
        else JOptionPane.showMessageDialog(null, "SaveTreeCSV couldn't perform ", "SaveTreeCSV", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Works like the search handler but claims SAVE_TREE_CONF, and a busy SaveAction is reported
     * in a dialog.
     */
    private void jSaveTreeConfActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = SAVE_TREE_CONF;
        else JOptionPane.showMessageDialog(null, "SaveTreeConf couldn't perform ", "SaveTreeConf", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Works like the search handler but claims SAVE_TREE_LDIF, and a busy SaveAction is reported
     * in a dialog.
     */
    private void jSaveTreeLdifActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = SAVE_TREE_LDIF;
        else JOptionPane.showMessageDialog(null, "SaveTreeLdif couldn't perform ", "SaveTreeLdif", JOptionPane.ERROR_MESSAGE);
    }
    /**
     * Read by its item text ("1", "2", "4", "8") and set both by index and by text in the handlers
     * above.
     *
     * Server-mask selector; the selection handler reads its selected item as text and compares it
     * with "4" to decide whether the ZMQ ports are editable.
     *
     * Server mask choice; the string is stored on node and parsed as an int.
     */
    private javax.swing.JComboBox jSrvMskBox2;
    private javax.swing.JTextField jTextAsyncZmqPort;
    private javax.swing.JTextField jTextChan1;
    private javax.swing.JTextField jTextComment;
    private javax.swing.JTextField jTextDev1;
    /**
     * The facility, device, location and property fields supply the names used by delete_entry1
     * and compose_dn.
     */
    private javax.swing.JTextField jTextFac1;
    private javax.swing.JTextField jTextHost1;
    private javax.swing.JTextField jTextLibprog1;
    private javax.swing.JTextField jTextLoc1;
    /**
     * Location index field; it can be filled by fill_LocChooserTable_default when empty and a mask
     * of 4 is used.
     */
    private javax.swing.JTextField jTextLocIndex;
    private javax.swing.JTextField jTextProp1;
    private javax.swing.JTextField jTextRectype1;
    private javax.swing.JTextField jTextServer1;
    private javax.swing.JTextField jTextZmqPort;

    /*
     * Reads every LDAP entry that has a server-mask attribute from EnsHost and rewrites a local
     * configuration file with one text record per entry, each closed by a marker line chosen from its
     * protocol, channel and status values. All three variants follow the same flow on a background
     * thread: search, take a non-blocking lock on the file, truncate it through a FileWriter, write
     * the records, close the writer and release the lock. save_tree_conf_distr also copies the file to
     * a time-stamped backup first and abandons the run if that copy fails. After writing, it starts an
     * external distribution script whose output and error streams are logged by two further threads.
     * The variants differ in header, attribute labels, value quoting and footer lines.
     */

    /**
     * Swing frame whose label and progress bar are updated from the worker threads below to show save
     * and distribution state.
     */

    /**
     * All work runs on a new thread, so the caller returns at once and synchronized only guards
     * starting that thread. Overlapping runs are kept apart by the file lock instead: tryLock
     * throws OverlappingFileLockException when this JVM already holds it and returns null when
     * another process does.
     */
    private synchronized void save_tree_conf_distr(File f) {        
            
        Thread thread = new Thread(new Runnable() {  // to prevent the AWT from blocking
            @Override
            public void run() {
           
                // Called first, before the LDAP round trip; every exit path below hides
                // jProgressBar1 again.
                set_progressBar();
            
             LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             // Order matters: result element j (j >= 1) is labelled with attr[j - 1], and status,
             // last here, is parsed as a number to decide the alias marker.
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask","protocol", "lib-prog", "host","rectype", "channel","status"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;
             
             try {
                 EnsTreeNode node = new EnsTreeNode();
                 // The search base is taken from a fresh tree node given the same host, port and
                 // base DN as url.
                 node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                 url.setDN(node.getDN());
                 
                 // Only entries with some server-mask value come back; a null or empty result
                 // shows a dialog and leaves f untouched.
                 Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                 if (v == null || v.size() == 0) {
                         JOptionPane.showMessageDialog(null,
                                                        "Nothing found for filter \"server-mask=*\"",
                                                        "Searching the tree",
                                                        JOptionPane.ERROR_MESSAGE);
                         System.out.println("Nothing IS found");
                 } else {
                     // Mode rw creates f if it is absent, so a FileNotFoundException here means
                     // the path itself cannot be opened, for example when its directory is
                     // missing.
                     try (FileChannel channel = new RandomAccessFile(f, "rw").getChannel()) {
                     // tryLock never waits: null means another process holds f, and a second run
                     // inside this JVM still writing makes it throw OverlappingFileLockException,
                     // caught at the end.
                     FileLock lock = channel.tryLock();
  
                     if (lock == null) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                            JOptionPane.showMessageDialog(null,"file already locked: " + f.getAbsolutePath()+", so return without writing..." ,"Error", JOptionPane.ERROR_MESSAGE);
                            channel.close();
                     }
                     else {
                     fileSaveOn = true;
                     
                     // copy the current file into a time-stamped backup before it is overwritten
                     try{
                        // Milliseconds in the suffix keep two backups made within the same second
                        // apart; the backup name is f's absolute path, a dot and this stamp.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        Date date = new Date(System.currentTimeMillis());
                        System.out.println("date is now: " + date.toString());
                        String exten = formatter.format(date);
                        FileChannel channel_copy = new RandomAccessFile(f.getAbsolutePath() + "." + exten, "rw").getChannel();
                        FileLock lock_copy = channel_copy.tryLock();
                        boolean success= false;
                        // Without the backup lock nothing is distributed: both channels are closed
                        // and the worker returns before f is truncated, so the current file
                        // survives.
                        if(lock_copy == null){
                            JOptionPane.showMessageDialog(null,"Couldn't backup the ens_server.conf : file lock couldn't be obtained, return without distributing !","Error", JOptionPane.ERROR_MESSAGE);
                            if(channel_copy.isOpen())
                                 channel_copy.close();
                            if(channel.isOpen())
                                 channel.close();
                            if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                            return;    // return from thread
                        }
                         else {
                        
                         try{
                           long read_bytes =0;
                           if(channel.isOpen() && channel_copy.isOpen()){
                              // Copy loop: read up to 100000 bytes of f, flip so exactly the bytes
                              // just read get written to the backup, then rewind and read again
                              // until -1. rewind keeps the limit left by flip, so each later read
                              // takes at most as many bytes as the one before; a 250000-byte file
                              // reads 100000, 100000, 50000, then -1, and read_bytes ends at
                              // 250000.
                              ByteBuffer dst = ByteBuffer.allocate(100000);
                               int res = channel.read(dst);
                                   while (res != -1 && read_bytes <= channel.size()) {
   
                                      read_bytes += res;

                                       dst.flip();
                                       channel_copy.write(dst);

                                      dst.rewind();
                                      res = channel.read(dst);
                                  }
                                }
                           // Success needs a non-empty source copied in full: an empty f (size 0)
                           // leaves read_bytes at 0, counts as a failed backup and stops the run
                           // below.
                           if(read_bytes != 0 && read_bytes == channel.size()){
                               success = true;
                           }   
                           } catch (ClosedChannelException cce){ // To indicate that (FileChannel) read or write was attempted on a closed channel
                                JOptionPane.showMessageDialog(null,"ClosedChannelException on saving ens_server.conf backup file ! ","ClosedChannelException ", JOptionPane.ERROR_MESSAGE);
                             }
                           catch (IOException ioe){
                                JOptionPane.showMessageDialog(null,"IOException on saving ens_server.conf backup file !","IOException ", JOptionPane.ERROR_MESSAGE);
                            }
                           catch (Exception ioe){
                                JOptionPane.showMessageDialog(null,"Exception on saving ens_server.conf backup file !","Exception ", JOptionPane.ERROR_MESSAGE);
                            }
                            finally { // release the lock of the backup file
                                // The isOpen check avoids calling release on a closed channel,
                                // which would throw ClosedChannelException.
                                if(channel_copy.isOpen()){
                                    lock_copy.release();
                                    channel_copy.close();
                                }
                            }
                            // Also reached after any copy exception, since those catches only show
                            // a dialog and leave success false; f is still unchanged because
                            // truncation comes later.
                            if(!success){
                                JOptionPane.showMessageDialog(null,"Failed saving ens_server.conf backup file! Distribution NOT completed !","Warning ", JOptionPane.ERROR_MESSAGE);
                                if(channel.isOpen())
                                    channel.close();
                                if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                                return;
                            }
                     }

                    }
                    catch(IOException ioe){
                         // Failures creating, opening or locking the time-stamped backup file end
                         // up here and abort before f is touched.
                         JOptionPane.showMessageDialog(null,"IOException on saving ens_server.conf backup file !","IOException ", JOptionPane.ERROR_MESSAGE);
                         if(channel.isOpen())
                                channel.close();
                         if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                         return;
                    }
                     
                     // From here the backup is the only copy of the old content. The FileWriter
                     // opens f apart from channel, and the lock taken through channel stays held
                     // until after fw is closed.
                     try (FileWriter fw = new FileWriter(f)) { // after this line, the content of the file is deleted
  
                     int count = 0;
                     // Header written once, before all records.
                     fw.write("eq_server_conf:\n");
  
                     for (int i = 0; i < v.size(); i++) {
  
                         Vector attrs = (Vector) v.get(i);
                         // Per-entry state, fresh for each record: protocol and chan feed the
                         // marker choice after the attribute loop, and alias_type is set from
                         // status.
                         String protocol="";
                         String chan="";
                         String fac ="";
                         String dev ="";
                         String loc ="";
                         String index ="";
                         String prop ="";
                         String chn ="";
                         String rectype ="";
                         String server ="";
                         String prot = "";
                         String server_mask="";
                         String libpr="";
                         String host="";
                         String status="";
                         String cmnt="";
                         boolean alias_type=false;
                         
                         for (int j = 0; j < attrs.size(); j++) {
                             String nm = null;
                             // Element 0 is labelled dn, every other element by attr[j - 1], with
                             // server-mask and lib-prog written with underscores.
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else if (attr[j - 1].equals("server-mask")){
                                 nm = "server_mask:  ";
                            } else if (attr[j - 1].equals("lib-prog")){
                                nm = "lib_prog:     ";
                            } else {
                                nm = attr[j - 1]+":     ";
                            }
                             
                             // Empty values and lone newlines are dropped, so an entry lacking an
                             // attribute simply has no line for it.
                             if (!val.equals("") && !val.equals("\n")) {
                                     
                                 // The DN element (j == 0) and any value starting with dn: are
                                 // never written; only attribute lines reach the file.
                                 if ((!val.startsWith("dn:") && j != 0)) {
                                     // Text attributes are wrapped in double quotes while
                                     // protocol, server-mask, lib-prog and status stay bare; a
                                     // facility value TEST is written as facility:     "TEST".
                                     if (attr[j - 1].equals("facility")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("device")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("location")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("property")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("host")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("rectype")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("server")) {
                                         val="\"" + val + "\""; 
                                     }
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     // chan is copied after quoting, so it holds the quoted
                                     // channel; later only its emptiness matters.
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                     if (attr[j - 1].equals("status")) {
                                         // status must parse as a long: 0 leaves alias_type false
                                         // and any other number sets it; a non-numeric value
                                         // throws NumberFormatException, which the outer
                                         // catch(Exception) reports after f has already been
                                         // truncated.
                                         if(Long.parseLong(val)!=0)
                                            alias_type = true;
                                     }
                                    fw.write(nm+""+val+"\n");
                                    count++;
                                    }
                                 }
                         }
                             // Fixed footer for every entry, after its attribute lines and before
                             // its marker; status: 0 is added even when the entry's own status
                             // line was written above.
                             fw.write("lib_vers:     1\n");
                             fw.write("options:     0\n");
                             fw.write("status:     0\n");
                             // Protocol 1 with a channel and a non-zero status gives
                             // __add_alias__; protocol 3 gives __add_channel__; anything else,
                             // including protocol 1 without a channel or with status 0, gives
                             // __add_server__.
                             if(protocol.equals("1") && !chan.equals("") && !chan.isEmpty() && alias_type){
                                 fw.write("__add_alias__\n");
                                 chan="";
                             }
                             else if(protocol.equals("3"))
                                 fw.write("__add_channel__\n");
                                 else
                                     fw.write("__add_server__\n");
                     }
  
                     // The writer is closed first so every record is flushed before the lock on f
                     // is dropped.
                     }
  
                     lock.release();
                     channel.close();
                     
                     fileSaveOn = false;
  
                 String s = null;
                 jAdrLabel.setText("starting Config distibution on enshost");
                 // The script runs only after f has been written and unlocked, so it sees the
                 // complete file.
                 String cmd = "/doocs/"+EnsHostOld+"/server/ENS_auth/distr_ldapens_conf";
                 String[] cmdArgs = {cmd, EnsHostOld};
                 // exec with an array passes EnsHostOld as a single argument without shell
                 // parsing.
                 Process p = Runtime.getRuntime().exec(cmdArgs);

                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
                 // stdout and stderr are each drained on their own thread so the script cannot
                 // stall on a full pipe; this worker does not wait for it.
                 final InputStream inStream = p.getInputStream();
                 Thread thread2 = new Thread(new Runnable() {
                     @Override
                     public void run() {
                        InputStreamReader reader = new InputStreamReader(inStream);
                        BufferedReader stdInput = new BufferedReader(reader);
                        try {
                             String s = "";
                            // readLine returns null only once the script closes its output, so the
                            // completion label and dialog follow the end of output, not the exit
                            // status.
                            while ((s = stdInput.readLine()) != null)
                                EnsGUIMain.EnsLogger.info("ENS distribute::  " + s);
                             EnsGUIMain.EnsLogger.info("ENS distribute:: Process completed!");
                            
                            jAdrLabel.setText(" Distribution of ens_server.conf completed ...\n");
                            if(jProgressBar1.isVisible())
                                jProgressBar1.setVisible(false);
                            // This completion dialog is shown even when the stderr thread reports
                            // a failure; the two threads report independently.
                            JOptionPane.showMessageDialog(null,"Distribution of ens_server.conf completed!","Info", JOptionPane.INFORMATION_MESSAGE);
                       
                        } catch (IOException ioe) {
                        String err_str = "error : " + ioe.toString();
                        System.out.println(err_str);
                         }
                        catch (Exception e) {
                        String err_str = "error : " + e.toString();
                        System.out.println(err_str);
                         }
                     }
                 });                 
                 
                 thread2.start();
                 
                 final InputStream errStream = p.getErrorStream();
                 Thread thread3 = new Thread(new Runnable() {
                     @Override
                     public void run() {
                        InputStreamReader reader = new InputStreamReader(errStream);
                        BufferedReader stdErr = new BufferedReader(reader);
                        try {
                             String s = "";
                             boolean error=false;
                            // Blank error lines are ignored; any non-blank one is logged and marks
                            // the run as failed once the stream ends.
                            while ((s = stdErr.readLine()) != null)
                                if(!s.trim().isEmpty()){
                                   EnsGUIMain.EnsLogger.info("ENS distribute:: error message : " + s +"\n");
                                   error = true;
                                }
                            if(error){
                                JOptionPane.showMessageDialog(null,"Distribution of ens_server.conf failed!","Warning", JOptionPane.ERROR_MESSAGE);
                             }
                     
                        } catch (IOException ioe) {
                            JOptionPane.showMessageDialog(null,"Logging of distribution error output failed! "+ioe.getMessage(),"Warning IOException", JOptionPane.ERROR_MESSAGE);
                         }
                         catch (Exception e) {
                            JOptionPane.showMessageDialog(null,"Logging of distribution error output failed!"+e.getMessage(),"Warning Exception", JOptionPane.ERROR_MESSAGE);
                         }
                     }
                 });                 
                 thread3.start();
                     }
                     }
                 }
             
             } catch (OverlappingFileLockException e) {
                 JOptionPane.showMessageDialog(null,
                                                "ens_server.conf file already locked: " + f.getAbsolutePath(),
                                                "Exception occured...",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("ens_server.conf file already locked: " + f.getAbsolutePath());
             }
             catch (FileNotFoundException e) {
                 // Here the missing file is f, from its RandomAccessFile or FileWriter; a backup
                 // path that cannot be opened is handled by the IOException catch earlier.
                 JOptionPane.showMessageDialog(null,
                                               f.getAbsolutePath()+" : doesn't exist!"+e.getMessage(),
                                                "Could not open the file ",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : it doesn't exist!");
             }
             catch (Exception e) {
                 // Any other failure ends up here, such as an LDAP search error, a failing exec or
                 // a non-numeric status.
                 JOptionPane.showMessageDialog(null,
                         "Couldn't perform saving ens_server.conf :  exception occured "+e.getMessage(),
                         "Exception",JOptionPane.ERROR_MESSAGE);
                 System.out.println(e.toString());
             }
             
            // Reached right after the reader threads start, so the bar is hidden while the script
            // may still run; also reached after a caught exception, an empty result or a null
            // lock.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);
        }
      });
      thread.start();
    }
    
    /**
     * Same search and locked rewrite as save_tree_conf_distr without backup, status handling,
     * progress start or script run. It requests comment and index instead of status, and
     * synchronized again only guards starting the worker.
     */
    private synchronized void save_tree_conf(final File f) {
        
        Thread thread = new Thread(new Runnable() {  // to prevent blocking the AWT 
            
            @Override
            public void run() {
        
             LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             // comment is quoted like the other text attributes below; index stays bare.
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;

             try {
                 EnsTreeNode node = new EnsTreeNode();
                 node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                 url.setDN(node.getDN());
                 Vector v = ldap.search(url, "server-mask=*", attr, scope, false);

                 // On this path nothing is opened and f keeps its content.
                 if (v == null || v.size() == 0) {
                      JOptionPane.showMessageDialog(null,
                                                    "Nothing found for filter \"server-mask=*\"",
                                                    "Searching the tree",
                                                    JOptionPane.ERROR_MESSAGE);
                 } else {

                 try (FileChannel channel = new RandomAccessFile(f, "rw").getChannel()) {
                 // null means another process holds f; only the console is told and f is left
                 // unchanged.
                 FileLock lock = channel.tryLock();
  
                 if (lock == null) {
                        System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        channel.close();
                 }
                   else {
                     fileSaveOn = true;

                 System.out.println("file locked: " + f.getAbsolutePath());

                 // Truncates f while the lock taken through channel stays held; this variant keeps
                 // no backup.
                 try (FileWriter fw = new FileWriter(f)) { // after this line, the content of the file is deleted

                 int count = 0;
                 // Cleared at the start of each record, so an entry without protocol or channel
                 // gets no value of the entry before it.
                 String protocol="";
                 String chan="";
                 fw.write("eq_server_conf:\n");
                 
                 for (int i = 0; i < v.size(); i++) {

                     Vector attrs = (Vector) v.get(i);
                     protocol="";
                     chan="";

                     for (int j = 0; j < attrs.size(); j++) {
  
                             String nm = null;
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else if (attr[j - 1].equals("server-mask")){ 
                                nm = "server_mask:  ";
                            } else if (attr[j - 1].equals("lib-prog")){
                                nm = "lib_prog:     ";
                            } else {
                                nm = attr[j - 1]+":     ";
                            }
                             
                             // Empty values and lone newlines fall into the empty branch and
                             // produce no line.
                             if (val.equals("") || val.equals("\n")) {
                                 ;
                             } else { // go inside only when val is NOT empty

                                 if ((!val.startsWith("dn:") && j != 0)) {
                                     if (attr[j - 1].equals("facility")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("device")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("location")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("property")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("host")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("rectype")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("server")) {
                                         val="\"" + val + "\"" ;
                                     }
                                     if (attr[j - 1].equals("comment")) {
                                         val="\"" + val + "\"" ;
                                     }
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                    fw.write(nm+""+val+"\n");
                                    count++;
                                    }
                                 }
                             }
                         // Footer without a status line, unlike save_tree_conf_distr.
                         fw.write("lib_vers:     1\n");
                         fw.write("options:     0\n");
                         // Protocol 1 with a non-empty channel gives __add_alias__ without any
                         // status check.
                         if(protocol.equals("1") && !chan.equals("")){
                             fw.write("__add_alias__\n");
                             chan="";
                         }
                         else if(protocol.equals("3"))
                             fw.write("__add_channel__\n");
                         else
                             fw.write("__add_server__\n");
                 }

                 }
  
                 lock.release();
                 channel.close();
                 System.out.println("file unlocked: " + f.getAbsolutePath());

                 fileSaveOn = false;
                 }
                 }
                 }
                 
             } catch(OverlappingFileLockException e) {
                 // tryLock throws this when this JVM already holds a lock on f, for instance
                 // another save still writing.
                 JOptionPane.showMessageDialog(null,
                                               "ens_server.conf file already locked: " + f.getAbsolutePath(),
                                               "Exception occured...",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("ens_server.conf file already locked: " + f.getAbsolutePath());
             }
             catch (FileNotFoundException e) {
                 JOptionPane.showMessageDialog(null,
                                               f.getAbsolutePath()+" : doesn't exist!",
                                               "Could not open the file",
                                               JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : it doesn't exist!");
             }
             catch(Exception e) {
                 JOptionPane.showMessageDialog(null,
                                               "Couldn't perform saving ens_server.conf :  exception occured",
                                               "Exception", JOptionPane.ERROR_MESSAGE);
                 System.out.println("Exception occured, couldn't find anything");
             }
            // Hides the bar on every way out of the worker, including after caught exceptions.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);
          }
      });
      thread.start();
    }
    
    /**
     * Plain dump variant: no header line, attribute names written as requested with their hyphens,
     * no value quoting, and no lib_vers, options or status footer, so only the marker closes each
     * record. It is not synchronized and does not touch fileSaveOn.
     */
    private void save_tree_conf_1(File f) {
      Thread thread = new Thread(new Runnable() {    // to prevent blocking the AWT 
            @Override
            public void run() {
             LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;
             String facility = "";
             String device   = "";
             String location = "";
             String property = "";

             try {
                  EnsTreeNode node = new EnsTreeNode();

                  // reconstruct Ldap URL
                  node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                  url.setDN(node.getDN());
                  
                  Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                  
                 // An empty result only prints to the console; no dialog is shown and f is never
                 // opened.
                 if (v == null || v.size() == 0) {
                     System.out.println("Nothing IS found");
                 } else {
                     try (FileChannel channel = new RandomAccessFile(f, "rw").getChannel()) {
                     FileLock lock = channel.tryLock();
  
                     if (lock == null) {
                         System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                     } 
                     else {
                     System.out.println("file locked: " + f.getAbsolutePath());

                     try (FileWriter fw = new FileWriter(f)) { // after this line, the content of the file is deleted

                     int count = 0;
                     String protocol="";
                     String chan="";
                     for (int i = 0; i < v.size(); i++) {

                         Vector attrs = (Vector) v.get(i);
                         protocol="";
                         chan="";

                         for (int j = 0; j < attrs.size(); j++) {
  
                             String nm = null;
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else {
                                 // The label is the attribute name, a colon and two spaces, so a
                                 // server-mask value appears as server-mask:  followed by the
                                 // value.
                                 nm = attr[j - 1]+":  ";
                             }
                             if (val.equals("") || val.equals("\n")) {
                                 ;
                             } else {
                                 // Values are written exactly as returned, with no quotes.
                                 if (!val.startsWith("dn:") && j != 0) {
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                     fw.write(nm+""+val+"\n");
                                     count++;
                                 }
                             }
                         }
                         // Same marker rule as save_tree_conf, from this entry's own protocol and
                         // channel.
                         if(protocol.equals("1") && !chan.equals("")){
                             fw.write("__add_alias__\n");
                             chan="";
                         }
                         else if(protocol.equals("3"))
                             fw.write("__add_channel__\n");
                         else
                             fw.write("__add_server__\n");
                     }

                     // The writer is closed before the lock is released so the content is flushed
                     // while f is still locked.
                     }
  
                     lock.release();
                     channel.close();
                     }
                     }
                 }
                 
             } catch(OverlappingFileLockException e) {
                 // tryLock throws this when this JVM already holds a lock on f, for instance
                 // another save still writing.
                 JOptionPane.showMessageDialog(null,
                                               "file already locked: " + f.getAbsolutePath(),
                                               "Exception occured",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("file already locked: " + f.getAbsolutePath());
             } 
             catch (FileNotFoundException e) {
                 JOptionPane.showMessageDialog(null,
                                                f.getName()+" : doesn't exist!",
                                                "Could not open the file",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : doesn't exist!");
             }
             catch(Exception e) {
                 JOptionPane.showMessageDialog(null,
                                               "Couldn't find anything",
                                               "Exception occured",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Exception occured, couldn't find anything");
             }
            // Hides the progress bar once the worker ends, though this variant never shows it
            // itself.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);

          }
      });
      thread.start();
    }    

    /*
     * A Swing main window that reads and edits entries in an LDAP directory through an LdapClass
     * helper, always on port 389. A save request goes through a file chooser. Its listener reads the
     * pending SaveAction code, prepares the chosen file, shows an indeterminate progress bar and hands
     * off to a save method. Each save method does its LDAP query and file writing on its own thread,
     * under a file lock, and hides the bar when it ends. Tree exports write "name:  value" LDIF lines
     * or semicolon-separated rows; search exports copy the search text area without its first line.
     * Add, modify and delete share one OK/Cancel pair, and three boolean flags record which operation
     * OK runs.
     */
    
    // save entry tree to ldif file
    private void save_tree_ldif(File f) {
        // The LDAP query and the file write run on a new thread, so the caller (the chooser
        // listener) returns at once. This thread hides the progress bar itself when it ends.
        new Thread(new Runnable() {
            public void run() { 
                // Only the host and port of this URL matter, because its DN is replaced below by
                // the DN the node derives.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"); 
                // The writer labels result element j (from 1) with attr[j-1], so this order must
                // match the element order of the search results, or lines get wrong names.
                String[] attr = { "facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index" };
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "o=EnsTest")); // o=EnsTest - parent for all ENS containers
                    // The search base becomes whatever DN the node derives from the o=EnsTest URL.
                    url.setDN(node.getDN());
                    // try to find all entries (their attributes) in the LDAP tree
                    Vector v = ldap.search(url, "facility=*", attr, scope, false);
                    // A null or empty result skips file writing entirely and only prints to the
                    // console. The file the chooser listener created or emptied stays empty.
                    if ( v != null && !v.isEmpty() ) {
                        // lock the target file
                        try ( FileChannel channel = new RandomAccessFile(f,"rw").getChannel() ) {
                        // tryLock returns null when another process holds a lock on the file. An
                        // overlapping lock already held inside this JVM throws
                        // OverlappingFileLockException instead, which is caught below.
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ",  return without saving...");
                        }
                        else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            // A separate FileWriter truncates and rewrites the same file while the
                            // channel lock is held. It is closed before the lock is released, so
                            // the text is flushed while the file is still locked.
                            try ( FileWriter fw = new FileWriter(f) ) {
                            String val;
                            String nm;
                            int count = 0;
                            // v is a Vector of Vectors
                            for ( int i = 0; i < v.size(); i++ ) {
                                // The code treats each result as a Vector whose element 0 is the
                                // entry's DN and whose elements 1 onward are attribute values in
                                // attr order.
                                Vector attrs = (Vector) v.get(i); // vector of i-th entry
                                for ( int j = 0; j < attrs.size(); j++ ) {
                                    val = attrs.get(j).toString();
                                    if ( j == 0 )
                                        nm = "dn:  ";
                                    else
                                        nm = attr[j-1] + ":  ";
                                    // Empty values, bare newlines and anything starting with "dn:"
                                    // are skipped, so absent attributes produce no line. Example:
                                    // entry i=1 with elements [D, "A", "", "B"] writes a blank
                                    // line, "dn:  D", "facility:  A" and "location:  B"; the empty
                                    // device value is dropped.
                                    if ( ! ( val.equals("") || val.equals("\n") || val.startsWith("dn:") ) ) {
                                        // The blank separator is tied to writing the DN line, so
                                        // it is left out before the first entry and also whenever
                                        // an entry's DN value is itself skipped.
                                        if ( j == 0 && i != 0 )
                                            fw.write("\n"); // add additional empty line before new entry -> organize ldif syntax
                                        fw.write(nm + val + "\n");
                                        count++;
                                    }
                                }
                            }
                            }
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                        }
                    } else {
                        System.out.println("Nothing found to save"); 
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "File already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't save ldif file!", "Exception occured", JOptionPane.OK_OPTION);
                }
                // Runs after success and after every caught exception, so the bar shown by
                // set_progressBar before this thread started gets hidden.
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save entry tree to csv file
    private void save_tree_csv(File f) {
        // Uses the same threading and locking scheme as save_tree_ldif, but writes a fixed header
        // and then one semicolon-separated row per entry that has a server-mask.
        new Thread(new Runnable() {
            public void run() { 
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"); 
                // Values are written by position with no names, so this order must match the
                // header string below, column for column.
                String[] attr = { "facility", "device", "location", "index", "property", "channel", "rectype", "server", "server-mask", "protocol", "lib-prog", "host", "comment" };
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "o=EnsTest")); // o=EnsTest - parent for all ENS containers
                    url.setDN(node.getDN());
                    // try to find all entries (their attributes) in the LDAP tree
                    Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                    Vector entry_vector = new Vector();
                    // A null or empty result leaves the file as the chooser listener prepared it,
                    // without even the header.
                    if ( v != null && v.size() != 0 ) {
                        // lock the target file
                        try ( FileChannel channel = new RandomAccessFile(f,"rw").getChannel() ) {
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ",  return without saving...");
                        }
                        else {
                            try ( FileWriter fw = new FileWriter(f) ) {
                            String val, entry_atrvals;                            
                            // The header has no trailing semicolon, while each data row below ends
                            // with one.
                            String table_title = "facility;device;location;index;property;channel;rectype;server;server-mask;protocol;lib-prog;host;comment\n";
                            fw.write(table_title);
                            // v is a Vector of Vectors
                            for ( int i = 0; i < v.size(); i++ ) {
                                Vector attrs = (Vector) v.get(i); // vector of i-th entry
                                entry_atrvals = "";
                                // Starts at 1 to leave out element 0, the element the LDIF export
                                // writes as the DN.
                                for ( int j = 1; j < attrs.size(); j++ ) {
                                    val = attrs.get(j).toString();
                                    if ( val != null ) {
                                        // Every value, empty ones included, is followed by ";", so
                                        // an empty attribute keeps its column. Example: values
                                        // "F", "D", "" give the row "F;D;;". A value holding ";"
                                        // is quoted, its quotes doubled, so it stays one column.
                                        if ( val.contains(";") )
                                            val = "\"" + val.replace("\"", "\"\"") + "\"";
                                        entry_atrvals = entry_atrvals + val + ";" ;
                                    }
                                }
                                fw.write(entry_atrvals + "\n");
                            }
                            }
                            lock.release();
                            channel.close();
                        }
                        }
                    } else {
                        System.out.println("Nothing found to save"); 
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "File already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't save ldif file!", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save data in jSearchArea to ldif file
    private void save_search_ldif(File f) {
        // Writes the current text of the search area and does not query LDAP. It uses the same
        // thread, lock and progress-bar handling as the tree exports.
        new Thread(new Runnable() {
            public void run() { 
                try {
                    if ( jSearchArea.getLineCount() != 0 ) {
                        // lock the target file
                        try ( FileChannel channel = new RandomAccessFile(f,"rw").getChannel() ) {
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        } else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            try ( FileWriter fw = new FileWriter(f) ) {
                            String val;
                            // write all text in the jSearchArea to the ldif file (except first row with total results count)
                            val = jSearchArea.getText();
                            // Drops everything up to and including the first newline, which is the
                            // "results count" header that srch_prognum writes. With no newline,
                            // indexOf gives -1, so the offset is 0 and the whole text is written.
                            // Example: "results count = 2\n5\n9\n" becomes "5\n9\n".
                            val = val.substring(val.indexOf('\n')+1);
                            fw.write(val);
                            }
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                        }
                    } else {
                        System.out.println("jSearchArea is empty");
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "file already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file ", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't find anything", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save data in jSearchArea to csv file
    private void save_search_csv(File f) {
        // Apart from its messages, this works the same as save_search_ldif. The text is written
        // verbatim, so the file holds whatever line format the search area currently shows.
        new Thread(new Runnable() {
            public void run() { 
                try {
                    if ( jSearchArea.getLineCount() != 0 ) {
                        // lock the target file
                        try ( FileChannel channel = new RandomAccessFile(f,"rw").getChannel() ) {
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        }
                        else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            try ( FileWriter fw = new FileWriter(f) ) {
                            String val;
                            // write all text in the jSearchArea to the csv file (except first row with total results count)
                            val = jSearchArea.getText();
                            // The same first-line stripping as save_search_ldif: "results count =
                            // 2\n5\n" becomes "5\n".
                            val = val.substring(val.indexOf('\n')+1);
                            fw.write(val); // rest of jSearchArea
                            }
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                        }
                    } else {
                        System.out.println("jSearchArea is empty");
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "file already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file ", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't find anything", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // listener for the jFileChooser which is used to find out desired filename
    // from user to save ldap tree to ldif/conf/csv file
    private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel clears the pending code and closes the save frame without touching any file.
        if ( evt.getActionCommand() == JFileChooser.CANCEL_SELECTION ) {
            SaveAction = -1;
            jFrameSaveFiles.setVisible(false);
            jFrameSaveFiles.dispose();
            return; // no more actions needed...
        }
        int ret;
        String name = "";
        // With no pending SaveAction nothing is written; the common tail below still closes the
        // frame.
        if ( SaveAction != -1 ) {
            jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jFileChooser1.getAcceptAllFileFilter();
            File f = jFileChooser1.getSelectedFile();
            if ( f != null ) {
                name = jFileChooser1.getName(f);
                try {
                    // createNewFile returns false when the file already exists, which leads to the
                    // overwrite prompt. When it returns true, an empty file now exists on disk.
                    if ( ! f.createNewFile() ) {
                        ret = JOptionPane.showOptionDialog(null, f.getName() + " exists...\nOverwrite the file?", "File exists...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                        // Only Yes goes on. No, and closing the dialog (CLOSED_OPTION), both
                        // abort with the pending code cleared.
                        if ( ret != JOptionPane.YES_OPTION ) { // user said no
                            SaveAction = -1;
                            jFrameSaveFiles.setVisible(false);
                            jFrameSaveFiles.dispose();
                            return; // no more actions needed...
                        }
                        // Deleting and recreating empties an existing writable file before a save
                        // thread writes to it. A non-writable file sets f to null, so nothing is
                        // saved and the frame closes with no message.
                        if ( f.canWrite() )
                        {
                            f.delete();
                            f.createNewFile();
                        } else
                            f = null;
                    }
                    if ( f != null ) {
                        // now we know the filename and are ready for accessing LDAP tree
                        switch ( SaveAction ) { // each case needs a 'set_progressBar();'
                            case SAVE_TREE_LDIF:
                                set_progressBar();
                                save_tree_ldif(f);
                                break;
                            case SAVE_TREE_CONF:
                                set_progressBar();
                                save_tree_conf(f);
                                break;
                            case SAVE_TREE_CSV:
                                set_progressBar();
                                save_tree_csv(f);
                                break;
                            case SAVE_SRCH_LDIF:
                                set_progressBar();
                                save_search_ldif(f);
                                break;
                            case SAVE_SRCH_CSV:
                                set_progressBar();
                                save_search_csv(f);
                                break;
                            default:
                                // undefined...
                                f.delete();
                                break;
                        }
                        // The save threads run on their own, so this and the frame closing below
                        // happen while the file may still be being written.
                        SaveAction = -1;
                        jFileChooser1.updateUI();
                    }
                } catch ( Exception e ) {
                    // Errors caught here come from creating or deleting the file; errors inside a
                    // save thread are reported by that save method.
                    JOptionPane.showMessageDialog(null, "Main reason: " + e.toString(), "Exception occured...", JOptionPane.OK_OPTION);
                }
            }
            else {
                JOptionPane.showMessageDialog(null, "Filename is not selected!", "Exception occured...", JOptionPane.OK_OPTION);
            }
        }
        // Common exit for every path except Cancel. Clearing the pending code means a later
        // chooser event without a new request writes nothing.
        SaveAction = -1;
        jFrameSaveFiles.setVisible(false);
        jFrameSaveFiles.dispose();
    }

    private void jMenuHelpActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // exit jMenu item
    private void jMenuExit1MousePressed(java.awt.event.MouseEvent evt) {
        // Ends the JVM at once without disposing windows; the click handler below does the same.
        System.exit(0);
    }

    private void jMenuExit1MouseClicked(java.awt.event.MouseEvent evt) {
        System.exit(0);
    }
    // front-end exit menu
    private void jMenuExit1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // getFrames lists every Frame the application created, not just this one. Hiding and
        // disposing all of them lets AWT shut down once no other non-daemon threads remain,
        // without calling System.exit.
        Frame[] fr = this.getFrames();
        for ( int i = 0; i < fr.length; i++ ) {
            fr[i].setVisible(false);
            fr[i].dispose();
        }
    }    
    
    // program number search -> to find the used program numbers by Ens
    private void srch_prognum( final java.awt.event.ActionEvent evt ) {
        // Lists each distinct numeric lib-prog value in ascending order in the search area, below
        // a header line. It runs on its own thread and hides the progress bar at the end.
        new Thread(new Runnable() {
            public void run() { synchronized (searchLock) {
                // Returns the buttons to their idle state, which leaves any pending
                // add/modify/delete OK/Cancel step.
                jButtonAdd.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonSrch.setEnabled(true);
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);                
                jSearchArea.setText(""); // clear search text area
                // The DN given here is replaced below by the node's DN.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs, dc=de"); 
                String[] attr = { "lib-prog" }; // return values
                String name = null;
                url.getDN();
                String entryDN = null;
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                    url.setDN(node.getDN());
                    long date = System.currentTimeMillis();
                    Vector v = ldap.search(url, "lib-prog=*", attr, scope, false);
                    Vector sortedNums = new Vector();
                    if ( v != null && v.size() != 0 ) {
                        // The header counts the entries returned, not the distinct numbers
                        // printed.
                        String val, start = "results count = " + v.size() + "\n";
                        jSearchArea.insert(start, 0);
                        // pos always points just past the last inserted text, so the numbers
                        // appear in order after the header.
                        int pos = start.length();
                        // v is a Vector of Vectors
                        for ( int i = 0; i < v.size(); i++ ) {
                            Vector attrs = (Vector) v.get(i); // vector of i-th entry
                            for ( int j = 0; j < attrs.size(); j++ ) {
                                val = attrs.get(j).toString();
                                try {
                                    // Only element 1, the single requested attribute, is parsed.
                                    // Values that are not decimal longs are logged and left out.
                                    if ( j == 1 ) // lib-prog value
                                        sortedNums.add(Long.parseLong(val));
                                } catch ( NumberFormatException nfe ) {
                                    System.out.println("number Format Exceptpion on " + i + "  : " + j + "val = " + val);
                                }
                            }
                        }
                        // sort program numbers
                        Collections.sort(sortedNums);
                        // Sorting puts equal numbers next to each other, so comparing with the
                        // previous printed string removes every duplicate. Example: values "7",
                        // "3", "7", "x" give "results count = 4", then "3" and "7".
                        String prevVal = ""; // so avoid printing same program numbers
                        int count = 0;
                        // insert all program numbers (only those excluding repeated ones)
                        for ( int i = 0; i < sortedNums.size(); i++ ) {
                            val = sortedNums.get(i).toString() + "\n";
                            // val always ends with "\n", so in practice only the duplicate test
                            // can reject it.
                            if ( ! ( val.equals("") || val.equals("\n") || prevVal.equals(val) ) ) { //prevVal, avoid printing same numbers
                                jSearchArea.insert(val, pos);
                                count++;
                                prevVal = val;
                                pos += val.length();
                            } 
                        }
                    } else {
                        jSearchArea.setText("Nothing found"); 
                    }
                } catch ( Exception e ) {
                    // Replaces any partial output already inserted with this message.
                    jSearchArea.setText("Exception occured, couldn't find anything"); 
                }
                // Switches the tabbed pane to tab index 1 unless the search pane already has
                // focus.
                if ( ! jSearchPane.hasFocus() )
                    jTabbedPane.setSelectedIndex(1);
                
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);            
            } }
        }).start();
    }                                           

    /**
     * Shows an indeterminate bar with its string painted. The background save and search threads
     * hide it when they finish.
     */
    private void set_progressBar() {
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setIndeterminate(true);
        jProgressBar1.setVisible(true);        
    } 
    
    private void jMenuSrchProgNoActionPerformed(java.awt.event.ActionEvent evt) {
        set_progressBar();
        srch_prognum(evt); // this will be executed in another thread!
    }
    
    // ================= change around entry
    private void jTextRectype1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Any character outside letters, digits and _ * ? . - is replaced with the NUL char, which
        // Swing's default key-typed handling does not insert. VK_DELETE (127) and VK_BACK_SPACE
        // (8) equal the chars those keys produce, so they pass. isLetterOrDigit accepts any
        // Unicode letter or digit, not only ASCII.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextChan1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Channel field: the same set as rectype, plus ':'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextLibprog1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Accepts digits only, so typed lib-prog values stay numeric like the ones srch_prognum
        // parses.
        if ( ! ( Character.isDigit(c) || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextHost1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Host field: the same set as rectype.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextServer1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Server field: the rectype set plus '/'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '/' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextProp1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Property field: the rectype set plus ':'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextLoc1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Location field: the rectype set plus ':' and ';'. A ';' in a location value shows up as
        // an extra column separator in the csv tree export.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE || c == ';' ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextDev1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Device field: the same set as rectype.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextFac1KeyTyped(java.awt.event.KeyEvent evt) {
        String fac = jTextFac1.getText();
        String dev = jTextDev1.getText();
        String loc = jTextLoc1.getText();
        String prp = jTextProp1.getText();
            char c = evt.getKeyChar(); // allows only letters, digits and a few symbols in facility
            // The same allowed set as the device field; the field values read above do not affect
            // the filter.
            if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
                evt.setKeyChar( (char) 0 );
            }
    }

    private void jTextFac1ActionPerformed(java.awt.event.ActionEvent evt) {
    }
 
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Restores the idle state without running the pending operation. The mode flags are left
        // unchanged, and the next mode button reassigns them.
        jTree2.setEnabled(true);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
        jButtonOk.setVisible(false);
        jButtonCancel.setVisible(false);
    }
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        jTree2.setEnabled(true);
        // Runs the operation whose flag is set, then returns the UI to idle.
        if ( add_active )
            add_entry1(evt);
        if ( mod_active )
            modify_entry(evt);
        if ( del_active )
            delete_entry1(evt);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
        jButtonOk.setVisible(false);
        jButtonCancel.setVisible(false);
    }
    private void jButtonModActionPerformed(java.awt.event.ActionEvent evt) {
        // Disables the tree and the other buttons so the selection cannot change until OK or
        // Cancel is pressed.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        add_active = false;
        mod_active = true;
        del_active = false;
    }
    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {
        // Enters delete mode the same way modify mode is entered.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        add_active = false;
        mod_active = false;
        del_active = true;
    }
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // Enters add mode and also shows jLabel6; only the alias "No" path below hides it again.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        jLabel6.setVisible(true);
        add_active = true;
        mod_active = false;
        del_active = false;
        // For any entry type other than "alias", the index field is cleared. For an alias, the
        // existing index is kept if the user confirms it.
        if ( ! jEntryTypeBox3.getSelectedItem().toString().equals("alias") ) {
            jTextLocIndex.setText("");
        } else {
            int res = JOptionPane.showConfirmDialog(null, "Index is correct?", "Confirm index number", JOptionPane.YES_NO_OPTION );
            // Only an explicit No reverts; closing the dialog leaves add mode active.
            if ( res == JOptionPane.NO_OPTION ) {
                add_active = false;
                jTree2.setEnabled(true);
                jButtonAdd.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonSrch.setEnabled(true);
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);
                jLabel6.setVisible(false);
                return;
            }
        }
    }
    
    private void jCheckBoxLibpActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jCheckBoxFacActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    private void jButtonSrchActionPerformed(java.awt.event.ActionEvent evt) {
        // The bar is shown before search_entry starts.
        set_progressBar();
        search_entry(evt);
    }
    /**
     * Tab index 0 shows the tree and 1 the search results; the index picks where the old entry's
     * names come from.
     */
    private javax.swing.JTabbedPane jTabbedPane;

    /*
     * Swing window for searching directory entries over LDAP. The user fills in text fields and combo
     * boxes, and the field values are checked character by character. Non-empty fields are then joined
     * into an LDAP filter string. search_entry runs the query on a background thread and writes each
     * returned entry into a text area, one attribute per line. The zmq port lines are highlighted in
     * that area. The other filter builders serve narrower lookups: one by lib-prog alone, one by host
     * plus zmq port.
     */

    /**
     * Called with an action event but does all its work on a new thread, so the caller returns at
     * once. Buttons are re-enabled and Ok/Cancel hidden before validation, so they change even
     * when the request is rejected.
     */
    public void search_entry(ActionEvent evt) {
        new Thread(new Runnable() {
            @Override
            public void run() { synchronized (searchLock) {

                // Port 389 is the standard LDAP port; the base DN given here is replaced by
                // compose_dn() before the search runs.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
                // Attribute order matters: column j of each result row, for j at least 1, is
                // labelled with attr[j-1], because column 0 holds the DN.
                String attr[] = {"facility", "device", "location", "property",
                        "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel",
                        "comment", "index", "zmq-port", "zmq-port-async"};
                String name = null;

                url.getDN();
                String dn = null;
                boolean subtree = true;
                jButtonAdd.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonSrch.setEnabled(true);
                //hide ok and cancel buttons
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);

                //check filters
                if (!validateInput()) {
                    jSearchArea.setText("Not valid search request, please correct the input fields");
                    return;
                } else jSearchArea.setText("");
                try {
                    url.setDN(compose_dn());

                    Highlighter hlt = jSearchArea.getHighlighter();

                    // Highlights from the previous search are cleared so they do not land on
                    // offsets of the new text.
                    hlt.removeAllHighlights();
                    Highlighter.HighlightPainter cyanPainter =
                            new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN);

                    // The filter comes from checkFilters(), so every filled field narrows the
                    // search.
                    Vector v = ldap.search(url, checkFilters(), attr, subtree, false);
                    if (v != null) {
                        if (v.size() == 0)
                            jSearchArea.setText("Nothing found");
                        else {
                            // The header is inserted first, and pos tracks where the next line
                            // goes. For 3 results, "results count = 3\n\n" is 19 characters, so
                            // the first entry starts at offset 19.
                            String start = "results count = " + v.size() + "\n\n";
                            jSearchArea.setSelectionColor(Color.green);
                            jSearchArea.insert(start, 0);
                            int pos = start.length();
                            for (int i = 0; i < v.size(); i++) {
                                Vector attrs = (Vector) v.get(i);  //Get attributes for each entry (vector)
                                for (int j = 0; j < attrs.size(); j++) {
                                    String val = attrs.get(j).toString();
                                    String nm = null;
                                    if (j == 0)
                                        nm = "dn:  ";
                                    else nm = attr[j - 1] + ":  ";
                                    // Empty attribute values are neither printed nor counted in
                                    // pos, so an entry shows only the attributes it has.
                                    if (!val.equals("")) {
                                        jSearchArea.insert(nm + val + "\n", pos);

                                        // The highlight spans label plus value but not the
                                        // trailing newline. With "zmq-port:  " (11 chars) and
                                        // value "5555" at pos 40, it covers offsets 40 to 55.
                                        if (nm.startsWith("zmq-port:") || nm.startsWith("zmq-port-async"))
                                            hlt.addHighlight(pos, pos + nm.length() + val.length(), cyanPainter);

                                        // The +1 accounts for the newline. For example, "dn:  "
                                        // (5) plus a 2-character value advances pos by 8.
                                        pos += nm.length() + val.length() + 1;
                                    }
                                }
                                //add separator " " between entries
                                jSearchArea.insert(" \n", pos);
                                pos += 2;

                            }
                        }

                    } else jSearchArea.setText("Nothing found");
                } catch (Exception e) {
                    // Any failure in composing the DN or searching replaces all output with this
                    // single message.
                    jSearchArea.setText("Exception occured, couldn't find anything");
                }
                //activate tab only if the search pane has no focus
                if (!jSearchPane.hasFocus()) jTabbedPane.setSelectedIndex(1);
                if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
                }

            } }
        }).start();

    }

    //checks the characters of the text string; '*', '-', '.' and '_' are skipped,
    //the first other character decides the result
    // "dev" allows the '@' symbol in device names
    // "srv" allows the '/' symbol in server names
    // "num" for numeric fields: only the first character is checked for '*' or a digit [0-9]
    public boolean checkText(String txt, boolean dev, boolean srv, boolean num) {

        // With num set, the loop returns on the first character, so "5x" passes and "x5" fails.
        // Otherwise '*', '-', '.' and '_' are skipped: "-a!" passes on 'a', while "-!a" fails on
        // '!'.
        int len = txt.length();
        for (int i = 0; i < len; i++) {
            int r = txt.charAt(i);
            if (num) {
                // for libprog
                if (r == 42 || (r >= 48 && r <= 57)) return true;
                else return false;
            }

            // Codes are ASCII: 42 '*', 45 '-', 46 '.', 95 '_'.
            if (r == 42 || r == 45 || r == 46 || r == 95) continue;
            else {
                // Accepted deciding characters are digits 48-57, upper case 65-90, lower case
                // 97-122, plus '@' (64) for devices and '/' (47) for servers.
                if ((r >= 48 && r <= 57) || (r >= 65 && r <= 90) || (r >= 97 && r <= 122) ||
                        (dev && r == 64) || (srv && r == 47)) return true;
                else return false;
            }
        }

        // empty text or only '*', '-', '.', '_' symbols
        return true;
    }

    //check input for digital and string fields
    private boolean validateInput() {

        // Empty fields are skipped and keep whatever colour they had. Each non-empty field is
        // recoloured black or red, so several bad fields are all marked in one pass.
        String s;
        int fail = 0;
        s = jTextFac1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextFac1.setForeground(Color.BLACK);
            else {
                jTextFac1.setForeground(Color.RED);
                fail++;
            }
        s = jTextDev1.getText();
        if (!s.equals(""))
            if (checkText(s, true, false, false)) jTextDev1.setForeground(Color.BLACK);
            else {
                jTextDev1.setForeground(Color.RED);
                fail++;
            }
        s = jTextLoc1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextLoc1.setForeground(Color.BLACK);
            else {
                jTextLoc1.setForeground(Color.RED);
                fail++;
            }
        s = jTextProp1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextProp1.setForeground(Color.BLACK);
            else {
                jTextProp1.setForeground(Color.RED);
                fail++;
            }
        s = jTextServer1.getText();
        if (!s.equals(""))
            if (checkText(s, false, true, false)) jTextServer1.setForeground(Color.BLACK);
            else {
                jTextServer1.setForeground(Color.RED);
                fail++;
            }
        s = jTextHost1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextHost1.setForeground(Color.BLACK);
            else {
                jTextHost1.setForeground(Color.RED);
                fail++;
            }
        s = jTextLibprog1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jTextLibprog1.setForeground(Color.BLACK);
            else {
                jTextLibprog1.setForeground(Color.RED);
                fail++;
            }
        // Both combo boxes are checked as numeric, so their selected text must begin with a digit
        // or '*'.
        s = jProtBox1.getSelectedItem().toString();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jProtBox1.setForeground(Color.BLACK);
            else {
                jProtBox1.setForeground(Color.RED);
                fail++;
            }
        s = jSrvMskBox2.getSelectedItem().toString();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jSrvMskBox2.setForeground(Color.BLACK);
            else {
                jSrvMskBox2.setForeground(Color.RED);
                fail++;
            }
        s = jTextChan1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextChan1.setForeground(Color.BLACK);
            else {
                jTextChan1.setForeground(Color.RED);
                fail++;
            }
        s = jTextRectype1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextRectype1.setForeground(Color.BLACK);
            else {
                jTextRectype1.setForeground(Color.RED);
                fail++;
            }
        // Returns true only when no field failed.
        if (fail > 0) return false;
        else return true;

    }

    //check main search filters
    private String checkFilters() {
        // Each filled field gets a fixed slot, so the output order follows the slot order, not the
        // order the fields were typed in. With nothing filled, this match-all filter is returned.
        String filt = "objectclass=*";
        String[] filter = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int entries = 0;
        if (!jTextFac1.getText().isBlank()) {
            filter[0] = "facility=" + jTextFac1.getText();
            entries++;
        }
        if (!jTextDev1.getText().isBlank()) {
            filter[1] = "device=" + jTextDev1.getText();
            entries++;
        }
        if (!jTextLoc1.getText().isBlank()) {
            filter[2] = "location=" + jTextLoc1.getText();
            entries++;
        }
        if (!jTextProp1.getText().isBlank()) {
            filter[3] = "property=" + jTextProp1.getText();
            entries++;
        }
        if (!jTextServer1.getText().isBlank()) {
            filter[4] = "server=" + jTextServer1.getText();
            entries++;
        }
        if (!jTextHost1.getText().isBlank()) {
            filter[5] = "host=" + jTextHost1.getText();
            entries++;
        }
        if (!jTextLibprog1.getText().isBlank()) {
            filter[6] = "lib-prog=" + jTextLibprog1.getText();
            entries++;
        }
        if (!jProtBox1.getSelectedItem().toString().isBlank()) {
            // Only the first character of the protocol entry is sent. A choice beginning with "1"
            // gives "protocol=1".
            filter[7] = "protocol=" + jProtBox1.getSelectedItem().toString().substring(0, 1);
            entries++;
        }
        if (!jSrvMskBox2.getSelectedItem().toString().isBlank()) {
            filter[8] = "server-mask=" + jSrvMskBox2.getSelectedItem().toString();
            entries++;
        }
        if (!jTextChan1.getText().isBlank()) {
            filter[9] = "channel=" + jTextChan1.getText();
            entries++;
        }
        if (!jTextRectype1.getText().isBlank()) {
            filter[10] = "rectype=" + jTextRectype1.getText();
            entries++;
        }
        // for Comment field
        if (!jTextComment.getText().isBlank()) {
            // The comment is wrapped in '*' so it matches anywhere inside the stored comment.
            // "abc" becomes "comment=*abc*".
            filter[11] = "comment=*" + jTextComment.getText() + "*";
            entries++;
        }
        // Index 2 of the entry-type box adds a presence test on status, not a value match.
        if (jEntryTypeBox3.getSelectedIndex() == 2) {
            filter[12] = "status=*";
            entries++;
        }

        // for ZMQ ports
        if(!jTextZmqPort.getText().isBlank()){
            filter[13] = "zmq-port=" + jTextZmqPort.getText();
            entries++;
        }
        if(!jTextAsyncZmqPort.getText().isBlank()){
            filter[14] = "zmq-port-async=" + jTextAsyncZmqPort.getText();
            entries++;
        }

        /*it is necessary to make a correct filter with '& operation',
         *filter string starts with '&( ...)...(   )'
         *no operation for a single filter is allowed
         */
        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }

    //check rpc-numbers search filters
    private String checkRpcNumFilters() {
        // Only slot 6 can be filled here, so the result is either "lib-prog=<text>" or
        // "objectclass=*".
        String filt = "objectclass=*";
        String[] filter = {"", "", "", "", "", "", "", "", "", "", "", ""};
        int entries = 0;

        if (!jTextLibprog1.getText().equals("")) {
            filter[6] = "lib-prog=" + jTextLibprog1.getText();
            entries++;
        }

        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }

    /**
     * Empty resize handler; resizing does nothing beyond the default layout.
     */
    private void jMainViewPaneComponentResized(ComponentEvent evt) {
    }

    /**
     * Clears every search input, so the next checkFilters() call adds no field filters. jLocBox4
     * loses all its items rather than just its selection.
     */
    public void resetFields() {
        jTextFac1.setText("");
        jTextDev1.setText("");
        jTextLoc1.setText("");
        jTextProp1.setText("");
        jTextServer1.setText("");
        jTextHost1.setText("");
        jTextComment.setText("");
        jTextLocIndex.setText("");

        // Setting "" selects the empty choice, which checkFilters() treats as blank and leaves out
        // of the filter.
        jProtBox1.setSelectedItem("");
        jSrvMskBox2.setSelectedItem("");
        jTextLibprog1.setText("");
        jTextZmqPort.setText("");
        jTextAsyncZmqPort.setText("");
        jTextRectype1.setText("");
        jTextChan1.setText("");
        jTextLocIndex.setText("");
        jLocBox4.removeAllItems();
        jEntryTypeBox3.setSelectedItem("");
    }

    // check value for Zmq ports inserted
    private String checkZmqPortFilter()
    {
        // Host and at least one port are required. When either is missing, an error dialog is
        // shown and an empty string is returned.
        String filt = "objectclass=*";
        String[] filter = {"", ""};
        int entries = 0;

        if(jTextHost1.getText().equals(""))
        {
            JOptionPane.showMessageDialog(null,
                    "Please, enter the hostname!", "Nothing found", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        filter[0] = "host=" + jTextHost1.getText();
            entries++;

        if(jTextZmqPort.getText().isBlank() && jTextAsyncZmqPort.getText().isBlank())
        {
            JOptionPane.showMessageDialog(null,
                    "Please, enter at least one zmq port number!", "Nothing found", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        // Each entered port is tried against both attributes. Port 5555 with the async field blank
        // gives "(|(zmq-port=5555)(zmq-port-async=)(zmq-port=)(zmq-port-async=5555))".
        filter[1] = "(|" + "(zmq-port=" + jTextZmqPort.getText() + ")(zmq-port-async=" + jTextAsyncZmqPort.getText() + ")" +
                                 "(zmq-port=" + jTextAsyncZmqPort.getText() + ")(zmq-port-async=" + jTextZmqPort.getText() + ")" +
                    ")";
        entries++;

        // Both slots are always filled by this point, so the result has the form
        // "(&(host=h)(|...))".
        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }

    /*
     * A Swing window that browses directory entries held in LDAP as a tree and shows the selected
     * entry in edit fields. Selecting tree nodes runs jTree2ValueChanged. For a leaf it queries LDAP
     * for the entry's attributes and copies them into the text fields and combo boxes. For a branch it
     * fills facility, device and location from the node's path. It then calls check_background to tint
     * the fields by tree depth. Both that handler and get_Nodes_to_del save the loaded values into
     * copyCurrentEdit, so that field must be set before either runs.
     */
	
	
	private void jTree2ValueChanged(TreeSelectionEvent evt) {
		// Queued with invokeLater, so the body runs on the event dispatch thread after this
		// listener returns and reads the selection as it is at that time.
		SwingUtilities.invokeLater( new Runnable() {
			public void run() {
				multi_sel_paths = null;
				int sel_count = jTree2.getSelectionCount();
				if(sel_count > 1) {
					TreePath[] sel_paths = jTree2.getSelectionPaths();
					int i = 0;
					// The array is sized to the full selection, but only leaf paths are copied in,
					// so trailing slots stay null when some selected nodes are branches; for
					// example, 3 selected nodes with 2 leaves gives [leaf, leaf, null].
					multi_sel_paths = new TreePath[sel_count];
					for(int cnt=0;cnt< sel_count; cnt++) {
						EnsTreeNode nd = (EnsTreeNode)sel_paths[cnt].getLastPathComponent();
						if(nd.isLeaf()) {
							multi_sel_paths[i] = sel_paths[cnt];
							i++;
						}
					}
				}
				EnsTreeNode node = (EnsTreeNode)jTree2.getLastSelectedPathComponent();
				// Attribute names requested from LDAP; result positions 1 onward are read in this
				// order by the switch below.
				String[] attr = {"facility", "device","location","property","server","host","lib-prog","protocol","server-mask","channel","rectype","comment","index","zmq-port","zmq-port-async"};
				//node == selected tree element, if any, null otherwise
				if(node != null)
				{
					Object[] names = jTree2.getSelectionPath().getPath();
					int len = names.length;
					// Shows the distinguished name of the selected node before any field is
					// refilled.
					jAdrLabel.setText("Tree node : " + node.getURL().getDN());
					
					// Clears all fields first so values from the previously selected entry do not
					// remain.
					resetFields();
					if(node.isLeaf())
					{
						jFieldSrvMask1.setText("* server-mask:");
						jFieldProt1.setText("* protocol:");
						Vector v = ldap.search(node.getURL(),"objectclass=*", attr, true, false);
						if(v != null && v.size() != 0)
						{
							// Each element of v is itself a Vector of attribute values for one
							// result; position 0 of that row is not mapped to any field.
							for(int i=0; i<v.size() ; i++)
							{
								Vector attrs = (Vector) v.get(i);
								int pos = 0;
								String val;
								for (int j=0 ; j<attrs.size() ; j++) {
									val = attrs.get(j).toString();
									switch(j) {
										case 1: jTextFac1.setText(val); break;
										case 2: jTextDev1.setText(val); break;
										case 3: jTextLoc1.setText(val); break;
										case 4: jTextProp1.setText(val); break;
										case 5: jTextServer1.setText(val); break;
										case 6: jTextHost1.setText(val); break;
										case 7: jTextLibprog1.setText(val); break;
										// Builds the display form of the protocol number before
										// selecting it in the protocol box, for example "3"
										// becomes "3 (EPICS)".
										case 8: if(val.equals("1")) val=val+" (DOOCS)";
											if(val.equals("2")) val=val+" (TINE)";
											if(val.equals("3")) val=val+" (EPICS)";
											if(val.equals("4")) val=val+" (TANGO)";
											jProtBox1.setSelectedItem(val); break;
										case 9: jSrvMskBox2.setSelectedItem(val); break;
										case 10: jTextChan1.setText(val); break;
										case 11: jTextRectype1.setText(val); break;
										case 12: jTextComment.setText(val); break;
										case 13: jTextLocIndex.setText(val); break;
										case 14: jTextZmqPort.setText(val);
											// When the server mask is "4", the ZMQ port is
											// editable only if the location is empty or contains
											// "._SVR"; for any other mask it is always editable.
											if(jSrvMskBox2.getSelectedItem().toString().equals("4")){
												if(jTextLoc1.getText().isEmpty() || jTextLoc1.getText().contains("._SVR"))
													jTextZmqPort.setEditable(true);
												else
													jTextZmqPort.setEditable(false);
											}
											else
												jTextZmqPort.setEditable(true);
											break;
										case 15: jTextAsyncZmqPort.setText(val);
											if(jSrvMskBox2.getSelectedItem().toString().equals("4")){
												if(jTextLoc1.getText().isEmpty() || jTextLoc1.getText().contains("._SVR"))
													jTextAsyncZmqPort.setEditable(true);
												else
													jTextAsyncZmqPort.setEditable(false);
											}
											else
												jTextAsyncZmqPort.setEditable(true);
									}
								}
								// The entry type is derived from the loaded values: protocol
								// "1..." with a non-empty channel means alias, anything else means
								// server.
								if(jProtBox1.getSelectedItem().toString().startsWith("1") && !jTextChan1.getText().equals("")) {
									jEntryTypeBox3.setSelectedItem("alias");
								} else
									jEntryTypeBox3.setSelectedItem("server");
								check_protocol();
							}
							// The snapshot is taken only when a facility was loaded, and
							// emptyLastEdit runs first so that fields left blank in this entry do
							// not keep older values.
							if(!jTextFac1.getText().isEmpty())
							{
								copyCurrentEdit.emptyLastEdit();
								copyCurrentEdit.fac = jTextFac1.getText();
									if(!jTextDev1.getText().isEmpty()) copyCurrentEdit.dev = jTextDev1.getText();
									if(!jTextLoc1.getText().isEmpty()) copyCurrentEdit.loc = jTextLoc1.getText();
									if(!jTextProp1.getText().isEmpty()) copyCurrentEdit.prop = jTextProp1.getText();
									if(!jTextServer1.getText().isEmpty()) copyCurrentEdit.server = jTextServer1.getText();
									if(!jTextHost1.getText().isEmpty()) copyCurrentEdit.host = jTextHost1.getText();
									if(!jTextLibprog1.getText().isEmpty()) copyCurrentEdit.prog_num = jTextLibprog1.getText();
									if(!jTextZmqPort.getText().isEmpty()) copyCurrentEdit.zmq_port = jTextZmqPort.getText();
									if(!jTextAsyncZmqPort.getText().isEmpty()) copyCurrentEdit.zmq_port_async = jTextAsyncZmqPort.getText();
									
									// Stores the combo box index rather than the displayed text,
									// so a protocol shown as "2 (TINE)" is saved as the string of
									// its position in the box.
									if(!jProtBox1.getSelectedItem().toString().isEmpty()) copyCurrentEdit.prot = Integer.toString(jProtBox1.getSelectedIndex());
									if(!jSrvMskBox2.getSelectedItem().toString().isEmpty()) copyCurrentEdit.srv_msk = jSrvMskBox2.getSelectedItem().toString();
									if(!jTextChan1.getText().isEmpty()) copyCurrentEdit.chan = jTextChan1.getText();
									if(!jTextRectype1.getText().isEmpty()) copyCurrentEdit.rectp = jTextRectype1.getText();
									if(!jTextComment.getText().isEmpty()) copyCurrentEdit.comt = jTextComment.getText();
									if(!jTextLocIndex.getText().isEmpty()) copyCurrentEdit.index = jTextLocIndex.getText();
							}
						}
						else if(v == null)
						{
							// Only a null result shows this dialog and clears the facility; an
							// empty result vector changes nothing further.
							JOptionPane.showMessageDialog(null,"No such entry found currently in database!", "Missing entry", JOptionPane.ERROR_MESSAGE);
							jTextFac1.setText("");
						}
					}
					else
					{
						// Branch nodes have no protocol or server-mask values of their own, so the
						// selections are cleared and the labels lose their leading asterisk.
						jEntryTypeBox3.setSelectedItem("");
						jProtBox1.setSelectedItem("");
						jSrvMskBox2.setSelectedItem("");
						jFieldSrvMask1.setText("server-mask:");
						jFieldProt1.setText("protocol:");
						//Fill the entry fields from the path of the selected node
						if(len >= 2) {
							jTextFac1.setText(names[1].toString());
							jFacStar.setVisible(true);
						}
						if(len >= 3) {
							jTextDev1.setText(names[2].toString());
							jDevStar.setVisible(true);
						}
						if(len >= 4) {
							jTextLoc1.setText(names[3].toString());
							jLocStar.setVisible(true);
						}
						
						check_protocol();
					}
					// The path length is passed as the depth; a facility node gives 2, so only the
					// facility field is tinted.
					check_background(len);
				}
				else
					resetFields();
			}
		});
	}
	
	// Reads the LDAP attributes of the given node into it and records them as the current edit
	public EnsTreeNode get_Nodes_to_del(EnsTreeNode node) {
		// Same attributes as the selection handler, except the two ZMQ ports are replaced by
		// "status"; positions 1 to 14 of each result row map to them in this order.
		String[] attr = {"facility", "device","location","property","server","host","lib-prog","protocol","server-mask","channel","rectype","comment","index", "status"};

		jFieldSrvMask1.setText("* server-mask:");
		jFieldProt1.setText("* protocol:");
		// Unlike the selection handler, the values are written into the node itself and no text
		// field is touched, apart from the two labels above.
		Vector v = ldap.search(node.getURL(),"objectclass=*", attr, true, false);
		if(v != null && v.size() != 0)
		{
			for(int i=0; i<v.size() ; i++)
			{
				Vector attrs = (Vector) v.get(i);
				int pos = 0;
				String val;
				for (int j=0 ; j<attrs.size() ; j++) {
					val = attrs.get(j).toString();
					if(j==1) node.setFacil(val);
					if(j==2) node.setDev(val);
					if(j==3) node.setLoc(val);
					if(j==4) node.setProp(val);
					if(j==5) node.setServ(val);
					if(j==6) node.setHost(val);
					if(j==7) node.setLibprog(val);
					if(j==8) node.setProt(val);
					if(j==9) node.setServMask(val);
					if(j==10) node.setChan(val);
					if(j==11) node.setRectype(val);
					if(j==12) node.setComment(val);
					if(j==13) node.setIndex(val);
					if(j==14) node.setStatus(val);
				}
			}
			// The node's getters are called without null checks, so this relies on them returning
			// non-null strings for attributes that were not set.
			if(!node.getFacil().isEmpty())
			{
				copyCurrentEdit.emptyLastEdit();
				copyCurrentEdit.fac = node.getFacil();
					if(!node.getDev().isEmpty()) copyCurrentEdit.dev = node.getDev();
					if(!node.getLoc().isEmpty()) copyCurrentEdit.loc = node.getLoc();
					if(!node.getProp().isEmpty()) copyCurrentEdit.prop = node.getProp();
					if(!node.getServ().isEmpty()) copyCurrentEdit.server = node.getServ();
					if(!node.getHost().isEmpty()) copyCurrentEdit.host = node.getHost();
					if(!node.getLibprog().isEmpty()) copyCurrentEdit.prog_num = node.getLibprog();
					// The protocol is copied as the raw LDAP value, not as a combo box index as in
					// the selection handler.
					if(!node.getProt().isEmpty()) copyCurrentEdit.prot = node.getProt();
					if(!node.getServMask().isEmpty()) copyCurrentEdit.srv_msk = node.getServMask();
					if(!node.getChan().isEmpty()) copyCurrentEdit.chan = node.getChan();
					if(!node.getRectype().isEmpty()) copyCurrentEdit.rectp = node.getRectype();
					if(!node.getComment().isEmpty()) copyCurrentEdit.comt = node.getComment();
					if(!node.getIndex().isEmpty()) copyCurrentEdit.index = node.getIndex();
			}
		}
		else if(v == null)
		{
			// Only a null search result reports an error; the unchanged node is still returned, so
			// callers receive it in both cases.
			JOptionPane.showMessageDialog(null,node.getDN()+": No such entry found currently in database! Nothing to delete", "Missing entry", JOptionPane.ERROR_MESSAGE);
		}
		return node;
	}

	
	/**
	 * Fields whose values are fixed by the node's ancestors get a light blue tint and the rest are
	 * set to white; level is the tree path length.
	 */
	public void check_background(int level) 
	{// change background color of lower level
		// For example, level 4 tints facility, device, server, host, lib-prog, location and index,
		// and tints the channel only when the entry type is "alias".
		if(level>=2)
			jTextFac1.setBackground(new Color(224,224,255));
		else
			jTextFac1.setBackground(Color.WHITE);
		if(level>=3) {
			jTextDev1.setBackground(new Color(224,224,255));
			jTextServer1.setBackground(new Color(224,224,255));
			jTextHost1.setBackground(new Color(224,224,255));
			jTextLibprog1.setBackground(new Color(224,224,255));
		}
		else {
			jTextDev1.setBackground(Color.WHITE);
			jTextServer1.setBackground(Color.WHITE);
			jTextHost1.setBackground(Color.WHITE);
			jTextLibprog1.setBackground(Color.WHITE);
		}
		if(level>=4) {
			jTextLoc1.setBackground(new Color(224,224,255));
			if(jEntryTypeBox3.getSelectedItem().toString().equals("alias"))
				jTextChan1.setBackground(new Color(224,224,255));
			else
				jTextChan1.setBackground(Color.WHITE);
			jTextLocIndex.setBackground(new Color(224,224,255));
		}
		else {
			jTextLoc1.setBackground(Color.WHITE);
			jTextLocIndex.setBackground(Color.WHITE);
		}
		// At level 5 and above the channel is tinted whatever the entry type, which overrides the
		// choice made at level 4.
		if(level>=5) {
			jTextProp1.setBackground(new Color(224,224,255));
			jTextChan1.setBackground(new Color(224,224,255));
			jTextRectype1.setBackground(new Color(224,224,255));
		}
		else {
			jTextProp1.setBackground(Color.WHITE);
		}
	}
    /**
     * Shared ordering for tree nodes that puts branches before leaves; within each group nodes
     * sort by the text of their user object, ignoring case.
     */
    	public static Comparator<EnsTreeNode> tnc = new Comparator<EnsTreeNode>() {
		public int compare(EnsTreeNode a, EnsTreeNode b) {
			if(a.isLeaf() && !b.isLeaf())
				return 1;
			if(!a.isLeaf() && b.isLeaf())
				return -1;
			String sa = a.getUserObject().toString();
			String sb = b.getUserObject().toString();
				// For example, "beta" sorts before "Gamma" because the comparison ignores case,
				// while a leaf "alpha" still sorts after any branch.
				return sa.compareToIgnoreCase(sb);
		}
	};
    	private JSpinner jSpinner1;
    	
	private JTextArea jTextArea3;
    	private JTextArea jTextArea2;
    	private JTextArea jTextArea1;
    	private JTable jTable1;
    	private JPanel jStatusPanel;

    /*
     * Swing window that shows a tree of EnsTreeNode entries alongside text fields for connection and
     * record details. Tree branches get their children only when first expanded, and sortTree can
     * reorder every level and then refresh the view. A checkbox turns the credential inputs on or off,
     * and facil_only checks which filter fields are filled in.
     */
    	
	private JToolBar jToolBar1;
    /**
     * Its focus decides whether delete_entry1 switches to tab 0.
     */
    	private JScrollPane jTreeView;
    	private JTextField jTextField1;
    	private JTextField jTextField2;
    	private JTextField jhostTF;
    	private JTextField jportTF;
    	private JTextField jbasednTF;
    	private JTextField juserTF;
    	private JPasswordField jpwdTF;
    	private JCheckBox janonymBnd;
    	private JTextArea jTextArea4;
    	private JTextPane jTextPane1;
	
	public void sortTree(EnsTreeNode root) {
		// Every non-leaf node in the enumeration has its own children sorted, so each level of the
		// tree ends up in order.
		Enumeration e = root.depthFirstEnumeration();		
		while (e.hasMoreElements()) {
			EnsTreeNode node = (EnsTreeNode)e.nextElement();
			if (!node.isLeaf()) {
				sortNode(node);
			}
		}		
		// Reloading once after all nodes are sorted makes the view redraw with the new order.
		treeModel.reload(root);
	}
	
	// Selection sort of the children of a node using the shared comparator
	public static void sortNode(EnsTreeNode parent) {		
		int n = parent.getChildCount();
		
		for (int i = 0; i < n - 1; i++) {
			int min = i;
			
			for (int j = i + 1; j < n; j++) {
				if (tnc.compare((EnsTreeNode)parent.getChildAt(min), (EnsTreeNode)parent.getChildAt(j)) > 0) {
					min = j;
				}
			}
			
			// The two inserts put the smallest remaining child at position i and the child that
			// was there at min, so the children before i stay in order.
			if (i != min) {
				EnsTreeNode a = (EnsTreeNode)parent.getChildAt(i);
				EnsTreeNode b = (EnsTreeNode)parent.getChildAt(min);
				parent.insert(b, i);
				parent.insert(a, min);				
			}
		}				
	}
	
	private void jTree2TreeExpanded(TreeExpansionEvent evt) {
		
		EnsTreeNode firstChild,node = (EnsTreeNode)evt.getPath().getLastPathComponent();
		firstChild = (EnsTreeNode)node.getFirstChild();
		firstChild.getURL();
		// A branch is only loaded the first time it is expanded, checked through its first child's
		// updated flag.
		if(!firstChild.isUpdated()) expand(node);

	}
	
	private void janonymBndStateChanged(ChangeEvent evt) {
		// Anonymous binding needs no user DN or password, so those fields and their labels are
		// turned off while the box is checked.
		if(janonymBnd.isSelected()){
			juserTF.setEnabled(false);
			jLabelUserDn.setEnabled(false);
			jpwdTF.setEnabled(false);
			jLabelPwd.setEnabled(false);
		}
		else{
			juserTF.setEnabled(true);
			jLabelUserDn.setEnabled(true);
			jpwdTF.setEnabled(true);
			jLabelPwd.setEnabled(true);
		}
	}
	
	private boolean facil_only(){
		// Null and empty count the same here, so this is true only when facility has text and
		// device, location and property are all blank.
		if( (jTextFac1.getText() != null && !jTextFac1.getText().isEmpty()) &&
		    (jTextDev1.getText() == null || jTextDev1.getText().isEmpty()) &&
		    (jTextLoc1.getText() == null || jTextLoc1.getText().isEmpty()) &&
		    (jTextProp1.getText() == null || jTextProp1.getText().isEmpty())){
			return true;
		}
		return false;
	}

    /*
     * Builds a new directory entry from the text fields and combo boxes of the main window, hands it
     * to the LDAP client, and then re-selects it in the tree view. add_entry1 only queues a task on
     * the Swing event thread. That task trims the fields and derives an entry level from the chosen
     * server mask and the deepest filled name field. It then checks each field against that level,
     * adds one entry per ';'-separated location, and logs the outcome. The ens_busy and add_active
     * flags are shared with the rest of the window and are cleared again when the task stops on an
     * error or finishes.
     */

    /*
     * Reads and trims the form fields, validates them against the chosen server
     * mask, adds the new entry through the LDAP client and then re-selects the
     * matching rows in the tree view.
     */
    private boolean add_entry1(ActionEvent evt){
        // The method returns true as soon as the task is queued, before any check or directory
        // write has run. The caller therefore cannot tell from the result whether the entry was
        // added.
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                boolean multiLocFlag = false;
                // Refuses to overlap with another add. Only add_active is cleared here, because
                // ens_busy belongs to the task that is still running.
                if( ens_busy ){
                    add_active = false;
                    JOptionPane.showMessageDialog(null,"Ens is busy, try adding later...", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ens_busy = true;
                EnsTreeNode node = new EnsTreeNode();
                // Every node starts with the same URL; the per-location loop below reuses this one
                // node object for each add.
                node.setUrl( new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                // mask is the entry level: 1 facility, 2 device, 4 location, 8 property. This
                // follows from which field each value requires below. mask_set records that the
                // level came from the server mask box and was not only derived from the filled
                // fields.
                int mask = 0;
                boolean mask_set = false;
                boolean complete_serv = false;
                boolean make_subseqEntries =false;

                // Each field is trimmed in place, and only when it holds a space. For example, "
                // FAC " becomes "FAC", while "A B" keeps its inner space because trim removes only
                // leading and trailing blanks.
                String s = jTextFac1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextFac1.setText(s.trim());
                s = jTextDev1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextDev1.setText(s.trim());
                s = jTextLoc1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextLoc1.setText(s.trim());
                s = jTextProp1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextProp1.setText(s.trim());
                s = jTextServer1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextServer1.setText(s.trim());
                s = jTextLibprog1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextLibprog1.setText(s.trim());
                s = jTextZmqPort.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextZmqPort.setText(s.trim());
                s = jTextAsyncZmqPort.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextAsyncZmqPort.setText(s.trim());
                s = jTextHost1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextHost1.setText(s.trim());
                s = jTextChan1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextChan1.setText(s.trim());
                s = jTextRectype1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextRectype1.setText(s.trim());
                // A non-empty server mask must parse as an integer. An empty selection is allowed
                // only when host, server and program number are all empty and the location does
                // not end with "._SVR".
                s = jSrvMskBox2.getSelectedItem().toString();
                if( !s.equals("") ) {
                    node.setServMask(s);
                    try {
                        mask = Integer.parseInt(s);
                        mask_set = true;
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null,"Server mask not set, please select a valid number!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }

                }
                else if(
                        !jTextHost1.getText().isEmpty() || !jTextServer1.getText().isEmpty() ||
                        !jTextLibprog1.getText().isEmpty() ||
                        (!jTextLoc1.getText().isEmpty() && jTextLoc1.getText().endsWith("._SVR")) ){
                    JOptionPane.showMessageDialog(null,"Server mask not set, please select one!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    ens_busy = false;
                    add_active = false;
                    return;
                }

                // A facility name is mandatory; without it the task ends in the final else with a
                // "set the facility" dialog. Once it is present, the level is raised to at least
                // 1.
                s = jTextFac1.getText();
                if( !s.equals("") ){
                    if(mask == 0) mask = 1;
                    node.setFacil(s);
                    s = jTextDev1.getText();
                    // An empty device is an error only when the chosen mask demands a device, that
                    // is a level of 2 or more.
                    if( !s.equals("") ){
                        node.setDev(s);
                        if( complete_serv ) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask >= 2) {
                        JOptionPane.showMessageDialog(null,"Please, set the device name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextLoc1.getText();
                    if( !s.isEmpty() ){
                        // A filled location raises the level to at least 4. For example, a mask of
                        // "2" with location "L" gives mask 4, which then requires a location index
                        // and a server name.
                        if(mask < 4) mask = 4;
                        // Several locations separated by ';' are not stored on the node here. Each
                        // one is set separately in the per-location loop further down.
                        if(  s.contains(";") ){
                            multiLocFlag = true;
                        }
                        else {node.setLoc(s);}
                        if( complete_serv && !multiLocFlag) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask >= 4) {
                        JOptionPane.showMessageDialog(null,"Please, set the location name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextProp1.getText();
                    if( !s.equals("") ){
                        // A filled property raises the level to 8. An empty property is an error
                        // only when mask 8 was chosen in the box.
                        if( mask < 8) mask = 8;
                        node.setProp(s);
                        if( complete_serv ) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask == 8){
                        JOptionPane.showMessageDialog(null,"Please, set the property name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextServer1.getText();
                    if( !s.equals("") ){
                        // At device level the server name must equal "facility/device", ignoring
                        // case. For example, facility "F", device "D" and server "f/d" pass
                        // without a dialog.
                        if (mask == 2){
                            String test_str = jTextFac1.getText() + "/" + jTextDev1.getText();
                            if (!s.equalsIgnoreCase(test_str)){
                                String message = "Server field not matching the facility and device names." +
                                        "\nCorrect it to "+jTextFac1.getText() + "/" + jTextDev1.getText() + " ?";
                                // Only the Cancel button stops the add. OK, or closing the dialog
                                // (which returns CLOSED_OPTION rather than CANCEL_OPTION),
                                // replaces the server name with "facility/device".
                                int ret = JOptionPane.showConfirmDialog(null, message,
                                        "Add new entry",JOptionPane.OK_CANCEL_OPTION);
                                if (ret==JOptionPane.CANCEL_OPTION){
                                    ens_busy = false;
                                    add_active = false;
                                    JOptionPane.showMessageDialog(null,"Didn't add the entry, please edit the " +
                                            "fields and try again!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                else s = jTextFac1.getText() + "/" + jTextDev1.getText();
                            }
                        }
                        node.setServ(s);
                    }
                    else if(mask_set){
                        if(mask == 0){
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        else if(mask == 1) {
                            jTextServer1.setText(jTextFac1.getText());
                        }
                        else if(mask == 2) {
                            jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText());
                        }
                        else if(mask == 4) {
                            // At location level the default server name is built only for server
                            // locations ending in "._SVR" or for a ';' list. For example, "F", "D"
                            // and "X._SVR" give "F/D/X._SVR".
                            if ( jTextLoc1.getText().endsWith("._SVR") || multiLocFlag){
                                jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText() + "/" + jTextLoc1.getText());
                            }
                            else {
                                JOptionPane.showMessageDialog(null,"Please, set the location name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        }
                        else if(mask == 8) {
                            // For example, "F", "D", "L" and "P" give the server name "F/D/L/P".
                            jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText() +
                                    "/" + jTextLoc1.getText() + "/" + jTextProp1.getText());
                        }

                    }
                    // At location level a typed index is used as given. For a single location with
                    // a server name, the index is instead taken from jTextLocIndex after
                    // fill_LocChooserTable_default has been called with that server name. A ';'
                    // list ignores the typed index, because the loop computes one index per
                    // location.
                    if (mask == 4){
                        s = jTextLocIndex.getText();
                        if (multiLocFlag) s="";
                        if(!s.equals("")) {node.setIndex(s);}
                        else if (!jTextServer1.getText().isEmpty() && !multiLocFlag){
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        // Any items in the location combo box mark that subsequent locations must
                        // be written before each add.
                        if (jLocBox4.getItemCount() != 0) make_subseqEntries = true;
                    }
                    // Only the first character of the protocol selection is kept, and it must be a
                    // digit. A selection starting with "1" is stored as "1", while one starting
                    // with a letter stops the add.
                    s = jProtBox1.getSelectedItem().toString();
                    if( !s.equals("")){
                        try {
                            if (s.length()>1) s = s.substring(0,1);
                            Integer.parseInt(s);
                        } catch (NumberFormatException e){
                            JOptionPane.showMessageDialog(null,
                                    s +" : Not a valid protocol value !! Please, correct !", "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setProt(s);
                    }
                    else if(mask_set){
                        JOptionPane.showMessageDialog(null,"Please, set the protocol!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextHost1.getText();
                    if( !s.equals("") ) {
                        node.setHost(s);}
                    else if (mask_set && (mask >= 2) && !jProtBox1.getSelectedItem().toString().startsWith("2")){
                        JOptionPane.showMessageDialog(null,"Please, set the hostname!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    // The program number is parsed as a long and must lie between 610489121 and
                    // 2000000000 inclusive. Both non-numeric text and out-of-range values stop the
                    // add with the same range hint.
                    s = jTextLibprog1.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            if (i < 610489121 || i > 2000000000) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid number!! Please, correct to range 610489121 to 2000000000 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, correct to range 610489121 to 2000000000 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setLibprog(s);
                    }
                    else if (mask_set && (mask >= 2) && jProtBox1.getSelectedItem().toString().startsWith("1")){
                        JOptionPane.showMessageDialog(null,"Please, set the program number!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextZmqPort.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            // The expression groups as i < 0 || (i > 0 && i < 1024) || i > 65535. So 0
                            // passes as "sync off", -1, 80 and 70000 are rejected, and 5555 passes.
                            if (i < 0 || i > 0 && i < 1024 || i > 65535) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid zmq port number range!! Please, enter 0 (zmq sync off) or a number in the range of 1024 to 65535 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, enter 0 (zmq sync off) or a number in the range of 1024 to 65535 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setZmqPort(s);
                        // After a port is accepted, the field stays editable only when the
                        // location contains "._SVR".
                        if(!jTextLoc1.getText().contains("._SVR")) jTextZmqPort.setEditable(false);
                        else jTextZmqPort.setEditable(true);
                    }
                    s = jTextAsyncZmqPort.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            // Same range rule as the sync port: 0 means async off, and 1 to 1023
                            // or values above 65535 are rejected.
                            if (i < 0 || i > 0 && i < 1024 || i > 65535) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid zmq port number range!! Please, enter 0 (zmq async off) or to a number in the range of 1024 to 65535 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, enter 0 (zmq async off) or a number in the range of 1024 to 65535 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setAsyncZmqPort(s);
                        if(!jTextLoc1.getText().contains("._SVR")) jTextAsyncZmqPort.setEditable(false);
                        else jTextAsyncZmqPort.setEditable(true);
                    }
                    s = jTextRectype1.getText();
                    if( !s.equals("") ){
                        node.setRectype(s);
                    }
                    s = jTextChan1.getText();
                    if( !s.equals("") ){
                        node.setChan(s);
                    }
                    s = jTextComment.getText();
                    if( !s.equals("") ){
                        node.setComment(s);
                    }

                    // Alias entries are added with the alias flag, and each needs a non-empty
                    // index on the node.
                    boolean isAlias = false;
                    if(jEntryTypeBox3.getSelectedItem().toString().equals("alias")) isAlias = true;
                    String[] Locs;
                    // The location text is split on ';'. For example, "L1;L2" runs the loop twice,
                    // each time with its own location and index. An empty text splits into a
                    // single "", so the loop still runs once without setting a location.
                    Locs = jTextLoc1.getText().split(";");
                    for( int k=0;k<Locs.length;k++){
                        // This check runs before each location's index is recomputed. The first
                        // pass therefore sees the index set above, and later passes see the
                        // previous location's index.
                        if (isAlias && node.getIndex().isEmpty() ){
                            JOptionPane.showMessageDialog(null,"Please, enter a valid position index for alias entry!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        if( !Locs[k].isEmpty() ){
                            node.setLoc(Locs[k]);
                            // The current location is written back into the field. The index
                            // lookup, the ZMQ editability and the tree search below then work on
                            // this single location rather than the whole ';' list.
                            jTextLoc1.setText(Locs[k]);
                        }
                        // The index is recomputed for each location by calling
                        // fill_LocChooserTable_default with the server name and then reading
                        // jTextLocIndex back onto the node.
                        if( !jTextServer1.getText().isEmpty() ){
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        // All items of the location combo box are copied into an array and passed
                        // to modEntrySubSeq before the node itself is added.
                        if(make_subseqEntries){
                            int lc = jLocBox4.getItemCount();
                            if(lc !=0){
                                String[] Locs_s = new String[lc];
                                for(int i=0;i<lc;i++) Locs_s[i] = jLocBox4.getItemAt(i).toString();
                                ldap.modEntrySubSeq(node,node.getURL(),Locs_s);
                            }
                        }
                        ens_busy = false;
                        add_active = false;
                        // The boolean returned by addEntry only chooses between the "ADDED" and
                        // "FAILED" log lines; the task continues in both cases.
                        boolean success = ldap.addEntry(node, node.getURL(),isAlias);
                        lastEdit.emptyLastEdit(); lastEdit.setLastEdit(node,"Add");
                        if (success) EnsLogger.info(Auth_usr +": ADDED entry: "+node.getDN()+"\n "+lastEdit.printoutLastEdit()+"\n");
                        else EnsLogger.info(Auth_usr +": FAILED to add entry: "+node.getDN()+"\n "+lastEdit.printoutLastEdit()+"\n");
                    }
                    // The tree tab is brought to the front unless the tree view already has focus.
                    if( !jTreeView.hasFocus() ) jTabbedPane.setSelectedIndex(0);
                    // After reloading the model, row 0 (the root) is collapsed and expanded again
                    // so that only the first level is shown before the search.
                    treeModel.reload();
                    jTree2.clearSelection();
                    int row = 0;
                    jTree2.collapseRow(row);
                    jTree2.expandRow(row);

                    // Re-select the added entry in the tree, level by level
                    Object[] names = new String[]{""};
                    // countRow limits each search loop to roughly the number of visible rows, so a
                    // prefix that never matches exactly cannot loop forever.
                    int countRow = 0;
                    if (jTextFac1.getText().equals("")) return;
                    // getNextMatch finds the next row whose text starts with the given prefix,
                    // ignoring case, so it may hit a different facility that shares the prefix.
                    TreePath fp = jTree2.getNextMatch (jTextFac1.getText(),row,Position.Bias.Forward);
                    countRow++;
                    if( fp != null ){
                        names = fp.getPath();
                        // The loop keeps searching until the facility at depth 1 of the path
                        // equals the typed name exactly. For example, with rows "ABC" and "AB", a
                        // search for "AB" may land on "ABC" first, so it resumes one row further
                        // on.
                        while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0) ){
                            row = jTree2.getRowForPath(fp);
                            countRow++;
                            if( names.length >=2 )
                                if(names[1].toString().equals(jTextFac1.getText())) break;
                            // The next start row is clamped to the last row, because getNextMatch
                            // rejects a start row outside the visible range.
                            row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                            fp = jTree2.getNextMatch (jTextFac1.getText(),row,Position.Bias.Forward);
                            if( fp != null ) {names = fp.getPath();countRow++;}
                        }
                    }
                    // The found facility is expanded, so its devices become rows that the device
                    // search can reach, starting just below the facility.
                    if( fp != null ){
                        jTree2.expandPath(fp);
                        row = jTree2.getRowForPath(fp);
                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                        TreePath dp = jTree2.getNextMatch (jTextDev1.getText(),row,Position.Bias.Forward);
                        // An empty device name discards the match. The facility then becomes the
                        // selected row.
                        if (jTextDev1.getText().equals("")) dp = null;
                        if( dp != null ){
                            names = dp.getPath();
                            countRow = 0;
                            // Same exact-match loop as for the facility, comparing the path
                            // element at depth 2 with the device name.
                            while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0 ) ){
                                row = jTree2.getRowForPath(dp);
                                countRow++;
                                if( names != null )
                                    if( names.length >=3 )
                                        if(names[2].toString().equals(jTextDev1.getText())) break;
                                row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                dp = jTree2.getNextMatch (jTextDev1.getText(),row,Position.Bias.Forward);
                                if( dp != null ) {names = dp.getPath();countRow++;}
                            }
                            if( dp != null ){
                                jTree2.expandPath(dp);
                                row = jTree2.getRowForPath(dp);
                                row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                // The location search starts one row below the device. An empty
                                // location name discards the match, and the device is selected
                                // instead.
                                TreePath lp = jTree2.getNextMatch (jTextLoc1.getText(),row,Position.Bias.Forward);
                                if (jTextLoc1.getText().equals("")) lp = null;
                                if( lp != null ){
                                    names = lp.getPath();
                                    countRow = 0;
                                    jTree2.expandPath(lp);
                                    // Exact-match loop at depth 3 for the location name, now the
                                    // single location left in the field by the add loop.
                                    while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0) ){
                                        row = jTree2.getRowForPath(lp);
                                        countRow++;
                                        if( names != null )
                                            if( names.length >=4 )
                                                if(names[3].toString().equals(jTextLoc1.getText())) break;
                                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                        lp = jTree2.getNextMatch (jTextLoc1.getText(),row,Position.Bias.Forward);
                                        if( lp != null ) {names = lp.getPath();countRow++;}
                                    }
                                    if( lp != null ){
                                        row = jTree2.getRowForPath(lp);
                                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                        // The deepest level that was found is selected and
                                        // scrolled into view: the property if one matches,
                                        // otherwise the location.
                                        TreePath pp = jTree2.getNextMatch (jTextProp1.getText(),row,Position.Bias.Forward);
                                        if (jTextProp1.getText().equals("")) pp = null;
                                        if( pp != null ){
                                            jTree2.setSelectionPath(pp);
                                            jTree2.scrollPathToVisible(pp);
                                        }
                                        else{
                                            jTree2.setSelectionPath(lp);
                                            jTree2.scrollPathToVisible(lp);
                                        }
                                    }
                                    else{
                                        // No exact location row was found, so the device row is
                                        // selected instead.
                                        jTree2.setSelectionPath(dp);
                                        jTree2.scrollPathToVisible(dp);
                                    }
                                }
                                else{
                                    jTree2.setSelectionPath(dp);
                                    jTree2.scrollPathToVisible(dp);
                                }
                            }
                        }
                        else {
                            // The facility is selected when no device was typed or none matched
                            // below it.
                            jTree2.setSelectionPath(fp);
                            jTree2.scrollPathToVisible(fp);
                        }
                    }
                    // Both flags are cleared once the tree has been updated, so a new add can
                    // start.
                    ens_busy = false;
                    add_active = false;
                }
                else{
                    // Reached when the facility field is empty after trimming; nothing is added
                    // and the tree is left unchanged.
                    JOptionPane.showMessageDialog(null,"Please, set the facility name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    ens_busy = false;
                    add_active = false;
                    return;
                }
            }
        });
        // This is the queued-task result described at the start of the method, not the outcome of
        // the add.
        return true;
    }
    //end of add_entry1

    /*
     * Validates an entry form in a Swing frame, writes the result to an LDAP server through the ldap
     * client, and then reselects the edited node in the tree. modify_entry queues a Runnable on the
     * event thread. That Runnable trims the text fields, checks them in a fixed order (server mask,
     * facility, device, location, property, server name, index, host, program number, ports, protocol)
     * and builds an EnsTreeNode from them. It then compares those names with the previously chosen
     * entry, taken from the Search tab's selected dn text or from the tree selection, to decide
     * between replace, create and in-place modify. The shared fields ens_busy and mod_active gate and
     * mark a run, and lastEdit and copyCurrentEdit supply the old and new text logged to EnsLogger.
     */

    /**
     * Frame holding the form widgets, the LDAP client and the edit-tracking state used by
     * modify_entry; the annotation silences the missing serialVersionUID warning that a Serializable
     * JFrame subclass would otherwise raise.
     */

    /**
     * Returns true as soon as the work is queued, so the result says nothing about whether the
     * entry was written. Validation errors, the replace/create choice and the LDAP outcome are
     * reported only through dialogs and the log, inside the queued Runnable.
     */
    private boolean modify_entry(final ActionEvent evt) {
        // invokeLater runs the body on the event dispatch thread after pending events, which is
        // where the Swing widgets below may be read and changed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                    // Set when a location-level entry has index choices in jLocBox4 or names a
                    // server location; it triggers modEntrySubSeq before the entry is written.
                    boolean make_subseqEntries = false;
                    // Set for locations ending in ._SVR; after a successful in-place modify, it
                    // makes modSubEntryAttrs push the change down to the sub-entries.
                    boolean mod_subEntriesAttrs=false;
                    // replace_entry and create_entry are set from the Yes/No answer of the rename
                    // dialog; when neither is set, the entry is modified in place.
                    boolean replace_entry = false;
                    boolean create_entry = false;
                    // Receives the old facility, device, location and property when a rename is
                    // confirmed; in replace mode its DN is deleted after the new entry is added.
                    // Its URL matches that of node.
                    EnsTreeNode node2delete = new EnsTreeNode();
                    node2delete.setUrl(new LdapUrl(EnsHost,389,"dc=doocs,dc=de"));

                    // Checked before the flag is set, so this refusal returns without touching
                    // ens_busy.
                    if ( ens_busy ) {
                        mod_active = false;
                        JOptionPane.showMessageDialog(null, "Ens is busy, try modifying later","Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    ens_busy = true;
                    // The entry being built; each validated field below is copied into it, and its
                    // URL decides where ldap writes.
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost,389,"dc=doocs,dc=de"));
                    String fac = null;
                    String dev = null;
                    String loc = null;
                    String prop= null;
                    // len records how deep the form names go and, at the end, limits how far the
                    // tree reselection descends.
                    int len=0; //2 -> facility
                    //3 -> facility+device
                    //4 -> facility+device+location
                    //5 -> facility+device+location+property
                    int mask=0;
                    // mask holds the chosen server mask and is raised to at least 1, 2, 4 or 8 as
                    // facility, device, location and property are filled; mask_set records that it
                    // holds a usable value.
                    boolean mask_set = false;

                    String s;
                    // complete_serv records that the server field was filled from the facility
                    // name.
                    boolean complete_serv=false;
                    TreePath dn2delete = null;

                    //set variables, create node with fields
                    s=jTextFac1.getText();
                    // Each field that contains a space is rewritten with its trimmed text, so
                    // every later getText call reads the trimmed value. A value with only inner
                    // spaces is written back unchanged.
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextFac1.setText(s.trim());
                        }
                    }
                    s=jTextDev1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextDev1.setText(s.trim());
                        }
                    }
                    s=jTextLoc1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextLoc1.setText(s.trim());
                        }
                    }
                    s=jTextProp1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextProp1.setText(s.trim());
                        }
                    }
                    // Trimming the server, program-number and port fields here keeps the
                    // Long.parseLong calls below from rejecting input such as " 5555 ".
                    s=jTextServer1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextServer1.setText(s.trim());
                        }
                    }
                    s=jTextLibprog1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextLibprog1.setText(s.trim());
                        }
                    }
                    s=jTextZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextZmqPort.setText(s.trim());
                        }
                    }
                    s=jTextAsyncZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextAsyncZmqPort.setText(s.trim());
                        }
                    }
                    s=jTextHost1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextHost1.setText(s.trim());
                        }
                    }
                    s=jTextChan1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextChan1.setText(s.trim());
                        }
                    }
                    s=jTextRectype1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextRectype1.setText(s.trim());
                        }
                    }

                    // A non-empty mask string is stored on node as it stands and must parse as an
                    // int; a non-numeric choice aborts the run. An empty mask is allowed only
                    // while host, server and program number are all empty.
                    s=jSrvMskBox2.getSelectedItem().toString();
                    if ( !s.equals("") ) {
                        node.setServMask(s);
                        try {
                            mask = Integer.parseInt(s);
                            mask_set = true;
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null, "Server mask not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    } else {
                        if ( !jTextHost1.getText().isEmpty() ||
                                !jTextServer1.getText().isEmpty() ||
                                !jTextLibprog1.getText().isEmpty() ) {
                            JOptionPane.showMessageDialog(null, "Server mask not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    }

                    // Facility is required, and text beginning with "Set Facility" counts as
                    // unset. A nonzero parsed mask is kept; otherwise mask becomes 1. For example,
                    // a chosen "4" stays 4, and an empty choice becomes 1. An empty server field
                    // is filled with the facility name.
                    s=jTextFac1.getText();
                    if ( !s.equals("") && !s.startsWith("Set Facility") ) {
                        node.setFacil(s);
                        fac=s;
                        len=2;
                        if ( (mask!=0) && mask_set ) ;
                        else mask=1;
                        mask_set = true;
                        if ( jTextServer1.getText().equals("") ) {
                            jTextServer1.setText(s);
                            complete_serv=true;
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Please, set the facility name!", "Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }
                    // Device is required and raises mask to at least 2. Location is optional, but
                    // a mask of 4 or more without a location aborts the run. For example, facility
                    // "F", device "D", empty location and no mask give mask 2 and len 3.
                    s=jTextDev1.getText();
                    if ( !s.equals("") && !s.startsWith("Set Device")) {
                        node.setDev(s);
                        dev=s;
                        len=3;
                        if ( mask >=2 ) ;
                        else mask=2;
                        boolean loc_set=false;
                        s=jTextLoc1.getText();
                        if ( !s.equals("") ) {
                            node.setLoc(s);
                            loc = s;
                            len=4;
                            loc_set=true;
                            if ( mask >= 4 )  ;
                            else mask=4;
                            //server location: the attributes of its sub-entries get updated too
                            if (s.endsWith("._SVR")){
                                mod_subEntriesAttrs=true;
                            }
                        } else {
                            if ( mask >= 4 ) {
                                JOptionPane.showMessageDialog(null, "Please, set the device name!", "Modify entry",
                                        JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        }
                        // Property counts only when a location was also given; it sets len to 5
                        // and raises mask to at least 8.
                        s=jTextProp1.getText();
                        if ( !s.equals("") && loc_set ) {
                            node.setProp(s);
                            len=5;
                            prop = s;
                            if ( mask >= 8 )  ;
                            else mask=8;
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Please, set the device name!", "Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }

                    // The facility step fills an empty server field, so s is never empty here.
                    // With mask 2 the server must equal facility/device, compared ignoring case.
                    // For example, facility "F", device "D" and an auto-filled server "F" give a
                    // mismatch with "F/D", and the user is asked to correct it. OK, or closing the
                    // dialog (which returns CLOSED_OPTION and falls to default), stores "F/D" on
                    // node; Cancel aborts.
                    s=jTextServer1.getText();
                    if ( !s.equals("") ) {
                        if ( mask == 2 ) { //double check server-tree correspondence
                            String message = null;
                            String test_str = jTextFac1.getText()+"/"+jTextDev1.getText();
                            if ( !s.equalsIgnoreCase(test_str) ) { //server field not equal facility/device
                                message = "Server field not matching the facility and device names.\nCorrect it to "+jTextFac1.getText()+"/"+jTextDev1.getText()+" ?";
                                int ret = JOptionPane.showConfirmDialog(null,message,"Modify entry",JOptionPane.OK_CANCEL_OPTION);
                                switch (ret) {
                                    case JOptionPane.CANCEL_OPTION:
                                        ens_busy=false;
                                        add_active=false;
                                        JOptionPane.showMessageDialog(null, "Didn't modify the entry, please edit the fields and try again!","Modify entry",
                                                JOptionPane.ERROR_MESSAGE);
                                        return;
                                    default:
                                        s=jTextFac1.getText()+"/"+jTextDev1.getText();
                                        break;
                                }
                            }

                        }
                        node.setServ(s);
                    }
                    else {
                        if ( mask_set ) {
                            if ( mask == 1 ) { //derive the server name from the tree names
                                jTextServer1.setText(jTextFac1.getText());
                            } else if ( mask == 2 ) {
                                jTextServer1.setText(jTextFac1.getText()+"/"+jTextDev1.getText());
                            } else if ( mask == 4 ) {
                                JOptionPane.showMessageDialog(null, "Please, set the location name!", "Modify entry",
                                        JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            } else if ( mask == 8) {
                                jTextServer1.setText(jTextFac1.getText()+"/"+jTextDev1.getText()+"/"+jTextLoc1.getText()+"/"+jTextProp1.getText());
                            }
                        }
                    }

                    // Only an exact mask of 4 handles the location index. An empty index field is
                    // filled by fill_LocChooserTable_default from the server name and then read
                    // back. Index choices in jLocBox4, or a ._SVR location, mark the sub-entries
                    // for updating.
                    s=jTextLocIndex.getText();
                    if ( mask == 4 ) {
                        if ( !s.equals("") ) {
                            node.setIndex(s);
                        }
                        else {
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        if ( jLocBox4.getItemCount() != 0 ||
                                jTextLoc1.getText().contains("._SVR") ) make_subseqEntries = true;

                    }

                    // Host is required unless the protocol choice is empty or starts with "2".
                    s=jTextHost1.getText();
                    if ( !s.equals("") ) {
                        node.setHost(s);
                    } else {
                        if ( !jProtBox1.getSelectedItem().toString().startsWith("2") &&
                                ! jProtBox1.getSelectedItem().toString().isEmpty() ) {
                            JOptionPane.showMessageDialog(null, "Please, set the hostname!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }

                    }

                    // A program number must parse as a long between 610489121 and 2000000000
                    // inclusive, or the run aborts. An empty value aborts only when the protocol
                    // starts with "1".
                    s=jTextLibprog1.getText();
                    if ( !s.equals("") ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i >= 610489121L && i <= 2000000000L ) ;
                            else {
                                JOptionPane.showMessageDialog(null,s+" :  Not a valid number !! Please, correct !"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+" :  Not a valid number !! Please, correct !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setLibprog(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1") ) {
                            JOptionPane.showMessageDialog(null, "Please, set the program number!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    }

                    // Accepts 0 or a port from 1024 to 65535. For example, 80 and 70000 are
                    // rejected and 0 is kept. An empty field stores the empty string on node only
                    // for protocol "1" with a ._SVR location; otherwise the port is left unset.
                    s=jTextZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i<0 || (i>0 && i<1024) || i>65535 ) {
                                JOptionPane.showMessageDialog(null,s+
                                        " :  Not a valid zmq port number !!"+
                                                " Please, enter 0 (zmq sync off) or select a number in the range of 1024 to 65535!"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+
                                    " :  Not a valid number !!"+
                                    " Please, enter 0 (zmq sync off) or select a number in the range of 1024 to 65535 !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setZmqPort(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1")
                                &&
                                !jTextLoc1.getText().isEmpty() &&
                                jTextLoc1.getText().endsWith("._SVR") ) {
                            node.setZmqPort(s);
                        }
                    }

                    // Same range rule as the sync port. An empty field likewise stores the empty
                    // string only for protocol "1" on a ._SVR location.
                    s=jTextAsyncZmqPort.getText();
                    if ( !s.equals("") ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i<0 || (i>0 && i<1024) || i>65535 ) {
                                JOptionPane.showMessageDialog(null,s+
                                        " :  Not a valid zmq port number !!"+
                                                " Please, enter 0 (zmq async off) or select a number in a range of 1024 to 65535 !"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+
                                    " :  Not a valid number !!"+
                                    " Please, enter 0 (zmq async off) or select a number in a range of 1024 to 65535 !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setAsyncZmqPort(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1")
                                &&
                                !jTextLoc1.getText().isEmpty() &&
                                jTextLoc1.getText().endsWith("._SVR") ) {
                            node.setAsyncZmqPort(s);
                        }
                    }

                    // Only the first character of the protocol choice is kept and must parse as an
                    // int; for example, "1 something" becomes "1". The device step has already
                    // raised mask to at least 2, so an empty protocol always aborts.
                    s=jProtBox1.getSelectedItem().toString();
                    if ( !s.isEmpty() ) {
                        try {
                            if (s.length()>1) {
                                s=s.substring(0,1);
                            }
                            Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null, "Not a valid number !", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setProt(s);
                    } else {
                        if ( mask >= 1 ) {
                            JOptionPane.showMessageDialog(null, "Protocol not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }

                    }

                    // Record type, channel and comment are copied unchecked, even when empty.
                    s=jTextRectype1.getText();
                    node.setRectype(s);

                    s=jTextChan1.getText();
                    node.setChan(s);

                    s=jTextComment.getText();
                    node.setComment(s);
         //=================determine if the old entry must be replaced or a new one created
                    boolean isAlias = false;
                    // The alias flag is passed to addEntry and modEntry when the entry type box
                    // reads "alias".
                    if ( jEntryTypeBox3.getSelectedItem().toString().equals("alias") ) {
                        isAlias = true;
                    }
                    // level stays -1 until a tree path is known, and it is shown in the exception
                    // dialog if the decision step fails.
                    int level = -1;
                    try {
                        // On the Search tab, the old names come from selected text that starts
                        // with "dn:". substring(4) drops "dn:" and the following character. The
                        // tokenizer splits on both commas and spaces, so "dn: property=P,
                        // location=L, device=D, facility=F, dc=x" yields p=P, l=L, d=D and f=F.
                        if (jTabbedPane.getSelectedIndex()==1) { //get entry from Search tab
                            String dn="";
                            String f=null;
                            String d=null;
                            String l=null;
                            String p=null;
                            if ( jSearchArea.getSelectedText()!=null &&
                                    jSearchArea.getSelectedText().startsWith("dn:") ) {
                                dn=jSearchArea.getSelectedText().substring(4).trim();
                                if (dn.endsWith("\n")) {
                                    dn=dn.substring(0, dn.lastIndexOf("\n"));
                                }
                                StringTokenizer stt = new StringTokenizer(dn,", ");
                                EnsTreeNode tnode = new EnsTreeNode();
                                while ( stt.hasMoreTokens() ) {
                                    String test = stt.nextToken();
                                    if ( test.startsWith("property=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        p=test;
                                        tnode.setProp(p);
                                    }
                                    if ( test.startsWith("location=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        l=test;
                                        tnode.setLoc(l);
                                    }
                                    if ( test.startsWith("device=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        d=test;
                                        tnode.setDev(d);
                                    }
                                    if ( test.startsWith("facility=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        f=test;
                                        tnode.setFacil(f);
                                    }

                                }
                            }
                            else {
                                // Without a selected dn, the old names are the new ones, so no
                                // rename is detected and the entry is modified in place.
                                f=fac;
                                d=dev;
                                l=loc;
                                p=prop;
                            }
                            // A result of -1 or 0 is treated as not found, and the entry is then
                            // modified in place.
                            int found_at=findTreePosition(f,d,l,p);
                            if ( found_at == -1 || found_at == 0 ) ; //tree was not found
                            else {
                                // The path count includes the root, so a facility sits at level 2,
                                // a device at 3, a location at 4 and a property at 5.
                                TreePath tp = jTree2.getPathForRow(found_at);
                                EnsTreeNode tn = (EnsTreeNode)tp.getLastPathComponent();
                                level = tp.getPathCount();
                                int res = -1;
                                // Only a leaf may be renamed, and only its deepest name may
                                // differ; any changed parent gives CANCEL. Yes means replace and
                                // No means create. Closing the dialog returns CLOSED_OPTION, which
                                // matches none of the three checks below, so the entry is then
                                // modified in place.
                                if ( tn.isLeaf() ) {
                                    if ( level==5 && !p.equals(prop)) {//property has changed
                                        if ( l.equals(loc) && //its parents must be equal
                                                d.equals(dev) &&
                                                f.equals(fac) ) {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace selected entry (Press \"YES\")?  Create new entry(Press \"NO\")",
                                                    "Property has changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=l;
                                            node2delete.property=p;
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res = JOptionPane.CANCEL_OPTION;
                                        }
                                    }
                                    if ( level == 4 && !l.equals(loc)) {//location changed
                                        if ( d.equals(dev) && //its parents must be equal
                                                f.equals(fac) ) {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace the selected entry(Press \"YES\")?   Create new entry(Press \"NO\") ",
                                                    "Location name changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=l;
                                            node2delete.property=null;
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res = JOptionPane.CANCEL_OPTION;
                                        }
                                    }
                                    if ( level == 3 && !d.equals(dev) ) { //device changed
                                        if ( !f.equals(fac)) { //its parent must be equal
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res=JOptionPane.CANCEL_OPTION;
                                        }
                                        else {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace the selected entry? Answering NO will add a new entry",
                                                    "Device has changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=null;
                                            node2delete.property=null;
                                        }
                                    }
                                    if ( level == 2 && !f.equals(fac)) {//facility changed
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected entry? Answering NO will add a new entry",
                                                "Facility has changed",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility=f;
                                        node2delete.device=null;
                                        node2delete.location=null;
                                        node2delete.property=null;
                                    }
                                    // YES replaces (add the new entry, then delete the old), NO
                                    // adds the new entry beside the old one, and CANCEL aborts
                                    // with both flags reset.
                                    if ( res == JOptionPane.YES_OPTION ) {
                                        System.out.println("Replace");
                                        create_entry = false;
                                        replace_entry = true;
                                    }
                                    if ( res == JOptionPane.NO_OPTION ) {
                                        System.out.println("Create new");
                                        create_entry = true;
                                        replace_entry = false;
                                    }
                                    if ( res == JOptionPane.CANCEL_OPTION ) {
                                        System.out.println("Cancel");
                                        ens_busy = false;
                                        mod_active = false;
                                        create_entry = false;
                                        replace_entry = false;
                                        return;
                                    }
                                }
                            }
                        }
                        //==============================
                        if ( jTabbedPane.getSelectedIndex()==0 ) {
                            level = jTree2.getSelectionPath().getPathCount();
                            //get selected tree node
                            EnsTreeNode tnode = (EnsTreeNode) jTree2.getLastSelectedPathComponent();
                            // A non-leaf selection never opens a dialog, so res stays -1 and the
                            // entry is modified in place.
                            if (tnode.isLeaf()) { // only leaf nodes
                                int res = -1;
                                if (level == 5 &&
                                        !jTree2.getSelectionPath().getLastPathComponent().toString().equals(prop)) {
                                    if (jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(loc) && //its parents must be equal
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(dev) &&
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(fac)) {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)? ",
                                                "Property has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.location = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.property = jTree2.getSelectionPath().getLastPathComponent().toString();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Modification of parent entries is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    }
                                }
                                // Unlike the Search-tab branch, this branch also copies the
                                // current index field into node2delete.
                                if ((level == 4 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(loc))) {//location changed
                                    if (jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(dev) && //its parents must be equal
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(fac)) {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)?",
                                                "Location has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.location = jTree2.getSelectionPath().getLastPathComponent().toString();
                                        node2delete.property = null;
                                        node2delete.index = jTextLocIndex.getText();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Modification of parent nodes is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    }

                                }
                                if (level == 3 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(dev)) { //device changed
                                    if (!jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(fac)) { //its parent must be equal
                                        JOptionPane.showMessageDialog(null, "Modification of parent entries is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    } else {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)?",
                                                "Device has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getLastPathComponent().toString();
                                        node2delete.location = null;
                                        node2delete.property = null;
                                    }

                                }
                                if (level == 2 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(fac)) {//facility changed
                                    res = JOptionPane.showConfirmDialog(null,
                                            "Replace the selected tree entry(Yes) or create a new one(No)?",
                                            "Facility has changed! Modify entry",
                                            JOptionPane.YES_NO_CANCEL_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);
                                    node2delete.facility = jTree2.getSelectionPath().getLastPathComponent().toString();
                                    node2delete.device = null;
                                    node2delete.location = null;
                                    node2delete.property = null;

                                }
                                if ( res == JOptionPane.YES_OPTION ) {
                                    System.out.println("Replace");
                                    create_entry = false;
                                    replace_entry = true;
                                }
                                if ( res == JOptionPane.NO_OPTION ) {
                                    System.out.println("Create new");
                                    create_entry = true;
                                    replace_entry = false;
                                }
                                if ( res == JOptionPane.CANCEL_OPTION ) {
                                    System.out.println("Cancel");
                                    ens_busy = false;
                                    mod_active = false;
                                    create_entry = false;
                                    replace_entry = false;
                                    return;
                                }

                            }

                        }
                    } catch ( Exception e ) {
                        JOptionPane.showMessageDialog(null, "modify_entry failed with exception: "+e.getMessage()+", level == "+level,
                                "Exception occured",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }
         //=================set also the sub-entries location and subsequent
                    if ( make_subseqEntries ) { //a location has changed, its sub-entries must also be changed
                        boolean mod_ok = false;
                        int lc=jLocBox4.getItemCount();
                        if ( lc == 0 ) {
                            if ( jTextLoc1.getText().contains("._SVR") )
                                mod_ok = ldap.modEntrySubSeq(node,node.getURL(),null);
                        } else {
                            String [] locInd = new String [lc];
                            for (int i=0; i<lc; i++) {
                                locInd[i]=jLocBox4.getItemAt(i).toString();
                            }
                            mod_ok = ldap.modEntrySubSeq(node,node.getURL(),locInd);
                        }
                    }
         //==========================write the entry(s)=============================
                    boolean success = false;
                    // Replace adds the new entry first and deletes the old one only if the add
                    // succeeded, so a failed add leaves the old entry in place. success ends up
                    // holding the delete result. For a location, the index is taken again from the
                    // current field text.
                    if (replace_entry) {
                        if ( level == 4 ) { //for the location level set again the index
                            node.setIndex(jTextLocIndex.getText());
                        }
                        success = ldap.addEntry(node,node.getURL(),isAlias); //add new entry
                        if ( success ) EnsLogger.info(Auth_usr+":  "+"ADDED new entry:"+node.getDN()+"\n");
                        if ( success ) {
                            success = ldap.delEntry(node2delete.getDN(),node2delete.getURL());//delete old entry
                            if ( success ) EnsLogger.info(Auth_usr+":  "+"DELETED entry:"+node2delete.getDN()+"\n");
                        }
                    }
                    else if ( create_entry ) {
                        success = ldap.addEntry(node,node.getURL(),isAlias);
                        if ( success ) EnsLogger.info(Auth_usr+":  "+"ADDED new entry:"+node.getDN()+"\n");
                    }
                    else {
                        success = ldap.modEntry(node,node.getURL(),isAlias);//modify entry
                        if ( success && mod_subEntriesAttrs ) { //modified a server location, update its sub-entries' attributes
                            boolean mod_ok = ldap.modSubEntryAttrs(node,node.getURL());
                        }
                    }

                    // The flags are cleared before the tree refresh. The log message pairs the
                    // copied old edit with the new one and records success or failure.
                    ens_busy=false;
                    mod_active = false;
                    lastEdit.emptyLastEdit();
                    lastEdit.setLastEdit(node, "Modify");
                    String msg = "\tOld entry: =====>"+copyCurrentEdit.printoutLastEdit()+
                            "\n\tNew entry: =====>"+lastEdit.printoutLastEdit();
                    if ( success ) EnsLogger.info(Auth_usr+": modified entry:"+
                            node.getDN()+"\n   "+msg+"\n");
                    else EnsLogger.info(Auth_usr+": FAILED modifying entry:"+node.getDN()+"\n   "+msg+"\n");

                    // Switches to the tree tab unless the tree view already has focus, so the
                    // reselection below is visible.
                    if ( !jTreeView.hasFocus() ) {
                        jTabbedPane.setSelectedIndex(0);
                    }
        // update the tree: select and expand this node
                    treeModel.reload();
                    jTree2.clearSelection();
                    if ( facil_only() ) {
                        jTree2.collapseRow(0);
                        jTree2.expandRow(0);
                    }
                    // JTree.getNextMatch matches a case-insensitive prefix, so each loop steps
                    // forward until the path component equals the field text exactly. For example,
                    // with facilities "AB" and "A", a search for "A" may first hit "AB"; names[1]
                    // differs, so the row advances and the search repeats. countRow caps the
                    // attempts at the row count.
                    int row=0;
                    Object[] names = {""};
                    int countRow=0;
                    TreePath fp = null;
                    if ( fac != null && len >=2 )
                        fp = jTree2.getNextMatch(fac, row, Position.Bias.Forward);
                    countRow++;
                    if ( fp != null ) { //we have a facility
                        // names[0] is the root, names[1] the facility, names[2] the device and
                        // names[3] the location.
                        names = fp.getPath();
                        while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                            row=jTree2.getRowForPath(fp);
                            countRow++;
                            if ( names.length >=2)  //here we checked facility
                                if ( names[1].toString().equals(jTextFac1.getText()) ) break;
                            if (row + 1 >= jTree2.getRowCount() ) {
                                row = jTree2.getRowCount()-1;
                            } else {
                                row++;
                            }
                            fp = jTree2.getNextMatch(jTextFac1.getText(), row, Position.Bias.Forward);
                            if ( fp != null ) {
                                names = fp.getPath();
                                countRow++;
                            }
                        }

                    }
                    // The facility is expanded first so that its devices become rows that the
                    // search from its row can reach; the same expand-then-search step repeats for
                    // each deeper level.
                    if ( fp != null ) { //get devices
                        jTree2.expandPath(fp);
                        row=jTree2.getRowForPath(fp);
                        TreePath dp = null;
                        if ( dev != null && len>=3 ) dp = jTree2.getNextMatch(dev, row, Position.Bias.Forward);
                        if ( dp != null ) { //we have a device belonging to our facility
                            names = dp.getPath();
                            countRow=0;
                            // countRow restarts at 0 for each level, so each level gets its own
                            // limit of attempts.
                            while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                                row=jTree2.getRowForPath(dp);
                                countRow++;
                                if ( names != null && names.length >=3)  //here we checked device
                                    if ( names[2].toString().equals(jTextDev1.getText()) ) break;
                                if (row + 1 >= jTree2.getRowCount() ) {
                                    row = jTree2.getRowCount()-1;
                                } else {
                                    row++;
                                }
                                dp = jTree2.getNextMatch(jTextDev1.getText(), row, Position.Bias.Forward);
                                if ( dp != null ) {
                                    names = dp.getPath();
                                    countRow++;
                                }
                            }
                            if ( dp != null ) { //get locations
                                jTree2.expandPath(dp);
                                row=jTree2.getRowForPath(dp);
                                TreePath lp = null;
                                if ( loc!= null && len>=4 )
                                    lp = jTree2.getNextMatch(loc, row, Position.Bias.Forward);
                                if ( lp != null ) {
                                    names = lp.getPath();
                                    countRow=0;
                                    jTree2.expandPath(lp);
                                    while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                                        row=jTree2.getRowForPath(lp);
                                        countRow++;
                                        if ( names != null && names.length >=4)  //here we checked location
                                            if ( names[3].toString().equals(jTextLoc1.getText()) ) break;
                                        if (row + 1 >= jTree2.getRowCount() ) {
                                            row = jTree2.getRowCount()-1;
                                        } else {
                                            row++;
                                        }
                                        lp = jTree2.getNextMatch(jTextLoc1.getText(), row, Position.Bias.Forward);
                                        if ( lp != null ) {
                                            names = lp.getPath();
                                            countRow++;
                                        }
                                    }
                                    // The property is selected when found; otherwise the selection
                                    // falls back to the location.
                                    if ( lp!= null ) { //select property
                                        jTree2.expandPath(lp);
                                        row=jTree2.getRowForPath(lp);
                                        TreePath pp = null;
                                        if ( prop!= null ) {
                                            pp=jTree2.getNextMatch(prop, row, Position.Bias.Forward);
                                        }
                                        if ( pp != null ) {
                                            jTree2.setSelectionPath(pp);
                                            jTree2.scrollPathToVisible(pp);
                                        } else {
                                            jTree2.setSelectionPath(lp);
                                            jTree2.scrollPathToVisible(lp);
                                        }
                                    }
                                }
                                else {
                                    // Without a matching location, the device is selected; without
                                    // a device, the facility; without a facility, the first row.
                                    jTree2.setSelectionPath(dp);
                                    jTree2.scrollPathToVisible(dp);
                                }
                            }
                        } else {
                            jTree2.setSelectionPath(fp);
                            jTree2.scrollPathToVisible(fp);
                        }

                    } else {
                        jTree2.setSelectionRow(0);
                        jTree2.scrollRowToVisible(0);
                    }

                    // Clears the flags again after the tree walk, although they were already
                    // cleared before it.
                    ens_busy=false;
                    mod_active = false;

                }

        });
        // Reached as soon as the Runnable is queued, before any validation runs.
        return true;
    }

    /*
     * Swing frame for browsing and deleting entries of an LDAP directory shown as a tree of facility,
     * device, location and property levels. The ldap helper fills the tree: the connect button lists
     * the top level into destTop, and expand re-lists the children of one node. delete_entry1 runs on
     * the event thread and either removes the leaf nodes held in multi_sel_paths or builds one node
     * from the text fields. It records the change in lastEdit, logs it, reloads the model and walks
     * the tree to re-select the nearest remaining ancestor. findTreePosition walks the tree level by
     * level in a similar way to scroll to a given path, and ens_busy and del_active are flags the
     * delete task sets and clears.
     */

    /**
     * Searches the visible rows level by level and expands each exact match so its children become
     * visible rows for the next level. A null argument stops the descent at that level, and the
     * tree scrolls to the deepest path found; the row counter from the last search is returned.
     */
    public int findTreePosition(String fac, String dev, String loc, String prop) {
        TreePath fp = null;
        int child_index = 0, dev_count = 0, loc_count = 0, prop_count = 0;
        int fac_count = 0, row = 0;
        int found_row = 0;

        TreeModel mod = jTree2.getModel();
        Object rootNode = mod.getRoot();
        // Collapsing and re-expanding the root leaves only the root and its facility rows visible,
        // so row numbers map straight to child indexes.
        jTree2.collapseRow(0);
        jTree2.expandRow(0);
        if (fac != null) {
            //  The second row is the Facility Row
            fac_count = mod.getChildCount(rootNode);
            // SELECT FACILITY
            for (int c = row; row <= fac_count; row++) {
                // getNextMatch matches by case-insensitive prefix, so searching "AB" can return
                // "ABC"; the equalsIgnoreCase test rejects that and the loop searches again from
                // the following row, while a null result ends the search.
                fp = jTree2.getNextMatch(fac, row, Position.Bias.Forward);
                if (fp != null && fp.getLastPathComponent().toString().equalsIgnoreCase(fac)) {
                    row = jTree2.getRowForPath(fp);
                    // The root is row 0, so a facility found at row 4 is child 3 of the root.
                    child_index = row - 1;
                    found_row = row;
                    break;
                } else if (fp == null) {
                    break; // nexthit was not found by searching this facility string
                }
            }
        }

        // Each lower level repeats the same pattern: count the children, search, accept only an
        // exact match, expand it.
        if (fp != null) {
            jTree2.expandPath(fp);
            // The facility node, whose devices are searched next.
            Object facNode = mod.getChild(rootNode, child_index);
            // SELECT DEVICE
            TreePath dp = null;
            if (dev != null) {
                dev_count = mod.getChildCount(facNode);
                for (int c = row; row <= c + dev_count; row++) {
                    dp = jTree2.getNextMatch(dev, row, Position.Bias.Forward);
                    if (dp != null && dp.getLastPathComponent().toString().equalsIgnoreCase(dev)) {
                        row = jTree2.getRowForPath(dp);
                        // Index relative to the facility row: facility at row 3 and device at row
                        // 6 gives child 6 - 3 - 1 = 2.
                        child_index = row - found_row - 1;
                        found_row = row;
                        break;
                    } else if (dp == null) {
                        break; // nexthit was not found by searching this device string
                    }
                }
            }

            if (dp != null) {
                jTree2.expandPath(dp);
                // SELECT LOCATION
                Object devNode = mod.getChild(facNode, child_index);
                TreePath lp = null;
                if (loc != null) {
                    loc_count = mod.getChildCount(devNode);
                    for (int c = row; row <= c + loc_count; row++) {
                        lp = jTree2.getNextMatch(loc, row, Position.Bias.Forward);
                        if (lp != null && lp.getLastPathComponent().toString().equalsIgnoreCase(loc)) {
                            row = jTree2.getRowForPath(lp);
                            child_index = row - found_row - 1;
                            found_row = row;
                            break;
                        } else if (lp == null) {
                            break; // nexthit was not found by searching this location string
                        }
                    }
                }

                if (lp != null) {
                    jTree2.expandPath(lp);
                    // SELECT PROPERTY
                    Object locNode = mod.getChild(devNode, child_index);
                    TreePath pp = null;
                    if (prop != null) {
                        prop_count = mod.getChildCount(locNode);
                        for (int c = row; row <= c + prop_count; row++) {
                            pp = jTree2.getNextMatch(prop, row, Position.Bias.Forward);
                            if (pp != null && pp.getLastPathComponent().toString().equalsIgnoreCase(prop)) {
                                row = jTree2.getRowForPath(pp);
                                break;
                            } else if (pp == null) {
                                break; // nexthit was not found by searching this property string
                            }
                        }
                    }

                    // Scroll to the deepest level that matched: property, else location, else
                    // device, else facility.
                    if (pp != null) {
                        jTree2.scrollPathToVisible(pp);
                    } else {
                        jTree2.scrollPathToVisible(lp);
                    }
                } else {
                    jTree2.scrollPathToVisible(dp);
                }
            } else {
                jTree2.scrollPathToVisible(fp);
            }
        } else // scroll tree to top
        {
            // No facility matched, so only the top of the tree is shown.
            jTree2.scrollRowToVisible(0);
        }
        return row;
    }
    
    /**
     * Queues the whole delete with invokeLater and returns true at once, so the result says
     * nothing about whether an entry was removed.
     */
    private boolean delete_entry1(final ActionEvent evt) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (ens_busy) {
                    del_active = false;
                    jAdrLabel.setText("Ens is busy, try deleting later");
                    return;
                } else {
                    ens_busy = true;
                }

                // The form lives on tab 0; it is selected unless the tree view has focus.
                if (!jTreeView.hasFocus()) {
                    jTabbedPane.setSelectedIndex(0);
                }
                int row = 0;
                int len = 0;
                String fac = null, dev = null,
                        loc = null, prop = null;
                // Multi-selection branch: confirm the list, then delete each selected leaf.
                if (multi_sel_paths != null && multi_sel_paths.length > 0) {
                    String msg = "You're deleting the following entries: \n";
                    for (int i = 0; i < multi_sel_paths.length; i++) {
                        // Only leaves are listed and deleted; inner nodes in the selection are
                        // skipped here and in the loop below.
                        if (multi_sel_paths[i] != null && ((EnsTreeNode) multi_sel_paths[i].getLastPathComponent()).isLeaf()) // leaf nodes only
                        {
                            msg += multi_sel_paths[i].toString() + "\n";
                        }
                    }
                    int res = JOptionPane.showConfirmDialog(null, msg, "Check carefully!",
                            JOptionPane.OK_CANCEL_OPTION);
                    // Anything but OK, including closing the dialog, aborts with nothing deleted.
                    if (res != JOptionPane.OK_OPTION) {
                        ens_busy = false;
                        del_active = false;
                        return;
                    }
                    for (int i = 0; i < multi_sel_paths.length; i++) {
                        if (multi_sel_paths[i] == null) {
                            continue;
                        }
                        if (((EnsTreeNode) multi_sel_paths[i].getLastPathComponent()).isLeaf()) // leaf nodes only
                        {
                            // get_Nodes_to_del turns the selected tree node into the node whose DN
                            // is deleted; its URL is reset to the default host first.
                            EnsTreeNode nd = get_Nodes_to_del((EnsTreeNode) multi_sel_paths[i].getLastPathComponent());
                            nd.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));

                            lastEdit.prepareLastEdit(nd, "Delete");
                            // The flags are cleared before the LDAP call, not after it.
                            ens_busy = false;
                            del_active = false;
                            boolean success = ldap.delEntry(nd.getDN(), nd.getURL());

                            lastEdit.emptyLastEdit();
                            lastEdit.setLastEdit(nd, "Delete");
                            // A logging failure is printed to standard output and does not stop
                            // the loop.
                            try {
                                if (success) {
                                    EnsLogger.info(Auth_usr + ": DELETED entry: " + nd.getDN() + "\n "
                                            + lastEdit.printoutLastEdit() + "\n");
                                } else {
                                    EnsLogger.info(Auth_usr + ": FAILED to delete entry: " + nd.getDN() + "\n "
                                            + lastEdit.printoutLastEdit() + "\n");
                                }
                            } catch (Exception se) {
                                System.out.println("Logging failed: " + se.toString());
                            }

                            // len is the depth of the deepest non-empty name: 2 facility, 3
                            // device, 4 location, 5 property. Names are only overwritten when
                            // non-empty, so after several leaves the values can come from
                            // different leaves.
                            if (!nd.getFacil().isEmpty()) {
                                fac = nd.getFacil();
                                len = 2;
                            }
                            if (!nd.getDev().isEmpty()) {
                                dev = nd.getDev();
                                len = 3;
                            }
                            if (!nd.getLoc().isEmpty()) {
                                loc = nd.getLoc();
                                len = 4;
                            }
                            if (!nd.getProp().isEmpty()) {
                                prop = nd.getProp();
                                len = 5;
                            }
                        }
                    }
                } else {
                    // Single-entry branch: the node is built from the form, and a facility name is
                    // required.
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                    String s = jTextFac1.getText();
                    if (s.equals("")) {
                        JOptionPane.showMessageDialog(null, "Please, set the facility name!",
                                "Delete entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        del_active = false;
                        return;
                    } else {
                        node.setFacil(s);
                        fac = s;
                        len = 2;
                    }

                    s = jTextDev1.getText();
                    if (!s.equals("")) {
                        node.setDev(s);
                        dev = s;
                        len = 3;
                    }

                    boolean loc_set = false;
                    s = jTextLoc1.getText();
                    if (!s.equals("")) {
                        node.setLoc(s);
                        loc = s;
                        len = 4;
                        loc_set = true;
                    }

                    s = jTextProp1.getText();
                    // A property is used only when a location is also given; otherwise it is
                    // ignored and len stays at most 3.
                    if (!s.equals("") && loc_set) {
                        node.setProp(s);
                        len = 5;
                        prop = s;
                    }

                    // The remaining form fields are copied onto the node so that prepareLastEdit
                    // records them; they are not used to pick the tree path later.
                    s = jSrvMskBox2.getSelectedItem().toString();
                    if (!s.equals("")) {
                        node.setServMask(s);
                    }

                    s = jProtBox1.getSelectedItem().toString();
                    if (!s.equals("")) {
                        node.setProt(s);
                    }

                    s = jTextServer1.getText();
                    if (!s.equals("")) {
                        node.setServ(s);
                    }

                    s = jTextHost1.getText();
                    if (!s.equals("")) {
                        node.setHost(s);
                    }

                    s = jTextLibprog1.getText();
                    if (!s.equals("")) {
                        node.setLibprog(s);
                    }

                    s = jTextRectype1.getText();
                    if (!s.equals("")) {
                        node.setRectype(s);
                    }

                    s = jTextChan1.getText();
                    if (!s.equals("")) {
                        node.setChan(s);
                    }

                    s = jTextComment.getText();
                    if (!s.equals("")) {
                        node.setComment(s);
                    }

                    lastEdit.prepareLastEdit(node, "Delete");
                    ens_busy = false;
                    del_active = false;

                    boolean success = false;
                    // A location ending in "._SVR" triggers a subtree delete under the device DN,
                    // built here by hand, with the server name. Success means a non-empty list
                    // came back, and element 1 of each returned row is logged as a deleted
                    // location.
                    if (!jTextLoc1.getText().isEmpty() && jTextLoc1.getText().endsWith("._SVR")) { // a location ending in ._SVR is deleted with its sublocations
                        int res = JOptionPane.showConfirmDialog(null, "Delete the selected entry with all sublocations? ", "DELETING a subtree", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                        // On Cancel, or if the dialog is closed, nothing is deleted and success
                        // stays false, so a FAILED line is logged below.
                        if (res == JOptionPane.CANCEL_OPTION) {
                            ens_busy = false;
                            del_active = false;
                        }
                        if (res == JOptionPane.OK_OPTION) {
                            Vector lnames = ldap.delEntry_withSubnodes("device=" + node.getDev() + ", facility=" + node.getFacil() +
                                    ", dc=doocs, dc=de", node.getURL(), node.getServ());
                            if (lnames != null && !lnames.isEmpty()) {
                                success = true;
                                for (int i = 0; i < lnames.size(); i++) {
                                    lastEdit.loc = ((Vector) lnames.get(i)).get(1).toString();
                                    EnsLogger.info(Auth_usr + ": DELETED entry: " + lastEdit.loc + "\n " + lastEdit.printoutLastEdit() + "\n");
                                }
                            }
                        }
                    } else {
                        success = ldap.delEntry(node.getDN(), node.getURL());
                    }

                    lastEdit.emptyLastEdit();
                    lastEdit.setLastEdit(node, "Delete");
                    try {
                        if (success) {
                            EnsLogger.info(Auth_usr + ": DELETED entry: " + node.getDN() + "\n "
                                    + lastEdit.printoutLastEdit() + "\n");
                        } else {
                            EnsLogger.info(Auth_usr + ": FAILED to delete entry: " + node.getDN() + "\n "
                                    + lastEdit.printoutLastEdit() + "\n");
                        }
                    } catch (Exception se) {
                        System.out.println("Logging failed: " + se.toString());
                    }
                }

                // The model is reloaded and the selection cleared before the walk below searches
                // the rows again; the root is collapsed and re-expanded only when facil_only()
                // holds.
                treeModel.reload();
                jTree2.clearSelection();
                if (facil_only()) {
                    jTree2.collapseRow(0);
                    jTree2.expandRow(0);
                }

                // With len 2, only a facility was deleted and no first search is made; the loop
                // below still searches for the facility field text.
                TreePath fp = null;
                if (fac != null && len > 2) {
                    fp = jTree2.getNextMatch(fac, row, Position.Bias.Forward);
                }

                Object[] names = {""};
                int countRow = 0;
                // Repeats the prefix search until a path's second element (index 1, after the
                // root) equals the facility field text exactly. countRow grows once or twice per
                // pass and bounds the loop by the row count.
                while (jTree2.getRowCount() > countRow && names != null && names.length > 0) {
                    row = jTree2.getRowForPath(fp);
                    countRow++;
                    if (names.length >= 2 && names[1].toString().equals(jTextFac1.getText())) {
                        break;
                    }
                    row++;
                    if (row >= jTree2.getRowCount()) {
                        // Clamped to the last row because getNextMatch rejects a start row outside
                        // the tree.
                        row = jTree2.getRowCount() - 1;
                    }

                    fp = jTree2.getNextMatch(jTextFac1.getText(), row, Position.Bias.Forward);
                    if (fp != null) {
                        names = fp.getPath();
                        countRow++;
                    }
                }

                // The device is searched only when len > 3, that is, a location or property was
                // deleted. Deleting a device therefore re-selects its facility, and deleting a
                // location re-selects its device.
                if (fp != null) {
                    jTree2.expandPath(fp);
                    row = jTree2.getRowForPath(fp);
                    row++;
                    if (row >= jTree2.getRowCount()) {
                        row = jTree2.getRowCount() - 1;
                    }
                    TreePath dp = null;
                    if (dev != null && !dev.equals("") && len > 3) {
                        dp = jTree2.getNextMatch(dev, row, Position.Bias.Forward);
                    }
                    if (dp != null) {
                        names = dp.getPath();
                        countRow = 0;
                        while (jTree2.getRowCount() > countRow && names != null && names.length > 0) {
                            row = jTree2.getRowForPath(dp);
                            countRow++;
                            // Index 2 of the path is the device level (root, facility, device).
                            if (names != null && names.length >= 3 && names[2].toString().equals(jTextDev1.getText())) {
                                break;
                            }
                            row++;
                            if (row >= jTree2.getRowCount()) {
                                row = jTree2.getRowCount() - 1;
                            }
                            dp = jTree2.getNextMatch(jTextDev1.getText(), row, Position.Bias.Forward);
                            if (dp != null) {
                                names = dp.getPath();
                                countRow++;
                            }
                        }

                        if (dp != null) {
                            jTree2.expandPath(dp);
                            row = jTree2.getRowForPath(dp);
                            row++;
                            if (row >= jTree2.getRowCount()) {
                                row = jTree2.getRowCount() - 1;
                            }
                            TreePath lp = null;
                            // The location is searched only when len is 5: deleting property P
                            // under F/D/L re-selects L.
                            if (loc != null && !loc.equals("") && len == 5) {
                                lp = jTree2.getNextMatch(loc, row, Position.Bias.Forward);
                            }
                            if (lp != null) {
                                names = lp.getPath();
                                countRow = 0;
                                jTree2.expandPath(lp);
                                while (jTree2.getRowCount() > countRow && names != null && names.length > 0) {
                                    row = jTree2.getRowForPath(lp);
                                    countRow++;
                                    // Index 3 of the path is the location level.
                                    if (names != null && names.length >= 4 && names[3].toString().equals(jTextLoc1.getText())) {
                                        break;
                                    }
                                    row++;
                                    if (row >= jTree2.getRowCount()) {
                                        row = jTree2.getRowCount() - 1;
                                    }
                                    lp = jTree2.getNextMatch(jTextLoc1.getText(), row, Position.Bias.Forward);
                                    if (lp != null) {
                                        names = lp.getPath();
                                        countRow++;
                                    }
                                }

                                if (lp != null) {
                                    jTree2.expandPath(lp);
                                    jTree2.setSelectionPath(lp);
                                    jTree2.scrollPathToVisible(lp);
                                }
                            }
                            else {
                                jTree2.setSelectionPath(dp);
                                jTree2.scrollPathToVisible(dp);
                            }
                        }
                    } else {
                        jTree2.setSelectionPath(fp);
                        jTree2.scrollPathToVisible(fp);
                    }
                }
                else // no facility row found
                {
                    // No facility row was found, so the root row is selected.
                    jTree2.setSelectionRow(0);
                    jTree2.scrollRowToVisible(0);
                }
                ens_busy = false;
                del_active = false;
            } // run
        }); //invokeLater
        // True is returned even when the queued task later finds the directory busy or the user
        // cancels.
        return true;
    }

    /**
     * Builds a DN from the form, skipping any field that is empty or contains '*'. The fields are
     * checked independently, so a device can be set even when the facility is a wildcard;
     * node.getDN composes the result.
     */
    private String compose_dn() {
        EnsTreeNode node = new EnsTreeNode();
        node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
        String s = jTextFac1.getText();
        if (!s.equals("") && !s.contains("*")) {
            node.setFacil(s);
        }

        s = jTextDev1.getText();
        if (!s.equals("") && !s.contains("*")) {
            node.setDev(s);
        }

        s = jTextLoc1.getText();
        if (!s.equals("") && !s.contains("*")) {
            node.setLoc(s);
        }

        s = jTextProp1.getText();
        if (!s.equals("") && !s.contains("*")) {
            node.setProp(s);
        }

        return node.getDN();
    }

    private void jMenuFileActionPerformed(ActionEvent evt) {
    }

    /**
     * Drops the node's current children and re-lists them from LDAP using the node's own URL,
     * which must already be set. The root and its direct children are listed and then sorted with
     * sortTree, deeper nodes use listAndSort, and reload(node) tells the model that the subtree
     * changed.
     */
    public void expand(EnsTreeNode node) {
        node.removeAllChildren();
        if (node.isRoot() || (node.getParent() != null && ((EnsTreeNode) node.getParent()).isRoot())) {
            ldap.list(node, node.getURL());
            sortTree(node);
        } else {
            ldap.listAndSort(node, node.getURL());
        }

        treeModel.reload(node);
    } //expand()

    private void jMenuDisconnectActionPerformed(ActionEvent evt) {

        LdapUrl URL = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");

        // On success the status label is updated and the connect button re-enabled; on failure a
        // message goes to standard output.
        if (ldap.disconnect()) {
            jAdrLabel.setText("Disconnected from LdapENS");
            jButtonConnect.setEnabled(true);

        } else {
            System.out.println("Disconnect from LDAP failed...");
        }
    }

    private void jButtonCancel2ActionPerformed(ActionEvent evt) {
        // hide me
        jFrameConnect.setVisible(false);
        // Hides and disposes the connect dialog.
        jFrameConnect.dispose();
    }

    private void jMenuConnectActionPerformed(ActionEvent evt) {

        // Shows the connect dialog at a fixed screen position; the connection itself is made by
        // jButtonConnectActionPerformed.
        jFrameConnect.setSize(jFrameConnect.getPreferredSize());
        jFrameConnect.setLocation(400, 400);
        jFrameConnect.setVisible(true);

        jAdrLabel.setText("Connected to LdapENS");
    }

    private void jhostTFActionPerformed(ActionEvent evt) {
        System.out.println("connect host textfield  action performed!");
    }

    /**
     * Connects to the default host, gives the root node that URL, reloads the top level under it
     * and hides the dialog.
     */
    private void jButtonConnectActionPerformed(ActionEvent evt) {
        LdapUrl URL = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        ldap.connect(URL);
        destTop.setUrl(URL);
        expand(destTop);
        jFrameConnect.setVisible(false);
    }

    /*
     * Drives the entry-editing panel of a Swing frame that browses a tree of directory entries.
     * check_srvmask reads the server-mask combo box and, for each mask item "8", "4", "2", "1" or any
     * other value, decides which labels, fields, buttons and required-field stars are shown. It also
     * clears the text of fields it hides, adjusts the protocol and entry-type selections, and re-lays
     * out jPanelEdit. For mask "4" it calls fill_servLocs, which fills jParentLocBox from an LDAP
     * search below the chosen facility and device. The tree's popup menu sorts a subtree, and
     * copySubTree saves the current tree selection into a static array shared by every frame of this
     * class.
     */
   
    /**
     * Switches on the server-mask item text. The cases "8", "4", "2" and "1" each set the
     * visibility of the whole form and pass a different value to check_background (5, 4, 3 and 2
     * in that order). Any other item only sets the stars and hands the rest to check_protocol. The
     * combo box must have a selection, since toString is called on it directly.
     */
    private void check_srvmask() {
        switch (jSrvMskBox2.getSelectedItem().toString()) {
            case "8":
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(true);
                jFieldLoc1.setVisible(true);
                // Mask 8 never uses a parent location, so the box is emptied as well as hidden; if
                // it were only hidden, stale items from an earlier mask-4 lookup would remain.
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                jTextProp1.setVisible(true);
                jFieldProp1.setVisible(true);
                jProtBox1.setVisible(true);
                jFieldProt1.setVisible(true);
                jSrvMskBox2.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jSrvMskBox2.setSelectedIndex(4);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(false);
                jFieldLibprog1.setVisible(false);
                jTextZmqPort.setVisible(false);
                jFieldZmqPort.setVisible(false);
                jTextAsyncZmqPort.setVisible(false);
                jFieldAsyncZmqPort.setVisible(false);
                jButtonCheckPort.setVisible(false);
                jLabel7.setVisible(false);
                jButton11.setVisible(false);
                jTextChan1.setVisible(true);
                jFieldChan1.setVisible(true);
                jTextRectype1.setVisible(true);
                jFieldRectype1.setVisible(true);
                // The list is emptied, not just shown, so the user must press jGetListButton to
                // fetch fresh entries for the current values.
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(true);
                jGetListButton.setVisible(true);
                jTextComment.setVisible(true);
                jFieldComment.setVisible(true);
                jTextLocIndex.setVisible(false);
                jFieldLocIndex.setVisible(false);
                jButton15.setVisible(false);
                jButton18.setVisible(false);
                jLocBox4.setVisible(false);
                jLabel8.setVisible(false);
                // Mask 8 is tied to the protocol item starting with "3", so any other protocol
                // choice is overwritten here.
                if (!jProtBox1.getSelectedItem().equals("3 (EPICS)")) {
                    jProtBox1.setSelectedItem("3 (EPICS)");
                }
                jButton20.setVisible(false);
                check_background(5);
                jFacStar.setVisible(true);
                jDevStar.setVisible(true);
                jLocStar.setVisible(true);
                jPropStar.setVisible(true);
                jServStar.setVisible(true);
                jHostStar.setVisible(true);
                jLibnoStar.setVisible(false);
                jChanStar.setVisible(true);
                jRectypStar.setVisible(true);
                // Components were shown and hidden in bulk above; updateUI makes the panel lay out
                // and repaint with the new set.
                jPanelEdit.updateUI();
                break;
            case "4":
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(true);
                jFieldLoc1.setVisible(true);
                // Unlike the other masks, the parent-location box stays visible here and is not
                // cleared; it is refilled below only when both facility and device are filled in,
                // otherwise it keeps its earlier items.
                jParentLocBox.setVisible(true);
                jTextProp1.setVisible(false);
                jFieldProp1.setVisible(false);
                // Hidden fields have their text cleared so a value typed under another mask cannot
                // be carried into the entry.
                jTextProp1.setText("");
                jPropStar.setVisible(false);
                jProtBox1.setVisible(true);
                jFieldSrvMask1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                // fill_servLocs builds an LDAP base from these two values, so it is skipped while
                // either is empty to avoid a search on a partial name.
                if (!(jTextFac1.getText().isEmpty()) && !(jTextDev1.getText().isEmpty())) {
                    this.fill_servLocs(jTextFac1.getText(), jTextDev1.getText());
                }
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(true);
                jFieldLibprog1.setVisible(true);
                jTextLocIndex.setVisible(true);
                jFieldLocIndex.setVisible(true);
                jTextZmqPort.setVisible(true);
                jFieldZmqPort.setVisible(true);
                jTextAsyncZmqPort.setVisible(true);
                jFieldAsyncZmqPort.setVisible(true);
                jButtonCheckPort.setVisible(true);
                jLocBox4.setVisible(false);
                jLabel8.setVisible(false);
                jButton15.setVisible(false);
                jButton18.setVisible(false);
                // Protocols whose item starts with "3" or "4" are not offered with mask 4; either
                // one is replaced by the item "1 (...)".
                if (jProtBox1.getSelectedItem().toString().startsWith("3") || jProtBox1.getSelectedItem().toString().startsWith("4")) {
                    jProtBox1.setSelectedItem("1 (DOOCS)");
                }
                // The channel field appears only for the entry type "alias"; for any other type it
                // is hidden and emptied.
                if (jEntryTypeBox3.getSelectedItem().toString().equals("alias")) {
                    jTextChan1.setVisible(true);
                    jFieldChan1.setVisible(true);
                } else {
                    jFieldChan1.setVisible(false);
                    jTextChan1.setVisible(false);
                    jTextChan1.setText("");
                }
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
                jGetListButton.setVisible(false);
                jTextRectype1.setVisible(false);
                jTextRectype1.setText("");
                jFieldRectype1.setVisible(false);
                jButton20.setVisible(true);
                check_background(4);
                jFacStar.setVisible(true);
                jDevStar.setVisible(true);
                jLocStar.setVisible(true);
                jPropStar.setVisible(false);
                jServStar.setVisible(true);
                jHostStar.setVisible(true);
                jLibnoStar.setVisible(true);
                // The channel star follows the same entry-type rule as the field above, with a
                // prefix test instead of an exact match.
                if (this.jEntryTypeBox3.getSelectedItem().toString().startsWith("alias")) {
                    jChanStar.setVisible(true);
                } else {
                    jChanStar.setVisible(false);
                }
                jRectypStar.setVisible(false);
                jPanelEdit.updateUI();
                break;
            case "2":
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(false);
                jFieldLoc1.setVisible(false);
                jTextLoc1.setText("");
                jLocStar.setVisible(false);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                jTextProp1.setVisible(false);
                jFieldProp1.setVisible(false);
                jTextProp1.setText("");
                jPropStar.setVisible(false);
                // Protocols "3" and "4" are both replaced by "1" for mask 2; the later prefix test
                // on "3" then finds nothing left to change.
                if (jProtBox1.getSelectedItem().equals("3 (EPICS)") || jProtBox1.getSelectedItem().equals("4 (TANGO)")) {
                    jProtBox1.setSelectedItem("1 (DOOCS)");
                }
                jProtBox1.setVisible(true);
                jFieldProt1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jServStar.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jTextLibprog1.setVisible(true);
                jFieldLibprog1.setVisible(true);
                jTextZmqPort.setVisible(true);
                jFieldZmqPort.setVisible(true);
                jTextAsyncZmqPort.setVisible(true);
                jFieldAsyncZmqPort.setVisible(true);
                jButtonCheckPort.setVisible(true);
                jTextLocIndex.setVisible(false);
                jFieldLocIndex.setVisible(false);
                jLocBox4.setVisible(false);
                jLabel8.setVisible(false);
                jButton15.setVisible(false);
                jButton18.setVisible(false);
                if (jProtBox1.getSelectedItem().toString().startsWith("3")) {
                    jProtBox1.setSelectedItem("1 (DOOCS)");
                }
                // With a protocol item starting with "2", library/program, both ZMQ ports, the
                // port-check button, auto-fill and host are all hidden; every other protocol shows
                // library/program again.
                if (!jProtBox1.getSelectedItem().toString().startsWith("2")) {
                    jTextLibprog1.setVisible(true);
                    jFieldLibprog1.setVisible(true);
                } else {
                    jTextLibprog1.setVisible(false);
                    jFieldLibprog1.setVisible(false);
                    jTextZmqPort.setVisible(false);
                    jFieldZmqPort.setVisible(false);
                    jTextAsyncZmqPort.setVisible(false);
                    jFieldAsyncZmqPort.setVisible(false);
                    jButtonCheckPort.setVisible(false);
                    jAutoFillBtn.setVisible(false);
                    jTextHost1.setVisible(false);
                    jFieldHost1.setVisible(false);
                }
                jButton20.setVisible(false);
                jTextChan1.setVisible(false);
                jFieldChan1.setVisible(false);
                jTextChan1.setText("");
                jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");
                jRectypStar.setVisible(false);
                jTextComment.setVisible(true);
                jFieldComment.setVisible(true);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
                jGetListButton.setVisible(false);
                check_background(3);
                jFacStar.setVisible(true);
                jDevStar.setVisible(true);
                jLocStar.setVisible(false);
                jPropStar.setVisible(false);
                jServStar.setVisible(true);
                jHostStar.setVisible(true);
                // The library star follows the same protocol-"2" rule as the library field above,
                // so the two stay in step.
                if (!jProtBox1.getSelectedItem().toString().startsWith("2")) {
                    jLibnoStar.setVisible(true);
                } else {
                    jLibnoStar.setVisible(false);
                }
                jChanStar.setVisible(false);
                jRectypStar.setVisible(false);
                jPanelEdit.updateUI();
                break;
            case "1":
                jTextFac1.setVisible(true);
                jFieldFac1.setVisible(true);
                jTextDev1.setVisible(true);
                jFieldDev1.setVisible(true);
                jTextLoc1.setVisible(false);
                jFieldLoc1.setVisible(false);
                jTextLoc1.setText("");
                jLocStar.setVisible(false);
                jTextProp1.setVisible(false);
                jFieldProp1.setVisible(false);
                jTextProp1.setText("");
                jPropStar.setVisible(false);
                jProtBox1.setVisible(true);
                jFieldProt1.setVisible(true);
                jTextServer1.setVisible(true);
                jFieldServer1.setVisible(true);
                jAutoFillBtn.setVisible(true);
                jTextHost1.setVisible(true);
                jFieldHost1.setVisible(true);
                jHostStar.setVisible(true);
                jParentLocBox.removeAllItems();
                jParentLocBox.setVisible(false);
                // Mask 1 always selects the protocol item starting with "4", whatever was chosen
                // before.
                jProtBox1.setSelectedItem("4 (TANGO)");
                jTextLibprog1.setVisible(false);
                jFieldLibprog1.setVisible(false);
                jTextZmqPort.setVisible(false);
                jFieldZmqPort.setVisible(false);
                jTextAsyncZmqPort.setVisible(false);
                jFieldAsyncZmqPort.setVisible(false);
                jButtonCheckPort.setVisible(false);
                jLibnoStar.setVisible(false);
                jLabel7.setVisible(false);
                jButton11.setVisible(false);
                // The entry type "alias" is not kept for mask 1; it is reset to "server", and the
                // channel field that alias entries use is hidden below.
                if (this.jEntryTypeBox3.getSelectedItem().toString().equals("alias")) {
                    this.jEntryTypeBox3.setSelectedItem("server");
                }
                jTextChan1.setVisible(false);
                jFieldChan1.setVisible(false);
                jTextChan1.setText("");
                jChanStar.setVisible(false);
                jTextRectype1.setVisible(false);
                jFieldRectype1.setVisible(false);
                jTextRectype1.setText("");
                jRectypStar.setVisible(false);
                jTextComment.setVisible(true);
                jFieldComment.setVisible(true);
                jTextLocIndex.setVisible(false);
                jFieldLocIndex.setVisible(false);
                jLocBox4.setVisible(false);
                jLabel8.setVisible(false);
                jButton15.setVisible(false);
                jButton18.setVisible(false);
                jEpicsListBox3.removeAllItems();
                jEpicsListBox3.setVisible(false);
                jGetListButton.setVisible(false);
                jButton20.setVisible(false);
                check_background(2);
                jFacStar.setVisible(true);
                jDevStar.setVisible(true);
                jLocStar.setVisible(false);
                jPropStar.setVisible(false);
                jServStar.setVisible(true);
                jHostStar.setVisible(true);
                jLibnoStar.setVisible(false);
                jChanStar.setVisible(false);
                jRectypStar.setVisible(false);
                jPanelEdit.updateUI();
                break;
            // Unknown masks set only the required-field stars here: facility stays starred, and
            // library/program is starred only when the protocol item starts with "1". Field
            // visibility is left to check_protocol.
            default:
                jFacStar.setVisible(true);
                jDevStar.setVisible(false);
                jLocStar.setVisible(false);
                jPropStar.setVisible(false);
                jServStar.setVisible(false);
                jHostStar.setVisible(false);
                if (jProtBox1.getSelectedItem().toString().startsWith("1")) {
                    jLibnoStar.setVisible(true);
                } else {
                    jLibnoStar.setVisible(false);
                }
                jChanStar.setVisible(false);
                jRectypStar.setVisible(false);
                this.check_protocol();
                break;
        }
    }
    
    /**
     * Replaces the items of jParentLocBox with the location names found below one device entry.
     * Example: fac "F" and dev "D" give the search base "device=D,facility=F," followed by the
     * fixed dc components, on EnsHost port 389.
     */
    public void fill_servLocs(String fac, String dev) {
        String locName = null;
        // The box is cleared first, so an empty search result leaves it with no items rather than
        // with those of a previous device.
        jParentLocBox.removeAllItems();
        LdapUrl url = new LdapUrl(EnsHost, 389, "device=" + dev + ",facility=" + fac + ",dc=doocs,dc=de");
        url.getDN();
        // LDAP substring filter: it matches only entries whose location value ends in "._SVR".
        String filter = "location=*._SVR";
        // Only the location attribute is requested, so each result row holds little beyond the
        // position the loop reads below.
        String[] attr = { "location" };
        Vector res = ldap.search(url, filter, attr, true, false);
        if (res.isEmpty() == false) {
            // Each element of res is one matching entry, represented as a Vector of its values.
            for (int k = 0; k < res.size(); k++) {
                Vector attrs = (Vector) res.get(k);
                for (int j = 0; j < attrs.size(); j++) {
                    String val = attrs.get(j).toString();
                    // Only position 1 of each row is used, per the inline comment; values at other
                    // positions are read but ignored.
                    switch (j) {
                        case 1:     // location name
                            locName = val;
                            // Null or empty names are skipped; duplicates are added as they come,
                            // in search order.
                            if (locName != null && !locName.isEmpty()) {
                                jParentLocBox.addItem(locName);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Every action on the mask combo box, including selections made in code, reruns the full
     * visibility update.
     */
    private void jSrvMskBox2ActionPerformed(java.awt.event.ActionEvent evt) {
        this.check_srvmask();
    }

    /**
     * Shows the tree popup (Sort, Copy and Paste subtree) on a single press with the meta modifier,
     * which Swing also reports for the right mouse button.
     */
    private void jTree2MousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1 && (evt.isMetaDown() == true)) {
            // The press point is saved as a final local so that the menu action, which runs later,
            // sorts the node under the pointer at press time and not the current selection.
            final Point lp = evt.getPoint();
            JPopupMenu popup = pupTreeMenu = new JPopupMenu();
            JMenuItem cmi = new JMenuItem("Sort subtree");
            cmi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // getPathForLocation returns null when no row lies at that point; in that case
                    // choosing the menu item does nothing.
                    TreePath tp = jTree2.getPathForLocation(lp.x, lp.y);
                    if (tp != null) {
                        // Assumes every node in jTree2 is an EnsTreeNode; the clicked node becomes
                        // the root of the subtree passed to sortTree.
                        EnsTreeNode rnode = (EnsTreeNode) tp.getLastPathComponent();
                        sortTree(rnode);
                    }
                }
            });
            popup.add(cmi);
            // Copy keeps the selected entries; Paste puts them under the node under the pointer.
            popup.add(new JMenuItem("Copy subtree")).addActionListener(ae -> copySubTree());
            popup.add(new JMenuItem("Paste subtree")).addActionListener(ae -> { TreePath tp = jTree2.getPathForLocation(lp.x, lp.y); if (tp != null) pasteSubTree(tp); });
            // The popup is placed at the press coordinates, relative to the component that
            // received the event.
            popup.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    /**
     * Saves the paths to copy into the static copy_sel_paths. Example: three paths in
     * multi_sel_paths give a three-element copy; an empty or null multi-selection with one tree
     * selection gives a one-element copy; with neither, the copy ends up null.
     */
    public void copySubTree( ) {
        // Resetting first means that when nothing is selected, any earlier copy is dropped instead
        // of being kept.
        if (copy_sel_paths != null) {
            copy_sel_paths = null;
        }
        if (multi_sel_paths != null && multi_sel_paths.length > 0) {
            // A new array is filled element by element, so a later change to the slots of
            // multi_sel_paths does not alter the copy; the TreePath objects themselves are shared,
            // which is harmless because TreePath is immutable.
            copy_sel_paths = new TreePath[multi_sel_paths.length];
            for (int i = 0; i < multi_sel_paths.length; i++) {
                copy_sel_paths[i] = multi_sel_paths[i];
            }
        } else if (jTree2.getSelectionPath() != null) {
            copy_sel_paths = new TreePath[1];
            copy_sel_paths[0] = jTree2.getSelectionPath();
        }
    }

    /*
     * Main window of a Swing tool that edits a tree of directory entries kept in LDAP. The tree has
     * facility, device, location and property levels, and each entry carries server data such as host,
     * server name, program number, server mask and protocol. Copied tree paths can be pasted under a
     * target node. Their server fields come either from the edit form or from an LDAP lookup, and the
     * lookup case is stored as the last edit, which can be shown and put back. Other handlers clear
     * the edit form, build a server name, pick a location index from a chooser table, open help and
     * log pages, and write a host's config file in a background thread.
     */

    /**
     * JFrame whose fields hold the widgets that the handlers below read and write; every handler uses
     * these fields directly.
     */
    
    /**
     * Pastes the copied paths under target t once several checks pass: the tool is not busy, t can
     * take children, something has been copied and the user confirms. Only copied paths exactly
     * one level deeper than t are pasted. A copied path at t's own depth with the same parent is
     * refused as a duplicate name. Every other depth is skipped without a message.
     */
    public void pasteSubTree(TreePath t) {
        if (ens_busy) {
            paste_active = false;
            JOptionPane.showMessageDialog(null, "Ens is busy, try later...", "Paste entry to new path", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Set before any dialog opens: modal dialogs keep dispatching events, so a paste started
        // meanwhile hits the busy check above.
        ens_busy = true;
        paste_active = true;
        // A leaf normally cannot take children, but a leaf whose name ends in "._SVR" is a server
        // node and is accepted; entries pasted onto it go under its parent.
        if ((((EnsTreeNode) t.getLastPathComponent()).isLeaf()) && !(t.getLastPathComponent().toString().endsWith("._SVR"))) {
            JOptionPane.showMessageDialog(null, "Node is leaf, cannot have child nodes", "Paste canceled", JOptionPane.ERROR_MESSAGE);
            ens_busy = false;
            paste_active = false;
            return;
        }        
        
        if (copy_sel_paths == null || copy_sel_paths.length == 0) {
            JOptionPane.showMessageDialog(null, "Nothing to paste, please first copy entries from the tree!", "Paste canceled", JOptionPane.ERROR_MESSAGE);
            ens_busy = false;
            paste_active = false;
            return;
        }
        int res = JOptionPane.showConfirmDialog(null, "Paste selected items under " + t.toString() + " ?", "Confirm paste", JOptionPane.OK_CANCEL_OPTION);
        // Cancel and closing the dialog (CLOSED_OPTION) both stop here, so only OK continues.
        if (res != JOptionPane.OK_OPTION) {
            ens_busy = false;
            paste_active = false;
            return;
        }

        // Target depth counted with the root. For example, the device node root/F/D gives 3, so a
        // copied location root/F/D2/L with count 4 is exactly one level deeper and gets pasted. A
        // "._SVR" target counts as its parent, since the entries go beside it.
        int count_path = t.getPathCount() - (t.getLastPathComponent().toString().endsWith("._SVR") ? 1 : 0);
        for (int i = 0; i < copy_sel_paths.length; i++) {

            TreePath cur = copy_sel_paths[i];
            EnsTreeNode cur_node = ((EnsTreeNode) cur.getLastPathComponent());
            
            Object node_items[] = cur.getPath();                                           // retrieve all items from the tree node
            // Path element 0 is the root, so elements 1 to 4 are facility, device, location and
            // property; a shorter path leaves the deeper fields unchanged.
            if (node_items.length >= 2) {
                cur_node.setFacil(node_items[1].toString());
            }
            if (node_items.length >= 3) {
                cur_node.setDev(node_items[2].toString());
            }
            if (node_items.length >= 4) {
                cur_node.setLoc(node_items[3].toString());
            }
            if (node_items.length >= 5) {
                cur_node.setProp(node_items[4].toString());
            }
            System.out.println("current node dn : " + cur_node.getDN());
            // Paths shallower than the target are ignored.
            if (cur.getPathCount() >= count_path) {
                // Same depth and same parent would make the copy a sibling with an existing name,
                // so the paste of that path is refused.
                if (cur.getPathCount() == count_path && t.getParentPath().equals(cur.getParentPath())) { 
                    JOptionPane.showMessageDialog(null, cur.toString() + ": paste on the same subtree not allowed since duplicate names are forbidden!", "Paste canceled", JOptionPane.ERROR_MESSAGE);
                } else if (cur.getPathCount() - count_path == 1) {

                    // The new path places the entry directly under t; for a "._SVR" target it goes
                    // under t's parent, becoming the server's sibling. pathByAddingChild appends
                    // the very node object, so node_new below is cur_node itself.
                    TreePath new_path = null;
                    if (!(t.getLastPathComponent().toString().endsWith("._SVR"))) {
                        new_path = t.pathByAddingChild(cur.getLastPathComponent());
                    } else {
                        new_path = t.getParentPath().pathByAddingChild(cur.getLastPathComponent());
                    }
                    System.out.println(" adding item: " + new_path.toString());

                    EnsTreeNode node_new = ((EnsTreeNode) new_path.getLastPathComponent());

                    // Re-derives the levels from the new path and overwrites those from the old
                    // one. For example, copying root/F1/D1/L1 under root/F2/D2 sets facility F2,
                    // device D2 and location L1. Because node_new is cur_node, the LDAP search
                    // base built below also uses these new values.
                    Object node_items_new[] = new_path.getPath();                                           // retrieve all items from the tree node
                    if (node_items_new.length >= 2) {
                        node_new.setFacil(node_items_new[1].toString());
                    }
                    if (node_items_new.length >= 3) {
                        node_new.setDev(node_items_new[2].toString());
                    }
                    if (node_items_new.length >= 4) {
                        node_new.setLoc(node_items_new[3].toString());
                    }
                    if (node_items_new.length >= 5) {
                        node_new.setProp(node_items_new[4].toString());
                    }

                    // Pasting onto a leaf server node takes the server fields from the edit form,
                    // each only when its field is non-empty, and forces server mask "4" and
                    // protocol "1". This branch leaves lastEdit untouched.
                    if (((EnsTreeNode) t.getLastPathComponent()).isLeaf() && t.getLastPathComponent().toString().endsWith("._SVR")) {
                        if (!jTextServer1.getText().isEmpty()) {
                            cur_node.setServ(jTextServer1.getText());
                        }
                        if (!jTextHost1.getText().isEmpty()) {
                            cur_node.setHost(jTextHost1.getText());
                        }
                        if (!jTextLibprog1.getText().isEmpty()) {
                            cur_node.setLibprog(jTextLibprog1.getText());
                        }
                        if (!jTextChan1.getText().isEmpty()) {
                            cur_node.setChan(jTextChan1.getText());
                        }
                        cur_node.setServMask("4");
                        cur_node.setProt("1");
                    } else { // otherwise look up the server fields in the ldap
                        String attribs[];
                        // Diagnostic console output of the node's fields; it changes no state.
                        if (cur_node.getFacil().isEmpty()) {
                            System.out.println("cur_node.getFacil().isEmpty");
                        } else {
                            System.out.println("cur_node.getFacil() : " + cur_node.getFacil());
                        }
                        if (cur_node.getDev().isEmpty()) {
                            System.out.println("cur_node.getDev().isEmpty");
                        } else {
                            System.out.println("cur_node.getDev() : " + cur_node.getDev());
                        }
                        if (cur_node.getLoc().isEmpty()) {
                            System.out.println("cur_node.getLoc().isEmpty");
                        } else {
                            System.out.println("cur_node.getLoc() : " + cur_node.getLoc());
                        }
                        if (cur_node.getProp().isEmpty()) {
                            System.out.println("cur_node.getProp().isEmpty");
                        } else {
                            System.out.println("cur_node.getProp() : " + cur_node.getProp());
                        }
                        if (cur_node.getChan().isEmpty()) {
                            System.out.println("cur_node.getChan().isEmpty");
                        } else {
                            System.out.println("cur_node.getChan() : " + cur_node.getChan());
                        }
                        if (cur_node.getServMask().isEmpty()) {
                            System.out.println("cur_node.getServMask().isEmpty");
                        } else {
                            System.out.println("cur_node.getServMask() : " + cur_node.getServMask());
                        }
                        if (cur_node.getProt().isEmpty()) {
                            System.out.println("cur_node.getProt().isEmpty");
                        } else {
                            System.out.println("cur_node.getProt() : " + cur_node.getProt());
                        }
                        if (cur_node.getHost().isEmpty()) {
                            System.out.println("cur_node.getHost().isEmpty");
                        } else {
                            System.out.println("cur_node.getHost() : " + cur_node.getHost());
                        }
                        if (cur_node.getServ().isEmpty()) {
                            System.out.println("cur_node.getServ().isEmpty");
                        } else {
                            System.out.println("cur_node.getServ() : " + cur_node.getServ());
                        }
                        if (cur_node.getLibprog().isEmpty()) {
                            System.out.println("cur_node.getLibprog().isEmpty");
                        } else {
                            System.out.println("cur_node.getLibprog() : " + cur_node.getLibprog());
                        }
                        
                        // Attributes requested from the search; the rows are read below by
                        // position, using only positions 5 to 9.
                        attribs = new String[]{"facility", "device", "location", "property", "host", "server", "lib-prog", "server-mask", "protocol", "channel"};

                        // build the search base from the nonempty tree levels of the copied node
                        String base = "dc=doocs,dc=de";
                        // Each non-blank level is prepended, so the deepest comes first: facility
                        // A and device B give device=B,facility=A followed by the root base. Blank
                        // or whitespace-only levels are left out.
                        if (cur_node.getFacil() != null && !cur_node.getFacil().trim().isEmpty()) {base = "facility" + "=" + cur_node.getFacil() + "," + base;}            
                        if (cur_node.getDev() != null && !cur_node.getDev().trim().isEmpty()) {base = "device" + "=" + cur_node.getDev() + "," + base;}
                        if (cur_node.getLoc() != null && !cur_node.getLoc().trim().isEmpty()) {base = "location" + "=" + cur_node.getLoc() + "," + base;}
                        if (cur_node.getProp() != null && !cur_node.getProp().trim().isEmpty()) {
                            base = "property" + "=" + cur_node.getProp() + "," + base;
                        }
                        // Port 389 is the standard LDAP port.
                        LdapUrl url = new LdapUrl(EnsHost, 389, base);
                        // The result is a Vector of rows, and each row is a Vector of attribute
                        // values.
                        Vector v = ldap.search(url, "objectclass=*", attribs, false, false); 
                        int sz = v.size();
                        // Positions 5 to 9 of each row are applied to host, server, lib-prog,
                        // server mask and protocol, and lower positions are ignored. When several
                        // rows come back, the last row's values win; when none come back, the node
                        // keeps its values.
                        for (int l=0; l < sz; l++) {
                            Vector attrs = (Vector) v.get(l);
                            for (int j = 0; j < attrs.size(); j++) {
                                String val = attrs.get(j).toString();
                                if(j == 5) node_new.setHost(val);
                                if(j == 6) node_new.setServ(val);
                                if(j == 7) node_new.setLibprog(val);
                                if(j == 8) node_new.setServMask(val);
                                if(j == 9) node_new.setProt(val);
                            }
                        }
                        
                        // The server mask decides the server name. "2" gives facility/device. "4"
                        // gives facility/device followed by the target name when the target ends
                        // in "._SVR"; for example F, D and target X._SVR give F/D/X._SVR. Any
                        // other mask keeps the value read from LDAP.
                        if(node_new.getServMask().equals("2")) node_new.setServ(node_new.getFacil() + "/" + node_new.getDev());
                        if(node_new.getServMask().equals("4")) {
                            if(t.getLastPathComponent().toString().endsWith("._SVR"))
                                node_new.setServ(node_new.getFacil() + "/" + node_new.getDev() + "/" + t.getLastPathComponent().toString());  
                            else
                                node_new.setServ(node_new.getFacil() + "/" + node_new.getDev()); 
                        }
                        
                        ens_busy = false;
                        paste_active = false;

                        // The last edit holds a single node, so when several entries are pasted
                        // through this branch only the final one remains.
                        lastEdit.emptyLastEdit();
                        lastEdit.setLastEdit(node_new, "Paste");
                    }
                    // The pasted entry is written to the directory under its new path.
                    EnsLogger.info(Auth_usr + (ldap.addEntry(node_new, node_new.getURL(), false) ? ": PASTED entry: " : ": FAILED to paste entry: ") + node_new.getDN() + "\n");
                }
            }
        }
        // Reached after every copied path has been handled, including refused and skipped ones.
        paste_active = false;
        ens_busy = false;
    }
    
    /**
     * Opens the given URL in the default browser.
     */
    public static void openWebpage(String urlString) {
        // Any failure, such as an unsupported desktop or a malformed URL, is printed and
        // swallowed, so the caller never sees an error.
        try {
            Desktop.getDesktop().browse(new URL(urlString).toURI());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jMenuQuickStartActionPerformed(java.awt.event.ActionEvent evt) {                                              
        openWebpage("https://wiki.example/Wiki.jsp?page=LdapEns#section-LdapEns-LdapCydeTo");
    }   
    
    private void jButton7ActionPerformed(ActionEvent evt) {
        // dispose releases the frame's native resources after hiding it; a later setVisible(true)
        // creates them again.
        jHelpFrame.setVisible(false);
        jHelpFrame.dispose();
    }
    
    private void jButton8ActionPerformed(ActionEvent evt) {
        // Opens the log file page over plain HTTP on the ENS_LOG host, deferred to the event
        // queue.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                openWebpage("http://" + ENS_LOG + "/ensldap/log/Logging_ens.log");
            }
        });              
    }
    
    private void jButton9ActionPerformed(ActionEvent evt) {
        jLogFrame.setVisible(false);
        jLogFrame.dispose();
    }
  
    private void jButton1ActionPerformed(ActionEvent evt) {
        // Resets the edit form: each text field is emptied and its background set back to white,
        // and the protocol, server-mask and entry-type boxes return to their first item.
        jTextFac1.setText("");
        jTextFac1.setBackground(Color.WHITE);
        jTextDev1.setText("");
        jTextDev1.setBackground(Color.WHITE);
        jTextLoc1.setText("");
        jTextLoc1.setBackground(Color.WHITE);
        jTextLocIndex.setText("");
        jTextLocIndex.setBackground(Color.WHITE);
        jTextProp1.setText("");
        jTextProp1.setBackground(Color.WHITE);
        // setSelectedIndex(0) requires the box to hold at least one item; on an empty box it
        // throws IllegalArgumentException.
        jProtBox1.setSelectedIndex(0);
        jSrvMskBox2.setSelectedIndex(0);
        jTextServer1.setText("");
        jTextServer1.setBackground(Color.WHITE);
        jTextHost1.setText("");
        jTextHost1.setBackground(Color.WHITE);
        jTextLibprog1.setText("");
        jTextLibprog1.setBackground(Color.WHITE);
        jTextComment.setText("");
        jTextComment.setBackground(Color.WHITE);
        jTextChan1.setText("");
        jTextChan1.setBackground(Color.WHITE);
        jTextRectype1.setText("");
        jTextRectype1.setBackground(Color.WHITE);
        jTextZmqPort.setText("");
        jTextZmqPort.setBackground(Color.WHITE);
        jTextAsyncZmqPort.setText("");
        jTextAsyncZmqPort.setBackground(Color.WHITE);
        jEntryTypeBox3.setSelectedIndex(0);
        // The jEpicsListBox3 box is emptied rather than reset to an item.
        jEpicsListBox3.removeAllItems();
        jPanelEdit.updateUI(); // this will repaint GUI and update input fields
    }
   
    private void jButton3ActionPerformed(ActionEvent evt) {

        // The host field is copied into EnsHostOld before the thread starts, and again inside the
        // thread in case the field changed in between.
        if (!jTextField1.getText().equals(EnsHostOld)) {
            EnsHostOld = jTextField1.getText();
        }
        // distribute in the background, only if the conf file of the host is writable
        final Thread t = new Thread() {
             @Override
             public void run()
             {
                 int i = 0;

                 if (!jTextField1.getText().equals(EnsHostOld)) {
                    EnsHostOld = jTextField1.getText();
                 }

                 // The host name fills one segment of a fixed path. Only a file that exists and is
                 // writable is passed to save_tree_conf_distr; any other case shows a warning
                 // naming the user and the path.
                 File f = new File("/doocs/" + EnsHostOld + "/server/ENS_auth/ens_server.conf");
                 if (f.exists() && f.canWrite()) {
                    save_tree_conf_distr(f);
                 } else {
                     String username = "";
                      // user.name is a standard system property; the empty default covers the case
                      // where it is missing.
                      if (System.getProperty("user.name") != null) {
                          username = System.getProperty("user.name");
                      } 
                      System.out.println("Sorry " + username + ", you're not allowed to modify the file " + f.getAbsolutePath());
                      JOptionPane.showMessageDialog(null, "Sorry  " + username + ", you're not allowed to modify the file " + f.getAbsolutePath(), "Warning", JOptionPane.ERROR_MESSAGE);
                 }
             }
        };
        // The thread runs on its own and the dialog closes at once, so the dialog is gone before
        // the write finishes.
        t.start();

        jDistributeDialog.dispose();
    }
    
    private void jButton4ActionPerformed(ActionEvent evt) {
        jDistributeDialog.dispose();
    }    
    
    private void jButton6ActionPerformed(ActionEvent evt) {
        jConfPreview.setVisible(false);
        jConfPreview.dispose();
    }

    private void jAutoFillBtnActionPerformed(ActionEvent evt) {

        // Builds facility/device/server-location and writes it to the server field only when the
        // result is non-empty. For example, F, D, L1 with parent P._SVR give F/D/P._SVR; F, D,
        // S._SVR give F/D/S._SVR; F, D, L1 with a plain parent give F/D.
        String s = "";
        if (!jTextFac1.getText().isEmpty()) {
            s = s + jTextFac1.getText();
        }
        // A device without a facility yields a leading slash, such as "/D".
        if (!jTextDev1.getText().isEmpty()) {
            s = s + "/" + jTextDev1.getText();
        }
        if (!jTextLoc1.getText().isEmpty()) {
            // locations ending with "._SVR" are server nodes; for other locations, take a server parent location
            if (!jTextLoc1.getText().endsWith("._SVR") && jParentLocBox.getItemCount() != 0 && jParentLocBox.getSelectedItem().toString().endsWith("._SVR")) {
                s = s + "/" + jParentLocBox.getSelectedItem().toString();
            } else if (jTextLoc1.getText().endsWith("._SVR")) { // means this is a server
                s = s + "/" + jTextLoc1.getText();
            }
        }
        if (!s.isEmpty()) {
            jTextServer1.setText(s);
        }
    }

    private void jButton10ActionPerformed(ActionEvent evt) {
        // Lists the stored last edit, then locks the tree and the add, modify, delete and search
        // buttons. They unlock only through the undo button or the close-only button.
        jTextArea3.setText("");
        // Details are listed only when a facility is stored, and each other field only when it is
        // non-null; the window opens even when nothing is listed.
        if (lastEdit != null && lastEdit.fac != null) {
            if (lastEdit.fac != null) { jTextArea3.append("facility:   " + lastEdit.fac + "\n"); }
            if (lastEdit.dev != null) { jTextArea3.append("device:   " + lastEdit.dev + "\n"); }
            if (lastEdit.loc != null) { jTextArea3.append("location: " + lastEdit.loc + "\n"); }
            if (lastEdit.prop != null) { jTextArea3.append("property: " + lastEdit.prop + "\n"); }
            if (lastEdit.prot != null) { jTextArea3.append("protocol: " + lastEdit.prot + "\n"); }
            if (lastEdit.srv_msk != null) { jTextArea3.append("server-mask: " + lastEdit.srv_msk + "\n"); }
            if (lastEdit.server != null) { jTextArea3.append("server: " + lastEdit.server + "\n"); }
            if (lastEdit.host != null) { jTextArea3.append("hostname: " + lastEdit.host + "\n"); }
            if (lastEdit.prog_num != null) { jTextArea3.append("prog_number: " + lastEdit.prog_num + "\n"); }
            if (lastEdit.chan != null) { jTextArea3.append("channel: " + lastEdit.chan + "\n"); }
            if (lastEdit.rectp != null) { jTextArea3.append("rectype: " + lastEdit.rectp + "\n"); }
            if (lastEdit.comt != null) { jTextArea3.append("comment: " + lastEdit.comt + "\n"); }
            if (lastEdit.index != null) { jTextArea3.append("index: " + lastEdit.index + "\n"); }
            jTextArea3.append("=============" + "\n");
            if (lastEdit.last_action != null) { jTextArea3.append("action: " + lastEdit.last_action);}
        }
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        
        // Sized to its preferred size and centred over the main split pane.
        jLastEditFrame.setSize(jLastEditFrame.getPreferredSize());
        jLastEditFrame.setLocationRelativeTo(jMainViewPane);
        jLastEditFrame.setVisible(true);        
    }
    
    
    private void jButton11ActionPerformed(ActionEvent evt) { // search RPC program number        
        search_rpcnum();        
    }    
    
    
    private void jButton13ActionPerformed(ActionEvent evt) { // close without undo
        jLastEditFrame.setVisible(false);
        jLastEditFrame.dispose();
        // Re-enables the controls that the last-edit button disabled.
        jTree2.setEnabled(true);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
    }
        
    
    private void jButton12ActionPerformed(ActionEvent evt) { // put back the last edit and close
        // The last edit is restored before the window closes and the controls are enabled again.
        put_back_LastEdit();
        jLastEditFrame.setVisible(false);
        jLastEditFrame.dispose();
        jTree2.setEnabled(true);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
    }
   
    private void jButton16ActionPerformed(ActionEvent evt) { // take the selected location index into the edit fields
        String locBoxText;

        // Cleared first so the box lists only items from this selection.
        if (jLocBox4.getItemCount() != 0) {
            jLocBox4.removeAllItems();
        }

        // -1 means no row is selected. Column 0 holds the location name and column 1 its index,
        // which must parse as an integer, or Integer.valueOf throws NumberFormatException.
        int row = jTable1.getSelectedRow();
        if (row != -1 && jTable1.getRowCount() != 0) {
            String selLocName = String.valueOf(jTable1.getValueAt(row, 0));
            int selLocIndex = Integer.valueOf(String.valueOf(jTable1.getValueAt(row, 1)));
            
            if (!jTextLoc1.getText().endsWith("._SVR")) {   // normal location - paste the first chosen location index incremented by 1
                // Only the first row is incremented: index 7 in row 0 becomes 8, while index 7 in
                // row 2 stays 7.
                if (row == 0) {
                    jTextLocIndex.setText(String.valueOf(selLocIndex + 1));
                } else {
                    jTextLocIndex.setText(String.valueOf(selLocIndex));   
                }
            } else {        // this is a server node, with _SVR index- paste the first chosen location index as is
                jTextLocIndex.setText(String.valueOf(selLocIndex));
            }
            locBoxText = "";
            for (int k = row; k < jTable1.getRowCount(); k++) {             // list the following locations; "._SVR" ones only when editing a server node
                if (!String.valueOf(jTable1.getValueAt(k, 0)).endsWith("._SVR") || jTextLoc1.getText().endsWith("._SVR")) { 
                    // Each item reads "name index", for example "L2 12".
                    locBoxText = (jTable1.getValueAt(k, 0) + " " + jTable1.getValueAt(k, 1));
                    jLocBox4.addItem(locBoxText);
                }
            }            

            // Shows the box and its label; the cancel handler hides them again.
            jLocBox4.setVisible(true);
            jLabel8.setVisible(true);

            // The chooser closes whether or not a row was picked.
            jLocChooserFrame.dispose();
        }
        else {
            jLocChooserFrame.dispose(); 
        }
    }
       
    private void jButton17ActionPerformed(ActionEvent evt) {
        // Cancels the chooser by emptying and hiding the location box and its label.
        jLocBox4.removeAllItems();
        jLocBox4.setVisible(false);
        jLabel8.setVisible(false);
        jLocChooserFrame.dispose();
    }
    

    private void jButton18ActionPerformed(ActionEvent evt) {        // show the location chooser for the chosen server
        // Runs later on the event queue; each check below shows an error and stops before the
        // chooser opens.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                
                // Index changes work on exactly one selected node.
                if (jTree2.getSelectionCount()  > 1 ) {
                    JOptionPane.showMessageDialog(null, "Multi-selection not allowed when changing entry indexes. Note: \"*._SVR\" locations are moved together with correspondig sublocations", " Please, select ONE location node ", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextFac1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the facility name!", "Facility name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextDev1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the device name! ", "Device name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextLoc1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the location name!", "Location name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextServer1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the server name !", "Server name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // The table is filled from the server name before the frame becomes visible.
                jLocChooserFrame.setSize(jLocChooserFrame.getPreferredSize());
                jLocChooserFrame.setLocationRelativeTo(jTextLocIndex);
                fill_LocChooserTable(jTextServer1.getText());
                // Copies the location being changed into jModLocName.
                if (jTextLoc1.getText().isEmpty()) {jModLocName.setText("");} else {jModLocName.setText(jTextLoc1.getText());}

                jLocChooserFrame.setVisible(true);
            }       
        });        
    }   

    /*
     * Handlers for a Swing editor frame whose form fields describe one directory entry (facility,
     * device, location, property, server, host, ports and so on) held on an LDAP server. The form's
     * text fields and combo boxes are the shared state: handlers check them, fill them from
     * ldap.search results, and pass them to helpers such as fill_LocChooserTable_default and
     * check_protocol. Search results come back as vectors of attribute vectors read by position, where
     * position 0 is not copied and position k matches the k-th requested attribute name. Two location
     * tables, backed by model and model1, collect several location names, which are joined with ";"
     * into the location field. Clicking a "dn:" line in the search area either jumps to the matching
     * tree row or loads that entry into the form on a background thread.
     */

    /**
     * Deferred to the event queue; it rebuilds the location chooser only when the index field is
     * shown and is not already showing the index of the selected tree location, then checks
     * facility, device, location and server in that order and stops at the first empty one with an
     * error dialog.
     */
    private void jButton15ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton15ActionPerformed
        
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // An index can only be chosen while its field is visible, so the handler does
                // nothing otherwise.
                if (!jTextLocIndex.isVisible())
                    return;
                
                if ((jTree2.getSelectionPath() != null) &&
                    (jTree2.getSelectionPath().getLastPathComponent()!=null)) {
                    // For example, if the selected tree node reads "X._SVR", the location field
                    // also reads "X._SVR", and an index is already filled in, the handler returns
                    // and keeps that index.
                    String tree_sel = jTree2.getSelectionPath().getLastPathComponent().toString();
                    if (tree_sel.equals(jTextLoc1.getText())&& !jTextLocIndex.getText().isEmpty())
                        return;
                }
                
                // The location box and its label are hidden before the checks, so they stay hidden
                // even when a check fails and returns.
                jLocBox4.setVisible(false);
                jLabel8.setVisible(false);

                if (jTextFac1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the facility name !", "Facility name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextDev1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the device name !", "Device name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextLoc1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the location name !", "Location name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                if (jTextServer1.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(null, "Please, enter the server name !", "Server name empty", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Reached only with all four fields non-empty; the chooser table is filled for the
                // entered server.
                fill_LocChooserTable_default(jTextServer1.getText());
            }
        });
    }//GEN-LAST:event_jButton15ActionPerformed

    private void jSaveSearchCSVActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jSaveSearchCSVActionPerformed
        
        // The save frame is shown whatever the state of SaveAction; only the action code depends
        // on it.
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);

        // SAVE_SRCH_CSV is set only when nothing is pending; an action that is already pending is
        // kept, and the click is only logged.
        if (SaveAction == -1) {
            SaveAction = SAVE_SRCH_CSV;
        } else {
            System.out.println("SaveTreeCSV couldn't perform");
        }
    }//GEN-LAST:event_jSaveSearchCSVActionPerformed

    private void jTextCommentMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextCommentMouseClicked

        // A double click clears the comment, while a single click leaves it as it is.
        if (evt.getClickCount() == 2) {
            jTextComment.setText("");
        }
    }//GEN-LAST:event_jTextCommentMouseClicked

    /**
     * Copies host, lib-prog, server and both ZMQ ports from the selected parent server location,
     * whose name ends in "._SVR", into the form, then refreshes the location chooser.
     */
    private void jParentLocBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jParentLocBoxActionPerformed
        
        // react only to a selection made with the first mouse button
        if (evt.getModifiers() != 16) {
            return;
        }

        // Guards, in order: an empty box, missing facility or device, a current location that is
        // itself a server location, and a selected parent that is not a server location; each of
        // them ends the handler with no change.
        if (jParentLocBox.getItemCount() == 0) {
            return;
        }

        if (jTextFac1.getText().isEmpty() || jTextDev1.getText().isEmpty()) {
            return;
        }

        if (jTextLoc1.getText().endsWith("._SVR"))
            return;
        
        if (!jParentLocBox.getSelectedItem().toString().endsWith("._SVR")) {
            return;
        }

        // The base DN is built from the raw device and facility text, so it is only valid for
        // names that need no DN escaping.
        LdapUrl url = new LdapUrl(EnsHost, 389,
                "device=" + jTextDev1.getText() +
                ",facility=" + jTextFac1.getText() +
                ",dc=doocs,dc=de");

        String[] attr = new String[] { "host", "lib-prog", "server", "zmq-port", "zmq-port-async" };
        // The filter is the selected parent location, for example "location=A._SVR"; the search
        // uses scope flag true here, while the search-area load passes false.
        Vector v = ldap.search(url, "location=" + jParentLocBox.getSelectedItem().toString(), attr, true, false);

        for (int i = 0; i < v.size(); i++) {
            Vector attrs = (Vector) v.get(i);

            for (int j = 0; j < attrs.size(); j++) {
                String val = attrs.get(j).toString();

                if (val != null) {
                    // Position 1 maps to host, 2 to lib-prog, 3 to server, 4 to zmq-port and 5 to
                    // zmq-port-async, so each position is one past its index in attr.
                    if (j == 1) {
                        jTextHost1.setText(val);
                    }
                    if (j == 2) {
                        jTextLibprog1.setText(val);
                    }
                    if (j == 3) {
                        jTextServer1.setText(val);
                    }
                    if (j ==  4) {
                        // Ports taken from the server location become read-only here, which
                        // matches the rule the search-area load applies to non-server locations
                        // under server mask 4.
                        jTextZmqPort.setText(val);
                        jTextZmqPort.setEditable(false);
                    }
                    if (j ==  5) {
                        jTextAsyncZmqPort.setText(val);
                        jTextAsyncZmqPort.setEditable(false);
                    }
                }
            }
        }

        // The old index belongs to the previous server, so it is cleared before the chooser table
        // is rebuilt from the newly copied server name.
        jTextLocIndex.setText(""); // clear indexes
        fill_LocChooserTable_default(jTextServer1.getText());

    }//GEN-LAST:event_jParentLocBoxActionPerformed

    private void jButton19ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton19ActionPerformed

        // Calendar.getInstance already returns the current time; the explicit set gives the same
        // instant, which is rendered by Date.toString in the default time zone.
        Calendar cld = Calendar.getInstance();
        cld.setTimeInMillis( System.currentTimeMillis() );

        jTextComment.setText(Auth_usr + ",  " +
                                                        cld.getTime().toString() );
    }//GEN-LAST:event_jButton19ActionPerformed

    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing

        // Closes the shared directory connection as the window closes, so no handler should use
        // ldap after this.
        ldap.disconnect();
        
    }//GEN-LAST:event_formWindowClosing

    /**
     * Confirms the multi-location frame: it drops empty rows, joins the remaining names with ";"
     * into the location field, then closes the frame.
     */
    private void jButton21ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton21ActionPerformed
        
        jMultiLocTable.repaint();

        // With an empty model the location field keeps its previous text; only the frame is
        // closed.
        if (model.getRowCount() != 0) {
            String lcns_txt = "";

            int rows = model.getRowCount();

            // Removal runs from the last row back so that deleting a row does not shift rows still
            // to be visited; for example rows "A", "", "B" become "A", "B".
            for (int i = rows - 1; i >= 0; i--) {
                if (model.getValueAt(i, 0).toString().isEmpty()) {
                    model.removeRow(i);
                }
            }

            // After the removal pass, the rows "A", "B" produce the text "A;B", with ";" placed
            // only between names.
            for (int i = 0; i < model.getRowCount(); i++) {
                if (model.getValueAt(i, 0).toString().isEmpty()) {
                    break;
                }

                if (!lcns_txt.isEmpty()) {
                    lcns_txt = lcns_txt + ";";
                }
                lcns_txt = lcns_txt + model.getValueAt(i, 0).toString();
            }

            jTextLoc1.setText(lcns_txt);
        }

        jMultiLocTable.setModel(model);

        jMultiLocTable.revalidate();

        jMultiLocFrame.dispose();
        jMultiLocFrame.setVisible(false);
    }//GEN-LAST:event_jButton21ActionPerformed

    private void jButton22ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton22ActionPerformed

        // Cancel closes the frame without touching the location field; rows typed so far stay in
        // model and reappear next time.
        jMultiLocFrame.dispose();
        jMultiLocFrame.setVisible(false);
    }//GEN-LAST:event_jButton22ActionPerformed

    private void jButton23ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton23ActionPerformed
        
        // The row count comes from the spinner and is clamped to the range 0..50; for example 70
        // adds 50 rows and resets the spinner, while -3 adds none.
        int count = 0;
        try {
            if (jSpinner1.getValue() != null) {
                count = Integer.parseInt(jSpinner1.getValue().toString());
                if (count <= 0)
                    count = 0;
                if (count > 50) {
                    count = 50;
                    jSpinner1.setValue("50");
                }
            }
        } catch (NumberFormatException ne) {
            count = 0;
            JOptionPane.showMessageDialog(null, "Invalid number format! No rows added ",
                "Add more table rows", JOptionPane.ERROR_MESSAGE);
        }
        
        if (count != 0 ) {
            for (int i = 0; i < count; i++) {
                model.addRow(new String[] { "" });
            }
        }
    }//GEN-LAST:event_jButton23ActionPerformed

    private void jButton24ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton24ActionPerformed
        
        // The selected view row is used directly as the model row, which holds only while the
        // table is neither sorted nor filtered.
        if (jMultiLocTable.getSelectedRows().length > 0) {
            // Each removal shifts the rows below it and updates the selection, so the loop keeps
            // removing the first selected row until no selection is left.
            while (true) {
                if (jMultiLocTable.getSelectedRowCount() == 0) {
                    break;
                }
                int sel_r = jMultiLocTable.getSelectedRow();

                model.removeRow(sel_r);
            }
        }
    }//GEN-LAST:event_jButton24ActionPerformed

    /**
     * Takes the line under the caret (or the selected text when that line is empty) and acts only
     * if it starts with "dn:"; a double click selects the matching tree row, while a single click
     * loads the entry into the form.
     */
    private void jSearchAreaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jSearchAreaMouseClicked

        String text = ""; // incoming text with dn
        String textAtLoc = "";

        try {

            // Caret offset is turned into the start and end offsets of its line, and the whole
            // line is selected for visual feedback; a bad offset is only logged, and the handler
            // then falls back to the current selection.
            int caretPos = jSearchArea.getCaretPosition();
            int lineNum = jSearchArea.getLineOfOffset(caretPos);
            int lineStart = jSearchArea.getLineStartOffset(lineNum);
            int lineEnd = jSearchArea.getLineEndOffset(lineNum);

            textAtLoc = jSearchArea.getText(lineStart, lineEnd - lineStart);

            jSearchArea.setSelectedTextColor(Color.white);
            jSearchArea.select(lineStart, lineEnd);
            
        } catch (Exception e) { System.out.println("Exception: "+e.toString()); }

        if (!textAtLoc.equals(""))
            text = textAtLoc;
        else
            text = jSearchArea.getSelectedText();

        if ((text != null) && (text.startsWith("dn:"))) {
            
            jSearchArea.setSelectionColor(Color.blue);

            // The first comma-separated part becomes the filter, and the rest becomes the base DN;
            // for example "dn: property=P,location=L,device=D,facility=F,dc=doocs,dc=de" gives
            // filter "(property=P)" and base "location=L,device=D,facility=F,dc=doocs,dc=de".
            String urlString = text.substring(text.indexOf("dn:") + 3).trim();
            StringTokenizer tokens = new StringTokenizer(urlString, ",");
            String filter = "";
            String DN = "";

            while (tokens.hasMoreElements()) {
                String next = tokens.nextToken();

                if (filter.equals("")) {
                    filter = filter + "(" + next + ")";
                } else {
                    if (DN.equals("")) {
                        DN = DN + next;
                    } else {
                        DN = DN + "," + next;
                    }
                }
            }

            // The final copies are needed so the worker thread's anonymous class can read them.
            final String filt = filter;
            final String baseDN = DN;

            if (evt.getClickCount() == 2) {

                // Splitting on both comma and space picks out the property=, location=, device=
                // and facility= parts; a part that is absent leaves its value null for
                // findTreePosition.
                StringTokenizer stt = new StringTokenizer(text, ", ");

                String f, d, l, p;
                f = d = l = p = null;
                EnsTreeNode tnode = new EnsTreeNode();
                while (stt.hasMoreTokens()) {
                    String test = stt.nextToken();
                    if (test.startsWith("property=")) {
                        test = test.substring(test.indexOf("=") + 1);
                        p = test;
                        tnode.setProp(p);
                    }
                    if (test.startsWith("location=")) {
                        test = test.substring(test.indexOf("=") + 1);
                        l = test;
                        tnode.setLoc(l);
                    }
                    if (test.startsWith("device=")) {
                        test = test.substring(test.indexOf("=") + 1);
                        d = test;
                        tnode.setDev(d);
                    }
                    if (test.startsWith("facility=")) {
                        test = test.substring(test.indexOf("=") + 1);
                        f = test;
                        tnode.setFacil(f);
                    }
                }

                int found_at = findTreePosition(f, d, l, p);
                if ((found_at != -1) && (found_at != 0)) {

                    jTree2.setSelectionRow(found_at);
                    jTabbedPane.setSelectedIndex(0);
                }
                // A double click only moves the tree selection and tab, and returns before any
                // directory search.
                return;
            }

            // The search runs off the event thread so the interface does not block while the
            // directory answers; its results are written straight into the form fields.
            Thread thread = new Thread(new Runnable() {

                    public void run() {

                        LdapUrl url = new LdapUrl(EnsHost, 389, EnsDn);

                        String[] attr = new String[] {"facility", "device",
                                       "location", "property",
                                       "server", "host", "lib-prog",
                                       "protocol", "server-mask",
                                       "channel", "rectype",
                                       "comment", "index", "zmq-port", "zmq-port-async"};
                        // False is passed as the scope flag here; the parent-location lookup
                        // passes true.
                        boolean scope = false;

                        url.setDN(baseDN);
                        Vector v = ldap.search(url, filt, attr, scope, false);

                        if ((v != null) && (!v.isEmpty())) {

                        for (int i = 0; i < v.size(); i++) {
                            Vector attrs = (Vector) v.get(i);

                            int pos = 0;

                            // Positions 1 to 15 map in order onto the fifteen attribute names in
                            // attr, from facility through zmq-port-async.
                            for (int j = 0; j < attrs.size(); j++) {
                                String val = attrs.get(j).toString();
                                if (j == 1) {
                                    jTextFac1.setText(val);
                                }
                                if (j == 2) {
                                    jTextDev1.setText(val);
                                }
                                if (j == 3) {
                                    jTextLoc1.setText(val);
                                }
                                if (j == 4) {
                                    jTextProp1.setText(val);
                                }
                                if (j ==  5) {
                                    jTextServer1.setText(val);
                                }
                                if (j ==  6) {
                                    jTextHost1.setText(val);
                                }
                                if (j ==  7) {
                                    jTextLibprog1.setText(val);
                                }
                                if (j ==  8) {
                                    // Stored protocol numbers 1 to 4 are given their label so that
                                    // they match a combo item, for example "2" becomes "2 (TINE)";
                                    // other values are passed on unchanged.
                                    if (val.equals("1")) {
                                        val = val+" (DOOCS)";
                                    }
                                    if (val.equals("2")) {
                                        val = val+" (TINE)";
                                    }
                                    if (val.equals("3")) {
                                        val = val+" (EPICS)";
                                    }
                                    if (val.equals("4")) {
                                        val = val+" (TANGO)";
                                    }
                                    
                                    jProtBox1.setSelectedItem(val);
                                }
                                if (j ==  9) {
                                    jSrvMskBox2.setSelectedItem(val);
                                }
                                if (j ==  10) {
                                    jTextChan1.setText(val);
                                }
                                if (j ==  11) {
                                    jTextRectype1.setText(val);
                                }
                                if (j ==  12) {
                                    jTextComment.setText(val);
                                }
                                if (j ==  13) {
                                    jTextLocIndex.setText(val);
                                }
                                if (j ==  14) {
                                    jTextZmqPort.setText(val);
                                    // Under server mask "4", a non-empty location that is not a
                                    // server location gets a read-only port, because the port
                                    // comes from its server location; for example location "X" is
                                    // read-only, while "X._SVR" or an empty location stays
                                    // editable.
                                    if (jSrvMskBox2.getSelectedItem().toString().equals("4")) {
                                        if (!jTextLoc1.getText().isEmpty() &&
                                                (!jTextLoc1.getText().contains("._SVR"))) {
                                            jTextZmqPort.setEditable(false);
                                        } else {
                                            jTextZmqPort.setEditable(true);
                                        }
                                    } else {
                                        jTextZmqPort.setEditable(true);
                                    }
                                }
                                if (j ==  15) {
                                    jTextAsyncZmqPort.setText(val);
                                    // The async port follows the same editability rule as the
                                    // plain ZMQ port above.
                                    if (jSrvMskBox2.getSelectedItem().toString().equals("4")) {
                                        if (!jTextLoc1.getText().isEmpty() &&
                                                (!jTextLoc1.getText().contains("._SVR"))) {
                                            jTextAsyncZmqPort.setEditable(false);
                                        } else {
                                            jTextAsyncZmqPort.setEditable(true);
                                        }
                                    } else {
                                        jTextAsyncZmqPort.setEditable(true);
                                    }
                                }
                            }
                            // Protocol 1 with a non-empty channel marks the entry as an alias, for
                            // example "1 (DOOCS)" with channel "3"; every other case is marked as
                            // a server.
                            if ((jProtBox1.getSelectedItem().toString().startsWith("1")) &&
                                    !jTextChan1.getText().equals("")) {
                                jEntryTypeBox3.setSelectedItem("alias");
                            } else {
                                jEntryTypeBox3.setSelectedItem("server");
                            }
                            
                            // Runs once per result, after all of that result's fields have been
                            // set.
                            check_protocol();
                        }
                        
                        // The snapshot is taken only if a facility was loaded; it is emptied first
                        // so that fields left blank this time do not keep values from an earlier
                        // load.
                        if (!jTextFac1.getText().isEmpty()) {
                            copyCurrentEdit.emptyLastEdit();
                            
                            copyCurrentEdit.fac = jTextFac1.getText();
                            if (!jTextDev1.getText().isEmpty())
                                copyCurrentEdit.dev = jTextDev1.getText();
                            if (!jTextLoc1.getText().isEmpty())
                                copyCurrentEdit.loc = jTextLoc1.getText();
                            if (!jTextProp1.getText().isEmpty())
                                copyCurrentEdit.prop = jTextProp1.getText();
                            if (!jTextServer1.getText().isEmpty())
                                copyCurrentEdit.server = jTextServer1.getText();
                            if (!jTextHost1.getText().isEmpty())
                                copyCurrentEdit.host = jTextHost1.getText();
                            if (!jTextLibprog1.getText().isEmpty())
                                copyCurrentEdit.prog_num = jTextLibprog1.getText();
                            // For the protocol the combo index is stored, not its label, while the
                            // server mask is stored as its text.
                            if (!jProtBox1.getSelectedItem().toString().isEmpty())
                                copyCurrentEdit.prot = Integer.toString(jProtBox1.getSelectedIndex());
                            if (!jSrvMskBox2.getSelectedItem().toString().isEmpty())
                                copyCurrentEdit.srv_msk = jSrvMskBox2.getSelectedItem().toString();
                            if (!jTextChan1.getText().isEmpty())
                                copyCurrentEdit.chan = jTextChan1.getText();
                            if (!jTextRectype1.getText().isEmpty())
                                copyCurrentEdit.rectp = jTextRectype1.getText();
                            if (!jTextComment.getText().isEmpty())
                                copyCurrentEdit.comt = jTextComment.getText();
                            if (!jTextLocIndex.getText().isEmpty())
                                copyCurrentEdit.index = jTextLocIndex.getText();
                            if (!jTextZmqPort.getText().isEmpty())
                                copyCurrentEdit.zmq_port = jTextZmqPort.getText();
                            if (!jTextAsyncZmqPort.getText().isEmpty())
                                copyCurrentEdit.zmq_port_async = jTextAsyncZmqPort.getText();
                        }
                        }

                        // Hidden at the end of the worker, whether or not the search returned
                        // anything.
                        if (jProgressBar1.isVisible())
                            jProgressBar1.setVisible(false);

                    }});

            thread.start();
        }
    }//GEN-LAST:event_jSearchAreaMouseClicked

    private void jButton20ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton20ActionPerformed

        // The sub-location frame opens only when facility, device and a server location ending in
        // "._SVR" are all set; otherwise a message is shown and nothing opens.
        jMultiLocFrameTest1.setSize(jMultiLocFrameTest1.getPreferredSize());
        
        if (jTextFac1.getText().isEmpty() || jTextDev1.getText().isEmpty() ||
                jTextLoc1.getText().isEmpty() || !jTextLoc1.getText().endsWith("._SVR")) {
            JOptionPane.showMessageDialog(null,
                        "Please, first select facility , device and server-location(\"*._SVR\") names before you add the sub-locations!");
        
            return;
        }

        // Shows the target as "Server location: F/D/L" with each part trimmed, and clears any
        // earlier text in the input area.
        jLabel16.setText("Server location: " + jTextFac1.getText().trim() + "/" +
            jTextDev1.getText().trim() + "/" + jTextLoc1.getText().trim());
        jLabel16.setVisible(true);
        
        jTextArea4.setText("");
        jMultiLocFrameTest1.setVisible(true);
        
    }//GEN-LAST:event_jButton20ActionPerformed

    private void jTextField1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTextField1KeyReleased

        String test =jTextField1.getText();
        
        // On each key release the fixed domain suffix is cut from a typed host name, so a fully
        // qualified name is reduced to its short host name; the cut is made at the first
        // occurrence of the suffix.
        if (!test.isEmpty() && test.endsWith(".institute.example"))
            jTextField1.setText(test.substring(0, test.indexOf(".institute.example")));
    }//GEN-LAST:event_jTextField1KeyReleased

    private void jMenuItem1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        
        jDistributeDialog.setSize(jDistributeDialog.getPreferredSize());
        Point p = getLocation();
        // The dialog is placed 100 pixels right of and below the frame's current top-left corner.
        jDistributeDialog.setLocation(p.x+100, p.y+100);
        jTextField1.setText(EnsHostOld);
        jDistributeDialog.setVisible(true);
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void jMultiLocTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jMultiLocTableKeyPressed
        char keyChar = evt.getKeyChar();
        // Enter appends one empty row to model so that another location can be typed.
        if (keyChar == '\n') {
            model.addRow(new String[] { "" });
            return;
        }
    }//GEN-LAST:event_jMultiLocTableKeyPressed

    private void jButton25ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton25ActionPerformed
        jMultiLocTable1.repaint();

        // Logs the view and model row counts to standard output each time.
        System.out.println("jMultiLocTable1 rows: "+jMultiLocTable1.getRowCount()+", model1 rows :"+model1.getRowCount());
       // An unfinished cell edit is stopped first so that its text is committed to model1 before
       // the rows are read.
       if ( jMultiLocTable1.isEditing() ) {
        
        int edit_row = jMultiLocTable1.getEditingRow();
        
        if (edit_row != -1 )
            // stop it !
            jMultiLocTable1.getCellEditor(edit_row, 0).stopCellEditing();
       }
       
       if (model1.getRowCount() != 0) {

            String lcns_txt = "";

            int rows = model1.getRowCount();

            String test = "";

            // Names are joined with ";" up to the first empty row, so rows "A", "B", "", "C" give
            // "A;B".
            for (int i = 0; i < model1.getRowCount(); i++) {
                if (model1.getValueAt(i, 0).toString().isEmpty()) {
                    break;
                }

                if (!lcns_txt.isEmpty()) {
                    lcns_txt = lcns_txt + ";";
                }

                test = model1.getValueAt(i, 0).toString();
                if (!test.isEmpty())
                    lcns_txt = lcns_txt + test;
            }

            jTextLoc1.setText(lcns_txt);
        }

        jMultiLocTable1.setModel(model1);

        jMultiLocTable1.revalidate();
        
        // Closes jMultiLocFrameTest after the location field has been set.
        jMultiLocFrameTest.dispose();
        jMultiLocFrameTest.setVisible(false);
    }//GEN-LAST:event_jButton25ActionPerformed

    /*
     * Swing front end that searches and edits directory entries on an LDAP server. Key listeners limit
     * what can be typed into location and port fields, and button handlers check the input before
     * starting searches. Each search builds an LdapUrl for EnsHost on port 389 and passes a filter and
     * an attribute list to ldap.search. It reads back a Vector of entries and treats element 0 of each
     * as the DN and the later elements in attribute-list order. The port and number searches write
     * text into jSearchArea from a new thread, while the two location-index helpers run on the
     * caller's thread and fill jTextLocIndex or jTable1. main reads the host and logging settings from
     * the arguments and then opens LoginFrame.
     */
 
    /**
     * True only when every character is an ASCII digit '0' to '9'. Null gives false, but an empty
     * string gives true because the loop never runs. A sign or a space fails, so "-5" and " 5"
     * both return false.
     */
    public static boolean isNumericArray(String str) {
        if (str == null) { return false; }
        for (char c : str.toCharArray()) { if (c < 0x30 || c > 0x39) { return false; } }
        return true;
    }

    private void jButton26ActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the multi-location editor window and leaves the table rows as they are.
        jMultiLocFrameTest.dispose();
        jMultiLocFrameTest.setVisible(false);
    }

    private void jButton27ActionPerformed(java.awt.event.ActionEvent evt) {
       	// Commits any open cell edit first, so the typed text reaches the model before rows are
       	// removed.
       	if (jMultiLocTable1.isEditing()) {
       		int edit_row = jMultiLocTable1.getEditingRow();
       		if (edit_row != -1 ) {
       			jMultiLocTable1.getCellEditor(edit_row, 0).stopCellEditing();
       		}
    	}
    	if (jMultiLocTable1.getSelectedRows().length > 0 ) {
    		// getSelectedRow returns the lowest selected index. Each removal shifts the later rows
    		// up and drops that row from the selection, so the loop repeats until nothing is
    		// selected.
    		while (jMultiLocTable1.getSelectedRowCount() != 0) {
    			int sel_r = jMultiLocTable1.getSelectedRow();
    			model1.removeRow(sel_r);

    		}
    	}
    }

    private void jMultiLocTable1KeyTyped(java.awt.event.KeyEvent evt) {
    	char ch = evt.getKeyChar();
    	// Accepts letters, digits and _ * ? . - [ ], plus delete, backspace and Enter. Any other
    	// key has its character replaced by the null char, so it does not reach the cell as typed.
    	if (	!Character.isLetterOrDigit(ch) && ch != '_' && ch != '*' && ch != '?' && ch != '.' && 
    			ch != '-' && ch != KeyEvent.VK_DELETE && ch != KeyEvent.VK_BACK_SPACE && ch != '\n' && ch != '[' && ch != ']') {
    		evt.setKeyChar((char)0);
    		return;
    	}
    	// Enter finishes the edit in the current row and appends an empty row for the next
    	// location. revalidate makes the table lay out that new row.
    	if (ch == '\n') {
    		int edit_row = jMultiLocTable1.getEditingRow();
    		if (edit_row != -1 ){
    			jMultiLocTable1.getCellEditor(edit_row, 0).stopCellEditing();
    		}
    	model1.addRow(new String[] {""});
    		jMultiLocTable1.revalidate();
    	}
    }

    private void jButton28ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Turns free text pasted into jTextArea4 into a semicolon-separated list in jTextLoc1.
    	// Quotes become spaces first, so quoted names split like unquoted ones.
    	if (!jTextArea4.getText().isEmpty()) {
    		String lcns_txt = "";
    		String test = "";
    		String locations_text = jTextArea4.getText();
    		locations_text = locations_text.replace('"', ' ');
    		StringTokenizer locs = new StringTokenizer(locations_text, "\n ");
    		int cnt_tok = locs.countTokens();
    		if (locs.hasMoreTokens()) {
    			for (int i = 0; i < cnt_tok; i++) {
    				test = locs.nextToken();
    				test = test.trim();
    				for (int l = 0; l < test.length(); l++) {
    					char ch = test.charAt(l);
    					// A token that holds any character other than a letter, digit, _, ., -,
    					// delete or backspace is dropped whole, not trimmed. Unlike the table's
    					// key filter, * ? [ ] are rejected here. Example: "A.B" C*D, a newline,
    					// then E_F gives the tokens A.B, C*D and E_F, and jTextLoc1 becomes
    					// "A.B;E_F".
    					if (!Character.isLetterOrDigit(ch) && ch != '_' &&  ch != '.' &&  ch != '-' &&  ch != KeyEvent.VK_DELETE && ch != KeyEvent.VK_BACK_SPACE) {
    						test = "";
    						break;
    					}
    				}
    				if (!test.isEmpty()) {
    					if (!lcns_txt.isEmpty()) {
    						lcns_txt = lcns_txt + ";";
    					}
    					lcns_txt = lcns_txt + test ;
    				}
    			}
    			// This is reached whenever at least one token exists, so if every token is
    			// rejected the field is set to empty. An area that holds only spaces and newlines
    			// leaves jTextLoc1 unchanged.
    			jTextLoc1.setText(lcns_txt);
    		}
    	}
    	// The window closes whether or not anything was parsed.
    	jMultiLocFrameTest1.dispose();
    	jMultiLocFrameTest1.setVisible(false);
    }

    private void jButton29ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Cancel: closes the paste window and leaves jTextLoc1 as it was.
    	jMultiLocFrameTest1.dispose();
    	jMultiLocFrameTest1.setVisible(false);
    }

    private void jLastEditFrameWindowClosed(java.awt.event.WindowEvent evt) {
    	// Re-enables the tree and the add, modify, delete and search buttons once the last-edit
    	// window has closed.
    	jTree2.setEnabled(true);
    	jButtonAdd.setEnabled(true);
    	jButtonMod.setEnabled(true);
    	jButtonDel.setEnabled(true);
    	jButtonSrch.setEnabled(true);
    }

    private void jTextZmqPortKeyTyped(java.awt.event.KeyEvent evt) {
    	char ch = evt.getKeyChar();
    	// Port fields accept only digits, delete and backspace; any other character is replaced by
    	// the null char.
    	if (! (Character.isDigit(ch) || ch == KeyEvent.VK_DELETE || ch == KeyEvent.VK_BACK_SPACE)  ) {
    		evt.setKeyChar((char)0);
    	}	
    }

    private void jButtonCheckPortActionPerformed(java.awt.event.ActionEvent evt) {
    	// Needs a host and at least one of the two port fields. A missing input shows an error
    	// dialog and returns before any search starts.
    	if (jTextHost1.getText().isBlank()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, enter the hostname!",
                        "Nothing found",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	if (jTextZmqPort.getText().isBlank() && jTextAsyncZmqPort.getText().isBlank()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, enter at least one zmq port number!",
                        "Nothing found",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	search_PortsOnHost(evt);
        
    }

    private void jTextLoc1InputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    	// Only echoes the input-method text to standard output; the field value is not changed
    	// here.
    	System.out.println("jTextLoc1InputMethodTextChanged: " + evt.getText().toString());
    }
    
    
    public void search_PortsOnHost(final java.awt.event.ActionEvent evt) {
    	(new Thread(new Runnable() {
    		public void run() { synchronized (searchLock) {
    			LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        		String[] attr = {"facility", "device", "location", "property", "server", "server-mask", 
        				"protocol", "lib-prog", "host", "rectype", "channel", "comment", "index", "zmq-port", "zmq-port-async"};
        		String name = null;
        		String baseDN = url.getDN();
        		String entryDN = null;
        		boolean scope = true;
        		// Re-enables the add, modify, delete and search buttons and hides Ok and Cancel
        		// before the input is checked, so this happens even when the search goes no
        		// further.
        		jButtonAdd.setEnabled(true);
        		jButtonDel.setEnabled(true);
        		jButtonMod.setEnabled(true);
        		jButtonSrch.setEnabled(true);
        		jButtonOk.setVisible(false);
       			jButtonCancel.setVisible(false);
        		Highlighter hlt = jSearchArea.getHighlighter();
        		// Old cyan marks are removed because they hold offsets into the previous text.
        		hlt.removeAllHighlights();
        		Highlighter.HighlightPainter cyanPainter = 
        				new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN);

        		if (!validateInput())   {
        			jSearchArea.setText("Not valid search request, please correct the input fields");
        			return;
        		}
        		jSearchArea.setText("");
        		try {
        			url.setDN(baseDN);
        			String filter = checkZmqPortFilter();
        			// A blank filter means there is nothing to search for. Only the progress bar
        			// is hidden, and the text area stays cleared.
        			if (filter.isBlank()) {
        				 if (jProgressBar1.isVisible()) {
                    			jProgressBar1.setVisible(false);
                		}
        				return;
        			}
        			Vector v = ldap.search(url, filter , attr, scope, false);
        			if (v == null || v.size() == 0) {
        				jSearchArea.setText("Nothing found");
        			}
        			else {
        				String start = "results count = " + v.size() + "\n\n";
        				jSearchArea.insert(start, 0);
        				// pos is where the next line is inserted. It starts just past the header:
        				// "results count = 2\n\n" is 19 characters, so the first DN line goes at
        				// offset 19.
        				int pos = start.length();
        				for (int i =0; i < v.size(); i++) {
                    			Vector attrs = (Vector) v.get(i) ;
                    			for(int j =0; j < attrs.size(); j++) {
        							String val = attrs.get(j).toString();
                    				String nm;
                    				if (j == 0)  {
                    					nm = "dn:  ";
                    				} else  {
                    					// Element j is labeled attr[j-1] because element 0 of each
                    					// entry is the DN.
                    					nm = attr[j-1] + ":  ";	
                    				}
                    				// Empty values are skipped and do not move pos.
                    				if (!val.equals("")) {
                    					jSearchArea.insert(nm + val + "\n", pos);
                    					if (nm.startsWith("zmq-port:") || nm.startsWith("zmq-port-async") || nm.startsWith("host:") ) {
                    						// Host and port lines are marked cyan over the label
                    						// and value but not the newline. "host:  " (7) plus
                    						// "abc" (3) marks pos to pos+10, and pos then moves on
                    						// by 11.
                    						hlt.addHighlight(pos, pos + nm.length()+ val.length(), cyanPainter);
                    					}
                    					pos +=  nm.length() + val.length() + 1;
                    				}
                    			}
                    			// Each entry ends with a two-character separator, a space and a
                    			// newline, hence pos += 2.
                    			jSearchArea.insert(" \n", pos);
                    			pos +=2;
                			}
        			}
        		}
        		catch (Exception e) {
        			// Any exception from the search or from reading the result replaces all output
        			// with this single message.
        			jSearchArea.setText("Exception occured, couldn't find anything");	
        		}

        		// Shows the results tab, index 1, unless the result pane already has focus.
        		if (!jSearchPane.hasFocus()) {jTabbedPane.setSelectedIndex(1); }
        		if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
    			}
    		} }
    	})).start();
    }
    
    
    public void put_back_LastEdit() {

    	// Restores the form from lastEdit only when a snapshot exists and jTextArea3 is not empty.
    	if (lastEdit != null && !jTextArea3.getText().isEmpty()) {
  			jTextFac1.setText(lastEdit.fac);
 			jTextDev1.setText(lastEdit.dev);
 			jTextLoc1.setText(lastEdit.loc);
 			jTextProp1.setText(lastEdit.prop);
			String val = lastEdit.prot;
 			// Protocol codes "1" to "4" are extended to the form "code (name)" before being passed
 			// to jProtBox1.setSelectedItem; any other code is passed as stored.
 			if (val.equals("1")) {
		 				val = val + " (DOOCS)";
 			}
 			if (val.equals("2")) {
 				val = val + " (TINE)";
 			}
 			if (val.equals("3")) {
		 				val = val + " (EPICS)";
 			}
 			if (val.equals("4")) {
 				val = val + " (TANGO)";
 			}
 			jProtBox1.setSelectedItem(val);
 			jSrvMskBox2.setSelectedItem(lastEdit.srv_msk);
 			jTextServer1.setText(lastEdit.server);
 			jTextHost1.setText(lastEdit.host);
 			jTextLibprog1.setText(lastEdit.prog_num);
 			jTextChan1.setText(lastEdit.chan);
 			jTextRectype1.setText(lastEdit.rectp);
 			jTextComment.setText(lastEdit.comt);
 			jTextLocIndex.setText(lastEdit.index);
    		}

    }

    /**
     * Same flow and output layout as search_PortsOnHost, but it uses the filter from
     * checkRpcNumFilters, leaves out the two port attributes and adds no highlighting.
     */
    public void search_rpcnum() {
    	(new Thread(new Runnable() {
    		public void run() { synchronized (searchLock) {
    			LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        		String[] attr = {"facility", "device", "location", "property", "server", "server-mask", 
        				"protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
        		String name = null;
        		String baseDN = url.getDN();
        		String entryDN = null;
        		boolean scope = true;
        		jButtonAdd.setEnabled(true);
        		jButtonDel.setEnabled(true);
        		jButtonMod.setEnabled(true);
        		jButtonSrch.setEnabled(true);
        		jButtonOk.setVisible(false);
       			jButtonCancel.setVisible(false);
        		if (!validateInput())   {
        			jSearchArea.setText("Not valid search request, please correct the input fields");
        			return;
        		}
        		jSearchArea.setText("");
        		try {
        			Vector v = ldap.search(url, checkRpcNumFilters(), attr, scope, false);
        			if (v == null || v.size() == 0) {
        				jSearchArea.setText("Nothing found");
        			}
        			else {
        				String start = "results count = " + v.size() + "\n\n";
        				jSearchArea.insert(start, 0);
        				int pos = start.length();
        				for (int i =0; i < v.size(); i++) {
                    			Vector attrs = (Vector) v.get(i) ;
                    			for(int j =0; j < attrs.size(); j++) {
        							String val = attrs.get(j).toString();
                    				String nm;
                    				if (j == 0)  {
                    					nm = "dn:  ";
                    				} else  {
                    					nm = attr[j-1] + ":  ";	
                    				}                                     
                    				if (!val.equals("")) {	
                        				jSearchArea.insert(nm + val + "\n", pos);
                        				pos += nm.length() + val.length() + 1;
                    				}
                    			}
                    			jSearchArea.insert(" \n", pos);
                    			pos +=2;
        				}
        			}
        		}
        		catch (Exception e) {
        			jSearchArea.setText("Exception occured, couldn't find anything");	
        		}

        		if (!jSearchPane.hasFocus()) {jTabbedPane.setSelectedIndex(1); }
        		if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
    			}
    		} }
    	})).start();
    }

    /**
     * Finds the next free location index for the device and facility given in the form and writes
     * it to jTextLocIndex. The base DN is built from the device and facility text fields.
     */
    public void fill_LocChooserTable_default(String server_adr) {
    	if (server_adr == null || server_adr.isEmpty()) {
    		JOptionPane.showMessageDialog(null,
                        "Plase, Set server name first!",
                        "Server name empty",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	LdapUrl url = new LdapUrl(EnsHost, 389, "device=" + jTextDev1.getText() + 
    			",facility=" + jTextFac1.getText() + ",dc=doocs,dc=de");
		String[] attr = {"location", "index"};
		boolean scope = true;
		jButtonAdd.setEnabled(true);
		jButtonDel.setEnabled(true);
		jButtonMod.setEnabled(true);
		jButtonSrch.setEnabled(true);
		jButtonOk.setVisible(false);
   		jButtonCancel.setVisible(false);
		if (!validateInput())   {
			jSearchArea.setText("Not a valid search request, please correct the input fields");
			return;
		}
		Vector v = new Vector();
		Vector n = new Vector();
		try {
			// A server location, one ending in "._SVR", is numbered among all other "._SVR"
			// entries; any other location is numbered among the entries that share its server.
			if (!jTextLoc1.getText().endsWith("._SVR")) {
				v = ldap.search(url, "server=" + server_adr, attr , scope, false);
			}
			else {
				v = ldap.search(url, "location=*._SVR" , attr , scope, false);
			}

			if ( v != null && v.size() != 0) {
				String start = "results count = " + v.size() + "\n";
				for (int i =0; i < v.size(); i++) {
		  				Vector attrs = (Vector) v.get(i) ;
	  					String val = "";
	  					for (int j = 0; j < attrs.size(); j++) {
  							val = attrs.get(j).toString();
		  					if (j == 2) {
		  						// Element 2 is the index, after the DN and the location, following
		  						// attr. A non-numeric index throws NumberFormatException, which
		  						// lands in the catch.
		  						n.add(i,(Integer.valueOf(Integer.parseInt(val))) );
		  					}
	  					}

	  			} // end of  for (int i =0; i < v.size(); i++)
	  			if (n.size() > 1) {
	  				// The descending sort puts the highest index at n.get(0); for example 3, 7, 5
	  				// becomes 7, 5, 3.
	  				Collections.sort(n, Collections.reverseOrder()); // highest index first
	  			}               // getting the highest values for the loc index.
		  		String val = n.get(0).toString();
		  		if (val.isEmpty()) {
		  			val = "0";
		  		}
		  		// A plain location gets the highest index + 1, so 7 gives 8. A server location
		  		// gets the highest + 10000, so 10000 gives 20000.
		  		if (!jTextLoc1.getText().endsWith("._SVR")) {
		  			jTextLocIndex.setText( String.valueOf(Integer.valueOf(val) + 1) );
		  		} else {
		  			jTextLocIndex.setText( String.valueOf(Integer.valueOf(val) + 10000) );
		  		}
		  		
			} else if (jTextLoc1.getText().endsWith("._SVR")) {  // no value is found for ._SVR
		  			jTextLocIndex.setText("10000" );       // the first
			}
		}
		catch (Exception e) {
   			// On failure the message goes into jTable1's first cell, not into jSearchArea.
   			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			jTable1.setValueAt("Exception occured, couldn't find anything", 0, 0);
		}

   		if ( jProgressBar1.isVisible() ) {
				jProgressBar1.setVisible(false);
		}
    }
    
    /**
     * Fills jTable1 with the device's existing locations, sorted by index, with the location in
     * column 0 and the index in column 1. It passes scope false to ldap.search, where
     * fill_LocChooserTable_default passes true.
     */
    public void fill_LocChooserTable(String server_adr) {
    	if (server_adr == null || server_adr.isEmpty()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, set server name first!",
                        "Server name empty",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	LdapUrl url = new LdapUrl(EnsHost, 389, "device=" + jTextDev1.getText() + 
    			",facility=" + jTextFac1.getText() + ",dc=doocs,dc=de");
		String[] attr = {"location", "index"};
		boolean scope = false;
		jButtonAdd.setEnabled(true);
		jButtonDel.setEnabled(true);
		jButtonMod.setEnabled(true);
		jButtonSrch.setEnabled(true);
		jButtonOk.setVisible(false);
    	jButtonCancel.setVisible(false);
  		if (!validateInput())   {
   			jSearchArea.setText("Not valid search request, please correct the input fields");
   			return;
   		}
   		DefaultTableModel dtm = (DefaultTableModel) jTable1.getModel();
    			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    	try {
    		int count = 0;
    		Vector v = null;
    		if (!jTextLoc1.getText().endsWith("._SVR")) {
    	  		v = ldap.search(url, "server=" + server_adr , attr , scope, false);
    		} else { 
    			v = ldap.search(url, "location=*._SVR" , attr , scope, false);
    		}
    		Vector n = new Vector();
    		Vector nloc = new Vector();
    		if ( v != null && v.size() != 0) {
    			String start = "results count = " + v.size() + "\n\n";
    			for (int i =0; i < v.size(); i++) {
    				Vector attrs =  (Vector) v.get(i) ;
    				String val = "";
    				// Walking each entry from its last element down to element 1 skips the DN and
    				// gives "index location"; for example [dn, "LOC", "12"] gives "12 LOC".
    				for (int j = attrs.size()- 1; j > 0; j--) {
    					if (!val.isEmpty()) {
    						val += " ";
    					}
    					// The last element is the index. With the offset, 5 becomes "10000005" and
    					// 12 becomes "10000012", so a string sort puts 5 first; as plain strings
    					// "12" would sort before "5".
    					if (j == attrs.size()-1) {
    						// offset keeps the index strings at equal length so they sort numerically
    						nloc.add(count, String.valueOf(10000000+(Integer.parseInt(attrs.get(j).toString()))) );
    					}
    					val += attrs.get(j).toString();
    				}
                n.add(count, val);                 // entry as "index location"
                count++;
    			}
    			Collections.sort(nloc);
    			// The model gets one row per entry before filling, so rows for entries that are
    			// skipped stay blank at the end.
    			dtm.setRowCount(n.size());   // making appropriate table size
    			jTable1.setModel(dtm); 
    			int k = 0;
    			for (int i = 0; i < n.size(); i++) {
    				// Removing the offset gives back the plain index that is matched against the
    				// entries.
    				String cur_ind =  String.valueOf( Integer.parseInt((nloc.get(i)).toString()) - 10000000);
    				String cur_val = "";
    				// For each sorted index, the first entry whose text before its first space
    				// equals that index is used. Two entries with the same index therefore both
    				// show that first entry.
    				for (int j = 0; j < n.size(); j++) {
    					String test = ((n.get(j)).toString().substring( 0, (n.get(j)).toString().indexOf(" ")) ); // index part of each location entry
    					if (test.equals(cur_ind)) {	
    						cur_val =  n.get(j).toString();
    						break;
    					}
    				}
    				// Entries ending with the location now in jTextLoc1 are left out, and k only
    				// advances for rows that are actually written.
    				if (!cur_val.isEmpty() && !cur_val.endsWith(jTextLoc1.getText())) {
    					jTable1.setValueAt( cur_ind, k, 1);   // to avoid pasting in loaded location
    					jTable1.setValueAt( cur_val.substring(cur_val.indexOf(' ') + 1), k, 0);
    					k++;
    				}
    			}
    		}
    		else {      // nothing found
    			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			// With no match, a plain location is refused: the user is told to create its
    			// "*._SVR" parent first and jTextLoc1 is cleared. A server location only gets a
    			// note that 10000 is the default.
    			if (!jTextLoc1.getText().endsWith("._SVR")) { 
    				jTable1.setValueAt("Nothing found, create the  parent server location first !", 0, 0);
					JOptionPane.showMessageDialog(null,
        				"Create a parent \"*._SVR\" server location first: doesn't exist yet!",
						"Server location \"*._SVR\" not found" + jTextRectype1.getText(),
						JOptionPane.ERROR_MESSAGE);
					jTextLoc1.setText("");
    			} else {
    				jTable1.setValueAt("Nothing found, setting default 10000", 0, 0);
    			}
    		}
    	}
    	catch (Exception e) {
   			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			jTable1.setValueAt("Exception occured, couldn't find anything", 0, 0);
      	}

    	if (jProgressBar1.isVisible()) {
    		jProgressBar1.setVisible(false);
    	}
 }

  public static void main(String args[]) {
  	// The arguments are, in order, the directory host, the logging location and the logging port.
  	// Missing later arguments keep their field values. With no arguments all three are reset, and
  	// PORT_LOG becomes 5554 rather than its initial 61048. A non-numeric third argument throws
  	// NumberFormatException before any window opens.
  	if (args.length != 0) {
		EnsHost  = args[0];
		System.out.println("EnsHost : " + EnsHost);
		if (args.length >= 2) {
			ENS_LOG = args[1];
			System.out.println("ENS_LOG Logger messages under: " + 
							ENS_LOG + "/ensldap/log/Logging_ens.log.0");
		}
		if (args.length >= 3) {
			PORT_LOG = Integer.parseInt(args[2]);
			System.out.println("Ens Logger server port = " +  PORT_LOG);
		}
  	} else {
   		EnsHost = "ldap-master.example";
   		ENS_LOG ="ldap-master.example";
   		PORT_LOG = 5554;
   	}

 		// The login window is created on the event dispatch thread, where Swing components belong.
 		java.awt.EventQueue.invokeLater(new Runnable() {
  			public void run() {
   				LoginFrame lf = new LoginFrame();
   				lf.runLoginFrame();
   			}
  		});

	}

/**
 * Flushes, closes and detaches every handler on EnsLogger. A SecurityException from one handler is
 * logged at SEVERE, and the loop goes on with the rest.
 */
protected static void clearLoggingHandlers() {
	Handler[] handlers = EnsLogger.getHandlers();
	for (Handler hand: handlers) {
			hand.flush();
			try {
					hand.close();
					EnsLogger.removeHandler(hand);
			} catch (SecurityException se) {
					EnsLogger.logp(Level.SEVERE, EnsGUIMain.class.getName(),
							"clearLogginHandlers()",
							"Exception removing handler", se);
			}
 	}
 }
}

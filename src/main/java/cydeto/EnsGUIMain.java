/*
 * Builds the main Swing window for a given user and prepares it to browse an LDAP directory tree.
 * The constructor stores the user, attaches a socket log handler, creates a tree model rooted at
 * the base DN with one starting child, sets up the components and icons, and then expands the root
 * and fills in the status labels. Host and DN settings, the logger and the tree-selection arrays
 * are static, so every window shares them. A separate helper starts an external newgrp command and
 * reports failure through its return code.
 */
package cydeto;
import java.awt.Component;
import java.awt.Desktop;
import java.io.IOException;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SocketHandler;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class EnsGUIMain extends javax.swing.JFrame {
    /**
     * Set only inside the constructor's try block, so it stays null if creating the socket log
     * handler throws.
     */
    public  PrevEdit lastEdit;
    private JLabel jAdrLabel;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSplitPane jMainViewPane;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JTextArea jSearchArea;
    private JTree jTree2;
    /**
     * Public static settings shared by all windows; EnsHost feeds the log formatter, both LdapUrl
     * values, the LdapClass instance and the status labels.
     */
    public static String EnsHost = "directory.example";
    public static String EnsHostOld = "enshost";
    public static String EnsDn = "dc=doocs,dc=de";
    public static String AuthDn = "dc=doocsauth,dc=de";
    /**
     * Static, so each new window overwrites the user stored by the one before.
     */
    private static String Auth_usr = "";
    EnsTreeNode destTop = null;
    DefaultTreeModel treeModel;
    LdapClass ldap;
    PlainDocument doc = new PlainDocument();
    JPanel status;
    boolean add_active = false;
    boolean mod_active = false;
    boolean del_active = false;
    boolean ens_busy = false;
    Timer timer;
    boolean progress_on=false;
    /**
     * Starts at -1, which is outside the 1 to 6 range of the SAVE_ codes below.
     */
    int SaveAction=-1;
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
    public static Logger EnsLogger;
    public static String ENS_LOG = "logs.example";
    public static int PORT_LOG = 61048;
    public String EnsLogfile;
    private DefaultTableModel model;
    private DefaultTableModel model1;
    private static EnsLogFormatter enslogTxt;
    PrevEdit copyCurrentEdit = null;
    Desktop desktop = null;
    /**
     * Static, so the multi-selection and copy selections are shared across windows.
     */
    private static TreePath[] multi_sel_paths = null;
    private static TreePath[] copy_sel_paths = null;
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
        script[0] = "/usr/bin/newgrp -1 " + grps;
        try{
            Runtime.getRuntime().exec(script);
            System.out.println("program is " + script + ", user " + grps);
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

}

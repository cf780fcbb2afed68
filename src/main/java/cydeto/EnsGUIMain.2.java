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
package cydeto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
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
import javax.swing.JPanel;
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
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Main application window. As a JFrame subclass it is itself the frame whose content pane is laid
 * out at the end of initComponents. The auxiliary windows are separate JFrame and JDialog objects
 * held in fields, each with its own content pane and layout.
 */
public class EnsGUIMain extends javax.swing.JFrame {
            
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
        jpwdTF = new JTextField();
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
        // Starts disabled; a disabled menu item fires no action event, so its handler cannot run
        // until something enables the item.
        jSaveSearchCSV.setEnabled(false);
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
        // The Server menu and both its items start disabled. A disabled JMenu cannot be opened, so
        // the items stay out of reach until the menu itself is enabled, whatever their own state.
        jMenuServer.setEnabled(false);

        jMenuConnect.setText("Connect to LDAP server");
        jMenuConnect.setEnabled(false);
        jMenuConnect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConnectActionPerformed(evt);
            }
        });
        jMenuServer.add(jMenuConnect);

        jMenuDisconnect.setText("Disconnect");
        jMenuDisconnect.setEnabled(false);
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

    private JLabel jAdrLabel;                                   // adress label : server 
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
    private JButton jButtonCancel;
    private JButton jButtonCancel2;
    private JButton jButtonCheckPort;
    private JButton jButtonConnect;
    private JButton jButtonDel;
    private JButton jButtonMod;
    private JButton jButtonOk;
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
    private JComboBox jEntryTypeBox3;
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
    private JLabel jLabel3;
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
    private JComboBox jLocBox4;
    /**
     * Starts at a fixed 600-by-310 size from setSize rather than from pack.
     */
    private JFrame jLocChooserFrame;
    private JLabel jLocStar;
    private JFrame jLogFrame;
    private JPanel jMainPanel;
    /**
     * Its divider starts from the left side's preferred width of 200 and afterwards shares resizes
     * 30 to 70 between the two sides.
     */
    private JSplitPane jMainViewPane;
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
    /**
     * Shares the status strip with jAdrLabel; the frame layout fixes that strip at 18 pixels high,
     * which bounds the bar's height.
     */
    private JProgressBar jProgressBar1;
    private JLabel jPropStar;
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
    /**
     * Read-only area shown in tab index 1 of jTabbedPane; its content changes only through code.
     */
    private JTextArea jSearchArea;
    private JScrollPane jSearchPane;
    private JLabel jServStar;
}

/*
 * A Swing window that browses directory entries held in LDAP as a tree and shows the selected
 * entry in edit fields. Selecting tree nodes runs jTree2ValueChanged. For a leaf it queries LDAP
 * for the entry's attributes and copies them into the text fields and combo boxes. For a branch it
 * fills facility, device and location from the node's path. It then calls check_background to tint
 * the fields by tree depth. Both that handler and get_Nodes_to_del save the loaded values into
 * copyCurrentEdit, so that field must be set before either runs.
 */
package cydeto;
import java.awt.Color;
import java.util.Comparator;
import java.util.Vector;
import javax.swing.JButton;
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
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class EnsGUIMain extends JFrame {
	
	/**
	 * Directory client used for every attribute lookup in this class; it must be set before a leaf
	 * is selected or a node is passed to get_Nodes_to_del.
	 */
	LdapClass ldap;
	/**
	 * Holds the values of the most recently loaded entry; it starts null and is dereferenced
	 * whenever a loaded entry has a non-empty facility.
	 */
	PrevEdit copyCurrentEdit = null;
	/**
	 * Static, so it is shared by every window instance; it is rebuilt on each selection change and
	 * stays null unless more than one node is selected.
	 */
	private static TreePath[] multi_sel_paths = null;
	private JTextField jTextAsyncZmqPort;
	private JTextField jTextChan1;
	private JTextField jTextComment;
	private JTextField jTextDev1;
	private JTextField jTextFac1;
	private JTextField jTextHost1;
	private JTextField jTextLibprog1;
	private JTextField jTextLoc1;
	private JTextField jTextLocIndex;
	private JTextField jTextProp1;
	private JTextField jTextRectype1;
	private JTextField jTextServer1;
	private JTextField jTextZmqPort;
	private JTree jTree2;
	
	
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
										case 1: jTextFac1.setText(val);
										case 2: jTextDev1.setText(val);
										case 3: jTextLoc1.setText(val);
										case 4: jTextProp1.setText(val);
										case 5: jTextServer1.setText(val);
										case 6: jTextHost1.setText(val);
										case 7: jTextLibprog1.setText(val);
										// Builds the display form of the protocol number before
										// selecting it in the protocol box, for example "3"
										// becomes "3 (EPICS)".
										case 8: if(val.equals("1")) val=val+" (DOOCS)";
											if(val.equals("2")) val=val+" (TINE)";
											if(val.equals("3")) val=val+" (EPICS)";
											if(val.equals("4")) val=val+" (TANGO)";
											jProtBox1.setSelectedItem(val);
										case 9: jSrvMskBox2.setSelectedItem(val);
										case 10: jTextChan1.setText(val);
										case 11: jTextRectype1.setText(val);
										case 12: jTextComment.setText(val);
										case 13: jTextLocIndex.setText(val);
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
					if(j==9) node.setServ(val);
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
	
	private JLabel jLabel16;
	private JButton jButton10;
	private JButton jButton11;
	private JButton jButton15;
	private JButton jButton18;
	private JButton jButton19;
	private JButton jButton20;
	private JButton jButton21;
	private JButton jButton22;
	private JButton jButton23;
	private JButton jButton24;
	private JButton jButton26;
	private JButton jButton28;
	private JButton jButton29;
	private JButton jButton8;
	private JButton jButton9;
	private JButton jButtonAdd;
	private JButton jButtonCheckPort;
	private JButton jGetListButton;
	private JMenuItem jMenuConnect;
	private JMenuItem jMenuDisconnect;
	private JMenuItem jMenuExit1;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem2;
	private JMenuItem jMenuQuickStart;
	private JMenuItem jMenuSrchProgNo;
	private JLabel jModLocName;
	private JFrame jMultiLocFrame;
	private JFrame jMultiLocFrameTest;
	private JFrame jMultiLocFrameTest1;
	private JTable jMultiLocTable;
	private JTable jMultiLocTable1;
	private JMenuItem jSaveTreeCsv;
	private JLabel jServStar;
	private JLabel jLabel6;
	private JLabel jLabel5;
	private JLabel jLabel4;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JLabel jLabel1;
	private JComboBox jLocBox4;
	private JComboBox jEntryTypeBox3;
	private JComboBox jProtBox1;
	private JScrollPane jScrollPane9;
	private JTextArea jSearchArea;
	private JScrollPane jSearchPane;
	private JFrame jLocChooserFrame;
	private JLabel jHostStar;
	private JLabel jLibnoStar;
	private JLabel jRectypStar;
	private JLabel jChanStar;
	private JLabel jPropStar;
	private JLabel jDevStar;
	private JLabel jFacStar;
	private JLabel jLabel7;
	private JLabel jLocStar;
	private JLabel jLabel8;
	private JMenuItem jSaveSearch;
	private JMenuItem jSaveSearchCSV;
	private JScrollPane jScrollPane8;
	/**
	 * Public, so code outside this class can read or replace it; it is separate from
	 * copyCurrentEdit, which the handlers above write to.
	 */
	public PrevEdit lastEdit;
	private JLabel jAdrLabel;
	private JProgressBar jProgressBar1;
	private JMenu jMenuServer;
	private JButton jButton13;
	private JButton jButtonConnect;
	private JLabel jLabel10;
	private JSpinner jSpinner1;
	private JSplitPane jMainViewPane;
	
	private JTextArea jTextArea3;
	private JButton jButton6;
	private JButton jButton7;
	private JTextArea jTextArea2;
	private JLabel jLabel15;
	private JButton jButton3;
	private JLabel jLabel9;
	private JButton jButton4;
	private JScrollPane jScrollPane7;
	private JMenuItem jSaveTreeConf;
	private JMenuItem jSaveTreeLdif;
	private JButton jButton25;
	private JButton jButton17;
	private JTextField jFieldChan1;
	private JTextField jFieldComment;
	private JTextField jFieldRectype1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane1;
	private JTextField jFieldLoc1;
	private JTextField jFieldLibprog1;
	private JTextField jFieldProt1;
	private JLabel jLabel12;
	private JTextField jFieldSrvMask1;
	private JComboBox jEpicsListBox3;
	private JTextField jFieldHost1;
	private JTextField jFieldProp1;
	private JTextField jFieldDev1;
	private JTextField jFieldFac1;
	private JLabel jLabel11;
	private JButton jButtonSrch;
	private JButton jButtonOk;
	private JButton jButtonCancel;
	private JButton jButtonCancel2;
	private JButton jButtonMod;
	private JButton jButtonDel;
	private JTextArea jTextArea1;
	private JTable jTable1;
	private JPanel jPanelEdit;
	private JPanel jPanelConnect;
	private JTabbedPane jTabbedPane;
	private JPanel jStatusPanel;
	private JLabel jFieldLocIndex;
	private JTextField jFieldAsyncZmqPort;
	private JTextField jFieldZmqPort;
	private JMenu jSaveTree;
	private JScrollPane jScrollPane6;
	private JButton jButton1;
	private JTextField jFieldServer1;
	private JButton jAutoFillBtn;
	private JButton jButton12;
	private JButton jButton16;
	private JButton jButton27;
	private JFrame jConfPreview;
	private JDialog jDistributeDialog;
	private JFileChooser jFileChooser1;
	private JFileChooser jFileChooser2;
	private JFrame jFrame1;
	private JFrame jFrameConnect;
	private JFrame jFrameSaveFiles;
	private JFrame jHelpFrame;
	private JLabel jLabelBase;
	private JLabel jLabelHost;
	private JLabel jLabelPort;
	private JLabel jLabelPwd;
	private JLabel jLabelUserDn;
	private JFrame jLastEditFrame;
	private JFrame jLogFrame;
	private JPanel jMainPanel;
	private JMenuBar jMenuBar1;
	private JMenu jMenuFile;
	private JMenu jMenuHelp;
	private JComboBox jParentLocBox;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	/**
	 * Server-mask selector; the selection handler reads its selected item as text and compares it
	 * with "4" to decide whether the ZMQ ports are editable.
	 */
	private JComboBox jSrvMskBox2;

}

/*
 * Swing window that shows a tree of EnsTreeNode entries alongside text fields for connection and
 * record details. Tree branches get their children only when first expanded, and sortTree can
 * reorder every level and then refresh the view. A checkbox turns the credential inputs on or off,
 * and facil_only checks which filter fields are filled in.
 */
package cydeto;
import java.util.Enumeration;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultTreeModel;

public class EnsGUIMain extends JFrame { 

	DefaultTreeModel treeModel;
	
	private JToolBar jToolBar1;
	private JScrollPane jTreeView;
	
	private JTree jTree2;
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JTextField jhostTF;
	private JTextField jportTF;
	private JTextField jbasednTF;
	private JTextField juserTF;
	private JTextField jpwdTF;
	private JCheckBox janonymBnd;
	private JTextArea jTextArea4;
	private JTextPane jTextPane1;
	private JLabel jLabelUserDn;
	private JLabel jLabelPwd;
	private JTextField jTextLocIndex;
	private JTextField jTextServer1;
	private JTextField jTextHost1;
	private JTextField jTextLoc1;
	private JTextField jTextFac1;
	private JTextField jTextDev1;
	private JTextField jTextChan1;
	private JTextField jTextProp1;
	private JTextField jTextRectype1;
	private JTextField jTextAsyncZmqPort;
	private JTextField jTextZmqPort;
	private JTextField jTextLibprog1;
	private JTextField jTextComment;
	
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
		
		EnsTreeNode t,tmp = (EnsTreeNode)evt.getPath().getLastPathComponent();
		t = (EnsTreeNode)tmp.getFirstChild();
		t.getURL();
		// A branch is only loaded the first time it is expanded, checked through its first child's
		// updated flag.
		if(!t.isUpdated()) expand(tmp);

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

}

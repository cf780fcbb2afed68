/*
 * Plain DefaultTreeModel built on the given root, with an extra, initially empty vector of
 * EnsTreeNode.
 */
package cydeto;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class EnsTreeModel extends DefaultTreeModel {
    Vector<EnsTreeNode> treeNode = new Vector<>();
    public EnsTreeModel (TreeNode root){
        super(root);
    }
}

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
package cydeto;
import java.awt.event.ActionEvent;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class EnsGUIMain extends JFrame {

    /**
     * Host used in every LdapUrl built in this class, always with port 389 and the same base DN;
     * it is public and static, so other code may change it.
     */
    public static String EnsHost = "directory-master.example";
    /**
     * Prefixed to every log message written by delete_entry1.
     */
    private static String Auth_usr = "";

    /**
     * Root node that jButtonConnectActionPerformed gives the connection URL and fills with
     * ldap.list.
     */
    EnsTreeNode destTop;
    /**
     * Reloaded as a whole after a delete, and per node in expand.
     */
    DefaultTreeModel treeModel;
    LdapClass ldap;
    /**
     * Cleared together with ens_busy on every path by which the delete task returns.
     */
    boolean del_active = false;
    /**
     * Checked at the start of the delete task: if it is already true, the task only reports that
     * the directory is busy and returns without touching it.
     */
    boolean ens_busy = false;

    //Java utility logger
    public static Logger EnsLogger;

    /**
     * When non-null and non-empty, delete_entry1 deletes the leaves of these paths instead of
     * reading the text fields; it is static, so all frames share it.
     */
    private static TreePath[] multi_sel_paths = null;

    /**
     * Record of the node being deleted: prepareLastEdit is called before the LDAP call,
     * emptyLastEdit and setLastEdit after it, and printoutLastEdit is appended to each log line.
     */
    public PrevEdit lastEdit;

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
        Object o = mod.getRoot();
        // Collapsing and re-expanding the root leaves only the root and its facility rows visible,
        // so row numbers map straight to child indexes.
        jTree2.collapseRow(0);
        jTree2.expandRow(0);
        if (fac != null) {
            //  The second row is the Facility Row
            fac_count = mod.getChildCount(o);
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
            // obtain an object "o2" of a type EnsTreeNode
            Object o2 = mod.getChild(o, child_index);
            // SELECT DEVICE
            TreePath dp = null;
            if (dev != null) {
                dev_count = mod.getChildCount(o2);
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
                Object o3 = mod.getChild(o2, child_index);
                TreePath lp = null;
                if (loc != null) {
                    loc_count = mod.getChildCount(o3);
                    for (int c = row; row <= c + loc_count; row++) {
                        lp = jTree2.getNextMatch(loc, row, Position.Bias.Forward);
                        // The row is taken from the returned path before the exactness test, so a
                        // non-exact hit makes the next pass start just after it.
                        row = jTree2.getRowForPath(lp);
                        if (lp != null && lp.getLastPathComponent().toString().equalsIgnoreCase(loc)) {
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
                    mod.getChild(o3, child_index);
                    TreePath pp = null;
                    if (prop != null) {
                        prop_count = mod.getChildCount(o3);
                        for (int c = row; row <= c + prop_count; row++) {
                            pp = jTree2.getNextMatch(prop, row, Position.Bias.Forward);
                            row = jTree2.getRowForPath(pp);
                            if (pp != null && pp.getLastPathComponent().toString().equalsIgnoreCase(prop)) {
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
                        if (((EnsTreeNode) multi_sel_paths[i].getLastPathComponent()).isLeaf()) // leaf nodes only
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
     * sortTree, deeper nodes use listAndSort, and reload(tmp) tells the model that the subtree
     * changed.
     */
    public void expand(EnsTreeNode tmp) {
        tmp.removeAllChildren();
        if (tmp.isRoot() || (tmp.getParent() != null && ((EnsTreeNode) tmp.getParent()).isRoot())) {
            ldap.list(tmp, tmp.getURL());
            sortTree(tmp);
        } else {
            ldap.listAndSort(tmp, tmp.getURL());
        }

        treeModel.reload(tmp);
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
     * Connects to the default host, gives the root node that URL, lists the top level under it and
     * hides the dialog.
     */
    private void jButtonConnectActionPerformed(ActionEvent evt) {
        LdapUrl URL = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        ldap.connect(URL);
        destTop.setUrl(URL);
        ldap.list(destTop, URL);
        jFrameConnect.setVisible(false);
    }

    private JComboBox jProtBox1;
    private JComboBox jSrvMskBox2;
    private JTabbedPane jTabbedPane;
    /**
     * The facility, device, location and property fields supply the names used by delete_entry1
     * and compose_dn.
     */
    private JTextField jTextFac1;
    private JTextField jTextDev1;
    private JTextField jTextLoc1;
    private JTextField jTextRectype1;
    private JTextField jTextProp1;
    private JTextField jTextLibprog1;
    private JTextField jTextHost1;
    private JTextField jTextServer1;
    private JTextField jTextChan1;
    private JTextField jTextComment;
    /**
     * Tree that findTreePosition and delete_entry1 search, expand and select.
     */
    private JTree jTree2;
    private JButton jButtonConnect;
    private JLabel jAdrLabel;
    private JFrame jFrameConnect;
    /**
     * Its focus decides whether delete_entry1 switches to tab 0.
     */
    private JScrollPane jTreeView;

}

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
package cydeto;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public class EnsGUIMain extends javax.swing.JFrame {
    /**
     * LDAP host that fill_servLocs queries on port 389; it is public and static, so changing it
     * affects every later search in every frame.
     */
    public static String EnsHost = "ldapensmaster.example";
    /**
     * Must be set before fill_servLocs runs, which dereferences it without a check; its search
     * returns a Vector of rows, each row itself a Vector of attribute values.
     */
    LdapClass ldap;

    /**
     * Static, so every EnsGUIMain instance shares it; copySubTree only reads it and prefers it
     * over the tree's single selection when it holds at least one path.
     */
    private static TreePath[] multi_sel_paths = null;
    /**
     * Static snapshot written by copySubTree; a copy made in one frame is therefore visible to all
     * others.
     */
    private static TreePath[] copy_sel_paths = null;

    private javax.swing.JButton jAutoFillBtn;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton18;
    private javax.swing.JButton jButton20;
    private javax.swing.JButton jButtonCheckPort;
    private javax.swing.JLabel jChanStar;
    private javax.swing.JLabel jDevStar;
    private javax.swing.JComboBox jEntryTypeBox3;
    private javax.swing.JComboBox jEpicsListBox3;
    private javax.swing.JLabel jFacStar;
    private javax.swing.JTextField jFieldAsyncZmqPort;
    private javax.swing.JTextField jFieldChan1;
    private javax.swing.JTextField jFieldComment;
    private javax.swing.JTextField jFieldDev1;
    private javax.swing.JTextField jFieldFac1;
    private javax.swing.JTextField jFieldHost1;
    private javax.swing.JTextField jFieldLibprog1;
    private javax.swing.JTextField jFieldLoc1;
    private javax.swing.JLabel jFieldLocIndex;
    private javax.swing.JTextField jFieldProp1;
    private javax.swing.JTextField jFieldProt1;
    private javax.swing.JTextField jFieldRectype1;
    private javax.swing.JTextField jFieldServer1;
    private javax.swing.JTextField jFieldSrvMask1;
    private javax.swing.JTextField jFieldZmqPort;
    private javax.swing.JButton jGetListButton;
    private javax.swing.JLabel jHostStar;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLibnoStar;
    private javax.swing.JComboBox jLocBox4;
    private javax.swing.JLabel jLocStar;
    private javax.swing.JPanel jPanelEdit;
    private javax.swing.JComboBox jParentLocBox;
    private javax.swing.JLabel jPropStar;
    private javax.swing.JComboBox jProtBox1;
    private javax.swing.JLabel jRectypStar;
    private javax.swing.JLabel jServStar;
    private javax.swing.JComboBox jSrvMskBox2;
    private javax.swing.JTextField jTextAsyncZmqPort;
    private javax.swing.JTextField jTextChan1;
    private javax.swing.JTextField jTextComment;
    private javax.swing.JTextField jTextDev1;
    private javax.swing.JTextField jTextFac1;
    private javax.swing.JTextField jTextHost1;
    private javax.swing.JTextField jTextLibprog1;
    private javax.swing.JTextField jTextLoc1;
    private javax.swing.JTextField jTextLocIndex;
    private javax.swing.JTextField jTextProp1;
    private javax.swing.JTextField jTextRectype1;
    private javax.swing.JTextField jTextServer1;
    private javax.swing.JTextField jTextZmqPort;
    private javax.swing.JTree jTree2;
   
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
        String filter = new String("location=*._SVR");
        // Only the location attribute is requested, so each result row holds little beyond the
        // position the loop reads below.
        String[] attr0 = { "location" };
        Vector res0 = ldap.search(url, filter, attr0, true, false);
        if (res0.isEmpty() == false) {
            // Each element of res0 is one matching entry, represented as a Vector of its values.
            for (int k = 0; k < res0.size(); k++) {
                Vector attrs = (Vector) res0.get(k);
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
     * Shows a one-item popup on a single press with the meta modifier, which Swing also reports
     * for the right mouse button.
     */
    private void jTree2MousePressed(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1 && (evt.isMetaDown() == true)) {
            // The press point is saved as a final local so that the menu action, which runs later,
            // sorts the node under the pointer at press time and not the current selection.
            final Point lp = evt.getPoint();
            JPopupMenu popup = new JPopupMenu();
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

}

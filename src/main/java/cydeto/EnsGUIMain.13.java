/*
 * Main window of a Swing tool that edits a tree of directory entries kept in LDAP. The tree has
 * facility, device, location and property levels, and each entry carries server data such as host,
 * server name, program number, server mask and protocol. Copied tree paths can be pasted under a
 * target node. Their server fields come either from the edit form or from an LDAP lookup, and the
 * lookup case is stored as the last edit, which can be shown and put back. Other handlers clear
 * the edit form, build a server name, pick a location index from a chooser table, open help and
 * log pages, and write a host's config file in a background thread.
 */
package cydeto;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * JFrame whose fields hold the widgets that the handlers below read and write; every handler uses
 * these fields directly.
 */
public class EnsGUIMain extends JFrame{
    
    /**
     * LDAP host queried when a paste looks up server attributes; it is static, so all instances
     * share one value.
     */
    public static String EnsHost = "ldap-master.example";
    /**
     * Host whose config file the distribute action writes; it is replaced by the host text field
     * whenever the two differ, and being static it persists across instances.
     */
    static public String EnsHostOld = "enshost";
    LdapClass ldap;
    /**
     * ens_busy rejects a second paste while one is running, and paste_active marks a paste in
     * progress. Every return after the busy check resets both to false.
     */
    boolean ens_busy = false, paste_active = false;
    /**
     * Host of the web page that shows the log file.
     */
    public static String ENS_LOG = "ens-log.example";
    /**
     * Record of the most recent edit. A paste that goes through the LDAP lookup clears it and
     * stores the pasted node with the action "Paste", and the last-edit window prints its fields.
     */
    public PrevEdit lastEdit;
    /**
     * Tree paths held for copying; pasteSubTree reads them and pastes them in array order. Being
     * static, one copy buffer is shared by all instances of this window.
     */
    private static TreePath[] copy_sel_paths = null;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonMod;
    private javax.swing.JButton jButtonSrch;
    private javax.swing.JFrame jConfPreview;
    private javax.swing.JDialog jDistributeDialog;
    private javax.swing.JComboBox jEntryTypeBox3;
    private javax.swing.JComboBox jEpicsListBox3;
    private javax.swing.JFrame jHelpFrame;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JFrame jLastEditFrame;
    private javax.swing.JComboBox jLocBox4;
    private javax.swing.JFrame jLocChooserFrame;
    private javax.swing.JFrame jLogFrame;
    private javax.swing.JSplitPane jMainViewPane;
    private javax.swing.JLabel jModLocName;
    private javax.swing.JPanel jPanelEdit;
    private javax.swing.JComboBox jParentLocBox;
    private javax.swing.JComboBox jProtBox1;
    private javax.swing.JComboBox jSrvMskBox2;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextArea jTextArea3;
    private javax.swing.JTextField jTextAsyncZmqPort;
    private javax.swing.JTextField jTextChan1;
    private javax.swing.JTextField jTextComment;
    private javax.swing.JTextField jTextDev1;
    private javax.swing.JTextField jTextFac1;
    private javax.swing.JTextField jTextField1;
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
        // showConfirmDialog returns 0 for OK, 2 for Cancel and -1 when the dialog is closed, so
        // only OK continues.
        if (res != 0) { // "0" corresponds to "OK"
            ens_busy = false;
            paste_active = false;
            return;
        }

        // Target depth counted with the root. For example, the device node root/F/D gives 3, so a
        // copied location root/F/D2/L with count 4 is exactly one level deeper and gets pasted.
        int count_path = (t.getPathCount());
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
                    Object ob = (cur.getLastPathComponent());
                    if (!(t.getLastPathComponent().toString().endsWith("._SVR"))) {
                        new_path = t.pathByAddingChild(ob);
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
        
}

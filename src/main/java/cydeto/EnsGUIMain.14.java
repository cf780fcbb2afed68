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
package cydeto;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;

public class EnsGUIMain extends JFrame {

    /**
     * Host for every LdapUrl built here, always on port 389; it is public and static, so all
     * frames in the process share it.
     */
    public static String EnsHost = "ldapensmaster.institute.example";
    /**
     * Host name that is put into the distribute dialog's text field each time that dialog opens.
     */
    public static String EnsHostOld = "enshost";
    /**
     * Base DN for searches started from the search area; the parent-location lookup writes the
     * same suffix as a literal, so changing the base means changing both.
     */
    public static String EnsDn = "dc=doocs,dc=de";
    /**
     * Prefix of the comment stamp; while it stays empty the stamp begins with ",  " followed by
     * the time.
     */
    private static String Auth_usr = "";
    /**
     * Shared directory connection, used both on the event thread and on the search-area worker
     * thread, and disconnected when the window closes.
     */
    LdapClass ldap;
    /**
     * Pending save action code, where -1 means none pending; the CSV-save handler claims it by
     * setting 6.
     */
    int SaveAction = -1;

    /**
     * Backs jMultiLocTable; column 0 of each row holds one location name, and empty rows are
     * padding.
     */
    private DefaultTableModel model;
    /**
     * Backs jMultiLocTable1, read the same way as model when its frame is confirmed.
     */
    private DefaultTableModel model1;
    
    /**
     * Snapshot of the form after an entry is loaded from the search area; it must be non-null
     * before such a load, because that load calls emptyLastEdit on it.
     */
    PrevEdit copyCurrentEdit = null;

    private JDialog jDistributeDialog;
    private JComboBox jEntryTypeBox3;
    private JFrame jFrameSaveFiles;
    private JLabel jLabel16;
    private JLabel jLabel8;
    private JComboBox jLocBox4;
    private JFrame jMultiLocFrame;
    private JFrame jMultiLocFrameTest;
    private JFrame jMultiLocFrameTest1;
    private JTable jMultiLocTable;
    private JTable jMultiLocTable1;
    private JComboBox jParentLocBox;
    private JProgressBar jProgressBar1;
    private JComboBox jProtBox1;
    private JTextArea jSearchArea;
    private JSpinner jSpinner1;
    private JComboBox jSrvMskBox2;
    private JTabbedPane jTabbedPane;
    private JTextArea jTextArea4;
    private JTextField jTextAsyncZmqPort;
    private JTextField jTextChan1;
    private JTextField jTextComment;
    private JTextField jTextDev1;
    private JTextField jTextFac1;
    private JTextField jTextField1;
    private JTextField jTextHost1;
    private JTextField jTextLibprog1;
    private JTextField jTextLoc1;
    private JTextField jTextLocIndex;
    private JTextField jTextProp1;
    private JTextField jTextRectype1;
    private JTextField jTextServer1;
    private JTextField jTextZmqPort;
    private JTree jTree2;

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

        // Code 6 is set only when nothing is pending; an action that is already pending is kept,
        // and the click is only logged.
        if (SaveAction == -1) {
            SaveAction = 6;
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
            int t = jSearchArea.getCaretPosition();
            int lineNum = jSearchArea.getLineOfOffset(t);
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
                if ((found_at != -1) || (found_at != 0)) {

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

    
}

/*
 * Holds part of a Swing editor window whose behaviour lives in event handlers for its combo boxes,
 * buttons and file chooser. The protocol combo calls check_protocol, which shows, hides, clears
 * and preselects the edit panel's fields for each protocol and server-mask pair. The entry-type
 * handler preselects protocol and mask for "alias" entries before running its own checks. The
 * record-type button queries an LDAP server and fills a combo box with the names it finds. Four
 * save buttons open one shared save frame and record the wanted save in SaveAction, which only
 * takes a new code while it holds -1.
 */
package cydeto;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Vector;
import javax.swing.JOptionPane;

/**
 * Every handler dereferences the component fields declared at the end without null checks, so
 * those components must be built before any event arrives.
 */
public class EnsGUIMain extends javax.swing.JFrame {

    /**
     * Code of the save requested through jFrameSaveFiles: 1 from the LDIF-tree handler, 2 from
     * Conf, 3 from CSV, 4 from search, and -1 for none pending. The handlers only set it from -1,
     * so a second request while one is pending leaves the first code in place.
     */
    int SaveAction = -1;

    /**
     * Opens the save frame at its preferred size and claims SaveAction with code 4 when nothing is
     * pending; otherwise it only prints to standard output instead of showing a dialog. The frame
     * is shown before the check, so it opens in both cases.
     */
    private void jSaveSearchActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = 4;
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
        File f1 = jFileChooser2.getSelectedFile();
        if (f1.exists()) {
            try {
                // The "rw" mode gives a writable channel, which FileChannel.lock needs for its
                // exclusive lock.
                FileChannel channel = new RandomAccessFile(f1, "rw").getChannel();
                // lock() blocks until this process can lock the whole file.
                FileLock lock = channel.lock();
                try
                {
                    lock = channel.tryLock();
                }
                catch (OverlappingFileLockException e) {
                    // Shown when tryLock reports an overlapping lock held in this JVM; execution
                    // then goes on to the release below.
                    JOptionPane.showMessageDialog(null, f1.getName()+" already locked!", "Can't lock the file", JOptionPane.ERROR_MESSAGE);
                }
                // Releases the lock held in lock before the channel is closed.
                lock.release();
                 channel.close();

            // The stream is created only after the lock is released and the channel closed.
            new FileInputStream(f1);

            } catch (Exception e) {
                // Any exception from opening, locking or creating the stream lands here and is
                // reported with the same "doesn't exist" text as a missing file.
                JOptionPane.showMessageDialog(null, f1.getName()+" doesn't exist!", "Could not open the file", JOptionPane.ERROR_MESSAGE);
            }
        } else {
          JOptionPane.showMessageDialog(null, f1.getName()+" doesn't exist!", "Could not open the file", JOptionPane.ERROR_MESSAGE);
          }

    }

    /**
     * Works like the search handler but claims code 3, and a busy SaveAction is reported in a
     * dialog.
     */
    private void jSaveTreeCsvActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = 3;
        else JOptionPane.showMessageDialog(null, "SaveTreeCSV couldn't perform ", "SaveTreeCSV", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Works like the search handler but claims code 2, and a busy SaveAction is reported in a
     * dialog.
     */
    private void jSaveTreeConfActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = 2;
        else JOptionPane.showMessageDialog(null, "SaveTreeConf couldn't perform ", "SaveTreeConf", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Works like the search handler but claims code 1, and a busy SaveAction is reported in a
     * dialog.
     */
    private void jSaveTreeLdifActionPerformed(java.awt.event.ActionEvent evt) {
        jFrameSaveFiles.setSize(jFrameSaveFiles.getPreferredSize());
        jFrameSaveFiles.setVisible(true);
        if (SaveAction == -1)
            SaveAction = 1;
        else JOptionPane.showMessageDialog(null, "SaveTreeLdif couldn't perform ", "SaveTreeLdif", JOptionPane.ERROR_MESSAGE);
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jAutoFillBtn;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton15;
    private javax.swing.JButton jButton18;
    private javax.swing.JButton jButton20;
    private javax.swing.JButton jButtonCheckPort;
    private javax.swing.JLabel jChanStar;
    private javax.swing.JLabel jDevStar;
    /**
     * The selected text "alias" turns on the alias handling in jEntryTypeBox3ActionPerformed and
     * check_protocol.
     */
    private javax.swing.JComboBox jEntryTypeBox3;
    /**
     * Filled only by jGetListButtonActionPerformed, and emptied by check_protocol whenever a
     * protocol branch resets the record type.
     */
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
    /**
     * Declared as a JLabel, unlike the JTextField fields around it; check_protocol only toggles
     * its visibility.
     */
    private javax.swing.JLabel jFieldLocIndex;
    private javax.swing.JTextField jFieldProp1;
    private javax.swing.JTextField jFieldProt1;
    private javax.swing.JTextField jFieldRectype1;
    private javax.swing.JTextField jFieldServer1;
    private javax.swing.JTextField jFieldSrvMask1;
    private javax.swing.JTextField jFieldZmqPort;
    private javax.swing.JFileChooser jFileChooser2;
    /**
     * Shared by all four save handlers, each of which sizes it to its preferred size before
     * showing it.
     */
    private javax.swing.JFrame jFrameSaveFiles;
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
    /**
     * The first character of its selected item's text picks the check_protocol branch.
     */
    private javax.swing.JComboBox jProtBox1;
    private javax.swing.JLabel jRectypStar;
    private javax.swing.JLabel jServStar;
    /**
     * Read by its item text ("1", "2", "4", "8") and set both by index and by text in the handlers
     * above.
     */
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
}

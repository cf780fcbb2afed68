/*
 * Validates an entry form in a Swing frame, writes the result to an LDAP server through the ldap
 * client, and then reselects the edited node in the tree. modify_entry queues a Runnable on the
 * event thread. That Runnable trims the text fields, checks them in a fixed order (server mask,
 * facility, device, location, property, server name, index, host, program number, ports, protocol)
 * and builds an EnsTreeNode from them. It then compares those names with the previously chosen
 * entry, taken from the Search tab's selected dn text or from the tree selection, to decide
 * between replace, create and in-place modify. The shared fields ens_busy and mod_active gate and
 * mark a run, and lastEdit and copyCurrentEdit supply the old and new text logged to EnsLogger.
 */
package cydeto;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Frame holding the form widgets, the LDAP client and the edit-tracking state used by
 * modify_entry; the annotation silences the missing serialVersionUID warning that a Serializable
 * JFrame subclass would otherwise raise.
 */
@SuppressWarnings("serial")
public class EnsGUIMain extends JFrame {

    /**
     * Host put into every LdapUrl that modify_entry builds, together with the standard LDAP port
     * 389 and a fixed base DN; it is static and mutable, so a new value only affects URLs built
     * after the change.
     */
    public static String EnsHost="ldapensmaster.example";
    /**
     * Prefix of every log line written by modify_entry; while it stays empty, those lines start
     * with the colon.
     */
    private static String Auth_usr="";
    //===============================================
    DefaultTreeModel treeModel;
    //===============================================
    LdapClass ldap;
    /**
     * modify_entry never sets this flag true; it clears it only when the user cancels the
     * server-name correction.
     */
    boolean add_active=false;
    /**
     * modify_entry never sets this flag true; it clears it together with ens_busy at the end of a
     * run and at nearly every early return.
     */
    boolean mod_active=false;
    /**
     * Re-entry guard for the queued run. Modal JOptionPane dialogs keep dispatching events, so a
     * second queued run can start while the first waits on a dialog; this flag makes that second
     * run back out. Once it is set, each later return path resets it.
     */
    boolean ens_busy=false;
    /**
     * Logger for added, deleted and modified entries; it must be non-null by the time a run
     * reaches the write step, because info is called on it there.
     */
    public static Logger EnsLogger;
    /**
     * Supplies the "Old entry" text through printoutLastEdit at the end of a run, so it must be
     * set before a run gets that far.
     */
    PrevEdit copyCurrentEdit = null;
    /**
     * Emptied and then refilled with the new node and the tag "Modify" after the write; its
     * printout becomes the "New entry" text in the log.
     */
    public PrevEdit lastEdit;

    /**
     * Returns true as soon as the work is queued, so the result says nothing about whether the
     * entry was written. Validation errors, the replace/create choice and the LDAP outcome are
     * reported only through dialogs and the log, inside the queued Runnable.
     */
    private boolean modify_entry(final ActionEvent evt) {
        // invokeLater runs the body on the event dispatch thread after pending events, which is
        // where the Swing widgets below may be read and changed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                    // Set when a location-level entry has index choices in jLocBox4 or names a
                    // server location; it triggers modEntrySubSeq before the entry is written.
                    boolean make_subseqEntries = false;
                    // Set for locations ending in ._SVR; after a successful in-place modify, it
                    // makes modSubEntryAttrs push the change down to the sub-entries.
                    boolean mod_subEntriesAttrs=false;
                    // replace_entry and create_entry are set from the Yes/No answer of the rename
                    // dialog; when neither is set, the entry is modified in place.
                    boolean replace_entry = false;
                    boolean create_entry = false;
                    // Receives the old facility, device, location and property when a rename is
                    // confirmed; in replace mode its DN is deleted after the new entry is added.
                    // Its URL matches that of node.
                    EnsTreeNode node2delete = new EnsTreeNode();
                    node2delete.setUrl(new LdapUrl(EnsHost,389,"dc=doocs,dc=de"));

                    // Checked before the flag is set, so this refusal returns without touching
                    // ens_busy.
                    if ( ens_busy ) {
                        mod_active = false;
                        JOptionPane.showMessageDialog(null, "Ens is busy, try modifying later","Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    ens_busy = true;
                    // The entry being built; each validated field below is copied into it, and its
                    // URL decides where ldap writes.
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost,389,"dc=doocs,dc=de"));
                    String fac = null;
                    String dev = null;
                    String loc = null;
                    String prop= null;
                    // len records how deep the form names go and, at the end, limits how far the
                    // tree reselection descends.
                    int len=0; //2 -> facility
                    //3 -> facility+device
                    //4 -> facility+device+location
                    //5 -> facility+device+location+property
                    int mask=0;
                    // mask holds the chosen server mask and is raised to at least 1, 2, 4 or 8 as
                    // facility, device, location and property are filled; mask_set records that it
                    // holds a usable value.
                    boolean mask_set = false;

                    String s;
                    // complete_serv records that the server field was filled from the facility
                    // name.
                    boolean complete_serv=false;
                    TreePath dn2delete = null;

                    //set variables, create node with fields
                    s=jTextFac1.getText();
                    // Each field that contains a space is rewritten with its trimmed text, so
                    // every later getText call reads the trimmed value. A value with only inner
                    // spaces is written back unchanged.
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextFac1.setText(s.trim());
                        }
                    }
                    s=jTextDev1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextDev1.setText(s.trim());
                        }
                    }
                    s=jTextLoc1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextLoc1.setText(s.trim());
                        }
                    }
                    s=jTextProp1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextProp1.setText(s.trim());
                        }
                    }
                    // Trimming the server, program-number and port fields here keeps the
                    // Long.parseLong calls below from rejecting input such as " 5555 ".
                    s=jTextServer1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextServer1.setText(s.trim());
                        }
                    }
                    s=jTextLibprog1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextLibprog1.setText(s.trim());
                        }
                    }
                    s=jTextZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextZmqPort.setText(s.trim());
                        }
                    }
                    s=jTextAsyncZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextAsyncZmqPort.setText(s.trim());
                        }
                    }
                    s=jTextHost1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextHost1.setText(s.trim());
                        }
                    }
                    s=jTextChan1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextChan1.setText(s.trim());
                        }
                    }
                    s=jTextRectype1.getText();
                    if ( !s.isEmpty() ) {
                        if ( s.contains(" ") ) {
                            jTextRectype1.setText(s.trim());
                        }
                    }

                    // A non-empty mask string is stored on node as it stands and must parse as an
                    // int; a non-numeric choice aborts the run. An empty mask is allowed only
                    // while host, server and program number are all empty.
                    s=jSrvMskBox2.getSelectedItem().toString();
                    if ( !s.equals("") ) {
                        node.setServMask(s);
                        try {
                            mask = Integer.parseInt(s);
                            mask_set = true;
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null, "Server mask not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    } else {
                        if ( !jTextHost1.getText().isEmpty() ||
                                !jTextServer1.getText().isEmpty() ||
                                !jTextLibprog1.getText().isEmpty() ) {
                            JOptionPane.showMessageDialog(null, "Server mask not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    }

                    // Facility is required, and text beginning with "Set Facility" counts as
                    // unset. A nonzero parsed mask is kept; otherwise mask becomes 1. For example,
                    // a chosen "4" stays 4, and an empty choice becomes 1. An empty server field
                    // is filled with the facility name.
                    s=jTextFac1.getText();
                    if ( !s.equals("") && !s.startsWith("Set Facility") ) {
                        node.setFacil(s);
                        fac=s;
                        len=2;
                        if ( (mask!=0) && mask_set ) ;
                        else mask=1;
                        mask_set = true;
                        if ( jTextServer1.getText().equals("") ) {
                            jTextServer1.setText(s);
                            complete_serv=true;
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Please, set the facility name!", "Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }
                    // Device is required and raises mask to at least 2. Location is optional, but
                    // a mask of 4 or more without a location aborts the run. For example, facility
                    // "F", device "D", empty location and no mask give mask 2 and len 3.
                    s=jTextDev1.getText();
                    if ( !s.equals("") && !s.startsWith("Set Device")) {
                        node.setDev(s);
                        dev=s;
                        len=3;
                        if ( mask >=2 ) ;
                        else mask=2;
                        boolean loc_set=false;
                        s=jTextLoc1.getText();
                        if ( !s.equals("") ) {
                            node.setLoc(s);
                            loc = s;
                            len=4;
                            loc_set=true;
                            if ( mask >= 4 )  ;
                            else mask=4;
                            //server location: the attributes of its sub-entries get updated too
                            if (s.endsWith("._SVR")){
                                mod_subEntriesAttrs=true;
                            }
                        } else {
                            if ( mask >= 4 ) {
                                JOptionPane.showMessageDialog(null, "Please, set the device name!", "Modify entry",
                                        JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        }
                        // Property counts only when a location was also given; it sets len to 5
                        // and raises mask to at least 8.
                        s=jTextProp1.getText();
                        if ( !s.equals("") && loc_set ) {
                            node.setProp(s);
                            len=5;
                            prop = s;
                            if ( mask >= 8 )  ;
                            else mask=8;
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Please, set the device name!", "Modify entry",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }

                    // The facility step fills an empty server field, so s is never empty here.
                    // With mask 2 the server must equal facility/device, compared ignoring case.
                    // For example, facility "F", device "D" and an auto-filled server "F" give a
                    // mismatch with "F/D", and the user is asked to correct it. OK, or closing the
                    // dialog (which returns CLOSED_OPTION and falls to default), stores "F/D" on
                    // node; Cancel aborts.
                    s=jTextServer1.getText();
                    if ( !s.equals("") ) {
                        if ( mask == 2 ) { //double check server-tree correspondence
                            String message = null;
                            String test_str = jTextFac1.getText()+"/"+jTextDev1.getText();
                            if ( !s.equalsIgnoreCase(test_str) ) { //server field not equal facility/device
                                message = "Server field not matching the facility and device names.\nCorrect it to "+jTextFac1.getText()+"/"+jTextDev1.getText()+" ?";
                                int ret = JOptionPane.showConfirmDialog(null,message,"Modify entry",JOptionPane.OK_CANCEL_OPTION);
                                switch (ret) {
                                    case JOptionPane.CANCEL_OPTION:
                                        ens_busy=false;
                                        add_active=false;
                                        JOptionPane.showMessageDialog(null, "Didn't modify the entry, please edit the fields and try again!","Modify entry",
                                                JOptionPane.ERROR_MESSAGE);
                                        return;
                                    default:
                                        s=jTextFac1.getText()+"/"+jTextDev1.getText();
                                        break;
                                }
                            }

                        }
                        node.setServ(s);
                    }
                    else {
                        if ( mask_set ) {
                            if ( mask == 1 ) { //derive the server name from the tree names
                                jTextServer1.setText(jTextFac1.getText());
                            } else if ( mask == 2 ) {
                                jTextServer1.setText(jTextFac1.getText()+"/"+jTextDev1.getText());
                            } else if ( mask == 4 ) {
                                JOptionPane.showMessageDialog(null, "Please, set the location name!", "Modify entry",
                                        JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            } else if ( mask == 8) {
                                jTextServer1.setText(jTextFac1.getText()+"/"+jTextDev1.getText()+"/"+jTextLoc1.getText()+"/"+jTextProp1.getText());
                            }
                        }
                    }

                    // Only an exact mask of 4 handles the location index. An empty index field is
                    // filled by fill_LocChooserTable_default from the server name and then read
                    // back. Index choices in jLocBox4, or a ._SVR location, mark the sub-entries
                    // for updating.
                    s=jTextLocIndex.getText();
                    if ( mask == 4 ) {
                        if ( !s.equals("") ) {
                            node.setIndex(s);
                        }
                        else {
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        if ( jLocBox4.getItemCount() != 0 ||
                                jTextLoc1.getText().contains("._SVR") ) make_subseqEntries = true;

                    }

                    // Host is required unless the protocol choice is empty or starts with "2".
                    s=jTextHost1.getText();
                    if ( !s.equals("") ) {
                        node.setHost(s);
                    } else {
                        if ( !jProtBox1.getSelectedItem().toString().startsWith("2") &&
                                ! jProtBox1.getSelectedItem().toString().isEmpty() ) {
                            JOptionPane.showMessageDialog(null, "Please, set the hostname!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }

                    }

                    // A program number must parse as a long between 610489121 and 2000000000
                    // inclusive, or the run aborts. An empty value aborts only when the protocol
                    // starts with "1".
                    s=jTextLibprog1.getText();
                    if ( !s.equals("") ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i >= 610489121L && i <= 2000000000L ) ;
                            else {
                                JOptionPane.showMessageDialog(null,s+" :  Not a valid number !! Please, correct !"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+" :  Not a valid number !! Please, correct !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setLibprog(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1") ) {
                            JOptionPane.showMessageDialog(null, "Please, set the program number!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                    }

                    // Accepts 0 or a port from 1024 to 65535. For example, 80 and 70000 are
                    // rejected and 0 is kept. An empty field stores the empty string on node only
                    // for protocol "1" with a ._SVR location; otherwise the port is left unset.
                    s=jTextZmqPort.getText();
                    if ( !s.isEmpty() ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i<0 || (i>0 && i<1024) || i>65535 ) {
                                JOptionPane.showMessageDialog(null,s+
                                        " :  Not a valid zmq port number !!"+
                                                " Please, enter 0 (zmq sync off) or select a number in the range of 1024 to 65535!"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+
                                    " :  Not a valid number !!"+
                                    " Please, enter 0 (zmq sync off) or select a number in the range of 1024 to 65535 !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setZmqPort(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1")
                                &&
                                !jTextLoc1.getText().isEmpty() &&
                                jTextLoc1.getText().endsWith("._SVR") ) {
                            node.setZmqPort(s);
                        }
                    }

                    // Same range rule as the sync port. An empty field likewise stores the empty
                    // string only for protocol "1" on a ._SVR location.
                    s=jTextAsyncZmqPort.getText();
                    if ( !s.equals("") ) {
                        try {
                            long i = Long.parseLong(s);
                            if ( i<0 || (i>0 && i<1024) || i>65535 ) {
                                JOptionPane.showMessageDialog(null,s+
                                        " :  Not a valid zmq port number !!"+
                                                " Please, enter 0 (zmq async off) or select a number in a range of 1024 to 65535 !"
                                        ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                mod_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,s+
                                    " :  Not a valid number !!"+
                                    " Please, enter 0 (zmq async off) or select a number in a range of 1024 to 65535 !"
                                    ,"Modify entry",JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setAsyncZmqPort(s);
                    } else {
                        if ( jProtBox1.getSelectedItem().toString().startsWith("1")
                                &&
                                !jTextLoc1.getText().isEmpty() &&
                                jTextLoc1.getText().endsWith("._SVR") ) {
                            node.setAsyncZmqPort(s);
                        }
                    }

                    // Only the first character of the protocol choice is kept and must parse as an
                    // int; for example, "1 something" becomes "1". The device step has already
                    // raised mask to at least 2, so an empty protocol always aborts.
                    s=jProtBox1.getSelectedItem().toString();
                    if ( !s.isEmpty() ) {
                        try {
                            if (s.length()>1) {
                                s=s.substring(0,1);
                            }
                            Integer.parseInt(s);
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null, "Not a valid number !", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }
                        node.setProt(s);
                    } else {
                        if ( mask >= 1 ) {
                            JOptionPane.showMessageDialog(null, "Protocol not set, please select one!", "Modify entry",
                                    JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            mod_active = false;
                            return;
                        }

                    }

                    // Record type, channel and comment are copied unchecked, even when empty.
                    s=jTextRectype1.getText();
                    node.setRectype(s);

                    s=jTextChan1.getText();
                    node.setChan(s);

                    s=jTextComment.getText();
                    node.setComment(s);
         //=================determine if the old entry must be replaced or a new one created
                    boolean isAlias = false;
                    // The alias flag is passed to addEntry and modEntry when the entry type box
                    // reads "alias".
                    if ( jEntryTypeBox3.getSelectedItem().toString().equals("alias") ) {
                        isAlias = true;
                    }
                    // level stays -1 until a tree path is known, and it is shown in the exception
                    // dialog if the decision step fails.
                    int level = -1;
                    try {
                        // On the Search tab, the old names come from selected text that starts
                        // with "dn:". substring(4) drops "dn:" and the following character. The
                        // tokenizer splits on both commas and spaces, so "dn: property=P,
                        // location=L, device=D, facility=F, dc=x" yields p=P, l=L, d=D and f=F.
                        if (jTabbedPane.getSelectedIndex()==1) { //get entry from Search tab
                            String dn="";
                            String f=null;
                            String d=null;
                            String l=null;
                            String p=null;
                            if ( jSearchArea.getSelectedText()!=null &&
                                    jSearchArea.getSelectedText().startsWith("dn:") ) {
                                dn=jSearchArea.getSelectedText().substring(4).trim();
                                if (dn.endsWith("\n")) {
                                    dn=dn.substring(0, dn.lastIndexOf("\n"));
                                }
                                StringTokenizer stt = new StringTokenizer(dn,", ");
                                EnsTreeNode tnode = new EnsTreeNode();
                                while ( stt.hasMoreTokens() ) {
                                    String test = stt.nextToken();
                                    if ( test.startsWith("property=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        p=test;
                                        tnode.setProp(p);
                                    }
                                    if ( test.startsWith("location=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        l=test;
                                        tnode.setLoc(l);
                                    }
                                    if ( test.startsWith("device=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        d=test;
                                        tnode.setDev(d);
                                    }
                                    if ( test.startsWith("facility=") ) {
                                        test = test.substring(test.indexOf("=")+1);
                                        f=test;
                                        tnode.setFacil(f);
                                    }

                                }
                            }
                            else {
                                // Without a selected dn, the old names are the new ones, so no
                                // rename is detected and the entry is modified in place.
                                f=fac;
                                d=dev;
                                l=loc;
                                p=prop;
                            }
                            // A result of -1 or 0 is treated as not found, and the entry is then
                            // modified in place.
                            int found_at=findTreePosition(f,d,l,p);
                            if ( found_at == -1 || found_at == 0 ) ; //tree was not found
                            else {
                                // The path count includes the root, so a facility sits at level 2,
                                // a device at 3, a location at 4 and a property at 5.
                                TreePath tp = jTree2.getPathForRow(found_at);
                                EnsTreeNode tn = (EnsTreeNode)tp.getLastPathComponent();
                                level = tp.getPathCount();
                                int res = -1;
                                // Only a leaf may be renamed, and only its deepest name may
                                // differ; any changed parent gives CANCEL. Yes means replace and
                                // No means create. Closing the dialog returns CLOSED_OPTION, which
                                // matches none of the three checks below, so the entry is then
                                // modified in place.
                                if ( tn.isLeaf() ) {
                                    if ( level==5 && !p.equals(prop)) {//property has changed
                                        if ( l.equals(loc) && //its parents must be equal
                                                d.equals(dev) &&
                                                f.equals(fac) ) {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace selected entry (Press \"YES\")?  Create new entry(Press \"NO\")",
                                                    "Property has changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=l;
                                            node2delete.property=p;
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res = JOptionPane.CANCEL_OPTION;
                                        }
                                    }
                                    if ( level == 4 && !l.equals(loc)) {//location changed
                                        if ( d.equals(dev) && //its parents must be equal
                                                f.equals(fac) ) {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace the selected entry(Press \"YES\")?   Create new entry(Press \"NO\") ",
                                                    "Location name changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=l;
                                            node2delete.property=null;
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res = JOptionPane.CANCEL_OPTION;
                                        }
                                    }
                                    if ( level == 3 && !d.equals(dev) ) { //device changed
                                        if ( !f.equals(fac)) { //its parent must be equal
                                            JOptionPane.showMessageDialog(null,"Modification of parent entries is not allowed, only leaf nodes!",
                                                    "Modification not allowed",
                                                    JOptionPane.ERROR_MESSAGE);
                                            res=JOptionPane.CANCEL_OPTION;
                                        }
                                        else {
                                            res = JOptionPane.showConfirmDialog(null,
                                                    "Replace the selected entry? Answering NO will add a new entry",
                                                    "Device has changed",
                                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
                                            node2delete.facility=f;
                                            node2delete.device=d;
                                            node2delete.location=null;
                                            node2delete.property=null;
                                        }
                                    }
                                    if ( level == 2 && !f.equals(fac)) {//facility changed
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected entry? Answering NO will add a new entry",
                                                "Facility has changed",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility=f;
                                        node2delete.device=null;
                                        node2delete.location=null;
                                        node2delete.property=null;
                                    }
                                    // YES replaces (add the new entry, then delete the old), NO
                                    // adds the new entry beside the old one, and CANCEL aborts
                                    // with both flags reset.
                                    if ( res == JOptionPane.YES_OPTION ) {
                                        System.out.println("Replace");
                                        create_entry = false;
                                        replace_entry = true;
                                    }
                                    if ( res == JOptionPane.NO_OPTION ) {
                                        System.out.println("Create new");
                                        create_entry = true;
                                        replace_entry = false;
                                    }
                                    if ( res == JOptionPane.CANCEL_OPTION ) {
                                        System.out.println("Cancel");
                                        ens_busy = false;
                                        mod_active = false;
                                        create_entry = false;
                                        replace_entry = false;
                                        return;
                                    }
                                }
                            }
                        }
                        //==============================
                        if ( jTabbedPane.getSelectedIndex()==0 ) {
                            level = jTree2.getSelectionPath().getPathCount();
                            //get selected tree node
                            EnsTreeNode tnode = (EnsTreeNode) jTree2.getLastSelectedPathComponent();
                            // A non-leaf selection never opens a dialog, so res stays -1 and the
                            // entry is modified in place.
                            if (tnode.isLeaf()) { // only leaf nodes
                                int res = -1;
                                if (level == 5 &&
                                        !jTree2.getSelectionPath().getLastPathComponent().toString().equals(prop)) {
                                    if (jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(loc) && //its parents must be equal
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(dev) &&
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(fac)) {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)? ",
                                                "Property has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.location = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.property = jTree2.getSelectionPath().getLastPathComponent().toString();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Modification of parent entries is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    }
                                }
                                // Unlike the Search-tab branch, this branch also copies the
                                // current index field into node2delete.
                                if ((level == 4 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(loc))) {//location changed
                                    if (jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(dev) && //its parents must be equal
                                            jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString().equals(fac)) {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)?",
                                                "Location has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.location = jTree2.getSelectionPath().getLastPathComponent().toString();
                                        node2delete.property = null;
                                        node2delete.index = jTextLocIndex.getText();
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Modification of parent nodes is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    }

                                }
                                if (level == 3 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(dev)) { //device changed
                                    if (!jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString().equals(fac)) { //its parent must be equal
                                        JOptionPane.showMessageDialog(null, "Modification of parent entries is not allowed, only leaf nodes!",
                                                "Modification not allowed",
                                                JOptionPane.ERROR_MESSAGE);
                                        res = JOptionPane.CANCEL_OPTION;
                                    } else {
                                        res = JOptionPane.showConfirmDialog(null,
                                                "Replace the selected tree entry(Yes) or create a new one(No)?",
                                                "Device has changed!",
                                                JOptionPane.YES_NO_CANCEL_OPTION,
                                                JOptionPane.QUESTION_MESSAGE);
                                        node2delete.facility = jTree2.getSelectionPath().getParentPath().getLastPathComponent().toString();
                                        node2delete.device = jTree2.getSelectionPath().getLastPathComponent().toString();
                                        node2delete.location = null;
                                        node2delete.property = null;
                                    }

                                }
                                if (level == 2 && !jTree2.getSelectionPath().getLastPathComponent().toString().equals(fac)) {//facility changed
                                    res = JOptionPane.showConfirmDialog(null,
                                            "Replace the selected tree entry(Yes) or create a new one(No)?",
                                            "Facility has changed! Modify entry",
                                            JOptionPane.YES_NO_CANCEL_OPTION,
                                            JOptionPane.QUESTION_MESSAGE);
                                    node2delete.facility = jTree2.getSelectionPath().getLastPathComponent().toString();
                                    node2delete.device = null;
                                    node2delete.location = null;
                                    node2delete.property = null;

                                }
                                if ( res == JOptionPane.YES_OPTION ) {
                                    System.out.println("Replace");
                                    create_entry = false;
                                    replace_entry = true;
                                }
                                if ( res == JOptionPane.NO_OPTION ) {
                                    System.out.println("Create new");
                                    create_entry = true;
                                    replace_entry = false;
                                }
                                if ( res == JOptionPane.CANCEL_OPTION ) {
                                    System.out.println("Cancel");
                                    ens_busy = false;
                                    mod_active = false;
                                    create_entry = false;
                                    replace_entry = false;
                                    return;
                                }

                            }


                        }
                    } catch ( Exception e ) {
                        JOptionPane.showMessageDialog(null, "modify_entry failed with exception: "+e.getMessage()+", level == "+level,
                                "Exception occured",
                                JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        mod_active = false;
                        return;
                    }
         //=================set also the sub-entries location and subsequent
                    if ( make_subseqEntries ) { //a location has changed, its sub-entries must also be changed
                        boolean mod_ok = false;
                        int lc=jLocBox4.getItemCount();
                        if ( lc == 0 ) {
                            if ( jTextLoc1.getText().contains("._SVR") )
                                mod_ok = ldap.modEntrySubSeq(node,node.getURL(),null);
                        } else {
                            String [] locInd = new String [lc];
                            for (int i=0; i<lc; i++) {
                                locInd[i]=jLocBox4.getItemAt(i).toString();
                            }
                            mod_ok = ldap.modEntrySubSeq(node,node.getURL(),locInd);
                        }
                    }
         //==========================write the entry(s)=============================
                    boolean success = false;
                    // Replace adds the new entry first and deletes the old one only if the add
                    // succeeded, so a failed add leaves the old entry in place. success ends up
                    // holding the delete result. For a location, the index is taken again from the
                    // current field text.
                    if (replace_entry) {
                        if ( level == 4 ) { //for the location level set again the index
                            node.setIndex(jTextLocIndex.getText());
                        }
                        success = ldap.addEntry(node,node.getURL(),isAlias); //add new entry
                        if ( success ) EnsLogger.info(Auth_usr+":  "+"ADDED new entry:"+node.getDN()+"\n");
                        if ( success ) {
                            success = ldap.delEntry(node2delete.getDN(),node2delete.getURL());//delete old entry
                            if ( success ) EnsLogger.info(Auth_usr+":  "+"DELETED entry:"+node2delete.getDN()+"\n");
                        }
                    }
                    else if ( create_entry ) {
                        success = ldap.addEntry(node,node.getURL(),isAlias);
                        if ( success ) EnsLogger.info(Auth_usr+":  "+"ADDED new entry:"+node.getDN()+"\n");
                    }
                    else {
                        success = ldap.modEntry(node,node.getURL(),isAlias);//modify entry
                        if ( success && mod_subEntriesAttrs ) { //modified a server location, update its sub-entries' attributes
                            boolean mod_ok = false;
                            mod_ok = ldap.modSubEntryAttrs(node,node.getURL());
                        }
                    }

                    // The flags are cleared before the tree refresh. The log message pairs the
                    // copied old edit with the new one and records success or failure.
                    ens_busy=false;
                    mod_active = false;
                    lastEdit.emptyLastEdit();
                    lastEdit.setLastEdit(node, "Modify");
                    String msg = "\tOld entry: =====>"+copyCurrentEdit.printoutLastEdit()+
                            "\n\tNew entry: =====>"+lastEdit.printoutLastEdit();
                    if ( success ) EnsLogger.info(Auth_usr+": modified entry:"+
                            node.getDN()+"\n   "+msg+"\n");
                    else EnsLogger.info(Auth_usr+": FAILED modifying entry:"+node.getDN()+"\n   "+msg+"\n");

                    // Switches to the tree tab unless the tree view already has focus, so the
                    // reselection below is visible.
                    if ( !jTreeView.hasFocus() ) {
                        jTabbedPane.setSelectedIndex(0);
                    }
        // update the tree: select and expand this node
                    treeModel.reload();
                    jTree2.clearSelection();
                    if ( facil_only() ) {
                        jTree2.collapseRow(0);
                        jTree2.expandRow(0);
                    }
                    // JTree.getNextMatch matches a case-insensitive prefix, so each loop steps
                    // forward until the path component equals the field text exactly. For example,
                    // with facilities "AB" and "A", a search for "A" may first hit "AB"; names[1]
                    // differs, so the row advances and the search repeats. countRow caps the
                    // attempts at the row count.
                    int row=0;
                    Object[] names = {""};
                    int countRow=0;
                    TreePath fp = null;
                    if ( fac != null && len >=2 )
                        fp = jTree2.getNextMatch(fac, row, Position.Bias.Forward);
                    countRow++;
                    if ( fp != null ) { //we have a facility
                        // names[0] is the root, names[1] the facility, names[2] the device and
                        // names[3] the location.
                        names = fp.getPath();
                        while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                            row=jTree2.getRowForPath(fp);
                            countRow++;
                            if ( names.length >=2)  //here we checked facility
                                if ( names[1].toString().equals(jTextFac1.getText()) ) break;
                            if (row + 1 >= jTree2.getRowCount() ) {
                                row = jTree2.getRowCount()-1;
                            } else {
                                row++;
                            }
                            fp = jTree2.getNextMatch(jTextFac1.getText(), row, Position.Bias.Forward);
                            if ( fp != null ) {
                                names = fp.getPath();
                                countRow++;
                            }
                        }

                    }
                    // The facility is expanded first so that its devices become rows that the
                    // search from its row can reach; the same expand-then-search step repeats for
                    // each deeper level.
                    if ( fp != null ) { //get devices
                        jTree2.expandPath(fp);
                        row=jTree2.getRowForPath(fp);
                        TreePath dp = null;
                        if ( dev != null && len>=3 ) dp = jTree2.getNextMatch(dev, row, Position.Bias.Forward);
                        if ( dp != null ) { //we have a device belonging to our facility
                            names = dp.getPath();
                            countRow=0;
                            // countRow restarts at 0 for each level, so each level gets its own
                            // limit of attempts.
                            while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                                row=jTree2.getRowForPath(dp);
                                countRow++;
                                if ( names != null && names.length >=3)  //here we checked device
                                    if ( names[2].toString().equals(jTextDev1.getText()) ) break;
                                if (row + 1 >= jTree2.getRowCount() ) {
                                    row = jTree2.getRowCount()-1;
                                } else {
                                    row++;
                                }
                                dp = jTree2.getNextMatch(jTextDev1.getText(), row, Position.Bias.Forward);
                                if ( dp != null ) {
                                    names = dp.getPath();
                                    countRow++;
                                }
                            }
                            if ( dp != null ) { //get locations
                                jTree2.expandPath(dp);
                                row=jTree2.getRowForPath(dp);
                                TreePath lp = null;
                                if ( loc!= null && len>=4 )
                                    lp = jTree2.getNextMatch(loc, row, Position.Bias.Forward);
                                if ( lp != null ) {
                                    names = lp.getPath();
                                    countRow=0;
                                    jTree2.expandPath(lp);
                                    while ( jTree2.getRowCount() > countRow && names != null && names.length>0 )  { //step through prefix matches until the exact name is found
                                        row=jTree2.getRowForPath(lp);
                                        countRow++;
                                        if ( names != null && names.length >=4)  //here we checked location
                                            if ( names[3].toString().equals(jTextLoc1.getText()) ) break;
                                        if (row + 1 >= jTree2.getRowCount() ) {
                                            row = jTree2.getRowCount()-1;
                                        } else {
                                            row++;
                                        }
                                        lp = jTree2.getNextMatch(jTextLoc1.getText(), row, Position.Bias.Forward);
                                        if ( lp != null ) {
                                            names = lp.getPath();
                                            countRow++;
                                        }
                                    }
                                    // The property is selected when found; otherwise the selection
                                    // falls back to the location.
                                    if ( lp!= null ) { //select property
                                        jTree2.expandPath(lp);
                                        row=jTree2.getRowForPath(lp);
                                        TreePath pp = null;
                                        if ( prop!= null ) {
                                            pp=jTree2.getNextMatch(prop, row, Position.Bias.Forward);
                                        }
                                        if ( pp != null ) {
                                            jTree2.setSelectionPath(pp);
                                            jTree2.scrollPathToVisible(pp);
                                        } else {
                                            jTree2.setSelectionPath(lp);
                                            jTree2.scrollPathToVisible(lp);
                                        }
                                    }
                                }
                                else {
                                    // Without a matching location, the device is selected; without
                                    // a device, the facility; without a facility, the first row.
                                    jTree2.setSelectionPath(dp);
                                    jTree2.scrollPathToVisible(dp);
                                }
                            }
                        } else {
                            jTree2.setSelectionPath(fp);
                            jTree2.scrollPathToVisible(fp);
                        }

                    } else {
                        jTree2.setSelectionRow(0);
                        jTree2.scrollRowToVisible(0);
                    }

                    // Clears the flags again after the tree walk, although they were already
                    // cleared before it.
                    ens_busy=false;
                    mod_active = false;

                }

        });
        // Reached as soon as the Runnable is queued, before any validation runs.
        return true;
    }

    private JComboBox jEntryTypeBox3;
    /**
     * Index choices for a location; its item count decides whether modEntrySubSeq gets a null list
     * or an array of every item.
     */
    private JComboBox jLocBox4;
    /**
     * Protocol choice; its first character is stored and decides whether host and program number
     * are required.
     */
    private JComboBox jProtBox1;
    private JTextArea jSearchArea;
    /**
     * Server mask choice; the string is stored on node and parsed as an int.
     */
    private JComboBox jSrvMskBox2;
    /**
     * Tab index 0 shows the tree and 1 the search results; the index picks where the old entry's
     * names come from.
     */
    private JTabbedPane jTabbedPane;
    private JTextField jTextAsyncZmqPort;
    private JTextField jTextChan1;
    private JTextField jTextComment;
    private JTextField jTextDev1;
    private JTextField jTextFac1;
    private JTextField jTextHost1;
    private JTextField jTextLibprog1;
    private JTextField jTextLoc1;
    /**
     * Location index field; it can be filled by fill_LocChooserTable_default when empty and a mask
     * of 4 is used.
     */
    private JTextField jTextLocIndex;
    private JTextField jTextProp1;
    private JTextField jTextRectype1;
    private JTextField jTextServer1;
    private JTextField jTextZmqPort;
    /**
     * Tree used to find the old entry by row and to reselect the edited entry after the reload.
     */
    private JTree jTree2;
    private JScrollPane jTreeView;

}

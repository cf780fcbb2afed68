/*
 * Builds a new directory entry from the text fields and combo boxes of the main window, hands it
 * to the LDAP client, and then re-selects it in the tree view. add_entry1 only queues a task on
 * the Swing event thread. That task trims the fields and derives an entry level from the chosen
 * server mask and the deepest filled name field. It then checks each field against that level,
 * adds one entry per ';'-separated location, and logs the outcome. The ens_busy and add_active
 * flags are shared with the rest of the window and are cleared again when the task stops on an
 * error or finishes.
 */
package cydeto;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class EnsGUIMain extends JFrame{

    /**
     * Receives one info line per add attempt, for success or failure, each prefixed with Auth_usr
     * and holding the entry DN and the lastEdit printout.
     */
    public static Logger EnsLogger;

    private JScrollPane jTreeView;
    /**
     * Host put into the LDAP URL of every node built by the add task, together with port 389 (the
     * standard LDAP port) and the fixed base DN.
     */
    public static String EnsHost = "directory-master.example";
    DefaultTreeModel treeModel;
    private JTextField jTextServer1;
    private JTextField jTextFac1;
    private JTextField jTextDev1;
    private JTextField jTextLoc1;
    private JTextField jTextLocIndex;
    private JTextField jTextProp1;
    private JTextField jTextLibprog1;
    private JTextField jTextZmqPort;
    private JTextField jTextAsyncZmqPort;
    private JTextField jTextHost1;
    private JTextField jTextChan1;
    private JTextField jTextComment;
    private JTextField jTextRectype1;
    private JTabbedPane jTabbedPane;
    private JComboBox jProtBox1;
    private JComboBox jLocBox4;
    private JComboBox jSrvMskBox2;
    private JComboBox jEntryTypeBox3;
    private JTree jTree2;
    /**
     * User name used as the prefix of each log line written by the add task; it starts as an empty
     * string.
     */
    private static  String Auth_usr="";
    /**
     * Directory client used for two calls: adding each new node, and updating subsequent locations
     * before that add.
     */
    LdapClass ldap;
    /**
     * Cleared on every error return of the add task and again when the task finishes.
     */
    boolean add_active = false;
    /**
     * Set while an add task runs. A task that starts while it is set shows a "busy" dialog and
     * returns without touching the form.
     */
    boolean ens_busy = false;
    /**
     * Holds the last added node: it is emptied and refilled before each log line, and its printout
     * is appended to that line.
     */
    public PrevEdit lastEdit;

    /*
     * Reads and trims the form fields, validates them against the chosen server
     * mask, adds the new entry through the LDAP client and then re-selects the
     * matching rows in the tree view.
     */
    private boolean add_entry1(ActionEvent evt){
        // The method returns true as soon as the task is queued, before any check or directory
        // write has run. The caller therefore cannot tell from the result whether the entry was
        // added.
        SwingUtilities.invokeLater(new Runnable(){

            public void run() {
                boolean multiLocFlag = false;
                // Refuses to overlap with another add. Only add_active is cleared here, because
                // ens_busy belongs to the task that is still running.
                if( ens_busy ){
                    add_active = false;
                    JOptionPane.showMessageDialog(null,"Ens is busy, try adding later...", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                ens_busy = true;
                EnsTreeNode node = new EnsTreeNode();
                // Every node starts with the same URL; the per-location loop below reuses this one
                // node object for each add.
                node.setUrl( new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                // mask is the entry level: 1 facility, 2 device, 4 location, 8 property. This
                // follows from which field each value requires below. mask_set records that the
                // level came from the server mask box and was not only derived from the filled
                // fields.
                int mask = 0;
                boolean mask_set = false;
                boolean complete_serv = false;
                boolean make_subseqEntries =false;

                // Each field is trimmed in place, and only when it holds a space. For example, "
                // FAC " becomes "FAC", while "A B" keeps its inner space because trim removes only
                // leading and trailing blanks.
                String s = jTextFac1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextFac1.setText(s.trim());
                s = jTextDev1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextDev1.setText(s.trim());
                s = jTextLoc1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextLoc1.setText(s.trim());
                s = jTextProp1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextProp1.setText(s.trim());
                s = jTextServer1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextServer1.setText(s.trim());
                s = jTextLibprog1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextLibprog1.setText(s.trim());
                s = jTextZmqPort.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextZmqPort.setText(s.trim());
                s = jTextAsyncZmqPort.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextAsyncZmqPort.setText(s.trim());
                s = jTextHost1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextHost1.setText(s.trim());
                s = jTextChan1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextChan1.setText(s.trim());
                s = jTextRectype1.getText();
                if (!s.isEmpty() && s.contains(" ")) jTextRectype1.setText(s.trim());
                // A non-empty server mask must parse as an integer. An empty selection is allowed
                // only when host, server and program number are all empty and the location does
                // not end with "._SVR".
                s = jSrvMskBox2.getSelectedItem().toString();
                if( !s.equals("") ) {
                    node.setServMask(s);
                    try {
                        mask = Integer.parseInt(s);
                        mask_set = true;
                    } catch (NumberFormatException e) {
                        JOptionPane.showMessageDialog(null,"Server mask not set, please select a valid number!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }

                }
                else if(
                        !jTextHost1.getText().isEmpty() || !jTextServer1.getText().isEmpty() ||
                        !jTextLibprog1.getText().isEmpty() ||
                        (!jTextLoc1.getText().isEmpty() && jTextLoc1.getText().endsWith("._SVR")) ){
                    JOptionPane.showMessageDialog(null,"Server mask not set, please select one!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    ens_busy = false;
                    add_active = false;
                    return;
                }

                // A facility name is mandatory; without it the task ends in the final else with a
                // "set the facility" dialog. Once it is present, the level is raised to at least
                // 1.
                s = jTextFac1.getText();
                if( !s.equals("") ){
                    if(mask == 0) mask = 1;
                    node.setFacil(s);
                    s = jTextDev1.getText();
                    // An empty device is an error only when the chosen mask demands a device, that
                    // is a level of 2 or more.
                    if( !s.equals("") ){
                        node.setDev(s);
                        if( complete_serv ) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask >= 2) {
                        JOptionPane.showMessageDialog(null,"Please, set the device name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextLoc1.getText();
                    if( !s.isEmpty() ){
                        // A filled location raises the level to at least 4. For example, a mask of
                        // "2" with location "L" gives mask 4, which then requires a location index
                        // and a server name.
                        if(mask < 4) mask = 4;
                        // Several locations separated by ';' are not stored on the node here. Each
                        // one is set separately in the per-location loop further down.
                        if(  s.contains(";") ){
                            multiLocFlag = true;
                        }
                        else {node.setLoc(s);}
                        if( complete_serv && !multiLocFlag) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask >= 4) {
                        JOptionPane.showMessageDialog(null,"Please, set the location name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextProp1.getText();
                    if( !s.equals("") ){
                        // A filled property raises the level to 8. An empty property is an error
                        // only when mask 8 was chosen in the box.
                        if( mask < 8) mask = 8;
                        node.setProp(s);
                        if( complete_serv ) jTextServer1.setText(jTextServer1.getText()+"/"+s);
                    }
                    else if(mask == 8){
                        JOptionPane.showMessageDialog(null,"Please, set the property name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    else if(mask == 0){
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextServer1.getText();
                    if( !s.equals("") ){
                        // At device level the server name must equal "facility/device", ignoring
                        // case. For example, facility "F", device "D" and server "f/d" pass
                        // without a dialog.
                        if (mask == 2){
                            String test_str = jTextFac1.getText() + "/" + jTextDev1.getText();
                            if (!s.equalsIgnoreCase(test_str)){
                                String message = "Server field not matching the facility and device names." +
                                        "\nCorrect it to "+jTextFac1.getText() + "/" + jTextDev1.getText() + " ?";
                                // Only the Cancel button stops the add. OK, or closing the dialog
                                // (which returns CLOSED_OPTION rather than CANCEL_OPTION),
                                // replaces the server name with "facility/device".
                                int ret = JOptionPane.showConfirmDialog(null, message,
                                        "Add new entry",JOptionPane.OK_CANCEL_OPTION);
                                if (ret==JOptionPane.CANCEL_OPTION){
                                    ens_busy = false;
                                    add_active = false;
                                    JOptionPane.showMessageDialog(null,"Didn't add the entry, please edit the " +
                                            "fields and try again!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                else s = jTextFac1.getText() + "/" + jTextDev1.getText();
                            }
                        }
                        node.setServ(s);
                    }
                    else if(mask_set){
                        if(mask == 0){
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        else if(mask == 1) {
                            jTextServer1.setText(jTextFac1.getText());
                        }
                        else if(mask == 2) {
                            jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText());
                        }
                        else if(mask == 4) {
                            // At location level the default server name is built only for server
                            // locations ending in "._SVR" or for a ';' list. For example, "F", "D"
                            // and "X._SVR" give "F/D/X._SVR".
                            if ( jTextLoc1.getText().endsWith("._SVR") || multiLocFlag){
                                jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText() + "/" + jTextLoc1.getText());
                            }
                            else {
                                JOptionPane.showMessageDialog(null,"Please, set the location name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        }
                        else if(mask == 8) {
                            // For example, "F", "D", "L" and "P" give the server name "F/D/L/P".
                            jTextServer1.setText(jTextFac1.getText() + "/" + jTextDev1.getText() +
                                    "/" + jTextLoc1.getText() + "/" + jTextProp1.getText());
                        }

                    }
                    // At location level a typed index is used as given. For a single location with
                    // a server name, the index is instead taken from jTextLocIndex after
                    // fill_LocChooserTable_default has been called with that server name. A ';'
                    // list ignores the typed index, because the loop computes one index per
                    // location.
                    if (mask == 4){
                        s = jTextLocIndex.getText();
                        if (multiLocFlag) s="";
                        if(!s.equals("")) {node.setIndex(s);}
                        else if (!jTextServer1.getText().isEmpty() && !multiLocFlag){
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        // Any items in the location combo box mark that subsequent locations must
                        // be written before each add.
                        if (jLocBox4.getItemCount() != 0) make_subseqEntries = true;
                    }
                    // Only the first character of the protocol selection is kept, and it must be a
                    // digit. A selection starting with "1" is stored as "1", while one starting
                    // with a letter stops the add.
                    s = jProtBox1.getSelectedItem().toString();
                    if( !s.equals("")){
                        try {
                            if (s.length()>1) s = s.substring(0,1);
                            Integer.parseInt(s);
                        } catch (NumberFormatException e){
                            JOptionPane.showMessageDialog(null,
                                    s +" : Not a valid protocol value !! Please, correct !", "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setProt(s);
                    }
                    else if(mask_set){
                        JOptionPane.showMessageDialog(null,"Please, set the protocol!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextHost1.getText();
                    if( !s.equals("") ) {
                        node.setHost(s);}
                    else if (mask_set && (mask >= 2) && !jProtBox1.getSelectedItem().toString().startsWith("2")){
                        JOptionPane.showMessageDialog(null,"Please, set the hostname!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    // The program number is parsed as a long and must lie between 610489121 and
                    // 2000000000 inclusive. Both non-numeric text and out-of-range values stop the
                    // add with the same range hint.
                    s = jTextLibprog1.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            if (i < 610489121 || i > 2000000000) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid number!! Please, correct to range 610489121 to 2000000000 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, correct to range 610489121 to 2000000000 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setLibprog(s);
                    }
                    else if (mask_set && (mask >= 2) && jProtBox1.getSelectedItem().toString().startsWith("1")){
                        JOptionPane.showMessageDialog(null,"Please, set the program number!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                        ens_busy = false;
                        add_active = false;
                        return;
                    }
                    s = jTextZmqPort.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            // The expression groups as (i > 0 && i < 1024) || i > 65535. So 0
                            // passes as "sync off", 80 and 70000 are rejected, and 5555 passes.
                            if (i > 0 && i < 1024 || i > 65535) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid zmq port number range!! Please, enter 0 (zmq sync off) or a number in the range of 1024 to 65535 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, enter 0 (zmq sync off) or a number in the range of 1024 to 65535 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setZmqPort(s);
                        // After a port is accepted, the field stays editable only when the
                        // location contains "._SVR".
                        if(!jTextLoc1.getText().contains("._SVR")) jTextZmqPort.setEditable(false);
                        else jTextZmqPort.setEditable(true);
                    }
                    s = jTextAsyncZmqPort.getText();
                    if( !s.equals("") ){
                        try {
                            long i = Long.parseLong(s);
                            // Same range rule as the sync port: 0 means async off, and 1 to 1023
                            // or values above 65535 are rejected.
                            if (i > 0 && i < 1024 || i > 65535) {
                                JOptionPane.showMessageDialog(null,
                                        s +" :  Not a valid zmq port number range!! Please, enter 0 (zmq async off) or to a number in the range of 1024 to 65535 !",
                                        "Add new entry", JOptionPane.ERROR_MESSAGE);
                                ens_busy = false;
                                add_active = false;
                                return;
                            }
                        } catch (NumberFormatException e) {
                            JOptionPane.showMessageDialog(null,
                                    s +" :  Not a valid number !! Please, enter 0 (zmq async off) or a number in the range of 1024 to 65535 !",
                                    "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        node.setAsyncZmqPort(s);
                        if(!jTextLoc1.getText().contains("._SVR")) jTextAsyncZmqPort.setEditable(false);
                        else jTextAsyncZmqPort.setEditable(true);
                    }
                    s = jTextRectype1.getText();
                    if( !s.equals("") ){
                        node.setRectype(s);
                    }
                    s = jTextChan1.getText();
                    if( !s.equals("") ){
                        node.setChan(s);
                    }
                    s = jTextComment.getText();
                    if( !s.equals("") ){
                        node.setComment(s);
                    }

                    // Alias entries are added with the alias flag, and each needs a non-empty
                    // index on the node.
                    boolean isAlias = false;
                    if(jEntryTypeBox3.getSelectedItem().toString().equals("alias")) isAlias = true;
                    String[] Locs;
                    // The location text is split on ';'. For example, "L1;L2" runs the loop twice,
                    // each time with its own location and index. An empty text splits into a
                    // single "", so the loop still runs once without setting a location.
                    Locs = jTextLoc1.getText().split(";");
                    for( int k=0;k<Locs.length;k++){
                        // This check runs before each location's index is recomputed. The first
                        // pass therefore sees the index set above, and later passes see the
                        // previous location's index.
                        if (isAlias && node.getIndex().isEmpty() ){
                            JOptionPane.showMessageDialog(null,"Please, enter a valid position index for alias entry!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                            ens_busy = false;
                            add_active = false;
                            return;
                        }
                        if( !Locs[k].isEmpty() ){
                            node.setLoc(Locs[k]);
                            // The current location is written back into the field. The index
                            // lookup, the ZMQ editability and the tree search below then work on
                            // this single location rather than the whole ';' list.
                            jTextLoc1.setText(Locs[k]);
                        }
                        // The index is recomputed for each location by calling
                        // fill_LocChooserTable_default with the server name and then reading
                        // jTextLocIndex back onto the node.
                        if( !jTextServer1.getText().isEmpty() ){
                            fill_LocChooserTable_default(jTextServer1.getText());
                            node.setIndex(jTextLocIndex.getText());
                        }
                        // All items of the location combo box are copied into an array and passed
                        // to modEntrySubSeq before the node itself is added.
                        if(make_subseqEntries){
                            int lc = jLocBox4.getItemCount();
                            if(lc !=0){
                                String[] Locs_s = new String[lc];
                                for(int i=0;i<lc;i++) Locs_s[i] = jLocBox4.getItemAt(i).toString();
                                ldap.modEntrySubSeq(node,node.getURL(),Locs_s);
                            }
                        }
                        ens_busy = false;
                        add_active = false;
                        // The boolean returned by addEntry only chooses between the "ADDED" and
                        // "FAILED" log lines; the task continues in both cases.
                        boolean success = ldap.addEntry(node, node.getURL(),isAlias);
                        lastEdit.emptyLastEdit(); lastEdit.setLastEdit(node,"Add");
                        if (success) EnsLogger.info(Auth_usr +": ADDED entry: "+node.getDN()+"\n "+lastEdit.printoutLastEdit()+"\n");
                        else EnsLogger.info(Auth_usr +": FAILED to add entry: "+node.getDN()+"\n "+lastEdit.printoutLastEdit()+"\n");
                    }
                    // The tree tab is brought to the front unless the tree view already has focus.
                    if( !jTreeView.hasFocus() ) jTabbedPane.setSelectedIndex(0);
                    // After reloading the model, row 0 (the root) is collapsed and expanded again
                    // so that only the first level is shown before the search.
                    treeModel.reload();
                    jTree2.clearSelection();
                    int row = 0;
                    jTree2.collapseRow(row);
                    jTree2.expandRow(row);

                    // Re-select the added entry in the tree, level by level
                    Object[] names = new String[]{""};
                    // countRow limits each search loop to roughly the number of visible rows, so a
                    // prefix that never matches exactly cannot loop forever.
                    int countRow = 0;
                    if (jTextFac1.getText().equals("")) return;
                    // getNextMatch finds the next row whose text starts with the given prefix,
                    // ignoring case, so it may hit a different facility that shares the prefix.
                    TreePath fp = jTree2.getNextMatch (jTextFac1.getText(),row,Position.Bias.Forward);
                    countRow++;
                    if( fp != null ){
                        names = fp.getPath();
                        // The loop keeps searching until the facility at depth 1 of the path
                        // equals the typed name exactly. For example, with rows "ABC" and "AB", a
                        // search for "AB" may land on "ABC" first, so it resumes one row further
                        // on.
                        while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0) ){
                            row = jTree2.getRowForPath(fp);
                            countRow++;
                            if( names.length >=2 )
                                if(names[1].toString().equals(jTextFac1.getText())) break;
                            // The next start row is clamped to the last row, because getNextMatch
                            // rejects a start row outside the visible range.
                            row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                            fp = jTree2.getNextMatch (jTextFac1.getText(),row,Position.Bias.Forward);
                            if( fp != null ) {names = fp.getPath();countRow++;}
                        }
                    }
                    // The found facility is expanded, so its devices become rows that the device
                    // search can reach, starting just below the facility.
                    if( fp != null ){
                        jTree2.expandPath(fp);
                        row = jTree2.getRowForPath(fp);
                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                        TreePath dp = jTree2.getNextMatch (jTextDev1.getText(),row,Position.Bias.Forward);
                        // An empty device name discards the match. The facility then becomes the
                        // selected row.
                        if (jTextDev1.getText().equals("")) dp = null;
                        if( dp != null ){
                            names = dp.getPath();
                            countRow = 0;
                            // Same exact-match loop as for the facility, comparing the path
                            // element at depth 2 with the device name.
                            while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0 ) ){
                                row = jTree2.getRowForPath(dp);
                                countRow++;
                                if( names != null )
                                    if( names.length >=3 )
                                        if(names[2].toString().equals(jTextDev1.getText())) break;
                                row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                dp = jTree2.getNextMatch (jTextDev1.getText(),row,Position.Bias.Forward);
                                if( dp != null ) {names = dp.getPath();countRow++;}
                            }
                            if( dp != null ){
                                jTree2.expandPath(dp);
                                row = jTree2.getRowForPath(dp);
                                row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                // The location search starts one row below the device. An empty
                                // location name discards the match, and the device is selected
                                // instead.
                                TreePath lp = jTree2.getNextMatch (jTextLoc1.getText(),row,Position.Bias.Forward);
                                if (jTextLoc1.getText().equals("")) lp = null;
                                if( lp != null ){
                                    names = lp.getPath();
                                    countRow = 0;
                                    jTree2.expandPath(lp);
                                    // Exact-match loop at depth 3 for the location name, now the
                                    // single location left in the field by the add loop.
                                    while ( (jTree2.getRowCount() > countRow) && (names != null) && (names.length > 0) ){
                                        row = jTree2.getRowForPath(lp);
                                        countRow++;
                                        if( names != null )
                                            if( names.length >=4 )
                                                if(names[3].toString().equals(jTextLoc1.getText())) break;
                                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                        lp = jTree2.getNextMatch (jTextLoc1.getText(),row,Position.Bias.Forward);
                                        if( lp != null ) {names = lp.getPath();countRow++;}
                                    }
                                    if( lp != null ){
                                        row = jTree2.getRowForPath(lp);
                                        row++; if (row >= jTree2.getRowCount()) row = jTree2.getRowCount()-1;
                                        // The deepest level that was found is selected and
                                        // scrolled into view: the property if one matches,
                                        // otherwise the location.
                                        TreePath pp = jTree2.getNextMatch (jTextProp1.getText(),row,Position.Bias.Forward);
                                        if (jTextProp1.getText().equals("")) pp = null;
                                        if( pp != null ){
                                            jTree2.setSelectionPath(pp);
                                            jTree2.scrollPathToVisible(pp);
                                        }
                                        else{
                                            jTree2.setSelectionPath(lp);
                                            jTree2.scrollPathToVisible(lp);
                                        }
                                    }
                                    else{
                                        // No exact location row was found, so the device row is
                                        // selected instead.
                                        jTree2.setSelectionPath(dp);
                                        jTree2.scrollPathToVisible(dp);
                                    }
                                }
                                else{
                                    jTree2.setSelectionPath(dp);
                                    jTree2.scrollPathToVisible(dp);
                                }
                            }
                        }
                        else {
                            // The facility is selected when no device was typed or none matched
                            // below it.
                            jTree2.setSelectionPath(fp);
                            jTree2.scrollPathToVisible(fp);
                        }
                    }
                    // Both flags are cleared once the tree has been updated, so a new add can
                    // start.
                    ens_busy = false;
                    add_active = false;
                }
                else{
                    // Reached when the facility field is empty after trimming; nothing is added
                    // and the tree is left unchanged.
                    JOptionPane.showMessageDialog(null,"Please, set the facility name!", "Add new entry", JOptionPane.ERROR_MESSAGE);
                    ens_busy = false;
                    add_active = false;
                    return;
                }
            }
        });
        // This is the queued-task result described at the start of the method, not the outcome of
        // the add.
        return true;
    }
    //end of add_entry1


}

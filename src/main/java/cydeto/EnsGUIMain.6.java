/*
 * Swing window for searching directory entries over LDAP. The user fills in text fields and combo
 * boxes, and the field values are checked character by character. Non-empty fields are then joined
 * into an LDAP filter string. search_entry runs the query on a background thread and writes each
 * returned entry into a text area, one attribute per line. The zmq port lines are highlighted in
 * that area. The other filter builders serve narrower lookups: one by lib-prog alone, one by host
 * plus zmq port.
 */
package cydeto;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class EnsGUIMain extends JFrame {

    /**
     * Host name for every LdapUrl built in search_entry; it is static, so all windows share it.
     */
    public static String EnsHost = "ldap-master.example";
    /**
     * Client that runs the directory search; search_entry returns a Vector of entries from it.
     */
    LdapClass ldap;

    private JButton jButtonAdd;
    private JButton jButtonDel;
    private JButton jButtonMod;
    private JButton jButtonSrch;
    private JTextArea jSearchArea;
    private JProgressBar jProgressBar1;
    private JScrollPane jSearchPane;
    private JTextField jTextFac1;
    private JTextField jTextDev1;
    private JTextField jTextLoc1;
    private JTextField jTextProp1;
    private JTextField jTextServer1;
    private JTextField jTextHost1;
    private JTextField jTextRectype1;
    private JTextField jTextLibprog1;
    private JTextField jTextLocIndex;
    private JComboBox jProtBox1;
    private JComboBox jSrvMskBox2;
    private JTextField jTextComment;
    private JTextField jTextZmqPort;
    private JTextField jTextAsyncZmqPort;
    private JTextField jTextChan1;
    private JComboBox jLocBox4;
    private JButton jButtonOk;
    private JComboBox jEntryTypeBox3;
    private JButton jButtonCancel;
    private JTabbedPane jTabbedPane;

    /**
     * Called with an action event but does all its work on a new thread, so the caller returns at
     * once. Buttons are re-enabled and Ok/Cancel hidden before validation, so they change even
     * when the request is rejected.
     */
    public void search_entry(ActionEvent evt) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Port 389 is the standard LDAP port; the base DN given here is replaced by
                // compose_dn() before the search runs.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
                // Attribute order matters: column j of each result row, for j at least 1, is
                // labelled with attr[j-1], because column 0 holds the DN.
                String attr[] = {"facility", "device", "location", "property",
                        "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel",
                        "comment", "index", "zmq-port", "zmq-port-async"};
                String name = null;

                url.getDN();
                String dn = null;
                boolean subtree = true;
                jButtonAdd.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonSrch.setEnabled(true);
                //hide ok and cancel buttons
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);

                //check filters
                if (!validateInput()) {
                    jSearchArea.setText("Not valid search request, please correct the input fields");
                    return;
                } else jSearchArea.setText("");
                try {
                    url.setDN(compose_dn());

                    Highlighter hlt = jSearchArea.getHighlighter();

                    // Highlights from the previous search are cleared so they do not land on
                    // offsets of the new text.
                    hlt.removeAllHighlights();
                    Highlighter.HighlightPainter cyanPainter =
                            new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN);

                    // The filter comes from checkFilters(), so every filled field narrows the
                    // search.
                    Vector v = ldap.search(url, checkFilters(), attr, subtree, false);
                    if (v != null) {
                        if (v.size() == 0)
                            jSearchArea.setText("Nothing found");
                        else {
                            // The header is inserted first, and pos tracks where the next line
                            // goes. For 3 results, "results count = 3\n\n" is 19 characters, so
                            // the first entry starts at offset 19.
                            String start = "results count = " + v.size() + "\n\n";
                            jSearchArea.setSelectionColor(Color.green);
                            jSearchArea.insert(start, 0);
                            int pos = 0;
                            pos = start.length();
                            for (int i = 0; i < v.size(); i++) {
                                Vector attrs = (Vector) v.get(i);  //Get attributes for each entry (vector)
                                for (int j = 0; j < attrs.size(); j++) {
                                    String val = attrs.get(j).toString();
                                    String nm = null;
                                    if (j == 0)
                                        nm = "dn:  ";
                                    else nm = attr[j - 1] + ":  ";
                                    // Empty attribute values are neither printed nor counted in
                                    // pos, so an entry shows only the attributes it has.
                                    if (!val.equals("")) {
                                        jSearchArea.insert(nm + val + "\n", pos);

                                        // The highlight spans label plus value but not the
                                        // trailing newline. With "zmq-port:  " (11 chars) and
                                        // value "5555" at pos 40, it covers offsets 40 to 55.
                                        if (nm.startsWith("zmq-port:") || nm.startsWith("zmq-port-async"))
                                            hlt.addHighlight(pos, pos + nm.length() + val.length(), cyanPainter);

                                        // The +1 accounts for the newline. For example, "dn:  "
                                        // (5) plus a 2-character value advances pos by 8.
                                        pos += nm.length() + val.length() + 1;
                                    }
                                }
                                //add separator " " between entries
                                jSearchArea.insert(" \n", pos);
                                pos += 2;

                            }
                        }

                    } else jSearchArea.setText("Nothing found");
                } catch (Exception e) {
                    // Any failure in composing the DN or searching replaces all output with this
                    // single message.
                    jSearchArea.setText("Exception occured, couldn't find anything");
                }
                //activate tab only if the search pane has no focus
                if (!jSearchPane.hasFocus()) jTabbedPane.setSelectedIndex(1);
                if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
                }

            }
        }).start();

    }

    //checks the characters of the text string; '*', '-', '.' and '_' are skipped,
    //the first other character decides the result
    // "dev" allows the '@' symbol in device names
    // "srv" allows the '/' symbol in server names
    // "num" for numeric fields: only the first character is checked for '*' or a digit [0-9]
    public boolean checkText(String txt, boolean dev, boolean srv, boolean num) {

        // With num set, the loop returns on the first character, so "5x" passes and "x5" fails.
        // Otherwise '*', '-', '.' and '_' are skipped: "-a!" passes on 'a', while "-!a" fails on
        // '!'.
        int len = txt.length();
        for (int i = 0; i < len; i++) {
            int r = (int) txt.charAt(i);
            if (num) {
                // for libprog
                if (r == 42 || (r >= 48 && r <= 57)) return true;
                else return false;
            }

            // Codes are ASCII: 42 '*', 45 '-', 46 '.', 95 '_'.
            if (r == 42 || r == 45 || r == 46 || r == 95) continue;
            else {
                // Accepted deciding characters are digits 48-57, upper case 65-90, lower case
                // 97-122, plus '@' (64) for devices and '/' (47) for servers.
                if ((r >= 48 && r <= 57) || (r >= 65 && r <= 90) || (r >= 97 && r <= 122) ||
                        (dev && r == 64) || (srv && r == 47)) return true;
                else return false;
            }
        }

        // empty text or only '*', '-', '.', '_' symbols
        return true;
    }

    //check input for digital and string fields
    private boolean validateInput() {

        // Empty fields are skipped and keep whatever colour they had. Each non-empty field is
        // recoloured black or red, so several bad fields are all marked in one pass.
        String s;
        int fail = 0;
        s = jTextFac1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextFac1.setForeground(Color.BLACK);
            else {
                jTextFac1.setForeground(Color.RED);
                fail++;
            }
        s = jTextDev1.getText();
        if (!s.equals(""))
            if (checkText(s, true, false, false)) jTextDev1.setForeground(Color.BLACK);
            else {
                jTextDev1.setForeground(Color.RED);
                fail++;
            }
        s = jTextLoc1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextLoc1.setForeground(Color.BLACK);
            else {
                jTextLoc1.setForeground(Color.RED);
                fail++;
            }
        s = jTextProp1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextProp1.setForeground(Color.BLACK);
            else {
                jTextProp1.setForeground(Color.RED);
                fail++;
            }
        s = jTextServer1.getText();
        if (!s.equals(""))
            if (checkText(s, false, true, false)) jTextServer1.setForeground(Color.BLACK);
            else {
                jTextServer1.setForeground(Color.RED);
                fail++;
            }
        s = jTextHost1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextHost1.setForeground(Color.BLACK);
            else {
                jTextHost1.setForeground(Color.RED);
                fail++;
            }
        s = jTextLibprog1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jTextLibprog1.setForeground(Color.BLACK);
            else {
                jTextLibprog1.setForeground(Color.RED);
                fail++;
            }
        // Both combo boxes are checked as numeric, so their selected text must begin with a digit
        // or '*'.
        s = jProtBox1.getSelectedItem().toString();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jProtBox1.setForeground(Color.BLACK);
            else {
                jProtBox1.setForeground(Color.RED);
                fail++;
            }
        s = jSrvMskBox2.getSelectedItem().toString();
        if (!s.equals(""))
            if (checkText(s, false, false, true)) jSrvMskBox2.setForeground(Color.BLACK);
            else {
                jSrvMskBox2.setForeground(Color.RED);
                fail++;
            }
        s = jTextChan1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextChan1.setForeground(Color.BLACK);
            else {
                jTextChan1.setForeground(Color.RED);
                fail++;
            }
        s = jTextRectype1.getText();
        if (!s.equals(""))
            if (checkText(s, false, false, false)) jTextRectype1.setForeground(Color.BLACK);
            else {
                jTextRectype1.setForeground(Color.RED);
                fail++;
            }
        // Returns true only when no field failed.
        if (fail > 0) return false;
        else return true;

    }


    //check main search filters
    private String checkFilters() {
        // Each filled field gets a fixed slot, so the output order follows the slot order, not the
        // order the fields were typed in. With nothing filled, this match-all filter is returned.
        String filt = "objectclass=*";
        String[] filter = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        int entries = 0;
        if (!jTextFac1.getText().isBlank()) {
            filter[0] = "facility=" + jTextFac1.getText();
            entries++;
        }
        if (!jTextDev1.getText().isBlank()) {
            filter[1] = "device=" + jTextDev1.getText();
            entries++;
        }
        if (!jTextLoc1.getText().isBlank()) {
            filter[2] = "location=" + jTextLoc1.getText();
            entries++;
        }
        if (!jTextProp1.getText().isBlank()) {
            filter[3] = "property=" + jTextProp1.getText();
            entries++;
        }
        if (!jTextServer1.getText().isBlank()) {
            filter[4] = "server=" + jTextServer1.getText();
            entries++;
        }
        if (!jTextHost1.getText().isBlank()) {
            filter[5] = "host=" + jTextHost1.getText();
            entries++;
        }
        if (!jTextLibprog1.getText().isBlank()) {
            filter[6] = "lib-prog=" + jTextLibprog1.getText();
            entries++;
        }
        if (!jProtBox1.getSelectedItem().toString().isBlank()) {
            // Only the first character of the protocol entry is sent. A choice beginning with "1"
            // gives "protocol=1".
            filter[7] = "protocol=" + jProtBox1.getSelectedItem().toString().substring(0, 1);
            entries++;
        }
        if (!jSrvMskBox2.getSelectedItem().toString().isBlank()) {
            filter[8] = "server-mask=" + jSrvMskBox2.getSelectedItem().toString();
            entries++;
        }
        if (!jTextChan1.getText().isBlank()) {
            filter[9] = "channel=" + jTextChan1.getText();
            entries++;
        }
        if (!jTextRectype1.getText().isBlank()) {
            filter[10] = "rectype=" + jTextRectype1.getText();
            entries++;
        }
        // for Comment field
        if (!jTextComment.getText().isBlank()) {
            // The comment is wrapped in '*' so it matches anywhere inside the stored comment.
            // "abc" becomes "comment=*abc*".
            filter[11] = "comment=*" + jTextComment.getText() + "*";
            entries++;
        }
        // Index 2 of the entry-type box adds a presence test on status, not a value match.
        if (jEntryTypeBox3.getSelectedIndex() == 2) {
            filter[12] = "status=*";
            entries++;
        }

        // for ZMQ ports
        if(!jTextZmqPort.getText().isBlank()){
            filter[13] = "zmq-port=" + jTextZmqPort.getText();
            entries++;
        }
        if(!jTextAsyncZmqPort.getText().isBlank()){
            filter[14] = "zmq-port-async=" + jTextAsyncZmqPort.getText();
            entries++;
        }

        /*it is necessary to make a correct filter with '& operation',
         *filter string starts with '&( ...)...(   )'
         *no operation for a single filter is allowed
         */
        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }


    //check rpc-numbers search filters
    private String checkRpcNumFilters() {
        // Only slot 6 can be filled here, so the result is either "lib-prog=<text>" or
        // "objectclass=*".
        String filt = "objectclass=*";
        String[] filter = {"", "", "", "", "", "", "", "", "", "", "", ""};
        int entries = 0;

        if (!jTextLibprog1.getText().equals("")) {
            filter[6] = "lib-prog=" + jTextLibprog1.getText();
            entries++;
        }

        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < 12; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < 12; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }

    /**
     * Empty resize handler; resizing does nothing beyond the default layout.
     */
    private void jMainViewPaneComponentResized(ComponentEvent evt) {
    }

    /**
     * Clears every search input, so the next checkFilters() call adds no field filters. jLocBox4
     * loses all its items rather than just its selection.
     */
    public void resetFields() {
        jTextFac1.setText("");
        jTextDev1.setText("");
        jTextLoc1.setText("");
        jTextProp1.setText("");
        jTextServer1.setText("");
        jTextHost1.setText("");
        jTextComment.setText("");
        jTextLocIndex.setText("");

        // Setting "" selects the empty choice, which checkFilters() treats as blank and leaves out
        // of the filter.
        jProtBox1.setSelectedItem("");
        jSrvMskBox2.setSelectedItem("");
        jTextLibprog1.setText("");
        jTextZmqPort.setText("");
        jTextAsyncZmqPort.setText("");
        jTextRectype1.setText("");
        jTextChan1.setText("");
        jTextLocIndex.setText("");
        jLocBox4.removeAllItems();
        jEntryTypeBox3.setSelectedItem("");
    }

    // check value for Zmq ports inserted
    private String checkZmqPortFilter()
    {
        // Host and at least one port are required. When either is missing, an error dialog is
        // shown and an empty string is returned.
        String filt = "objectclass=*";
        String[] filter = {"", ""};
        int entries = 0;

        if(jTextHost1.getText().equals(""))
        {
            JOptionPane.showMessageDialog(null,
                    "Please, enter the hostname!", "Nothing found", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        filter[0] = "host=" + jTextHost1.getText();
            entries++;

        if(jTextZmqPort.getText().isBlank() && jTextAsyncZmqPort.getText().isBlank())
        {
            JOptionPane.showMessageDialog(null,
                    "Please, enter at least one zmq port number!", "Nothing found", JOptionPane.ERROR_MESSAGE);
            return "";
        }

        // Each entered port is tried against both attributes. Port 5555 with the async field blank
        // gives "(|(zmq-port=5555)(zmq-port-async=)(zmq-port=)(zmq-port-async=5555))".
        filter[1] = "(|" + "(zmq-port=" + jTextZmqPort.getText() + ")(zmq-port-async=" + jTextAsyncZmqPort.getText() + ")" +
                                 "(zmq-port=" + jTextAsyncZmqPort.getText() + ")(zmq-port-async=" + jTextZmqPort.getText() + ")" +
                    ")";
        entries++;

        // Both slots are always filled by this point, so the result has the form
        // "(&(host=h)(|...))".
        if (entries > 1) {
            filt = "(&";
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) filt += "(" + filter[i] + ")";
            }
            filt += ")";
        } else if (entries == 1) {
            for (int i = 0; i < filter.length; i++) {
                if (!filter[i].equals("")) {
                    filt = filter[i];
                    break;
                }
            }
        }

        return filt;
    }
}

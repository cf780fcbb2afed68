/*
 * Swing front end that searches and edits directory entries on an LDAP server. Key listeners limit
 * what can be typed into location and port fields, and button handlers check the input before
 * starting searches. Each search builds an LdapUrl for EnsHost on port 389 and passes a filter and
 * an attribute list to ldap.search. It reads back a Vector of entries and treats element 0 of each
 * as the DN and the later elements in attribute-list order. The port and number searches write
 * text into jSearchArea from a new thread, while the two location-index helpers run on the
 * caller's thread and fill jTextLocIndex or jTable1. main reads the host and logging settings from
 * the arguments and then opens LoginFrame.
 */
package cydeto;
import java.awt.Color;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class EnsGUIMain extends javax.swing.JFrame {
/**
 * Directory host used by every LdapUrl here; main replaces it with the first command-line
 * argument, or resets it to this same default when there are none.
 */
public static String EnsHost = "ldap-master.example";
 /**
  * Search client shared by all queries; each search calls it inside a try, so any exception it
  * throws ends in an error message rather than results.
  */
 LdapClass ldap;
 
    /**
     * True only when every character is an ASCII digit '0' to '9'. Null gives false, but an empty
     * string gives true because the loop never runs. A sign or a space fails, so "-5" and " 5"
     * both return false.
     */
    public static boolean isNumericArray(String str) {
        if (str == null) { return false; }
        for (char c : str.toCharArray()) { if (c < 0x30 || c > 0x39) { return false; } }
        return true;
    }

    private void jButton26ActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the multi-location editor window and leaves the table rows as they are.
        jMultiLocFrameTest.dispose();
        jMultiLocFrameTest.setVisible(false);
    }

    private void jButton27ActionPerformed(java.awt.event.ActionEvent evt) {
       	// Commits any open cell edit first, so the typed text reaches the model before rows are
       	// removed.
       	if (jMultiLocTable1.isEditing()) {
       		int edit_row = jMultiLocTable1.getEditingRow();
       		if (edit_row != -1 ) {
       			jMultiLocTable1.getCellEditor(edit_row, 0).stopCellEditing();
       		}
    	}
    	if (jMultiLocTable1.getSelectedRows().length > 0 ) {
    		// getSelectedRow returns the lowest selected index. Each removal shifts the later rows
    		// up and drops that row from the selection, so the loop repeats until nothing is
    		// selected.
    		while (jMultiLocTable1.getSelectedRowCount() != 0) {
    			int sel_r = jMultiLocTable1.getSelectedRow();
    			model1.removeRow(sel_r);

    		}
    	}
    }

    private void jMultiLocTable1KeyTyped(java.awt.event.KeyEvent evt) {
    	char ch = evt.getKeyChar();
    	// Accepts letters, digits and _ * ? . - [ ], plus delete (0x7F), backspace (0x8) and
    	// Enter. Any other key has its character replaced by the null char, so it does not reach
    	// the cell as typed.
    	if (	!Character.isLetterOrDigit(ch) && ch != '_' && ch != '*' && ch != '?' && ch != '.' && 
    			ch != '-' && ch != 0x7F && ch != 0x8 && ch != '\n' && ch != '[' && ch != ']') {
    		evt.setKeyChar((char)0);
    		return;
    	}
    	// Enter finishes the edit in the current row and appends an empty row for the next
    	// location. revalidate makes the table lay out that new row.
    	if (ch == '\n') {
    		int edit_row = jMultiLocTable1.getEditingRow();
    		if (edit_row != -1 ){
    			jMultiLocTable1.getCellEditor(edit_row, 0).stopCellEditing();
    		}
    	model1.addRow(new String[] {""});
    		jMultiLocTable1.revalidate();
    	}
    }

    private void jButton28ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Turns free text pasted into jTextArea4 into a semicolon-separated list in jTextLoc1.
    	// Quotes become spaces first, so quoted names split like unquoted ones.
    	if (!jTextArea4.getText().isEmpty()) {
    		String lcns_txt = "";
    		String test = "";
    		String locations_text = jTextArea4.getText();
    		locations_text = locations_text.replace('"', ' ');
    		StringTokenizer locs = new StringTokenizer(locations_text, "\n ");
    		int cnt_tok = locs.countTokens();
    		if (locs.hasMoreTokens()) {
    			for (int i = 0; i < cnt_tok; i++) {
    				test = locs.nextToken();
    				test = test.trim();
    				for (int l = 0; l < test.length(); l++) {
    					char ch = test.charAt(l);
    					// A token that holds any character other than a letter, digit, _, ., -,
    					// delete or backspace is dropped whole, not trimmed. Unlike the table's
    					// key filter, * ? [ ] are rejected here. Example: "A.B" C*D, a newline,
    					// then E_F gives the tokens A.B, C*D and E_F, and jTextLoc1 becomes
    					// "A.B;E_F".
    					if (!Character.isLetterOrDigit(ch) && ch != '_' &&  ch != '.' &&  ch != '-' &&  ch != 0x7F && ch != 0x8) {
    						test = "";
    						break;
    					}
    				}
    				if (!test.isEmpty()) {
    					if (!lcns_txt.isEmpty()) {
    						lcns_txt = lcns_txt + ";";
    					}
    					lcns_txt = lcns_txt + test ;
    				}
    			}
    			// This is reached whenever at least one token exists, so if every token is
    			// rejected the field is set to empty. An area that holds only spaces and newlines
    			// leaves jTextLoc1 unchanged.
    			jTextLoc1.setText(lcns_txt);
    		}
    	}
    	// The window closes whether or not anything was parsed.
    	jMultiLocFrameTest1.dispose();
    	jMultiLocFrameTest1.setVisible(false);
    }

    private void jButton29ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Cancel: closes the paste window and leaves jTextLoc1 as it was.
    	jMultiLocFrameTest1.dispose();
    	jMultiLocFrameTest1.setVisible(false);
    }

    private void jLastEditFrameWindowClosed(java.awt.event.WindowEvent evt) {
    	// Re-enables the tree and the add, modify, delete and search buttons once the last-edit
    	// window has closed.
    	jTree2.setEnabled(true);
    	jButtonAdd.setEnabled(true);
    	jButtonMod.setEnabled(true);
    	jButtonDel.setEnabled(true);
    	jButtonSrch.setEnabled(true);
    }

    private void jTextZmqPortKeyTyped(java.awt.event.KeyEvent evt) {
    	char ch = evt.getKeyChar();
    	// Port fields accept only digits, delete and backspace; any other character is replaced by
    	// the null char.
    	if (! (Character.isDigit(ch) || ch == 0x7F || ch == 0x08)  ) {
    		evt.setKeyChar((char)0);
    	}	
    }

    private void jButtonCheckPortActionPerformed(java.awt.event.ActionEvent evt) {
    	// Needs a host and at least one of the two port fields. A missing input shows an error
    	// dialog and returns before any search starts.
    	if (jTextHost1.getText().isBlank()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, enter the hostname!",
                        "Nothing found",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	if (jTextZmqPort.getText().isBlank() && jTextAsyncZmqPort.getText().isBlank()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, enter at least one zmq port number!",
                        "Nothing found",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	search_PortsOnHost(evt);
        
    }

    private void jTextLoc1InputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    	// Only echoes the input-method text to standard output; the field value is not changed
    	// here.
    	System.out.println("jTextLoc1InputMethodTextChanged: " + evt.getText().toString());
    }
    
    
    public void search_PortsOnHost(final java.awt.event.ActionEvent evt) {
    	(new Thread(new Runnable() {
    		public void run() {
    			LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        		String[] attr = {"facility", "device", "location", "property", "server", "server-mask", 
        				"protocol", "lib-prog", "host", "rectype", "channel", "comment", "index", "zmq-port", "zmq-port-async"};
        		String name = null;
        		String baseDN = url.getDN();
        		String entryDN = null;
        		boolean scope = true;
        		// Re-enables the add, modify, delete and search buttons and hides Ok and Cancel
        		// before the input is checked, so this happens even when the search goes no
        		// further.
        		jButtonAdd.setEnabled(true);
        		jButtonDel.setEnabled(true);
        		jButtonMod.setEnabled(true);
        		jButtonSrch.setEnabled(true);
        		jButtonOk.setVisible(false);
       			jButtonCancel.setVisible(false);
        		Highlighter hlt = jSearchArea.getHighlighter();
        		// Old cyan marks are removed because they hold offsets into the previous text.
        		hlt.removeAllHighlights();
        		Highlighter.HighlightPainter cyanPainter = 
        				new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN);

        		if (!validateInput())   {
        			jSearchArea.setText("Not valid search request, please correct the input fields");
        			return;
        		}
        		jSearchArea.setText("");
        		try {
        			url.setDN(baseDN);
        			String filter = checkZmqPortFilter();
        			// A blank filter means there is nothing to search for. Only the progress bar
        			// is hidden, and the text area stays cleared.
        			if (filter.isBlank()) {
        				 if (jProgressBar1.isVisible()) {
                    			jProgressBar1.setVisible(false);
                		}
        				return;
        			}
        			Vector v = ldap.search(url, filter , attr, scope, false);
        			if (v == null || v.size() == 0) {
        				jSearchArea.setText("Nothing found");
        			}
        			else {
        				String start = "results count = " + v.size() + "\n\n";
        				jSearchArea.insert(start, 0);
        				int pos = 0;
        				// pos is where the next line is inserted. It starts just past the header:
        				// "results count = 2\n\n" is 19 characters, so the first DN line goes at
        				// offset 19.
        				pos = start.length();
        				for (int i =0; i < v.size(); i++) {
                    			Vector attrs = (Vector) v.get(i) ;
                    			for(int j =0; j < attrs.size(); j++) {
        							String val = ((String)attrs.get(j).toString());
                    				String nm;
                    				if (j == 0)  {
                    					nm = "dn:  ";
                    				} else  {
                    					// Element j is labeled attr[j-1] because element 0 of each
                    					// entry is the DN.
                    					nm = attr[j-1] + ":  ";	
                    				}
                    				// Empty values are skipped and do not move pos.
                    				if (!val.equals("")) {
                    					jSearchArea.insert(nm + val + "\n", pos);
                    					if (nm.startsWith("zmq-port:") || nm.startsWith("zmq-port-async") || nm.startsWith("host:") ) {
                    						// Host and port lines are marked cyan over the label
                    						// and value but not the newline. "host:  " (7) plus
                    						// "abc" (3) marks pos to pos+10, and pos then moves on
                    						// by 11.
                    						hlt.addHighlight(pos, pos + nm.length()+ val.length(), cyanPainter);
                    					}
                    					pos +=  nm.length() + val.length() + 1;
                    				}
                    			}
                    			// Each entry ends with a two-character separator, a space and a
                    			// newline, hence pos += 2.
                    			jSearchArea.insert(" \n", pos);
                    			pos +=2;
                			}
        			}
        		}
        		catch (Exception e) {
        			// Any exception from the search or from reading the result replaces all output
        			// with this single message.
        			jSearchArea.setText("Exception occured, couldn't find anything");	
        		}

        		// Shows the results tab, index 1, unless the result pane already has focus.
        		if (!jSearchPane.hasFocus()) {jTabbedPane.setSelectedIndex(1); }
        		if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
    			}
    		}
    	})).start();
    }
    
    
    public void put_back_LastEdit() {

    	// Restores the form from lastEdit only when a snapshot exists and jTextArea3 is not empty.
    	if (lastEdit != null && !jTextArea3.getText().isEmpty()) {
  			jTextFac1.setText(lastEdit.fac);
 			jTextDev1.setText(lastEdit.dev);
 			jTextLoc1.setText(lastEdit.loc);
 			jTextProp1.setText(lastEdit.prop);
			String val = lastEdit.prot;
 			// Protocol codes "1" to "4" are extended to the form "code (name)" before being passed
 			// to jProtBox1.setSelectedItem; any other code is passed as stored.
 			if (val.equals("1")) {
		 				val = val + " (DOOCS)";
 			}
 			if (val.equals("2")) {
 				val = val + " (TINE)";
 			}
 			if (val.equals("3")) {
		 				val = val + " (EPICS)";
 			}
 			if (val.equals("4")) {
 				val = val + " (TANGO)";
 			}
 			jProtBox1.setSelectedItem(val);
 			jSrvMskBox2.setSelectedItem(lastEdit.srv_msk);
 			jTextServer1.setText(lastEdit.server);
 			jTextHost1.setText(lastEdit.host);
 			jTextLibprog1.setText(lastEdit.prog_num);
 			jTextChan1.setText(lastEdit.chan);
 			jTextRectype1.setText(lastEdit.rectp);
 			jTextComment.setText(lastEdit.comt);
 			jTextLocIndex.setText(lastEdit.index);
    		}

    }

    /**
     * Same flow and output layout as search_PortsOnHost, but it uses the filter from
     * checkRpcNumFilters, leaves out the two port attributes and adds no highlighting.
     */
    public void search_rpcnum() {
    	(new Thread(new Runnable() {
    		public void run() {
    			LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
        		String[] attr = {"facility", "device", "location", "property", "server", "server-mask", 
        				"protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
        		String name = null;
        		String baseDN = url.getDN();
        		String entryDN = null;
        		boolean scope = true;
        		jButtonAdd.setEnabled(true);
        		jButtonDel.setEnabled(true);
        		jButtonMod.setEnabled(true);
        		jButtonSrch.setEnabled(true);
        		jButtonOk.setVisible(false);
       			jButtonCancel.setVisible(false);
        		if (!validateInput())   {
        			jSearchArea.setText("Not valid search request, please correct the input fields");
        			return;
        		}
        		jSearchArea.setText("");
        		try {
        			Vector v = ldap.search(url, checkRpcNumFilters(), attr, scope, false);
        			if (v == null || v.size() == 0) {
        				jSearchArea.setText("Nothing found");
        			}
        			else {
        				String start = "results count = " + v.size() + "\n\n";
        				jSearchArea.insert(start, 0);
        				int pos = 0;
        				pos = start.length();
        				for (int i =0; i < v.size(); i++) {
                    			Vector attrs = (Vector) v.get(i) ;
                    			for(int j =0; j < attrs.size(); j++) {
        							String val = ((String)attrs.get(j).toString());
                    				String nm;
                    				if (j == 0)  {
                    					nm = "dn:  ";
                    				} else  {
                    					nm = attr[j-1] + ":  ";	
                    				}                                     
                    				if (!val.equals("")) {	
                        				jSearchArea.insert(nm + val + "\n", pos);
                        				pos += nm.length() + val.length() + 1;
                    				}
                    			}
                    			jSearchArea.insert(" \n", pos);
                    			pos +=2;
        				}
        			}
        		}
        		catch (Exception e) {
        			jSearchArea.setText("Exception occured, couldn't find anything");	
        		}

        		if (!jSearchPane.hasFocus()) {jTabbedPane.setSelectedIndex(1); }
        		if (jProgressBar1.isVisible()) {
                    jProgressBar1.setVisible(false);
    			}
    		}
    	})).start();
    }

    /**
     * Finds the next free location index for the device and facility given in the form and writes
     * it to jTextLocIndex. The base DN is built from the device and facility text fields.
     */
    public void fill_LocChooserTable_default(String server_adr) {
    	if (server_adr == null || server_adr.isEmpty()) {
    		JOptionPane.showMessageDialog(null,
                        "Plase, Set server name first!",
                        "Server name empty",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	LdapUrl url = new LdapUrl(EnsHost, 389, "device=" + jTextDev1.getText() + 
    			",facility=" + jTextFac1.getText() + ",dc=doocs,dc=de");
		String[] attr = {"location", "index"};
		boolean scope = true;
		jButtonAdd.setEnabled(true);
		jButtonDel.setEnabled(true);
		jButtonMod.setEnabled(true);
		jButtonSrch.setEnabled(true);
		jButtonOk.setVisible(false);
   		jButtonCancel.setVisible(false);
		if (!validateInput())   {
			jSearchArea.setText("Not a valid search request, please correct the input fields");
			return;
		}
		Vector v = new Vector();
		Vector n = new Vector();
		try {
			// A server location, one ending in "._SVR", is numbered among all other "._SVR"
			// entries; any other location is numbered among the entries that share its server.
			if (!jTextLoc1.getText().endsWith("._SVR")) {
				v = ldap.search(url, "server=" + server_adr, attr , scope, false);
			}
			else {
				v = ldap.search(url, "location=*._SVR" , attr , scope, false);
			}

			if ( v != null && v.size() != 0) {
				String start = "results count = " + v.size() + "\n";
				for (int i =0; i < v.size(); i++) {
		  				Vector attrs = (Vector) v.get(i) ;
	  					String val = "";
	  					for (int j = 0; j < attrs.size(); j++) {
  							val = ((String)attrs.get(j).toString());
		  					if (j == 2) {
		  						// Element 2 is the index, after the DN and the location, following
		  						// attr. A non-numeric index throws NumberFormatException, which
		  						// lands in the catch.
		  						n.add(i,(Integer.valueOf(Integer.parseInt(val))) );
		  					}
	  					}

	  			} // end of  for (int i =0; i < v.size(); i++)
	  			if (n.size() > 1) {
	  				// The descending sort puts the highest index at n.get(0); for example 3, 7, 5
	  				// becomes 7, 5, 3.
	  				Collections.sort(n, Collections.reverseOrder()); // highest index first
	  			}               // getting the highest values for the loc index.
		  		String val = n.get(0).toString();
		  		if (val.isEmpty()) {
		  			val = "0";
		  		}
		  		// A plain location gets the highest index + 1, so 7 gives 8. A server location
		  		// gets the highest + 10000, so 10000 gives 20000.
		  		if (!jTextLoc1.getText().endsWith("._SVR")) {
		  			jTextLocIndex.setText( String.valueOf(Integer.valueOf(val) + 1) );
		  		} else {
		  			jTextLocIndex.setText( String.valueOf(Integer.valueOf(val) + 10000) );
		  		}
		  		
			} else if (jTextLoc1.getText().endsWith("._SVR")) {  // no value is found for ._SVR
		  			jTextLocIndex.setText("10000" );       // the first
			}
		}
		catch (Exception e) {
   			// On failure the message goes into jTable1's first cell, not into jSearchArea.
   			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			jTable1.setValueAt("Exception occured, couldn't find anything", 0, 0);
		}

   		if ( jProgressBar1.isVisible() ) {
				jProgressBar1.setVisible(false);
		}
    }
    
    /**
     * Fills jTable1 with the device's existing locations, sorted by index, with the location in
     * column 0 and the index in column 1. It passes scope false to ldap.search, where
     * fill_LocChooserTable_default passes true.
     */
    public void fill_LocChooserTable(String server_adr) {
    	if (server_adr == null || server_adr.isEmpty()) {
    		JOptionPane.showMessageDialog(null,
                        "Please, set server name first!",
                        "Server name empty",
                        JOptionPane.ERROR_MESSAGE);
    		return;
    	}
    	LdapUrl url = new LdapUrl(EnsHost, 389, "device=" + jTextDev1.getText() + 
    			",facility=" + jTextFac1.getText() + ",dc=doocs,dc=de");
		String[] attr = {"location", "index"};
		boolean scope = false;
		jButtonAdd.setEnabled(true);
		jButtonDel.setEnabled(true);
		jButtonMod.setEnabled(true);
		jButtonSrch.setEnabled(true);
		jButtonOk.setVisible(false);
    	jButtonCancel.setVisible(false);
  		if (!validateInput())   {
   			jSearchArea.setText("Not valid search request, please correct the input fields");
   			return;
   		}
   		DefaultTableModel dtm = (DefaultTableModel) jTable1.getModel();
    			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    	try {
    		int count = 0;
    		Vector v = null;
    		if (!jTextLoc1.getText().endsWith("._SVR")) {
    	  		v = ldap.search(url, "server=" + server_adr , attr , scope, false);
    		} else { 
    			v = ldap.search(url, "location=*._SVR" , attr , scope, false);
    		}
    		Vector n = new Vector();
    		Vector nloc = new Vector();
    		if ( v != null && v.size() != 0) {
    			String start = "results count = " + v.size() + "\n\n";
    			for (int i =0; i < v.size(); i++) {
    				Vector attrs =  (Vector) v.get(i) ;
    				String val = "";
    				// Walking each entry from its last element down to element 1 skips the DN and
    				// gives "index location"; for example [dn, "LOC", "12"] gives "12 LOC".
    				for (int j = attrs.size()- 1; j > 0; j--) {
    					if (!val.isEmpty()) {
    						val += " ";
    					}
    					// The last element is the index. With the offset, 5 becomes "10000005" and
    					// 12 becomes "10000012", so a string sort puts 5 first; as plain strings
    					// "12" would sort before "5".
    					if (j == attrs.size()-1) {
    						// offset keeps the index strings at equal length so they sort numerically
    						nloc.add(count, String.valueOf(10000000+(Integer.parseInt(((String)attrs.get(j).toString())))) );
    					}
    					val += ((String)attrs.get(j).toString());
    				}
                n.add(count, val);                 // entry as "index location"
                count++;
    			}
    			Collections.sort(nloc);
    			// The model gets one row per entry before filling, so rows for entries that are
    			// skipped stay blank at the end.
    			dtm.setRowCount(n.size());   // making appropriate table size
    			jTable1.setModel(dtm); 
    			int k = 0;
    			for (int i = 0; i < n.size(); i++) {
    				// Removing the offset gives back the plain index that is matched against the
    				// entries.
    				String cur_ind =  String.valueOf( Integer.parseInt((nloc.get(i)).toString()) - 10000000);
    				String cur_val = "";
    				// For each sorted index, the first entry whose text before its first space
    				// equals that index is used. Two entries with the same index therefore both
    				// show that first entry.
    				for (int j = 0; j < n.size(); j++) {
    					String test = ((n.get(j)).toString().substring( 0, (n.get(j)).toString().indexOf(" ")) ); // index part of each location entry
    					if (test.equals(cur_ind)) {	
    						cur_val =  n.get(j).toString();
    						break;
    					}
    				}
    				// Entries ending with the location now in jTextLoc1 are left out, and k only
    				// advances for rows that are actually written.
    				if (!cur_val.isEmpty() && !cur_val.endsWith(jTextLoc1.getText())) {
    					jTable1.setValueAt( cur_ind, k, 1);   // to avoid pasting in loaded location
    					jTable1.setValueAt( cur_val.substring(cur_val.indexOf(' ') + 1), k, 0);
    					k++;
    				}
    			}
    		}
    		else {      // nothing found
    			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			// With no match, a plain location is refused: the user is told to create its
    			// "*._SVR" parent first and jTextLoc1 is cleared. A server location only gets a
    			// note that 10000 is the default.
    			if (!jTextLoc1.getText().endsWith("._SVR")) { 
    				jTable1.setValueAt("Nothing found, create the  parent server location first !", 0, 0);
					JOptionPane.showMessageDialog(null,
        				"Create a parent \"*._SVR\" server location first: doesn't exist yet!",
						"Server location \"*._SVR\" not found" + jTextRectype1.getText(),
						JOptionPane.ERROR_MESSAGE);
					jTextLoc1.setText("");
    			} else {
    				jTable1.setValueAt("Nothing found, setting default 10000", 0, 0);
    			}
    		}
    	}
    	catch (Exception e) {
   			if (jTable1.getRowCount() != 0) {
    				jTable1.removeAll(); 
    			}
    			jTable1.setValueAt("Exception occured, couldn't find anything", 0, 0);
      	}

    	if (jProgressBar1.isVisible()) {
    		jProgressBar1.setVisible(false);
    	}
 }

  public static void main(String args[]) {
  	// The arguments are, in order, the directory host, the logging location and the logging port.
  	// Missing later arguments keep their field values. With no arguments all three are reset, and
  	// PORT_LOG becomes 5554 rather than its initial 61048. A non-numeric third argument throws
  	// NumberFormatException before any window opens.
  	if (args.length != 0) {
		EnsHost  = args[0];
		System.out.println("EnsHost : " + EnsHost);
		if (args.length >= 2) {
			ENS_LOG = args[1];
			System.out.println("ENS_LOG Logger messages under: " + 
							ENS_LOG + "/ensldap/log/Logging_ens.log.0");
		}
		if (args.length >= 3) {
			PORT_LOG = Integer.parseInt(args[2]);
			System.out.println("Ens Logger server port = " +  PORT_LOG);
		}
  	} else {
   		EnsHost = "ldap-master.example";
   		ENS_LOG ="ldap-master.example";
   		PORT_LOG = 5554;
   	}

 		// The login window is created on the event dispatch thread, where Swing components belong.
 		java.awt.EventQueue.invokeLater(new Runnable() {
  			public void run() {
   				LoginFrame lf = new LoginFrame();
   				lf.runLoginFrame();
   			}
  		});

	}

    /**
     * Shared logger. It must be assigned before clearLoggingHandlers is called, because that
     * method reads its handlers directly.
     */
    public static Logger EnsLogger ;


/**
 * Flushes, closes and detaches every handler on EnsLogger. A SecurityException from one handler is
 * logged at SEVERE, and the loop goes on with the rest.
 */
protected static void clearLoggingHandlers() {
	Handler[] handlers = EnsLogger.getHandlers();
	for (Handler hand: handlers) {
			hand.flush();
			try {
					hand.close();
					EnsLogger.removeHandler(hand);
			} catch (SecurityException se) {
					EnsLogger.logp(Level.SEVERE, EnsGUIMain.class.getName(),
							"clearLogginHandlers()",
							"Exception removing handler", se);
			}
 	}
 }

/**
 * Logging location and port, replaced by main's second and third arguments.
 */
public static String ENS_LOG = "log-server.example";
public static int PORT_LOG = 61048;

  /**
   * Row indices for this model are taken straight from jMultiLocTable1's selection when rows are
   * removed.
   */
  private DefaultTableModel model1;
  private JProgressBar jProgressBar1;
  private JTextArea jSearchArea;
  private JScrollPane jSearchPane;
  /**
   * Snapshot of the last edited entry, read by put_back_LastEdit; it is public, so code outside
   * this class can set it.
   */
  public PrevEdit lastEdit;
  private JButton jButtonAdd;
  private JButton jButtonCancel;
  private JButton jButtonDel;
  private JButton jButtonMod;
  private JButton jButtonOk;
  private JButton jButtonSrch;
  private JFrame jMultiLocFrameTest;
  private JFrame jMultiLocFrameTest1;
  private JTable jMultiLocTable1;
  private JTextField jTextChan1;
  private JTextField jTextComment;
  private JTextField jTextDev1;
  private JTextField jTextFac1;
  private JTextField jTextLibprog1;
  private JTextField jTextLoc1;
  private JTextField jTextLocIndex;
  private JTextField jTextProp1;
  private JTextField jTextRectype1;
  private JTextField jTextZmqPort;
  private JTextField jTextAsyncZmqPort;
  private JComboBox jProtBox1;
  private JComboBox jSrvMskBox2;
  private JTabbedPane jTabbedPane;
  private JTable jTable1;
  private JTextArea jTextArea3;
  private JTextArea jTextArea4;
  private JTextField jTextHost1;
  private JTextField jTextServer1;
  private JTree jTree2;

}

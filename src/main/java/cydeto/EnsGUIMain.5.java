/*
 * A Swing main window that reads and edits entries in an LDAP directory through an LdapClass
 * helper, always on port 389. A save request goes through a file chooser. Its listener reads the
 * pending SaveAction code, prepares the chosen file, shows an indeterminate progress bar and hands
 * off to a save method. Each save method does its LDAP query and file writing on its own thread,
 * under a file lock, and hides the bar when it ends. Tree exports write "name:  value" LDIF lines
 * or semicolon-separated rows; search exports copy the search text area without its first line.
 * Add, modify and delete share one OK/Cancel pair, and three boolean flags record which operation
 * OK runs.
 */
package cydeto;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.Vector;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class EnsGUIMain extends javax.swing.JFrame {
    /**
     * Host used for every LdapUrl this class builds; because it is public and static, changing it
     * redirects all later searches and exports.
     */
    public static String EnsHost = "ldapmaster.example";
    LdapClass ldap;
    
    /**
     * Pending-operation flags read by the OK button. Each of the add, modify and delete buttons
     * assigns all three, so at most one is true when OK runs.
     */
    boolean add_active = false;
    boolean mod_active = false;
    boolean del_active = false;
    
    //variables needed for save to file methods
    int SaveAction = -1; // undefined
    
    // save entry tree to ldif file
    private void save_tree_ldif(File f) {
        // The LDAP query and the file write run on a new thread, so the caller (the chooser
        // listener) returns at once. This thread hides the progress bar itself when it ends.
        new Thread(new Runnable() {
            public void run() { 
                // Only the host and port of this URL matter, because its DN is replaced below by
                // the DN the node derives.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"); 
                // The writer labels result element j (from 1) with attr[j-1], so this order must
                // match the element order of the search results, or lines get wrong names.
                String[] attr = { "facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index" };
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "o=EnsTest")); // o=EnsTest - parent for all ENS containers
                    // The search base becomes whatever DN the node derives from the o=EnsTest URL.
                    url.setDN(node.getDN());
                    // try to find all entries (their attributes) in the LDAP tree
                    Vector v = ldap.search(url, "facility=*", attr, scope, false);
                    // A null or empty result skips file writing entirely and only prints to the
                    // console. The file the chooser listener created or emptied stays empty.
                    if ( v != null && !v.isEmpty() ) {
                        // lock the target file
                        FileChannel channel = new RandomAccessFile(f,"rw").getChannel();
                        // tryLock returns null when another process holds a lock on the file. An
                        // overlapping lock already held inside this JVM throws
                        // OverlappingFileLockException instead, which is caught below.
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ",  return without saving...");
                        }
                        else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            // A separate FileWriter truncates and rewrites the same file while the
                            // channel lock is held. It is closed before the lock is released, so
                            // the text is flushed while the file is still locked.
                            FileWriter fw = new FileWriter(f);
                            String val;
                            String nm;
                            int count = 0;
                            // v is a Vector of Vectors
                            for ( int i = 0; i < v.size(); i++ ) {
                                // The code treats each result as a Vector whose element 0 is the
                                // entry's DN and whose elements 1 onward are attribute values in
                                // attr order.
                                Vector attrs = (Vector) v.get(i); // vector of i-th entry
                                for ( int j = 0; j < attrs.size(); j++ ) {
                                    val = attrs.get(j).toString();
                                    if ( j == 0 )
                                        nm = "dn:  ";
                                    else
                                        nm = attr[j-1] + ":  ";
                                    // Empty values, bare newlines and anything starting with "dn:"
                                    // are skipped, so absent attributes produce no line. Example:
                                    // entry i=1 with elements [D, "A", "", "B"] writes a blank
                                    // line, "dn:  D", "facility:  A" and "location:  B"; the empty
                                    // device value is dropped.
                                    if ( ! ( val.equals("") || val.equals("\n") || val.startsWith("dn:") ) ) {
                                        // The blank separator is tied to writing the DN line, so
                                        // it is left out before the first entry and also whenever
                                        // an entry's DN value is itself skipped.
                                        if ( j == 0 && i != 0 )
                                            fw.write("\n"); // add additional empty line before new entry -> organize ldif syntax
                                        fw.write(nm + val + "\n");
                                        count++;
                                    }
                                }
                            }
                            fw.close();
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                    } else {
                        System.out.println("Nothing found to save"); 
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "File already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't save ldif file!", "Exception occured", JOptionPane.OK_OPTION);
                }
                // Runs after success and after every caught exception, so the bar shown by
                // set_progressBar before this thread started gets hidden.
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save entry tree to csv file
    private void save_tree_csv(File f) {
        // Uses the same threading and locking scheme as save_tree_ldif, but writes a fixed header
        // and then one semicolon-separated row per entry that has a server-mask.
        new Thread(new Runnable() {
            public void run() { 
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"); 
                // Values are written by position with no names, so this order must match the
                // header string below, column for column.
                String[] attr = { "facility", "device", "location", "index", "property", "channel", "rectype", "server", "server-mask", "protocol", "lib-prog", "host", "comment" };
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "o=EnsTest")); // o=EnsTest - parent for all ENS containers
                    url.setDN(node.getDN());
                    // try to find all entries (their attributes) in the LDAP tree
                    Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                    Vector entry_vector = new Vector();
                    // A null or empty result leaves the file as the chooser listener prepared it,
                    // without even the header.
                    if ( v != null && v.size() != 0 ) {
                        // lock the target file
                        FileChannel channel = new RandomAccessFile(f,"rw").getChannel();
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ",  return without saving...");
                        }
                        else {
                            FileWriter fw = new FileWriter(f);
                            String val, entry_atrvals;                            
                            // The header has no trailing semicolon, while each data row below ends
                            // with one.
                            String table_title = "facility;device;location;index;property;channel;rectype;server;server-mask;protocol;lib-prog;host;comment\n";
                            fw.write(table_title);
                            // v is a Vector of Vectors
                            for ( int i = 0; i < v.size(); i++ ) {
                                Vector attrs = (Vector) v.get(i); // vector of i-th entry
                                entry_atrvals = "";
                                // Starts at 1 to leave out element 0, the element the LDIF export
                                // writes as the DN.
                                for ( int j = 1; j < attrs.size(); j++ ) {
                                    val = attrs.get(j).toString();
                                    if ( val != null ) {
                                        // Every value, empty ones included, is followed by ";", so
                                        // an empty attribute keeps its column. Example: values
                                        // "F", "D", "" give the row "F;D;;".
                                        entry_atrvals = entry_atrvals + val + ";" ;
                                    }
                                }
                                fw.write(entry_atrvals + "\n");
                            }
                            fw.close();
                            lock.release();
                            channel.close();
                        }
                    } else {
                        System.out.println("Nothing found to save"); 
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "File already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't save ldif file!", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save data in jSearchArea to ldif file
    private void save_search_ldif(File f) {
        // Writes the current text of the search area and does not query LDAP. It uses the same
        // thread, lock and progress-bar handling as the tree exports.
        new Thread(new Runnable() {
            public void run() { 
                try {
                    if ( jSearchArea.getLineCount() != 0 ) {
                        // lock the target file
                        FileChannel channel = new RandomAccessFile(f,"rw").getChannel();
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        } else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            FileWriter fw = new FileWriter(f);
                            String val;
                            // write all text in the jSearchArea to the ldif file (except first row with total results count)
                            val = jSearchArea.getText();
                            // Drops everything up to and including the first newline, which is the
                            // "results count" header that srch_prognum writes. With no newline,
                            // indexOf gives -1, so the offset is 0 and the whole text is written.
                            // Example: "results count = 2\n5\n9\n" becomes "5\n9\n".
                            val = val.substring(val.indexOf('\n')+1);
                            fw.write(val);
                            fw.close();
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                    } else {
                        System.out.println("jSearchArea is empty");
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "file already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file ", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't find anything", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // save data in jSearchArea to csv file
    private void save_search_csv(File f) {
        // Apart from its messages, this works the same as save_search_ldif. The text is written
        // verbatim, so the file holds whatever line format the search area currently shows.
        new Thread(new Runnable() {
            public void run() { 
                try {
                    if ( jSearchArea.getLineCount() != 0 ) {
                        // lock the target file
                        FileChannel channel = new RandomAccessFile(f,"rw").getChannel();
                        FileLock lock = channel.tryLock();
                        if ( lock == null ) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        }
                        else {
                            System.out.println("file locked: " + f.getAbsolutePath());
                            FileWriter fw = new FileWriter(f);
                            String val;
                            // write all text in the jSearchArea to the csv file (except first row with total results count)
                            val = jSearchArea.getText();
                            // The same first-line stripping as save_search_ldif: "results count =
                            // 2\n5\n" becomes "5\n".
                            val = val.substring(val.indexOf('\n')+1);
                            fw.write(val); // rest of jSearchArea
                            fw.close();
                            lock.release();
                            System.out.println("file unlocked: " + f.getAbsolutePath());
                            channel.close();
                        }
                    } else {
                        System.out.println("jSearchArea is empty");
                    }
                } catch ( OverlappingFileLockException e ) {
                    JOptionPane.showMessageDialog(null, "file already locked: " + f.getAbsolutePath(),"Exception occured", JOptionPane.OK_OPTION);
                } catch ( FileNotFoundException e ) {
                    JOptionPane.showMessageDialog(null, f.getName() + " : doesn't exist!","Could not open the file ", JOptionPane.OK_OPTION);
                } catch ( Exception e ) {
                    JOptionPane.showMessageDialog(null, "Couldn't find anything", "Exception occured", JOptionPane.OK_OPTION);
                }
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);
            }
        }).start();
    }
    
    // listener for the jFileChooser which is used to find out desired filename
    // from user to save ldap tree to ldif/conf/csv file
    private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel clears the pending code and closes the save frame without touching any file.
        if ( evt.getActionCommand() == "CancelSelection" ) {
            SaveAction = -1;
            jFrameSaveFiles.setVisible(false);
            jFrameSaveFiles.dispose();
            return; // no more actions needed...
        }
        int ret;
        String name = "";
        // With no pending SaveAction nothing is written; the common tail below still closes the
        // frame.
        if ( SaveAction != -1 ) {
            jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
            jFileChooser1.getAcceptAllFileFilter();
            File f = jFileChooser1.getSelectedFile();
            if ( f != null ) {
                name = jFileChooser1.getName(f);
                try {
                    // createNewFile returns false when the file already exists, which leads to the
                    // overwrite prompt. When it returns true, an empty file now exists on disk.
                    if ( ! f.createNewFile() ) {
                        ret = JOptionPane.showOptionDialog(null, f.getName() + " exists...\nOverwrite the file?", "File exists...", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                        // showOptionDialog returns 0 for Yes. No, and closing the dialog (-1),
                        // both abort with the pending code cleared.
                        if ( ret != 0 ) { // user said no
                            SaveAction = -1;
                            jFrameSaveFiles.setVisible(false);
                            jFrameSaveFiles.dispose();
                            return; // no more actions needed...
                        }
                        // Deleting and recreating empties an existing writable file before a save
                        // thread writes to it. A non-writable file sets f to null, so nothing is
                        // saved and the frame closes with no message.
                        if ( f.canWrite() )
                        {
                            f.delete();
                            f.createNewFile();
                        } else
                            f = null;
                    }
                    if ( f != null ) {
                        // now we know the filename and are ready for accessing LDAP tree
                        switch ( SaveAction ) { // each case needs a 'set_progressBar();'
                            case 1:
                                set_progressBar();
                                save_tree_ldif(f);
                                break;
                            case 2:
                                set_progressBar();
                                save_tree_conf(f);
                                break;
                            case 3:
                                set_progressBar();
                                save_tree_csv(f);
                                break;
                            case 4:
                                set_progressBar();
                                save_search_ldif(f);
                                break;
                            case 6:
                                set_progressBar();
                                save_search_csv(f);
                                break;
                            default:
                                // undefined...
                                f.delete();
                                break;
                        }
                        // The save threads run on their own, so this and the frame closing below
                        // happen while the file may still be being written.
                        SaveAction = -1;
                        jFileChooser1.updateUI();
                    }
                } catch ( Exception e ) {
                    // Errors caught here come from creating or deleting the file; errors inside a
                    // save thread are reported by that save method.
                    JOptionPane.showMessageDialog(null, "Main reason: " + e.toString(), "Exception occured...", JOptionPane.OK_OPTION);
                }
            }
            else {
                JOptionPane.showMessageDialog(null, "Filename is not selected!", "Exception occured...", JOptionPane.OK_OPTION);
            }
        }
        // Common exit for every path except Cancel. Clearing the pending code means a later
        // chooser event without a new request writes nothing.
        SaveAction = -1;
        jFrameSaveFiles.setVisible(false);
        jFrameSaveFiles.dispose();
    }

    private void jMenuHelpActionPerformed(java.awt.event.ActionEvent evt) {
    }

    // exit jMenu item
    private void jMenuExit1MousePressed(java.awt.event.MouseEvent evt) {
        // Ends the JVM at once without disposing windows; the click handler below does the same.
        System.exit(0);
    }

    private void jMenuExit1MouseClicked(java.awt.event.MouseEvent evt) {
        System.exit(0);
    }
    // front-end exit menu
    private void jMenuExit1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // getFrames lists every Frame the application created, not just this one. Hiding and
        // disposing all of them lets AWT shut down once no other non-daemon threads remain,
        // without calling System.exit.
        Frame[] fr = this.getFrames();
        for ( int i = 0; i < fr.length; i++ ) {
            fr[i].setVisible(false);
            fr[i].dispose();
        }
    }    
    
    // program number search -> to find the used program numbers by Ens
    private void srch_prognum( final java.awt.event.ActionEvent evt ) {
        // Lists each distinct numeric lib-prog value in ascending order in the search area, below
        // a header line. It runs on its own thread and hides the progress bar at the end.
        new Thread(new Runnable() {
            public void run() {
                // Returns the buttons to their idle state, which leaves any pending
                // add/modify/delete OK/Cancel step.
                jButtonAdd.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonSrch.setEnabled(true);
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);                
                jSearchArea.setText(""); // clear search text area
                // The DN given here is replaced below by the node's DN.
                LdapUrl url = new LdapUrl(EnsHost, 389, "dc=doocs, dc=de"); 
                String[] attr = { "lib-prog" }; // return values
                String name = null;
                url.getDN();
                String entryDN = null;
                boolean scope = true; // search for all data (true) or just for base dn (false)
                try {
                    EnsTreeNode node = new EnsTreeNode();
                    node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                    url.setDN(node.getDN());
                    long date = System.currentTimeMillis();
                    Vector v = ldap.search(url, "lib-prog=*", attr, scope, false);
                    Vector sortedNums = new Vector();
                    if ( v != null && v.size() != 0 ) {
                        // The header counts the entries returned, not the distinct numbers
                        // printed.
                        String val, start = "results count = " + v.size() + "\n";
                        jSearchArea.insert(start, 0);
                        int pos = 0;
                        // pos always points just past the last inserted text, so the numbers
                        // appear in order after the header.
                        pos = start.length();
                        // v is a Vector of Vectors
                        for ( int i = 0; i < v.size(); i++ ) {
                            Vector attrs = (Vector) v.get(i); // vector of i-th entry
                            for ( int j = 0; j < attrs.size(); j++ ) {
                                val = attrs.get(j).toString();
                                try {
                                    // Only element 1, the single requested attribute, is parsed.
                                    // Values that are not decimal longs are logged and left out.
                                    if ( j == 1 ) // lib-prog value
                                        sortedNums.add(Long.parseLong(val));
                                } catch ( NumberFormatException nfe ) {
                                    System.out.println("number Format Exceptpion on " + i + "  : " + j + "val = " + val);
                                }
                            }
                        }
                        // sort program numbers
                        Collections.sort(sortedNums);
                        // Sorting puts equal numbers next to each other, so comparing with the
                        // previous printed string removes every duplicate. Example: values "7",
                        // "3", "7", "x" give "results count = 4", then "3" and "7".
                        String prevVal = ""; // so avoid printing same program numbers
                        int count = 0;
                        // insert all program numbers (only those excluding repeated ones)
                        for ( int i = 0; i < sortedNums.size(); i++ ) {
                            val = sortedNums.get(i).toString() + "\n";
                            // val always ends with "\n", so in practice only the duplicate test
                            // can reject it.
                            if ( ! ( val.equals("") || val.equals("\n") || prevVal.equals(val) ) ) { //prevVal, avoid printing same numbers
                                jSearchArea.insert(val, pos);
                                count++;
                                prevVal = val;
                                pos += val.length();
                            } 
                        }
                    } else {
                        jSearchArea.setText("Nothing found"); 
                    }
                } catch ( Exception e ) {
                    // Replaces any partial output already inserted with this message.
                    jSearchArea.setText("Exception occured, couldn't find anything"); 
                }
                // Switches the tabbed pane to tab index 1 unless the search pane already has
                // focus.
                if ( ! jSearchPane.hasFocus() )
                    jTabbedPane.setSelectedIndex(1);
                
                if ( jProgressBar1.isVisible() )
                    jProgressBar1.setVisible(false);            
            }
        }).start();
    }                                           

    /**
     * Shows an indeterminate bar with its string painted. The background save and search threads
     * hide it when they finish.
     */
    private void set_progressBar() {
        jProgressBar1.setStringPainted(true);
        jProgressBar1.setIndeterminate(true);
        jProgressBar1.setVisible(true);        
    } 
    
    private void jMenuSrchProgNoActionPerformed(java.awt.event.ActionEvent evt) {
        set_progressBar();
        srch_prognum(evt); // this will be executed in another thread!
    }
    
    // ================= change around entry
    private void jTextRectype1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Any character outside letters, digits and _ * ? . - is replaced with the NUL char, which
        // Swing's default key-typed handling does not insert. VK_DELETE (127) and VK_BACK_SPACE
        // (8) equal the chars those keys produce, so they pass. isLetterOrDigit accepts any
        // Unicode letter or digit, not only ASCII.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextChan1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Channel field: the same set as rectype, plus ':'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextLibprog1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Accepts digits only, so typed lib-prog values stay numeric like the ones srch_prognum
        // parses.
        if ( ! ( Character.isDigit(c) || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextHost1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Host field: the same set as rectype.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextServer1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Server field: the rectype set plus '/'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '/' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextProp1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Property field: the rectype set plus ':'.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextLoc1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Location field: the rectype set plus ':' and ';'. A ';' in a location value shows up as
        // an extra column separator in the csv tree export.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE || c == ';' ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextDev1KeyTyped(java.awt.event.KeyEvent evt) {
        char c = evt.getKeyChar();
        // Device field: the same set as rectype.
        if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
            evt.setKeyChar( (char) 0 );
        }
    }

    private void jTextFac1KeyTyped(java.awt.event.KeyEvent evt) {
        String fac = jTextFac1.getText();
        String dev = jTextDev1.getText();
        String loc = jTextLoc1.getText();
        String prp = jTextProp1.getText();
            char c = evt.getKeyChar(); // allows only letters, digits and a few symbols in facility
            // The same allowed set as the device field; the field values read above do not affect
            // the filter.
            if ( ! ( Character.isLetterOrDigit(c) || c == '_' || c == '*' || c == '?' || c == '.' || c == '-' || c == KeyEvent.VK_DELETE || c == KeyEvent.VK_BACK_SPACE ) ) {
                evt.setKeyChar( (char) 0 );
            }
    }

    private void jTextFac1ActionPerformed(java.awt.event.ActionEvent evt) {
    }
 
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Restores the idle state without running the pending operation. The mode flags are left
        // unchanged, and the next mode button reassigns them.
        jTree2.setEnabled(true);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
        jButtonOk.setVisible(false);
        jButtonCancel.setVisible(false);
    }
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {
        jTree2.setEnabled(true);
        // Runs the operation whose flag is set, then returns the UI to idle.
        if ( add_active )
            add_entry1(evt);
        if ( mod_active )
            modify_entry(evt);
        if ( del_active )
            delete_entry1(evt);
        jButtonAdd.setEnabled(true);
        jButtonMod.setEnabled(true);
        jButtonDel.setEnabled(true);
        jButtonSrch.setEnabled(true);
        jButtonOk.setVisible(false);
        jButtonCancel.setVisible(false);
    }
    private void jButtonModActionPerformed(java.awt.event.ActionEvent evt) {
        // Disables the tree and the other buttons so the selection cannot change until OK or
        // Cancel is pressed.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        add_active = false;
        mod_active = true;
        del_active = false;
    }
    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {
        // Enters delete mode the same way modify mode is entered.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        add_active = false;
        mod_active = false;
        del_active = true;
    }
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // Enters add mode and also shows jLabel6; only the alias "No" path below hides it again.
        jTree2.setEnabled(false);
        jButtonAdd.setEnabled(false);
        jButtonMod.setEnabled(false);
        jButtonDel.setEnabled(false);
        jButtonSrch.setEnabled(false);
        jButtonOk.setVisible(true);
        jButtonCancel.setVisible(true);
        jLabel6.setVisible(true);
        add_active = true;
        mod_active = false;
        del_active = false;
        // For any entry type other than "alias", the index field is cleared. For an alias, the
        // existing index is kept if the user confirms it.
        if ( ! jEntryTypeBox3.getSelectedItem().toString().equals("alias") ) {
            jTextLocIndex.setText("");
        } else {
            int res = JOptionPane.showConfirmDialog(null, "Index is correct?", "Confirm index number", JOptionPane.YES_NO_OPTION );
            // Only an explicit No reverts; closing the dialog leaves add mode active.
            if ( res == JOptionPane.NO_OPTION ) {
                add_active = false;
                jTree2.setEnabled(true);
                jButtonAdd.setEnabled(true);
                jButtonMod.setEnabled(true);
                jButtonDel.setEnabled(true);
                jButtonSrch.setEnabled(true);
                jButtonOk.setVisible(false);
                jButtonCancel.setVisible(false);
                jLabel6.setVisible(false);
                return;
            }
        }
    }
    
    private void jCheckBoxLibpActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jCheckBoxFacActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    private void jButtonSrchActionPerformed(java.awt.event.ActionEvent evt) {
        // The bar is shown before search_entry starts.
        set_progressBar();
        search_entry(evt);
    }

    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonMod;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JButton jButtonSrch;
    private javax.swing.JComboBox jEntryTypeBox3;
    private javax.swing.JFileChooser jFileChooser1;
    private javax.swing.JFrame jFrameSaveFiles;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JProgressBar jProgressBar1;
    /**
     * Shared between methods: srch_prognum fills it with a count header as its first line, and
     * both save_search methods write everything after that line.
     */
    private javax.swing.JTextArea jSearchArea;
    private javax.swing.JScrollPane jSearchPane;
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JTextField jTextDev1;
    private javax.swing.JTextField jTextFac1;
    private javax.swing.JTextField jTextLoc1;
    private javax.swing.JTextField jTextLocIndex;
    private javax.swing.JTextField jTextProp1;
    private javax.swing.JTree jTree2;
}

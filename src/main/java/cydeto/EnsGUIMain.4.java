/*
 * Reads every LDAP entry that has a server-mask attribute from EnsHost and rewrites a local
 * configuration file with one text record per entry, each closed by a marker line chosen from its
 * protocol, channel and status values. All three variants follow the same flow on a background
 * thread: search, take a non-blocking lock on the file, truncate it through a FileWriter, write
 * the records, close the writer and release the lock. save_tree_conf_distr also copies the file to
 * a time-stamped backup first and abandons the run if that copy fails. After writing, it starts an
 * external distribution script whose output and error streams are logged by two further threads.
 * The variants differ in header, attribute labels, value quoting and footer lines.
 */
package cydeto;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Swing frame whose label and progress bar are updated from the worker threads below to show save
 * and distribution state.
 */
public class EnsGUIMain extends JFrame {
    
    /**
     * LDAP host that every save variant searches, on port 389 under the base dc=doocs,dc=de.
     */
    public static String EnsHost = "ldapensmaster.example";
    /**
     * Host name placed both in the distribution script's path and as that script's only argument;
     * it is separate from EnsHost.
     */
    public static String EnsHostOld = "enshost";
    /**
     * Search results are read as one Vector per entry: element 0 is taken as the DN and element j
     * as the value of attr[j - 1], so the attribute array order must match what search returns.
     */
    LdapClass ldap;

    /**
     * Set true once save_tree_conf_distr or save_tree_conf holds the file lock and starts
     * rewriting; cleared only on the normal path after the lock is released.
     */
    boolean fileSaveOn = false;

    /**
     * Shared static logger that the distribution reader threads write to; it has to be assigned
     * before a distribution run reaches the script.
     */
    public static Logger EnsLogger;

    /**
     * Status text for the user, set when distribution starts and again when the script's output
     * ends.
     */
    private JLabel jAdrLabel;
    /**
     * Hidden at the end of every worker, on each early return and when the script's output ends.
     */
    private JProgressBar jProgressBar1;

    /**
     * All work runs on a new thread, so the caller returns at once and synchronized only guards
     * starting that thread. Overlapping runs are kept apart by the file lock instead: tryLock
     * throws OverlappingFileLockException when this JVM already holds it and returns null when
     * another process does.
     */
    private synchronized void save_tree_conf_distr(File f) {        
            
        Thread thread = new Thread(new Runnable() {  // to prevent the AWT from blocking
            @Override
            public void run() {
           
                // Called first, before the LDAP round trip; every exit path below hides
                // jProgressBar1 again.
                set_progressBar();
            
             LdapUrl url = null;
             url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             // Order matters: result element j (j >= 1) is labelled with attr[j - 1], and status,
             // last here, is parsed as a number to decide the alias marker.
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask","protocol", "lib-prog", "host","rectype", "channel","status"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;
             
             try {
                 EnsTreeNode node = new EnsTreeNode();
                 // The search base is taken from a fresh tree node given the same host, port and
                 // base DN as url.
                 node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                 url.setDN(node.getDN());
                 
                 // Only entries with some server-mask value come back; a null or empty result
                 // shows a dialog and leaves f untouched.
                 Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                 if (v == null || v.size() == 0) {
                         JOptionPane.showMessageDialog(null,
                                                        "Nothing found for filter \"server-mask=*\"",
                                                        "Searching the tree",
                                                        JOptionPane.ERROR_MESSAGE);
                         System.out.println("Nothing IS found");
                 } else {
                     // Mode rw creates f if it is absent, so a FileNotFoundException here means
                     // the path itself cannot be opened, for example when its directory is
                     // missing.
                     FileChannel channel = new RandomAccessFile(f, "rw").getChannel();
                     // tryLock never waits: null means another process holds f, and a second run
                     // inside this JVM still writing makes it throw OverlappingFileLockException,
                     // caught at the end.
                     FileLock lock = channel.tryLock();
  
                     if (lock == null) {
                            System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                            JOptionPane.showMessageDialog(null,"file already locked: " + f.getAbsolutePath()+", so return without writing..." ,"Error", JOptionPane.ERROR_MESSAGE);
                            channel.close();
                     }
                     else {
                     fileSaveOn = true;
                     
                     // copy the current file into a time-stamped backup before it is overwritten
                     try{
                        // Milliseconds in the suffix keep two backups made within the same second
                        // apart; the backup name is f's absolute path, a dot and this stamp.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        Date date = new Date(System.currentTimeMillis());
                        System.out.println("date is now: " + date.toString());
                        String exten = formatter.format(date);
                        FileChannel channel_copy = new RandomAccessFile(f.getAbsolutePath() + "." + exten, "rw").getChannel();
                        FileLock lock_copy = channel_copy.tryLock();
                        boolean success= false;
                        // Without the backup lock nothing is distributed: both channels are closed
                        // and the worker returns before f is truncated, so the current file
                        // survives.
                        if(lock_copy == null){
                            JOptionPane.showMessageDialog(null,"Couldn't backup the ens_server.conf : file lock couldn't be obtained, return without distributing !","Error", JOptionPane.ERROR_MESSAGE);
                            if(channel_copy.isOpen())
                                 channel_copy.close();
                            if(channel.isOpen())
                                 channel.close();
                            if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                            return;    // return from thread
                        }
                         else {
                        
                         try{
                           long read_bytes =0;
                           if(channel.isOpen() && channel_copy.isOpen()){
                              // Copy loop: read up to 100000 bytes of f, flip so exactly the bytes
                              // just read get written to the backup, then rewind and read again
                              // until -1. rewind keeps the limit left by flip, so each later read
                              // takes at most as many bytes as the one before; a 250000-byte file
                              // reads 100000, 100000, 50000, then -1, and read_bytes ends at
                              // 250000.
                              ByteBuffer dst = ByteBuffer.allocate(100000);
                               int res = channel.read(dst);
                                   while (res != -1 && read_bytes <= channel.size()) {
   
                                      read_bytes += res;

                                       dst.flip();
                                       channel_copy.write(dst);

                                      dst.rewind();
                                      res = channel.read(dst);
                                  }
                                }
                           // Success needs a non-empty source copied in full: an empty f (size 0)
                           // leaves read_bytes at 0, counts as a failed backup and stops the run
                           // below.
                           if(read_bytes != 0 && read_bytes == channel.size()){
                               success = true;
                           }   
                           } catch (ClosedChannelException cce){ // To indicate that (FileChannel) read or write was attempted on a closed channel
                                JOptionPane.showMessageDialog(null,"ClosedChannelException on saving ens_server.conf backup file ! ","ClosedChannelException ", JOptionPane.ERROR_MESSAGE);
                             }
                           catch (IOException ioe){
                                JOptionPane.showMessageDialog(null,"IOException on saving ens_server.conf backup file !","IOException ", JOptionPane.ERROR_MESSAGE);
                            }
                           catch (Exception ioe){
                                JOptionPane.showMessageDialog(null,"Exception on saving ens_server.conf backup file !","Exception ", JOptionPane.ERROR_MESSAGE);
                            }
                            finally { // release the lock of the backup file
                                // The isOpen check avoids calling release on a closed channel,
                                // which would throw ClosedChannelException.
                                if(channel_copy.isOpen()){
                                    lock_copy.release();
                                    channel_copy.close();
                                }
                            }
                            // Also reached after any copy exception, since those catches only show
                            // a dialog and leave success false; f is still unchanged because
                            // truncation comes later.
                            if(!success){
                                JOptionPane.showMessageDialog(null,"Failed saving ens_server.conf backup file! Distribution NOT completed !","Warning ", JOptionPane.ERROR_MESSAGE);
                                if(channel.isOpen())
                                    channel.close();
                                if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                                return;
                            }
                     }

                    }
                    catch(IOException ioe){
                         // Failures creating, opening or locking the time-stamped backup file end
                         // up here and abort before f is touched.
                         JOptionPane.showMessageDialog(null,"IOException on saving ens_server.conf backup file !","IOException ", JOptionPane.ERROR_MESSAGE);
                         if(channel.isOpen())
                                channel.close();
                         if(jProgressBar1.isVisible())
                                    jProgressBar1.setVisible(false);
                         return;
                    }
                     
                     // From here the backup is the only copy of the old content. The FileWriter
                     // opens f apart from channel, and the lock taken through channel stays held
                     // until after fw.close.
                     FileWriter fw = new FileWriter(f); // after this line, the content of the file is deleted
  
                     int count2 = 0;
                     // Header written once, before all records.
                     fw.write("eq_server_conf:\n");
  
                     for (int i = 0; i < v.size(); i++) {
  
                         Vector attrs = (Vector) v.get(i);
                         // Per-entry state, fresh for each record: protocol and chan feed the
                         // marker choice after the attribute loop, and alias_type is set from
                         // status.
                         String protocol="";
                         String chan="";
                         String fac ="";
                         String dev ="";
                         String loc ="";
                         String index ="";
                         String prop ="";
                         String chn ="";
                         String rectype ="";
                         String server ="";
                         String prot = "";
                         String server_mask="";
                         String libpr="";
                         String host="";
                         String status="";
                         String cmnt="";
                         boolean alias_type=false;
                         
                         for (int j = 0; j < attrs.size(); j++) {
                             String nm = null;
                             // Element 0 is labelled dn, every other element by attr[j - 1], with
                             // server-mask and lib-prog written with underscores.
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else if (attr[j - 1].equals("server-mask")){
                                 nm = "server_mask:  ";
                            } else if (attr[j - 1].equals("lib-prog")){
                                nm = "lib_prog:     ";
                            } else {
                                nm = attr[j - 1]+":     ";
                            }
                             
                             // Empty values and lone newlines are dropped, so an entry lacking an
                             // attribute simply has no line for it.
                             if (!val.equals("") && !val.equals("\n")) {
                                     
                                 // The DN element (j == 0) and any value starting with dn: are
                                 // never written; only attribute lines reach the file.
                                 if ((!val.startsWith("dn:") && j != 0)) {
                                     // Text attributes are wrapped in double quotes while
                                     // protocol, server-mask, lib-prog and status stay bare; a
                                     // facility value TEST is written as facility:     "TEST".
                                     if (attr[j - 1].equals("facility")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("device")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("location")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("property")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("host")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("rectype")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("server")) {
                                         val="\"" + val + "\""; 
                                     }
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     // chan is copied after quoting, so it holds the quoted
                                     // channel; later only its emptiness matters.
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                     if (attr[j - 1].equals("status")) {
                                         // status must parse as a long: 0 leaves alias_type false
                                         // and any other number sets it; a non-numeric value
                                         // throws NumberFormatException, which the outer
                                         // catch(Exception) reports after f has already been
                                         // truncated.
                                         if(Long.parseLong(val)!=0)
                                            alias_type = true;
                                     }
                                    fw.write(nm+""+val+"\n");
                                    count2++;
                                    }
                                 }
                         }
                             // Fixed footer for every entry, after its attribute lines and before
                             // its marker; status: 0 is added even when the entry's own status
                             // line was written above.
                             fw.write("lib_vers:     1\n");
                             fw.write("options:     0\n");
                             fw.write("status:     0\n");
                             // Protocol 1 with a channel and a non-zero status gives
                             // __add_alias__; protocol 3 gives __add_channel__; anything else,
                             // including protocol 1 without a channel or with status 0, gives
                             // __add_server__.
                             if(protocol.equals("1") && !chan.equals("") && !chan.isEmpty() && alias_type){
                                 fw.write("__add_alias__\n");
                                 chan="";
                             }
                             else if(protocol.equals("3"))
                                 fw.write("__add_channel__\n");
                                 else
                                     fw.write("__add_server__\n");
                     }
  
                     // The writer is closed first so every record is flushed before the lock on f
                     // is dropped.
                     fw.close();
  
                     lock.release();
                     channel.close();
                     
                     fileSaveOn = false;
  
                 String s = null;
                 jAdrLabel.setText("starting Config distibution on enshost");
                 // The script runs only after f has been written and unlocked, so it sees the
                 // complete file.
                 String cmd = "/doocs/"+EnsHostOld+"/server/ENS_auth/distr_ldapens_conf";
                 Process p = null;
                 String[] strs6 = {cmd, EnsHostOld};
                 // exec with an array passes EnsHostOld as a single argument without shell
                 // parsing.
                 p = Runtime.getRuntime().exec(strs6);

                 BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
                 // stdout and stderr are each drained on their own thread so the script cannot
                 // stall on a full pipe; this worker does not wait for it.
                 final InputStream inStream = p.getInputStream();
                 Thread thread2 = new Thread(new Runnable() {
                     @Override
                     public void run() {
                        InputStreamReader reader = new InputStreamReader(inStream);
                        BufferedReader stdInput = new BufferedReader(reader);
                        try {
                             String s = "";
                            // readLine returns null only once the script closes its output, so the
                            // completion label and dialog follow the end of output, not the exit
                            // status.
                            while ((s = stdInput.readLine()) != null)
                                EnsGUIMain.EnsLogger.info("ENS distribute::  " + s);
                             EnsGUIMain.EnsLogger.info("ENS distribute:: Process completed!");
                            
                            jAdrLabel.setText(" Distribution of ens_server.conf completed ...\n");
                            if(jProgressBar1.isVisible())
                                jProgressBar1.setVisible(false);
                            // This completion dialog is shown even when the stderr thread reports
                            // a failure; the two threads report independently.
                            JOptionPane.showMessageDialog(null,"Distribution of ens_server.conf completed!","Info", JOptionPane.ERROR_MESSAGE);
                       
                        } catch (IOException ioe) {
                        String err_str = "error : " + ioe.toString();
                        System.out.println(err_str);
                         }
                        catch (Exception e) {
                        String err_str = "error : " + e.toString();
                        System.out.println(err_str);
                         }
                     }
                 });                 
                 
                 thread2.start();
                 
                 final InputStream errStream = p.getErrorStream();
                 Thread thread3 = new Thread(new Runnable() {
                     @Override
                     public void run() {
                        InputStreamReader reader = new InputStreamReader(errStream);
                        BufferedReader stdErr = new BufferedReader(reader);
                        try {
                             String s = "";
                             boolean error=false;
                            // Blank error lines are ignored; any non-blank one is logged and marks
                            // the run as failed once the stream ends.
                            while ((s = stdErr.readLine()) != null)
                                if(!s.trim().isEmpty()){
                                   EnsGUIMain.EnsLogger.info("ENS distribute:: error message : " + s +"\n");
                                   error = true;
                                }
                            if(error){
                                JOptionPane.showMessageDialog(null,"Distribution of ens_server.conf failed!","Warning", JOptionPane.ERROR_MESSAGE);
                             }
                     
                        } catch (IOException ioe) {
                            JOptionPane.showMessageDialog(null,"Logging of distribution error output failed! "+ioe.getMessage(),"Warning IOException", JOptionPane.ERROR_MESSAGE);
                         }
                         catch (Exception e) {
                            JOptionPane.showMessageDialog(null,"Logging of distribution error output failed!"+e.getMessage(),"Warning Exception", JOptionPane.ERROR_MESSAGE);
                         }
                     }
                 });                 
                 thread3.start();
                     }
                 }
             
             } catch (OverlappingFileLockException e) {
                 JOptionPane.showMessageDialog(null,
                                                "ens_server.conf file already locked: " + f.getAbsolutePath(),
                                                "Exception occured...",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("ens_server.conf file already locked: " + f.getAbsolutePath());
             }
             catch (FileNotFoundException e) {
                 // Here the missing file is f, from its RandomAccessFile or FileWriter; a backup
                 // path that cannot be opened is handled by the IOException catch earlier.
                 JOptionPane.showMessageDialog(null,
                                               f.getAbsolutePath()+" : doesn't exist!"+e.getMessage(),
                                                "Could not open the file ",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : it doesn't exist!");
             }
             catch (Exception e) {
                 // Any other failure ends up here, such as an LDAP search error, a failing exec or
                 // a non-numeric status.
                 JOptionPane.showMessageDialog(null,
                         "Couldn't perform saving ens_server.conf :  exception occured "+e.getMessage(),
                         "Exception",JOptionPane.ERROR_MESSAGE);
                 System.out.println(e.toString());
             }
             
            // Reached right after the reader threads start, so the bar is hidden while the script
            // may still run; also reached after a caught exception, an empty result or a null
            // lock.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);
        }
      });
      thread.start();
    }
    
    /**
     * Same search and locked rewrite as save_tree_conf_distr without backup, status handling,
     * progress start or script run. It requests comment and index instead of status, and
     * synchronized again only guards starting the worker.
     */
    private synchronized void save_tree_conf(final File f) {
        
        Thread thread = new Thread(new Runnable() {  // to prevent blocking the AWT 
            
            @Override
            public void run() {
        
             LdapUrl url = null;
             url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             // comment is quoted like the other text attributes below; index stays bare.
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;

             try {
                 EnsTreeNode node = new EnsTreeNode();
                 node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                 url.setDN(node.getDN());
                 Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                 Vector v1 = new Vector();

                 // On this path nothing is opened and f keeps its content.
                 if (v == null || v.size() == 0) {
                      JOptionPane.showMessageDialog(null,
                                                    "Nothing found for filter \"server-mask=*\"",
                                                    "Searching the tree",
                                                    JOptionPane.ERROR_MESSAGE);
                 } else {

                 FileChannel channel = new RandomAccessFile(f, "rw").getChannel();
                 // null means another process holds f; only the console is told and f is left
                 // unchanged.
                 FileLock lock = channel.tryLock();
  
                 if (lock == null) {
                        System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                        channel.close();
                 }
                   else {
                     fileSaveOn = true;

                 System.out.println("file locked: " + f.getAbsolutePath());

                 // Truncates f while the lock taken through channel stays held; this variant keeps
                 // no backup.
                 FileWriter fw = new FileWriter(f); // after this line, the content of the file is deleted

                 int count2 = 0;
                 // Declared outside the record loop, so protocol keeps the previous entry's value
                 // when an entry has none, and chan is cleared only after an alias marker.
                 String protocol="";
                 String chan="";
                 fw.write("eq_server_conf:\n");
                 
                 for (int i = 0; i < v.size(); i++) {

                     Vector attrs = (Vector) v.get(i);

                     for (int j = 0; j < attrs.size(); j++) {
  
                             String nm = null;
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else if (attr[j - 1].equals("server-mask")){ 
                                nm = "server_mask:  ";
                            } else if (attr[j - 1].equals("lib-prog")){
                                nm = "lib_prog:     ";
                            } else {
                                nm = attr[j - 1]+":     ";
                            }
                             
                             // Empty values and lone newlines fall into the empty branch and
                             // produce no line.
                             if (val.equals("") || val.equals("\n")) {
                                 ;
                             } else { // go inside only when val is NOT empty

                                 if ((!val.startsWith("dn:") && j != 0)) {
                                     if (attr[j - 1].equals("facility")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("device")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("location")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("property")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("host")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("rectype")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         val="\"" + val + "\"";
                                     }
                                     if (attr[j - 1].equals("server")) {
                                         val="\"" + val + "\"" ;
                                     }
                                     if (attr[j - 1].equals("comment")) {
                                         val="\"" + val + "\"" ;
                                     }
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                    fw.write(nm+""+val+"\n");
                                    count2++;
                                    }
                                 }
                             }
                         // Footer without a status line, unlike save_tree_conf_distr.
                         fw.write("lib_vers:     1\n");
                         fw.write("options:     0\n");
                         // Protocol 1 with a non-empty channel gives __add_alias__ without any
                         // status check. Since protocol and chan carry over, entry A with protocol
                         // 1 and channel X gets an alias marker and clears chan, then entry B with
                         // protocol 1 but no channel gets __add_server__.
                         if(protocol.equals("1") && !chan.equals("")){
                             fw.write("__add_alias__\n");
                             chan="";
                         }
                         else if(protocol.equals("3"))
                             fw.write("__add_channel__\n");
                         else
                             fw.write("__add_server__\n");
                 }

                 fw.close();
  
                 lock.release();
                 channel.close();
                 System.out.println("file unlocked: " + f.getAbsolutePath());

                 fileSaveOn = false;
                 }
                 }
                 
             } catch(OverlappingFileLockException e) {
                 // tryLock throws this when this JVM already holds a lock on f, for instance
                 // another save still writing.
                 JOptionPane.showMessageDialog(null,
                                               "ens_server.conf file already locked: " + f.getAbsolutePath(),
                                               "Exception occured...",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("ens_server.conf file already locked: " + f.getAbsolutePath());
             }
             catch (FileNotFoundException e) {
                 JOptionPane.showMessageDialog(null,
                                               f.getAbsolutePath()+" : doesn't exist!",
                                               "Could not open the file",
                                               JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : it doesn't exist!");
             }
             catch(Exception e) {
                 JOptionPane.showMessageDialog(null,
                                               "Couldn't perform saving ens_server.conf :  exception occured",
                                               "Exception", JOptionPane.ERROR_MESSAGE);
                 System.out.println("Exception occured, couldn't find anything");
             }
            // Hides the bar on every way out of the worker, including after caught exceptions.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);
          }
      });
      thread.start();
    }
    
    /**
     * Plain dump variant: no header line, attribute names written as requested with their hyphens,
     * no value quoting, and no lib_vers, options or status footer, so only the marker closes each
     * record. It is not synchronized and does not touch fileSaveOn.
     */
    private void save_tree_conf_1(File f) {
      Thread thread = new Thread(new Runnable() {    // to prevent blocking the AWT 
            @Override
            public void run() {
             LdapUrl url = null;
             url = new LdapUrl(EnsHost, 389, "dc=doocs,dc=de");
             String[] attr = {"facility", "device", "location", "property", "server", "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index"};
             String name = null;
             String namingAttr = url.getDN();
             String entryDN = null;
             boolean scope = true;
             String facility = "";
             String device   = "";
             String location = "";
             String property = "";

             try {
                  EnsTreeNode node = new EnsTreeNode();

                  // reconstruct Ldap URL
                  node.setUrl(new LdapUrl(EnsHost, 389, "dc=doocs,dc=de"));
                  url.setDN(node.getDN());
                  
                  Vector v = ldap.search(url, "server-mask=*", attr, scope, false);
                  Vector v1 = new Vector();
                  
                 // An empty result only prints to the console; no dialog is shown and f is never
                 // opened.
                 if (v == null || v.size() == 0) {
                     System.out.println("Nothing IS found");
                 } else {
                     FileChannel channel = new RandomAccessFile(f, "rw").getChannel();
                     FileLock lock = channel.tryLock();
  
                     if (lock == null) {
                         System.out.println("file already locked: " + f.getAbsolutePath() + ", so return without writing...");
                     } 
                     else {
                     System.out.println("file locked: " + f.getAbsolutePath());

                     FileWriter fw = new FileWriter(f); // after this line, the content of the file is deleted

                     int count2 = 0;
                     String protocol="";
                     String chan="";
                     for (int i = 0; i < v.size(); i++) {

                         Vector attrs = (Vector) v.get(i);

                         for (int j = 0; j < attrs.size(); j++) {
  
                             String nm = null;
                             String val = attrs.get(j).toString();
                             if (j == 0) {
                             nm = "dn:  ";
                             } else {
                                 // The label is the attribute name, a colon and two spaces, so a
                                 // server-mask value appears as server-mask:  followed by the
                                 // value.
                                 nm = attr[j - 1]+":  ";
                             }
                             if (val.equals("") || val.equals("\n")) {
                                 ;
                             } else {
                                 // Values are written exactly as returned, with no quotes.
                                 if (!val.startsWith("dn:") && j != 0) {
                                     if (attr[j - 1].equals("protocol")) {
                                         protocol = val;
                                     }
                                     if (attr[j - 1].equals("channel")) {
                                         chan = val;
                                     }
                                     fw.write(nm+""+val+"\n");
                                     count2++;
                                 }
                             }
                         }
                         // Same marker rule as save_tree_conf, with protocol and chan likewise
                         // carried from one entry to the next.
                         if(protocol.equals("1") && !chan.equals("")){
                             fw.write("__add_alias__\n");
                             chan="";
                         }
                         else if(protocol.equals("3"))
                             fw.write("__add_channel__\n");
                         else
                             fw.write("__add_server__\n");
                     }

                     // The writer is closed before the lock is released so the content is flushed
                     // while f is still locked.
                     fw.close();
  
                     lock.release();
                     channel.close();
                     }
                 }
                 
             } catch(OverlappingFileLockException e) {
                 // tryLock throws this when this JVM already holds a lock on f, for instance
                 // another save still writing.
                 JOptionPane.showMessageDialog(null,
                                               "file already locked: " + f.getAbsolutePath(),
                                               "Exception occured",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("file already locked: " + f.getAbsolutePath());
             } 
             catch (FileNotFoundException e) {
                 JOptionPane.showMessageDialog(null,
                                                f.getName()+" : doesn't exist!",
                                                "Could not open the file",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Could not open the file " + f.getName() + " : doesn't exist!");
             }
             catch(Exception e) {
                 JOptionPane.showMessageDialog(null,
                                               "Couldn't find anything",
                                               "Exception occured",
                                                JOptionPane.ERROR_MESSAGE);
                 System.out.println("Exception occured, couldn't find anything");
             }
            // Hides the progress bar once the worker ends, though this variant never shows it
            // itself.
            if(jProgressBar1.isVisible())
                jProgressBar1.setVisible(false);

          }
      });
      thread.start();
    }    
 
}

/*
 * Jobs of the main window's File and Help menus (and the View Log button), run through the
 * window's own menus, its save frame's file chooser and its dialogs, against the stand-ins;
 * plus the edits' way to the log server.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldif.LDIFReader;

/**
 * Most tests compare what the window writes, to a file, the search area or the log, with what
 * directory() returns for the same query. Each test opens its own window, and tearDown closes
 * every window afterwards.
 */
class EnsGUIMainMenuTest {

    private static final String BASE = "dc=doocs,dc=de";
    /** The attributes the tree's LDIF and table saves ask for, in the order each writes them. */
    private static final String[] LDIF_ATTRS = { "facility", "device", "location", "property", "server",
            "server-mask", "protocol", "lib-prog", "host", "rectype", "channel", "comment", "index" };
    private static final String[] TABLE_ATTRS = { "facility", "device", "location", "index", "property",
            "channel", "rectype", "server", "server-mask", "protocol", "lib-prog", "host", "comment" };

    /**
     * JUnit makes a fresh temporary directory for each test, so saved files never collide between
     * tests.
     */
    @TempDir
    Path tmp;

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    // ---- File > Save the tree as... -------------------------------------------------------

    @Test
    void saveTreeAsLdifWritesEveryEntryWithItsAttributes() throws Exception {
        EnsGUIMain w = connected();
        File f = tmp.resolve("tree.ldif").toFile();
        saveThrough(w, treeItem(w, "LDIF file"), f);

        // Entries are keyed by parsed DN, so the comparison ignores the file's order and how each
        // DN is spaced or cased.
        Map<DN, Entry> saved = new TreeMap<>();
        try (LDIFReader r = new LDIFReader(f)) {
            for (Entry e = r.readEntry(); e != null; e = r.readEntry()) saved.put(e.getParsedDN(), e);
        }
        List<SearchResultEntry> dir = directory().search(BASE, SearchScope.SUB, "(facility=*)", LDIF_ATTRS)
                .getSearchEntries();
        // Equal counts together with the per-entry lookup below prove the file holds no entry more
        // or fewer than the directory has with a facility attribute.
        assertEquals(dir.size(), saved.size());
        for (SearchResultEntry d : dir) {
            Entry s = saved.get(d.getParsedDN());
            assertNotNull(s, d.getDN());
            // Compares the first value of each attribute. An attribute missing on both sides gives
            // null on both and passes.
            for (String a : LDIF_ATTRS) assertEquals(d.getAttributeValue(a), s.getAttributeValue(a), d.getDN() + " " + a);
        }
    }

    @Test
    void saveTreeAsTableWritesHeaderAndOneRowPerServerEntry() throws Exception {
        EnsGUIMain w = connected();
        File f = tmp.resolve("tree.csv").toFile();
        saveThrough(w, treeItem(w, "Table file"), f);

        List<String> lines = Files.readAllLines(f.toPath());
        assertEquals(String.join(";", TABLE_ATTRS), lines.get(0));
        TreeSet<String> expected = new TreeSet<>();
        for (SearchResultEntry d : directory().search(BASE, SearchScope.SUB, "(server-mask=*)", TABLE_ATTRS)
                .getSearchEntries()) {
            StringBuilder row = new StringBuilder();
            // Every value, the last included, is followed by ";". A missing attribute becomes an
            // empty field, so a row always holds 13 fields.
            for (String a : TABLE_ATTRS) row.append(d.getAttributeValue(a) == null ? "" : d.getAttributeValue(a)).append(';');
            expected.add(row.toString());
        }
        // The set comparison ignores row order. The size check next catches duplicate rows that
        // the set would hide.
        assertEquals(expected, new TreeSet<>(lines.subList(1, lines.size())));
        assertEquals(expected.size(), lines.size() - 1);
    }

    @Test
    void saveTreeAsConfWritesOneRecordPerServerEntryWithItsMarker() throws Exception {
        EnsGUIMain w = connected();
        File f = tmp.resolve("ens.conf").toFile();
        saveThrough(w, treeItem(w, "ENS config file"), f);

        String conf = Files.readString(f.toPath());
        assertTrue(conf.startsWith("eq_server_conf:\n"), conf);
        int servers = directory().search(BASE, SearchScope.SUB, "(server-mask=*)").getEntryCount();
        // The lookbehind splits right after each "__\n" and keeps the marker at the end of its
        // record. For "a\n__add_server__\nb\n__add_channel__\n" this gives two records, each
        // ending with its marker. The trailing empty string is dropped, so the count equals the
        // number of records.
        String[] records = conf.substring("eq_server_conf:\n".length()).split("(?<=__\n)");
        assertEquals(servers, records.length, conf);
        // The EPICS gauge (protocol 3) closes with the channel marker, its text values quoted.
        String gauge = Stream.of(records).filter(r -> r.contains("location:     \"GAUGE1\"")).findFirst().orElseThrow();
        assertTrue(gauge.contains("channel:     \"VAC:GAUGE1:P\"\n"), gauge);
        assertTrue(gauge.contains("server_mask:  4\n"), gauge);
        // An entry of protocol 3 with a channel ends with lib_vers, options and then the channel
        // marker, not the server marker.
        assertTrue(gauge.endsWith("lib_vers:     1\noptions:     0\n__add_channel__\n"), gauge);
    }

    @Test
    void saveTreeAsConfTakesEachMarkerFromItsOwnEntry() throws Exception {
        // After GAUGE1 (protocol 3 with a channel) come an entry without protocol and one of
        // protocol 1 without a channel: both are plain servers.
        String vac = "device=VAC,facility=TEST.EPICS," + BASE;
        // Two extra entries of the same device: one without protocol, and one of protocol 1
        // without a channel. The finally block deletes both whatever the outcome.
        directory().add("dn: location=GAUGE2," + vac, "objectclass: top", "objectclass: dev", "facility: TEST.EPICS",
                "device: VAC", "location: GAUGE2", "server: VACIOC", "server-mask: 4", "host: iochost1");
        directory().add("dn: location=GAUGE3," + vac, "objectclass: top", "objectclass: dev", "facility: TEST.EPICS",
                "device: VAC", "location: GAUGE3", "server: VACIOC", "server-mask: 4", "protocol: 1", "host: iochost1");
        try {
            EnsGUIMain w = connected();
            File f = tmp.resolve("ens.conf").toFile();
            saveThrough(w, treeItem(w, "ENS config file"), f);
            String[] records = Files.readString(f.toPath()).split("(?<=__\n)");
            for (String loc : List.of("GAUGE2", "GAUGE3")) {
                String r = Stream.of(records).filter(x -> x.contains("location:     \"" + loc + "\"")).findFirst().orElseThrow();
                // Both must end with the server marker. This shows the marker of the entry before
                // them is not carried over.
                assertTrue(r.endsWith("\n__add_server__\n"), r);
            }
        } finally {
            directory().delete("location=GAUGE2," + vac);
            directory().delete("location=GAUGE3," + vac);
        }
    }

    @Test
    void cancelledSaveWritesNothingAndFreesTheSaveCode() throws Exception {
        EnsGUIMain w = connected();
        File f = tmp.resolve("cancelled.ldif").toFile();
        // Clicking the item on the event thread opens the save frame with its chooser, which the
        // test then cancels.
        onEdt(treeItem(w, "LDIF file")::doClick);
        JFileChooser fc = get(w, "jFileChooser1");
        onEdt(() -> {
            fc.setSelectedFile(f);
            fc.cancelSelection();
        });
        assertFalse(f.exists());
        assertFalse(((JFrame) get(w, "jFrameSaveFiles")).isShowing());
        // Cancelling also resets SaveAction to -1, the same value the refused-overwrite test
        // expects, so a later save request is not refused.
        assertEquals(-1, (int) get(w, "SaveAction"));
    }

    @Test
    void refusedOverwriteKeepsTheExistingFile() throws Exception {
        EnsGUIMain w = connected();
        Path p = tmp.resolve("existing.csv");
        Files.writeString(p, "keep me\n");
        onEdt(treeItem(w, "Table file")::doClick);
        JFileChooser fc = get(w, "jFileChooser1");
        // answerDialog runs the approval and answers the overwrite question with "No". The
        // returned message names the file by its name only.
        String msg = answerDialog(() -> {
            fc.setSelectedFile(p.toFile());
            fc.approveSelection();
        }, "No");
        assertEquals("existing.csv exists...\nOverwrite the file?", msg);
        assertEquals("keep me\n", Files.readString(p));
        assertEquals(-1, (int) get(w, "SaveAction"));
    }

    @Test
    void secondSaveRequestWhilePendingIsRefusedAndFirstOneRuns() throws Exception {
        EnsGUIMain w = connected();
        onEdt(treeItem(w, "LDIF file")::doClick);
        // While the LDIF save still waits for its file, a table save is refused with this message.
        // Approving afterwards still runs the first save.
        String msg = answerDialog(treeItem(w, "Table file")::doClick, "OK");
        assertEquals("SaveTreeCSV couldn't perform ", msg);
        File f = tmp.resolve("first.ldif").toFile();
        approve(w, f);
        // The written file starts as LDIF, proving the first request and not the refused one was
        // carried out.
        assertTrue(Files.readString(f.toPath()).startsWith("dn:  "));
    }

    // ---- File > Save & distribute central ENS config ---------------------------------------

    @Test
    void distributeOkWritesConfBacksUpOldOneAndRunsScript() throws Exception {
        EnsGUIMain w = connected();
        // Puts "old config" at /doocs/<EnsHostOld>/server/ENS_auth/ens_server.conf, the file this
        // distribution replaces.
        Path conf = oldConf();
        Path dir = conf.getParent();
        // Only log text written after this point is examined, so output of earlier tests cannot
        // satisfy the checks.
        int logBefore = logText().length();
        try {
            JDialog d = openDistributeDialog(w);
            assertEquals(EnsGUIMain.EnsHostOld, ((JTextField) get(w, "jTextField1")).getText());
            String msg = answerDialog(((JButton) get(w, "jButton3"))::doClick, "OK");
            assertEquals("Distribution of ens_server.conf completed!", msg);
            assertFalse(d.isShowing());

            String written = Files.readString(conf);
            int servers = directory().search(BASE, SearchScope.SUB, "(server-mask=*)").getEntryCount();
            assertTrue(written.startsWith("eq_server_conf:\n"), written);
            // Counts the "__add_" markers, one per entry with a server mask. Three markers split
            // the text into four pieces, hence the minus one.
            assertEquals(servers, written.split("__add_", -1).length - 1, written);
            // Exactly one backup is made, and it holds the old text.
            assertEquals(List.of("old config\n"), backups(dir).stream().map(this::read).toList());
            // Waits for the completion line before reading the log, because the script's output
            // reaches the log after the dialog has closed.
            waitFor(() -> logText().substring(logBefore).contains("ENS distribute:: Process completed!"), TIMEOUT);
            String log = logText().substring(logBefore);
            // The script is called with a single argument, the host from the dialog.
            assertTrue(log.contains("ENS distribute::  distr_ldapens_conf stand-in called with 1 argument(s): "
                    + EnsGUIMain.EnsHostOld), log);
            assertTrue(log.contains("ens_server.conf: " + written.split("\n").length + " lines, " + servers + " entries"), log);
        } finally {
            // Removes backups and the conf even on failure, so the next distribute test starts
            // without backups.
            for (Path b : backups(dir)) Files.delete(b);
            Files.deleteIfExists(conf);
        }
    }

    @Test
    void distributeFailedOnAnEntryLeavesTheConfFreeForTheNextRun() throws Exception {
        EnsGUIMain w = connected();
        Path conf = oldConf();
        Path dir = conf.getParent();
        // This entry has a server mask, a protocol and a status attribute but no server or host,
        // and writing the conf fails on it.
        String dn = "location=ODDSTATUS,device=MAGNETS,facility=TEST.DOOCS," + BASE;
        directory().add("dn: " + dn, "objectclass: top", "objectclass: dev", "facility: TEST.DOOCS",
                "device: MAGNETS", "location: ODDSTATUS", "server-mask: 4", "protocol: 1", "status: on");
        try {
            openDistributeDialog(w);
            String msg = answerDialog(((JButton) get(w, "jButton3"))::doClick, "OK");
            assertTrue(msg.startsWith("Couldn't perform saving ens_server.conf"), msg);
            directory().delete(dn);
            openDistributeDialog(w);
            msg = answerDialog(((JButton) get(w, "jButton3"))::doClick, "OK");
            // After the entry is removed, a second run on the same window succeeds, so the failed
            // run left nothing blocking the next one.
            assertEquals("Distribution of ens_server.conf completed!", msg);
        } finally {
            if (exists(dn)) directory().delete(dn);
            for (Path b : backups(dir)) Files.delete(b);
            Files.deleteIfExists(conf);
        }
    }

    @Test
    void distributeCancelLeavesConfUntouched() throws Exception {
        EnsGUIMain w = connected();
        Path conf = oldConf();
        Path dir = conf.getParent();
        try {
            JDialog d = openDistributeDialog(w);
            onEdt(((JButton) get(w, "jButton4"))::doClick);
            assertFalse(d.isShowing());
            // The pause gives a write time to reach the file, if one had been started, before the
            // file and backups are checked.
            Thread.sleep(500);
            assertEquals("old config\n", Files.readString(conf));
            assertTrue(backups(dir).isEmpty());
        } finally {
            Files.deleteIfExists(conf);
        }
    }

    /**
     * For a host without a conf directory, distribution is refused with a message naming the full
     * path, and no directory is created. EnsHostOld still takes over the typed host, so the
     * finally block restores it: the static value is shared with oldConf and the other tests.
     */
    @Test
    void distributeToHostWithoutConfIsRefused() throws Exception {
        EnsGUIMain w = connected();
        String host = EnsGUIMain.EnsHostOld;
        try {
            openDistributeDialog(w);
            onEdt(() -> ((JTextField) get(w, "jTextField1")).setText("nosuchhost"));
            String msg = answerDialog(((JButton) get(w, "jButton3"))::doClick, "OK");
            assertTrue(msg.endsWith("you're not allowed to modify the file /doocs/nosuchhost/server/ENS_auth/ens_server.conf"), msg);
            assertFalse(Files.exists(Path.of("/doocs/nosuchhost")));
            assertEquals("nosuchhost", EnsGUIMain.EnsHostOld);
        } finally {
            EnsGUIMain.EnsHostOld = host;
        }
    }

    // ---- File > Save search results / Search used "prog-number"s --------------------------

    @Test
    void saveSearchResultsAsLdifWritesTheResultsBelowTheCountLine() throws Exception {
        EnsGUIMain w = connected();
        String results = search(w, "TEST.EPICS");
        File f = tmp.resolve("search.ldif").toFile();
        saveThrough(w, menuItem(w, "Save search results as ldif file"), f);
        // The file equals the search area without its first, count line.
        assertEquals(results.substring(results.indexOf('\n') + 1), Files.readString(f.toPath()));
    }

    @Test
    void saveSearchResultsInTableFormatWritesTheResults() throws Exception {
        EnsGUIMain w = connected();
        String results = search(w, "TEST.EPICS");
        File f = tmp.resolve("search.csv").toFile();
        JMenuItem item = menuItem(w, "Save search results in table format");
        // The table-format item is enabled once a search has filled the area.
        assertTrue(item.isEnabled());
        saveThrough(w, item, f);
        assertEquals(results.substring(results.indexOf('\n') + 1), Files.readString(f.toPath()));
    }

    @Test
    void searchUsedProgNumbersListsDistinctNumbersInOrder() throws Exception {
        EnsGUIMain w = connected();
        String dn = "location=PROGTEST,device=MAGNETS,facility=TEST.DOOCS," + BASE;
        directory().add("dn: " + dn, "objectclass: top", "objectclass: dev", "facility: TEST.DOOCS",
                "device: MAGNETS", "location: PROGTEST", "lib-prog: 12", "server-mask: 4");
        try {
            JTextArea area = get(w, "jSearchArea");
            JProgressBar bar = get(w, "jProgressBar1");
            // The area is emptied first, so the wait below matches only text written by this
            // search.
            onEdt(() -> area.setText(""));
            onEdt(menuItem(w, "Search used \"prog-number\"s")::doClick);
            waitFor(() -> !bar.isVisible() && area.getText().startsWith("results count"), TIMEOUT);
            List<SearchResultEntry> dir = directory().search(BASE, SearchScope.SUB, "(lib-prog=*)", "lib-prog")
                    .getSearchEntries();
            TreeSet<Long> nums = new TreeSet<>();
            for (SearchResultEntry e : dir) nums.add(Long.parseLong(e.getAttributeValue("lib-prog")));
            // The count line gives the number of entries carrying lib-prog, duplicates included.
            // Each distinct number then follows once, in ascending numeric order. For the values
            // 12, 100 and 12 this gives "results count = 3\n12\n100\n".
            StringBuilder expected = new StringBuilder("results count = " + dir.size() + "\n");
            for (long n : nums) expected.append(n).append('\n');
            assertEquals(expected.toString(), area.getText());
            // At least two distinct numbers make the order check meaningful.
            assertTrue(nums.size() >= 2);
        } finally {
            directory().delete(dn);
        }
    }

    // ---- jFrame1's open chooser ------------------------------------------------------------

    @Test
    void openChooserTakesAFreeFileQuietlyAndReportsOneLockedElsewhereAtOnce() throws Exception {
        EnsGUIMain w = login();
        Path p = tmp.resolve("open.txt");
        Files.writeString(p, "text\n");
        JFileChooser fc = get(w, "jFileChooser2");
        onEdt(() -> fc.setSelectedFile(p.toFile()));
        // Remembers which windows are showing, to prove below that opening a free file opens no
        // dialog.
        Set<Window> before = showingWindows();
        SwingUtilities.invokeLater(() -> call(w, "jFileChooser2ActionPerformed", (Object) null));
        // invokeLater queues the handler, and the empty task waits until it has run before the
        // windows are compared again.
        onEdt(() -> { });
        assertEquals(before, showingWindows());
        // another process holds the file: refused at once, the window is not frozen until it lets go
        Process holder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), LockHolder.class.getName(), p.toString()).start();
        try {
            // Blocks until the other process prints "locked", so the lock is certainly held before
            // the handler tries the file.
            assertEquals("locked", new BufferedReader(new InputStreamReader(holder.getInputStream())).readLine());
            String msg = answerDialog(() -> call(w, "jFileChooser2ActionPerformed", (Object) null), "OK");
            assertEquals("open.txt already locked!", msg);
        } finally {
            // Ending the process releases its lock, and waitFor makes sure of that before the
            // temporary directory is cleaned up.
            holder.destroy();
            holder.waitFor();
        }
    }

    /** Run as a process of its own: locks the file args[0] until its input ends. */
    static class LockHolder {
        public static void main(String[] args) throws Exception {
            // FileChannel.lock takes an exclusive lock for this process. Try-with-resources
            // releases it before the channel is closed.
            try (FileChannel c = FileChannel.open(Path.of(args[0]), StandardOpenOption.WRITE); FileLock l = c.lock()) {
                System.out.println("locked");
                // Blocks until standard input ends or the process is killed, keeping the lock
                // until then.
                System.in.read();
            }
        }
    }

    // ---- File > Exit ---------------------------------------------------------------------

    @Test
    void exitActionDisposesEveryFrame() {
        EnsGUIMain w = connected();
        // Through the keyboard or doClick the item fires its action handler, which hides and
        // disposes all frames; a mouse press on it calls System.exit(0) (not dispatched here).
        onEdt(menuItem(w, "Exit")::doClick);
        // The main window and every other frame of the JVM end up undisplayable.
        assertFalse(w.isDisplayable());
        for (Frame f : Frame.getFrames()) assertFalse(f.isDisplayable(), f.getClass().getName());
    }

    // ---- Help menu and View Log ----------------------------------------------------------

    @Test
    void toolVersionShowsVersionAndDateOfTheResource() throws Exception {
        EnsGUIMain w = login();
        Properties p = new Properties();
        // Reads the same version resource the window uses for its Help menu text.
        try (InputStream in = EnsGUIMain.class.getClassLoader().getResourceAsStream("CydeToVersion.properties")) {
            p.load(in);
        }
        // Menu 2 of the bar must be Help, and its item 1 shows "Tool Version:" with the resource's
        // version and date.
        JMenu help = (JMenu) w.getJMenuBar().getMenu(2);
        assertEquals("Help", help.getText());
        assertEquals("Tool Version: " + p.getProperty("version") + " " + p.getProperty("date"), help.getItem(1).getText());
    }

    @Test
    void quickStartHelpAndViewLogGoToTheDesktopBrowser() throws Exception {
        // Skips the test where a browser could really open. Elsewhere both actions end in the
        // printed "not supported" error.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE),
                "a real browser would open");
        EnsGUIMain w = login();
        // Without a browser Desktop.browse throws; openWebpage prints that. A bad URL would fail
        // earlier, in new URL(...).toURI().
        assertTrue(browseOutput(menuItem(w, "Quick start help")::doClick).contains("BROWSE action is not supported"));
        JButton viewLog = find(w.getContentPane(), JButton.class, b -> " View Log ".equals(b.getText()));
        assertTrue(browseOutput(viewLog::doClick).contains("BROWSE action is not supported"));
    }

    // ---- edits reach the log server --------------------------------------------------------

    @Test
    void createModifyDeleteAndPasteReachTheLogServerInEnsLogFormatterFormat() throws Exception {
        // This class has no per-test setup, so the tree entries used below are created here and
        // removed in the finally block.
        TreeFormSupport.createEntries();
        String fac = "facility=TEST.LOGGED," + BASE;
        int before = logText().length();
        try {
            EnsGUIMain w = connected();
            // create a facility through the form
            onEdt(() -> call(w, "jButton1ActionPerformed", (Object) null));
            TreeFormSupport.type(w, "jTextFac1", "TEST.LOGGED");
            TreeFormSupport.click(w, "jButtonAdd");
            TreeFormSupport.click(w, "jButtonOk");
            TreeFormSupport.waitIdle(w);
            assertTrue(exists(fac));
            // modify, then delete, entries of the tree through the form
            TreeFormSupport.select(w, TreeFormSupport.expandTo(w, TreeFormSupport.FAC, TreeFormSupport.DEV, "TFB"));
            TreeFormSupport.type(w, "jTextHost1", "tfhostlog");
            TreeFormSupport.click(w, "jButtonMod");
            TreeFormSupport.click(w, "jButtonOk");
            TreeFormSupport.waitIdle(w);
            TreeFormSupport.select(w, TreeFormSupport.expandTo(w, TreeFormSupport.FAC, TreeFormSupport.DEV, "TFA"));
            TreeFormSupport.click(w, "jButtonDel");
            TreeFormSupport.click(w, "jButtonOk");
            TreeFormSupport.waitIdle(w);
            assertFalse(exists(TreeFormSupport.dn(TreeFormSupport.DEV, "TFA")));
            // copy TFB and paste it under TFDEV2 through the tree's popup
            javax.swing.tree.TreePath b = TreeFormSupport.expandTo(w, TreeFormSupport.FAC, TreeFormSupport.DEV, "TFB");
            TreeFormSupport.select(w, b);
            TreeFormSupport.popup(w, b, "Copy subtree");
            TreeFormSupport.popupDialog(w, TreeFormSupport.expandTo(w, TreeFormSupport.FAC, TreeFormSupport.DEV2),
                    "Paste subtree", "OK");
            TreeFormSupport.waitIdle(w);
            assertTrue(exists(TreeFormSupport.dn(TreeFormSupport.DEV2, "TFB")));

            // One fragment per edit kind: create, modify, delete and paste, each as the log line
            // writes it.
            String[] edits = { ": ADDED entry: facility=TEST.LOGGED", ": modified entry:location=TFB",
                    ": DELETED entry: location=TFA", ": PASTED entry: location=TFB, device=TFDEV2" };
            waitFor(() -> Stream.of(edits).allMatch(logText().substring(before)::contains), TIMEOUT);
            String log = logText().substring(before);
            for (String edit : edits) {
                // Takes the first log line holding the fragment. The test fails here if none does.
                String line = log.lines().filter(l -> l.contains(edit)).findFirst().orElseThrow();
                // EnsLogFormatter: date, source class@local host, "connected to" the directory host, level
                assertTrue(line.matches(".+  cydeto\\.EnsGUIMain\\S*@\\S+ connected to " + ENS_HOST + " INFO: "
                        + ADMIN_USER + java.util.regex.Pattern.quote(edit) + ".*"), line);
            }
        } finally {
            if (exists(fac)) directory().delete(fac);
            TreeFormSupport.removeEntries();
        }
    }

    // ---- helpers ------------------------------------------------------------------------

    /** The item of File > Save the tree as... with this text. */
    private static JMenuItem treeItem(EnsGUIMain w, String text) {
        JMenu sub = (JMenu) menuItem(w, "Save the tree as...");
        for (int i = 0; i < sub.getItemCount(); i++) {
            if (text.equals(sub.getItem(i).getText())) return sub.getItem(i);
        }
        throw new AssertionError("no item " + text);
    }

    /** Clicks item, picks f in the save frame's chooser and waits for the save to end. */
    private static void saveThrough(EnsGUIMain w, JMenuItem item, File f) {
        // The save frame must be open after the click, as approve checks.
        onEdt(item::doClick);
        approve(w, f);
    }

    /**
     * The frame must be showing and must close once the file is approved. The wait needs both
     * conditions: a hidden progress bar is also the state before the save starts, and an empty
     * file means nothing was written yet.
     */
    private static void approve(EnsGUIMain w, File f) {
        JFrame frame = get(w, "jFrameSaveFiles");
        assertTrue(frame.isShowing());
        JFileChooser fc = get(w, "jFileChooser1");
        JProgressBar bar = get(w, "jProgressBar1");
        onEdt(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        assertFalse(frame.isShowing());
        waitFor(() -> !bar.isVisible() && f.length() > 0, TIMEOUT);
    }

    private static JDialog openDistributeDialog(EnsGUIMain w) {
        // Waits for the dialog to show, because the click may return before it appears.
        onEdt(menuItem(w, "Save & distribute central ENS config")::doClick);
        JDialog d = get(w, "jDistributeDialog");
        waitFor(d::isShowing, TIMEOUT);
        return d;
    }

    /** Runs a search for the facility through the form; returns the search area's text. */
    private static String search(EnsGUIMain w, String facility) {
        JTextArea area = get(w, "jSearchArea");
        JProgressBar bar = get(w, "jProgressBar1");
        // Clearing the form, setting the facility and emptying the area happen in one event-thread
        // task, so the wait cannot match results from before.
        onEdt(() -> {
            call(w, "jButton1ActionPerformed", (Object) null);
            ((JTextField) get(w, "jTextFac1")).setText(facility);
            area.setText("");
        });
        onEdt(((JButton) get(w, "jButtonSrch"))::doClick);
        // A finished search has a hidden progress bar and an area starting with its count line.
        waitFor(() -> !bar.isVisible() && area.getText().startsWith("results count"), TIMEOUT);
        String[] text = new String[1];
        onEdt(() -> text[0] = area.getText());
        assertTrue(text[0].contains("dn:  "), text[0]);
        return text[0];
    }

    /** What the action prints to System.err while it (and the event queue after it) runs. */
    private static String browseOutput(Runnable action) {
        // Swaps System.err and restores it in finally, even when the action throws.
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            onEdt(action);
            // The second task runs after events the action queued, so their output is captured
            // too.
            onEdt(() -> { });
        } finally {
            System.setErr(old);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Writes "old config" into the ens_server.conf that distribution replaces; returns its path. */
    private static Path oldConf() throws Exception {
        // The directory /doocs/<EnsHostOld>/server/ENS_auth must exist; otherwise writeString
        // throws NoSuchFileException.
        Path conf = Path.of("/doocs", EnsGUIMain.EnsHostOld, "server", "ENS_auth", "ens_server.conf");
        Files.writeString(conf, "old config\n");
        return conf;
    }

    private static List<Path> backups(Path dir) throws Exception {
        List<Path> l = new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // The dot after the name keeps the conf itself out of the list, so only backups are
            // returned.
            s.filter(p -> p.getFileName().toString().startsWith("ens_server.conf.")).forEach(l::add);
        }
        return l;
    }

    /**
     * Wraps the checked IOException so that the method can be used in stream map.
     */
    private String read(Path p) {
        try {
            return Files.readString(p);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean exists(String dn) {
        try {
            // getEntry returns null for a missing DN. An LDAPException is rethrown unchecked so
            // callers can use this in lambdas and conditions.
            return directory().getEntry(dn) != null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

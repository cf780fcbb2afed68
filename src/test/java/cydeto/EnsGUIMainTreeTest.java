/*
 * Jobs of the main window's tree, run as a user runs them (logged in, connected to the stand-in
 * directory): expanding loads children, selecting fills the form, the right-button popup's
 * Sort / Copy / Paste subtree, and deleting several selected entries at once.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static cydeto.TreeFormSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Entry;

/**
 * The setUp and tearDown methods run around every test. startStandIns does its work only on its
 * first call in the JVM, so only createEntries and removeEntries repeat for each test.
 */
class EnsGUIMainTreeTest {

    @BeforeEach
    void setUp() throws Exception {
        // After the first successful start this call returns at once, so all tests in the JVM
        // share the same servers.
        startStandIns();
        createEntries();
    }

    @AfterEach
    void tearDown() throws Exception {
        // closeWindows disposes every open window on the EDT. When EnsGUIMain.EnsLogger is set, it
        // also clears EnsGUIMain's logging handlers.
        closeWindows();
        removeEntries();
    }

    @Test
    void expandingNodesLoadsTheirChildrenFromTheDirectory() {
        // connected() returns only once the root has children and the tree shows more than one
        // row, so expandTo starts from a loaded first level.
        EnsGUIMain w = connected();
        TreePath dev = expandTo(w, FAC, DEV);
        // Until DEV is expanded it holds a single "nothing here" child. The next assertion checks
        // that expandPath replaced it with the entries from the directory.
        assertEquals(List.of("nothing here"), childNames(w, dev), "not loaded before it is expanded");
        // onEdt runs expandPath on the event dispatch thread and waits for it, so the following
        // read sees the loaded children.
        onEdt(() -> tree(w).expandPath(dev));
        // children with an index come in index order
        assertEquals(List.of(SVR, "TFB", "TFA"), childNames(w, dev));
    }

    @Test
    void selectingNodesFillsTheForm() {
        EnsGUIMain w = connected();
        // After a leaf is selected, every field from facility to comment is filled. The three
        // combo boxes show protocol, server mask and entry type.
        select(w, expandTo(w, FAC, DEV, "TFB"));
        assertEquals(FAC, text(w, "jTextFac1"));
        assertEquals(DEV, text(w, "jTextDev1"));
        assertEquals("TFB", text(w, "jTextLoc1"));
        assertEquals(SERVER, text(w, "jTextServer1"));
        assertEquals("tfhost", text(w, "jTextHost1"));
        assertEquals(PROG, text(w, "jTextLibprog1"));
        assertEquals("10001", text(w, "jTextLocIndex"));
        assertEquals("tf b", text(w, "jTextComment"));
        assertEquals("1 (DOOCS)", chosen(w, "jProtBox1"));
        assertEquals("4", chosen(w, "jSrvMskBox2"));
        assertEquals("server", chosen(w, "jEntryTypeBox3"));

        // a branch fills only the names on its path
        select(w, expandTo(w, FAC, DEV2));
        assertEquals(FAC, text(w, "jTextFac1"));
        assertEquals(DEV2, text(w, "jTextDev1"));
        // The empty location, server and protocol show that the previous leaf's values are
        // cleared, not kept.
        assertEquals("", text(w, "jTextLoc1"));
        assertEquals("", text(w, "jTextServer1"));
        assertEquals("", chosen(w, "jProtBox1"));
    }

    @Test
    void popupSortSubtreeSortsTheChildrenByName() {
        EnsGUIMain w = connected();
        TreePath dev = expandTo(w, FAC, DEV);
        onEdt(() -> tree(w).expandPath(dev));
        // The order before sorting is pinned first, so the reordering after Sort is visible: TFA
        // moves ahead of TFB while SVR stays first.
        assertEquals(List.of(SVR, "TFB", "TFA"), childNames(w, dev));
        popup(w, dev, "Sort subtree");
        assertEquals(List.of(SVR, "TFA", "TFB"), childNames(w, dev));
    }

    @Test
    void popupCopyAndPasteUnderServerLocationWritesTheEntries() throws Exception {
        EnsGUIMain w = connected();
        TreePath a = expandTo(w, FAC, DEV, "TFA");
        TreePath b = expandTo(w, FAC, DEV, "TFB");
        // Both leaves are selected before Copy, so the paste below writes two entries, not just
        // the node the popup is opened on.
        select(w, a, b);
        popup(w, a, "Copy subtree");

        TreePath svr2 = expandTo(w, FAC, DEV2, SVR2);
        select(w, svr2); // the form now holds TF2._SVR's server data
        // popupDialog presses OK in the confirmation dialog and returns its message, which the
        // next line checks.
        String msg = popupDialog(w, svr2, "Paste subtree", "OK");
        assertTrue(msg.startsWith("Paste selected items under "), msg);
        waitIdle(w);

        // Each pasted location takes server, host, lib-prog, server-mask and protocol from the
        // target SVR2 location. These differ from the copied TFA/TFB data, whose host is tfhost.
        for (String loc : new String[] {"TFA", "TFB"}) {
            Entry e = entry(dn(DEV2, loc));
            assertNotNull(e, loc + " pasted beside the server location");
            assertEquals(SERVER2, e.getAttributeValue("server"));
            assertEquals("tfhost2", e.getAttributeValue("host"));
            assertEquals("700000002", e.getAttributeValue("lib-prog"));
            assertEquals("4", e.getAttributeValue("server-mask"));
            assertEquals("1", e.getAttributeValue("protocol"));
        }
        // Copy and paste leave the source entry in place.
        assertNotNull(entry(dn(DEV, "TFA")), "the copied entry stays");
    }

    @Test
    void popupPasteUnderDeviceWritesTheEntryAndRecordsIt() throws Exception {
        EnsGUIMain w = connected();
        TreePath a = expandTo(w, FAC, DEV, "TFA");
        select(w, a);
        popup(w, a, "Copy subtree");
        TreePath dev2 = expandTo(w, FAC, DEV2);
        // Cancel pastes nothing
        popupDialog(w, dev2, "Paste subtree", "Cancel");
        waitIdle(w);
        // Cancel writes nothing under DEV2.
        assertNull(entry(dn(DEV2, "TFA")));

        popupDialog(w, dev2, "Paste subtree", "OK");
        waitIdle(w);
        assertEquals("TFA", entry(dn(DEV2, "TFA")).getAttributeValue("location"));
        // lastEdit is read by reflection; a paste records the action "Paste" and the target device
        // DEV2.
        PrevEdit last = get(w, "lastEdit");
        assertEquals("Paste", last.last_action);
        assertEquals(DEV2, last.dev);
    }

    @Test
    void pasteIsRefusedOnPlainLeafSameLevelAndWithoutCopy() throws Exception {
        EnsGUIMain w = connected();
        TreePath dev = expandTo(w, FAC, DEV);
        TreePath b = expandTo(w, FAC, DEV, "TFB");
        TreePath dev2 = expandTo(w, FAC, DEV2);

        select(w, dev);
        // The whole device is copied here. TFB is a leaf, so it is refused as a target with a
        // single message.
        popup(w, dev, "Copy subtree");
        assertEquals("Node is leaf, cannot have child nodes", popupDialog(w, b, "Paste subtree", "OK"));
        // a device pasted beside itself would give a duplicate name
        popupDialog(w, dev2, "Paste subtree", "OK");
        // OK in the confirmation leads to a second dialog, the refusal, which answerShowing reads
        // and closes.
        String refused = answerShowing("OK");
        assertTrue(refused.endsWith("paste on the same subtree not allowed since duplicate names are forbidden!"), refused);
        waitIdle(w);
        // No entry for device DEV was written under DEV2.
        assertNull(entry("device=" + DEV + "," + dn(DEV2)));

        onEdt(() -> tree(w).clearSelection());
        // An empty Runnable passed through invokeAndWait returns only after the events already
        // queued by clearSelection have run, so Copy sees no selection.
        onEdt(() -> { });
        popup(w, dev, "Copy subtree"); // nothing selected: nothing copied
        assertEquals("Nothing to paste, please first copy entries from the tree!",
                popupDialog(w, dev2, "Paste subtree", "OK"));
    }

    @Test
    void deletingSeveralSelectedEntriesRemovesTheLeavesOnly() throws Exception {
        EnsGUIMain w = connected();
        TreePath a = expandTo(w, FAC, DEV, "TFA");
        TreePath b = expandTo(w, FAC, DEV, "TFB");
        TreePath dev2 = expandTo(w, FAC, DEV2);
        select(w, a, b, dev2); // the branch in the selection is left alone

        click(w, "jButtonDel");
        // The first round answers Cancel. The message names both leaves, and TFA must still exist
        // afterwards.
        String msg = clickDialog(w, "jButtonOk", "Cancel");
        assertTrue(msg.contains("TFA") && msg.contains("TFB"), msg);
        waitIdle(w);
        assertNotNull(entry(dn(DEV, "TFA")));

        click(w, "jButtonDel");
        // The second round answers OK. TFA and TFB go, while the DEV2 branch from the selection
        // and SVR under DEV stay.
        clickDialog(w, "jButtonOk", "OK");
        waitIdle(w);
        assertNull(entry(dn(DEV, "TFA")));
        assertNull(entry(dn(DEV, "TFB")));
        assertNotNull(entry(dn(DEV2)));
        assertNotNull(entry(dn(DEV, SVR)));

        // the last deleted entry, as Show Last Action tells it
        click(w, "jButton10");
        // Show Last Action writes "name: value" lines into jTextArea3, ending with the action
        // line.
        String shown = ((JTextArea) get(w, "jTextArea3")).getText();
        assertTrue(shown.contains("server-mask: 4\n"), shown);
        assertTrue(shown.contains("server: " + SERVER + "\n"), shown);
        assertTrue(shown.endsWith("action: Delete"), shown);
    }
}

/*
 * Jobs of the main window's form (View/Edit Entries), run as a user runs them (logged in,
 * connected to the stand-in directory), each checked in the form and, for edits, in the
 * directory read back.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static cydeto.TreeFormSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Entry;

/**
 * Each test opens its own window with connected() and works the form only through named
 * components. It then checks the form's fields, the search area, the tree or the directory entry
 * read back with entry(dn(...)).
 */
class EnsGUIMainFormTest {

    /**
     * Runs before every test, so each test starts from the entries created here whatever earlier
     * tests added, changed or deleted.
     */
    @BeforeEach
    void setUp() throws Exception {
        startStandIns();
        createEntries();
    }

    /**
     * Windows are closed before the entries are removed. The cn=tfrec record subtree that only the
     * record-type test adds is removed here as well, so a failing assertion in that test leaves
     * nothing behind for the next one.
     */
    @AfterEach
    void tearDown() throws Exception {
        closeWindows();
        removeEntries();
        removeSubtree("cn=tfrec,o=Epics");
    }

    private static String searchArea(EnsGUIMain w) {
        return text(w, "jSearchArea");
    }

    /** True once the search area holds all n results (it is filled line by line). */
    private static boolean listed(String area, int n) {
        // Counts the " \n" separators in the area. With limit -1 a text holding k of them splits
        // into k+1 pieces, and trailing empty pieces are kept, so a separator at the very end
        // still counts. For n = 4 the text must start with "results count = 4" and split into
        // exactly 5 pieces.
        return area.startsWith("results count = " + n) && area.split(" \n", -1).length == n + 1;
    }

    /** Clicks (count 1 or 2) on the search area's line that starts with this text. */
    private static void clickLine(EnsGUIMain w, String lineStart, int count) {
        onEdt(() -> {
            JTextArea a = get(w, "jSearchArea");
            // Puts the caret two characters into the first line that starts with lineStart, so the
            // dispatched click falls on that line. If lineStart is absent, indexOf gives -1 and
            // the caret lands at position 1.
            a.setCaretPosition(a.getText().indexOf(lineStart) + 2);
            // The event goes straight to the area on the event thread, with no modifiers, button 1
            // and the given click count. The handler therefore sees a single or a double click.
            a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5,
                    count, false, MouseEvent.BUTTON1));
        });
    }

    @Test
    void searchListsMatchesAndAClickOnADnLineLoadsOrSelectsIt() {
        EnsGUIMain w = connected();
        // A facility with a leading "!" is rejected, and the area shows the invalid-request text
        // instead of results.
        type(w, "jTextFac1", "!" + FAC);
        click(w, "jButtonSrch");
        waitFor(() -> searchArea(w).startsWith("Not valid search request"), TIMEOUT);

        type(w, "jTextFac1", FAC);
        type(w, "jTextDev1", DEV);
        click(w, "jButtonSrch");
        waitFor(() -> listed(searchArea(w), 4), TIMEOUT);
        String found = searchArea(w);
        assertTrue(found.contains("dn:  location=TFB, device=TFDEV, facility=TEST.DOOCS, dc=doocs,dc=de\n"), found);
        assertTrue(found.contains("zmq-port:  7200\n"), found);

        // Clearing the form first shows that the values seen next come from the clicked line and
        // are not left over from before.
        click(w, "jButton1"); // Clear all fields
        // A single click on a DN line loads that entry into the form. Its index, location and
        // server fields are checked below.
        clickLine(w, "dn:  location=TFB", 1);
        waitFor(() -> "10001".equals(text(w, "jTextLocIndex")), TIMEOUT);
        assertEquals("TFB", text(w, "jTextLoc1"));
        assertEquals(SERVER, text(w, "jTextServer1"));

        // A double click on a DN line selects the entry's node in the tree instead.
        clickLine(w, "dn:  location=TFA", 2);
        // The empty task waits until events queued by the double click have run, so the selection
        // read next is final.
        onEdt(() -> { });
        TreePath[] sel = new TreePath[1];
        onEdt(() -> sel[0] = tree(w).getSelectionPath());
        assertEquals("TFA", sel[0].getLastPathComponent().toString());
        // a location that is only a prefix of a shown one ends the walk
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> w.findTreePosition(FAC, DEV, "TF1", null));
    }

    /** Fills the form for a new location TFNEW of TF1._SVR's server. */
    private static void fillNew(EnsGUIMain w) {
        type(w, "jTextFac1", FAC);
        type(w, "jTextDev1", DEV);
        type(w, "jTextLoc1", "TFNEW");
        choose(w, "jProtBox1", "1 (DOOCS)"); // location given: the mask follows as 4
        choose(w, "jSrvMskBox2", "4"); // picked again, as a user does to see the index field
        type(w, "jTextServer1", SERVER);
        type(w, "jTextHost1", "tfhost");
        type(w, "jTextLibprog1", PROG);
    }

    /**
     * Add followed by Cancel writes nothing and hides OK. Add followed by OK with a rejected
     * program number shows a message and also writes nothing. Only a valid form confirmed with OK
     * creates the entry.
     */
    @Test
    void createNewWritesTheEntryOnOkOnlyAndChecksTheFields() throws Exception {
        EnsGUIMain w = connected();
        fillNew(w);
        assertEquals("4", chosen(w, "jSrvMskBox2"));
        click(w, "jButtonAdd");
        click(w, "jButtonCancel");
        waitIdle(w);
        assertNull(entry(dn(DEV, "TFNEW")));
        assertFalse(visible(w, "jButtonOk"));

        type(w, "jTextLibprog1", "123");
        click(w, "jButtonAdd");
        // The text returned is the dialog's message, read while its OK button is pressed.
        String msg = clickDialog(w, "jButtonOk", "OK");
        assertTrue(msg.startsWith("123 :  Not a valid number!!"), msg);
        waitIdle(w);
        assertNull(entry(dn(DEV, "TFNEW")));

        type(w, "jTextLibprog1", PROG);
        click(w, "jButtonAdd");
        click(w, "jButtonOk");
        waitIdle(w);
        Entry e = entry(dn(DEV, "TFNEW"));
        assertNotNull(e);
        assertEquals(SERVER, e.getAttributeValue("server"));
        assertEquals("4", e.getAttributeValue("server-mask"));
        assertEquals("1", e.getAttributeValue("protocol"));
        // The index is not typed: the form picks it. TFNEW gets 10003, the next index of SERVER
        // according to the assertion message.
        assertEquals("10003", e.getAttributeValue("index"), "next index of the server");
        assertTrue(logText().contains("ADDED entry: location=TFNEW"));
    }

    /**
     * The host edit reaches the directory only on OK. The entry keeps its index 10001, so a modify
     * leaves the index alone.
     */
    @Test
    void modifyExistingChangesTheSelectedEntryOnOk() throws Exception {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFB"));
        type(w, "jTextHost1", "tfhost9");
        click(w, "jButtonMod");
        click(w, "jButtonCancel");
        waitIdle(w);
        assertEquals("tfhost", entry(dn(DEV, "TFB")).getAttributeValue("host"));

        click(w, "jButtonMod");
        click(w, "jButtonOk");
        waitIdle(w);
        assertEquals("tfhost9", entry(dn(DEV, "TFB")).getAttributeValue("host"));
        assertEquals("10001", entry(dn(DEV, "TFB")).getAttributeValue("index"));
    }

    @Test
    void modifyFromABranchSelectionLogsTheEdit() throws Exception {
        EnsGUIMain w = connected();
        // No location is selected or typed. Choosing the protocol therefore leaves mask 2, unlike
        // fillNew, where the location makes it 4.
        select(w, expandTo(w, FAC, DEV2)); // no entry loaded into the form before
        choose(w, "jProtBox1", "1 (DOOCS)");
        type(w, "jTextServer1", FAC + "/" + DEV2);
        type(w, "jTextHost1", "tfhost2");
        type(w, "jTextLibprog1", "700000002");
        assertEquals("2", chosen(w, "jSrvMskBox2"));
        click(w, "jButtonMod");
        click(w, "jButtonOk");
        waitIdle(w);
        assertEquals("tfhost2", entry(dn(DEV2)).getAttributeValue("host"));
        // The log is polled rather than read once, because the line may arrive after waitIdle has
        // returned.
        waitFor(() -> logText().contains("modified entry:device=" + DEV2), TIMEOUT);
    }

    /**
     * Delete works like Add and Modify: nothing changes on Cancel and the entry is gone after OK.
     * With all fields cleared, Delete asks for a facility and deletes nothing.
     */
    @Test
    void deleteRemovesTheEntryOnOkAndNeedsAFacility() throws Exception {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFA"));
        click(w, "jButtonDel");
        click(w, "jButtonCancel");
        waitIdle(w);
        assertNotNull(entry(dn(DEV, "TFA")));

        click(w, "jButtonDel");
        click(w, "jButtonOk");
        waitIdle(w);
        assertNull(entry(dn(DEV, "TFA")));

        click(w, "jButton1");
        click(w, "jButtonDel");
        assertEquals("Please, set the facility name!", clickDialog(w, "jButtonOk", "OK"));
        waitIdle(w);
    }

    /**
     * After a delete, Show Last Action lists the deleted entry's values with the action name. Put
     * values back copies them into the emptied form, and Add with OK recreates the entry with its
     * old host.
     */
    @Test
    void showLastActionAndPutValuesBackRestoreADeletedEntry() throws Exception {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFA"));
        click(w, "jButtonDel");
        click(w, "jButtonOk");
        waitIdle(w);
        assertNull(entry(dn(DEV, "TFA")));

        // Clearing the form first proves that the values checked at 312 to 314 come from Put
        // values back.
        click(w, "jButton1");
        click(w, "jButton10"); // Show Last Action
        String shown = ((JTextArea) get(w, "jTextArea3")).getText();
        assertTrue(shown.startsWith("facility:   " + FAC + "\ndevice:   " + DEV + "\nlocation: TFA\n"), shown);
        assertTrue(shown.endsWith("action: Delete"), shown);
        click(w, "jButton12"); // Put values back to edit
        assertEquals("TFA", text(w, "jTextLoc1"));
        assertEquals(SERVER, text(w, "jTextServer1"));
        assertEquals("1 (DOOCS)", chosen(w, "jProtBox1"));
        // Put values back also closes the last-edit frame.
        assertFalse(((JFrame) get(w, "jLastEditFrame")).isShowing());

        click(w, "jButtonAdd");
        click(w, "jButtonOk");
        waitIdle(w);
        assertEquals("tfhost", entry(dn(DEV, "TFA")).getAttributeValue("host"));
    }

    /**
     * The protocol box and the mask box set each other. Protocol 2 gives mask 2 and hides host and
     * location. Mask 8 gives protocol 3 and swaps the program field for the property field. The
     * alias entry type forces protocol 1 and mask 4, shows the channel field and keeps the server
     * field editable.
     */
    @Test
    void protocolMaskAndEntryTypeBoxesShapeTheForm() {
        EnsGUIMain w = connected();
        choose(w, "jProtBox1", "2 (TINE)");
        assertEquals("2", chosen(w, "jSrvMskBox2"));
        assertFalse(visible(w, "jTextHost1"));
        assertFalse(visible(w, "jTextLoc1"));

        choose(w, "jSrvMskBox2", "8");
        assertEquals("3 (EPICS)", chosen(w, "jProtBox1"));
        assertTrue(visible(w, "jTextProp1"));
        assertFalse(visible(w, "jTextLibprog1"));

        choose(w, "jEntryTypeBox3", "alias");
        assertEquals("1 (DOOCS)", chosen(w, "jProtBox1"));
        assertEquals("4", chosen(w, "jSrvMskBox2"));
        assertTrue(visible(w, "jTextChan1"));
        boolean[] editable = new boolean[1];
        onEdt(() -> editable[0] = ((javax.swing.JTextField) get(w, "jTextServer1")).isEditable());
        assertTrue(editable[0]);

        // mask 4 lists the device's server locations as parents
        type(w, "jTextFac1", FAC);
        type(w, "jTextDev1", DEV);
        // Mask 4 is already chosen after the alias step. Switching to 2 and back makes 4 a new
        // selection now that facility and device are typed, so the parent location box is filled.
        choose(w, "jSrvMskBox2", "2");
        choose(w, "jSrvMskBox2", "4");
        assertEquals(SVR, chosen(w, "jParentLocBox"));
    }

    /**
     * Adds a record type tfrec with two properties under o=Epics. Get List with an empty record
     * type asks for nothing and leaves the list empty. With tfrec it lists both names; their order
     * is not checked.
     */
    @Test
    void getEpicsPropsListReadsTheRecordTypesProperties() throws Exception {
        add("cn=tfrec,o=Epics", "cn: tfrec");
        add("name=VAL,cn=tfrec,o=Epics", "recname: tfrec", "name: VAL");
        add("name=DESC,cn=tfrec,o=Epics", "recname: tfrec", "name: DESC");
        EnsGUIMain w = connected();
        choose(w, "jProtBox1", "3 (EPICS)");
        JComboBox<?> list = get(w, "jEpicsListBox3");
        click(w, "jGetListButton"); // no record type: nothing asked
        assertEquals(0, list.getItemCount());

        type(w, "jTextRectype1", "tfrec");
        click(w, "jGetListButton");
        List<String> items = new ArrayList<>();
        onEdt(() -> {
            for (int i = 0; i < list.getItemCount(); i++) items.add(String.valueOf(list.getItemAt(i)));
        });
        assertEquals(2, items.size(), items.toString());
        assertTrue(items.containsAll(List.of("VAL", "DESC")), items.toString());
    }

    /**
     * Clear empties every text field and the protocol box. Auto fill builds the server name from
     * the typed names when the location ends in ._SVR. For a plain location with mask 4 it takes
     * SERVER, the parent server location's server.
     */
    @Test
    void clearAllFieldsAutoFillAndDefaultCommentFillTheFields() {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFB"));
        click(w, "jButton1");
        for (String f : new String[] {"jTextFac1", "jTextDev1", "jTextLoc1", "jTextServer1", "jTextHost1",
                "jTextLibprog1", "jTextLocIndex", "jTextComment"}) {
            assertEquals("", text(w, f), f);
        }
        assertEquals("", chosen(w, "jProtBox1"));

        type(w, "jTextFac1", FAC);
        type(w, "jTextDev1", DEV);
        type(w, "jTextLoc1", "TFX._SVR");
        click(w, "jAutoFillBtn");
        assertEquals(FAC + "/" + DEV + "/TFX._SVR", text(w, "jTextServer1"));
        type(w, "jTextLoc1", "TFX");
        choose(w, "jSrvMskBox2", "4"); // fills the parent server locations
        click(w, "jAutoFillBtn");
        assertEquals(SERVER, text(w, "jTextServer1"));

        click(w, "jButton19");
        // The default comment starts with the logged-in user's name followed by a comma and two
        // spaces.
        assertTrue(text(w, "jTextComment").startsWith(ADMIN_USER + ",  "), text(w, "jTextComment"));
    }

    @Test
    void programNumberUsedInListsTheEntriesOfThatNumber() {
        EnsGUIMain w = connected();
        type(w, "jTextLibprog1", PROG);
        click(w, "jButton11");
        waitFor(() -> listed(searchArea(w), 3), TIMEOUT);
        // This listing writes the DN without spaces after its commas, unlike the search results
        // checked at 183.
        assertTrue(searchArea(w).contains("dn:  location=TFA,device=TFDEV,facility=TEST.DOOCS, dc=doocs,dc=de"),
                searchArea(w));
    }

    @Test
    void setDefaultIndexTakesTheNextFreeIndex() {
        EnsGUIMain w = connected();
        fillNew(w);
        click(w, "jButton15");
        // For a location below the server the next free index is 10003. For a server location
        // (._SVR) it becomes 20000, stepping by 10000.
        waitFor(() -> "10003".equals(text(w, "jTextLocIndex")), TIMEOUT);
        type(w, "jTextLoc1", "TFX._SVR"); // a server location steps by 10000
        // The index field is emptied before each click, so the wait sees the new value and not the
        // one left from the previous step.
        type(w, "jTextLocIndex", "");
        click(w, "jButton15");
        waitFor(() -> "20000".equals(text(w, "jTextLocIndex")), TIMEOUT);

        type(w, "jTextServer1", "");
        type(w, "jTextLocIndex", "");
        // With neither server nor index given, the button only shows a message asking for the
        // server name.
        assertEquals("Please, enter the server name !", clickDialog(w, "jButton15", "OK"));
    }

    /**
     * The chooser's table lists the server location first and TFB second. Choosing row 1 and OK
     * copies TFB's index 10001 into the form and lists "TFB 10001" in jLocBox4. Opening it again
     * and pressing Cancel closes it and empties jLocBox4.
     */
    @Test
    void changeIndexChooserTakesOverTheChosenPositionOrCancels() {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFA"));
        click(w, "jButton18");
        JFrame chooser = get(w, "jLocChooserFrame");
        waitFor(chooser::isShowing, TIMEOUT);
        JTable table = get(w, "jTable1");
        onEdt(() -> {
            assertEquals(SVR, table.getValueAt(0, 0));
            assertEquals("TFB", table.getValueAt(1, 0));
            table.setRowSelectionInterval(1, 1);
        });
        click(w, "jButton16");
        assertFalse(chooser.isShowing());
        assertEquals("10001", text(w, "jTextLocIndex"));
        JComboBox<?> before = get(w, "jLocBox4");
        onEdt(() -> assertEquals("TFB 10001", before.getItemAt(0)));

        click(w, "jButton18");
        waitFor(chooser::isShowing, TIMEOUT);
        click(w, "jButton17");
        assertFalse(chooser.isShowing());
        onEdt(() -> assertEquals(0, before.getItemCount()));
    }

    @Test
    void multipleSublocationsAreTakenOverAndCreated() throws Exception {
        EnsGUIMain w = connected();
        select(w, expandTo(w, FAC, DEV, "TFB"));
        // Multiple sublocations need a server location to be selected. With the ordinary location
        // TFB selected, the button only shows a message.
        assertTrue(clickDialog(w, "jButton20", "OK").startsWith("Please, first select facility"));

        select(w, expandTo(w, FAC, DEV, SVR));
        click(w, "jButton20");
        JFrame frame = get(w, "jMultiLocFrameTest1");
        waitFor(frame::isShowing, TIMEOUT);
        type(w, "jTextArea4", "TFM1\nbad!name");
        click(w, "jButton29"); // Cancel
        assertFalse(frame.isShowing());
        // Cancel keeps the selected location in the form, although valid names were typed.
        assertEquals(SVR, text(w, "jTextLoc1"));

        click(w, "jButton20");
        waitFor(frame::isShowing, TIMEOUT);
        type(w, "jTextArea4", "TFM1\nbad!name \"TFM2\"\n");
        click(w, "jButton28"); // Add locations
        // Only the valid names are taken over: bad!name is dropped, the quotes around TFM2 are
        // removed and the names are joined with ";".
        assertEquals("TFM1;TFM2", text(w, "jTextLoc1"));

        // A single Add with OK creates one entry per name, each with the same server.
        click(w, "jButtonAdd");
        click(w, "jButtonOk");
        waitIdle(w);
        for (String loc : new String[] {"TFM1", "TFM2"}) {
            Entry e = entry(dn(DEV, loc));
            assertNotNull(e, loc);
            assertEquals(SERVER, e.getAttributeValue("server"));
        }
    }

    /**
     * The check needs a host first and then at least one port; each missing value gives its own
     * message. Port 7201 is found on tfhost for TF1._SVR, and the result shows up as one listed
     * entry.
     */
    @Test
    void checkZmqPortsOnHostListsTheUsersOfThePort() {
        EnsGUIMain w = connected();
        type(w, "jTextZmqPort", "7200");
        assertEquals("Please, enter the hostname!", clickDialog(w, "jButtonCheckPort", "OK"));
        type(w, "jTextHost1", "tfhost");
        type(w, "jTextZmqPort", "");
        assertEquals("Please, enter at least one zmq port number!", clickDialog(w, "jButtonCheckPort", "OK"));

        type(w, "jTextZmqPort", "7201"); // also found as the async port
        click(w, "jButtonCheckPort");
        waitFor(() -> listed(searchArea(w), 1), TIMEOUT);
        assertTrue(searchArea(w).contains("dn:  location=TF1._SVR,device=TFDEV"), searchArea(w));
    }
}

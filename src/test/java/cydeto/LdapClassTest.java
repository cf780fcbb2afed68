/*
 * LdapClass against the stand-in directory: names with a slash, searchAuth rows, the bind after
 * connectAuth, and adding or modifying entries below a device of its own (LCDEV under TEST.DOOCS).
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static cydeto.TreeFormSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.naming.Context;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.unboundid.ldap.sdk.Entry;

class LdapClassTest {
    static final String DEV = "LCDEV";
    final LdapClass ldap = new LdapClass(ENS_HOST);
    final LdapUrl top = new LdapUrl(ENS_HOST, 389, "dc=doocs,dc=de");

    @BeforeEach
    void setUp() throws Exception {
        startStandIns();
        removeSubtree(dn(DEV));
    }

    @AfterEach
    void tearDown() throws Exception {
        ldap.disconnect();
        closeWindows();
        removeSubtree(dn(DEV));
    }

    static EnsTreeNode node(String loc, String prop) {
        EnsTreeNode n = new EnsTreeNode();
        n.setFacil(FAC);
        n.setDev(DEV);
        n.setLoc(loc);
        n.setProp(prop);
        n.setUrl(new LdapUrl(ENS_HOST, 389, "dc=doocs,dc=de"));
        return n;
    }

    @Test
    void searchesGiveRowsAndUsableNames() throws Exception {
        // an entry whose name holds a slash keeps its attribute type in the DN of its row
        add(dn(DEV), "facility: " + FAC, "device: " + DEV);
        add(dn(DEV, "A/B"), "facility: " + FAC, "device: " + DEV, "location: A/B", "index: 1");
        Vector rows = ldap.search(new LdapUrl(ENS_HOST, 389, dn(DEV)), "(location=A/B)", new String[] {"index"}, true, false);
        String found = (String) ((Vector) rows.get(0)).get(0);
        assertTrue(found.startsWith("location="), found);
        rows = ldap.search(new LdapUrl(ENS_HOST, 389, found), "(objectclass=*)", new String[] {"index"}, true, false);
        assertEquals(List.of(List.of(found, "1")), rows);
        // searchAuth: one column per requested attribute, "" where the entry lacks it
        rows = ldap.searchAuth(new LdapUrl(ENS_HOST, 389, "device=MAGNETS,facility=TEST.DOOCS,dc=doocs,dc=de"),
                "(location=QUAD1)", new String[] {"zmq-port", "server", "host"}, true, false);
        assertEquals(List.of(List.of("", "TESTSRV", "testhost1")), rows);
    }

    @Test
    void listingShowsEachChildOnceAlsoWhenTwoShareAnIndex() throws Exception {
        add(dn(DEV), "facility: " + FAC, "device: " + DEV);
        add(dn(DEV, "X"), "facility: " + FAC, "device: " + DEV, "location: X", "index: 5");
        add(dn(DEV, "Y"), "facility: " + FAC, "device: " + DEV, "location: Y", "index: 5");
        EnsTreeNode dev = new EnsTreeNode(DEV);
        assertTrue(ldap.listAndSort(dev, new LdapUrl(ENS_HOST, 389, dn(DEV))));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dev.getChildCount(); i++) names.add(dev.getChildAt(i).toString());
        Collections.sort(names);
        assertEquals(List.of("X", "Y"), names);
    }

    @Test
    void connectAfterConnectAuthBindsAsTheManager() throws Exception {
        ldap.connectAuth();
        assertEquals("cn=admin,dc=doocs,dc=de", ldap.connect(top).getEnvironment().get(Context.SECURITY_PRINCIPAL));
    }

    @Test
    void addAndModifyEntries() throws Exception {
        add(dn(DEV), "facility: " + FAC, "device: " + DEV, "server-mask: 2", "host: lchost", "status: 2147483648");
        // a parent that is no server entry any more loses its server attributes, keeps the rest
        EnsTreeNode child = node("LC1", "");
        child.setServMask("4");
        boolean[] added = new boolean[1];
        answerDialog(() -> added[0] = ldap.addEntry(child, child.getURL(), false), "OK");
        onEdt(() -> { });
        assertTrue(added[0]);
        Entry parent = entry(dn(DEV));
        assertNull(parent.getAttribute("server-mask"));
        assertNull(parent.getAttribute("host"));
        assertEquals("2147483648", parent.getAttributeValue("status"));
        // a missing parent is made first; the caller's node keeps its fields
        EnsTreeNode prop = node("LC2", "P1");
        assertTrue(ldap.addEntry(prop, prop.getURL(), false));
        assertEquals("P1", prop.getProp());
        assertNotNull(entry(dn(DEV, "LC2", "P1")));
        // protocol 1 without port values: the stored ports stay
        add(dn(DEV, "LC3"), "facility: " + FAC, "device: " + DEV, "location: LC3", "protocol: 1", "zmq-port: 7300");
        EnsTreeNode mod = node("LC3", "");
        mod.setProt("1");
        mod.setComment("lc3");
        mod.setZmqPort(null);
        mod.setAsyncZmqPort(null);
        assertTrue(ldap.modEntry(mod, mod.getURL(), false));
        assertEquals("lc3", entry(dn(DEV, "LC3")).getAttributeValue("comment"));
        assertEquals("7300", entry(dn(DEV, "LC3")).getAttributeValue("zmq-port"));
    }
}

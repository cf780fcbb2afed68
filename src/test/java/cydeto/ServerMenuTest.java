/*
 * Jobs of the main window's Server menu: Connect to LDAP server loads the tree from the
 * stand-in directory; Disconnect drops the connection.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServerMenuTest {

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    @Test
    void connectLoadsTopLevelOfDirectory() throws Exception {
        String dn = "facility=TEST.NEW,dc=doocs,dc=de";
        EnsGUIMain w = login();
        // The extra facility is added after login, so the connect below must read it from the
        // directory; it is deleted in finally so later tests see the directory unchanged.
        directory().add("dn: " + dn, "objectclass: top", "objectclass: dev", "facility: TEST.NEW");
        try {
            connect(w);
            // without anonymous bind the password can be typed, and shows masked
            onEdt(() -> ((JCheckBox) get(w, "janonymBnd")).setSelected(false));
            JPasswordField pwd = get(w, "jpwdTF");
            // echoCharIsSet shows that the typed password is masked.
            assertTrue(pwd.isEnabled() && pwd.echoCharIsSet());
            TreeModel m = ((JTree) get(w, "jTree2")).getModel();
            Object root = m.getRoot();
            // The root then holds three children, with TEST.NEW third.
            assertEquals(3, m.getChildCount(root));
            assertEquals("TEST.NEW", m.getChild(root, 2).toString());
        } finally {
            directory().delete(dn);
        }
    }

    @Test
    void disconnectDropsConnection() {
        EnsGUIMain w = connected();
        // The same table object is checked before and after Disconnect, so its being empty shows
        // the connections were removed, not that the table was replaced.
        Hashtable<?, ?> connections = get(get(w, "ldap"), "connections");
        assertFalse(connections.isEmpty());
        onEdt(() -> menuItem(w, "Disconnect").doClick());
        assertTrue(connections.isEmpty());
        // The address label reports the disconnect.
        assertEquals("Disconnected from LdapENS", ((JLabel) get(w, "jAdrLabel")).getText());
    }
}

/*
 * Shared parts of the tree and form tests: entries of their own under facility TEST.DOOCS
 * (devices TFDEV and TFDEV2, made before and removed after each test), and small helpers that
 * drive the main window's tree, popup, fields and buttons the way a user does.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

final class TreeFormSupport {
    static final String FAC = "TEST.DOOCS";
    static final String DEV = "TFDEV";
    static final String DEV2 = "TFDEV2";
    static final String SVR = "TF1._SVR";
    static final String SVR2 = "TF2._SVR";
    static final String SERVER = FAC + "/" + DEV + "/" + SVR;
    static final String SERVER2 = FAC + "/" + DEV2 + "/" + SVR2;
    static final String PROG = "700000001";

    private TreeFormSupport() {
    }

    /** DN of facility TEST.DOOCS, then device, location, property as given. */
    static String dn(String dev, String... deeper) {
        String d = "device=" + dev + ",facility=" + FAC + ",dc=doocs,dc=de";
        if (deeper.length > 0) d = "location=" + deeper[0] + "," + d;
        if (deeper.length > 1) d = "property=" + deeper[1] + "," + d;
        return d;
    }

    /** TFDEV: TF1._SVR (index 10000, zmq 7200/7201), TFB (10001), TFA (10002); TFDEV2: TF2._SVR. */
    static void createEntries() throws Exception {
        removeEntries();
        add(dn(DEV), "facility: " + FAC, "device: " + DEV);
        add(dn(DEV, SVR), "facility: " + FAC, "device: " + DEV, "location: " + SVR, "server: " + SERVER,
                "server-mask: 4", "protocol: 1", "lib-prog: " + PROG, "host: tfhost", "index: 10000",
                "zmq-port: 7200", "zmq-port-async: 7201", "comment: tf server");
        add(dn(DEV, "TFB"), "facility: " + FAC, "device: " + DEV, "location: TFB", "server: " + SERVER,
                "server-mask: 4", "protocol: 1", "lib-prog: " + PROG, "host: tfhost", "index: 10001",
                "comment: tf b");
        add(dn(DEV, "TFA"), "facility: " + FAC, "device: " + DEV, "location: TFA", "server: " + SERVER,
                "server-mask: 4", "protocol: 1", "lib-prog: " + PROG, "host: tfhost", "index: 10002");
        add(dn(DEV2), "facility: " + FAC, "device: " + DEV2);
        add(dn(DEV2, SVR2), "facility: " + FAC, "device: " + DEV2, "location: " + SVR2, "server: " + SERVER2,
                "server-mask: 4", "protocol: 1", "lib-prog: 700000002", "host: tfhost2", "index: 10000");
    }

    static void add(String dn, String... attrs) throws Exception {
        List<String> lines = new ArrayList<>();
        lines.add("dn: " + dn);
        lines.add("objectclass: top");
        lines.add("objectclass: dev");
        for (String a : attrs) lines.add(a);
        directory().add(new Entry(lines.toArray(new String[0])));
    }

    /** Removes TFDEV and TFDEV2 with everything below them. */
    static void removeEntries() throws LDAPException {
        removeSubtree(dn(DEV));
        removeSubtree(dn(DEV2));
    }

    static void removeSubtree(String base) throws LDAPException {
        List<SearchResultEntry> all;
        try {
            all = directory().search(base, SearchScope.SUB, "(objectclass=*)").getSearchEntries();
        } catch (LDAPException e) {
            if (e.getResultCode() == ResultCode.NO_SUCH_OBJECT) return;
            throw e;
        }
        List<SearchResultEntry> sorted = new ArrayList<>(all);
        sorted.sort(Comparator.comparingInt((SearchResultEntry e) -> e.getDN().length()).reversed());
        for (SearchResultEntry e : sorted) directory().delete(e.getDN());
    }

    static Entry entry(String dn) throws LDAPException {
        return directory().getEntry(dn);
    }

    static JTree tree(EnsGUIMain w) {
        return get(w, "jTree2");
    }

    /** Expands the tree (as a user's click on the handles does) down to the named node. */
    static TreePath expandTo(EnsGUIMain w, String... names) {
        JTree t = tree(w);
        TreePath[] p = new TreePath[1];
        onEdt(() -> p[0] = new TreePath(t.getModel().getRoot()));
        for (String name : names) {
            onEdt(() -> {
                t.expandPath(p[0]);
                TreeModel m = t.getModel();
                Object parent = p[0].getLastPathComponent();
                for (int i = 0; i < m.getChildCount(parent); i++) {
                    if (name.equals(m.getChild(parent, i).toString())) {
                        p[0] = p[0].pathByAddingChild(m.getChild(parent, i));
                        return;
                    }
                }
                fail("no tree node " + name + " under " + p[0]);
            });
        }
        return p[0];
    }

    static List<String> childNames(EnsGUIMain w, TreePath p) {
        List<String> names = new ArrayList<>();
        onEdt(() -> {
            TreeModel m = tree(w).getModel();
            Object n = p.getLastPathComponent();
            for (int i = 0; i < m.getChildCount(n); i++) names.add(m.getChild(n, i).toString());
        });
        return names;
    }

    /** Selects the paths as a click (with ctrl for more) does; waits until the form is filled. */
    static void select(EnsGUIMain w, TreePath... paths) {
        onEdt(() -> {
            tree(w).setSelectionPaths(paths);
            tree(w).scrollPathToVisible(paths[paths.length - 1]);
        });
        onEdt(() -> { }); // the selection handler's queued task has run
    }

    /** Right-button press on the node's row; returns the popup menu it opened. */
    static JPopupMenu rightClick(EnsGUIMain w, TreePath p) {
        onEdt(() -> {
            JTree t = tree(w);
            t.scrollPathToVisible(p);
            Rectangle r = t.getPathBounds(p);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK, r.x + r.width / 2,
                    r.y + r.height / 2, 1, true, MouseEvent.BUTTON3));
        });
        JPopupMenu menu = get(w, "pupTreeMenu");
        waitFor(menu::isShowing, TIMEOUT);
        return menu;
    }

    static JMenuItem popupItem(JPopupMenu menu, String text) {
        for (java.awt.Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
        }
        fail("no popup item " + text);
        return null;
    }

    /** Right-clicks the node and chooses the popup item (no dialog expected). */
    static void popup(EnsGUIMain w, TreePath p, String item) {
        JPopupMenu menu = rightClick(w, p);
        onEdt(() -> {
            popupItem(menu, item).doClick();
            menu.setVisible(false);
        });
    }

    /** Right-clicks the node and chooses the popup item; answers the dialog it opens. */
    static String popupDialog(EnsGUIMain w, TreePath p, String item, String button) {
        JPopupMenu menu = rightClick(w, p);
        onEdt(() -> menu.setVisible(false));
        return answerDialog(() -> popupItem(menu, item).doClick(), button);
    }

    static String text(EnsGUIMain w, String field) {
        String[] s = new String[1];
        onEdt(() -> s[0] = ((JTextComponent) get(w, field)).getText());
        return s[0];
    }

    static void type(EnsGUIMain w, String field, String value) {
        onEdt(() -> ((JTextComponent) get(w, field)).setText(value));
    }

    static void choose(EnsGUIMain w, String box, String item) {
        onEdt(() -> ((JComboBox<?>) get(w, box)).setSelectedItem(item));
    }

    static String chosen(EnsGUIMain w, String box) {
        String[] s = new String[1];
        onEdt(() -> s[0] = String.valueOf(((JComboBox<?>) get(w, box)).getSelectedItem()));
        return s[0];
    }

    static boolean visible(EnsGUIMain w, String field) {
        boolean[] b = new boolean[1];
        onEdt(() -> b[0] = ((java.awt.Component) get(w, field)).isVisible());
        return b[0];
    }

    /** Presses the button (on the EDT) and waits until the event queue has run what it queued. */
    static void click(EnsGUIMain w, String button) {
        onEdt(() -> ((AbstractButton) get(w, button)).doClick());
        onEdt(() -> { });
    }

    static String clickDialog(EnsGUIMain w, String button, String answer) {
        return answerDialog(() -> ((AbstractButton) get(w, button)).doClick(), answer);
    }

    /** Answers the modal dialog that is showing or comes next; returns its message. */
    static String answerShowing(String button) {
        java.awt.Dialog[] d = new java.awt.Dialog[1];
        waitFor(() -> {
            for (java.awt.Window x : java.awt.Window.getWindows()) {
                if (x instanceof java.awt.Dialog && x.isShowing() && ((java.awt.Dialog) x).isModal()) {
                    d[0] = (java.awt.Dialog) x;
                    return true;
                }
            }
            return false;
        }, TIMEOUT);
        String[] msg = new String[1];
        onEdt(() -> {
            javax.swing.JOptionPane pane = find(d[0], javax.swing.JOptionPane.class, x -> true);
            msg[0] = String.valueOf(pane.getMessage());
        });
        AbstractButton b = find(d[0], AbstractButton.class, x -> button.equals(x.getText()));
        javax.swing.SwingUtilities.invokeLater(b::doClick);
        waitFor(() -> !d[0].isShowing(), TIMEOUT);
        return msg[0];
    }

    /** Waits until no add, modify, delete or paste task is running. */
    static void waitIdle(EnsGUIMain w) {
        onEdt(() -> { });
        waitFor(() -> !(Boolean) get(w, "ens_busy"), TIMEOUT);
        onEdt(() -> { });
    }
}

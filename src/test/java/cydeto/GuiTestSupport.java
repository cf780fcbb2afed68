/*
 * Shared harness of the Swing tests: starts the stand-ins of stubs/ in this JVM, logs in through
 * LoginFrame as a user does, connects through the Server menu, and helps to reach private
 * fields, to run code on the event dispatch thread and to answer modal dialogs.
 */
package cydeto;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPInterface;

import standin.DirectoryStandIn;
import standin.KdcStandIn;
import standin.StandIns;

public class GuiTestSupport {
    /** Kerberos user who is in cn=doocsadm, and one who is not. */
    static final String ADMIN_USER = KdcStandIn.ADMIN_USER;
    static final String ADMIN_PASSWORD = KdcStandIn.ADMIN_PASSWORD;
    static final String OTHER_USER = KdcStandIn.OTHER_USER;
    static final String OTHER_PASSWORD = KdcStandIn.OTHER_PASSWORD;
    /** The three arguments login() passes to EnsGUIMain.main (names mapped by stubs/hosts). */
    static final String ENS_HOST = "directory.example";
    static final String LOG_HOST = "logs.example";
    static final int LOG_PORT = StandIns.LOG_PORT;
    static final long TIMEOUT = 30000;

    private static final Path WORK_DIR = Path.of("target/standins");
    private static boolean started = false;
    private static LDAPConnection directory;

    /** Starts all stand-ins once per JVM and puts the distr_ldapens_conf stand-in in place. */
    static synchronized void startStandIns() {
        if (started) return;
        try {
            StandIns.start(WORK_DIR, LOG_PORT, EnsGUIMain.EnsHostOld);
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
        started = true;
    }

    /** Starts the program as main does and returns its (new) login window. */
    static LoginFrame openLoginFrame() {
        startStandIns();
        Set<Window> before = showingWindows();
        EnsGUIMain.main(new String[] {ENS_HOST, LOG_HOST, String.valueOf(LOG_PORT)});
        return waitForWindow(LoginFrame.class, before);
    }

    /** Types name and password into the login window (on the EDT). */
    static void typeLogin(LoginFrame lf, String user, String password) {
        onEdt(() -> {
            ((JTextField) get(lf, "juserLogin")).setText(user);
            ((JPasswordField) get(lf, "jUserPasswd")).setText(password);
        });
    }

    /** Logs in as ADMIN_USER through LoginFrame's Log in button; returns the main window. */
    static EnsGUIMain login() {
        LoginFrame lf = openLoginFrame();
        typeLogin(lf, ADMIN_USER, ADMIN_PASSWORD);
        Set<Window> before = showingWindows();
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(lf, "jButtonLogin")).doClick());
        return waitForWindow(EnsGUIMain.class, before);
    }

    /** login(), then Server > Connect to LDAP server, Connect; waits for the directory's children. */
    static EnsGUIMain connected() {
        EnsGUIMain w = login();
        connect(w);
        return w;
    }

    /** Server > Connect to LDAP server, types ENS_HOST, presses Connect; waits for the tree. */
    static void connect(EnsGUIMain w) {
        onEdt(() -> menuItem(w, "Connect to LDAP server").doClick());
        JFrame dialog = get(w, "jFrameConnect");
        waitFor(dialog::isShowing, TIMEOUT);
        onEdt(() -> ((JTextField) get(w, "jhostTF")).setText(ENS_HOST));
        SwingUtilities.invokeLater(() -> ((AbstractButton) get(w, "jButtonConnect")).doClick());
        JTree tree = get(w, "jTree2");
        waitFor(() -> !dialog.isShowing() && tree.getModel().getChildCount(tree.getModel().getRoot()) > 0
                && tree.getRowCount() > 1, TIMEOUT);
    }

    /** Reads a field, private or inherited; o may be a Class for a static field. */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String field) {
        try {
            Field f = findField(o instanceof Class ? (Class<?>) o : o.getClass(), field);
            f.setAccessible(true);
            return (T) f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    /** Sets a field, private or inherited; o may be a Class for a static field. */
    static void set(Object o, String field, Object value) {
        try {
            Field f = findField(o instanceof Class ? (Class<?>) o : o.getClass(), field);
            f.setAccessible(true);
            f.set(o instanceof Class ? null : o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    /**
     * Calls a method, private or inherited, whose parameters fit args; o may be a Class for a
     * static method. Runs on the calling thread (wrap it in onEdt for Swing work).
     */
    static Object call(Object o, String method, Object... args) {
        Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && fits(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(o instanceof Class ? null : o, args);
                    } catch (InvocationTargetException e) {
                        Throwable t = e.getCause();
                        throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + method + " for these arguments");
    }

    /** Runs r on the event dispatch thread and waits for it. */
    static void onEdt(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Polls c (on the calling thread) until it holds; fails the test after millis. */
    static void waitFor(BooleanSupplier c, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out after " + millis + " ms");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs action on the EDT without waiting for it, waits for the next modal dialog, returns its
     * message (a JOptionPane's message, else the text of its labels and text fields), presses
     * the button labelled buttonText (null: closes the dialog) and waits until it is gone.
     */
    static String answerDialog(Runnable action, String buttonText) {
        Set<Window> before = showingWindows();
        SwingUtilities.invokeLater(action);
        Dialog d = waitForWindow(Dialog.class, before, Dialog::isModal);
        String[] text = new String[1];
        onEdt(() -> text[0] = dialogText(d));
        if (buttonText == null) {
            SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        } else {
            AbstractButton b = find(d, AbstractButton.class, x -> buttonText.equals(x.getText()));
            if (b == null) fail("no button " + buttonText + " in dialog: " + text[0]);
            SwingUtilities.invokeLater(b::doClick);
        }
        waitFor(() -> !d.isShowing(), TIMEOUT);
        return text[0];
    }

    /** A connection (as the manager) to the stand-in directory, to read back what the program wrote. */
    static synchronized LDAPInterface directory() {
        startStandIns();
        try {
            if (directory == null || !directory.isConnected()) {
                directory = new LDAPConnection("127.0.0.1", DirectoryStandIn.PORT,
                        DirectoryStandIn.MANAGER_DN, DirectoryStandIn.MANAGER_PASSWORD);
            }
            return directory;
        } catch (Exception e) {
            throw new IllegalStateException("no connection to the stand-in directory", e);
        }
    }

    /** The file the log server stand-in appends the program's log stream to. */
    static Path logFile() {
        return StandIns.logFile(WORK_DIR);
    }

    /** What the log server stand-in has received so far. */
    static String logText() {
        try {
            return java.nio.file.Files.readString(logFile());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The enabled-or-not menu item with this text in the frame's menu bar. */
    static JMenuItem menuItem(JFrame frame, String text) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu m = bar.getMenu(i);
            if (m == null) continue;
            for (int j = 0; j < m.getItemCount(); j++) {
                JMenuItem item = m.getItem(j);
                if (item != null && text.equals(item.getText())) return item;
            }
        }
        fail("no menu item " + text);
        return null;
    }

    /** First component of this type under root (depth first) that matches p, or null. */
    static <T> T find(Container root, Class<T> type, Predicate<T> p) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container) c, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Disposes every window left open and detaches their log handlers, e.g. in @AfterEach. */
    static void closeWindows() {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
        if (EnsGUIMain.EnsLogger != null) EnsGUIMain.clearLoggingHandlers();
    }

    static <T extends Window> T waitForWindow(Class<T> type, Set<Window> before) {
        return waitForWindow(type, before, w -> true);
    }

    /** Waits for a showing window of this type that was not showing in before. */
    static <T extends Window> T waitForWindow(Class<T> type, Set<Window> before, Predicate<T> p) {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !before.contains(w) && p.test(type.cast(w))) {
                    found.add(type.cast(w));
                    return true;
                }
            }
            return false;
        }, TIMEOUT);
        return found.get(0);
    }

    static Set<Window> showingWindows() {
        Set<Window> s = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) s.add(w);
        }
        return s;
    }

    private static String dialogText(Container d) {
        JOptionPane pane = find(d, JOptionPane.class, x -> true);
        if (pane != null) return String.valueOf(pane.getMessage());
        StringBuilder sb = new StringBuilder();
        collectText(d, sb);
        return sb.toString().trim();
    }

    private static void collectText(Container root, StringBuilder sb) {
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getText() != null) sb.append(((JLabel) c).getText()).append('\n');
            if (c instanceof JTextComponent) sb.append(((JTextComponent) c).getText()).append('\n');
            if (c instanceof Container) collectText((Container) c, sb);
        }
    }

    private static Field findField(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive()) return false;
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == boolean.class) return Boolean.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == char.class) return Character.class;
        if (t == float.class) return Float.class;
        if (t == short.class) return Short.class;
        return Byte.class;
    }
}

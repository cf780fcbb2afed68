/*
 * Jobs of the login window: Log in (Kerberos and the doocsadm group check against the
 * stand-ins), the refusals, Cancel and Enter in the password field.
 */
package cydeto;

import static cydeto.GuiTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LoginFrameTest {

    @AfterEach
    void tearDown() {
        closeWindows();
    }

    /**
     * Shared path of the refusal tests: types the login data, presses OK on the dialog that Log in
     * opens, waits until the login window is showing again and returns the dialog's message.
     */
    private String refusal(String user, String password) {
        LoginFrame lf = openLoginFrame();
        typeLogin(lf, user, password);
        String msg = answerDialog(() -> ((AbstractButton) get(lf, "jButtonLogin")).doClick(), "OK");
        waitFor(lf::isShowing, TIMEOUT);
        return msg;
    }

    @Test
    void logInOpensMainWindowWithLogHandler() {
        EnsGUIMain w = login();
        // The main window that comes up has its lastEdit record and copyCurrentEdit member set.
        assertNotNull(w.lastEdit);
        assertNotNull(get(w, "copyCurrentEdit"));
    }

    @Test
    void wrongPasswordIsRefused() {
        // A wrong password is refused with an errorMessage part in the text.
        String msg = refusal(ADMIN_USER, "wrong-" + ADMIN_PASSWORD);
        assertTrue(msg.startsWith("Couldn't find login data for " + ADMIN_USER), msg);
        assertTrue(msg.contains("errorMessage:"), msg);
    }

    @Test
    void userOutsideDoocsadmIsRefused() {
        // This user passes Kerberos but is not in doocsadm, so the message reports pass_ok: false
        // and holds no errorMessage part.
        String msg = refusal(OTHER_USER, OTHER_PASSWORD);
        assertTrue(msg.contains("pass_ok: false"), msg);
        assertFalse(msg.contains("errorMessage:"), msg);
    }

    @Test
    void emptyPasswordIsRefused() {
        String msg = refusal(ADMIN_USER, "");
        assertTrue(msg.startsWith("Couldn't find login data, cause"), msg);
    }

    @Test
    void cancelClosesLoginWindow() {
        LoginFrame lf = openLoginFrame();
        onEdt(() -> ((AbstractButton) get(lf, "jButtonCancel")).doClick());
        // isDisplayable being false shows that Cancel disposed the window rather than only hiding
        // it.
        assertFalse(lf.isDisplayable());
    }

    @Test
    void enterInPasswordFieldLogsIn() {
        LoginFrame lf = openLoginFrame();
        typeLogin(lf, ADMIN_USER, ADMIN_PASSWORD);
        // Windows already showing are noted so that the wait below accepts only a newly opened
        // main window.
        var before = showingWindows();
        // postActionEvent fires the field's action listeners just as pressing Enter does.
        javax.swing.SwingUtilities.invokeLater(() -> ((JPasswordField) get(lf, "jUserPasswd")).postActionEvent());
        assertNotNull(waitForWindow(EnsGUIMain.class, before));
    }
}

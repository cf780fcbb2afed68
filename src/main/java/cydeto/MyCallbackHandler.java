/*
 * Answers the JAAS login module's name and password callbacks with the user name and password
 * typed into LoginFrame.
 */
package cydeto;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Gives a JAAS login the fixed user name and password passed to the constructor. Every name or
 * password callback in a handle call receives these same values.
 */
public class MyCallbackHandler implements CallbackHandler {
    private final String name;
    private final String password;

    public MyCallbackHandler(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    @Override
    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        // Callbacks are filled in array order. The first one that is neither a name nor a password
        // callback ends the call with UnsupportedCallbackException, and any callbacks before it
        // stay filled. Each password callback gets its own new char array from toCharArray.
        for (Callback cb : callbacks) {
            if (cb instanceof NameCallback) {
                ((NameCallback) cb).setName(name);
            } else if (cb instanceof PasswordCallback) {
                ((PasswordCallback) cb).setPassword(password.toCharArray());
            } else {
                throw new UnsupportedCallbackException(cb);
            }
        }
    }
}

/*
 * Login window that admits a user only if two checks pass: a Kerberos login through JAAS with the
 * typed name and password, and membership of the user's entry in a fixed LDAP group. The Log in
 * button and Enter in the text fields all lead to login_check, which hides the frame and runs both
 * checks. On success it opens EnsGUIMain for the user and disposes this frame. On failure it shows
 * an error dialog, clears both fields and shows the same frame again through runLoginFrame, so one
 * frame serves every retry.
 */
package cydeto;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LoginFrame extends JFrame {

    /**
     * Creates new form LoginFrame
     */
    public LoginFrame() {
        initComponents();
    }
    
    

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Builds one GridBagLayout panel with the labels in column 0, the user and password fields
        // spanning columns 1 to 2, and Log in and Cancel on row 4; a GroupLayout then stretches
        // that panel over the whole content pane.
        jPanel1 = new javax.swing.JPanel();
        jButtonLogin = new javax.swing.JButton();
        jLabelUser = new javax.swing.JLabel();
        juserLogin = new javax.swing.JTextField();
        jLabelUserPwd = new javax.swing.JLabel();
        jUserPasswd = new javax.swing.JPasswordField();
        jButtonCancel = new javax.swing.JButton();

        // Closing the window with the title bar button exits the whole application, while Cancel
        // only disposes the frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        setBackground(new java.awt.Color(186, 214, 209));

        jPanel1.setBackground(new java.awt.Color(186, 214, 209));
        jPanel1.setMinimumSize(new java.awt.Dimension(200, 163));
        jPanel1.setPreferredSize(new java.awt.Dimension(400, 163));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jButtonLogin.setText("Log in");
        jButtonLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLoginActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(19, 51, 17, 0);
        jPanel1.add(jButtonLogin, gridBagConstraints);

        jLabelUser.setText("User Login:");
        jLabelUser.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.insets = new java.awt.Insets(28, 20, 0, 0);
        jPanel1.add(jLabelUser, gridBagConstraints);

        juserLogin.setPreferredSize(new java.awt.Dimension(250, 21));
        juserLogin.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                juserLoginActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.ipadx = 251;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(25, 10, 0, 20);
        jPanel1.add(juserLogin, gridBagConstraints);

        jLabelUserPwd.setText("Password:");
        jLabelUserPwd.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 15;
        gridBagConstraints.insets = new java.awt.Insets(25, 21, 0, 0);
        jPanel1.add(jLabelUserPwd, gridBagConstraints);

        jUserPasswd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jUserPasswdActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 251;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(19, 10, 0, 20);
        jPanel1.add(jUserPasswd, gridBagConstraints);

        jButtonCancel.setText("Cancel");
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jButtonCancel, gridBagConstraints);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private boolean passwd_check(String user){
        // Returns true only if the user's people-entry DN appears among the uniqueMember values of
        // the group searched below; the search result is read as a vector of per-entry value
        // vectors. Any exception is printed and the connection is closed, and match keeps whatever
        // value it had reached, which is false if nothing matched.
        LdapClass ldap1 = new LdapClass();
        //let's look for the correct username in the correct group via slapd
        boolean match=false;
        try{
            String[] attr = {"uniqueMember"};
            LdapUrl newUrl = new LdapUrl("ldap.example",389,
                    "ou=group,ou=rgy,o=desy,c=de");
            ldap1.connectAuth();
            Vector v=ldap1.searchAuth(newUrl, "cn=doocsadm", attr, false,false);
            if (v==null || v.isEmpty()) {
                // no group members found
            } else
            {
                for(int i=0; i<v.size();i++){
                    Vector attrs=(Vector)v.get(i);
                     for(int j=0; j<attrs.size();j++){
                        String val=attrs.get(j).toString();
                        // The comparison ignores case but needs the whole DN, e.g. user abc
                        // matches only uid=abc followed by the fixed people suffix. The break
                        // leaves only the inner loop, but match stays true.
                        if (val.equalsIgnoreCase("uid="+user+",ou=people,ou=rgy,o=desy,c=de")) {
                            match=true;
                            break;
                        }
                    }
                }
            }
            // Disconnect runs on both the normal and the exception path, so the connection opened
            // by connectAuth is released either way.
            ldap1.disconnect();
        } catch (Exception e){
            System.out.println("Exception on login: "+e.toString());
            ldap1.disconnect();
        }
        return match;
    }
    private void login_check() {
        // The JAAS login runs only when both fields are non-empty; with either field empty, mcb
        // stays null, so the success branch cannot be taken and the dialog shows no user name.
        String usr=juserLogin.getText();
        // The password char array is copied into a String for the empty check and for the callback
        // handler.
        String pwd = String.valueOf(jUserPasswd.getPassword());
        String rs="";
        String encr="";
        String errorMessage="";
        MyCallbackHandler mcb=null;

        if (!usr.equals("") && !pwd.equals("")) {
            try {
                // let's try kerberos
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                java.net.URL authconf = cl.getResource("jaas.conf");
                String p=java.net.URLDecoder.decode(authconf.toExternalForm(),"UTF-8");
                System.setProperty("java.security.auth.login.config",p);
                mcb=new MyCallbackHandler(usr,pwd);
                LoginContext lc=new LoginContext("LoginJaas",mcb);
                lc.login();
            } catch (UnsupportedEncodingException uee) {
                errorMessage=uee.toString();
            } catch (LoginException le) {
                // Known LoginException texts are turned into shorter messages; any other
                // exception's full text is shown as it is.
                if (le.toString().contains("Integrity check")) {
                  errorMessage="Kerberos authentication observed wrong password.";
                }
                else if (le.toString().contains("Client not found")) {
                  errorMessage="Kerberos authentication observed wrong username.";
                }
                else if (le.toString().contains("IllegalArgumentException")) {
                  errorMessage="Kerberos authentication observed illegal argument.";
                }
                else
                    errorMessage=le.toString();
            }

        }
        // The frame is hidden before the group check, and passwd_check runs even when the JAAS
        // login failed, so its result always appears in the error cause.
        this.setVisible(false);
        boolean pass_ok=passwd_check(usr);
        String errorCause="";
        // errorCause collects the JAAS error, if any, and the group result, e.g. with a wrong
        // password it reads errorMessage:Kerberos authentication observed wrong password.,
        // pass_ok: true.
        if (!errorMessage.isEmpty())
            errorCause+="errorMessage:"+errorMessage+",  ";
        if (pass_ok)
        errorCause+="pass_ok: true  ";
        else errorCause+="pass_ok: false  ";

        // Success needs no JAAS error, a callback handler with a non-empty name and group
        // membership; the new main window gets the typed user name.
        if ((errorMessage.isEmpty() && mcb!=null && !mcb.getName().isEmpty() && pass_ok)) //if password is correct
        {

            if (pass_ok==true) {
                EnsGUIMain mygui=new EnsGUIMain(usr);
                mygui.setVisible(true);
                dispose();
                return;
            }
            else
            {
                JOptionPane.showMessageDialog(null,"Couldn't find Login data for "+mcb.getName()+
                            ", cause : "+errorCause,"Login failed", JOptionPane.ERROR_MESSAGE);
                juserLogin.setText("");
                jUserPasswd.setText("");
            }

        }
        else //if password is not correct
        {
            if (mcb!=null && !mcb.getName().isEmpty())
                JOptionPane.showMessageDialog(null,"Couldn't find login data for "+mcb.getName()+
                    ", cause : "+errorCause,"Login failed", JOptionPane.ERROR_MESSAGE);
            else
                JOptionPane.showMessageDialog(null,"Couldn't find login data, cause : "+errorCause,"Login failed", JOptionPane.ERROR_MESSAGE);
            juserLogin.setText("");
            jUserPasswd.setText("");
        }
        // Every failed attempt ends here, showing the same frame again with empty fields.
        this.runLoginFrame();

    }

    private void jButtonLoginActionPerformed(java.awt.event.ActionEvent evt) {
        // Handle that the Login Button is pushed
        // check password and close dialog if ok
        login_check();
    }

    private void jUserPasswdActionPerformed(java.awt.event.ActionEvent evt) {
        // Handle that <RETURN> is pushed on the Password, by pressing  the Login button
        jButtonLoginActionPerformed(evt);
    }

    private void juserLoginActionPerformed(java.awt.event.ActionEvent evt) {
         // Handle that <RETURN> is pushed on the Login Text Field:
        // If the password is already set then do like the Login Button is pressed,
        // else hop into the password field.

        if (jUserPasswd.getPassword().length!=0) jButtonLoginActionPerformed(evt);
        else {
           jUserPasswd.grabFocus();
        }

    }

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Handle that the Cancel Button is pressed.
        // Close the dialog
        this.setVisible(false);
        this.dispose();
    }

        //Show the login frame
        public void runLoginFrame(){
            // Sets the title, a fixed screen position of 350,350 and a fixed size before showing;
            // used both for the first display and after each failed login.
            this.setTitle("CydeTo Login Frame");
            this.setLocation(350,350);
            this.setResizable(false);
            this.setVisible(true);
        }

        /**
         * Swing components created in initComponents and read by the login handlers.
         */
        private javax.swing.JButton jButtonCancel;
        private javax.swing.JButton jButtonLogin;
        private javax.swing.JLabel jLabelUser;
        private javax.swing.JLabel jLabelUserPwd;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JPasswordField jUserPasswd;
        private javax.swing.JTextField juserLogin;

}

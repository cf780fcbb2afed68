/*
 * Stand-in for the ENS LDAP directory servers (directory-master.example, ldap.example,
 * auth-directory.example, ldapensmaster and the host given on the command line, all mapped to
 * 127.0.0.1 by stubs/hosts): an UnboundID in-memory directory server on 127.0.0.1:389, without
 * schema, seeded from stubs/ens.ldif. The manager DN that LdapClass binds with gets the
 * password that src/main/resources/DM_Cred.properties holds encrypted.
 */
package standin;

import java.net.InetAddress;
import java.nio.file.Path;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class DirectoryStandIn {
    public static final int PORT = 389;
    public static final String MANAGER_DN = "cn=admin,dc=doocs,dc=de";
    public static final String MANAGER_PASSWORD = "ens-standin-admin";

    public static InMemoryDirectoryServer start(Path ldif) throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(
                "dc=doocs,dc=de", "o=Epics", "o=example,c=de", "o=desy,c=de");
        cfg.setSchema(null);
        cfg.addAdditionalBindCredentials(MANAGER_DN, MANAGER_PASSWORD);
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(cfg);
        server.importFromLDIF(true, ldif.toFile());
        server.startListening();
        return server;
    }
}

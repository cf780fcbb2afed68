/*
 * Stand-in for the site's Kerberos KDC that LoginFrame's JAAS login (Krb5LoginModule) asks: an
 * Apache Kerby SimpleKdcServer, realm ENS.EXAMPLE, TCP on 127.0.0.1:60088 as stubs/krb5.conf
 * says, with one user who is in cn=doocsadm (stubs/ens.ldif) and one who is not.
 */
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

public class KdcStandIn {
    public static final String REALM = "ENS.EXAMPLE";
    public static final int PORT = 60088;
    public static final String ADMIN_USER = "ensadmin";
    public static final String ADMIN_PASSWORD = "ensadmin-pw";
    public static final String OTHER_USER = "ensguest";
    public static final String OTHER_PASSWORD = "ensguest-pw";

    public static SimpleKdcServer start(Path workDir) throws Exception {
        Files.createDirectories(workDir);
        SimpleKdcServer kdc = new SimpleKdcServer();
        kdc.setWorkDir(workDir.toFile());
        kdc.setKdcRealm(REALM);
        kdc.setKdcHost("127.0.0.1");
        kdc.setKdcTcpPort(PORT);
        kdc.setAllowUdp(false);
        kdc.init();
        kdc.createPrincipal(ADMIN_USER + "@" + REALM, ADMIN_PASSWORD);
        kdc.createPrincipal(OTHER_USER + "@" + REALM, OTHER_PASSWORD);
        kdc.start();
        return kdc;
    }
}

/*
 * Address of an LDAP entry: host, port and DN. Built from its parts or parsed from a URL such as
 * ldap://host:389/dc=doocs,dc=de (as a referral gives it); getBase() is the ldap://host:port that
 * LdapClass uses as provider URL and connection cache key.
 */
package cydeto;

import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LdapUrl {
    private final String host;
    private final int port;
    private String dn;

    public LdapUrl(String host, int port, String dn) {
        this.host = host;
        this.port = port;
        this.dn = dn;
    }

    /**
     * Parses ldap://host[:port][/dn[?...]]; the port defaults to 389 and the DN is URL-decoded.
     */
    public LdapUrl(String url) throws MalformedURLException {
        if (url == null || !url.toLowerCase().startsWith("ldap://")) {
            throw new MalformedURLException("not an ldap url: " + url);
        }
        String rest = url.substring(7);
        int slash = rest.indexOf('/');
        String hostPort = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int colon = hostPort.lastIndexOf(':');
        try {
            port = colon < 0 ? 389 : Integer.parseInt(hostPort.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new MalformedURLException("bad port in " + url);
        }
        host = colon < 0 ? hostPort : hostPort.substring(0, colon);
        dn = URLDecoder.decode(path, StandardCharsets.UTF_8);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDN() {
        return dn;
    }

    public void setDN(String dn) {
        this.dn = dn;
    }

    public String getBase() {
        return "ldap://" + host + ":" + port;
    }
}

/*
 * Tree node holding identity, host and group strings as public fields plus an optional LdapUrl,
 * and placing itself under a fixed root by its win_ident. getDN and getTreePath share the same
 * root string: one builds an LDAP-style name, the other a two-level Swing TreePath of plain
 * strings. The show, has_children and updated flags are only stored and read back here.
 */
package cydeto;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class AuthTreeNode extends DefaultMutableTreeNode {
    /**
     * All string fields start as empty strings rather than null, so callers can compare them
     * without null checks unless a setter stores null.
     */
    public String auth_mask = "";
    public String doocs_ident = "";
    public String gid = "";
    public String groups = "";
    public String host = "";
    public String uid = "";
    public String win_ident = "";
    public boolean show = true;
    public boolean has_children = false;
    public boolean updated = false;
    private LdapUrl URL;

    public String getMask() {
        return auth_mask;
    }
    public void setMask(String mask) {
        auth_mask = mask;
    }


    public String getDoocsIdent() {
        return doocs_ident;
    }
    public void setDoocsIdent(String doocsIdent) {
        doocs_ident = doocsIdent;
    }


    public String getGid() {
        return gid;
    }
    public void setGid (String gid) {
        this.gid = gid;
    }


    public String getGroups() {
        return groups;
    }
    public void setGroups (String groups) {
        this.groups = groups;
    }

    public String getHost() {
        return host;
    }
    public void setHost (String host) {
        this.host = host;
    }

    public String getUid() {
        return uid;
    }
    public void setUid (String uid) {
        this.uid = uid;
    }

    public String getWinID() {
        return win_ident;
    }
    public void setWinID (String winIdent) {
        this.win_ident = winIdent;
    }



    public boolean getShow() {
        return this.show;
    }
    public void setShow (boolean show) {
        this.show = show;
    }



    /**
     * Casts the Swing parent to EnsTreeNode; a root node returns null because getParent is null.
     */
    public EnsTreeNode getParentNode() {
        return (EnsTreeNode) this.getParent();
    }



    public String getDN(){
        String dn = "dc=doocsauth,dc=de";
        // As in getTreePath, a null or empty win_ident gives the root name alone.
        if (this.win_ident != null && !this.win_ident.equals("")) {
            dn = "win-ident=" + this.win_ident + ", " + dn;
        }
        return dn;
    }



    public TreePath getTreePath(){
        TreePath tp;
        Object[] path = new Object[2];
            // Returns null when win_ident is null or empty; otherwise the path is the root string
            // then win_ident, e.g. ident ab gives root, ab.
            if (this.win_ident != null && !this.win_ident.equals("")) {
                path[1] = this.win_ident;
                path[0] = "dc=doocsauth,dc=de";
                tp = new TreePath(path);
                System.out.println("node path is :" + tp.toString());
        } else {
                return null;
            }

        return tp;
    }



    public LdapUrl getURL() {
        return URL;
    }
    public boolean isUpdated() {
        return updated;
    }
    public boolean hasChildren() {
        return has_children;
    }
    public void setUrl(LdapUrl url) {
        this.URL = url;
    }
    public AuthTreeNode(String name) {
        super(name, true);
        this.URL = null;
    }
    public AuthTreeNode(String name, LdapUrl url) {
        super(name, true);
        this.URL = url;
    }
    public AuthTreeNode() {
        this.URL = null;
    }

}

/*
 * Tree node for an entry addressed by the hierarchy facility, device, location and property under
 * a fixed root. Besides plain string attributes for server, host, protocol, ZMQ ports and the
 * like, it turns that hierarchy into two forms: getDN builds an LDAP-style name from the root
 * outward, and getTreePath builds a Swing TreePath of plain strings from the root inward. Both
 * treat null and empty strings alike as an unset level. The show, has_children and updated flags
 * and the LdapUrl are only stored here.
 */
package cydeto;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class EnsTreeNode extends DefaultMutableTreeNode {
    /**
     * Every string field defaults to an empty string, which the DN and path builders read as an
     * unset level.
     */
    public String facility = "";
    public String device = "";
    public String location = "";
    public String property = "";
    public String server = "";
    public String server_mask = "";
    public String host = "";
    public String lib_prog = "";
    public String protocol = "";
    public String channel = "";
    public String comment = "";
    public String index = "";
    public String rectype = "";;
    public String status = "";
    public String zmq_port = "";
    public String zmq_port_async = "";
    public boolean show = true;
    public boolean has_children = false;
    public boolean updated = false;
    private LdapUrl URL;

    public String getFacil() {
        return facility;
    }

    public void setFacil(String facil) {
        this.facility = facil;
    }

    public String getDev() {
        return device;
    }

    public void setDev(String dev) {
        this.device = dev;
    }

    public String getLoc() {
        return location;
    }

    public void setLoc(String loc) {
        this.location = loc;
    }

    public String getProp(){
        return property;
    }

    public void setProp (String prop){
        this.property = prop;
    }

    public String getServ() {
        return server;
    }

    public void setServ (String serv) {
        this.server = serv;
    }

    public String getServMask() {
        return server_mask;
    }

    public void setServMask(String servMask) {
        server_mask = servMask;
    }

    public String getHost() {
        return host;
    }

    public void setHost (String host) {
        this.host = host;
    }

    public String getProt() {
        return protocol;
    }

    public void setProt (String prot) {
        this.protocol = prot;
    }

    public String getLibprog() {
        return lib_prog;
    }

    public void setLibprog (String libprog){
        this.lib_prog = libprog;
    }

    public String getChan(){
        return channel;
    }

    public void setChan (String chan) {
        this.channel = chan;
    }

    public String getRectype(){
        return rectype;
    }

    public void setRectype (String rectype){
        this.rectype=rectype;
    }


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    public String getIndex(){
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }


    public boolean getShow() {
        return this.show;
    }

    public void setShow (boolean show) {
        this.show = show;
    }


    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status){
        this.status=status;
    }

    public String getZmqPort() {
        return this.zmq_port;
    }

    public void setZmqPort(String zmqPort){
        this.zmq_port=zmqPort;
    }
    public String getAsyncZmqPort() {
        return this.zmq_port_async;
    }

    public void setAsyncZmqPort(String asyncZmqPort){
        this.zmq_port_async=asyncZmqPort;
    }

    /**
     * Casts the Swing parent to EnsTreeNode; the root returns null.
     */
    public EnsTreeNode getParentNode() {
        return (EnsTreeNode) this.getParent();
    }
 
                
    /**
     * Prepends each level from facility down to property and stops at the first unset one, so a
     * gap hides all deeper levels. Example: facility F, device D, location empty, property P gives
     * device=D, facility=F, then the root; P is dropped.
     */
    public String getDN(){
        String dn = "dc=doocs,dc=de";
        if (this.facility != null && !this.facility.equals("")) {
            dn = "facility=" + this.facility + ", " + dn;
        } else {
            return dn;
        }
        if (this.device != null && !this.device.equals("")) {
            dn = "device=" + this.device + ", " + dn;
        } else {
            return dn;
        }
        if (this.location != null && !this.location.equals("")) {
            dn = "location=" + this.location + ", " + dn;
        } else {
            return dn;
        }
        if (this.property != null && !this.property.equals("")) {
            dn = "property=" + this.property + ", " + dn;
        } else {
            return dn;
        }
        return dn;
    }

    
        
    /**
     * Sizes the path by the deepest set level, then requires every level above it to be set and
     * returns null otherwise; element 0 is always the root string, and all elements are strings,
     * not tree nodes.
     */
    public TreePath getTreePath(){
        TreePath tp;
        Object[] path;

        // Example: facility F, device D, location L, property P gives the five elements root, F,
        // D, L, P; with the same values but device empty, the method returns null.
        if (this.property != null && !this.property.equals("")) {
            path = new Object[5];
            path[4] = this.property;
            if (this.location != null && !this.location.equals("")) {
                path[3] = this.location;
            } else {
                return null;
            }
            if (this.device != null && !this.device.equals("")) {
                path[2] = this.device;
            } else {
                return null;
            }
            if (this.facility != null && !this.facility.equals("")) {
                path[1] = this.facility;
            } else {
                return null;
            }
        } else if (this.location != null && !this.location.equals("")) {
            path = new Object[4];
            path[3] = this.location;
            if (this.device != null && !this.device.equals("")) {
                path[2] = this.device;
            } else {
                return null;
            }
            if (this.facility != null && !this.facility.equals("")) {
                path[1] = this.facility;
            } else {
                return null;
            }
        } else if (this.device != null && !this.device.equals("")) {
            path = new Object[3];
            path[2] = this.device;
            if (this.facility != null && !this.facility.equals("")) {
                path[1] = this.facility;
            } else {
                return null;
            }
        } else {
            if (this.facility != null && !this.facility.equals("")) {
                path = new Object[2];
                path[1] = this.facility;
            } else {
                // no facility: the path is the root only
                path = new Object[1];
                path[0] = "dc=doocs,dc=de";
                return new TreePath(path);
            }
        }
        // Slot 0 is filled last because every branch that reaches this line has left it empty.
        path[0] = "dc=doocs,dc=de";
        tp = new TreePath(path);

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
    /**
     * Passing true lets the node accept children; the name becomes the Swing user object the tree
     * displays.
     */
    public EnsTreeNode(String name) {
        super(name, true);
        this.URL = null;
    }
    public EnsTreeNode(String name, LdapUrl url) {
        super(name, true);
        this.URL = url;
    }
    /**
     * Leaves the user object null; DefaultMutableTreeNode's no-arg constructor still allows
     * children.
     */
    public EnsTreeNode() {
        this.URL = null;
    }

}

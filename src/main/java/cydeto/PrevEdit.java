/*
 * Keeps a snapshot of one tree record's fields so that the last edit can be restored and shown.
 * prepareLastEdit stores the node's values and the action in the *_copy fields. setLastEdit then
 * fills the primary fields, either from that stored copy when the action is "delete" and a copy
 * exists, or straight from the node otherwise. emptyLastEdit blanks the primary fields, and
 * printoutLastEdit renders the non-empty ones. For a delete to bring back the record as it was
 * before deletion, prepareLastEdit must run before setLastEdit.
 */
package cydeto;

//This class is the backup of previous edit
//Used to restore last edited record
public class PrevEdit{

    //constructor: starts with all primary fields empty, so they can be printed before any edit
    public PrevEdit(){
        emptyLastEdit();
    }

    /**
     * Takes a snapshot of every field of node, plus action, into the copy fields, overwriting any
     * earlier snapshot. A null node or an empty action leaves the copy unchanged.
     */
    public void prepareLastEdit(EnsTreeNode node, String action){

        // action must not be null, because only node is checked for null before isEmpty is called
        // on action.
        if (node == null || action.isEmpty()) return;

        fac_copy = node.getFacil();
        dev_copy = node.getDev();
        loc_copy = node.getLoc();
        prop_copy = node.getProp();
        prot_copy = node.getProt();
        srv_msk_copy = node.getServMask();
        server_copy = node.getServ();
        host_copy = node.getHost();
        prog_num_copy = node.getLibprog();
        zmq_port_copy = node.getZmqPort();
        zmq_port_async_copy = node.getAsyncZmqPort();
        chan_copy = node.getChan();
        rectp_copy = node.getRectype();
        comt_copy = node.getComment();
        index_copy = node.getIndex();
        last_action_copy = action;

    }

    /**
     * Fills the primary fields that printoutLastEdit reports, choosing the source by action.
     */
    public void setLastEdit(EnsTreeNode node, String action){

        if (node == null || action.isEmpty()) return;

        // The comparison ignores case, so "Delete" or "DELETE" also take this branch. A non-empty
        // facility in the copy is the sign that prepareLastEdit stored a snapshot.
        if (action.equalsIgnoreCase("delete") && !fac_copy.isEmpty()){ //if copy has data

            //data from copy copied to primary
            fac = fac_copy;
            dev = dev_copy;
            loc = loc_copy;
            prop = prop_copy;
            prot = prot_copy;
            srv_msk = srv_msk_copy;
            server = server_copy;
            host = host_copy;
            prog_num = prog_num_copy;
            zmq_port = zmq_port_copy;
            zmq_port_async = zmq_port_async_copy;
            chan = chan_copy;
            rectp = rectp_copy;
            comt = comt_copy;
            index = index_copy;
            last_action = last_action_copy;

            //clear copy
            last_action_copy = "";
            // Because the copy is blanked, a second delete with no new prepareLastEdit finds
            // fac_copy empty, falls to the else branch and reads from the node instead.
            index_copy = "";
            comt_copy = "";
            rectp_copy = "";
            chan_copy = "";
            zmq_port_async_copy = "";
            zmq_port_copy = "";
            prog_num_copy = "";
            host_copy = "";
            server_copy = "";
            srv_msk_copy = "";
            prot_copy = "";
            prop_copy = "";
            loc_copy = "";
            dev_copy = "";
            fac_copy = "";

        }else{
            //data from tree copied to last edited primary
            fac = node.getFacil();
            dev = node.getDev();
            loc = node.getLoc();
            prop = node.getProp();
            prot = node.getProt();
            srv_msk = node.getServMask();
            server = node.getServ();
            host = node.getHost();
            prog_num = node.getLibprog();
            zmq_port = node.getZmqPort();
            zmq_port_async = node.getAsyncZmqPort();
            chan = node.getChan();
            rectp = node.getRectype();
            comt = node.getComment();
            index = node.getIndex();
            last_action = action;
        }
    }

    /**
     * Sets every primary field, including last_action, to the empty string. The copy fields are
     * left as they are.
     */
    public void emptyLastEdit(){

        fac = "";
        dev = "";
        loc = "";
        prop = "";
        prot = "";
        srv_msk = "";
        server = "";
        host = "";
        prog_num = "";
        zmq_port = "";
        zmq_port_async = "";
        chan = "";
        rectp = "";
        comt = "";
        index = "";
        last_action = "";
    }

    /**
     * Builds one line such as facility: "A", device: "B", from the non-empty fields in a fixed
     * order. Each entry ends with a comma and a space, so the result keeps a trailing ", ".
     * last_action is never included, and when every field is empty the result is an empty string.
     */
    public String printoutLastEdit(){
        String printout = "";
        if (!fac.isEmpty()) printout += "facility: \"" + fac + "\", ";
        if (!dev.isEmpty()) printout += "device: \"" + dev + "\", ";
        if (!loc.isEmpty()) printout += "location: \"" + loc + "\", ";
        if (!prop.isEmpty()) printout += "property: \"" + prop + "\", ";
        if (!prot.isEmpty()) printout += "protocol: \"" + prot + "\", ";
        if (!srv_msk.isEmpty()) printout += "server-mask: \"" + srv_msk + "\", ";
        if (!server.isEmpty()) printout += "server: \"" + server + "\", ";
        if (!host.isEmpty()) printout += "host: \"" + host + "\", ";
        if (!prog_num.isEmpty()) printout += "prog_num: \"" + prog_num + "\", ";
        if (!zmq_port.isEmpty()) printout += "zmq_port: \"" + zmq_port + "\", ";
        if (!zmq_port_async.isEmpty()) printout += "zmq_port_async: \"" + zmq_port_async + "\", ";
        if (!chan.isEmpty()) printout += "chan: \"" + chan + "\", ";
        if (!rectp.isEmpty()) printout += "rectype: \"" + rectp + "\", ";
        if (!comt.isEmpty()) printout += "comment: \"" + comt + "\", ";
        if (!index.isEmpty()) printout += "index: \"" + index + "\", ";

        return printout;
    }

    //last data from record edit
    public String fac, dev, loc, prop, prot, srv_msk, server, host, prog_num,
                    zmq_port = "", zmq_port_async = "", chan, rectp, comt, index, last_action;

    //copy is to keep previous data until next edit
    public String fac_copy = "", dev_copy, loc_copy, prop_copy, prot_copy, srv_msk_copy,
            server_copy, host_copy, prog_num_copy, zmq_port_copy = "", zmq_port_async_copy = "",
            chan_copy, rectp_copy, comt_copy, index_copy, last_action_copy;

}

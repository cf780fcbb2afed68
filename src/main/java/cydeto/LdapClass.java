/*
 * Wraps JNDI access to an LDAP directory whose entries are named by facility, device, location and
 * property, for a Swing tree editor. It connects, lists children into tree nodes, runs searches
 * that return rows of strings, and adds, modifies, renumbers and deletes entries. Every connect
 * path first fills the env Properties and then runs setDefaults, which reads the manager DN and
 * password from env to choose an authenticated or anonymous bind; only then is an
 * InitialDirContext created. Open contexts are cached per provider URL in connections, and the
 * most recently obtained one sits in the static ctx. Failures are shown in JOptionPane dialogs and
 * reach callers as false, null or empty results.
 */
package cydeto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ReferralException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * Each instance has its own JNDI environment and context cache, but ctx, specKey and key are
 * static. So getName and connectionFailed act on whichever instance connected last,
 * and setSKey in one instance changes the key for all of them.
 */
public class LdapClass
{
        /**
         * Leaves EnsHost at its field default. env starts empty, so one of the put*Env methods,
         * loadPropFile or a connect call must fill it before searches run.
         */
        public LdapClass()
        {
          limit=0;
          timeout=0;
          version=2;
           anonymousBind=false;
          indicatorType=0;
          indicatorAttr=null;
          listAttrs=null;
          listFilter=null;
          attributesList=null;
          showOpAttributes=false;
          env=new Properties();
        }

        /**
         * The given host becomes the "host" entry written by putDefaultEnv and the host of the
         * device-level URLs built in modEntrySubSeq, modSubEntryAttrs and modEntry. The provider
         * URL used by connect() stays DEFAULT_LdapUrl.
         */
        public LdapClass(String enshost)
        {
                EnsHost=enshost;
                limit=0;
                timeout=0;
                version=2;
                anonymousBind=false;
                indicatorType=0;
                indicatorAttr=null;
                listAttrs=null;
                listFilter=null;
                attributesList=null;
                showOpAttributes=false;
                env=new Properties();
        }

        /**
         * Derives a 128-bit AES key from a passphrase: its UTF-8 bytes are hashed with SHA-1 (20
         * bytes) and the digest is cut to its first 16 bytes. The result goes into the static key
         * fields, so it replaces the key for every instance. If SHA-1 is unavailable, only a stack
         * trace is printed and the previous key stays in place.
         */
        public void setSKey(String sKey)
        {

          try
          {

            key = sKey.getBytes(StandardCharsets.UTF_8);
            MessageDigest msgd = MessageDigest.getInstance("SHA-1");
            key = msgd.digest(key);

            // AES accepts 16, 24 or 32 byte keys; copyOf keeps bytes 0 to 15 of the 20-byte
            // digest, so the length is valid.
            key = Arrays.copyOf(key, 16);

            specKey = new SecretKeySpec(key, algorithm);
          } catch (NoSuchAlgorithmException e) { e.printStackTrace(); }
        }

        /**
         * Reverses a Base64 string of AES cipher text using a key derived from secret by setSKey,
         * and returns the plain text decoded with the platform default charset. Any failure, such
         * as bad Base64, a wrong key or bad padding, is printed and gives null.
         */
        public String getCred(String strToDecrypt, String secret) {
            try {
                setSKey(secret);
                // The bare transformation "AES" leaves mode and padding to the provider defaults,
                // so the stored cipher text must have been made with the same defaults.
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, specKey);
                return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt)));
            } catch (Exception e) {
                System.out.println("Error while decrypting: " + e.toString());
            }
            return null;
        }


        /**
         * Only setDefaults reads this, through checkUserBind. While it is true, connects bind
         * anonymously; a bind that lacked either credential is anonymous only for that connect.
         */
        public void setAnonymBind(boolean anonymous)
        {
             anonymousBind=anonymous;
        }

        /**
         * Rewrites the main directory entries on every call, so values that loadPropFile or
         * setUserPassword put under these keys are replaced. The provider URL is always
         * DEFAULT_LdapUrl here; connect(LdapUrl) overrides it afterwards.
         */
        public void putDefaultEnv()
        {
                env.put("host",EnsHost);
                env.put("port","389");
                env.put("basedn","dc=doocs,dc=de");
                env.put("managerdn","cn=admin,dc=doocs,dc=de");
                // The password is decrypted from the DM_Cred resource bundle. A missing bundle or
                // key throws MissingResourceException out of the connect call, and a failed
                // decryption returns null, which Properties.put rejects with NullPointerException.
                env.put("password",getCred(ResourceBundle.getBundle("DM_Cred").getString("cred"),ResourceBundle.getBundle("DM_Cred").getString("secw")));
                env.put("java.naming.factory.initial",DEFAULT_CTX);
                env.put("java.naming.provider.url",DEFAULT_LdapUrl);
        }

        /**
         * Sets no managerdn or password, and existing keys are not removed. If putDefaultEnv ran
         * earlier on this instance, setDefaults still binds to the auth directory with those
         * credentials; otherwise the bind is anonymous.
         */
        public void putAuthEnv()
        {
                env.put("host","auth-directory.example");
                env.put("port","389");
                env.put("basedn","o=example,c=de");
                env.put("java.naming.factory.initial",DEFAULT_CTX);
                env.put("java.naming.provider.url",DEFAULT_AUTHUrl);
        }

        /**
         * Rebuilds env and the bind settings on every call, even when a cached context is
         * returned. On a cache miss the static ctx is null after the lookup; if InitialDirContext
         * then throws, ctx stays null, a dialog is shown and null is returned.
         */
        public DirContext connect()
        {
                putDefaultEnv();
                setDefaults();
                try
                {
                        ctx=(DirContext) connections.get(DEFAULT_LdapUrl);
                        if (ctx!=null)
                                return ctx;
                       ctx = new InitialDirContext(env);
			// Only successful contexts are cached, so a failed connection is tried again by the
			// next call.
			connections.put(DEFAULT_LdapUrl,ctx);
                } catch (javax.naming.NamingException e)
                {
                  JOptionPane.showMessageDialog(null,e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
                  System.err.println(e);
                }
                return ctx;
        }

        /**
         * Same flow as connect(), but cached under DEFAULT_AUTHUrl, so both directories can be
         * open at once in connections.
         */
        public DirContext connectAuth()
        {
                putAuthEnv();
                setDefaults();
                try
                {
                        ctx=(DirContext) connections.get(DEFAULT_AUTHUrl);
                        if (ctx!=null)
                                return ctx;
                       ctx = new InitialDirContext(env);
                        connections.put(DEFAULT_AUTHUrl,ctx);
                } catch (javax.naming.NamingException e)
                {
                  JOptionPane.showMessageDialog(null,e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
                  System.err.println(e);
                }
                return ctx;
        }


        /**
         * Caches by url.getBase(), so a hit returns at once without touching env, which then keeps
         * whatever the last real connection wrote. On a miss the default environment and bind are
         * set first, and only then are the provider URL, host, port and base DN taken from url;
         * putDefaultEnv would otherwise overwrite them. Returns null on failure.
         */
        public DirContext connect(LdapUrl url)
        {
                final String base=url.getBase();
                try
                {
                        ctx=(DirContext) connections.get(base);
                        if (ctx!=null)
                                return ctx;
                        putDefaultEnv();
                        setDefaults();
                        env.put("java.naming.provider.url",base);
                        env.put("host",url.getHost());
                        env.put("port",url.getPort());
                        env.put("basedn",url.getDN());
                        ctx = new InitialDirContext(env);
                        connections.put(base,ctx);
                } catch (javax.naming.NamingException e)
                {
                  JOptionPane.showMessageDialog(null, "Connection failed: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
                  System.err.println(e);
                }
                return ctx;
        }

        /**
         * True only when env still names url's base as provider and the static ctx is null. That
         * is the state left by a connect(url) whose InitialDirContext failed. A later connect or
         * connectAuth changes the provider URL and makes this false.
         */
        public boolean connectionFailed(LdapUrl url)
        {
                final String base=url.getBase();
                if ((base.equals(env.getProperty("java.naming.provider.url"))) && (ctx == null))
			return true;
		else
			return false;
        }

        /**
         * Closes every context of this instance's map, then clears the map, so the next connect
         * of any kind opens a new context. ctx itself is not reset, and the result is true even
         * when close failed.
         */
        public boolean disconnect()
        {

                 try{
                  for (Object c : connections.values())
                  {
                   ((DirContext) c).close();
                  }
                  }catch(NamingException e){
JOptionPane.showMessageDialog(null,"Disconnect failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
                  System.out.println ("Disconnect failed, reason: "+e); }
                  connections.clear();
                  return true;
        }




        /**
         * Parses simple key=value lines. Blank lines and lines starting with # are skipped, and
         * lines without '=' are reported and skipped. The split is at the first '=', keys are
         * lower-cased, both sides are trimmed, and a later duplicate key replaces the earlier one.
         * For example "ManagerDN = cn=x,o=y" gives key "managerdn" and value "cn=x,o=y". Returns
         * null when no line yields an entry.
         */
        public Properties readProperties(BufferedReader r) throws IOException
        {
        Properties p=null;
        String line = null;
	String attribute = null;
	String value = null;
        int pos = 0;

        while ((line = r.readLine()) != null)
        {
            line = line.trim();
            if ((line.length() != 0) && (!line.startsWith("#"))) //$NON-NLS-1$ //$NON-NLS-2$
            {
                pos = line.indexOf("="); //$NON-NLS-1$
                if (pos == -1)
                {
                    System.out.println("Invalid line in properties file: " + line);//$NON-NLS-1$
                    continue;
                }
                attribute = line.substring(0, pos).toLowerCase().trim();
                value = line.substring(pos + 1).trim();

                if (p == null)
                    p = new Properties();
                {
                    p.put(attribute, value);
                }

            }

        }
        return p;
    }


        /**
         * Replaces env with the parsed file, which makes env null for a file without entries. The
         * reader is closed in finally whether parsing succeeds or throws.
         */
        public void loadPropFile(File file) throws IOException
        {
           BufferedReader r=null;
           try
           {
             r = new BufferedReader(new FileReader(file));
             env = readProperties(r);
           }
          finally
           {
             if (r!=null) r.close();
           }
        }


        private String get(String key, String defValue)
        {
        if (env == null)
            return defValue;
        String vl=env.getProperty(key);
        return (vl!=null)?vl:defValue;
        }

         /**
          * Splits the space-separated "ldap.attributes.list" entry into an array, e.g. "cn sn
          * mail" gives three elements. Without the entry, the default " " has no tokens, so the
          * result is an empty array.
          */
         public String[] getAttributesList()
        {
        String list=get("ldap.attributes.list"," ");
        if (list==null)
        {
        	String[] alist=new String[1];
        	alist[0]=" ";
        	return alist;
        }
        StringTokenizer tokens=new StringTokenizer(list," ");
        String[] at=new String[tokens.countTokens()];
        int i=0;
        while(tokens.hasMoreTokens())
            at[i++]=tokens.nextToken();
        return at;
        }

        private boolean checkUserBind()
        {
                if (anonymousBind)
                        return false;
                return true;
        }

        /**
         * Ignored for a null password or a null env. connect() and connect(LdapUrl) call
         * putDefaultEnv before setDefaults, which rewrites "password", so this value reaches a
         * bind through connectAuth, whose putAuthEnv leaves password untouched.
         */
        public void setUserPassword(String pwd)
        {
                if (env==null||pwd==null)
                        return;
                env.put("password",pwd);
        }

        /**
         * Must run after env holds the connection entries, because it reads managerdn and password
         * from it. It also resets the search limits to 0, which SearchControls treats as no count
         * limit and no time limit, sets the filter that list, listAndSort and listAuth need, and
         * reloads attributesList. With anonymous binding off and both values present, the JNDI
         * principal and credentials are set. If either is missing, they are removed for this bind
         * only; anonymousBind keeps its value.
         */
        private void setDefaults()
        {
        timeout= 0;
        limit=0;
        listFilter=DEFAULT_LIST_FILTER;
        attributesList=getAttributesList();

        String userdn = null;
        String userpwd = null;

        if (checkUserBind())
        {

        userdn=env.getProperty("managerdn");
        userpwd=env.getProperty("password");
        }

        if ((userdn==null) || (userpwd==null))
        {

          env.remove(Context.SECURITY_PRINCIPAL);
          env.remove(Context.SECURITY_CREDENTIALS);
        }
        else
        {

          env.put(Context.SECURITY_PRINCIPAL,userdn);
          env.put(Context.SECURITY_CREDENTIALS,userpwd);
          anonymousBind=false;
        }

        }

        /**
         * Decides whether a listed node gets the dummy "nothing here" child that gives the tree an
         * expand handle. hassubordinates equal to exactly "TRUE" adds it; any other value adds
         * nothing. If the attribute is missing or reading it throws, the child is added when
         * indicatorAttr is null or when attrs is null, as for referral nodes.
         */
        private void checkLeafAuth(AuthTreeNode node, Attributes attrs, LdapUrl url)
     {
       Attribute n=null;
         AuthTreeNode more;
         more = new AuthTreeNode("nothing here",url);

     if ((attrs!=null)&&(attrs.get("hassubordinates")!=null))
     {
       try{
       if (!((attrs.get("hassubordinates").get().toString()).equals("TRUE")))
       {
        return;
       }
       else
       {
       node.add(more);
       return;
       }
       } catch (Exception e) {System.out.println ("subordinates: exception = " + e.toString());}
     }

      if (indicatorAttr==null)
      {
       node.add(more);
       return;
          }
        if (attrs==null)
       {
            node.add(more);
            return;
          }
      }





     /**
      * Same rules as checkLeafAuth, applied to the EnsTreeNode children built by list and
      * listAndSort.
      */
     public void checkLeaf(EnsTreeNode node, Attributes attrs, LdapUrl url)
     {
       Attribute n=null;
         EnsTreeNode more;
         more = new EnsTreeNode("nothing here",url);

     if ((attrs!=null)&&(attrs.get("hassubordinates")!=null))
     {
       try{
       if (!((attrs.get("hassubordinates").get().toString()).equals("TRUE")))
       {
        return;
       }
       else
       {
       node.add(more);
       return;
       }
       } catch (Exception e) {System.out.println ("subordinates: exception = " + e.toString());}
     }

      if (indicatorAttr==null)
      {
       node.add(more);
       return;
          }
        if (attrs==null)
       {
            node.add(more);
            return;
          }
     }

     /**
      * Only names that start with a double quote are changed. The first and last characters are
      * dropped and each '/' gets a backslash in front, so the attribute type stays. For
      * "\"location=a/b\"" the result is "location=a\/b"; an unquoted name such as "location=x"
      * and the empty string come back unchanged.
      */
     private String fixName(String name)
     {
         if (name.length()>0)
        if (name.charAt(0)=='\"')
        {
            int size=name.length()-1;
            StringBuffer buf=new StringBuffer();
            for (int i=1;i<size;i++)
            {
                if (name.charAt(i)=='/')
                    buf.append("\\");
                buf.append(name.charAt(i));
            }
          return(buf.toString());
        }
                else
         return name;

        return name;
     }

/**
 * Cleans the relative name from a search result with fixName, then joins it to the base with
 * getDN.
 */
private String getFixedDN(String rdn, String base)
     {
       return getDN(fixName(rdn),base);
     }


     /**
      * Appends one row per result to rs. Element 0 is the entry DN, then comes one string per
      * attribs[1..] in order: "" when the entry lacks the attribute, and only the first value when
      * it has several. attribs[0] is skipped because search(LdapUrl,...) puts objectclass there.
      * isCanceled is fixed at call time; when true, the first result closes the enumeration and
      * false is returned. Rows added before a failure stay in rs.
      */
     private boolean subSearch(LdapUrl url, String filter, String[] attribs, int scope, Vector rs, boolean isCanceled)
     {
       DirContext ctx= connect(url);
       if (ctx==null) return false;
       Vector vl;
       String entryDN=null;
       Attributes at=null;
       Attribute a=null;
       LdapUrl myurl=null;
       int subscope;
       String baseDN=url.getDN();
       boolean moreReferrals = true;
       while (moreReferrals)
       {
       try
       {
          NamingEnumeration results=search(ctx,baseDN,filter,attribs,scope);
          while (results.hasMore())
          {
            SearchResult si=(SearchResult)results.next();
            if (isCanceled)
            {
                results.close();
                return false;
            }
            vl=new Vector(attribs.length+1);
            //get full DN: base + relative
            entryDN=getFixedDN(si.getName(),baseDN);
            myurl=new LdapUrl(url.getHost(),url.getPort(),entryDN);

            vl.addElement(myurl.getDN());
            at=si.getAttributes();
            for (int i=1;i<attribs.length;i++)
            {
              a=(at.get(attribs[i]));
              if (a==null)
                vl.addElement("");
              else
              vl.addElement(a.get().toString());
            }
            rs.addElement(vl);
          }
          moreReferrals=false;

       } catch (ReferralException e)
        {
          // A referral is followed by a recursive search on the referred URL. A one-level search
          // becomes a base search there, since for a one-level search the referral points at a
          // child entry. skipReferral then tells whether another referral is pending, and
          // getReferralContext supplies the context that the next loop round searches.
          myurl = getReferralUrl(e);
          subscope=(scope==ONE)?BASE:scope;

          boolean error=subSearch(myurl, filter,attribs,subscope,rs, isCanceled);
          if (!error) return error;
            moreReferrals = e.skipReferral();
            try {
          ctx=(DirContext) e.getReferralContext();
          } catch (NamingException ee) {}
        }
        catch (NamingException e)
        {
          System.out.println("Search failed:" + e);
          return false;
        }
       }


       return true;
     }

     /**
      * Like subSearch, but rows carry no DN. For each attribute position every value is appended,
      * "" for a missing attribute, so an entry with two "host" values contributes both. Referrals
      * are followed through subSearch, whose rows begin with the DN.
      */
     private boolean subSearchAuth(LdapUrl url, String filter, String[] attribs, int scope, Vector rs, boolean isCanceled)
     {
       DirContext ctx= connect(url);
       if (ctx==null) return false;
       Vector vl;
       String entryDN=null;
       Attributes at=null;
       Attribute a=null;
       LdapUrl myurl=null;
       int subscope;
       String baseDN=url.getDN();
       boolean moreReferrals = true;
       while (moreReferrals)
       {
       try
       {
          NamingEnumeration results=search(ctx,baseDN,filter,attribs,scope);
          while (results.hasMore())
          {
            SearchResult si=(SearchResult)results.next();
            if (isCanceled)
            {
                results.close();
                return false;
            }
            at=si.getAttributes();
            vl=new Vector(attribs.length);
            for (int i=0;i<attribs.length;i++)
            {
              a=(at.get(attribs[i]));
              if (a==null)
                {
                 vl.addElement("");
                }
              else
              {
              for (int k=0; k < a.size(); k++)
              {
              vl.addElement(a.get(k).toString());
              }
              }
            }
            rs.addElement(vl);
          }
          moreReferrals=false;

       } catch (ReferralException e)
        {
          myurl = getReferralUrl(e);
          subscope=(scope==ONE)?BASE:scope;

          boolean error=subSearch(myurl, filter,attribs,subscope,rs, isCanceled);
          if (!error) return error;
            moreReferrals = e.skipReferral();
            try {
          ctx=(DirContext) e.getReferralContext();
          } catch (NamingException ee) {}
        }
        catch (NamingException e)
        {
          System.out.println("Search failed:" + e);
          return false;
        }
       }


       return true;
     }

     /**
      * Shifts the "index" of locations to keep their order after a move. Each loc_index entry is
      * "name index", split at the first space, e.g. "loc7 12". Entries without a space throw;
      * empty or non-numeric parts are skipped. The step is 1 per entry, or ±10000 when the first
      * entry is a server location (name containing "._SVR"): -10000 if node's index is lower than
      * that entry's index, else +10000. For a server location, all locations of the same server
      * move by that step. node.index must be numeric.
      */
     public boolean modEntrySubSeq(EnsTreeNode node, LdapUrl url, String[] loc_index)
     {
       int level=0;
       int incr=1000;
       DirContext ctx= connect(url);
       // new_node is a working copy, and setLoc changes only it, so node keeps its own location
       // for the final step.
       EnsTreeNode new_node=new EnsTreeNode();
       new_node.facility=node.facility;
       new_node.device=node.device;
       new_node.location=node.location;
       new_node.property=node.property;
       new_node.index=node.index;
       new_node.setUrl(node.getURL());
       if (ctx==null) return false;

       if ((loc_index != null)&&(loc_index.length > 0))
       {
       incr=1;
       // Example: first entry "A._SVR 30000" with node.index 10000 gives -10000; node.index 40000
       // gives +10000.
       if (loc_index[0].contains("._SVR"))
       {
       String index_curr=loc_index[0].substring((loc_index[0]).indexOf(' ') + 1);
       if ( Integer.parseInt(new_node.index) <  Integer.parseInt(index_curr))
       incr=-10000;
       else
       incr=10000;
       }
       for(int i=0; i < (loc_index).length;i++)
       {
       String locIND=loc_index[i];

       String lName = locIND.substring(0, locIND.indexOf(' '));
       String lIndex = locIND.substring((locIND.indexOf(' ') + 1));

       if (lName.isEmpty() || lIndex.isEmpty()) continue;

       try {
       int nextIndex = Integer.parseInt(lIndex);
       // With a step of 1, "loc7 12" is written back as index "13".
       lIndex = String.valueOf(nextIndex + incr);
       } catch (NumberFormatException nfe) {
       continue;
       }


       new_node.setLoc(lName);
       String dn=new_node.getDN();


       ModificationItem[] mods = new ModificationItem[1];

       mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("index",lIndex));

       try
       {
       ctx.modifyAttributes(dn,mods);
       }
       catch (NameNotFoundException nnfe3)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, remaining name: "+nnfe3.getRemainingName().toString(),"NameNotFoundException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println (nnfe3.toString());
       return false;
       }
       catch (NamingException ne)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, reason: "+ne.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println(ne.toString());
       return false;
       }

       // For a server location, its server name is looked up in the device subtree. Rows are [DN,
       // server], so column 1 holds the name, and the last row wins.
       if (lName.endsWith("._SVR"))
       {
       String serverName = null;
       String filter = new String("location="+ lName);
       new_node.setLoc(lName);
       LdapUrl subUrl=new LdapUrl(EnsHost,port,"device="+new_node.device+",facility="+new_node.facility+",dc=doocs,dc=de");    

       String[] attr0 =new String[1];
       attr0[0] = "server";

       Vector res0=search(subUrl,filter,attr0,true, false);
       if (!res0.isEmpty())
        for(int k=0;k<res0.size();k++)
        {
        Vector attrs=(Vector)res0.get(k);
        for (int j=0; j< attrs.size(); j++)
        {
        String val=attrs.get(j).toString();
        if (j == 1 )
        serverName = val;
        }
        }


       if (serverName != null)
       {
       // Every row of that server except server locations gets its index moved by incr. Rows are
       // [DN, index], and a non-numeric index leaves that row unchanged.
       filter = new String("server="+ serverName);
       new_node.setLoc("");
       subUrl = new_node.getURL();
       String[] attr =new String[1];
       attr[0] = "index";

       Vector res=search(subUrl,filter,attr,true, false);
       if (!res.isEmpty())
       for(int k=0;k<res.size();k++)
       {
	Vector attrs=(Vector)res.get(k);
        String dn_name="";
        String dn_index="";
        boolean modify=false;
        for (int j=0; j< attrs.size(); j++)
        {
	String val=attrs.get(j).toString();
        if (j == 0){
         if (val.contains("._SVR")) break;
         dn_name=val;
        }

        if (j == 1)
        {
           try {
       int nextIndex = Integer.parseInt(val);
       dn_index = String.valueOf(nextIndex + incr);
        modify=true;
       } catch (NumberFormatException nfe) {
       modify=false;
       continue;
       } catch(Exception e)
       {
       modify=false;
       continue;
       }
        }
        }

        if (modify)
        {

       ModificationItem[] mods2 = new ModificationItem[1];

       mods2[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("index",dn_index));

       try
       {
       ctx.modifyAttributes(dn_name,mods2);
       }
       catch (NameNotFoundException nnfe4)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, remaining name: "+nnfe4.getRemainingName().toString(),"NameNotFoundException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println (nnfe4.toString());
       return false;
       }
       catch (NamingException ne)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, reason: "+ne.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println(ne.toString());
       return false;
       }


        }
  } }                                                                   
     }
       }
       }

   // When the node itself is a server location, incr is rebuilt as a multiple of 10000 that
   // carries that location's stored index (cur) across node's index (new). While new > cur it
   // grows until cur+incr ≥ new: new 35000 and cur 10000 give 30000. While new < cur it shrinks
   // until cur+incr ≤ new: new 5000 and cur 30000 give -30000. An empty stored index counts as 0.
   if ((node.location).endsWith("._SVR")) //if server node as source then shift others within same server
       {
       new_node.facility=node.facility;
       new_node.device=node.device;
       new_node.location="";
       new_node.property=node.property;
       new_node.index=node.index;
       new_node.setUrl(node.getURL());
       LdapUrl subUrl=new LdapUrl(EnsHost,port,"device="+new_node.device+",facility="+new_node.facility+",dc=doocs,dc=de");    
       String filter=new String("location="+node.location); 
       String[] attr =new String[1];
       attr[0] = "index";

       incr=0;
       Vector res=search(subUrl,filter,attr,true, false);
       if (!res.isEmpty())
       {
	int new_ind=0;
	int cur_index=0;
  
       for(int k=0;k<res.size();k++)
       {
        Vector attrs=(Vector)res.get(k);
	for (int j=0; j< attrs.size(); j++)
        {
        String val=attrs.get(j).toString();
        if (val.isEmpty())
         val="0";
        if (j == 1)
         {
           new_ind=Integer.parseInt(node.index);
           cur_index=Integer.parseInt(val);
           if (new_ind > cur_index)
	   {
	   while (new_ind - incr > cur_index)
           incr=incr + 10000;
	   }
 	   if (new_ind < cur_index)
           {
	   while (new_ind - incr < cur_index)
           incr=incr - 10000;
           }
         }
        }
        }
	} 
       // All non-server locations of node.server then get that same offset added to their index,
       // one replace per entry.
       filter=new String("server="+node.server);
       String[] attr0 =new String[1];
       attr0[0] = "index";

       Vector res0=search(subUrl,filter,attr0,true, false);
       if (!res0.isEmpty())
       for(int k=0;k<res0.size();k++)
       {
        Vector attrs=(Vector)res0.get(k);
        String dn_name="";
        String dn_index="";
        boolean modify=false;
        for (int j=0; j< attrs.size(); j++)
        {
        String val=attrs.get(j).toString();
        if (j == 0 )
        {  dn_name=val;
        if (dn_name.contains("._SVR")) break;
        }

        if (j == 1)
        {
         try {
       int nextIndex = Integer.parseInt(val);
       dn_index = String.valueOf(nextIndex + incr);
        modify=true;
       } catch (NumberFormatException nfe) {
       modify=false;
       continue;
       } catch(Exception e) 
       {
       modify=false;
       continue;
       }
        }
        }

        if (modify)
        {

       ModificationItem[] mods2 = new ModificationItem[1];

       mods2[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("index",dn_index));

       try
       {
       ctx.modifyAttributes(dn_name,mods2);
       }
       catch (NameNotFoundException nnfe4)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, remaining name: "+nnfe4.getRemainingName().toString(),"NameNotFoundException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println (nnfe4.toString());
       return false;
       }
       catch (NamingException ne)
       {
       JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, reason: "+ne.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
       System.out.println(ne.toString());
       return false;
       }
        }
        }

       }

       return true;
       }

       /**
        * Copies the connection settings of a server location onto the other locations of the same
        * server. Pass one searches the device subtree for server=node.server and takes host,
        * lib-prog, zmq-port and zmq-port-async from the row whose DN contains "._SVR" (the last
        * such row if several). Numbers are normalised through parseInt, so "05555" becomes "5555",
        * and a non-numeric value makes the method return false. Pass two compares every other
        * location with those values and replaces or removes what differs. Finally all matched DNs
        * are shown in a dialog.
        */
       public boolean modSubEntryAttrs(EnsTreeNode node, LdapUrl url)
       {
       int level=0;
       int incr=1000;
       DirContext ctx= connect(url);
       EnsTreeNode new_node=new EnsTreeNode();
       new_node.facility=node.facility;
       new_node.device=node.device;
       new_node.location=node.location;
       new_node.property=node.property;
       new_node.index=node.index;
       new_node.host=node.host;
       new_node.server=node.server;
       new_node.zmq_port=node.zmq_port;
       new_node.zmq_port_async=node.zmq_port_async;
       new_node.setUrl(node.getURL());
       if (ctx==null) return false;

	 LdapUrl subUrl=new LdapUrl(EnsHost,port,"device="+new_node.device+",facility="+new_node.facility+",dc=doocs,dc=de");
	 String filter=new String("server="+node.server);
	 String[] attr =new String[4];

	 attr[0] = "host"; attr[1]= "lib-prog"; attr[2]= "zmq-port"; attr[3]= "zmq-port-async";

	 incr=0;
	 // Rows are [DN, host, lib-prog, zmq-port, zmq-port-async], which is why columns 1 to 4 are
	 // tested by position.
	 Vector res0=search(subUrl,filter,attr,true, false);
	 if (!res0.isEmpty())
	 {
	     String dn_name="";
	     String dn_port="";
	     String dn_port_async="";
	     String host="";
	     String prognum="";
	     String loc_names="";
	    for(int k=0;k<res0.size();k++)
	    {
	    Vector attrs=(Vector)res0.get(k);
	    for (int j=0; j< attrs.size(); j++)
	    {
	    String val=attrs.get(j).toString();
	    if (j == 0 )
	    {
	    dn_name=val;
	    // All DNs are gathered, server locations or not, for the closing dialog; for a non-server
	    // row the inner loop stops after column 0.
	    loc_names=loc_names+"\n"+val;
	    if (!dn_name.contains("._SVR"))
	    break;
	    }

	    try {
	    if (j == 1 && dn_name.contains("._SVR"))
	    {
	    if (!val.isBlank())
	    host=val;
	    }
	    } catch(Exception e)
	    {
	    return false;
	    }

	    try {
	    if (j == 2 && dn_name.contains("._SVR"))
	    {
	    if (!val.isBlank())
	    prognum =String.valueOf(Integer.parseInt(val));
	    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }

	    try {
	    if (j == 3 && dn_name.contains("._SVR"))
	    {
	    if (!val.isBlank())
	    dn_port=String.valueOf(Integer.parseInt(val));
	    else
	    dn_port="";
	    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }


	    try {
	    if (j == 4 && dn_name.contains("._SVR"))
	    {
	    if (!val.isBlank())
	    dn_port_async=String.valueOf(Integer.parseInt(val));
	    else
	    dn_port_async="";
	    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }

	    }
	    }

	    // For each non-server row, every column that differs from the server values is counted in
	    // mod_attrs_count and noted in a sub_* variable. A port set on the location but blank on
	    // the server is marked "remove"; a port blank on the location and set on the server is
	    // copied.
	    for(int k=0;k<res0.size();k++)
	    {
	    String sub_host="";
	    String sub_prognr="";
	    String sub_zmqsync="";
	    String sub_zmq_async="";
	    int mod_attrs_count=0;
	    boolean svr_loc=false;
	    Vector attrs=(Vector)res0.get(k);
	    for (int j=0; j< attrs.size(); j++)
	    {
	    String val=attrs.get(j).toString();
	    if (j == 0)
	    {
	    dn_name=val;
	    if (dn_name.contains("._SVR"))
	    {
	    svr_loc=true;
	    break;
	    }
	    }
	    // start modifying other channel nodes within the server (host,prognum,prognr)
	    else
	    if (j == 1)
	    {
	    try {
	    if (!dn_name.contains("._SVR") )
		    if (!val.equals(host))
		    {
		    sub_host=host;
		    mod_attrs_count++;
		    }
	    } catch(Exception e)
	    {
	    return false;
	    }
	    }
	    else
	    if (j == 2)
	    {
	    try {
	    if (!dn_name.contains("._SVR") )
		    if (!val.equals(prognum))
		    {
		    sub_prognr=prognum;
		    mod_attrs_count++;
		    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }
	    }
	    else
	    if (j == 3)
	    {
	    try {
	    if (!dn_name.contains("._SVR") )
	    {
		    if (!val.isBlank())
		    {
			    if (!val.equals(dn_port))
			    { if (!dn_port.isBlank())
				    sub_zmqsync=dn_port;
				    else
				    sub_zmqsync="remove";
				    mod_attrs_count++;
				    }
		    }
		    else
		    {
		    if (!val.equals(dn_port))
		    {
		    sub_zmqsync=dn_port;
                    mod_attrs_count++;
		    }
		    }
	    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }
	    }
	    else
	    try {
	    if (j == 4)
	    {
	    if (!dn_name.contains("._SVR") )
	    {
		    if (!val.isBlank())
		    {
			    if (!val.equals(dn_port_async))
			    { if (!dn_port_async.isBlank())
				    sub_zmq_async=dn_port_async;
				    else
				    sub_zmq_async="remove";
				    mod_attrs_count++;
				    }
		    }
		    else
		    {
		    if (!val.equals(dn_port_async))
		    {
		    sub_zmq_async=dn_port_async;
                    mod_attrs_count++;
		    }
		    }
	    }
	    }
	    } catch (NumberFormatException nfe1) {
	    return false;
	    } catch(Exception e)
	    {
	    return false;
	    }
	    }

	    if (!svr_loc){

	    ModificationItem[] mods2;

	    // The array is sized by the count, and the change is sent only when every counted
	    // difference produced an item (cnt equals the count). A blank server host or lib-prog
	    // counts a difference but adds no item, so such an entry is left unchanged.
	    mods2 = new ModificationItem[mod_attrs_count];
	    int cnt=0;
	    if (!sub_host.isBlank())
	    {
	    mods2[cnt] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("host",host));
	    cnt++;
	    }

	    if (cnt < mod_attrs_count)
	    if (!sub_prognr.isBlank())
	    {
	    mods2[cnt] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("lib-prog",prognum));
	    cnt++;
	    }

	    if (cnt < mod_attrs_count)
	    if (!sub_zmqsync.isBlank())
	    {
	    if (!sub_zmqsync.equals("remove"))
	    mods2[cnt] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("zmq-port",dn_port));
	    else
	    mods2[cnt] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("zmq-port"));
	    cnt++;
	    }

	    if (cnt < mod_attrs_count)
	    if (!sub_zmq_async.isBlank())
	    {
	    if (!sub_zmq_async.equals("remove"))
	    mods2[cnt] =   new ModificationItem(DirContext.REPLACE_ATTRIBUTE,new BasicAttribute("zmq-port-async",dn_port_async));
	    else 
	    mods2[cnt] =   new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("zmq-port-async"));
	    cnt++;
	    }

	    try
	    {
	    if (mods2.length >0 && cnt == mod_attrs_count)
	    ctx.modifyAttributes(dn_name,mods2);
	    }
	    catch (NameNotFoundException nnfe6)
	    {
	    // Errors whose text mentions zmq-port are passed over, so the remaining locations are
	    // still processed; any other error stops with false.
	    if (!nnfe6.toString().contains("zmq-port"))
	    {
	    JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, remaining name: "+nnfe6.getRemainingName().toString(),"NameNotFoundException occured",JOptionPane.ERROR_MESSAGE);
	    System.out.println (nnfe6.toString());
	    return false;
	    }
	    }
	    catch (NamingException ne)
	    {
	    if (!ne.toString().contains("zmq-port"))
	    {
	    JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, reason: "+ne.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
	    System.out.println(ne.toString());
	    return false;
	    }
	    }
	    } 
	    }
	    // Shown after both passes and lists every DN the search matched.
	    JOptionPane.showMessageDialog(null,"Locations to be modified: "+loc_names,"Modify entries",JOptionPane.ERROR_MESSAGE);
	    }
	    return true;
	    }

	    /**
	     * Creates the entry for node with objectclass top and dev plus every non-empty field;
	     * level records the deepest naming part set, from 1 (facility) to 4 (property). First the
	     * parent entry is read. If its server-mask is numerically lower than node.server_mask, the
	     * user must confirm, and the parent then loses its non-naming attributes. If creation
	     * fails because an ancestor is missing, up to two missing levels are created first. A
	     * dialog and false follow a cancel or failure.
	     */
	    public boolean addEntry(EnsTreeNode node, LdapUrl url, boolean isAlias)
	    {
          int level=0;
          DirContext ctx= connect(url);
          String dn=node.getDN();
          if (ctx==null) return false;

          Attributes mattr=new BasicAttributes(true);
          Attribute oc=new BasicAttribute("objectclass");
          oc.add("top");
          oc.add("dev");
          mattr.put(oc);

          // The retry path sets ancestor to a copy of node, so its setProp, setLoc and setDev
          // calls leave the caller's node as it is. dn was computed earlier and is not affected.
          EnsTreeNode ancestor=node;
	  if (node.getFacil()!=null && node.getFacil().isEmpty()==false)
          {
             mattr.put("facility",node.getFacil());
             level=1;
          }
          if (node.getDev()!=null && node.getDev().isEmpty()==false)
          {
            mattr.put("device",node.getDev());
            level=2;
          }
          if (node.getLoc()!=null && node.getLoc().isEmpty()==false)
          {
            mattr.put("location",node.getLoc());
            level=3;
          }
          if (node.getProp()!=null && node.getProp().isEmpty()==false)
          {
            mattr.put("property",node.getProp());
            level=4;
          }

          if (node.getChan()!=null && node.getChan().isEmpty()==false)
          {
            mattr.put("channel",node.getChan());
          }

          if (node.getHost()!=null && node.getHost().isEmpty()==false)
          {
            mattr.put("host",node.getHost());
          }

          if (node.getLibprog()!=null && node.getLibprog().isEmpty()==false)
          {
            mattr.put("lib-prog",node.getLibprog());
          }

          if (node.getZmqPort()!=null && node.getZmqPort().isEmpty()==false)
          {
            mattr.put("zmq-port",node.getZmqPort());
          }

          if (node.getAsyncZmqPort()!=null && node.getAsyncZmqPort().isEmpty()==false)
          {
            mattr.put("zmq-port-async",node.getAsyncZmqPort());
          }

          if (node.getServ()!=null && node.getServ().isEmpty()==false)
          {
            mattr.put("server",node.getServ());
          }

	  if (node.getProt()!=null && node.getProt().isEmpty()==false)
          {
             mattr.put("protocol",node.getProt());
          } 

          if (node.getServMask()!=null && node.getServMask().isEmpty()==false)
          {
             mattr.put("server-mask",node.getServMask());
          } 

          if (node.getRectype()!=null && node.getRectype().isEmpty()==false)
          {
            mattr.put("rectype",node.getRectype());
          } 

          if (node.getComment()!=null && node.getComment().isEmpty()==false)
          {
            mattr.put("comment",node.getComment());
          }          

          if (node.getIndex()!=null && node.getIndex().isEmpty()==false)
          {
            mattr.put("index",node.getIndex());
          }          

          if (isAlias)
          {
            // Writes the same fixed status value that modEntry writes for aliases.
            mattr.put("status","2147483648");
          } 

          boolean action_conf=true;
          try
          {
	  // The length of the parent tree path picks which part to blank for the parent DN: 1 clears
	  // facility, 2 device, 3 location, 4 property. A node whose parent path is null skips the
	  // check.
	  TreePath pth=node.getTreePath();
	  TreePath prnt = pth.getParentPath();
	  if (prnt != null)
          {
	  int pth_level=prnt.getPathCount();
	  EnsTreeNode parent = new EnsTreeNode();
	  parent.facility=node.facility;
	  parent.device=node.device;
	  parent.location=node.location;
	  parent.property=node.property;

	  if (pth_level==1)
	    parent.facility="";  
	  if (pth_level==2)
	    parent.device="";
	  if (pth_level==3)
	    parent.location="";
	  if (pth_level==4)
	    parent.property="";
	  String parent_dn=parent.getDN();
          // Both server-mask values must be numeric strings; otherwise parseInt throws
          // NumberFormatException, which no catch here handles.
          Attributes resatrs = ctx.getAttributes(parent_dn);
          Attribute resat = resatrs.get("server-mask");
          String atrmsg = "";

        if (resat!=null)
         {
              atrmsg = resat.get().toString();
	      if (Integer.parseInt(atrmsg) < Integer.parseInt(node.server_mask))
                {
                 int res = JOptionPane.showConfirmDialog(null,"Parent node will be modified, being no more a server entry, since adding a child : Continue?","Confirm action", JOptionPane.OK_CANCEL_OPTION);
                 // Cancel or closing the dialog sets action_conf to false.
                 if (res==JOptionPane.OK_OPTION)
                    {
	             try
	             { int sz=resatrs.size();
                     if (resatrs.get("facility")!=null)
	             sz--;
                     if (resatrs.get("device")!=null)
	             sz--;
                     if (resatrs.get("location")!=null)
	             sz--;
                     if (resatrs.get("property")!=null)
	             sz--;
	             if (sz > 1)
	             {
                     ModificationItem[] mods=new ModificationItem[sz-1];
	             int i = 0;
       	             if (resatrs.get("channel") != null && i < sz)
                     {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("channel"));
	             i++;
	             }
	             if (resatrs.get("host") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("host"));
	             i++;
	             }
	             if (resatrs.get("lib-prog") != null && i < sz)
	             {
                     mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("lib-prog"));
	             i++;
	             }
	             if (resatrs.get("zmq-port") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("zmq-port"));
	             i++;
	             }
               	     if (resatrs.get("zmq-port-async") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("zmq-port-async"));
	             i++;
	             }
	             if (resatrs.get("server") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("server"));
	             i++;
	             }
	             if (resatrs.get("protocol") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("protocol"));
	             i++;
	             }
	             if (resatrs.get("server-mask") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("server-mask"));
	             i++;
	             }
	             if (resatrs.get("rectype") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("rectype"));
	             i++;
	             }
	             if (resatrs.get("comment") != null && i < sz)
	             {
	             mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("comment"));
	             i++;
	             }
               	     if (resatrs.get("index") != null && i < sz)
	             {
                     mods[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,new BasicAttribute("index"));
	             i++;
	             }
	             // Only the i filled items are sent; attributes not listed above stay. If this
	             // removal fails, action_conf becomes false and the new entry is not created.
	             ctx.modifyAttributes(parent_dn, Arrays.copyOf(mods, i));
	             }
	             }	      
                    catch (NameNotFoundException nnfe2)
                    {
                     action_conf=false;
                    }
                   catch (NamingException ne)
                   {
                    action_conf=false;
                   }
                }
                else
                    action_conf=false;
                 }
         }

	  }
         if (action_conf)
         {
          ctx.createSubcontext(dn,mattr);
       	  return true;
         }
         else
         {
          JOptionPane.showMessageDialog(null,"adding Entry canceled or failed : "+dn,"Action not performed",JOptionPane.ERROR_MESSAGE);
	  return false;
	  }
          }
          catch (NameNotFoundException nnfe)
          {
           // The deepest naming part is blanked to get the parent DN; the parent is created with
           // only objectclass and its naming attributes, then the entry itself. For level 4 this
           // first creates the location entry and then the property entry. A second miss blanks
           // one more level and creates three entries in order from the top.
           if(level>1)
           {
            ancestor=(EnsTreeNode)node.clone();
            if(level==4) ancestor.setProp("");
            if(level==3) ancestor.setLoc("");
            if(level==2) ancestor.setDev("");
            String parentDN=ancestor.getDN();

            Attributes parentAttrs=new BasicAttributes(true);
            // Reuses the same objectclass attribute built for the entry, so parents get top and
            // dev as well.
            parentAttrs.put(oc);

            if (ancestor.getFacil()!=null && ancestor.getFacil().isEmpty()==false)
            {
                parentAttrs.put("facility",ancestor.getFacil());
                level=1;
            }
            if (ancestor.getDev()!=null && ancestor.getDev().isEmpty()==false)
            {
              parentAttrs.put("device",ancestor.getDev());
              level=2;
            }
            if (ancestor.getLoc()!=null && ancestor.getLoc().isEmpty()==false)
            {
              parentAttrs.put("location",ancestor.getLoc());
              level=3;
            }
            if (ancestor.getProp()!=null && ancestor.getProp().isEmpty()==false)
            {
               parentAttrs.put("property",ancestor.getProp());
               level=4;
            }
            try
            {
              ctx.createSubcontext(parentDN,parentAttrs);
	       ctx.createSubcontext(dn,mattr);
              return true;
            }
            catch (NameNotFoundException nnfe1)
            {
             if(level>1)
             {
             if(level==4) ancestor.setProp("");
             if(level==3) ancestor.setLoc("");
             if(level==2) ancestor.setDev("");
             String grandparentDN=ancestor.getDN();
             Attributes grandparentAttrs=new BasicAttributes(true);
             grandparentAttrs.put(oc);
             if (ancestor.getFacil()!=null && ancestor.getFacil().isEmpty()==false)
             {
               grandparentAttrs.put("facility",ancestor.getFacil());
               level=1;
             }
             if (ancestor.getDev()!=null && ancestor.getDev().isEmpty()==false)
             {
               grandparentAttrs.put("device",ancestor.getDev());
               level=2;
             }
             if (ancestor.getLoc()!=null && ancestor.getLoc().isEmpty()==false)
             {
               grandparentAttrs.put("location",ancestor.getLoc());
               level=3;
             }
             if (ancestor.getProp()!=null && ancestor.getProp().isEmpty()==false)
             {
               grandparentAttrs.put("property",ancestor.getProp());
               level=4;
             }

             try
             {
              ctx.createSubcontext(grandparentDN,grandparentAttrs);
              ctx.createSubcontext(parentDN,parentAttrs);
              ctx.createSubcontext(dn,mattr);
              return true;
             }
             catch (NameNotFoundException nnfe2)
             {
              // A third miss means the facility entry itself is absent.
              JOptionPane.showMessageDialog(null,"addEntry failed, reason: facility name not found!? Create facility entry before adding new servers to it!","NamingException occured",JOptionPane.ERROR_MESSAGE);
              return false;
             }
             catch (NamingException e)
             {
             JOptionPane.showMessageDialog(null,"addEntry failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
              return false;
             }
            }
          }
          catch (NamingException ee)
          {
              JOptionPane.showMessageDialog(null,"addEntry failed, reason: "+ee.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
              return false;
          }
          }

            return true;
          }
          catch (NamingException e)
          {
             JOptionPane.showMessageDialog(null,"addEntry failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
              return false;
          }
	  }

           /**
            * Writes node's non-empty fields onto the existing entry with REPLACE_ATTRIBUTE, so
            * attributes left empty on node keep their stored values. The exception is the ports of
            * a protocol "1" entry: a blank zmq-port or zmq-port-async is queued in rem_mattr for
            * removal. A removal goes ahead only if every inspected location still holds a value
            * for that port. The server locations are inspected, or all protocol 1 locations when
            * server_mask is "2". Errors whose text mentions zmq-port count as success.
            */
           public boolean modEntry(EnsTreeNode node, LdapUrl url, boolean isAlias)
           {
           DirContext ctx= connect(url);
           String dn=node.getDN();
           if (ctx==null) return false;

           Attributes mattr=new BasicAttributes(true);
           Attributes rem_mattr=new BasicAttributes(true);
           Attribute oc=new BasicAttribute("objectclass");
           oc.add("top");
           oc.add("dev");
           mattr.put(oc);


           if (node.getFacil()!=null && node.getFacil().isEmpty()==false)
           {
            mattr.put("facility",node.getFacil());

           }

           if (node.getDev()!=null && node.getDev().isEmpty()==false)
           {
            mattr.put("device",node.getDev());

           }

           if (node.getLoc()!=null && node.getLoc().isEmpty()==false)
           {
            mattr.put("location",node.getLoc());

           }

           if (node.getProp()!=null && node.getProp().isEmpty()==false)
           {
            mattr.put("property",node.getProp());

           }

           if (node.getHost()!=null && node.getHost().isEmpty()==false)
           {
            mattr.put("host",node.getHost());
           }

           if (node.getLibprog()!=null && node.getLibprog().isEmpty()==false)
           {
            mattr.put("lib-prog",node.getLibprog());
           }

           if (node.getServ()!=null && node.getServ().isEmpty()==false)
           {
            mattr.put("server",node.getServ());
           }

           if (node.getProt()!=null && node.getProt().isEmpty()==false)
           {
            mattr.put("protocol",node.getProt());

	    if ((node.getProt()).equals("1"))
	    {
            if (node.getZmqPort()!=null && node.getZmqPort().isEmpty()==false)
	    {
            mattr.put("zmq-port",node.getZmqPort());
	    }
	    else
	    if (node.getZmqPort()!=null && (node.getZmqPort()).isBlank())
	    {
            // A blank port is not put in mattr, so the replace keeps the stored value until the
            // removal step below.
            Attribute syncp = new BasicAttribute("zmq-port");
            rem_mattr.put(syncp);
	    }


            if (node.getAsyncZmqPort()!=null && node.getAsyncZmqPort().isEmpty()==false)
	    {
            mattr.put("zmq-port-async",node.getAsyncZmqPort());
	    }
	    else
	    if (node.getAsyncZmqPort()!=null && (node.getAsyncZmqPort()).isBlank())
	    {
            Attribute asyncp = new BasicAttribute("zmq-port-async");
            rem_mattr.put(asyncp);
	    }
	    }
           }

           if (node.getServMask()!=null && node.getServMask().isEmpty()==false)
           {
            mattr.put("server-mask",node.getServMask());
           }

           if (node.getChan()!=null && node.getChan().isEmpty()==false)
           {
            mattr.put("channel",node.getChan());
           }

           if (node.getRectype()!=null && node.getRectype().isEmpty()==false)
           {
            mattr.put("rectype",node.getRectype());
           }

           if (node.getComment()!=null && node.getComment().isEmpty()==false)
           {
            mattr.put("comment",node.getComment());
           }

           if (node.getIndex()!=null && node.getIndex().isEmpty()==false)
           {
            mattr.put("index",node.getIndex());
           }

           if (isAlias)
           {
            mattr.put("status","2147483648");
           }
           try
           {

           ctx.modifyAttributes(dn,DirContext.REPLACE_ATTRIBUTE,mattr);
	   // Stops after the replace unless a port removal is pending on a protocol 1 entry.
	   if (rem_mattr.size() < 1 || !node.getProt().equals("1"))
	     return true;

           EnsTreeNode new_node=new EnsTreeNode();
	   new_node.facility=node.facility;
	   new_node.device=node.device;
	   new_node.location="";
	   new_node.property=node.property;
	   new_node.host=node.host;
	   new_node.index=node.index;
	   new_node.setUrl(node.getURL());

	   LdapUrl subUrl=new LdapUrl(EnsHost,port,"device="+new_node.device+",facility="+new_node.facility+",dc=doocs,dc=de");    

	   // Matches entries of node.server with protocol 1 below the device; rows are [DN, zmq-port,
	   // zmq-port-async].
	   String filter=new String("(&"+"(server="+node.server+")"+"(protocol=1)"+")"); 

	   String[] attr =new String[2];

	   attr[0] = "zmq-port"; attr[1]= "zmq-port-async";

	   // find all locations of this server that use protocol 1
	   Vector res0=search(subUrl,filter,attr,true, false);
	   if (!res0.isEmpty())
	   {
	    String dn_name="";
	    String dn_port="";
	    String dn_port_async="";
	    boolean modify=false;
	    int mod_attrs_count=0;
	    for(int k=0;k<res0.size();k++)
	    {
	    Vector attrs=(Vector)res0.get(k);
	    for (int j=0; j< attrs.size(); j++)
	    {
	    String val=attrs.get(j).toString();

	    if (j == 0 )
	    {
	    dn_name=val;
	    }

	    // Example: rem_mattr holds both ports and the server row is [dn, "5555", ""]. zmq-port
	    // stays queued and zmq-port-async is dropped, so only zmq-port is removed from the entry.
	    // A dropped port is never queued again by later rows; with no matching rows, both removals
	    // stay.
	    if ((dn_name.contains("._SVR")) || (node.server_mask).equals("2"))
	    {
	    if (j == 1)
	    {
	    try {
	    if (!val.isBlank() && rem_mattr.get("zmq-port")!= null )
	    {
	    modify=true;
	    mod_attrs_count++;
	    }
	    else
	    {
	    rem_mattr.remove("zmq-port");
	    modify=false;
	    }
	    } catch(Exception e)
	    {
	    modify=false;
	    }
	    }

	    if (j == 2)
	    {
	    try {
	    if (!val.isBlank() && rem_mattr.get("zmq-port-async")!= null )
	    {
	    modify=true;
	    mod_attrs_count++;
	    }
	    else
	    {
	    rem_mattr.remove("zmq-port-async");
	    modify=false;
	    }
	    } catch(Exception e)
	    {
	    modify=false;
	    }
	    }

	    }
	    }
	    }

	    if (rem_mattr.size() > 0)
	    try {
	    // Items are filled in order, zmq-port then zmq-port-async, one per queued attribute, and
	    // applied to the entry being modified.
	    ModificationItem[] mods2 = new ModificationItem[rem_mattr.size()];
	    boolean attr_sflag=true;
	    boolean attr_asflag=true;
	    if (rem_mattr.get("zmq-port")==null)
	    {
	    attr_sflag=false;
	    }

	    if (rem_mattr.get("zmq-port-async")==null)
	    {
	    attr_asflag=false;
	    }

	    for (int i=0; i < rem_mattr.size(); i++)
	    {
	    if (attr_sflag)
            {
              mods2[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,rem_mattr.get("zmq-port"));
	      attr_sflag=false;
	    }
	    else
	    if (attr_asflag)
	    {
	    mods2[i]= new ModificationItem(DirContext.REMOVE_ATTRIBUTE,rem_mattr.get("zmq-port-async"));
	    attr_asflag=false;
	    }
	    }
	    ctx.modifyAttributes(dn,mods2);
	    return true;
	    }
	    catch (NameNotFoundException nnfe4)
	    {
	    if (!nnfe4.toString().contains("zmq-port"))
	    {
	    JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, remaining name: "+nnfe4.getRemainingName().toString(),"NameNotFoundException occured",JOptionPane.ERROR_MESSAGE);
	    System.out.println (nnfe4.toString());
	    return false;
	    }
	    return true;
	    }
	    catch (NamingException ne)
	    {
	    if (!ne.toString().contains("zmq-port"))
	    {
	    JOptionPane.showMessageDialog(null,"modEntrySubSeq failed, reason: "+ne.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
	    System.out.println(ne.toString());
	    return false;
	    }
	    } 
	    }
	    return true;

           }
           catch (NameNotFoundException nnfe3)
           {
           if (!nnfe3.toString().contains("zmq-port"))
           {
           JOptionPane.showMessageDialog(null,"modEntry failed, remaining name: "+nnfe3.getRemainingName().toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
           System.out.println (nnfe3.toString());
           return false;
           }
           return true;
           }
           catch (NamingException e)
           {
           if (!e.toString().contains("zmq-port"))
           {
           JOptionPane.showMessageDialog(null,"modify_entry failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
           System.out.println(e.toString());
	   return false;
	   }
           return true;
           }
	   }


           /**
            * Destroys the entry at dn. An error is shown in a dialog and printed, and gives false.
            */
           public boolean delEntry(String dn, LdapUrl url)
           {
            DirContext ctx= connect(url);
            if (ctx==null) return false;
            try
            { 
            ctx.destroySubcontext(dn);
	    }
            catch (NamingException e)
            {
            JOptionPane.showMessageDialog(null, "delete_entry failed, reason: "+e.getExplanation(),"Action failed: ",JOptionPane.ERROR_MESSAGE);
            System.out.println ( e.toString() );
            return false;
            }

            return true;
          }

          /**
           * Sets url's DN to dn, which changes the caller's object, then searches that subtree for
           * entries with server=serv_filt. For each location value found it destroys
           * "location=<value>,dn". Rows are [DN, location]; column 0 is never used for deletion
           * and empty values are skipped. The entry at dn is not destroyed here. Returns the rows,
           * or null when no context is available.
           */
          public Vector delEntry_withSubnodes(String dn, LdapUrl url, String serv_filt)
            {
            Vector attrs=null;
            url.setDN(dn);
            DirContext ctx=connect(url);
            String[] attribs =new String[1];
            attribs[0] = "location";
            String filter="server="+ serv_filt;
            if (ctx==null) return null;
            Vector res=search(url,filter,attribs,true, false);
            if (!res.isEmpty())
            for(int i=0;i<res.size();i++)
            {
            attrs=(Vector)res.get(i);
            for (int j=0; j< attrs.size(); j++)
            {
            String val=attrs.get(j).toString();
            if (val.equals(""))
               continue;
            if (val.equals("\n"))
               continue;
            if (val.startsWith("location:"))
               continue;
            if (j != 0)
            {
            if (attribs[j-1].equals("location"))
            {
                 try
                 {
                   ctx.destroySubcontext("location="+val+","+dn);
                 }
                 catch (NamingException e)
                 {
                   JOptionPane.showMessageDialog(null, "delete_entry failed, reason: "+e.getExplanation(),"Action failed: ",JOptionPane.ERROR_MESSAGE);
                   System.out.println ( e.toString() );
                 }
            }
            }
            }
            }
	    
            return res;
          }

          /**
           * Raw JNDI search on the context for url, using the instance's count and time limits;
           * type is a scope such as BASE, ONE or SUB.
           */
          public NamingEnumeration search(LdapUrl url,String dn,String filter,String[] attribs,int type ) throws NamingException
        {
                DirContext ctx=connect(url);
           return search(ctx,dn,filter,attribs,type,true);
        }

        private NamingEnumeration search(DirContext ctx, String dn,String filter,String[] attribs,int type) throws NamingException
        {
                return search(ctx,dn,filter,attribs,type,true);
        }

        /**
         * After setDefaults, limit and timeout are 0, which SearchControls reads as no count limit
         * and no time limit.
         */
        private NamingEnumeration search(DirContext ctx, String dn,String filter,String[] attribs,int type, boolean setLimits ) throws NamingException
        {
                SearchControls constraints=new  SearchControls();
                constraints.setSearchScope(type);
                constraints.setReturningAttributes(attribs);
                if (setLimits)
                {
                        constraints.setCountLimit(limit);
                        constraints.setTimeLimit(timeout);
                }
                NamingEnumeration results=ctx.search(dn,filter,constraints);
                return results;
        }


     /**
      * Prepends objectclass because subSearch skips element 0 of attribs when filling rows. E.g.
      * attribs {"index"} becomes {"objectclass","index"} and each row is [DN, index]. Search
      * errors are only printed, so an empty Vector can mean no match or a failure, and rows
      * collected before a failure are kept.
      */
     public Vector search(LdapUrl url,String filter, String[] attribs,boolean subTreeScope, boolean isCanceled)
     {
       Vector results=new Vector();
       String[] attrs=new String[attribs.length+1];
       attrs[0]="objectclass";
       System.arraycopy(attribs,0,attrs,1,attribs.length);
       int scope=subTreeScope?SearchControls.SUBTREE_SCOPE:
                 SearchControls.ONELEVEL_SCOPE;
       subSearch(url,filter,attrs,scope,results, isCanceled);
       return results;
     }

          /**
           * Passes attribs unchanged, since subSearchAuth reads every position and builds rows
           * without a DN.
           */
          public Vector searchAuth(LdapUrl url,String filter, String[] attribs,boolean subTreeScope, boolean isCanceled)
     {
       Vector results=new Vector();
       int scope=subTreeScope?SearchControls.SUBTREE_SCOPE:
                 SearchControls.ONELEVEL_SCOPE;
       subSearchAuth(url,filter,attribs,scope,results, isCanceled);
       return results;
     }

     // get new DN using rdn with the base
     private String getDN(String rdn, String base)
     {
       // Example: rdn "location=x" and base "device=d,facility=f" give "location=x,
       // device=d,facility=f"; if either part is empty, the other is returned unchanged.
       if (rdn.length()==0) return base;
       else if (base.length()==0) return rdn;
       else return rdn + ", " + base;
     }

     /**
      * The referral info is cast to String and parsed by LdapUrl; an unparsable URL is printed and
      * gives null.
      */
     public LdapUrl getReferralUrl(ReferralException e)
     {
       String url=(String)e.getReferralInfo();
       try
       {
         return new LdapUrl(url);
       } catch (Exception ex)
       {
         System.out.println("Invalid url: " + ex.getMessage() + " " + url);
       return null;
       }
   }

     /**
      * Parses dn with the static ctx's parser. LDAP names index components from the right, so the
      * last index is the leftmost RDN: "location=a,device=b" gives "location=a". A parse error
      * gives null.
      */
     public String getName(String dn)
     {
        try
        {
          NameParser parser = ctx.getNameParser("");
          Name nm = parser.parse(dn);
          return nm.get(nm.size()-1).toString();
        } catch (NamingException e) {}
          return null;
     }

      /**
       * One-level listing of url's entry into node. Each child becomes an EnsTreeNode labelled
       * with the text after the first '=' of its cleaned name, pointing at its full DN, and
       * checkLeaf adds the expand placeholder. listFilter is null until a connect path has run
       * setDefaults. Referrals become nodes labelled "name [host:port]", e.g. "device=d
       * [host:389]".
       */
      public boolean list(EnsTreeNode node, LdapUrl url)
      {
       DirContext ctx=connect(url);
       if (ctx==null) return false;
       String name=null;
       EnsTreeNode t=null;
       LdapUrl myurl=null;
       String baseDN=url.getDN();
       String entryDN=null;


       // create search controls

       SearchControls sc=new SearchControls();
       sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
       boolean moreReferrals = true;
       while (moreReferrals)
       {
         try
         {
          // arg includes hassubordinates, an operational attribute the server returns only when it
          // is named, so checkLeaf can read it.
          sc.setReturningAttributes(arg);
          NamingEnumeration results = ctx.search(baseDN, listFilter, sc);
          while (results.hasMore())
          {
            SearchResult si=(SearchResult)results.next();

            name=fixName(si.getName());
            String Node_name=name.substring(name.indexOf("=") + 1);
            entryDN=getDN(name,baseDN);

            myurl= new LdapUrl(url.getHost(),url.getPort(), entryDN);
            t=new EnsTreeNode(Node_name,myurl);
            t.setUrl(myurl);

            checkLeaf(t,si.getAttributes(),myurl);
            node.add(t);
          }
          moreReferrals=false;
         } catch (ReferralException e)
         {
           myurl = getReferralUrl(e);
            // A referral URL without a DN points at the same base, so the base DN serves for both
            // the URL and the label.
            if (myurl.getDN().length() == 0)
            {
               myurl.setDN(baseDN);
               name = url.getDN();
            }
           else
               name = getName(myurl.getDN());
            name += " [" + myurl.getHost() + ":" + myurl.getPort() + "]";
            t = new EnsTreeNode(name, myurl);
            checkLeaf(t, null, myurl);
            node.add(t);
            moreReferrals = e.skipReferral();
            try {
                ctx = (DirContext) e.getReferralContext();
           } catch (NamingException ee) {}
         } catch (NamingException e)
         {
          JOptionPane.showMessageDialog(null,"tree listing failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
          System.out.println("Tree listing failed: " + e);
          return false;
         }
        }
        return true;
      }

/**
 * Lists children like list, but children with a non-empty index are held back as "index;name;dn"
 * strings. They are added after the others in ascending numeric index order, without the
 * placeholder child. Children whose index is empty are not added at all. For children a (index
 * 20), b (no index) and c (index 5), node receives b, c, a. Children that share an index keep
 * the order in which they came.
 */
public boolean listAndSort(EnsTreeNode node, LdapUrl url)
      {
       DirContext ctx=connect(url);
       if (ctx==null) return false;
       String name=null;
       EnsTreeNode t=null;
       LdapUrl myurl=null;
       String baseDN=url.getDN();
       String entryDN=null;

       // create search controls
       SearchControls sc=new SearchControls();
       sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
       boolean moreReferrals = true;
       while (moreReferrals)
       {
         try
         {
          sc.setReturningAttributes(arg);
          NamingEnumeration results = ctx.search(baseDN, listFilter, sc);

          Vector v=new Vector();
          Vector nloc=new Vector();

          while (results.hasMore())
          {
            SearchResult si=(SearchResult)results.next();
            name=fixName(si.getName());
            String Node_name=name.substring(name.indexOf("=") + 1);
            entryDN=getDN(name,baseDN);

            myurl= new LdapUrl(url.getHost(),url.getPort(), entryDN);

            Attribute ind_attr=si.getAttributes().get("index");
            if (ind_attr != null)
            {
           
            	String ind=ind_attr.get().toString();

	    	if (ind != null && !ind.isEmpty())
                {
                	String entry=ind + ";"+Node_name+";"+entryDN;
                	v.add(entry);
			// An index that is not an integer throws NumberFormatException, which is not caught
			// here.
			nloc.add(Integer.valueOf(ind));
            	}
            	continue;
            }           

            t=new EnsTreeNode(Node_name,myurl);
            t.setUrl(myurl);
            checkLeaf(t,si.getAttributes(),myurl);
            node.add(t);
          }
	  if (v.size() != 0)
          {
	  List<Integer> locs= new ArrayList<>(nloc.size());
	  for (int j=0; j < nloc.size(); j++)
	  locs.add(Integer.valueOf(nloc.get(j).toString()));
	  Collections.sort(locs);
          Vector<String> res_sort=new Vector<String>();

          for (int j=0; j < locs.size();j++)
          {
	  Integer cur=locs.get(j);
	  for (int i=0; i < v.size(); i++)
          {
	  String v_curr=v.get(i).toString();
	  v_curr=v_curr.substring(0,v_curr.indexOf(";"));
	  if (cur == Integer.parseInt(v_curr))
          {
	  res_sort.add(v.remove(i).toString());
	  break;
	  }
	  }
	  }

	  for (int i=0;i<res_sort.size();i++)
          {
	  String val=res_sort.get(i).toString();
	  // The DN is split off at the last ';' and the name at the one before it, so names and DNs
	  // must not contain ';'.
	  String val_entryDN=val.substring(val.lastIndexOf(";")+1);
          val=val.substring(0,val.lastIndexOf(";"));
          String val_Node_name=val.substring(val.lastIndexOf(";")+1);

	  myurl= new LdapUrl(url.getHost(),url.getPort(), val_entryDN);
          t=new EnsTreeNode(val_Node_name,myurl);
          t.setUrl(myurl);
          node.add(t);
          }
	  }  

          moreReferrals=false;
         } catch (ReferralException e)
         {
           myurl = getReferralUrl(e);
            if (myurl.getDN().length() == 0)
            {
               myurl.setDN(baseDN);
               name = url.getDN();
            }
           else
               name = getName(myurl.getDN());
            name += " [" + myurl.getHost() + ":" + myurl.getPort() + "]";
            t = new EnsTreeNode(name, myurl);
            checkLeaf(t, null, myurl);
            node.add(t);
            moreReferrals = e.skipReferral();
            try {
                ctx = (DirContext) e.getReferralContext();
           } catch (NamingException ee) {}
         } catch (NamingException e)
         {
          JOptionPane.showMessageDialog(null,"tree listing failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
          System.out.println("Tree listing failed: " + e);
          return false;
         }
        }
        return true;
      }

    /**
     * Same flow as list, but for AuthTreeNode: it requests argAuth and uses checkLeafAuth.
     */
    public boolean listAuth(AuthTreeNode node, LdapUrl url)
      {
       DirContext ctx=connect(url);
       if (ctx==null) return false;
       String name=null;
       AuthTreeNode t=null;
       LdapUrl myurl=null;
       String baseDN=url.getDN();
       String entryDN=null;


       // create search controls
       SearchControls sc=new SearchControls();
       sc.setSearchScope(SearchControls.ONELEVEL_SCOPE);
       boolean moreReferrals = true;
       while (moreReferrals)
       {
         try
         {
          sc.setReturningAttributes(argAuth);
          NamingEnumeration results = ctx.search(baseDN, listFilter, sc);
          while (results.hasMore())
          {
            SearchResult si=(SearchResult)results.next();

            name=fixName(si.getName());
            String Node_name=name.substring(name.indexOf("=") + 1);
            entryDN=getDN(name,baseDN);

            myurl= new LdapUrl(url.getHost(),url.getPort(), entryDN);
            t=new AuthTreeNode(Node_name,myurl);
            t.setUrl(myurl);

            checkLeafAuth(t,si.getAttributes(),myurl);
            node.add(t);
          }
          moreReferrals=false;
         } catch (ReferralException e)
         {
           myurl = getReferralUrl(e);
            if (myurl.getDN().length() == 0)
            {
               myurl.setDN(baseDN);
               name = url.getDN();
            }
           else
               name = getName(myurl.getDN());
            name += " [" + myurl.getHost() + ":" + myurl.getPort() + "]";
            t = new AuthTreeNode(name, myurl);
            checkLeafAuth(t, null, myurl);
            node.add(t);
            moreReferrals = e.skipReferral();
            try {
                ctx = (DirContext) e.getReferralContext();
           } catch (NamingException ee) {}
         } catch (NamingException e)
         {
          JOptionPane.showMessageDialog(null,"tree listing failed, reason: "+e.toString(),"NamingException occured",JOptionPane.ERROR_MESSAGE);
          System.out.println("Tree listing failed: " + e);
          return false;
         }
        }
        return true;
      }

        /**
         * Host of the device-level URLs built in the modify methods, always with port 389.
         */
        private String EnsHost="directory-master.example";
        private final int port=389;


        private String base;
        private Properties env;
        /**
         * Static, so any instance's connect sets it; it holds the last context returned, or null
         * after a failed connect.
         */
        private static DirContext ctx;
        /**
         * Keys are DEFAULT_LdapUrl, DEFAULT_AUTHUrl or an LdapUrl base; values are the open
         * DirContexts.
         */
        private Hashtable connections=new Hashtable();
        /**
         * Attributes requested by list and listAndSort; argAuth is the subset for listAuth.
         */
        private final String[] arg={"facility","device","location","property","server-mask","lib-prog","host","rectype","channel","index","zmq-port","zmq-port-async","hassubordinates"};
        private final String[] argAuth={"facility","device","location","property","server-mask","lib-prog","host","zmq-port","zmq-port-async","hassubordinates"};
        /**
         * Static, so one key serves all instances; setSKey sets it.
         */
        private static SecretKeySpec specKey;
	private static byte[] key;
        private static final String algorithm = "AES";	
        

	private static final String DEFAULT_LIST_FILTER="(objectclass=*)";

        public static final String LDAP_VERSION="java.naming.ldap.version";
        private static final String LDAP_ALIAS_OPTION="java.naming.ldap.derefAliases";
        private static final String LDAP_DELETE_RDN="java.naming.ldap.deleteRDN";
        private static final String LDAP_BINARY_ATTRIBUTES="java.naming.ldap.attributes.binary";
        private static final String LDAP_SOCKET_FACTORY = "java.naming.ldap.factory.socket";
        private static final String SASL_CLIENT_PKGS = "javax.security.sasl.client.pkgs";

        private static String  DEFAULT_CTX="com.sun.jndi.ldap.LdapCtxFactory";
        private static String  DEFAULT_LdapUrl="ldap://directory-master.example:389";
        private static String  DEFAULT_AUTHUrl="ldap://auth-directory.example:389";

        /**
         * Equal to SearchControls.OBJECT_SCOPE, ONELEVEL_SCOPE and SUBTREE_SCOPE, so these can be
         * passed directly as search scopes.
         */
        public static final int BASE=0;
        public static final int ONE=1;
        public static final int SUB=2;
        // restrictions
        private int limit;
        private int timeout;    // server timeout in milliseconds
        private int version;
        private boolean anonymousBind;
        private int indicatorType;
        /**
         * Null in both constructors and not assigned elsewhere in this class; while it is null,
         * checkLeaf adds the placeholder.
         */
        private String[] indicatorAttr;
        private String[] listAttrs;
        /**
         * Filter used by the list methods, set by setDefaults.
         */
        private String listFilter;
        /**
         * Filled by setDefaults from getAttributesList.
         */
        private String[] attributesList;
        private boolean showOpAttributes;
}

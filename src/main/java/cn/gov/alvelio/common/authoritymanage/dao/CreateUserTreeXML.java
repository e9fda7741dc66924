/*
 * Builds an XML tree of organizations and users read from an LDAP directory. createTree picks the
 * scope: for an ordinary user it finds the organization directly above the user's entry and
 * gathers every organization and user beneath it, and for a system administrator it gathers
 * everything under the user root. Each gathered entry then gets a fatherID taken from its parent
 * DN, recursiveInsert nests TreeNode elements by matching fatherID to ID under a top node with ID
 * "00000", and the document is serialized into a StringBuffer. All helpers share one LDAP
 * connection field, reopen it when it is disconnected, and createTree closes it at the end. When
 * DataSourceType.bool is true, no LDAP work is done and createTree returns null.
 */
package cn.gov.alvelio.common.authoritymanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class CreateUserTreeXML {
    /**
     * Opened in the constructor, reused by every lookup, reopened by each helper when
     * isConnected() is false, and closed in createTree's finally block.
     */
    private LDAPConnection ldap;
    /**
     * Set on each createTree call; it chooses both the search base and the node where recursion
     * starts.
     */
    private boolean isSys=false;
    private Connection _conn = null;

    public CreateUserTreeXML() {
    	// With DataSourceType.bool true no connection is opened, and each LDAP helper checks the
    	// same flag and returns early.
    	if(!DataSourceType.bool){
        try {
            //creat connection to LDAP server
            ldap = LDAPConnectionManager.getAdminConnection();
        } catch (Exception e) {
			System.out.println("再建立ldap连接时出现错误：");
			e.printStackTrace();
        }
    	}
    }

    /**
     * 转义LDAP过滤器中的特殊字符
     * @param value    过滤器中的值
     * @return         转义后的值
     */
    private static String escapeFilterValue(String value) {
        if (value == null)
            return null;
        // Each of the five filter-special characters becomes a backslash plus its two-digit hex
        // code, so "a*b" turns into "a\2ab" and is matched literally rather than as a wildcard;
        // null is returned unchanged.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 根据组织id取得组织dn
     * @param orgID    组织id
     * @return         组织dn
     */
    private String getDNByOrgID(String orgID) throws Exception {
    	String resultDN = "";
    	if(!DataSourceType.bool){
        if (!ldap.isConnected())
            ldap = LDAPConnectionManager.getAdminConnection();
        // A subtree search under the user root for the escaped organizationID; only the first
        // match's DN is used, and "" is returned when nothing matches.
        String condition = new StringBuffer("organizationID=").append(escapeFilterValue(orgID)).toString();
        LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
                                            LDAPConnection.SCOPE_SUB, condition,
                                            null, false);
        LDAPEntry entry = null;
        if (ret.hasMoreElements()) {
            entry = ret.next();
            resultDN = entry.getDN();
        }
    	}
        return resultDN;
    }

    /**
     * 根据组织id取得该组织下的信息
     * @param orgID      组织id
     * @return           组织id、组织名称、dn以及完整的用户id、用户名称、dn
     */
    private ArrayList getAllInfoByOrgID(String orgID) throws Exception {
        ArrayList result = new ArrayList();
        HashMap hm = null;
        if(DataSourceType.bool){
        	return result;
        }
        String entryDN = Constant.LDAP_USER_ROOT;
        // Null, empty or "00000" all mean searching from the user root itself, which is the base
        // the administrator path uses.
        if (orgID != null && !orgID.equals("") && !orgID.equals("00000"))
            entryDN = getDNByOrgID(orgID);
        if (!ldap.isConnected())
            ldap = LDAPConnectionManager.getAdminConnection();
        // The OR filter returns any entry that has either attribute, so the result mixes
        // organizations and users in directory order, including the base entry when it has an
        // organizationID.
        String filter = "|(organizationID=*)(myUserID=*)";
        LDAPSearchResults ret = ldap.search(entryDN, LDAPConnection.SCOPE_SUB,
                                            filter, null, false);
        LDAPEntry entry = null;
        while (ret.hasMoreElements()) {
            hm = new HashMap();
            entry = ret.next();
            LDAPAttribute att = entry.getAttribute("organizationID");
            // Organizations are recorded with orgID and orgName, users with userID and userName,
            // and both with selfDN, which addFatherOrgID needs later.
            if (att != null) { //如果是组织
                hm.put("orgID",
                       (String) (att.getStringValues().nextElement()));
                att = entry.getAttribute("orgName");
                hm.put("orgName",
                       (String) (att.getStringValues().nextElement()));
                hm.put("selfDN", entry.getDN());
                result.add(hm);
            } else {
                att = entry.getAttribute("myUserID");
                if (att != null) { //如果是用户
                    hm.put("userID",
                           (String) (att.getStringValues().nextElement()));
                    att = entry.getAttribute("userName");
                    hm.put("userName",
                           (String) (att.getStringValues().nextElement()));
                    hm.put("selfDN", entry.getDN());
                    result.add(hm);
                }
            }
        }
        return result;
    }

    /**
    *根据组织dn取出上级id
    *@param selfdn       组织dn
    *@return              上级id
    */
   private String getFatherOrgID(String selfdn) throws Exception {
	   String fatherID = "";
	   if(!DataSourceType.bool){
       StringTokenizer st = new StringTokenizer(selfdn, ",");
       String self = st.nextToken(); //得到自己的 dc 和 name
       // The first comma-separated token is cut off together with its comma: for "cn=a,ou=b,o=c",
       // self is "cn=a" and fatherDN is "ou=b,o=c".
       String fatherDN = selfdn.substring(self.length() + 1, selfdn.length()); //得到上级的dn
       if (!ldap.isConnected())
           ldap = LDAPConnectionManager.getAdminConnection();
       // A base-scope search reads only the parent entry and asks for organizationID alone; a
       // parent without that attribute leaves fatherID as "".
       LDAPSearchResults ret = ldap.search(fatherDN,
                                           LDAPConnection.SCOPE_BASE,
                                           "organizationID=*",
                                           new String[] {
                                           "organizationID"}, false);
       LDAPEntry entry = null;
       if (ret.hasMoreElements()) {
           entry = ret.next();
           LDAPAttribute att = entry.getAttribute("organizationID");
           if (att != null) { //如果是组织
               fatherID = (String) (att.getStringValues().nextElement());
           }
       }
	   }
	 return fatherID;
   }

    /**
     *
     * @param al      ArrayList,其中的hashMap通过取到的selfDN、orgID、userID补充完整fatherID信息
     * @return        ArrayList
     */
    private ArrayList addFatherOrgID(ArrayList al)throws Exception{
    	if(DataSourceType.bool){
        	return null;
        }
        HashMap hm = null;
        // The maps are changed in place, so the list returned is the same list that was passed in.
        for (int i = 0; i < al.size(); i++) {
            hm = (HashMap) al.get(i);
            String selfDN = (String) hm.get("selfDN"); //得到自己的dn
            // The user root gets no fatherID, and recursiveInsert skips entries without one, so
            // the root entry never appears as a child node.
            if (!selfDN.equals(Constant.LDAP_USER_ROOT)) { //不为根节点
                String fatherID = getFatherOrgID(selfDN); //得到父id
                hm.put("fatherID", fatherID);
            }
        }
        return al;
    }



    /**
       *    递归调用
       * @param ele     树状的Element,设置它下面的<Node/>
       * @param al      ArrayList<HashMap {String fatherID,String selfID,String selfName}
       */
     private void recursiveInsert(Element ele, ArrayList al) throws Exception {
         // Each call scans the whole list for entries whose fatherID equals this element's ID,
         // appends a TreeNode for each match, and recurses into it, so every level costs a full
         // pass over the list.
         String fatherID = ele.getAttributeValue("ID"); //父id
         HashMap hm = new HashMap();
         Element e = null;
         for (int i = 0; i < al.size(); i++) {
             hm = (HashMap) al.get(i);
             String fID = (String) hm.get("fatherID");
             if (fID != null) { //不为根节点
                 if (fatherID.equals(fID)) {
                     e = new Element("TreeNode");
                     if (hm.get("orgID") != null) { //是组织
                         // Organization nodes get an empty CheckData, while user nodes carry their
                         // userID in it.
                         e.setAttribute("CheckData", "");
                         e.setAttribute("ID", (String) hm.get("orgID"));
                         e.setAttribute("Title", (String) hm.get("orgName"));
                     } else { //是用户
                         e.setAttribute("CheckData", (String) hm.get("userID"));
                         e.setAttribute("ID", (String) hm.get("userID"));
                         e.setAttribute("Title", (String) hm.get("userName"));
                     }
                     ele.addContent(e);
                     recursiveInsert(e, al);
                 }
             }
         }
     }

     /**
      * 根据用户id取得用户dn
      *@param userID        用户id
      *@return              用户dn
      */
      private String getDNByUserID(String userID)throws Exception{
    	  String dn = "";
    	  if(!DataSourceType.bool){
          String filter = new StringBuffer("myUserID=").append(escapeFilterValue(userID)).toString();
          String entry = Constant.LDAP_USER_ROOT;
          if (!ldap.isConnected())
              ldap = LDAPConnectionManager.getAdminConnection();
          LDAPSearchResults ret = ldap.search(entry, LDAPConnection.SCOPE_SUB,
                                              filter, new String[] {"myUserID"},
                                              false);
          LDAPEntry getEntry = null;
          if (ret.hasMoreElements()) {
              getEntry = ret.next();
              dn = getEntry.getDN();
          }
    	  }
          return dn;
      }


    public StringBuffer createTree(String userID) {
    	if(DataSourceType.bool){
    		return null;
    	}
        StringBuffer sb = null;
        ArrayList al = null;
        ArrayList alx = null;
        String orgID = "";
        try {
            //判断如果是系统管理员
            UserControlImpl impl = new UserControlImpl();
            // The choice made here decides both the search base and the node where the tree is
            // grown.
            isSys=impl.isSystemAdmin(userID);
            //不是系统管理员
            if (!isSys) {
               // 根据userid找到其组织id
            String userDN=getDNByUserID(userID);
            // The user's organization is taken to be the entry one level above the user's own DN.
            orgID=getFatherOrgID(userDN);

            // Searching from that organization's DN returns the organization itself plus all of
            // its descendants.
            alx = getAllInfoByOrgID(orgID); //根据组织id取得组织dn和用户dn列表
            } else {
               // 不考虑组织id了，
            orgID="00000";
            alx = getAllInfoByOrgID("00000"); //根据根节点取得所有组织dn和用户dn列表
            }
                al = addFatherOrgID(alx); //再生父id
                Element root = new Element("Root");//Root表示树的根节点
                Document doc = new Document(root);//生成最底层的document
                Element child = new Element("TreeNode");//TreeNode表示树中的节点
                child.setAttribute("CheckData", ""); //CheckData设置检测该属性
                // For an administrator, entries whose parent organization has orgID "00000" attach
                // directly under this node.
                child.setAttribute("ID", "00000"); //ID设置唯一标识ID属性
                child.setAttribute("Title", "用户"); //Title设置节点名称属性

                doc.getRootElement().addContent(child);

                if (!isSys) {
                // 不是系统管理员,开始判断用户或组织树
                Element smallChild=new Element("TreeNode");
                //　尝试是否在组织树中
                HashMap hm=null;
                // Looks up the user's own organization in the list by trimmed orgID; if several
                // entries match, the last one is kept.
                for(int i=0;i<al.size();i++){
                    if(((HashMap)al.get(i)).get("orgID")!=null)
                        if(((String)(((HashMap)al.get(i)).get("orgID"))).trim().equals(orgID)){
                            hm=(HashMap)al.get(i);
                        }
                }
                    smallChild.setAttribute("CheckData", ""); //CheckData设置检测该属性
                    smallChild.setAttribute("ID", (String)hm.get("orgID")); //ID设置唯一标识ID属性
                    smallChild.setAttribute("Title", (String)hm.get("orgName")); //Title设置节点名称属性
                    // For an ordinary user the tree becomes Root, then the top node, then the
                    // user's own organization and its descendants, so sibling organizations are
                    // left out.
                    child.addContent(smallChild);
                    //递归生成树子段
                    recursiveInsert(smallChild, al);

                }else{//是系统管理员
                    //递归生成树子段
                    recursiveInsert(child, al);

                }

                StringWriter sw = new StringWriter(); //生成流对象
                XMLOutputter out = new XMLOutputter();
                out.output(doc, sw);
                // getBuffer hands back the StringWriter's own buffer holding the serialized
                // document.
                sb = sw.getBuffer(); //取得输出编码

        } catch (Exception e) {
				// Any failure is printed and sb stays null, so a caller gets null both on error
				// and when the data source flag is set.
				System.out.println("再生成用户树时发生如下错误：");
				e.printStackTrace();
        }finally {
            try {
                // Runs on success as well as on failure, so each createTree call ends by closing
                // the shared connection.
                LDAPConnectionManager.closeConnection(ldap);
            } catch (Exception e){
				System.out.println("关闭LDAP连接时发生异常:");
				e.printStackTrace();
            }
        }
        return sb;
    }


    public static void main(String[] args) {
        CreateUserTreeXML d = new CreateUserTreeXML();
        // Builds the tree for "administrator" and discards the result; errors are only printed.
        d.createTree("administrator");
    }
}

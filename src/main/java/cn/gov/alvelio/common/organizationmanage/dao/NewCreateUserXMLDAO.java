/*
 * Builds the organization tree XML for one user, reading relational tables when
 * DataSourceType.bool is true and LDAP otherwise. createTree finds the user's root organization id
 * through UserMngDao and loads that organization's rows with getAllInfoByOrgID. addFatherOrgID
 * gives the rows a fatherID, and recursiveInsert places them under a fixed "用户" node. The ldap
 * field is opened only in LDAP mode, reopened by each lookup when it is disconnected, and closed
 * in createTree's finally block. Each database lookup opens and closes its own connection.
 */
package cn.gov.alvelio.common.organizationmanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPv2;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class NewCreateUserXMLDAO {
	/**
	 * Stays null in database mode, because the constructor connects only when DataSourceType.bool
	 * is false.
	 */
	private LDAPConnection ldap = null;

	private Connection _conn;

	public NewCreateUserXMLDAO() {
		if (!DataSourceType.bool) {
			try {
				ldap = LDAPConnectionManager.getAdminConnection();
			} catch (Exception e) {
				System.out.println("再建立ldap连接时出现错误：");
				e.printStackTrace();
			}
		}
	}

	// Escapes the special characters of an LDAP filter value (RFC 4515)
	private static String escapeFilterValue(String value) {
		// Null passes through unchanged. Each special character becomes a backslash and two hex
		// digits, so "a*b" becomes "a\2ab" and cannot act as a wildcard in the filter.
		if (value == null) {
			return value;
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				buf.append("\\5c");
				break;
			case '*':
				buf.append("\\2a");
				break;
			case '(':
				buf.append("\\28");
				break;
			case ')':
				buf.append("\\29");
				break;
			case '\0':
				buf.append("\\00");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Database mode builds the DN by concatenating orgID with a fixed suffix and does no lookup.
	 * LDAP mode returns the DN of the first subtree entry whose organizationID equals the escaped
	 * orgID, or "" when nothing matches.
	 */
	private String getDNByOrgID(String orgID) throws Exception {
		String resultDN = "";
		if(DataSourceType.bool){
			resultDN = new StringBuffer()
			.append("ou=")
			.append(orgID)
			.append(
					",ou=部机关,ou=用户,dc=mwr,dc=cn")
			.toString();
			return resultDN;
		}else{
			// Reconnects lazily, because createTree may already have closed the shared connection.
			if (!ldap.isConnected()) {
				ldap = LDAPConnectionManager.getAdminConnection();
			}
			String condition = new StringBuffer().append("organizationID=")
					.append(escapeFilterValue(orgID)).toString();
			LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
					LDAPv2.SCOPE_SUB, condition, null, false);
			LDAPEntry entry;
			if (ret.hasMoreElements()) {
				entry = ret.next();
				resultDN = entry.getDN();
			}
		}
		return resultDN;
	}

	/**
	 * Database mode returns orgID itself and its direct children, with fatherID filled in. LDAP mode
	 * returns the whole subtree including the base entry, without fatherID, which addFatherOrgID
	 * adds.
	 */
	private ArrayList getAllInfoByOrgID(String orgID) throws Exception {
		ArrayList result = new ArrayList();
		HashMap hm = null;
		if (DataSourceType.bool){
			Connection cn = null;
			ResultSet rs = null;
			PreparedStatement ps = null;
			try {
				cn = DBConnectionManager.getConnection();
				// Rows flagged as deleted are excluded, and the rows come back ordered by
				// organizationid.
				String sql = "select t.parentid,t.organizationid,t.orgname from pt_orginfo t where (t.parentid=? or t.organizationid=?) and t.isdeleted='0' order by t.organizationid";
				ps = cn.prepareStatement(sql);
				ps.setString(1,orgID);
				ps.setString(2,orgID);
				rs=ps.executeQuery();
				while(rs.next()){
					hm = new HashMap();
					hm.put("orgID", rs.getString("organizationid"));
					hm.put("fatherID", rs.getString("parentid"));
					hm.put("orgName", rs.getString("orgname"));
					result.add(hm);
				}
			} catch (Exception e) {
				throw e;
			}finally{
				DBConnectionManager.close(ps, rs, cn);
			}
		}else{
			String entryDN = Constant.LDAP_USER_ROOT;
			// A null, empty or 00000 orgID searches from the directory root, so every organization
			// is returned.
			if (orgID != null && !orgID.equals("") && !orgID.equals("00000")) {
				entryDN = this.getDNByOrgID(orgID);
			}
			if (!ldap.isConnected()) {
				ldap = LDAPConnectionManager.getAdminConnection();
			}
			LDAPSearchResults ret = ldap.search(entryDN, LDAPv2.SCOPE_SUB,
					"organizationID=*", null, false);
			LDAPEntry entry = null;
			String[] attrName = { "orderNumber" };
			boolean[] as = { true };
			ret.sort(new LDAPCompareAttrNames(attrName, as));
			while (ret.hasMoreElements()) {
				hm = new HashMap();
				entry = (LDAPEntry) ret.next();
				// Entries whose isDeleted value is exactly "true" are skipped. Entries without
				// that attribute count as not deleted.
				LDAPAttribute isDeletedAtt = entry.getAttribute("isDeleted");
				if(isDeletedAtt!=null){
					String value = (String)(isDeletedAtt.getStringValues()).nextElement();
					if(!value.equals("true")){
						LDAPAttribute att = entry.getAttribute("organizationID");
						if (att != null) {
							hm.put("orgID", (String) (att.getStringValues()).nextElement());
							att = entry.getAttribute("orgName");
							hm.put("orgName", (String) (att.getStringValues()).nextElement());
							hm.put("selfDN", entry.getDN());
							result.add(hm);
						}
					}
				}else{
					LDAPAttribute att = entry.getAttribute("organizationID");
					if (att != null) {
						hm.put("orgID", (String) (att.getStringValues()).nextElement());
						att = entry.getAttribute("orgName");
						hm.put("orgName", (String) (att.getStringValues()).nextElement());
						hm.put("selfDN", entry.getDN());
						result.add(hm);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Splits the DN at its first comma: for "ou=B,ou=A,dc=x", self is "ou=B" and fatherDN is
	 * "ou=A,dc=x". An empty DN or one without a comma throws here. Returns "" when no parent is
	 * found.
	 */
	private String getFatherOrgID(String selfdn) throws Exception {
		String fatherID = "";
		
		StringTokenizer st = new StringTokenizer(selfdn,",");
		String self = st.nextToken();
		String fatherDN = selfdn.substring(self.length()+1,selfdn.length());
		if (DataSourceType.bool){
			Connection cn = null;
			ResultSet rs = null;
			PreparedStatement ps = null;
			try {
				cn = DBConnectionManager.getConnection();
				// Database mode ignores fatherDN and reads parentid from the row whose entrydn
				// equals the full DN.
				String sql = "select t.parentid from pt_orginfo t where t.entrydn=?";
				ps = cn.prepareStatement(sql);
				ps.setString(1,selfdn);
				rs = ps.executeQuery();
				if (rs.next()){
					fatherID = rs.getString("parentid");
				}
			} catch (Exception e) {
				throw e;
			}finally{
				DBConnectionManager.close(ps, rs, cn);
			}
		}else{
			if (!ldap.isConnected()) {
				ldap = LDAPConnectionManager.getAdminConnection();
			}
			// Base-scope search that reads only the parent entry's organizationID.
			LDAPSearchResults ret = ldap.search(fatherDN, LDAPv2.SCOPE_BASE,
					"organizationID=*", new String[]{"organizationID"}, false);
			LDAPEntry entry;
			if (ret.hasMoreElements()) {
				entry = ret.next();
				LDAPAttribute att = entry.getAttribute("organizationID");
				if (att != null) {
					fatherID = (String) (att.getStringValues()).nextElement();
				}
			}
		}
		return fatherID;
	}

	/**
	 * Updates the maps in place and returns the same list. Only maps with a selfDN, which only
	 * LDAP mode produces, get a fatherID, one directory lookup each. Database maps keep the
	 * fatherID their query already set, and the root entry gets none.
	 */
	private ArrayList addFatherOrgID(ArrayList al) throws Exception {
		HashMap hm = null;
		for (int i = 0; i < al.size(); i++) {
			hm = (HashMap) al.get(i);
			String selfDN = (String)hm.get("selfDN");
			if(selfDN != null && !selfDN.equalsIgnoreCase(Constant.LDAP_USER_ROOT)){
				String fatherID = this.getFatherOrgID(selfDN);
				hm.put("fatherID", fatherID);
			}
		}
		return al;
	}

	/**
	 * Maps without a fatherID are never attached. A matching map without an orgID still adds an
	 * empty TreeNode, and the recursion continues with a null orgID.
	 */
	private void recursiveInsert(Element ele, ArrayList al) throws Exception {
		String fatherID = ele.getAttributeValue("orgID");
		HashMap hm = new HashMap();
		Element e = null;
		for (int i = 0; i < al.size(); i++) {
			hm = (HashMap) al.get(i);
			String fID = (String) hm.get("fatherID");
			if (fID != null && fatherID.equalsIgnoreCase(fID)) {
				e = new Element("TreeNode");
				if (hm.get("orgID") != null) {
					e.setAttribute("orgID", (String) hm.get("orgID"));
					e.setAttribute("ClassType", "-1");
					e.setAttribute(
							"Href",
							new StringBuffer().append("seleOrgUser.do?orgID=")
									.append((String) hm.get("orgID")).toString());
					e.setAttribute("Title", (String) hm.get("orgName"));
					e.setAttribute("NodeXmlSrc", "lkp");
					e.setAttribute("Target", "right");
				}
				ele.addContent(e);
				recursiveInsert(e, al);
			}
		}
	}

	private String getDNByUserID(String userID) throws Exception {
		String dn = "";
		// Database mode builds "myUserID=<id>,ou=<org>,ou=<parent>" plus a fixed suffix from the
		// user's organization row. If no row is found, both ou values stay "".
		if (DataSourceType.bool){
			String orgid = "";
			String parentid = "";
			dn = new StringBuffer()
			.append("myUserID=")
			.append(userID)
			.append(
					",ou=001001005,ou=001001,ou=部机关,ou=用户,dc=mwr,dc=cn")
			.toString();
			Connection cn = null;
			ResultSet rs = null;
			PreparedStatement ps = null;
			try {
				cn = DBConnectionManager.getConnection();
				String sql = "select t.organizationid,o.parentid " +
					"from pt_user_org t,pt_orginfo o where t.myuserid=? and o.organizationid=t.organizationid";
				ps = cn.prepareStatement(sql);
				ps.setString(1,userID);
				rs = ps.executeQuery();
				if (rs.next()){
					orgid = rs.getString("organizationid");
					parentid = rs.getString("parentid");
				}
				dn = new StringBuffer()
					.append("myUserID=")
					.append(userID)
					.append(",ou=")
					.append(orgid)
					.append(",ou=")
					.append(parentid)
					.append(
						",ou=部机关,ou=用户,dc=mwr,dc=cn")
					.toString();
			} catch (Exception e) {
				throw e;
			}finally{
				DBConnectionManager.close(ps, rs, cn);
			}
			return dn;
		}else{
			// The user ID is escaped before it is placed in the filter. The DN of the first match
			// is returned, or "" when nothing matches.
			String filter = new StringBuffer().append("myUserID=").append(
					escapeFilterValue(userID)).toString();
			String entry = Constant.LDAP_USER_ROOT;

			if (!ldap.isConnected()) {
				ldap = LDAPConnectionManager.getAdminConnection();
			}
			LDAPSearchResults ret = ldap.search(entry, LDAPv2.SCOPE_SUB,
					filter, null, false);
			LDAPEntry getEntry;
			if (ret.hasMoreElements()) {
				getEntry = ret.next();
				dn = getEntry.getDN();
			}
		}
		return dn;
	}

	public StringBuffer createTree(String userID) {
		StringBuffer sb = null;

		try {
			String userDN = this.getDNByUserID(userID);
			String orgID = this.getFatherOrgID(userDN);
			// The tree is rooted at the organization id that UserMngDao returns for this user.
			orgID = new UserMngDao().getRootIDOrgIDByUserID(userID);
			ArrayList alx = this.getAllInfoByOrgID(orgID);
			// In database mode only the root and its direct children are loaded, so the tree is
			// two levels deep. LDAP mode yields the whole subtree.
			ArrayList al = this.addFatherOrgID(alx);
			Element root = new Element("Tree");
			root.setAttribute("TreeId", "LKP");
			root.setAttribute("NodeXmlSrc", "user.xml");
			Document doc = new Document(root);
			Element child = new Element("TreeNode");
			child.setAttribute("orgID", "00000");
			child.setAttribute("ClassType", "-1");
			child.setAttribute("Href", "");
			child.setAttribute("Title", "用户");
			child.setAttribute("NodeXmlSrc", "lkp");
			child.setAttribute("Target", "right");
			doc.getRootElement().addContent(child);
			Element smallChild = new Element("TreeNode");
			HashMap hm = null;
			// Keeps the last map whose trimmed orgID equals the root id. If none matches, hm stays
			// null and the next line throws, which the catch below turns into a null result.
			for (int i = 0; i < al.size(); i++) {
				if (((HashMap) al.get(i)).get("orgID") != null) {
					if (((String) (((HashMap) al.get(i)).get("orgID"))).trim().equals(
							orgID)) {
						hm = (HashMap) al.get(i);
					}
				}
			}
			smallChild.setAttribute("orgID", (String) hm.get("orgID"));
			smallChild.setAttribute("ClassType", "-1");
			smallChild.setAttribute("Href", new StringBuffer()
					.append("seleOrgUser.do?orgID=")
					.append((String) hm.get("orgID")).toString());
			smallChild.setAttribute("Title", (String) hm.get("orgName"));
			smallChild.setAttribute("NodeXmlSrc", "lkp");
			smallChild.setAttribute("Target", "right");
			child.addContent(smallChild);
			// Descendants are attached depth first, in list order.
			this.recursiveInsert(smallChild, al);
			StringWriter sw = new StringWriter();
			XMLOutputter out = new XMLOutputter();
			out.output(doc, sw);
			sb = sw.getBuffer();

		} catch (Exception e) {
			// Any failure is printed and leaves sb null, which the method returns.
			System.out.println("再生成用户树时发生如下错误：");
			e.printStackTrace();
		} finally {
			try {
				LDAPConnectionManager.closeConnection(ldap);
			} catch (Exception ex) {
				System.out.println("关闭LDAP连接时发生异常:");
				ex.printStackTrace();
			}
		}
		return sb;
	}

	
	public static void main(String[] args) throws Exception{
		
	}
}

/*
 * Builds an XML tree of LDAP resources and domains for one role, marking each node checked when
 * that role's entry lists the node's DN. createResourceXML loads every resource entry through
 * getAllResourceInfo. recursiveInsert then attaches children by fatherID under a fixed top node
 * whose CheckData is 00000, calling getDNByResourceID and isExist once per node. All methods share
 * the LDAP connection opened in the constructor, and createResourceXML closes it when it finishes.
 * When DataSourceType.bool is true no connection is opened and the public methods return null.
 */
package cn.gov.alvelio.common.rolemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

/**
 * 生成资源树形结构DAO类
 *
 */

public class CreateResourceTreeDAO {
	/**
	 * LDAP connection shared by every lookup; it stays null if the constructor's open fails, and
	 * getDNByResourceID and isExist reopen it when it reports being disconnected.
	 */
	private LDAPConnection conn;

	private Connection _conn;

	/**
	 * Opens the admin LDAP connection only in LDAP mode; a failure is printed rather than thrown,
	 * so the object is still created.
	 */
	public CreateResourceTreeDAO() {
		if (!DataSourceType.bool) 
		try {
			conn = LDAPConnectionManager.getAdminConnection();
		} catch (Exception e) {
			System.out.println("建立连接ldap出现异常：");
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有资源信息，维护为ArrayList<HashMap>样式
	 * 
	 * @return ArrayList
	 */
	public ArrayList getAllResourceInfo() throws Exception {
		//如果使用数据库直接返回
		if (DataSourceType.bool) {
			return null;
		}
		ArrayList al = new ArrayList();
		HashMap hm = null;
		try {
			String entryDN = Constant.LDAP_RESOURCE_ROOT;
			// LDAP prefix OR filter matching entries that carry either a resourceID or a domainID,
			// so both resources and the domains grouping them are loaded; scope 2 searches the
			// whole subtree below the root, and null asks for all attributes.
			String filter = "|(resourceID=*)(domainID=*)";
			LDAPSearchResults res = conn
					.search(entryDN, 2, filter, null, false);
			while (res.hasMoreElements()) {
				hm = new HashMap();
				LDAPEntry entry = res.next();
				hm.put("selfDN", entry.getDN());
				LDAPAttributeSet set = entry.getAttributeSet();
				Enumeration enu = set.getAttributes();
				Enumeration values = null;
				while (enu.hasMoreElements()) {
					LDAPAttribute att = (LDAPAttribute) enu.nextElement();
					if (att.getName().trim().equalsIgnoreCase("resourceID")) {
						values = att.getStringValues();
						// Only the first value of each attribute is kept; myParentID is stored
						// under the key fatherID, which recursiveInsert matches on.
						hm.put("resourceID", (String) values.nextElement());
					}
					if (att.getName().trim().equalsIgnoreCase("resourceName")) {
						values = att.getStringValues();
						hm.put("resourceName", (String) values.nextElement());
					}
					if (att.getName().trim().equalsIgnoreCase("domainID")) {
						values = att.getStringValues();
						hm.put("domainID", (String) values.nextElement());
					}
					if (att.getName().trim().equalsIgnoreCase("domainName")) {
						values = att.getStringValues();
						hm.put("domainName", (String) values.nextElement());
					}
					if (att.getName().trim().equalsIgnoreCase("myParentID")) {
						values = att.getStringValues();
						hm.put("fatherID", (String) values.nextElement());
					}

				}
				// An entry with no parent, other than the resource root itself, is hung under the
				// top node 00000 built in createResourceXML; for example a domain with no
				// myParentID becomes a top-level child. The root keeps no fatherID and so never
				// appears in the tree.
				if (hm.get("fatherID") == null
						&& !((String) hm.get("selfDN"))
								.equals(Constant.LDAP_RESOURCE_ROOT))
					hm.put("fatherID", "00000");
				al.add(hm);
			}
			return al;
		} catch (Exception e) {
			// Rethrows carrying only the original message.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 根据资源ID，获取该资源的dn
	 * 
	 * @param ID
	 * @return String
	 */
	private String getDNByResourceID(String ID) {
		// Returns an empty string when nothing matches or the search fails; when several entries
		// match, the last one's DN wins because the loop keeps scanning. Each call repeats the
		// full subtree search.
		String dn = "";
		//如果使用数据库，直接返回空串
		if(DataSourceType.bool) {
			return dn;
		}
		
		
		String entry = Constant.LDAP_RESOURCE_ROOT;

		try {
			//如果连接已经断开，去连接
			if (!conn.isConnected()) {
				conn = LDAPConnectionManager.getAdminConnection();
			}
			String filter = "|(resourceID=*)(domainID=*)";
			LDAPSearchResults ret = conn.search(entry, 2, filter, null, false);
			while (ret.hasMoreElements()) {
				LDAPEntry getEntry = ret.next();
				LDAPAttributeSet set = getEntry.getAttributeSet();
				Enumeration enu = set.getAttributes();

				while (enu.hasMoreElements()) {
					LDAPAttribute att = (LDAPAttribute) enu.nextElement();
					// Attribute names are compared case-sensitively here, while the ID values are
					// compared ignoring case. A resource's own domainID is not its ID.
					if ((att.getName().trim().equals("domainID") && getEntry.getAttribute("resourceID") == null)
							|| att.getName().trim().equals("resourceID")) {
						Enumeration e = att.getStringValues();
						if (((String) e.nextElement())
								.equalsIgnoreCase(ID)) {
							dn = getEntry.getDN();
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("生成树查找dn时出现错误：");
			e.printStackTrace();
		}
		return dn;
	}

	/**
	 * 根据资源dn和角色id判定该资源是否已经选取，是否需要选中
	 * 
	 * @param resourceDN
	 * @param roleID
	 * @return boolean
	 */
	private boolean isExist(String resourceDN, String roleID) {

		//如果使用数据库，直接返回值"false";
		if(DataSourceType.bool) {
			return false;
		}
		
		// Result is true if any entry whose roleID matches lists resourceDN in roleAccessResource,
		// ignoring case. Errors are printed and rethrown.
		String entry = Constant.LDAP_ROLE_ROOT;
		boolean result = false;

		try {
			//如果连接已经断开，去连接
			if (!conn.isConnected()) {
				conn = LDAPConnectionManager.getAdminConnection();
			}
			String filter = "roleID=*";
			LDAPSearchResults ret = conn.search(entry, 2, filter, null, false);
			while (ret.hasMoreElements()) {
				LDAPEntry getEntry = ret.next();
				LDAPAttribute role = getEntry.getAttribute("roleID");
				if (role != null) {
					if (((String) role.getStringValues().nextElement())
							.equalsIgnoreCase(roleID)) {
						LDAPAttribute roleResource = getEntry
								.getAttribute("roleAccessResource");

						if (roleResource != null) {
							Enumeration enuValues = roleResource
									.getStringValues();
							while (enuValues.hasMoreElements()) {
								String value = (String) enuValues
										.nextElement();
								if (resourceDN.equalsIgnoreCase(value)) {
									result = true;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("生成树时在判断是否已经存在该资源时发生如下错误：");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return result;

	}

	/**
	 * 递归添加树形结构的元素
	 * 
	 * @param e
	 * @param al
	 * @param roleID
	 */
	private void recursiveInsert(Element e, ArrayList al, String roleID) {
		// The parent's CheckData is the ID its children name as fatherID, so the top node's 00000
		// selects the entries defaulted in getAllResourceInfo. Every level scans the whole list
		// and nothing tracks visited nodes, so fatherID links must not form a cycle.
		String fatherResourceID = e.getAttributeValue("CheckData").trim();
		HashMap hm = null;
		Element ele = null;
		String ID = "";
		for (int i = 0; i < al.size(); i++) {
			hm = (HashMap) al.get(i);
			if (hm.get("fatherID") != null) {
				String father = (String) hm.get("fatherID");
				if (father.equalsIgnoreCase(fatherResourceID)) {
					ele = new Element("TreeNode");
					// Entries with a resourceID become resource nodes; all others are domain
					// nodes, taking their ID and title from the domain fields.
					if (hm.get("resourceID") != null) {
						ele.setAttribute("CheckData",
								(String) hm.get("resourceID"));
						ele.setAttribute("Title", (String) hm
								.get("resourceName"));
						ID = (String) hm.get("resourceID");
					} else {
						ele
								.setAttribute("CheckData", (String) hm
										.get("domainID"));
						ele.setAttribute("Title", (String) hm.get("domainName"));
						ID = (String) hm.get("domainID");
					}
					//根据该资源ID，获得该资源DN
					String dn = getDNByResourceID(ID);
					//根据该资源DN，判断该资源是否已经分配给该角色
					boolean bo = isExist(dn, roleID);
					// Check is written as the string true or false; each node costs two full LDAP
					// searches, one for its DN and one over all role entries.
					if (bo)
						ele.setAttribute("Check", "true");
					else
						ele.setAttribute("Check", "false");
					e.addContent(ele);
					
					// Depth-first, so a child's whole subtree is built before its next sibling is
					// added, and siblings keep list order.
					recursiveInsert(ele, al, roleID);
				}
			}
		}
	}

	/**
	 * 生成资源树形图
	 * 
	 * @param roleID
	 * @return StringBuffer
	 */
	public StringBuffer createResourceXML(String roleID) {
		StringBuffer buffer = null;
		//如果使用数据库直接返回
		if (DataSourceType.bool) {
			// In database mode returns null without touching LDAP.
			return buffer;
		}
		
		ArrayList al = new ArrayList();
		try {
			al = getAllResourceInfo();
			Element root = new Element("Root");
			Document doc = new Document(root);

			Element child = new Element("TreeNode");

			// The fixed top node: its CheckData 00000 matches the fatherID default, and Href with
			// Target send a click to resourcelist.htm in the right target.
			child.setAttribute("CheckData", "00000");
			child.setAttribute("Href", "resourcelist.htm");
			child.setAttribute("Title", "资源管理");
			child.setAttribute("Target", "right");
			child.setAttribute("Check", "false");
			doc.getRootElement().addContent(child);
			recursiveInsert(child, al, roleID);
			XMLOutputter out = new XMLOutputter();
			StringWriter sw = new StringWriter();
			out.output(doc, sw);
			// The buffer is set only after output completes, so any error above leaves the result
			// null.
			buffer = sw.getBuffer();
		} catch (Exception e) {
			System.out.println("生成资源树形结构时出现如下错误：");
			e.printStackTrace();
		} finally {
			// Closes the shared connection whether or not building succeeded; a failure to close
			// is printed, not thrown.
			try {
				LDAPConnectionManager.closeConnection(conn);
			} catch (Exception e) {
				System.out.println("关闭LDAP连接时发生异常:");
				e.printStackTrace();
			}
		}
		return buffer;
	}

	/**
	 * Manual run that builds the tree for role 1111 and prints it, or prints null on failure.
	 */
	public static void main(String[] args) throws Exception {
		CreateResourceTreeDAO dao = new CreateResourceTreeDAO();
		System.out.println(dao.createResourceXML("1111"));
	}
}

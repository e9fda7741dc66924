/*
 * Builds an XML checkbox tree of organizations and users below an LDAP subtree, marking each user
 * who is a member of a given role. createTree gets every organization, user and user-reference
 * entry under the start organization from getAllInfoByOrgID. addFatherOrgID then gives each entry
 * its parent organization ID, and recursiveInsert nests the nodes by matching those IDs, calling
 * isExist for each user. Every lookup shares the admin connection in the ldap field, which is
 * reopened when disconnected and closed when createTree ends. When DataSourceType.bool is true,
 * the LDAP searches are skipped and empty values or null come back.
 */
package cn.gov.alvelio.common.rolemanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import com.zenvitix.dbmanager.DataSourceType;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class CreateUserTreeDAO
{

	/**
	 * Shared admin connection. Each private lookup gets it again when isConnected is false, and
	 * createTree closes it in its finally block after every build.
	 */
	private LDAPConnection	ldap;
	
	private Connection _conn;
	public CreateUserTreeDAO()
	{
		// The connection is opened only when DataSourceType.bool is false; a failure is printed
		// and leaves ldap null.
		if(!DataSourceType.bool){
			try
			{
				ldap = LDAPConnectionManager.getAdminConnection();
			}
			catch (Exception e)
			{
				System.out.println("在建立ldap连接时出现错误：");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 功能描述：获取组织结构在LDAP中的路径
	 * 
	 * @param String
	 *            orgID
	 * @return String
	 */
	private String getDNByOrgID(String orgID) throws Exception
	{
		// Stays empty when no entry under LDAP_USER_ROOT has the given organizationID; if several
		// match, only the first result's DN is used.
		String resultDN = "";
		if(!DataSourceType.bool){
			if (!ldap.isConnected())
				ldap = LDAPConnectionManager.getAdminConnection();
			// Escaping keeps characters such as '*' or '(' in orgID from acting as filter syntax.
			String condition = new StringBuffer("organizationID=").append(
					escapeFilterValue(orgID)).toString();
			LDAPSearchResults ret = ldap.search(Constant.LDAP_USER_ROOT,
					LDAPConnection.SCOPE_SUB, condition, null, false);
			if (ret.hasMoreElements())
			{
				LDAPEntry entry = (LDAPEntry) ret.next();
				resultDN = entry.getDN();
			}
		}
		return resultDN;
	}

	/**
	 * 功能描述：根据组织机构ID获得其下的组织或用户的信息
	 * 
	 * @param String
	 *            orgID
	 * @return ArrayList
	 */
	private ArrayList getAllInfoByOrgID(String orgID) throws Exception
	{
		ArrayList result = new ArrayList();
		HashMap hm = null;
		// A null, empty or "00000" orgID makes the search cover the whole user root.
		String entryDN = Constant.LDAP_USER_ROOT;
		if (orgID != null && !orgID.equals("") && !orgID.equals("00000"))
		{
			entryDN = getDNByOrgID(orgID);
		}
		if(!DataSourceType.bool){
			if (!ldap.isConnected())
				ldap = LDAPConnectionManager.getAdminConnection();
			// Matches three kinds of entry, handled in the loop in this order: organizations
			// (organizationID), references (userDN) and plain users (myUserID).
			String filter = "|(myUserID=*)(organizationID=*)(userDN=*)";
			LDAPSearchResults ret = ldap.search(entryDN,
					LDAPConnection.SCOPE_SUB, filter, null, false);
			LDAPEntry entry = null;
			LDAPAttribute att = null;
			int counter = 0;
			while (ret.hasMoreElements())
			{
				counter++;
				hm = new HashMap();
				entry = (LDAPEntry) ret.next();
				att = entry.getAttribute("organizationID");
				// An organization is skipped only when isDeleted exists with the value "true"; for
				// example "false" sets flag, so the entry is kept, and a missing attribute also
				// keeps it.
				if (att != null)
				{
					LDAPAttribute isDeleted = entry
							.getAttribute("isDeleted");
					boolean flag = false;
					if (isDeleted != null)
					{
						String de = (String) isDeleted.getStringValues()
								.nextElement();
						if (!de.equals("true"))
							flag = true;
					}
					if (isDeleted != null && !flag)
						continue;
					hm.put("orgID",
							(String) att.getStringValues().nextElement());
					att = entry.getAttribute("orgName");
					hm.put("orgName",
							(String) att.getStringValues().nextElement());
					hm.put("selfDN", entry.getDN());
					result.add(hm);
					// Without this continue, an organization entry that also carried myUserID
					// would be added again as a user.
					continue;
				}
				// 引用条目：按userDN取出真实用户的信息
				LDAPAttribute userDNAttr = entry.getAttribute("userDN");
				// The reference's own DN becomes selfDN, so the node sits where the reference
				// sits, while the ID and name are read from the target entry. A target without
				// myUserID adds nothing, and isDeleted is not checked here.
				if (userDNAttr != null)
				{
					String trueUserDN = (String) userDNAttr
							.getStringValues().nextElement();
					LDAPSearchResults rets = ldap.search(trueUserDN,
							LDAPConnection.SCOPE_BASE, "myUserID=*", null,
							false);
					LDAPEntry userEntry = null;
					if (rets.hasMoreElements())
					{
						userEntry = (LDAPEntry) rets.next();
						userDNAttr = userEntry.getAttribute("myUserID");
						hm.put("userID", (String) userDNAttr
								.getStringValues().nextElement());
						userDNAttr = userEntry.getAttribute("userName");
						hm.put("userName", (String) userDNAttr
								.getStringValues().nextElement());
						hm.put("selfDN", entry.getDN());
						result.add(hm);
					}
					continue;
				}
				att = entry.getAttribute("myUserID");
				// A plain user follows the same isDeleted rule as an organization.
				if (att != null)
				{
					LDAPAttribute isDeletedAttr = entry.getAttribute("isDeleted");
					boolean flag = false;
					if (isDeletedAttr != null)
					{
						String value = (String) isDeletedAttr
								.getStringValues().nextElement();
						if (!value.equals("true"))
							flag = true;
					}
					if (isDeletedAttr != null && !flag)
						continue;
					hm.put("userID",
							(String) att.getStringValues().nextElement());
					att = entry.getAttribute("userName");
					hm.put("userName",
							(String) att.getStringValues().nextElement());
					hm.put("selfDN", entry.getDN());
					result.add(hm);
				}
			}
			return result;
		}
		return result;
	}

	/**
	 * 功能描述：获得组织机构或用户的父级机构ID
	 * 
	 * @param String
	 *            selfdn
	 * @return String
	 */
	private String getFatherOrgID(String selfdn) throws Exception
	{
		String fatherID = "";
		// The parent DN is selfdn minus its first component and the comma after it, e.g.
		// "uid=a,ou=b,o=c" gives "ou=b,o=c".
		StringTokenizer st = new StringTokenizer(selfdn, ",");
		String self = st.nextToken();
		String fatherDN = selfdn.substring(self.length() + 1, selfdn
				.length());
		if(!DataSourceType.bool){
			if (!ldap.isConnected())
				ldap = LDAPConnectionManager.getAdminConnection();
			// A base-scope search reads only the parent entry, so the result stays empty when the
			// parent has no organizationID.
			LDAPSearchResults ret = ldap.search(fatherDN,
					LDAPConnection.SCOPE_BASE, "organizationID=*",
					new String[] { "organizationID" }, false);
			if (ret.hasMoreElements())
			{
				LDAPEntry entry = (LDAPEntry) ret.next();
				LDAPAttribute att = entry.getAttribute("organizationID");
				if (att != null)
				{
					fatherID = (String) att.getStringValues().nextElement();
				}
			}
		}
		return fatherID;
	}

	/**
	 * 功能描述：给传入的数据加上父级机构的ID
	 * 
	 * @param ArrayList
	 *            al
	 * @return ArrayList
	 */
	private ArrayList addFatherOrgID(ArrayList al) throws Exception
	{
		// The maps in al are changed in place, and the same list is returned.
		if(DataSourceType.bool) return null;
		HashMap hm = null;
		try
		{
			String selfDN = "";
			String fatherID = "";
			for (int i = 0; i < al.size(); i++)
			{
				hm = (HashMap) al.get(i);
				selfDN = (String) hm.get("selfDN");
				// The user root entry gets no fatherID, so recursiveInsert never attaches it under
				// any node.
				if (!selfDN.equalsIgnoreCase(Constant.LDAP_USER_ROOT))
				{
					fatherID = getFatherOrgID(selfDN);
					hm.put("fatherID", fatherID);
				}
			}
			return al;
		}
		catch (Exception e)
		{
			// Only the message is carried over; the original exception type and stack trace are
			// dropped.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 功能描述：判断用户是否属于指定角色
	 * 
	 * @param String
	 *            userDN
	 * @param String
	 *            roleID
	 * @return boolean
	 */
	private boolean isExist(String userDN, String roleID)
	{
		boolean result = false;
		if(!DataSourceType.bool){
			try
			{
				String entryDN = Constant.LDAP_ROLE_ROOT;
				LDAPAttribute att = null;
				if (!ldap.isConnected())
					ldap = LDAPConnectionManager.getAdminConnection();
				// Only the first role entry with this roleID under LDAP_ROLE_ROOT is checked; its
				// member values are compared case-insensitively with userDN. A missing member
				// attribute or any error gives false.
				LDAPSearchResults ret = ldap.search(entryDN,
						LDAPConnection.SCOPE_SUB, new StringBuffer(
								"roleID=").append(escapeFilterValue(roleID)).toString(),
						null, false);
				LDAPEntry entry = null;
				if (ret.hasMoreElements())
				{
					entry = (LDAPEntry) ret.next();
					att = entry.getAttribute("member");
					if (att == null)
						return false;
					Enumeration enuValue = att.getStringValues();
					while (enuValue.hasMoreElements())
					{
						String test = (String) enuValue.nextElement();
						if (test.equalsIgnoreCase(userDN))
							result = true;
					}
					return result;
				}
			}
			catch (Exception e)
			{
				System.out.println("判断用户是否存在是发生如下错误：");
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 功能描述：整理组织机构或人员之间的关系，将数据放在Element中
	 * 
	 * @param Element
	 *            ele
	 * @param ArrayList
	 *            al
	 * @return 无
	 */
	private void recursiveInsert(Element ele, ArrayList al, String roleID)
			throws Exception
	{
		// The whole list is scanned for entries whose fatherID equals this node's ID, so each
		// organization node costs one full pass over the list.
		String fatherID = ele.getAttributeValue("ID");
		HashMap hm = new HashMap();
		String fID = null;
		Element e = null;
		for (int i = 0; i < al.size(); i++)
		{
			hm = (HashMap) al.get(i);
			fID = (String) hm.get("fatherID");
			// Entries without a fatherID, such as the root entry, never match any node.
			if (fID != null && fatherID.equals(fID))
			{
				e = new Element("TreeNode");
				if (hm.get("orgID") != null)
				{
					// Organization nodes get empty CheckData and are never pre-checked; user nodes
					// carry their userID in CheckData.
					e.setAttribute("CheckData", "");
					e.setAttribute("ID", (String) hm.get("orgID"));
					e.setAttribute("Title", (String) hm.get("orgName"));
					e.setAttribute("Check", "false");

				}
				else
				{
					e.setAttribute("CheckData", (String) hm.get("userID"));
					e.setAttribute("Title", (String) hm.get("userName"));
					e.setAttribute("ID", (String) hm.get("userID"));
					// For reference entries this DN is the reference's own DN, not the target
					// user's DN.
					boolean bo = isExist((String) hm.get("selfDN"),
							roleID);
					if (bo)
						e.setAttribute("Check", "true");
					else
						e.setAttribute("Check", "false");
				}
				ele.addContent(e);
				// Only organizations recurse, so users are always leaves.
				if (hm.get("orgID") != null)
					recursiveInsert(e, al, roleID);
			}
		}
	}

	/**
	 * 功能描述：根据组织机构ID生成用户树，并返回XML
	 * 
	 * @param String
	 *            orgID
	 * @return StringBuffer
	 */
	public StringBuffer createTree(String orgID, String roleID)
	{
		StringBuffer sb = null;
		ArrayList al = null;
		ArrayList alx = null;
		if(!DataSourceType.bool){
			try
			{
				alx = getAllInfoByOrgID(orgID);
				al = addFatherOrgID(alx);
				// The output is Root, then a fixed "00000" node, then the start organization node
				// when one was given, then its descendants.
				Element root = new Element("Root");
				Document doc = new Document(root);
				Element child = new Element("TreeNode");
				child.setAttribute("ID", "00000");
				child.setAttribute("Title", "用户");
				child.setAttribute("Check", "false");
				doc.getRootElement().addContent(child);
				if (!orgID.equals("00000"))
				{
					HashMap temp = null;
					HashMap tempx = null;
					// If several entries share orgID, the last one supplies the title.
					for (int i = 0; i < al.size(); i++)
					{
						temp = (HashMap) al.get(i);
						if (temp.get("orgID") != null
								&& ((String) temp.get("orgID"))
										.equals(orgID))
						{
							tempx = temp;
						}
					}
					Element smallChild = new Element("TreeNode");
					smallChild.setAttribute("CheckData", "");
					smallChild.setAttribute("ID", orgID);
					smallChild.setAttribute("Title", (String) tempx
							.get("orgName"));
					smallChild.setAttribute("Check", "false");
					child.addContent(smallChild);
					// The start organization's children are found by matching fatherID to orgID.
					recursiveInsert(smallChild, al, roleID);
				}
				else
					recursiveInsert(child, al, roleID);
				StringWriter sw = new StringWriter();
				XMLOutputter out = new XMLOutputter();
				out.output(doc, sw);
				// sb stays null if any step above threw, so callers get null on failure.
				sb = sw.getBuffer();
			}
			catch (Exception e)
			{
				System.out.println("在生成用户树时发生如下错误：");
				e.printStackTrace();
			}
			finally
			{
				// The shared connection is closed whether or not the build succeeded.
				try
				{
					LDAPConnectionManager.closeConnection(ldap);
				}
				catch (Exception e)
				{
					System.out.println("关闭LDAP连接时发生异常:");
					e.printStackTrace();
				}
			}
		}
		return sb;
	}

	/**
	 * 功能描述：根据用户ID生成用户树，并返回XML
	 * 
	 * @param String
	 *            userID
	 * @return StringBuffer
	 */
	public StringBuffer createTreeByUserID(String userID, String roleID)
	{
		if(DataSourceType.bool) return null;
		try
		{
			String orgID = getOrgIDByUserID(userID);
			// The organization passed to createTree comes from UserMngDao.getRootIDOrgIDByUserID.
			orgID = new UserMngDao().getRootIDOrgIDByUserID(userID);
			return createTree(orgID, roleID);
		}
		catch (Exception e)
		{
			System.out.println("在生成用户树时发生如下异常：");
			e.printStackTrace();
			try
			{
				// Closes the shared connection for failures that happen before createTree's own
				// finally block runs.
				LDAPConnectionManager.closeConnection(ldap);
			}
			catch (Exception ex)
			{
				System.out.println("关闭LDAP连接时发生异常:");
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 功能描述：根据用户ID获得其父机构的ID
	 * 
	 * @param String
	 *            userID
	 * @return String
	 */
	public String getOrgIDByUserID(String userID) throws Exception
	{
		String selfDN = "";
		if(!DataSourceType.bool){
			// Uses its own connection from getConnection, closed in finally; the parent lookup
			// after it uses the shared ldap field.
			LDAPConnection con = LDAPConnectionManager.getConnection();
			try
			{
				LDAPSearchResults	set	= con.search(Constant.LDAP_USER_ROOT, LDAPConnection.SCOPE_SUB,
						new StringBuffer("myUserID=").append(escapeFilterValue(userID)).toString(), null,
						false);
				if (set.hasMoreElements())
				{
					LDAPEntry	entry	= (LDAPEntry) set.next();
					selfDN = entry.getDN();
				}
			}
			catch (Exception e)
			{
				throw e;
			}
			finally
			{
				LDAPConnectionManager.closeConnection(con);
			}
		}
		return getFatherOrgID(selfDN);
	}
	/**
	 * Replaces backslash, '*', '(', ')' and NUL with a backslash and two hex digits, e.g. "a*(b"
	 * becomes "a\2a\28b"; other characters pass through, and null returns null.
	 */
	private static String escapeFilterValue(String value)
	{
		if (value == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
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

	public static void main(String[] args) throws Exception
	{
		// Builds and prints the tree for the whole user root.
		CreateUserTreeDAO dao = new CreateUserTreeDAO();
		StringBuffer al = dao.createTree("00000", "1111");
		System.out.println(al);
	}
}

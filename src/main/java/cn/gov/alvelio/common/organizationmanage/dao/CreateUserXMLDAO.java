/*
 * Builds an XML tree of every organization in the LDAP directory. getAllOrgInfo turns each entry
 * under Constant.LDAP_USER_ROOT that has an organizationID into a map. createUserXML puts a fixed
 * "用户" node with orgID 00000 under a Tree root, and recursiveInsert hangs each organization under
 * the node whose orgID equals its fatherOrgID. The connection opened by the constructor is shared
 * by these steps and closed in createUserXML's finally block, whatever the outcome.
 */
package cn.gov.alvelio.common.organizationmanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPv2;

import weblogic.knex.jdom.Document;
import weblogic.knex.jdom.Element;
import weblogic.knex.jdom.output.XMLOutputter;

public class CreateUserXMLDAO {
	/**
	 * Stays null if getConnection threw; the search then fails and createUserXML returns null.
	 */
	private LDAPConnection con;

	public CreateUserXMLDAO() {
		try {
			con = LDAPConnectionManager.getConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList getAllOrgInfo() throws Exception {
		ArrayList al = new ArrayList();
		LDAPEntry findEntry = null;
		String entryDN = Constant.LDAP_USER_ROOT;
		// Subtree search whose filter matches only entries that carry an organizationID attribute.
		LDAPSearchResults res = con.search(entryDN, LDAPv2.SCOPE_SUB,
				"organizationID=*", null, false);
		String[] attrName = { "orderNumber" };
		boolean[] as = { true };
		// Ascending orderNumber order matters: recursiveInsert scans the list in order, so sibling
		// nodes appear in this order.
		res.sort(new LDAPCompareAttrNames(attrName, as));
		while (res.hasMoreElements()) {
			findEntry = (LDAPEntry) res.next();
			HashMap hm = new HashMap();
			String resultDN = findEntry.getDN();
			hm.put("selfDN", resultDN);

			LDAPAttributeSet attrSet = findEntry.getAttributeSet();
			Enumeration attrEnu = attrSet.getAttributes();
			while (attrEnu.hasMoreElements()) {
				LDAPAttribute attr = (LDAPAttribute) attrEnu.nextElement();
				// Only the first value of each attribute is kept, and a missing attribute leaves
				// its key out of the map.
				if (attr.getName().equalsIgnoreCase("organizationID")) {
					Enumeration e = attr.getStringValues();
					hm.put("orgID", e.nextElement());
				}
				if (attr.getName().equalsIgnoreCase("orgName")) {
					Enumeration e = attr.getStringValues();
					hm.put("orgName", e.nextElement());
				}
				if (attr.getName().equalsIgnoreCase("fatherID")) {
					Enumeration e = attr.getStringValues();
					hm.put("fatherOrgID", e.nextElement());
				}
			}
			al.add(hm);
		}
		return al;
	}

	/**
	 * Scans the whole list for maps whose fatherOrgID equals this element's orgID, ignoring case,
	 * then recurses into each new child, so the tree is built depth first. Matching maps must hold
	 * orgID and orgName, because both are trimmed. The fatherOrgID links must form a tree, or the
	 * recursion never ends.
	 */
	private void recursiveInsert(Element element, ArrayList al) {
		String fatherOrgID = element.getAttributeValue("orgID").trim();
		HashMap hm = null;
		Element allElement = null;
		for (int i = 0; i < al.size(); i++) {
			hm = (HashMap) al.get(i);
			if (fatherOrgID.equalsIgnoreCase((String) hm.get("fatherOrgID"))) {
				allElement = new Element("TreeNode");
				allElement.setAttribute("orgID",
						((String) hm.get("orgID")).trim());
				allElement.setAttribute("Title",
						((String) hm.get("orgName")).trim());
				allElement.setAttribute("ClassType", "5");
				allElement.setAttribute("NodeXmlSrc", "lkp");
				allElement.setAttribute("Href", new StringBuffer()
						.append("seleOrgUser.do?orgID=")
						.append((String) hm.get("orgID")).toString());
				allElement.setAttribute("Target", "right");
				element.addContent(allElement);
				recursiveInsert(allElement, al);
			}
		}
	}

	public StringBuffer createUserXML() {
		try {
			ArrayList al = this.getAllOrgInfo();

			Element root = new Element("Tree");
			root.setAttribute("TreeId", "LKP");
			root.setAttribute("NodeXmlSrc", "user.xml");
			Document doc = new Document(root);
			Element userElement = new Element("TreeNode");
			// Top-level organizations appear only if their fatherOrgID is 00000.
			userElement.setAttribute("orgID", "00000");
			userElement.setAttribute("ClassType", "-1");
			userElement.setAttribute("Href", "");
			userElement.setAttribute("Title", "用户");
			userElement.setAttribute("NodeXmlSrc", "lkp");
			userElement.setAttribute("Target", "right");
			doc.getRootElement().addContent(userElement);
			this.recursiveInsert(userElement, al);
			XMLOutputter out = new XMLOutputter();
			StringWriter sw = new StringWriter();
			out.output(doc, sw);
			StringBuffer sb = new StringBuffer();
			sb = sw.getBuffer();
			return sb;
		} catch (Exception e) {
			System.out.println("在生成XML文件时出现如下错误:");
			e.printStackTrace();
			return null;
		} finally {
			try {
				LDAPConnectionManager.closeConnection(con);
			} catch (Exception e) {
				System.out.println("关闭LDAP连接时发生异常");
				e.printStackTrace();
			}
		}
	}

	public static void main(String[] args) {
		CreateUserXMLDAO dao = new CreateUserXMLDAO();
		dao.createUserXML();
	}
}

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.usermanage.bean.UserInfo,cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo" %>
<html><head><title>通讯录</title></head>
<body>
<table>
<tr><th>机构</th><th>人数</th></tr>
<%
Map counts = (Map) session.getAttribute("alOrgUser");
List orgs = (List) session.getAttribute("alOrg");
for (Iterator it = orgs == null ? Collections.EMPTY_LIST.iterator() : orgs.iterator(); it.hasNext();) {
    OrganizationInfo org = (OrganizationInfo) it.next();
%>
<tr><td><a href="UserAddrViewer?orgID=<%= org.getOrganizationID() %>"><%= org.getOrganizationName() %></a></td><td><%= counts.get(org.getOrganizationName()) %></td></tr>
<% } %>
</table>
<form method="post" action="UserAddrSearch" accept-charset="GBK">
用户编号 <input name="userid"/> 姓名 <input name="username"/> <input type="submit" value="查询"/>
</form>
<%@ include file="useraddrusers.jspf" %>
<a href="UserAddrNext?page=<%= Integer.parseInt((String) session.getAttribute("currentPage")) + 1 %>">下一页</a>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.rolemanage.bean.RoleInfo" %>
<html><head><title>角色列表</title></head>
<body>
<table>
<tr><th>角色编号</th><th>角色名称</th><th>描述</th></tr>
<%
List roles = (List) request.getAttribute("role");
for (Iterator it = roles.iterator(); it.hasNext();) {
    RoleInfo role = (RoleInfo) it.next();
%>
<tr><td><a href="../seleRoleByID.do?roleID=<%= role.getRoleID() %>"><%= role.getRoleID() %></a></td><td><%= role.getRoleName() %></td><td><%= role.getRoleDescription() %></td></tr>
<% } %>
</table>
<p>第 ${currentPage} 页 / 共 ${totalPage} 页
<a href="../nextpage.do?domainID=${domainID}&amp;page=<%= Integer.parseInt((String) request.getAttribute("currentPage")) + 1 %>">下一页</a></p>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.usermanage.bean.UserInfo" %>
<html><head><title>用户列表</title></head>
<body>
<p>${orgName}</p>
<table>
<tr><th>序号</th><th>用户编号</th><th>姓名</th><th>排序号</th></tr>
<%
List users = (List) request.getAttribute("user");
int i = 0;
for (Iterator it = users.iterator(); it.hasNext(); i++) {
    UserInfo user = (UserInfo) it.next();
%>
<tr><td><%= i %></td><td><a href="../seleUserByID.do?flag=1&amp;userid=<%= user.getUserid() %>"><%= user.getUserid() %></a></td><td><%= user.getUserName() %></td><td><%= user.getOrderNumber() %></td></tr>
<% } %>
</table>
<p>第 ${currentPage} 页 / 共 ${totalPage} 页</p>
</body></html>

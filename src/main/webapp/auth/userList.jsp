<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.usermanage.bean.UserInfo" %>
<html><head><title>被授权用户</title></head>
<body>
<table>
<tr><th>用户编号</th><th>用户名</th></tr>
<%
for (Iterator it = ((List) request.getAttribute("user")).iterator(); it.hasNext();) {
    UserInfo info = (UserInfo) it.next();
%>
<tr><td><%= info.getUserid() %></td><td><%= info.getUserName() %></td></tr>
<% } %>
</table>
</body></html>

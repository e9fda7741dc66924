<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%@ include file="/WEB-INF/show.jspf" %>
<html><head><title>日志</title></head>
<body>
<table>
<%
for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
    String name = (String) names.nextElement();
    if (name.indexOf('.') < 0) {
%>
<tr><td><%= name %></td><td id="<%= name %>"><%= show(request.getAttribute(name)) %></td></tr>
<%  }
} %>
</table>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*" %>
<html><head><title>日志</title></head>
<body>
<h3>操作失败</h3>
<ul id="errors">
<%
List errors = (List) (request.getAttribute("errors") != null ? request.getAttribute("errors") : session.getAttribute("errors"));
for (Iterator it = errors == null ? Collections.EMPTY_LIST.iterator() : errors.iterator(); it.hasNext();) {
%><li><%= it.next() %></li><% } %>
</ul>
</body></html>

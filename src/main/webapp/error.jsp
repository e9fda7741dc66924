<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>错误</title></head>
<body>
<h3>操作失败</h3>
<p id="errormessage"><%= session.getAttribute("errormessage") %></p>
<% if (session.getAttribute("err") != null) { %><p id="err"><%= session.getAttribute("err") %></p><% } %>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>撤销授权</title></head>
<body>
<form method="post" action="../docancel.do">
<table>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>cancaluserID</td><td><input name="cancaluserID" value="${param.cancaluserID}"/></td></tr>
<tr><td>cancelresID</td><td><input name="cancelresID" value="${param.cancelresID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>兼职</title></head>
<body>
<form method="post" action="../userDuplicate.do">
<table>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>orgID</td><td><input name="orgID" value="${param.orgID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

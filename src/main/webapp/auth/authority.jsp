<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>授权</title></head>
<body>
<form method="post" action="../authorityAction.do">
<table>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>allUserID</td><td><input name="allUserID" value="${param.allUserID}"/></td></tr>
<tr><td>allResourceID</td><td><input name="allResourceID" value="${param.allResourceID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

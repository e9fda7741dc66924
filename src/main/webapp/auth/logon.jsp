<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>授权登录</title></head>
<body>
<form method="post" action="../logon.do">
<table>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>password</td><td><input type="password" name="password" value="${param.password}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>修改密码</title></head>
<body>
<form method="post" action="../changePassword.do">
<table>
<tr><td>userid</td><td><input name="userid" value="${param.userid}"/></td></tr>
<tr><td>oldPassword</td><td><input name="oldPassword" value="${param.oldPassword}"/></td></tr>
<tr><td>newPassword</td><td><input name="newPassword" value="${param.newPassword}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

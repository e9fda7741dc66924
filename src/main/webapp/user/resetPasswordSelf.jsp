<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>修改本人密码</title></head>
<body>
<form method="post" action="../resetPasswordSelf.do">
<table>
<tr><td>oldPassword</td><td><input name="oldPassword" value="${param.oldPassword}"/></td></tr>
<tr><td>newPassword</td><td><input name="newPassword" value="${param.newPassword}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

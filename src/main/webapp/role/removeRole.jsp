<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>删除角色</title></head>
<body>
<form method="post" action="../removeRoleInfo.do">
<table>
<tr><td>roleID</td><td><input name="roleID" value="${param.roleID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

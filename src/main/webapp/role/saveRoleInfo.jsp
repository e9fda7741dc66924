<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>添加角色</title></head>
<body>
<form method="post" action="../saveRoleInfo.do">
<table>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${param.fatherOrgID}"/></td></tr>
<tr><td>roleID</td><td><input name="roleID" value="${param.roleID}"/></td></tr>
<tr><td>roleName</td><td><input name="roleName" value="${param.roleName}"/></td></tr>
<tr><td>roleDescription</td><td><input name="roleDescription" value="${param.roleDescription}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

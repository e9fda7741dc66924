<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>角色授权</title></head>
<body>
<form method="post" action="../saveResourceInfo.do">
<table>
<tr><td>roleID</td><td><input name="roleID" value="${param.roleID}"/></td></tr>
<tr><td>resourceID</td><td><input name="resourceID" value="${param.resourceID}"/></td></tr>
<tr><td>orgID</td><td><input name="orgID" value="${param.orgID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>角色</title></head>
<body>
<table>
<tr><td>角色编号</td><td>${roleInfo.roleID}</td></tr>
<tr><td>角色名称</td><td>${roleInfo.roleName}</td></tr>
<tr><td>描述</td><td>${roleInfo.roleDescription}</td></tr>
</table>
</body></html>

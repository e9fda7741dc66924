<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>删除用户</title></head>
<body>
<form method="post" action="../deleUserByID.do">
<table>
<tr><td>userid</td><td><input name="userid" value="${param.userid}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

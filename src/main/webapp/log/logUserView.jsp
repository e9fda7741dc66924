<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>日志用户</title></head>
<body>
<form method="post" action="../logUserViewAction.do">
<table>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

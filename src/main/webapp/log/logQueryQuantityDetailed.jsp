<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>人员日志</title></head>
<body>
<form method="post" action="../logQueryQuantityDetailedAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>organization</td><td><input name="organization" value="${param.organization}"/></td></tr>
<tr><td>startTime</td><td><input name="startTime" value="${param.startTime}"/></td></tr>
<tr><td>endTime</td><td><input name="endTime" value="${param.endTime}"/></td></tr>
<tr><td>page</td><td><input name="page" value="${param.page}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

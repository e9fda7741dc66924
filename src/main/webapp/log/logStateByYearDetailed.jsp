<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>年报明细</title></head>
<body>
<form method="post" action="../logStateByYearDetailedAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>moduleID</td><td><input name="moduleID" value="${param.moduleID}"/></td></tr>
<tr><td>year</td><td><input name="year" value="${param.year}"/></td></tr>
<tr><td>month</td><td><input name="month" value="${param.month}"/></td></tr>
<tr><td>cStr</td><td><input name="cStr" value="${param.cStr}"/></td></tr>
<tr><td>page</td><td><input name="page" value="${param.page}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

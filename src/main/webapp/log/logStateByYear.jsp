<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>年报</title></head>
<body>
<form method="post" action="../logStateByYearAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>year</td><td><input name="year" value="${param.year}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

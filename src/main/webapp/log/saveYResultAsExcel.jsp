<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>导出年报</title></head>
<body>
<form method="post" action="../saveYResultAsExcelAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>seleappy</td><td><input name="seleappy" value="${param.seleappy}"/></td></tr>
<tr><td>seleyeary</td><td><input name="seleyeary" value="${param.seleyeary}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

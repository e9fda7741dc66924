<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>导出月报</title></head>
<body>
<form method="post" action="../saveMResultAsExcelAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>seleappm</td><td><input name="seleappm" value="${param.seleappm}"/></td></tr>
<tr><td>seleyearm</td><td><input name="seleyearm" value="${param.seleyearm}"/></td></tr>
<tr><td>selemonthm</td><td><input name="selemonthm" value="${param.selemonthm}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

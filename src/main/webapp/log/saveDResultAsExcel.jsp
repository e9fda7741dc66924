<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>导出日报</title></head>
<body>
<form method="post" action="../saveDResultAsExcelAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
<tr><td>seleappd</td><td><input name="seleappd" value="${param.seleappd}"/></td></tr>
<tr><td>seleyeard</td><td><input name="seleyeard" value="${param.seleyeard}"/></td></tr>
<tr><td>selemonthd</td><td><input name="selemonthd" value="${param.selemonthd}"/></td></tr>
<tr><td>seledated</td><td><input name="seledated" value="${param.seledated}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

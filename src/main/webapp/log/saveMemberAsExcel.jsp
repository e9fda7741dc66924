<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>导出人员统计</title></head>
<body>
<form method="post" action="../saveMemberAsExcelAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>organization</td><td><input name="organization" value="${param.organization}"/></td></tr>
<tr><td>startTime</td><td><input name="startTime" value="${param.startTime}"/></td></tr>
<tr><td>endTime</td><td><input name="endTime" value="${param.endTime}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>日志保存天数</title></head>
<body>
<form method="post" action="../logConfAction.do">
<table>
<tr><td>appID</td><td><input name="appID" value="${param.appID}"/></td></tr>
<tr><td>dayNum</td><td><input name="dayNum" value="${param.dayNum}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

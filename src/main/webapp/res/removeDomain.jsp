<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>删除域</title></head>
<body>
<form method="post" action="../removeDomain.do">
<table>
<tr><td>domainID</td><td><input name="domainID" value="${param.domainID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>删除资源</title></head>
<body>
<form method="post" action="../removeResourceByID.do">
<table>
<tr><td>resourceID</td><td><input name="resourceID" value="${param.resourceID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>查询用户</title></head>
<body>
<form method="post" action="../seleOrderUser.do">
<table>
<tr><td>attribute</td><td><input name="attribute" value="${param.attribute}"/></td></tr>
<tr><td>attribute_value</td><td><input name="attribute_value" value="${param.attribute_value}"/></td></tr>
<tr><td>isAscend</td><td><input name="isAscend" value="${param.isAscend}"/></td></tr>
<tr><td>orderAttribute</td><td><input name="orderAttribute" value="${param.orderAttribute}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

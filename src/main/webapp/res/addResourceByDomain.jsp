<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>添加资源</title></head>
<body>
<form method="post" action="../addResourceByDomain.do">
<table>
<tr><td>domainID</td><td><input name="domainID" value="${param.domainID}"/></td></tr>
<tr><td>resourceID</td><td><input name="resourceID" value="${param.resourceID}"/></td></tr>
<tr><td>resourceName</td><td><input name="resourceName" value="${param.resourceName}"/></td></tr>
<tr><td>resourceType</td><td><input name="resourceType" value="${param.resourceType}"/></td></tr>
<tr><td>url</td><td><input name="url" value="${param.url}"/></td></tr>
<tr><td>enabled</td><td><input name="enabled" value="${param.enabled}"/></td></tr>
<tr><td>description</td><td><input name="description" value="${param.description}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

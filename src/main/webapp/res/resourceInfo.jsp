<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>资源</title></head>
<body>
<table>
<tr><td>资源编号</td><td>${resourceInfo.resourceID}</td></tr>
<tr><td>资源名称</td><td>${resourceInfo.resourceName}</td></tr>
<tr><td>资源类型</td><td>${resourceInfo.resourceType}</td></tr>
<tr><td>所属域</td><td>${resourceInfo.domainID}</td></tr>
<tr><td>上级资源</td><td>${resourceInfo.parentID}</td></tr>
<tr><td>URL</td><td>${resourceInfo.url}</td></tr>
<tr><td>可用</td><td>${resourceInfo.enabled}</td></tr>
<tr><td>描述</td><td>${resourceInfo.description}</td></tr>
</table>
</body></html>

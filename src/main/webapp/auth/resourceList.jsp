<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo" %>
<html><head><title>资源权限</title></head>
<body>
<table>
<tr><th>资源编号</th><th>资源名称</th><th>URL</th></tr>
<%
List list = (List) (request.getAttribute("resourceList") != null ? request.getAttribute("resourceList") : request.getAttribute("resource"));
for (Iterator it = list.iterator(); it.hasNext();) {
    ResourceInfo info = (ResourceInfo) it.next();
%>
<tr><td><%= info.getResourceID() %></td><td><%= info.getResourceName() %></td><td><%= info.getUrl() %></td></tr>
<% } %>
</table>
</body></html>

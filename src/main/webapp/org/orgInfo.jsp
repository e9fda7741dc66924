<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>组织机构</title></head>
<body>
<table>
<tr><td>机构编号</td><td>${orgInfo.organizationID}</td></tr>
<tr><td>机构名称</td><td>${orgInfo.organizationName}</td></tr>
<tr><td>机构类型</td><td>${orgInfo.organizationType}</td></tr>
<tr><td>上级机构</td><td>${orgInfo.parentID}</td></tr>
<tr><td>地址</td><td>${orgInfo.address}</td></tr>
<tr><td>联系人</td><td>${orgInfo.linkman}</td></tr>
<tr><td>电话</td><td>${orgInfo.telephone}</td></tr>
<tr><td>排序号</td><td>${orgInfo.orderNumber}</td></tr>
<tr><td>描述</td><td>${orgInfo.description}</td></tr>
</table>
</body></html>

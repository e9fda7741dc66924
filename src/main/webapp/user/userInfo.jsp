<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo" %>
<html><head><title>用户信息</title></head>
<body>
<table>
<tr><td>用户编号</td><td>${userInfo.userid}</td></tr>
<tr><td>姓名</td><td>${userInfo.userName}</td></tr>
<tr><td>所在机构</td><td>${userInfo.atOrgID}</td></tr>
<tr><td>性别</td><td>${userInfo.sex}</td></tr>
<tr><td>部门</td><td>${userInfo.department}</td></tr>
<tr><td>职务</td><td>${userInfo.position}</td></tr>
<tr><td>电话</td><td>${userInfo.telephone}</td></tr>
<tr><td>手机</td><td>${userInfo.mobile}</td></tr>
<tr><td>电子邮件</td><td>${userInfo.email}</td></tr>
<tr><td>排序号</td><td>${userInfo.orderNumber}</td></tr>
<tr><td>可用</td><td>${userInfo.enabled}</td></tr>
<tr><td>描述</td><td>${userInfo.description}</td></tr>
<tr><td>兼职机构</td><td><% for (Iterator it = ((List) request.getAttribute("duplicationOrg")).iterator(); it.hasNext();) { %><%= ((OrganizationInfo) it.next()).getOrganizationName() %> <% } %></td></tr>
</table>
</body></html>

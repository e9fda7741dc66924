<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,cn.gov.alvelio.common.usermanage.bean.UserInfo" %>
<html><head><title>通讯录查询</title></head>
<body>
<%@ include file="useraddrusers.jspf" %>
<a href="UserAddrNext?flag=1&amp;page=<%= Integer.parseInt((String) session.getAttribute("currentPage")) + 1 %>">下一页</a>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="cn.gov.alvelio.common.information.dao.oracleimpl.*" %><%@ include file="/WEB-INF/show.jspf" %><%
String event = request.getParameter("event") == null ? "archive" : request.getParameter("event");
%>
<html><head><title>信息交换监控</title></head>
<body>
<p>
<a href="infoProcess.jsp?event=archive&amp;page=1">归档</a> <a href="infoProcess.jsp?event=endpoint&amp;page=1">端点</a>
<a href="infoProcess.jsp?event=feedback&amp;page=1">反馈</a> <a href="infoProcess.jsp?event=error&amp;page=1">错误</a>
<a href="infoProcess.jsp?event=typedomain&amp;page=1">域</a> <a href="infoProcess.jsp?event=typeapplication&amp;page=1">应用</a>
</p>
<%
if (request.getParameter("mid") != null) {
    DaoDetail detail = new DaoDetail();
    detail.process(event, request.getParameter("mid"), request.getParameter("fid"));
%>
<table id="detail">
<tr><td>archive</td><td><%= show(detail.getArchive()) %></td></tr>
<tr><td>error</td><td><%= show(detail.getError()) %></td></tr>
<tr><td>endpoint</td><td><%= show(detail.getEndpoint()) %></td></tr>
<tr><td>feedback</td><td><%= show(detail.getFeedback()) %></td></tr>
<tr><td>TO</td><td><%= show(detail.getTO()) %></td></tr>
<tr><td>typeDomain</td><td><%= show(detail.getTypeDomain()) %></td></tr>
<tr><td>typeApplication</td><td><%= show(detail.getTypeApplication()) %></td></tr>
</table>
<%
} else {
    String pageNo = request.getParameter("page") != null ? request.getParameter("page") : request.getParameter("p");
    DaoPage list = new DaoView().process(event, param(request, "app"), param(request, "state"), param(request, "search"), pageNo == null ? "1" : pageNo);
%>
<p>共 <%= list == null ? 0 : list.getTotalCount() %> 条</p>
<div id="rows"><%= list == null ? "" : show(list.getCacheData()) %></div>
<p><%= list == null ? "" : list.output() %></p>
<% } %>
</body></html>
<%!
    static String param(HttpServletRequest request, String name) {
        return request.getParameter(name) == null ? "" : request.getParameter(name);
    }
%>

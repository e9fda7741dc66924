<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%
String service = (String) request.getAttribute("serviceId");
String target = service + (service.indexOf('?') < 0 ? "?" : "&") + "ticket=" + request.getAttribute("token");
%>
<html><head><title>确认</title></head>
<body><p>您将以 ${uid} 的身份访问：<a href="<%= target %>"><%= service %></a></p></body></html>

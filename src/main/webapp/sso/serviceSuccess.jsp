<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %><%
String service = (String) request.getAttribute("serviceId");
response.sendRedirect(service + (service.indexOf('?') < 0 ? "?" : "&") + "ticket=" + request.getAttribute("token"));
%>

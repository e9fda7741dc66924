<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>统一登录</title></head>
<body>
<% if (request.getAttribute("cn.gov.alvelio.common.sso.badUsernameOrPassword") != null) { %><p class="error">用户名或密码错误！</p><% } %>
<% if (request.getAttribute("cn.gov.alvelio.common.sso.badLoginTicket") != null) { %><p class="error">登录表单已失效，请重新登录！</p><% } %>
<% if (request.getAttribute("cn.gov.alvelio.common.sso.badCert") != null) { %><p class="error">证书验证失败：<%= request.getAttribute("cn.gov.alvelio.common.sso.badCert") %></p><% } %>
<% if (request.getAttribute("cn.gov.alvelio.common.sso.UserIdNotExist") != null) { %><p class="error"><%= request.getAttribute("cn.gov.alvelio.common.sso.UserIdNotExist") %></p><% } %>
<form method="post" action="<%= request.getContextPath() %>/sso/login">
<input type="hidden" name="lt" value="<%= request.getAttribute("cn.gov.alvelio.common.sso.lt") %>"/>
<% if (request.getAttribute("cn.gov.alvelio.common.sso.service") != null) { %><input type="hidden" name="service" value="<%= request.getAttribute("cn.gov.alvelio.common.sso.service") %>"/><% } %>
<table>
<tr><td>用户名</td><td><input name="username"/></td></tr>
<tr><td>密码</td><td><input type="password" name="password"/></td></tr>
</table>
<input type="submit" value="登录"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>域</title></head>
<body>
<table>
<tr><td>域编号</td><td>${domainInfo.domainID}</td></tr>
<tr><td>域名称</td><td>${domainInfo.domainName}</td></tr>
<tr><td>IP</td><td>${domainInfo.domainIP}</td></tr>
<tr><td>端口</td><td>${domainInfo.domainPort}</td></tr>
<tr><td>登录URL</td><td>${domainInfo.domainLogonURL}</td></tr>
<tr><td>注销URL</td><td>${domainInfo.domainLogoffURL}</td></tr>
<tr><td>登录页URL</td><td>${domainInfo.domainLogonPageURL}</td></tr>
<tr><td>错误页URL</td><td>${domainInfo.domainErrorPageURL}</td></tr>
<tr><td>描述</td><td>${domainInfo.description}</td></tr>
</table>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>添加域</title></head>
<body>
<form method="post" action="saveDomainInfo.do">
<table>
<tr><td>domainID</td><td><input name="domainID" value="${param.domainID}"/></td></tr>
<tr><td>domainName</td><td><input name="domainName" value="${param.domainName}"/></td></tr>
<tr><td>domainIP</td><td><input name="domainIP" value="${param.domainIP}"/></td></tr>
<tr><td>domainPort</td><td><input name="domainPort" value="${param.domainPort}"/></td></tr>
<tr><td>domainLogonURL</td><td><input name="domainLogonURL" value="${param.domainLogonURL}"/></td></tr>
<tr><td>domainLogoffURL</td><td><input name="domainLogoffURL" value="${param.domainLogoffURL}"/></td></tr>
<tr><td>domainLogonPageURL</td><td><input name="domainLogonPageURL" value="${param.domainLogonPageURL}"/></td></tr>
<tr><td>domainErrorPageURL</td><td><input name="domainErrorPageURL" value="${param.domainErrorPageURL}"/></td></tr>
<tr><td>description</td><td><input name="description" value="${param.description}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

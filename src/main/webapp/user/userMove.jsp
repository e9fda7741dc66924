<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>调动用户</title></head>
<body>
<form method="post" action="../userMove.do">
<table>
<tr><td>userid</td><td><input name="userid" value="${param.userid}"/></td></tr>
<tr><td>moveorgid</td><td><input name="moveorgid" value="${param.moveorgid}"/></td></tr>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${param.fatherOrgID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

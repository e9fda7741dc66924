<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>删除组织机构</title></head>
<body>
<form method="post" action="../deleOrgByID.do">
<table>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${param.fatherOrgID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

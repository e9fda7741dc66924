<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>证书申请导出</title></head>
<body>
<form method="post" action="../toXMLAction.do">
<table>
<tr><td>year</td><td><input name="year" value="${param.year}"/></td></tr>
<tr><td>month</td><td><input name="month" value="${param.month}"/></td></tr>
<tr><td>day</td><td><input name="day" value="${param.day}"/></td></tr>
<tr><td>hour</td><td><input name="hour" value="${param.hour}"/></td></tr>
<tr><td>minute</td><td><input name="minute" value="${param.minute}"/></td></tr>
<tr><td>validity</td><td><input name="validity" value="${param.validity}"/></td></tr>
<tr><td>userID</td><td><input name="userID" value="${param.userID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

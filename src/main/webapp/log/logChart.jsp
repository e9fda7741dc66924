<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>统计图</title></head>
<body>
<form method="post" action="../logChartAction.do">
<table>
<tr><td>type</td><td><input name="type" value="${param.type}"/></td></tr>
<tr><td>title</td><td><input name="title" value="${param.title}"/></td></tr>
<tr><td>chartName</td><td><input name="chartName" value="${param.chartName}"/></td></tr>
<tr><td>chartCount</td><td><input name="chartCount" value="${param.chartCount}"/></td></tr>
<tr><td>countd</td><td><input name="countd" value="${param.countd}"/></td></tr>
<tr><td>first</td><td><input name="first" value="${param.first}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>日志保存天数</title></head>
<body><p>设置成功：${sessionScope.SUCCESS}</p></body></html>

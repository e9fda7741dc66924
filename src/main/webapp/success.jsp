<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>成功</title></head>
<body><h3>操作成功</h3></body></html>

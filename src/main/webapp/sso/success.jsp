<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>登录成功</title></head>
<body><p>${uid} 已登录</p></body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>用户管理</title></head>
<body><p>欢迎 ${userInfo.userName} (${userInfo.userid})</p></body></html>

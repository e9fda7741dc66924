<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>证书申请文件</title></head>
<body>
<p>证书申请XML文件：<a id="fileAdd" href="${fileAdd}">${fileAdd}</a></p>
<p>压缩文件：<a id="zipAdd" href="${zipAdd}">${zipAdd}</a></p>
</body></html>

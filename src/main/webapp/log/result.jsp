<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*,java.beans.*,java.lang.reflect.*" %><%!
    /** a value as text: lists, arrays and maps item by item, beans property by property */
    static String show(Object value) throws Exception {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        StringBuffer out = new StringBuffer();
        if (value instanceof Collection) {
            out.append("<ol>");
            for (Iterator it = ((Collection) value).iterator(); it.hasNext();) {
                out.append("<li>").append(show(it.next())).append("</li>");
            }
            return out.append("</ol>").toString();
        }
        if (value instanceof Map) {
            out.append("<ul>");
            for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                out.append("<li>").append(e.getKey()).append(" = ").append(show(e.getValue())).append("</li>");
            }
            return out.append("</ul>").toString();
        }
        PropertyDescriptor[] props = Introspector.getBeanInfo(value.getClass(), Object.class).getPropertyDescriptors();
        for (int i = 0; i < props.length; i++) {
            Method read = props[i].getReadMethod();
            if (read != null && read.getParameterTypes().length == 0) {
                out.append(props[i].getName()).append("=").append(read.invoke(value, new Object[0])).append("; ");
            }
        }
        return out.toString();
    }
%>
<html><head><title>日志</title></head>
<body>
<table>
<%
for (Enumeration names = request.getAttributeNames(); names.hasMoreElements();) {
    String name = (String) names.nextElement();
    if (name.indexOf('.') < 0) {
%>
<tr><td><%= name %></td><td id="<%= name %>"><%= show(request.getAttribute(name)) %></td></tr>
<%  }
} %>
</table>
</body></html>

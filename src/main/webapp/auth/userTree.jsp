<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" %><%= new cn.gov.alvelio.common.authoritymanage.dao.CreateUserTreeXML().createTree(request.getParameter("userID")) %>

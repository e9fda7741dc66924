<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" %><%= new cn.gov.alvelio.common.rolemanage.dao.CreateResourceTreeDAO().createResourceXML(request.getParameter("roleID")) %>

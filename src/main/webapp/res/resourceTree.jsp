<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" %><%= new cn.gov.alvelio.common.resourcemanage.dao.CreateTreeDAO().createResourceXML() %>

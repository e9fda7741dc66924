<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>添加组织机构</title></head>
<body>
<form method="post" action="../addOrg.do">
<table>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${param.fatherOrgID}"/></td></tr>
<tr><td>organizationName</td><td><input name="organizationName" value="${param.organizationName}"/></td></tr>
<tr><td>linkman</td><td><input name="linkman" value="${param.linkman}"/></td></tr>
<tr><td>organizationType</td><td><input name="organizationType" value="${param.organizationType}"/></td></tr>
<tr><td>address</td><td><input name="address" value="${param.address}"/></td></tr>
<tr><td>description</td><td><input name="description" value="${param.description}"/></td></tr>
<tr><td>atPlace</td><td><input name="atPlace" value="${param.atPlace}"/></td></tr>
<tr><td>belongsTo</td><td><input name="belongsTo" value="${param.belongsTo}"/></td></tr>
<tr><td>level</td><td><input name="level" value="${param.level}"/></td></tr>
<tr><td>kindOfDepartment</td><td><input name="kindOfDepartment" value="${param.kindOfDepartment}"/></td></tr>
<tr><td>pertainTo</td><td><input name="pertainTo" value="${param.pertainTo}"/></td></tr>
<tr><td>affiliatedTo</td><td><input name="affiliatedTo" value="${param.affiliatedTo}"/></td></tr>
<tr><td>postcode</td><td><input name="postcode" value="${param.postcode}"/></td></tr>
<tr><td>telephone</td><td><input name="telephone" value="${param.telephone}"/></td></tr>
<tr><td>principal</td><td><input name="principal" value="${param.principal}"/></td></tr>
<tr><td>faxNumber</td><td><input name="faxNumber" value="${param.faxNumber}"/></td></tr>
<tr><td>chargedOrgName</td><td><input name="chargedOrgName" value="${param.chargedOrgName}"/></td></tr>
<tr><td>orderNumber</td><td><input name="orderNumber" value="${param.orderNumber}"/></td></tr>
<tr><td>isDeleted</td><td><input name="isDeleted" value="${param.isDeleted}"/></td></tr>
<tr><td>orgRegistedNum</td><td><input name="orgRegistedNum" value="${param.orgRegistedNum}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

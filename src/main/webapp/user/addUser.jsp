<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>添加用户</title></head>
<body>
<form method="post" action="../addUser.do">
<table>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${param.fatherOrgID}"/></td></tr>
<tr><td>userid</td><td><input name="userid" value="${param.userid}"/></td></tr>
<tr><td>userName</td><td><input name="userName" value="${param.userName}"/></td></tr>
<tr><td>password</td><td><input name="password" value="${param.password}"/></td></tr>
<tr><td>userType</td><td><input name="userType" value="${param.userType}"/></td></tr>
<tr><td>enabled</td><td><input name="enabled" value="${param.enabled}"/></td></tr>
<tr><td>validateLevel</td><td><input name="validateLevel" value="${param.validateLevel}"/></td></tr>
<tr><td>passwordResetCode</td><td><input name="passwordResetCode" value="${param.passwordResetCode}"/></td></tr>
<tr><td>description</td><td><input name="description" value="${param.description}"/></td></tr>
<tr><td>userSex</td><td><input name="userSex" value="${param.userSex}"/></td></tr>
<tr><td>userBirthdayYear</td><td><input name="userBirthdayYear" value="${param.userBirthdayYear}"/></td></tr>
<tr><td>userBirthdayMonth</td><td><input name="userBirthdayMonth" value="${param.userBirthdayMonth}"/></td></tr>
<tr><td>userBirthdayDay</td><td><input name="userBirthdayDay" value="${param.userBirthdayDay}"/></td></tr>
<tr><td>userStartWorkDateYear</td><td><input name="userStartWorkDateYear" value="${param.userStartWorkDateYear}"/></td></tr>
<tr><td>userStartWorkDateMonth</td><td><input name="userStartWorkDateMonth" value="${param.userStartWorkDateMonth}"/></td></tr>
<tr><td>userStartWorkDateDay</td><td><input name="userStartWorkDateDay" value="${param.userStartWorkDateDay}"/></td></tr>
<tr><td>userNationality</td><td><input name="userNationality" value="${param.userNationality}"/></td></tr>
<tr><td>userICard</td><td><input name="userICard" value="${param.userICard}"/></td></tr>
<tr><td>userBornPlace</td><td><input name="userBornPlace" value="${param.userBornPlace}"/></td></tr>
<tr><td>userNowMajor</td><td><input name="userNowMajor" value="${param.userNowMajor}"/></td></tr>
<tr><td>userMajorType</td><td><input name="userMajorType" value="${param.userMajorType}"/></td></tr>
<tr><td>userHighestDegree</td><td><input name="userHighestDegree" value="${param.userHighestDegree}"/></td></tr>
<tr><td>userDepartment</td><td><input name="userDepartment" value="${param.userDepartment}"/></td></tr>
<tr><td>userPosition</td><td><input name="userPosition" value="${param.userPosition}"/></td></tr>
<tr><td>userWorkTime</td><td><input name="userWorkTime" value="${param.userWorkTime}"/></td></tr>
<tr><td>userTelephone</td><td><input name="userTelephone" value="${param.userTelephone}"/></td></tr>
<tr><td>userEmail</td><td><input name="userEmail" value="${param.userEmail}"/></td></tr>
<tr><td>userSchool</td><td><input name="userSchool" value="${param.userSchool}"/></td></tr>
<tr><td>userStudyMajor</td><td><input name="userStudyMajor" value="${param.userStudyMajor}"/></td></tr>
<tr><td>userPost</td><td><input name="userPost" value="${param.userPost}"/></td></tr>
<tr><td>userMobile</td><td><input name="userMobile" value="${param.userMobile}"/></td></tr>
<tr><td>userTitle</td><td><input name="userTitle" value="${param.userTitle}"/></td></tr>
<tr><td>userOrderNumber</td><td><input name="userOrderNumber" value="${param.userOrderNumber}"/></td></tr>
<tr><td>userIsDeleted</td><td><input name="userIsDeleted" value="${param.userIsDeleted}"/></td></tr>
<tr><td>userCaID</td><td><input name="userCaID" value="${param.userCaID}"/></td></tr>
<tr><td>positionLevel</td><td><input name="positionLevel" value="${param.positionLevel}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html><head><title>修改用户</title></head>
<body>
<form method="post" action="../updateUserByID.do">
<table>
<tr><td>userid</td><td><input name="userid" value="${userInfo.userid}"/></td></tr>
<tr><td>userName</td><td><input name="userName" value="${userInfo.userName}"/></td></tr>
<tr><td>userType</td><td><input name="userType" value="${userInfo.userType}"/></td></tr>
<tr><td>description</td><td><input name="description" value="${userInfo.description}"/></td></tr>
<tr><td>validateLevel</td><td><input name="validateLevel" value="${userInfo.validateLevel}"/></td></tr>
<tr><td>enabled</td><td><input name="enabled" value="${userInfo.enabled}"/></td></tr>
<tr><td>userSex</td><td><input name="userSex" value="${userInfo.sex}"/></td></tr>
<tr><td>userBirthdayYear</td><td><input name="userBirthdayYear" value="${empty userInfo.birthday ? '' : userInfo.birthday.year + 1900}"/></td></tr>
<tr><td>userBirthdayMonth</td><td><input name="userBirthdayMonth" value="${empty userInfo.birthday ? '' : userInfo.birthday.month + 1}"/></td></tr>
<tr><td>userBirthdayDay</td><td><input name="userBirthdayDay" value="${empty userInfo.birthday ? '' : userInfo.birthday.date}"/></td></tr>
<tr><td>userStartWorkDateYear</td><td><input name="userStartWorkDateYear" value="${empty userInfo.startWorkDate ? '' : userInfo.startWorkDate.year + 1900}"/></td></tr>
<tr><td>userStartWorkDateMonth</td><td><input name="userStartWorkDateMonth" value="${empty userInfo.startWorkDate ? '' : userInfo.startWorkDate.month + 1}"/></td></tr>
<tr><td>userStartWorkDateDay</td><td><input name="userStartWorkDateDay" value="${empty userInfo.startWorkDate ? '' : userInfo.startWorkDate.date}"/></td></tr>
<tr><td>userNationality</td><td><input name="userNationality" value="${userInfo.nationality}"/></td></tr>
<tr><td>userICard</td><td><input name="userICard" value="${userInfo.ICard}"/></td></tr>
<tr><td>userBornPlace</td><td><input name="userBornPlace" value="${userInfo.bornPlace}"/></td></tr>
<tr><td>userNowMajor</td><td><input name="userNowMajor" value="${userInfo.nowMajor}"/></td></tr>
<tr><td>userMajorType</td><td><input name="userMajorType" value="${userInfo.majorType}"/></td></tr>
<tr><td>userHighestDegree</td><td><input name="userHighestDegree" value="${userInfo.highestDegree}"/></td></tr>
<tr><td>userDepartment</td><td><input name="userDepartment" value="${userInfo.department}"/></td></tr>
<tr><td>userPosition</td><td><input name="userPosition" value="${userInfo.position}"/></td></tr>
<tr><td>userWorkTime</td><td><input name="userWorkTime" value="${userInfo.workTime}"/></td></tr>
<tr><td>userTelephone</td><td><input name="userTelephone" value="${userInfo.telephone}"/></td></tr>
<tr><td>userEmail</td><td><input name="userEmail" value="${userInfo.email}"/></td></tr>
<tr><td>userSchool</td><td><input name="userSchool" value="${userInfo.school}"/></td></tr>
<tr><td>userStudyMajor</td><td><input name="userStudyMajor" value="${userInfo.studyMajor}"/></td></tr>
<tr><td>userMobile</td><td><input name="userMobile" value="${userInfo.mobile}"/></td></tr>
<tr><td>userTitle</td><td><input name="userTitle" value="${userInfo.title}"/></td></tr>
<tr><td>userPost</td><td><input name="userPost" value="${userInfo.post}"/></td></tr>
<tr><td>userOrderNumber</td><td><input name="userOrderNumber" value="${userInfo.orderNumber}"/></td></tr>
<tr><td>userIsDeleted</td><td><input name="userIsDeleted" value="${userInfo.isDeleted}"/></td></tr>
<tr><td>userCaIDNO</td><td><input name="userCaIDNO" value="${userInfo.caIDNO}"/></td></tr>
<tr><td>positionLevel</td><td><input name="positionLevel" value="${userInfo.positionLevel}"/></td></tr>
<tr><td>fatherOrgID</td><td><input name="fatherOrgID" value="${userInfo.atOrgID}"/></td></tr>
</table>
<input type="submit" value="提交"/>
</form>
</body></html>

/*
 * Serializable bean holding one user's account and personnel data. It is filled either through its
 * setters or from a HashMap keyed by the string constants declared below. The map constructor
 * copies only non-null entries, so absent keys leave Java defaults (null, false, 0).
 * UserLogonAction stores one in the session as userInfo, and UserMove and ViewDetail read it
 * through its getters.
 */
package cn.gov.alvelio.common.usermanage.bean;

import cn.gov.alvelio.common.common.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * The key constants are instance fields, not static, so a UserInfo instance is needed to read
 * them. Several keys differ from the field names: userid comes from "myUserID", iCardNO from
 * "iCardNo", caIDNO from "caID" and positionLevel from "attr1".
 */
public class UserInfo implements Serializable{
    //用户ID
    private String userid;
    //密码
    private String password;
    //用户姓名
    private String userName;
    //用户类型
    private String userType;
    //上次登陆时间
    private Timestamp lastLogonTime;
    //是否有效
    private boolean enabled;
    //有效等级
    private int validateLevel;
    //密码重置码
    private String passwordResetCode;
    //描述
    private String description;
    //所属机构编号
    private String atOrgID;
    //性别
    private String sex;
    //出生日期
    private Timestamp birthday;
    //参加工作日期
    private Timestamp startWorkDate;
    //民族
    private String nationality;
    //身份证号码
    private String iCardNO;
    //出生地
    private String bornPlace;
    //现专业
    private String nowMajor;
    //专业类型
    private String majorType;
    //手机号码
    private String mobile;
    //最高学位
    private String highestDegree;
    //部门
    private String department;
    //职务
    private String position;
    //职称
    private String title;
    //工龄
    private String workTime;
    //电话
    private String telephone;
    //email
    private String email;
    //学校
    private String school;
    //所学专业
    private String studyMajor;
    //岗位
    private String post;
    //排序号码
    private String orderNumber;
    //是否删除
    private boolean isDeleted;
    //CA号码
    private String caIDNO;
    //职务级别
    private String positionLevel;

	//相片
	private byte[] photo;

    //用户ID常量
    public final String USERID = "myUserID";
    //密码常量
    public final String PASSWORD = "password";
    //用户姓名常量
    public final String USERNAME = "userName";
    //用户类型常量
    public final String USERTYPE = "userType";
    //上次登陆时间
    public final String LAST_LOGON_TIME = "lastLogonTime";
    //是否有效常量
    public final String ENABLED = "enabled";
    //动态有效等级
    public final String VALIDATELEVEL = "validateLevel";
    //密码重置码
    public final String PASSWORDRESETCODE = "passwordResetCode";
    //描述常量
    public final String DESCRIPTION = "description";
    //所属机构编号
    public final String AT_ORG_ID = "atOrgID";
    //性别
    public final String SEX = "sex";
    //出生日期
    public final String BIRTHDAY = "birthday";
    //参加工作日期
    public final String STARTWORKDATE = "startWorkDate";
    //民族
    public final String NATIONALITY = "nationality";
    //身份证号码
    public final String ICARDNO = "iCardNo";
    //出生地
    public final String BORNPLACE = "bornPlace";
    //现专业
    public final String NOWMAJOR = "nowMajor";
    //专业类型
    public final String MAJORTYPE = "majorType";
    //手机号码
    public final String MOBILE = "mobile";
    //最高学位
    public final String HIGHESTDEGREE = "highestDegree";
    //部门
    public final String DEPARTMENT = "department";
    //职务
    public final String POSITION = "position";
    //职称
    public final String TITLE = "title";
    //工龄
    public final String WORKTIME = "workTime";
    //电话
    public final String TELEPHONE = "telephone";
    //email
    public final String EMAIL = "email";
    //学校
    public final String SCHOOL = "school";
    //所学专业
    public final String STUDYMAJOR = "studyMajor";
    //岗位
    public final String POST = "post";
    //排序号码
    public final String ORDERNUMBER = "orderNumber";
    //是否删除
    public final String ISDELETED = "isDeleted";
    //CA号码
    public final String CAIDNO = "caID";
    //职务级别
    public final String POSITION_LEVEL = "attr1";
	//照片
	public final String PHOTO = "photo";
    /**
     * Leaves every field at its default; toMaxOrdNum relies on this to return a record with only
     * the order number set when no user matches.
     */
    public UserInfo() {
    }

    /**
     * Each key is looked up twice, once for the null test and once for the value. The casts need a
     * String for most entries, a Timestamp for the three dates and a byte[] for the photo. A wrong
     * type, such as a Boolean for enabled, throws ClassCastException, and a null map throws
     * NullPointerException at the first lookup.
     */
    public UserInfo(HashMap hm){
        if(hm.get(USERID) != null){
            this.userid = (String)hm.get(USERID);
        }
        if(hm.get(PASSWORD) != null){
            this.password = (String)hm.get(PASSWORD);
        }
        if(hm.get(USERNAME) != null){
            this.userName = (String)hm.get(USERNAME);
        }
        if(hm.get(USERTYPE) != null){
            this.userType = (String)hm.get(USERTYPE);
        }
        if(hm.get(LAST_LOGON_TIME) != null){
            // Dates must already be Timestamp objects; no text is parsed into a date here.
            this.lastLogonTime = (Timestamp)hm.get(LAST_LOGON_TIME);
        }
        if(hm.get(ENABLED) != null){
            // Only the exact, case-sensitive string "true" enables the user; "TRUE", "yes" or "1"
            // all give false.
            if(((String)hm.get(ENABLED)).equals("true"))
            this.enabled = true;
            else
            this.enabled = false;
        }
        if(hm.get(VALIDATELEVEL) != null){
            // An empty string leaves validateLevel at 0; "3" gives 3, and any other non-numeric
            // text throws NumberFormatException out of the constructor.
            if(!((String)hm.get(VALIDATELEVEL)).equals(""))
            this.validateLevel = Integer.parseInt((String)hm.get(VALIDATELEVEL));
        }
        if(hm.get(PASSWORDRESETCODE) != null){
            this.passwordResetCode = (String)hm.get(PASSWORDRESETCODE);
        }
        if(hm.get(DESCRIPTION) != null){
            this.description = (String)hm.get(DESCRIPTION);
        }
        if(hm.get(AT_ORG_ID) != null){
            this.atOrgID = (String)hm.get(AT_ORG_ID);
        }
        if(hm.get(SEX) != null){
            this.sex = (String)hm.get(SEX);
        }
        if(hm.get(BIRTHDAY) != null){
            this.birthday = (Timestamp)hm.get(BIRTHDAY);
        }
        if(hm.get(STARTWORKDATE) != null){
            this.startWorkDate = (Timestamp)hm.get(STARTWORKDATE);
        }
        if(hm.get(NATIONALITY) != null){
            this.nationality = (String)hm.get(NATIONALITY);
        }
        if(hm.get(ICARDNO) != null){
            // The lookup is case-sensitive, so a map keyed "iCardNO" leaves this field null.
            this.iCardNO = (String)hm.get(ICARDNO);
        }
        if(hm.get(BORNPLACE) != null){
            this.bornPlace = (String)hm.get(BORNPLACE);
        }
        if(hm.get(NOWMAJOR) != null){
            this.nowMajor = (String)hm.get(NOWMAJOR);
        }
        if(hm.get(MAJORTYPE) != null){
            this.majorType = (String)hm.get(MAJORTYPE);
        }

        if(hm.get(MOBILE) != null){
            this.mobile = (String)hm.get(MOBILE);
        }
        if(hm.get(HIGHESTDEGREE) != null){
            this.highestDegree = (String)hm.get(HIGHESTDEGREE);
        }
        if(hm.get(DEPARTMENT) != null){
            this.department = (String)hm.get(DEPARTMENT);
        }
        if(hm.get(POSITION) != null){
            this.position = (String)hm.get(POSITION);
        }
        if(hm.get(TITLE) != null){
            this.title = (String)hm.get(TITLE);
        }

        if(hm.get(WORKTIME) != null){
            this.workTime = (String)hm.get(WORKTIME);
        }
        if(hm.get(TELEPHONE) != null){
            this.telephone = (String)hm.get(TELEPHONE);
        }
        if(hm.get(EMAIL) != null){
            this.email = (String)hm.get(EMAIL);
        }
        if(hm.get(SCHOOL) != null){
            this.school = (String)hm.get(SCHOOL);
        }
        if(hm.get(STUDYMAJOR) != null){
            this.studyMajor = (String)hm.get(STUDYMAJOR);
        }

        if(hm.get(POST) != null){
            this.post = (String)hm.get(POST);
        }
        if(hm.get(ORDERNUMBER) != null){
            // orderNumber is the only value passed through StringUtil.removeZero before it is
            // stored; other strings are kept as given.
            this.orderNumber = StringUtil.removeZero((String)hm.get(ORDERNUMBER));
        }
        if(hm.get(ISDELETED) != null){
            // Same rule as enabled: anything but the exact string "true" leaves isDeleted false.
            if(((String)hm.get(ISDELETED)).equals("true"))
            this.isDeleted = true;
            else
            this.isDeleted = false;
        }
        if(hm.get(CAIDNO) != null){
            this.caIDNO = (String)hm.get(CAIDNO);
        }
        if(hm.get(POSITION_LEVEL) != null){
            this.positionLevel = (String)hm.get(POSITION_LEVEL);
        }

		if(hm.get(PHOTO) != null){
			// The array is kept by reference, not copied, so later changes to the map's array show
			// up in this bean.
			this.photo = (byte[])hm.get(PHOTO);
		}

    }

    /**
     * Setters store their argument as given with no checks; null is accepted and clears the field.
     */
    public void setUserid(String userid){
        this.userid = userid;
    }
    public void setPassword(String password){
        this.password = password;
    }
    public void setUserName(String userName){
        this.userName = userName;
    }
    public void setUserType(String userType){
        this.userType = userType;
    }
    public void setLastLogonTime(Timestamp logonTime){
        this.lastLogonTime = logonTime;
    }
    /**
     * This takes a real boolean, so the string comparison done by the map constructor does not
     * apply.
     */
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    public void setValidateLevel(int level){
        this.validateLevel = level;
    }
    public void setPasswordResetCode(String code){
        this.passwordResetCode = code;
    }
    public void setDescription(String description){
        this.description = description;
    }

    public void setAtOrgID(String atOrgID){
        this.atOrgID = atOrgID;
    }

    public void setSex(String sex){
        this.sex = sex;
    }

    public void setBirthday(Timestamp birthday){
        this.birthday = birthday;
    }

    public void setStartWorkDate(Timestamp startWorkDate){
        this.startWorkDate = startWorkDate;
    }

    public void setNationality(String nationality){
        this.nationality = nationality;
    }
    /**
     * Pairs with getICard below; because the names differ, bean-property access reads the value as
     * ICard but writes it as ICardNO.
     */
    public void setICardNO(String iCard){
        this.iCardNO = iCard;
    }
    public void setBornPlace(String bornPlace){
        this.bornPlace = bornPlace;
    }
    public void setNowMajor(String nowMajor){
        this.nowMajor = nowMajor;
    }
    public void setMajorType(String majorType){
        this.majorType = majorType;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }
    public void setHighestDegree(String highestDegree){
        this.highestDegree = highestDegree;
    }
    public void setDepartment(String department){
        this.department = department;
    }
    public void setPosition(String position){
        this.position = position;
    }
    public void setTitle(String title){
        this.title = title;
    }

    public void setWorkTime(String workTime){
        this.workTime = workTime;
    }
    public void setTelephone(String telephone){
        this.telephone = telephone;
    }
    public void setEmail(String email){
        this.email = email;
    }
    public void setSchool(String school){
        this.school = school;
    }
    public void setStudyMajor(String studyMajor){
        this.studyMajor = studyMajor;
    }

    public void setPost(String post){
        this.post = post;
    }
    /**
     * No format check is done here, but toMaxOrdNum calls parseInt on this value, so every member
     * of an organization needs an int in text form.
     */
    public void setOrderNumber(String orderNumber){
        this.orderNumber = orderNumber;
    }
    public void setIsDeleted(boolean isDeleted){
        this.isDeleted = isDeleted;
    }
    public void setCaIDNO(String caID){
        this.caIDNO = caID;
    }
    public void setPositionLevel(String positionLevel){
        this.positionLevel = positionLevel;
    }

	/**
	 * The array is stored without copying, so the caller and this bean share it.
	 */
	public void setPhoto(byte[] newPhoto){
		this.photo = newPhoto;
	}

    public String getUserid(){
        return userid;
    }
    public String getPassword(){
        return password;
    }
    public String getUserName(){
        return userName;
    }
    public String getUserType(){
        return userType;
    }
    public Timestamp getLastLogonTime(){
        return lastLogonTime;
    }
    /**
     * Boolean getters use the get prefix rather than is, which gives the property names enabled
     * and isDeleted.
     */
    public boolean getEnabled(){
        return enabled;
    }
    /**
     * Returns 0 when the map lacked the key, held null or held an empty string.
     */
    public int getValidateLevel(){
        return validateLevel;
    }
    public String getPasswordResetCode(){
        return passwordResetCode;
    }
    public String getDescription(){
        return description;
    }

    /**
     * UserMove reads this as the source organization before it moves a user.
     */
    public String getAtOrgID(){
        return atOrgID;
    }

    public String getSex(){
        return sex;
    }

    public Timestamp getBirthday(){
        return birthday;
    }

    public Timestamp getStartWorkDate(){
        return startWorkDate;
    }

    public String getNationality(){
        return nationality;
    }
    public String getICard(){
        return iCardNO;
    }
    public String getBornPlace(){
        return bornPlace;
    }
    public String getNowMajor(){
        return nowMajor;
    }


    public String getMobile(){
        return mobile;
    }
    public String getHighestDegree(){
        return highestDegree;
    }
    public String getDepartment(){
        return department;
    }
    public String getPosition(){
        return position;
    }
    public String getTitle(){
        return title;
    }

    public String getWorkTime(){
        return workTime;
    }
    public String getTelephone(){
        return telephone;
    }
    public String getEmail(){
        return email;
    }
    public String getSchool(){
        return school;
    }
    public String getStudyMajor(){
        return studyMajor;
    }

    public String getPost(){
        return post;
    }
    /**
     * Holds either the value removeZero returned or a value set directly, such as the "8" that
     * toMaxOrdNum computes.
     */
    public String getOrderNumber(){
        return orderNumber;
    }
    public boolean getIsDeleted(){
        return isDeleted;
    }
    public String getCaIDNO(){
        return caIDNO;
    }
    public String getMajorType(){
        return majorType;
    }
    public String getPositionLevel(){
        return positionLevel;
    }
	/**
	 * Returns the stored array itself, so changes made through it alter the bean.
	 */
	public byte[] getPhoto(){
		return photo;
	}
}

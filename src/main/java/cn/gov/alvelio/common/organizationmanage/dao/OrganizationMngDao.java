package cn.gov.alvelio.common.organizationmanage.dao;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.common.LDAPConnectionManager;
import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.common.StringUtil;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import com.zenvitix.dbmanager.DBConnectionManager;
import com.zenvitix.dbmanager.DataSourceType;
import com.zenvitix.dbmanager.DbSqlCondition;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCompareAttrNames;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

public class OrganizationMngDao {

    public final static String ORGANIZATIONID = "organizationID";

    public final static String ORGANIZATIONNAME = "orgName";

    public final static String ORGANIZATIONTYPE = "organizationType";

    public final static String PARENTID = "fatherID";

    public final static String LINKMAN = "linkman";

    public final static String ADDRESS = "address";

    public final static String DESCRIPTION = "description";

    public final static String ATPLACE = "atPlace";

    public final static String BELONGSTO = "BelongsTo";

    public final static String LEVEL = "Level";

    public final static String KINDOFDEPARTMENT = "KindOfDepartment";

    public final static String PERTAINTO = "PertainTo";

    public final static String AFFILIATEDTO = "affiliatedTo";

    public final static String POSTCODE = "postcode";

    public final static String TELEPHONE = "telephone";

    public final static String PRINCIPAL = "Principal";

    public final static String FAXNUMBER = "faxNumber";

    public final static String CHARGEDORGNAME = "chargedOrgName";

    public final static String ORDERNUMBER = "orderNumber";

    public final static String ISDELETED = "isDeleted";

    public final static String ORG_REGISTED_NUM = "attr1";

    private static String att[] = { "myUserID",
	    "password", "userName", "userType", "lastLogonTime", "enabled",
	    "validateLevel", "passwordResetCode", "description", "attr1", "sex",
	    "birthday", "startWorkDate", "nationality", "iCardNo", "bornPlace",
	    "nowMajor", "majorType", "mobile", "highestDegree", "department",
	    "position", "title", "workTime", "telephone", "email", "school",
	    "studyMajor", "post", "orderNumber", "isDeleted", "caID" };

    public static String att2[] = { "organizationID",
	    "orgName", "organizationType", "fatherID", "linkman", "address",
	    "description", "atPlace", "BelongsTo", "Level", "KindOfDepartment",
	    "PertainTo", "affiliatedTo", "postcode", "telephone", "Principal",
	    "faxNumber", "chargedOrgName", "orderNumber", "isDeleted", "attr1" };

    // 添加单位信息
    public boolean insertOrganization(OrganizationInfo orgInfo)
	    throws Exception {
	if (orgInfo.getOrganizationID().trim().equals("")
		|| orgInfo.getOrganizationName().trim().equals("")
		|| orgInfo.getParentID().trim().equals("")) {
	    throw new Exception("Name or ID or parentID can not be empty!");
	}
	if (isExist(orgInfo.getOrganizationID().trim())) {
	    return false;
	}
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "insert into pt_orginfo (organizationid, attr1, orgname, organizationtype, linkman, "
			+ "address, description, atplace, belongsto, orglevel, kindofdepartment, pertainto, affiliatedto,"
			+ "postcode, telephone, principal, faxnumber, chargedorgname, ordernumber, isdeleted, "
			+ "createtimestamp, creatorsname, modifiersname,modifytimestamp,parentid,entrydn,entryid,"
			+ "fatherid,hassubordinates,nsuniqueid,numsubordinates,objectclass,organizationalunit,"
			+ "subschemasubentry )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgInfo.getOrganizationID());
		ps.setString(2, orgInfo.getOrgRegistedNum());
		ps.setString(3, orgInfo.getOrganizationName());
		ps.setString(4, orgInfo.getOrganizationType());
		ps.setString(5, orgInfo.getLinkman());
		ps.setString(6, orgInfo.getAddress());
		ps.setString(7, orgInfo.getDescription());
		ps.setString(8, orgInfo.getAtPlace());
		ps.setString(9, orgInfo.getBelongsTo());
		ps.setString(10, orgInfo.getLevel());
		ps.setString(11, orgInfo.getKindOfDepartment());
		ps.setString(12, orgInfo.getPertainTo());
		ps.setString(13, orgInfo.getAffiliatedTo());
		ps.setString(14, orgInfo.getPostcode());
		ps.setString(15, orgInfo.getTelephone());
		ps.setString(16, orgInfo.getPrincipal());
		ps.setString(17, orgInfo.getFaxNumber());
		ps.setString(18, orgInfo.getChargedOrgName());
		if (!(orgInfo.getOrderNumber() == null)
			&& !orgInfo.getOrderNumber().equals("")) {
		    ps.setInt(19, Integer.parseInt(orgInfo.getOrderNumber()));
		} else {
		    ps.setInt(19, 0);
		}
		if (orgInfo.getIsDeleted()) {
		    ps.setString(20, "TRUE");
		} else {
		    ps.setString(20, "FALSE");
		}
		ps.setDate(21, null);
		ps.setString(22, null);
		ps.setDate(23, null);
		ps.setString(24, null);
		ps.setString(25, orgInfo.getParentID());// parentid，
		ps.setString(26, null);// entrydn，
		ps.setString(27, null); // entryid，
		ps.setString(28, orgInfo.getParentID());// fatherid，
		ps.setString(29, null);// hassubordinates，
		ps.setString(30, null); // nsuniqueid，
		ps.setString(31, null);// numsubordinates，
		ps.setString(32, null);// objectclass，
		ps.setString(33, null);// organizationalunit，
		ps.setString(34, null);// subschemasubentry
		ps.executeUpdate();
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    LDAPConnection ldapconn = null;
	    try {
		ldapconn = LDAPConnectionManager.getAdminConnection();
		String fatherDN = getOrgDN(orgInfo.getParentID());
		String addDN = new StringBuffer().append("ou=").append(
			orgInfo.getOrganizationID()).append(",").append(
			fatherDN).toString();

		LDAPAttributeSet attrs = new LDAPAttributeSet();
		LDAPAttribute attr = new LDAPAttribute("objectclass");
		String[] objectclass_values = { "top", "organizationalunit",
			"orginfo" };
		for (int i = 0; i < objectclass_values.length; i++) {
		    attr.addValue(objectclass_values[i]);
		}
		attrs.add(attr);

		// organizationName
		attr = new LDAPAttribute(
			OrganizationMngDao.ORGANIZATIONNAME);
		String orgName_value = orgInfo.getOrganizationName();
		attr.addValue(orgName_value);
		attrs.add(attr);

		// organizationID
		attr = new LDAPAttribute(
			OrganizationMngDao.ORGANIZATIONID);
		String orgID_value = orgInfo.getOrganizationID();
		attr.addValue(orgID_value);
		attrs.add(attr);

		// organizationType
		String orgType_value = orgInfo.getOrganizationType();
		if (orgType_value != null
			&& !orgType_value.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.ORGANIZATIONTYPE);
		    attr.addValue(orgType_value);
		    attrs.add(attr);
		}
		// linkman
		String peopleInfo_values = orgInfo.getLinkman();
		if (peopleInfo_values != null
			&& !peopleInfo_values.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.LINKMAN);
		    attr.addValue(peopleInfo_values);
		    attrs.add(attr);
		}
		// address
		String address_values = orgInfo.getAddress();
		if (address_values != null
			&& !address_values.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.ADDRESS);
		    attr.addValue(address_values);
		    attrs.add(attr);
		}
		// description
		String description_values = orgInfo.getDescription();
		if (description_values != null
			&& !description_values.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.DESCRIPTION);
		    attr.addValue(description_values);
		    attrs.add(attr);
		}
		// parentID
		String parentValues = orgInfo.getParentID();
		if (parentValues != null && !parentValues.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.PARENTID);
		    attr.addValue(parentValues);
		    attrs.add(attr);
		}
		// atPlaceValue
		String atPlaceValue = orgInfo.getAtPlace();
		if (atPlaceValue != null && !atPlaceValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.ATPLACE);
		    attr.addValue(atPlaceValue);
		    attrs.add(attr);
		}
		// belongToValue
		String belongToValue = orgInfo.getBelongsTo();
		if (belongToValue != null && !belongToValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.BELONGSTO);
		    attr.addValue(belongToValue);
		    attrs.add(attr);
		}
		// levelValue
		String levelValue = orgInfo.getLevel();
		if (levelValue != null && !levelValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.LEVEL);
		    attr.addValue(levelValue);
		    attrs.add(attr);
		}
		// kindOfDepartmentValue
		String kindOfDepartmentValue = orgInfo.getKindOfDepartment();
		if (kindOfDepartmentValue != null
			&& !kindOfDepartmentValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.KINDOFDEPARTMENT);
		    attr.addValue(kindOfDepartmentValue);
		    attrs.add(attr);
		}
		// pertainToValue
		String pertainToValue = orgInfo.getPertainTo();
		if (pertainToValue != null && !pertainToValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.PERTAINTO);
		    attr.addValue(pertainToValue);
		    attrs.add(attr);
		}
		// affiliatedToValue
		String affiliatedToValue = orgInfo.getAffiliatedTo();
		if (affiliatedToValue != null
			&& !affiliatedToValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.AFFILIATEDTO);
		    attr.addValue(affiliatedToValue);
		    attrs.add(attr);
		}
		// postcodeValue
		String postcodeValue = orgInfo.getPostcode();
		if (postcodeValue != null && !postcodeValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.POSTCODE);
		    attr.addValue(postcodeValue);
		    attrs.add(attr);
		}
		// TelephoneValue
		String TelephoneValue = orgInfo.getTelephone();
		if (TelephoneValue != null
			&& !TelephoneValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.TELEPHONE);
		    attr.addValue(TelephoneValue);
		    attrs.add(attr);
		}
		// PrincipalValue
		String PrincipalValue = orgInfo.getPrincipal();
		if (PrincipalValue != null
			&& !PrincipalValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.PRINCIPAL);
		    attr.addValue(PrincipalValue);
		    attrs.add(attr);
		}
		// FaxNumberValue
		String FaxNumberValue = orgInfo.getFaxNumber();
		if (FaxNumberValue != null
			&& !FaxNumberValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.FAXNUMBER);
		    attr.addValue(FaxNumberValue);
		    attrs.add(attr);
		}
		// ChargedOrgNameValue
		String ChargedOrgNameValue = orgInfo.getChargedOrgName();
		if (ChargedOrgNameValue != null
			&& !ChargedOrgNameValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.CHARGEDORGNAME);
		    attr.addValue(ChargedOrgNameValue);
		    attrs.add(attr);
		}
		// OrderNumberValue
		String OrderNumberValue = orgInfo.getOrderNumber();
		if (OrderNumberValue != null
			&& !OrderNumberValue.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.ORDERNUMBER);
		    attr.addValue(StringUtil.addZero(OrderNumberValue));
		    attrs.add(attr);
		}
		// IsDeleteValue
		attr = new LDAPAttribute(
			OrganizationMngDao.ISDELETED);
		String IsDeletedValue = "";
		if (orgInfo.getIsDeleted()) {
		    IsDeletedValue = "true";
		} else {
		    IsDeletedValue = "false";
		}
		attr.addValue(IsDeletedValue);
		attrs.add(attr);
		// orgRegistedNum
		String orgRegistedNum = orgInfo.getOrgRegistedNum();
		if (orgRegistedNum != null
			&& !orgRegistedNum.trim().equals("")) {
		    attr = new LDAPAttribute(
			    OrganizationMngDao.ORG_REGISTED_NUM);
		    attr.addValue(orgRegistedNum);
		    attrs.add(attr);
		}
		LDAPEntry myEntry = new LDAPEntry(addDN, attrs);
		ldapconn.add(myEntry);
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldapconn);
	    }
	}
	return true;
    }

    // 删除组织机构
    public boolean deleteOrganization(String orgID) throws Exception {
	if (hasChildren(orgID)) {
	    throw new Exception("该机构下含有子机构或成员，不能被删除!");
	}
	setOrgDeleted(orgID, true);
	return true;
    }

    // 修改组织机构信息
    public boolean updateOrganization(OrganizationInfo orgInfo)
	    throws Exception {
	if (!DataSourceType.bool) {
	    String entryDn = this.getOrgDN(orgInfo.getOrganizationID());
	    LDAPModificationSet mods = new LDAPModificationSet();
	    // address
	    LDAPAttribute attrAddress = new LDAPAttribute(
		    OrganizationMngDao.ADDRESS, orgInfo.getAddress());
	    mods.add(LDAPModification.REPLACE, attrAddress);
	    // organizationType
	    LDAPAttribute attrType = new LDAPAttribute(
		    OrganizationMngDao.ORGANIZATIONTYPE, orgInfo
			    .getOrganizationType());
	    mods.add(LDAPModification.REPLACE, attrType);
	    // linkman
	    LDAPAttribute attrPeopleinfo = new LDAPAttribute(
		    OrganizationMngDao.LINKMAN, orgInfo.getLinkman());
	    mods.add(LDAPModification.REPLACE, attrPeopleinfo);
	    // description
	    LDAPAttribute attrDescription = new LDAPAttribute(
		    OrganizationMngDao.DESCRIPTION, orgInfo.getDescription());
	    mods.add(LDAPModification.REPLACE, attrDescription);
	    // organizationName
	    LDAPAttribute attrName = new LDAPAttribute(
		    OrganizationMngDao.ORGANIZATIONNAME, orgInfo
			    .getOrganizationName());
	    mods.add(LDAPModification.REPLACE, attrName);
	    // AtPlace
	    LDAPAttribute AtPlaceName = new LDAPAttribute(
		    OrganizationMngDao.ATPLACE, orgInfo.getAtPlace());
	    mods.add(LDAPModification.REPLACE, AtPlaceName);
	    // BelongsTo
	    LDAPAttribute BelongsToName = new LDAPAttribute(
		    OrganizationMngDao.BELONGSTO, orgInfo.getBelongsTo());
	    mods.add(LDAPModification.REPLACE, BelongsToName);
	    // Level
	    LDAPAttribute LevelName = new LDAPAttribute(
		    OrganizationMngDao.LEVEL, orgInfo.getLevel());
	    mods.add(LDAPModification.REPLACE, LevelName);
	    // KindOfDepartment
	    LDAPAttribute KindOfDepartmentName = new LDAPAttribute(
		    OrganizationMngDao.KINDOFDEPARTMENT, orgInfo
			    .getKindOfDepartment());
	    mods.add(LDAPModification.REPLACE, KindOfDepartmentName);
	    // PertainTo
	    LDAPAttribute PertainToName = new LDAPAttribute(
		    OrganizationMngDao.PERTAINTO, orgInfo.getPertainTo());
	    mods.add(LDAPModification.REPLACE, PertainToName);
	    // AffiliatedTo
	    LDAPAttribute AffiliatedToName = new LDAPAttribute(
		    OrganizationMngDao.AFFILIATEDTO, orgInfo.getAffiliatedTo());
	    mods.add(LDAPModification.REPLACE, AffiliatedToName);
	    // Postcode
	    LDAPAttribute PostcodeName = new LDAPAttribute(
		    OrganizationMngDao.POSTCODE, orgInfo.getPostcode());
	    mods.add(LDAPModification.REPLACE, PostcodeName);
	    // Telephone
	    LDAPAttribute TelephoneName = new LDAPAttribute(
		    OrganizationMngDao.TELEPHONE, orgInfo.getTelephone());
	    mods.add(LDAPModification.REPLACE, TelephoneName);
	    // Principal
	    LDAPAttribute PrincipalName = new LDAPAttribute(
		    OrganizationMngDao.PRINCIPAL, orgInfo.getPrincipal());
	    mods.add(LDAPModification.REPLACE, PrincipalName);
	    // FaxNumber
	    LDAPAttribute FaxNumberName = new LDAPAttribute(
		    OrganizationMngDao.FAXNUMBER, orgInfo.getFaxNumber());
	    mods.add(LDAPModification.REPLACE, FaxNumberName);
	    // ChargedOrgName
	    LDAPAttribute ChargedOrgName = new LDAPAttribute(
		    OrganizationMngDao.CHARGEDORGNAME, orgInfo
			    .getChargedOrgName());
	    mods.add(LDAPModification.REPLACE, ChargedOrgName);
	    // OrderNumber
	    LDAPAttribute OrderNumberName = new LDAPAttribute(
		    OrganizationMngDao.ORDERNUMBER, StringUtil.addZero(orgInfo
			    .getOrderNumber()));
	    mods.add(LDAPModification.REPLACE, OrderNumberName);
	    // isDeleted
	    LDAPAttribute IsDeletedName;
	    if (orgInfo.getIsDeleted()) {
		IsDeletedName = new LDAPAttribute(
			OrganizationMngDao.ISDELETED, "true");
	    } else {
		IsDeletedName = new LDAPAttribute(
			OrganizationMngDao.ISDELETED, "false");
	    }
	    mods.add(LDAPModification.REPLACE, IsDeletedName);

	    LDAPAttribute orgRegistedNum = new LDAPAttribute(
		    OrganizationMngDao.ORG_REGISTED_NUM, orgInfo
			    .getOrgRegistedNum());
	    mods.add(LDAPModification.REPLACE, orgRegistedNum);

	    LDAPConnection ldapconn = null;
	    try {
		ldapconn = LDAPConnectionManager.getAdminConnection();
		ldapconn.modify(entryDn, mods);
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldapconn);
	    }
	} else {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "update pt_orginfo t set t.address=?, t.organizationtype=?, t.linkman=?, "
			+ "t.description=?, t.orgname=?, t.atplace=?, t.belongsto=?, t.orglevel=?, "
			+ "t.kindofdepartment=?, t.pertainto=?, t.affiliatedto=?, t.postcode=?, "
			+ "t.telephone=?, t.principal=?, t.faxnumber=?, t.chargedorgname=?, "
			+ "t.ordernumber=?, t.isdeleted=?, t.attr1=? where t.organizationid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgInfo.getAddress());
		ps.setString(2, orgInfo.getOrganizationType());
		ps.setString(3, orgInfo.getLinkman());
		ps.setString(4, orgInfo.getDescription());
		ps.setString(5, orgInfo.getOrganizationName());
		ps.setString(6, orgInfo.getAtPlace());
		ps.setString(7, orgInfo.getBelongsTo());
		ps.setString(8, orgInfo.getLevel());
		ps.setString(9, orgInfo.getKindOfDepartment());
		ps.setString(10, orgInfo.getPertainTo());
		ps.setString(11, orgInfo.getAffiliatedTo());
		ps.setString(12, orgInfo.getPostcode());
		ps.setString(13, orgInfo.getTelephone());
		ps.setString(14, orgInfo.getPrincipal());
		ps.setString(15, orgInfo.getFaxNumber());
		ps.setString(16, orgInfo.getChargedOrgName());
		if (!(orgInfo.getOrderNumber() == null)
			&& !orgInfo.getOrderNumber().equals("")) {
		    ps.setInt(17, Integer.parseInt(orgInfo.getOrderNumber()));
		} else {
		    ps.setInt(17, 0);
		}
		if (orgInfo.getIsDeleted()) {
		    ps.setString(18, "TRUE");
		} else {
		    ps.setString(18, "FALSE");
		}
		ps.setString(19, orgInfo.getOrgRegistedNum());
		ps.setString(20, orgInfo.getOrganizationID());
		ps.executeUpdate();
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	}
	return true;
    }

    // 查询机构信息
    public OrganizationInfo findOrganization(String orgID) throws Exception {
	OrganizationInfo orginfo = new OrganizationInfo();
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where t.organizationid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    orginfo
			    .setAddress(rs.getString("address") != null ? rs
				    .getString("address") : "");
		    orginfo
			    .setAffiliatedTo(rs.getString("affiliatedto") != null ? rs
				    .getString("affiliatedto")
				    : "");
		    orginfo.setAtPlace(rs.getString("atplace") != null ? rs
			    .getString("atplace") : "");
		    orginfo.setBelongsTo(rs.getString("belongsto") != null ? rs
			    .getString("belongsto") : "");
		    orginfo
			    .setChargedOrgName(rs.getString("chargedorgname") != null ? rs
				    .getString("chargedorgname")
				    : "");
		    orginfo
			    .setDescription(rs.getString("description") != null ? rs
				    .getString("description")
				    : "");
		    orginfo.setFaxNumber(rs.getString("faxnumber") != null ? rs
			    .getString("faxnumber") : "");
		    if (rs.getString("isdeleted") != null
			    && !rs.getString("isdeleted").equals("")
			    && rs.getString("isdeleted").equals("TRUE")) {
			orginfo.setIsDeleted(true);
		    } else {
			orginfo.setIsDeleted(false);
		    }
		    orginfo
			    .setKindOfDepartment(rs.getString("kindofdepartment") != null ? rs
				    .getString("kindofdepartment")
				    : "");
		    orginfo.setLevel(rs.getString("orglevel") != null ? rs
			    .getString("orglevel") : "");
		    orginfo.setLinkman(rs.getString("linkman") != null ? rs
			    .getString("linkman") : "");
		    orginfo
			    .setOrderNumber(rs.getString("ordernumber") != null ? rs
				    .getString("ordernumber")
				    : "");
		    orginfo
			    .setOrganizationID(rs
				    .getString("organizationid") != null ? rs
				    .getString("organizationid")
				    : "");
		    orginfo
			    .setOrganizationName(rs.getString("orgname") != null ? rs
				    .getString("orgname")
				    : "");
		    orginfo
			    .setOrganizationType(rs
				    .getString("organizationtype") != null ? rs
				    .getString("organizationtype")
				    : "");
		    orginfo.setOrgRegistedNum("");// 数据库中无数据
		    orginfo.setParentID(rs.getString("parentid") != null ? rs
			    .getString("parentid") : "");
		    orginfo
			    .setPertainTo(rs.getString("pertainto") != null ? rs
				    .getString("pertainto")
				    : "");
		    orginfo.setPostcode(rs.getString("postcode") != null ? rs
			    .getString("postcode") : "");
		    orginfo.setPrincipal(rs.getString("principal") != null ? rs
			    .getString("principal") : "");
		    orginfo.setTelephone(rs.getString("telephone") != null ? rs
			    .getString("telephone") : "");
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    LDAPConnection ldapconn = null;
	    try {
		ldapconn = LDAPConnectionManager.getAdminConnection();
		String aVal = null;
		LDAPEntry findEntry = null;
		LDAPAttributeSet findAttrs = null;
		LDAPAttribute ldapAttribute = null;
		String attrNames[] = { OrganizationMngDao.ORGANIZATIONID,
			OrganizationMngDao.ORGANIZATIONNAME,
			OrganizationMngDao.ORGANIZATIONTYPE,
			OrganizationMngDao.PARENTID, OrganizationMngDao.ADDRESS,
			OrganizationMngDao.LINKMAN,
			OrganizationMngDao.DESCRIPTION,
			OrganizationMngDao.ATPLACE,
			OrganizationMngDao.BELONGSTO, OrganizationMngDao.LEVEL,
			OrganizationMngDao.KINDOFDEPARTMENT,
			OrganizationMngDao.PERTAINTO,
			OrganizationMngDao.AFFILIATEDTO,
			OrganizationMngDao.POSTCODE,
			OrganizationMngDao.TELEPHONE,
			OrganizationMngDao.PRINCIPAL,
			OrganizationMngDao.FAXNUMBER,
			OrganizationMngDao.CHARGEDORGNAME,
			OrganizationMngDao.ORDERNUMBER,
			OrganizationMngDao.ISDELETED,
			OrganizationMngDao.ORG_REGISTED_NUM };
		LDAPSearchResults res = ldapconn.search(Constant.LDAP_USER_ROOT,
			LDAPConnection.SCOPE_SUB, new StringBuffer().append(
				OrganizationMngDao.ORGANIZATIONID + "=").append(
				escapeFilterValue(orgID)).toString(), attrNames, false);
		if (res.hasMoreElements()) {
		    findEntry = res.next();
		    findAttrs = findEntry.getAttributeSet();
		    findAttrs.getAttributes();

		    // organizationID
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ORGANIZATIONID);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setOrganizationID(aVal);
		    } else {
			orginfo.setOrganizationID("");
		    }
		    // organizationName
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ORGANIZATIONNAME);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setOrganizationName(aVal);
		    } else {
			orginfo.setOrganizationName("");
		    }
		    // organizationType
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ORGANIZATIONTYPE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setOrganizationType(aVal);
		    } else {
			orginfo.setOrganizationType("");
		    }
		    // parentID
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.PARENTID);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setParentID(aVal);
		    } else {
			orginfo.setParentID("");
		    }
		    // address
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ADDRESS);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setAddress(aVal);
		    } else {
			orginfo.setAddress("");
		    }
		    // linkman
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.LINKMAN);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setLinkman(aVal);
		    } else {
			orginfo.setLinkman("");
		    }
		    // description
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.DESCRIPTION);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setDescription(aVal);
		    } else {
			orginfo.setDescription("");
		    }
		    // atPlace
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ATPLACE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setAtPlace(aVal);
		    } else {
			orginfo.setAtPlace("");
		    }
		    // BelongsTo
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.BELONGSTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setBelongsTo(aVal);
		    } else {
			orginfo.setBelongsTo("");
		    }
		    // Level
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.LEVEL);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setLevel(aVal);
		    } else {
			orginfo.setLevel("");
		    }
		    // KindOfDepartment
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.KINDOFDEPARTMENT);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setKindOfDepartment(aVal);
		    } else {
			orginfo.setKindOfDepartment("");
		    }
		    // PertainTo
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.PERTAINTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setPertainTo(aVal);
		    } else {
			orginfo.setPertainTo("");
		    }
		    // AffiliatedTo
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.AFFILIATEDTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setAffiliatedTo(aVal);
		    } else {
			orginfo.setAffiliatedTo("");
		    }
		    // Postcode
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.POSTCODE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setPostcode(aVal);
		    } else {
			orginfo.setPostcode("");
		    }
		    // Telephone
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.TELEPHONE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setTelephone(aVal);
		    } else {
			orginfo.setTelephone("");
		    }
		    // Principal
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.PRINCIPAL);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setPrincipal(aVal);
		    } else {
			orginfo.setPrincipal("");
		    }
		    // FaxNumber
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.FAXNUMBER);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setFaxNumber(aVal);
		    } else {
			orginfo.setFaxNumber("");
		    }
		    // ChargedOrgName
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.CHARGEDORGNAME);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setChargedOrgName(aVal);
		    } else {
			orginfo.setChargedOrgName("");
		    }
		    // OrderNumber
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ORDERNUMBER);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setOrderNumber(StringUtil.removeZero(aVal));
		    } else {
			orginfo.setOrderNumber(StringUtil.removeZero(""));
		    }
		    // isDeleted
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ISDELETED);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {

			if (aVal.equals("true")) {
			    orginfo.setIsDeleted(true);
			} else {
			    orginfo.setIsDeleted(false);
			}
		    } else {
			orginfo.setIsDeleted(false);
		    }
		    // orgRegisteredNum
		    ldapAttribute = (LDAPAttribute) findAttrs
			    .getAttribute(OrganizationMngDao.ORG_REGISTED_NUM);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orginfo.setOrgRegistedNum(aVal);
		    } else {
			orginfo.setOrgRegistedNum("");
		    }
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldapconn);
	    }
	}
	return orginfo;
    }

    // 查询下级机构信息
    public Collection getSubOrganization(String orgID) throws Exception {
	ArrayList al = new ArrayList();
	OrganizationInfo orgInfo = null;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t  where  t.parentid = ? order by t.organizationid";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		while (rs.next()) {
		    orgInfo = new OrganizationInfo();
		    orgInfo.setAddress(rs.getString("address"));
		    orgInfo.setAffiliatedTo(rs.getString("affiliatedto"));
		    orgInfo.setAtPlace(rs.getString("atplace"));
		    orgInfo.setBelongsTo(rs.getString("belongsto"));
		    orgInfo.setChargedOrgName(rs.getString("chargedorgname"));
		    orgInfo.setDescription(rs.getString("description"));
		    orgInfo.setFaxNumber(rs.getString("faxnumber"));
		    if (rs.getString("isdeleted") != null
			    && !rs.getString("isdeleted").equals("")
			    && rs.getString("isdeleted").equals("TRUE")) {
			orgInfo.setIsDeleted(true);
		    } else {
			orgInfo.setIsDeleted(false);
		    }
		    orgInfo.setKindOfDepartment(rs
			    .getString("kindofdepartment"));
		    orgInfo.setLevel(rs.getString("orglevel"));
		    orgInfo.setLinkman(rs.getString("linkman"));
		    orgInfo.setOrderNumber(rs.getString("ordernumber"));
		    orgInfo.setOrganizationID(rs.getString("organizationid"));
		    orgInfo.setOrganizationName(rs.getString("orgname"));
		    orgInfo
			    .setOrganizationType(rs
				    .getString("organizationtype"));
		    orgInfo.setOrgRegistedNum("");
		    orgInfo.setParentID(rs.getString("parentid"));
		    orgInfo.setPertainTo(rs.getString("pertainto"));
		    orgInfo.setPostcode(rs.getString("postcode"));
		    orgInfo.setPrincipal(rs.getString("principal"));
		    orgInfo.setTelephone(rs.getString("telephone"));
		    if (!orgInfo.getOrganizationID().equals(orgID)) {
			al.add(orgInfo);
		    }
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String DN = getOrgDN(orgID);
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		String filter = new StringBuffer().append("(&").append(
			"(objectclass=orginfo)").append("(fatherid=")
			.append(escapeFilterValue(orgID)).append("))").toString();
		LDAPSearchResults ret = ldap.search(DN,
			LDAPConnection.SCOPE_SUB, filter, null, false);
		// 按编号排序
		String sortAttrs[] = { OrganizationMngDao.ORDERNUMBER };
		boolean ascending[] = { true };
		ret.sort(new LDAPCompareAttrNames(sortAttrs, ascending));

		int counter = 0;
		while (ret.hasMoreElements()) {
		    orgInfo = new OrganizationInfo();
		    LDAPEntry en = ret.next();
		    counter++;
		    LDAPAttributeSet set = en.getAttributeSet();
		    set.getAttributes();

		    LDAPAttribute ldapAttribute = null;
		    String aVal = null;
		    // organizationID
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ORGANIZATIONID);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setOrganizationID(aVal);
		    } else {
			orgInfo.setOrganizationID("");
		    }
		    // organizationName
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ORGANIZATIONNAME);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setOrganizationName(aVal);
		    } else {
			orgInfo.setOrganizationName("");
		    }
		    // organizationType
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ORGANIZATIONTYPE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setOrganizationType(aVal);
		    } else {
			orgInfo.setOrganizationType("");
		    }
		    // parentID
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.PARENTID);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setParentID(aVal);
		    } else {
			orgInfo.setParentID("");
		    }
		    // address
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ADDRESS);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setAddress(aVal);
		    } else {
			orgInfo.setAddress("");
		    }
		    // linkman
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.LINKMAN);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setLinkman(aVal);
		    } else {
			orgInfo.setLinkman("");
		    }
		    // description
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.DESCRIPTION);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setDescription(aVal);
		    } else {
			orgInfo.setDescription("");
		    }
		    // atPlace
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ATPLACE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setAtPlace(aVal);
		    } else {
			orgInfo.setAtPlace("");
		    }
		    // BelongsTo
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.BELONGSTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setBelongsTo(aVal);
		    } else {
			orgInfo.setBelongsTo("");
		    }
		    // Level
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.LEVEL);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setLevel(aVal);
		    } else {
			orgInfo.setLevel("");
		    }
		    // KindOfDepartment
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.KINDOFDEPARTMENT);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setKindOfDepartment(aVal);
		    } else {
			orgInfo.setKindOfDepartment("");
		    }
		    // PertainTo
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.PERTAINTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setPertainTo(aVal);
		    } else {
			orgInfo.setPertainTo("");
		    }
		    // AffiliatedTo
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.AFFILIATEDTO);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setAffiliatedTo(aVal);
		    } else {
			orgInfo.setAffiliatedTo("");
		    }
		    // Postcode
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.POSTCODE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setPostcode(aVal);
		    } else {
			orgInfo.setPostcode("");
		    }
		    // Telephone
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.TELEPHONE);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setTelephone(aVal);
		    } else {
			orgInfo.setTelephone("");
		    }
		    // Principal
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.PRINCIPAL);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setPrincipal(aVal);
		    } else {
			orgInfo.setPrincipal("");
		    }
		    // FaxNumber
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.FAXNUMBER);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setFaxNumber(aVal);
		    } else {
			orgInfo.setFaxNumber("");
		    }
		    // ChargedOrgName
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.CHARGEDORGNAME);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setChargedOrgName(aVal);
		    } else {
			orgInfo.setChargedOrgName("");
		    }
		    // OrderNumber
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ORDERNUMBER);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setOrderNumber(StringUtil.removeZero(aVal));
		    } else {
			orgInfo.setOrderNumber(StringUtil.removeZero(""));
		    }
		    // isDeleted
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ISDELETED);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {

			if (aVal.equals("true")) {
			    orgInfo.setIsDeleted(true);
			} else {
			    orgInfo.setIsDeleted(false);
			}
		    } else {
			orgInfo.setIsDeleted(false);
		    }
		    // orgRegisteredNum
		    ldapAttribute = (LDAPAttribute) set
			    .getAttribute(OrganizationMngDao.ORG_REGISTED_NUM);
		    if (ldapAttribute != null) {
			aVal = (String) ldapAttribute.getStringValueArray()[0];
		    } else {
			aVal = null;
		    }
		    if (null != (aVal)) {
			orgInfo.setOrgRegistedNum(aVal);
		    } else {
			orgInfo.setOrgRegistedNum("");
		    }
		    orgInfo.setParentID(orgID);
		    al.add(orgInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
	return al;
    }

    // 获取所有成员信息
    public Collection getAllMemberList(String orgID, boolean includeSubOrg)
	    throws Exception {
	ArrayList duplicationUser = new ArrayList();
	ArrayList al = new ArrayList();
	if (DataSourceType.bool) {
	    UserInfo userInfo = null;
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String sql = "";
	    if (includeSubOrg) {
		sql = "select  ui.*,uo.organizationid from "
			+ "pt_user_org uo,pt_userinfo ui where uo.myuserid=ui.myuserid and uo.organizationid  in "
			+ "(select distinct t.organizationid from pt_orginfo t connect by prior t.organizationid = t.parentid "
			+ "start with t.organizationid = ?) order by ui.ordernumber";

	    } else {
		sql = "select ui.*, uo.organizationid from pt_user_org uo, pt_userinfo ui where "
			+ "uo.myuserid = ui.myuserid  and uo.organizationid = ? order by ui.ordernumber";
	    }
	    try {
		cn = DBConnectionManager.getConnection();
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		while (rs.next()) {
		    userInfo = new UserInfo();
		    // 保存员工组织id
		    userInfo
			    .setAtOrgID(rs.getString("organizationid") != null ? rs
				    .getString("organizationid")
				    : "");
		    String bir = rs.getString("birthday");
		    if (bir != null && !bir.equals("")) {
			java.util.Date date = df.parse(bir);
			Timestamp birthday = new Timestamp(date.getTime());
			userInfo.setBirthday(birthday);
		    } else {
			userInfo.setBirthday(null);
		    }
		    userInfo.setBornPlace(rs.getString("bornplace") != null ? rs
			    .getString("bornplace") : "");
		    userInfo.setCaIDNO(rs.getString("caid") != null ? rs
			    .getString("caid") : "");
		    userInfo.setDepartment(rs.getString("department") != null ? rs
			    .getString("department")
			    : "");
		    userInfo.setDescription(rs.getString("description") != null ? rs
			    .getString("description")
			    : "");
		    userInfo.setEmail(rs.getString("email") != null ? rs
			    .getString("email") : "");
		    if (rs.getString("enabled") != null
			    && !rs.getString("enabled").equals("")
			    && rs.getString("enabled").equals("TRUE")) {
			userInfo.setEnabled(true);
		    } else {
			userInfo.setEnabled(false);
		    }
		    userInfo.setHighestDegree(rs.getString("highestdegree") != null ? rs
			    .getString("highestdegree")
			    : "");
		    userInfo.setICardNO(rs.getString("icardno") != null ? rs
			    .getString("icardno") : "");
		    if (rs.getString("ifdel") != null
			    && !rs.getString("ifdel").equals("")
			    && rs.getString("ifdel").equals("TRUE")) {
			userInfo.setIsDeleted(true);
		    } else {
			userInfo.setIsDeleted(false);
		    }
		    userInfo.setLastLogonTime(new Timestamp(
			    (new java.util.Date()).getTime()));
		    userInfo.setMajorType(rs.getString("majortype") != null ? rs
			    .getString("majortype") : "");
		    userInfo.setMobile(rs.getString("mobilephonenumber") != null ? rs
			    .getString("mobilephonenumber")
			    : "");
		    userInfo.setNationality(rs.getString("nationality") != null ? rs
			    .getString("nationality")
			    : "");
		    userInfo.setNowMajor(rs.getString("nowmajor") != null ? rs
			    .getString("nowmajor") : "");
		    userInfo.setOrderNumber(rs.getString("ordernumber") != null ? rs
			    .getString("ordernumber")
			    : "");
		    userInfo.setPassword(rs.getString("password") != null ? rs
			    .getString("password") : "");
		    userInfo.setPasswordResetCode(rs
			    .getString("passwordresetcode") != null ? rs
			    .getString("passwordresetcode") : "");
		    userInfo.setPhoto(null);// 数据库中无数据
		    userInfo.setPosition(rs.getString("position") != null ? rs
			    .getString("position") : "");
		    userInfo.setPositionLevel("");
		    userInfo.setPost(rs.getString("post") != null ? rs
			    .getString("post") : "");
		    userInfo.setSchool(rs.getString("school") != null ? rs
			    .getString("school") : "");
		    // 待查修改
		    String str_sex = "男";
		    if (rs.getString("sex") != null && rs.getString("sex").equals("2")) {
			str_sex = "女";
		    }
		    userInfo.setSex(str_sex);
		    String startworkdate_s = rs.getString("startworkdate");
		    if (startworkdate_s != null && !startworkdate_s.equals("")) {
			java.util.Date date = df.parse(startworkdate_s);
			Timestamp startworkdate = new Timestamp(date.getTime());
			userInfo.setStartWorkDate(startworkdate);
		    } else {
			userInfo.setStartWorkDate(null);
		    }
		    userInfo
			    .setStudyMajor(rs.getString("studymajor") != null ? rs
				    .getString("studymajor")
				    : "");
		    userInfo.setTelephone(rs.getString("telephone") != null ? rs
			    .getString("telephone") : "");
		    userInfo.setTitle(rs.getString("title") != null ? rs
			    .getString("title") : "");
		    userInfo.setUserid(rs.getString("myuserid") != null ? rs
			    .getString("myuserid") : "");
		    userInfo.setUserName(rs.getString("username") != null ? rs
			    .getString("username") : "");
		    userInfo.setUserType(rs.getString("usertype") != null ? rs
			    .getString("usertype") : "");
		    userInfo.setValidateLevel(rs.getShort("validatelevel"));

		    userInfo.setWorkTime(rs.getString("worktime") != null ? rs
			    .getString("worktime") : "");
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String[] attributeName = { OrganizationMngDao.ORDERNUMBER };// 要排序的依据属性数组
	    boolean[] isAscend = { true };
	    UserInfo userInfo = null;
	    String dn = getOrgDN(orgID);
	    String filter = "myUserID=*";
	    int level = 0;
	    if (includeSubOrg) {
		level = LDAPConnection.SCOPE_SUB;
	    } else {
		level = LDAPConnection.SCOPE_ONE;
	    }
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldap.search(dn, level, filter, null,
			false);
		LDAPAttribute at = null;
		res.sort(new LDAPCompareAttrNames(attributeName, isAscend));// 排序
		HashMap hm = null;
		while (res.hasMoreElements()) {
		    LDAPEntry entry = res.next();

		    hm = new HashMap();
		    LDAPAttributeSet attrs = entry.getAttributeSet();
		    for (int i = 0; i < att.length; i++) {
			if (attrs.getAttribute(att[i]) != null) {
			    at = attrs.getAttribute(att[i]);
			    Enumeration e = at.getStringValues();
			    String value = (String) e.nextElement();
			    hm.put(att[i], value);
			}
		    }

		    if (hm.get("birthday") != null
			    && !((String) hm.get("birthday")).trim().equals("")) {
			String bir = (String) hm.get("birthday");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("birthday", ts);
		    }
		    if (hm.get("startWorkDate") != null
			    && !((String) hm.get("startWorkDate")).equals("")) {
			String bir = (String) hm.get("startWorkDate");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("startWorkDate", ts);
		    }
		    if (hm.get("lastLogonTime") != null
			    && !((String) hm.get("lastLogonTime")).equals("")) {
			String bit = (String) hm.get("lastLogonTime");
			Timestamp ts = Timestamp.valueOf(bit);
			hm.put("lastLogonTime", ts);
		    }
		    String userDN = entry.getDN();
		    // userDN=uid=abc,ou=???,ou=???,ou=???......
		    String[] userDNRout = userDN.split(",");
		    String orgDNRout = "";
		    for (int j = 1; j < userDNRout.length; j++) {
			if (j < userDNRout.length - 1) {
			    orgDNRout = new StringBuffer().append(orgDNRout)
				    .append(userDNRout[j]).append(",")
				    .toString();
			} else {
			    orgDNRout = new StringBuffer().append(orgDNRout)
				    .append(userDNRout[j]).toString();
			}
		    }
		    OrganizationMngDao orgDao = new OrganizationMngDao();
		    String orgIDx = orgDao.findOrgIDByOrgDN(orgDNRout);
		    hm.put("atOrgID", orgIDx);

		    at = attrs.getAttribute("photo");
		    byte[] photo = null;
		    if (at != null) {// 添加图片项目
			photo = (byte[]) at.getByteValueArray()[0];
		    }
		    hm.put("photo", photo);

		    userInfo = new UserInfo(hm);
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
	// 将重复用户加入全部人员List中
	duplicationUser = (ArrayList) this.getDuplicationMemberList(orgID,
		includeSubOrg);

	for (int i = 0; i < al.size(); i++) {

	    duplicationUser.add(al.get(i));
	}

	return duplicationUser;
    }

    // 机构信息分页查询
    /*
     * 此方法先将所有满足条件的数据取出后加入ArrayList中，
     * 然后，从第n到第n+k个数据，共计k个返回。
     */
    public Collection findOrganization(Vector conditions, int fetchStart,
	    int rowCount) throws Exception {
	OrganizationInfo orgInfo = null;
	ArrayList arrlist = new ArrayList();
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where 1=1 ";
		String filter = DbSqlCondition.getConditionString(conditions);
		sql = new StringBuffer().append(sql).append(filter).toString();
		ps = cn.prepareStatement(sql);
		rs = ps.executeQuery();

		while (rs.next()) {
		    orgInfo = new OrganizationInfo();
		    orgInfo.setAddress(rs.getString("address") != null ? rs
			    .getString("address") : "");
		    orgInfo
			    .setAffiliatedTo(rs.getString("affiliatedto") != null ? rs
				    .getString("affiliatedto")
				    : "");
		    orgInfo.setAtPlace(rs.getString("atplace") != null ? rs
			    .getString("atplace") : "");
		    orgInfo.setBelongsTo(rs.getString("belongsto") != null ? rs
			    .getString("belongsto") : "");
		    orgInfo
			    .setChargedOrgName(rs.getString("chargedorgname") != null ? rs
				    .getString("chargedorgname")
				    : "");
		    orgInfo
			    .setDescription(rs.getString("description") != null ? rs
				    .getString("description")
				    : "");
		    orgInfo.setFaxNumber(rs.getString("faxnumber") != null ? rs
			    .getString("faxnumber") : "");
		    if (rs.getString("isdeleted") != null
			    && !rs.getString("isdeleted").equals("")
			    && rs.getString("isdeleted").equals("TRUE")) {
			orgInfo.setIsDeleted(true);
		    } else {
			orgInfo.setIsDeleted(false);
		    }
		    orgInfo
			    .setKindOfDepartment(rs.getString("kindofdepartment") != null ? rs
				    .getString("kindofdepartment")
				    : "");
		    orgInfo.setLevel(rs.getString("orglevel") != null ? rs
			    .getString("orglevel") : "");
		    orgInfo.setLinkman(rs.getString("linkman") != null ? rs
			    .getString("linkman") : "");
		    orgInfo
			    .setOrderNumber(rs.getString("ordernumber") != null ? rs
				    .getString("ordernumber")
				    : "");
		    orgInfo
			    .setOrganizationID(rs
				    .getString("organizationid") != null ? rs
				    .getString("organizationid")
				    : "");
		    orgInfo
			    .setOrganizationName(rs.getString("orgname") != null ? rs
				    .getString("orgname")
				    : "");
		    orgInfo
			    .setOrganizationType(rs
				    .getString("organizationtype") != null ? rs
				    .getString("organizationtype")
				    : "");
		    orgInfo.setOrgRegistedNum("");// 数据库中无数据
		    orgInfo.setParentID(rs.getString("parentid") != null ? rs
			    .getString("parentid") : "");
		    orgInfo
			    .setPertainTo(rs.getString("pertainto") != null ? rs
				    .getString("pertainto")
				    : "");
		    orgInfo.setPostcode(rs.getString("postcode") != null ? rs
			    .getString("postcode") : "");
		    orgInfo.setPrincipal(rs.getString("principal") != null ? rs
			    .getString("principal") : "");
		    orgInfo.setTelephone(rs.getString("telephone") != null ? rs
			    .getString("telephone") : "");
		    arrlist.add(orgInfo);
		}
		if (fetchStart < 1)
		    throw new Exception("int fetchStart:must >1");
		if (rowCount <= 0)
		    throw new Exception("int rowCount:must >0");
		if (arrlist.size() == 0)
		    throw new Exception("起始记录超过总记录条数!");
		ArrayList result = new ArrayList();
		int high = 0;
		if (arrlist.size() < fetchStart)
		    throw new Exception("int fetchStart: is too big！");
		if (arrlist.size() < fetchStart + rowCount - 1) {
		    high = arrlist.size();
		} else {
		    high = fetchStart + rowCount - 1;
		}
		for (int i = fetchStart - 1; i < high; i++) {
		    result.add(arrlist.get(i));
		}
		return result;
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String entry = Constant.LDAP_USER_ROOT;
	    String filter = SqlCondition.getConditionString(conditions);
	    LDAPConnection ldapconn = null;

	    try {
		ldapconn = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldapconn.search(entry,
			LDAPConnection.SCOPE_SUB, filter, null, false);

		if (fetchStart < 1)
		    throw new Exception("int fetchStart:must >1");
		if (rowCount <= 0)
		    throw new Exception("int rowCount:must >0");

		LDAPEntry findEntry = null;
		int count = 0;
		// 对查询结果排序
		// 要排序的依据属性数组
		String attrName[] = { OrganizationMngDao.ORGANIZATIONID };
		// 要排序的属性的排序标准--升序
		boolean order[] = { true };
		res.sort(new LDAPCompareAttrNames(attrName, order));
		while (res.hasMoreElements()) {
		    HashMap hm = new HashMap();
		    findEntry = res.next();
		    count++;
		    if (count >= fetchStart && count < fetchStart + rowCount) {
			for (int i = 0; i < att2.length; i++) {
			    if (findEntry.getAttribute(att2[i]) != null) {
				LDAPAttribute attr = findEntry
					.getAttribute(att2[i]);
				Enumeration enumAttrs = attr.getStringValues();
				String value = (String) enumAttrs.nextElement();
				hm.put(att2[i], value);
			    } else {
				hm.put(att2[i], " ");
			    }
			}
			orgInfo = new OrganizationInfo();
			orgInfo.setAtPlace((String) hm.get("atPlace"));
			orgInfo.setBelongsTo((String) hm.get("BelongsTo"));
			orgInfo.setLevel((String) hm.get("Level"));
			orgInfo
				.setKindOfDepartment((String) hm
					.get("KindOfDepartment"));
			orgInfo.setPertainTo((String) hm.get("PertainTo"));
			orgInfo.setAffiliatedTo((String) hm.get("affiliatedTo"));
			orgInfo.setPostcode((String) hm.get("postcode"));
			orgInfo.setTelephone((String) hm.get("telephone"));
			orgInfo.setPrincipal((String) hm.get("Principal"));
			orgInfo.setFaxNumber((String) hm.get("faxNumber"));
			orgInfo
				.setChargedOrgName((String) hm
					.get("chargedOrgName"));
			orgInfo
				.setOrderNumber(StringUtil.removeZero((String) hm
					.get("orderNumber")));
			if (((String) hm.get("isDeleted")).equals("true")) {
			    orgInfo.setIsDeleted(true);
			} else {
			    orgInfo.setIsDeleted(false);
			}
			orgInfo.setAddress((String) hm.get("address"));
			orgInfo.setDescription((String) hm.get("description"));
			orgInfo.setLinkman((String) hm.get("linkman"));
			orgInfo
				.setOrganizationID((String) hm
					.get("organizationID"));
			orgInfo.setOrganizationName((String) hm.get("orgName"));
			orgInfo
				.setOrganizationType((String) hm
					.get("organizationType"));
			orgInfo.setParentID((String) hm.get("fatherID"));
			orgInfo.setOrgRegistedNum((String) hm.get("attr1"));
			arrlist.add(orgInfo);
		    }
		}
		if (arrlist.size() == 0)
		    throw new Exception("起始记录超过总记录条数!");
		return arrlist;
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldapconn);
	    }
	}
    }

    // 支持排序的分页
    public Collection findOrganization(Vector conditions, int fetchStart,
	    int rowCount, String orderByAttribute, boolean ascending)
	    throws Exception {
	OrganizationInfo orgInfo = null;
	ArrayList arrlist = new ArrayList();
	String filter = null;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where 1=1 ";
		filter = DbSqlCondition.getConditionString(conditions);
		sql = new StringBuffer().append(sql).append(filter).toString();
		// 排序字段直接拼入SQL，只接受标识符字符
		if (orderByAttribute != null && orderByAttribute.matches("\\w+")) {
		    if (ascending) {
			sql = new StringBuffer().append(sql).append(
				" order by t.").append(orderByAttribute).append(
				" asc ").toString();
		    } else {
			sql = new StringBuffer().append(sql).append(
				" order by t.").append(orderByAttribute).append(
				" desc ").toString();
		    }
		}
		ps = cn.prepareStatement(sql);
		rs = ps.executeQuery();

		while (rs.next()) {
		    orgInfo = new OrganizationInfo();
		    orgInfo.setAddress(rs.getString("address") != null ? rs
			    .getString("address") : "");
		    orgInfo
			    .setAffiliatedTo(rs.getString("affiliatedto") != null ? rs
				    .getString("affiliatedto")
				    : "");
		    orgInfo.setAtPlace(rs.getString("atplace") != null ? rs
			    .getString("atplace") : "");
		    orgInfo.setBelongsTo(rs.getString("belongsto") != null ? rs
			    .getString("belongsto") : "");
		    orgInfo
			    .setChargedOrgName(rs.getString("chargedorgname") != null ? rs
				    .getString("chargedorgname")
				    : "");
		    orgInfo
			    .setDescription(rs.getString("description") != null ? rs
				    .getString("description")
				    : "");
		    orgInfo.setFaxNumber(rs.getString("faxnumber") != null ? rs
			    .getString("faxnumber") : "");
		    if (rs.getString("isdeleted") != null
			    && !rs.getString("isdeleted").equals("")
			    && rs.getString("isdeleted").equals("TRUE")) {
			orgInfo.setIsDeleted(true);
		    } else {
			orgInfo.setIsDeleted(false);
		    }
		    orgInfo
			    .setKindOfDepartment(rs.getString("kindofdepartment") != null ? rs
				    .getString("kindofdepartment")
				    : "");
		    orgInfo.setLevel(rs.getString("orglevel") != null ? rs
			    .getString("orglevel") : "");
		    orgInfo.setLinkman(rs.getString("linkman") != null ? rs
			    .getString("linkman") : "");
		    orgInfo
			    .setOrderNumber(rs.getString("ordernumber") != null ? rs
				    .getString("ordernumber")
				    : "");
		    orgInfo
			    .setOrganizationID(rs
				    .getString("organizationid") != null ? rs
				    .getString("organizationid")
				    : "");
		    orgInfo
			    .setOrganizationName(rs.getString("orgname") != null ? rs
				    .getString("orgname")
				    : "");
		    orgInfo
			    .setOrganizationType(rs
				    .getString("organizationtype") != null ? rs
				    .getString("organizationtype")
				    : "");
		    orgInfo.setOrgRegistedNum("");// 数据库中无数据
		    orgInfo.setParentID(rs.getString("parentid") != null ? rs
			    .getString("parentid") : "");
		    orgInfo
			    .setPertainTo(rs.getString("pertainto") != null ? rs
				    .getString("pertainto")
				    : "");
		    orgInfo.setPostcode(rs.getString("postcode") != null ? rs
			    .getString("postcode") : "");
		    orgInfo.setPrincipal(rs.getString("principal") != null ? rs
			    .getString("principal") : "");
		    orgInfo.setTelephone(rs.getString("telephone") != null ? rs
			    .getString("telephone") : "");
		    arrlist.add(orgInfo);
		}
		if (fetchStart < 1)
		    throw new Exception("int fetchStart:must >1");
		if (rowCount <= 0)
		    throw new Exception("int rowCount:must >0");
		if (arrlist.size() == 0)
		    throw new Exception("起始记录超过总记录条数!");
		ArrayList result = new ArrayList();
		int high = 0;
		if (arrlist.size() < fetchStart)
		    throw new Exception("int fetchStart: is too big！");
		if (arrlist.size() < fetchStart + rowCount - 1) {
		    high = arrlist.size();
		} else {
		    high = fetchStart + rowCount - 1;
		}
		for (int i = fetchStart - 1; i < high; i++) {
		    result.add(arrlist.get(i));
		}
		return result;
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String entry = Constant.LDAP_USER_ROOT;
	    filter = SqlCondition.getConditionString(conditions);
	    LDAPConnection ldapconn = null;
	    try {
		ldapconn = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldapconn.search(entry,
			LDAPConnection.SCOPE_SUB, filter, null, false);
		// 对查询结果排序
		// 要排序的依据属性数组
		String attrName[] = { orderByAttribute };
		// 要排序的属性的排序标准
		boolean order[] = { ascending };
		res.sort(new LDAPCompareAttrNames(attrName, order));

		if (fetchStart < 1)
		    throw new Exception("int fetchStart:must >1");
		if (rowCount <= 0)
		    throw new Exception("int rowCount:must >0");

		LDAPEntry findEntry = null;
		int count = 0;
		while (res.hasMoreElements()) {
		    HashMap hm = new HashMap();
		    findEntry = res.next();
		    count++;
		    if (count >= fetchStart && count < fetchStart + rowCount) {
			for (int i = 0; i < att2.length; i++) {
			    if (findEntry.getAttribute(att2[i]) != null) {
				LDAPAttribute attr = findEntry
					.getAttribute(att2[i]);
				Enumeration enumAttrs = attr.getStringValues();
				String value = (String) enumAttrs.nextElement();
				hm.put(att2[i], value);
			    } else {
				hm.put(att2[i], "");
			    }
			}
			orgInfo = new OrganizationInfo();
			orgInfo.setAtPlace((String) hm.get("atPlace"));
			orgInfo.setBelongsTo((String) hm.get("BelongsTo"));
			orgInfo.setLevel((String) hm.get("Level"));
			orgInfo
				.setKindOfDepartment((String) hm
					.get("KindOfDepartment"));
			orgInfo.setPertainTo((String) hm.get("PertainTo"));
			orgInfo.setAffiliatedTo((String) hm.get("affiliatedTo"));
			orgInfo.setPostcode((String) hm.get("postcode"));
			orgInfo.setTelephone((String) hm.get("telephone"));
			orgInfo.setPrincipal((String) hm.get("Principal"));
			orgInfo.setFaxNumber((String) hm.get("faxNumber"));
			orgInfo
				.setChargedOrgName((String) hm
					.get("chargedOrgName"));
			orgInfo
				.setOrderNumber(StringUtil.removeZero((String) hm
					.get("orderNumber")));
			if (((String) hm.get("isDeleted")).equals("true")) {
			    orgInfo.setIsDeleted(true);
			} else {
			    orgInfo.setIsDeleted(false);
			}
			orgInfo.setAddress((String) hm.get("address"));
			orgInfo.setDescription((String) hm.get("description"));
			orgInfo.setLinkman((String) hm.get("linkman"));
			orgInfo
				.setOrganizationID((String) hm
					.get("organizationID"));
			orgInfo.setOrganizationName((String) hm.get("orgName"));
			orgInfo
				.setOrganizationType((String) hm
					.get("organizationType"));
			orgInfo.setParentID((String) hm.get("fatherID"));
			orgInfo.setOrgRegistedNum((String) hm.get("attr1"));
			arrlist.add(orgInfo);
		    }
		}
		if (arrlist.size() == 0)
		    throw new Exception("起始记录超过总记录条数!");
		return arrlist;
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldapconn);
	    }
	}
    }

    // 根据机构ID查询机构的LDAP DN
    public static String getOrgDN(String orgID) throws Exception {
	String dn = "";
	int orgIDLengthDiv3 = orgID.length() / 3;
	if (orgID.length() % 3 == 0) {
	    Hashtable LIU_YU_DN_LIST = new Hashtable();
	    LIU_YU_DN_LIST.put("001", "ou=部机关,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("002", "ou=长委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("003", "ou=黄委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("004", "ou=海委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("005", "ou=淮委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("006", "ou=松辽委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("007", "ou=珠委,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("008", "ou=太湖局,ou=用户,dc=mwr,dc=cn");
	    LIU_YU_DN_LIST.put("301", "ou=青海水利厅,ou=用户,dc=mwr,dc=cn");
	    if (orgID.length() != 3) {
		String rootOrgID = orgID.substring(0, 3);
		dn = (String) LIU_YU_DN_LIST.get(rootOrgID);
		String tempDN = "";
		for (int i = 0; i < orgIDLengthDiv3 - 1; i++) {
		    String tempOrgID = orgID.substring(0,
			    orgID.length() - (i) * 3);
		    tempDN = new StringBuffer().append(tempDN).append("ou=")
			    .append(tempOrgID).append(",").toString();
		}
		dn = new StringBuffer().append(tempDN).append(dn).toString();
	    } else {
		if (LIU_YU_DN_LIST.containsKey(orgID)) {
		    dn = (String) LIU_YU_DN_LIST.get(orgID);
		}
	    }
	} else {
	    LDAPSearchResults res = null;
	    LDAPEntry findEntry = null;
	    OrganizationMngDao dao = new OrganizationMngDao();
	    if (DataSourceType.bool) {
		dn = new StringBuffer().append("ou=").append(orgID).append(
			",ou=部机关,ou=用户,dc=mwr,dc=cn").toString();
	    } else {
		LDAPConnection ldapconn = null;
		try {
		    ldapconn = LDAPConnectionManager.getAdminConnection();
		    String MY_FILTER = new StringBuffer().append("(&").append(
			    "(objectclass=orginfo)").append(
			    "(organizationID=").append(escapeFilterValue(orgID)).append("))")
			    .toString();
		    String MY_SEARCHBASE = Constant.LDAP_USER_ROOT;
		    res = ldapconn.search(MY_SEARCHBASE,
			    LDAPConnection.SCOPE_SUB, MY_FILTER, null, false);
		    if (res.hasMoreElements()) {
			findEntry = res.next();
		    } else {
			throw new Exception("The orgID isn't exist!");
		    }
		    dn = findEntry.getDN();
		} catch (Exception e) {
		    throw e;
		} finally {
		    LDAPConnectionManager.closeConnection(ldapconn);
		}
	    }
	}
	return dn;
    }

    // 按RFC 4515转义LDAP过滤器中的属性值
    private static String escapeFilterValue(String value) {
	if (value == null) {
	    return null;
	}
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < value.length(); i++) {
	    char c = value.charAt(i);
	    switch (c) {
	    case '\\':
		sb.append("\\5c");
		break;
	    case '*':
		sb.append("\\2a");
		break;
	    case '(':
		sb.append("\\28");
		break;
	    case ')':
		sb.append("\\29");
		break;
	    case '\u0000':
		sb.append("\\00");
		break;
	    default:
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    // 判断机构下是否仍有子机构或成员
    public static boolean hasChildren(String orgID) throws Exception {
	boolean re = false;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where t.parentid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		}
		rs.close();
		ps.close();
		sql = "select * from pt_user_org t where t.organizationid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	    return false;
	} else {
	    String entryDN = getOrgDN(orgID);
	    LDAPConnection ldap = null;
	    try {

		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults set = ldap.search(entryDN,
			LDAPConnection.SCOPE_SUB, "objectclass=*", null, false);
		// 跳过机构条目本身
		if (set.hasMoreElements()) {
		    set.next();
		}
		while (set.hasMoreElements()) {
		    LDAPEntry entry = set.next();
		    LDAPAttribute attr = entry
			    .getAttribute(OrganizationMngDao.ISDELETED);
		    if (attr == null) {
			re = true;
		    } else {
			String deleted = (String) attr.getStringValues()
				.nextElement();
			if (!deleted.equals("true")) {
			    re = true;
			}
		    }
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	    return re;
	}
    }

    // 查询实例是否已存在

    private boolean isExist(String orgID) throws Exception {
	boolean result = false;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where t.organizationid= ?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		String entryDN = Constant.LDAP_USER_ROOT;
		String[] attr = { OrganizationMngDao.ORGANIZATIONID };
		LDAPSearchResults res = ldap.search(entryDN,
			LDAPConnection.SCOPE_SUB,
			new StringBuffer().append(
				OrganizationMngDao.ORGANIZATIONID + "=")
				.append(escapeFilterValue(orgID)).toString(), attr, false);
		if (res.hasMoreElements()) {
		    result = true;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
	return result;
    }

    // 根据组织机构DN得到组织机构ID
    public String findOrgIDByOrgDN(String orgDN) throws Exception {
	String orgID = "";
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select t.organizationid orgid from pt_orginfo t where t.entrydn=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgDN);
		rs = ps.executeQuery();
		if (rs.next()) {
		    orgID = rs.getString("ORGID");
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    LDAPConnection con = null;
	    try {
		con = LDAPConnectionManager.getAdminConnection();
		LDAPEntry entry = con.read(orgDN);
		orgID = (String) entry.getAttribute(
			OrganizationMngDao.ORGANIZATIONID).getStringValues()
			.nextElement();
		if (orgID.equals("")) {
		    throw new Exception("The orgDN is not exist!");
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(con);
	    }
	}
	return orgID;
    }

    // 查询机构是否已被删除
    public boolean isDeleted(String orgID) throws Exception {
	boolean result = false;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select * from pt_orginfo t where t.organizationid= ? and  t.isdeleted='TRUE'";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    return true;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    LDAPConnection con = null;
	    try {
		con = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults ret = con.search(Constant.LDAP_USER_ROOT,
			LDAPConnection.SCOPE_SUB,
			new StringBuffer().append(
				OrganizationMngDao.ORGANIZATIONID + "=")
				.append(escapeFilterValue(orgID)).toString(), null, false);
		if (ret.hasMoreElements()) {
		    LDAPEntry entry = ret.next();
		    LDAPAttribute att = entry
			    .getAttribute(OrganizationMngDao.ISDELETED);
		    if (att != null) {
			String isdelete = (String) att.getStringValues()
				.nextElement();
			if (isdelete.equals("true")) {
			    result = true;
			} else {
			    result = false;
			}
		    }
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(con);
	    }
	}
	return result;
    }

    // 设置机构删除状态
    public boolean setOrgDeleted(String orgID, boolean isdeleted)
	    throws Exception {
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "update pt_orginfo t set t.isdeleted=? where t.organizationid=?";
		ps = cn.prepareStatement(sql);
		if (isdeleted) {
		    ps.setString(1, "TRUE");
		} else {
		    ps.setString(1, "FALSE");
		}
		ps.setString(2, orgID);
		int result = ps.executeUpdate();
		if (result > 0) {
		    return true;
		} else {
		    return false;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String orgDN = getOrgDN(orgID);
	    LDAPModificationSet set = new LDAPModificationSet();
	    String isdeletedString = "";
	    if (isdeleted) {
		isdeletedString = "true";
	    } else {
		isdeletedString = "false";
	    }
	    LDAPAttribute att = new LDAPAttribute(
		    OrganizationMngDao.ISDELETED, isdeletedString);
	    set.add(LDAPModification.REPLACE, att);
	    LDAPConnection con = null;
	    try {
		con = LDAPConnectionManager.getAdminConnection();
		con.modify(orgDN, set);
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(con);
	    }
	}
	return true;
    }

    // 获取机构中的重复人员名单
    private Collection getDuplicationMemberList(String orgID,
	    boolean includeSubOrg) throws Exception {
	ArrayList al = new ArrayList();
	UserInfo userInfo = null;
	if (DataSourceType.bool) {
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String sql = "";
	    userInfo = new UserInfo();
	    if (includeSubOrg) {
		sql = "select * from pt_userinfo t where ? in (t.dupuserdn) and t.ifdel='FALSE' ";
	    } else {
		sql = "select * from pt_userinfo t where ? in (t.dupuserdn) and t.ifdel='FALSE'";
	    }
	    try {
		cn = DBConnectionManager.getConnection();
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		while (rs.next()) {
		    userInfo = new UserInfo();
		    // 重复人员归属当前机构
		    userInfo.setAtOrgID(orgID);
		    String bir = rs.getString("birthday");
		    if (bir != null && !bir.equals("")) {
			java.util.Date date = df.parse(bir);
			Timestamp birthday = new Timestamp(date.getTime());
			userInfo.setBirthday(birthday);
		    } else {
			userInfo.setBirthday(null);
		    }

		    userInfo.setBornPlace(rs.getString("bornplace"));
		    userInfo.setCaIDNO(rs.getString("caid"));
		    userInfo.setDepartment(rs.getString("department"));
		    userInfo.setDescription(rs.getString("description"));
		    userInfo.setEmail(rs.getString("email"));
		    if (rs.getString("enabled") != null
			    && !rs.getString("enabled").equals("")
			    && rs.getString("enabled").equals("TRUE")) {
			userInfo.setEnabled(true);
		    } else {
			userInfo.setEnabled(false);
		    }
		    userInfo.setHighestDegree(rs.getString("highestdegree"));
		    userInfo.setICardNO(rs.getString("icardno"));
		    if (rs.getString("ifdel") != null
			    && !rs.getString("ifdel").equals("")
			    && rs.getString("ifdel").equals("TRUE")) {
			userInfo.setIsDeleted(true);
		    } else {
			userInfo.setIsDeleted(false);
		    }
		    userInfo.setLastLogonTime(new Timestamp(
			    (new java.util.Date()).getTime()));
		    userInfo.setMajorType(rs.getString("majortype"));
		    userInfo.setMobile(rs.getString("mobilephonenumber"));
		    userInfo.setNationality(rs.getString("nationality"));
		    userInfo.setNowMajor(rs.getString("nowmajor"));
		    userInfo.setOrderNumber(rs.getString("ordernumber"));
		    userInfo.setPassword(rs.getString("password"));
		    userInfo.setPasswordResetCode(rs
			    .getString("passwordresetcode"));
		    userInfo.setPhoto(null);// 数据库中无数据
		    userInfo.setPosition(rs.getString("position"));
		    userInfo.setPositionLevel("");
		    userInfo.setPost(rs.getString("post"));
		    userInfo.setSchool(rs.getString("school"));
		    // 待查修改
		    String str_sex = "男";
		    if (rs.getString("sex") != null && rs.getString("sex").equals("2")) {
			str_sex = "女";
		    }
		    userInfo.setSex(str_sex);
		    String startworkdate_s = rs.getString("startworkdate");
		    if (startworkdate_s != null && !startworkdate_s.equals("")) {
			java.util.Date date = df.parse(startworkdate_s);
			Timestamp startworkdate = new Timestamp(date.getTime());
			userInfo.setStartWorkDate(startworkdate);
		    } else {
			userInfo.setStartWorkDate(null);
		    }
		    userInfo.setStudyMajor(rs.getString("studymajor"));
		    userInfo.setTelephone(rs.getString("telephone"));
		    userInfo.setTitle(rs.getString("title"));
		    userInfo.setUserid(rs.getString("myuserid"));
		    userInfo.setUserName(rs.getString("username"));
		    userInfo.setUserType(rs.getString("usertype"));
		    userInfo.setValidateLevel(rs.getShort("validatelevel"));
		    userInfo.setWorkTime(rs.getString("worktime"));
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String dn = getOrgDN(orgID);
	    String filter = "userDN=*";
	    int level = 0;
	    if (includeSubOrg) {
		level = LDAPConnection.SCOPE_SUB;
	    } else {
		level = LDAPConnection.SCOPE_ONE;
	    }
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldap.search(dn, level, filter, null,
			false);

		HashMap hm = null;
		while (res.hasMoreElements()) {
		    LDAPEntry entry = res.next();
		    LDAPAttribute att = entry.getAttribute("userDN");
		    if (att != null) {
			LDAPSearchResults rs;
			String userDN = (String) att.getStringValues()
				.nextElement();
			rs = ldap.search(userDN, LDAPConnection.SCOPE_BASE,
				"myUserID=*", null, false);
			if (rs.hasMoreElements()) {
			    entry = rs.next();
			}
		    }

		    hm = new HashMap();
		    LDAPAttributeSet attrs = entry.getAttributeSet();
		    for (int i = 0; i < OrganizationMngDao.att.length; i++) {
			if (attrs.getAttribute(OrganizationMngDao.att[i]) != null) {
			    LDAPAttribute at = attrs
				    .getAttribute(OrganizationMngDao.att[i]);
			    Enumeration e = at.getStringValues();
			    String value = (String) e.nextElement();
			    hm.put(OrganizationMngDao.att[i], value);
			}
		    }
		    if (hm.get("birthday") != null
			    && !((String) hm.get("birthday")).equals("")) {
			String bir = (String) hm.get("birthday");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("birthday", ts);
		    }
		    if (hm.get("startWorkDate") != null
			    && !((String) hm.get("startWorkDate")).equals("")) {
			String bir = (String) hm.get("startWorkDate");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("startWorkDate", ts);
		    }
		    if (hm.get("lastLogonTime") != null
			    && !((String) hm.get("lastLogonTime")).equals("")) {
			String bit = (String) hm.get("lastLogonTime");
			Timestamp ts = Timestamp.valueOf(bit);
			hm.put("lastLogonTime", ts);
		    }
		    userInfo = new UserInfo(hm);
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
	return al;
    }

    // 获得机构中重复人员的总数
    public int getDuplicationCount(String orgID, boolean includeSubOrg)
	    throws Exception {
	ArrayList al = (ArrayList) this.getDuplicationMemberList(orgID,
		includeSubOrg);
	return al.size();
    }

    // 取得父机构下一个有效子机构ID
    public String getNextOrgID(String parentID) throws Exception {
	String result = "";
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "select max(t.organizationid) from pt_orginfo t where t.parentid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, parentID);
		rs = ps.executeQuery();
		if (rs.next() && rs.getString(1) != null) {
		    String maxString = rs.getString(1);
		    String subString = maxString.substring(maxString.length() - 3,
			    maxString.length());
		    int string = Integer.parseInt(subString) + 1;
		    String max = String.valueOf(string);
		    int temp = max.length();
		    for (int i = 0; i < 3 - temp; i++) {
			max = new StringBuffer().append("0").append(max)
				.toString();
		    }
		    result = new StringBuffer().append(parentID).append(max)
			    .toString();
		} else {
		    result = new StringBuffer().append(parentID).append("001")
			    .toString();
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String orgDN = this.getOrgDN(parentID);
	    LDAPConnection con = null;
	    try {
		con = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults ret = con.search(orgDN,
			LDAPConnection.SCOPE_ONE, "organizationID=*", null,
			false);
		String[] att = { OrganizationMngDao.ORGANIZATIONID };
		// 降序排列，取第一个即最大编号
		boolean[] b = new boolean[1];
		ret.sort(new LDAPCompareAttrNames(att, b));
		if (ret.hasMoreElements()) {
		    LDAPEntry entry = ret.next();
		    LDAPAttribute attx = entry
			    .getAttribute(OrganizationMngDao.ORGANIZATIONID);
		    String maxString = (String) attx.getStringValues()
			    .nextElement();
		    String subString = maxString.substring(maxString.length() - 3,
			    maxString.length());
		    int string = Integer.parseInt(subString) + 1;
		    String max = String.valueOf(string);
		    int temp = max.length();
		    for (int i = 0; i < 3 - temp; i++) {
			max = new StringBuffer().append("0").append(max)
				.toString();
		    }
		    result = new StringBuffer().append(parentID).append(max)
			    .toString();
		} else {
		    result = new StringBuffer().append(parentID).append("001")
			    .toString();
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(con);
	    }
	}
	return result;
    }

    // 统计机构成员总数
    public int countAllMembers(String orgID, boolean includeSubOrg)
	    throws Exception {
	int memberCount = 0;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String sql = "";
	    if (includeSubOrg) {
		sql = "select count(uo.myuserid) count  from pt_user_org uo  where uo.organizationid in (select distinct t.organizationid from pt_orginfo t connect by prior t.organizationid = t.parentid  start with t.organizationid = ?)";
	    } else {
		sql = "select count(uo.myuserid) count from pt_user_org uo where uo.organizationid =? ";
	    }
	    try {
		cn = DBConnectionManager.getConnection();
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    memberCount = Integer.parseInt(rs.getString("COUNT"));
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	    return memberCount;
	} else {
	    String filter = "myUserID=*";
	    String dn = getOrgDN(orgID);
	    int level = 0;
	    if (includeSubOrg) {
		level = LDAPConnection.SCOPE_SUB;
	    } else {
		level = LDAPConnection.SCOPE_ONE;
	    }
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldap.search(dn, level, filter, null,
			false);
		while (res.hasMoreElements()) {
		    res.next();
		    memberCount++;
		}
		return memberCount;
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
    }

    // 统计机构中未删除的成员人数
    public int countMembers(String orgID, boolean includeSubOrg)
	    throws Exception {
	int memberCount = 0;
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String sql = "";
	    if (includeSubOrg) {
		sql = "select count(uo.myuserid) COUNT from pt_user_org uo, pt_userinfo u where uo.myuserid = u.myuserid"
			+ " and u.ifdel = 'FALSE' and uo.organizationid in (select distinct t.organizationid from pt_orginfo t"
			+ " connect by prior t.organizationid = t.parentid start with t.organizationid = ?)";
	    } else {
		sql = "select count(uo.myuserid) COUNT from pt_user_org uo,pt_userinfo ui where uo.myuserid=ui.myuserid "
			+ "and ui.ifdel='FALSE' and  uo.organizationid =? ";

	    }
	    try {
		cn = DBConnectionManager.getConnection();
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		if (rs.next()) {
		    memberCount = Integer.parseInt(rs.getString("COUNT"));
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	    return memberCount;
	} else {
	    String filter = "(&(isDeleted=false)(myUserID=*))";
	    String dn = getOrgDN(orgID);
	    int level = 0;
	    if (includeSubOrg) {
		level = LDAPConnection.SCOPE_SUB;
	    } else {
		level = LDAPConnection.SCOPE_ONE;
	    }
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldap.search(dn, level, filter, null,
			false);
		while (res.hasMoreElements()) {
		    res.next();
		    memberCount++;
		}
		return memberCount;
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}

    }

    /*
     * 获取所有正常的成员信息集合
     */
    public Collection getMemberList(String orgID, boolean includeSubOrg)
	    throws Exception {
	ArrayList duplicationUser = new ArrayList();
	String[] attributeName = { OrganizationMngDao.ORDERNUMBER };// 要排序的依据属性数组
	boolean[] isAscend = { true };
	ArrayList al = new ArrayList();
	UserInfo userInfo = null;

	if (DataSourceType.bool) {
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    String sql = "";
	    if (includeSubOrg) {
		sql = "select * from pt_userinfo t,pt_user_org o where  t.ifdel='FALSE' and t.myuserid=o.myuserid and o.organizationid in (select p.organizationid "
			+ " from pt_orginfo p start with p.organizationid=? "
			+ " connect by prior p.organizationid = p.parentid ) order by t.ordernumber";
	    } else {
		sql = "select * from pt_userinfo t,pt_user_org o where  t.ifdel='FALSE' and t.myuserid=o.myuserid and o.organizationid=? order by t.ordernumber";
	    }
	    try {
		cn = DBConnectionManager.getConnection();
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		rs = ps.executeQuery();
		while (rs.next()) {
		    userInfo = new UserInfo();
		    // 保存员工组织id
		    userInfo.setAtOrgID(rs.getString("organizationid"));
		    String bir = rs.getString("birthday");
		    if (bir != null && !bir.equals("")) {
			java.util.Date date = df.parse(bir);
			Timestamp birthday = new Timestamp(date.getTime());
			userInfo.setBirthday(birthday);
		    } else {
			userInfo.setBirthday(null);
		    }

		    userInfo.setBornPlace(rs.getString("bornplace"));
		    userInfo.setCaIDNO(rs.getString("caid"));
		    userInfo.setDepartment(rs.getString("department"));
		    userInfo.setDescription(rs.getString("description"));
		    userInfo.setEmail(rs.getString("email"));
		    if (rs.getString("enabled") != null
			    && !rs.getString("enabled").equals("")
			    && rs.getString("enabled").equals("TRUE")) {
			userInfo.setEnabled(true);
		    } else {
			userInfo.setEnabled(false);
		    }
		    userInfo.setHighestDegree(rs.getString("highestdegree"));
		    userInfo.setICardNO(rs.getString("icardno"));
		    if (rs.getString("ifdel") != null
			    && !rs.getString("ifdel").equals("")
			    && rs.getString("ifdel").equals("TRUE")) {
			userInfo.setIsDeleted(true);
		    } else {
			userInfo.setIsDeleted(false);
		    }
		    userInfo.setLastLogonTime(new Timestamp(
			    (new java.util.Date()).getTime()));
		    userInfo.setMajorType(rs.getString("majortype"));
		    userInfo.setMobile(rs.getString("mobilephonenumber"));
		    userInfo.setNationality(rs.getString("nationality"));
		    userInfo.setNowMajor(rs.getString("nowmajor"));
		    userInfo.setOrderNumber(rs.getString("ordernumber"));
		    userInfo.setPassword(rs.getString("password"));
		    userInfo.setPasswordResetCode(rs
			    .getString("passwordresetcode"));
		    userInfo.setPhoto(null);// 数据库中无数据
		    userInfo.setPosition(rs.getString("position"));
		    userInfo.setPositionLevel("");
		    userInfo.setPost(rs.getString("post"));
		    userInfo.setSchool(rs.getString("school"));
		    // 待查修改
		    String str_sex = "男";
		    if (rs.getString("sex") != null && rs.getString("sex").equals("2")) {
			str_sex = "女";
		    }
		    userInfo.setSex(str_sex);
		    String startworkdate_s = rs.getString("startworkdate");
		    if (startworkdate_s != null && !startworkdate_s.equals("")) {
			java.util.Date date = df.parse(startworkdate_s);
			Timestamp startworkdate = new Timestamp(date.getTime());
			userInfo.setStartWorkDate(startworkdate);
		    } else {
			userInfo.setStartWorkDate(null);
		    }
		    userInfo.setStudyMajor(rs.getString("studymajor"));
		    userInfo.setTelephone(rs.getString("telephone"));
		    userInfo.setTitle(rs.getString("title"));
		    userInfo.setUserid(rs.getString("myuserid"));
		    userInfo.setUserName(rs.getString("username"));
		    userInfo.setUserType(rs.getString("usertype"));
		    userInfo.setValidateLevel(rs.getShort("validatelevel"));
		    userInfo.setWorkTime(rs.getString("worktime"));
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String dn = getOrgDN(orgID);
	    String filter = "(&(isDeleted=false)(myUserID=*))";
	    int level = 0;
	    if (includeSubOrg) {
		level = LDAPConnection.SCOPE_SUB;
	    } else {
		level = LDAPConnection.SCOPE_ONE;
	    }
	    LDAPConnection ldap = null;
	    try {
		ldap = LDAPConnectionManager.getAdminConnection();
		LDAPSearchResults res = ldap.search(dn, level, filter, null,
			false);
		res.sort(new LDAPCompareAttrNames(attributeName, isAscend));// 排序
		HashMap hm = null;
		while (res.hasMoreElements()) {
		    LDAPEntry entry = res.next();
		    hm = new HashMap();
		    LDAPAttributeSet attrs = entry.getAttributeSet();
		    for (int i = 0; i < att.length; i++) {
			if (attrs.getAttribute(att[i]) != null) {
			    LDAPAttribute at = attrs.getAttribute(att[i]);
			    Enumeration e = at.getStringValues();
			    String value = (String) e.nextElement();
			    hm.put(att[i], value);
			}
		    }
		    if (hm.get("birthday") != null
			    && !((String) hm.get("birthday")).trim().equals("")) {
			String bir = (String) hm.get("birthday");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("birthday", ts);
		    }
		    if (hm.get("startWorkDate") != null
			    && !((String) hm.get("startWorkDate")).equals("")) {
			String bir = (String) hm.get("startWorkDate");
			Timestamp ts = Timestamp.valueOf(bir);
			hm.put("startWorkDate", ts);
		    }
		    if (hm.get("lastLogonTime") != null
			    && !((String) hm.get("lastLogonTime")).equals("")) {
			String bit = (String) hm.get("lastLogonTime");
			Timestamp ts = Timestamp.valueOf(bit);
			hm.put("lastLogonTime", ts);
		    }
		    String userDN = entry.getDN();
		    // userDN=uid=abc,ou=???,ou=???,ou=???......
		    String[] userDNRout = userDN.split(",");
		    String orgDNRout = "";
		    for (int j = 1; j < userDNRout.length; j++) {
			if (j < userDNRout.length - 1) {
			    orgDNRout = new StringBuffer().append(orgDNRout)
				    .append(userDNRout[j]).append(",")
				    .toString();
			} else {
			    orgDNRout = new StringBuffer().append(orgDNRout)
				    .append(userDNRout[j]).toString();
			}
		    }
		    OrganizationMngDao orgDao = new OrganizationMngDao();
		    String orgIDx = orgDao.findOrgIDByOrgDN(orgDNRout);
		    hm.put("atOrgID", orgIDx);

		    LDAPAttribute at = attrs.getAttribute("photo");
		    byte[] photo = null;
		    if (at != null) {// 添加图片信息
			photo = (byte[]) at.getByteValueArray()[0];
		    }
		    hm.put("photo", photo);

		    userInfo = new UserInfo(hm);
		    al.add(userInfo);
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(ldap);
	    }
	}
	// 将重复用户加入全部人员List中
	duplicationUser = (ArrayList) this.getDuplicationMemberList(orgID,
		includeSubOrg);

	for (int i = 0; i < al.size(); i++) {

	    duplicationUser.add(al.get(i));
	}
	return duplicationUser;
    }

    /*
     * 如果机构下属还有机构或成员，则机构不能被删除
     */
    public boolean relDeleteOrganization(String orgID) throws Exception {
	boolean result = true;
	if (hasChildren(orgID)) {
	    throw new Exception("该机构下含有子机构或成员，不能被删除!");
	}
	if (DataSourceType.bool) {
	    Connection cn = null;
	    ResultSet rs = null;
	    PreparedStatement ps = null;
	    try {
		cn = DBConnectionManager.getConnection();
		String sql = "delete from pt_orginfo o where o.organizationid=?";
		ps = cn.prepareStatement(sql);
		ps.setString(1, orgID);
		int res = ps.executeUpdate();
		if (res < 1) {
		    result = false;
		}
	    } catch (Exception e) {
		throw e;
	    } finally {
		DBConnectionManager.close(ps, rs, cn);
	    }
	} else {
	    String orgDN = this.getOrgDN(orgID);
	    LDAPConnection con = null;
	    try {
		con = LDAPConnectionManager.getAdminConnection();
		con.delete(orgDN);
	    } catch (Exception e) {
		throw e;
	    } finally {
		LDAPConnectionManager.closeConnection(con);
	    }
	}
	return result;
    }

    /*
     * 分页查询测试，打印各机构的属性
     */
    public static void main(String args[]) throws Exception {
	Vector vSql = new Vector();
	SqlCondition sql = null;
	DataSourceType.bool = true;
	OrganizationMngDao dao = new OrganizationMngDao();
	OrganizationInfo orgInfo = new OrganizationInfo();

	String orgid = "001";

	if (orgid != null && !orgid.equals("")) {
	    sql = new SqlCondition(
		    1,
		    OrganizationMngDao.ORGANIZATIONID,
		    SqlCondition.OPERATOR_LIKE, orgid.trim(),
		    SqlCondition.CONNECTOR_AND, "");
	    vSql.add(sql);
	}

	ArrayList list = (ArrayList) dao.findOrganization(vSql, 1, 100,
		OrganizationMngDao.ORGANIZATIONID, true);
	for (int i = 0; i < list.size(); i++) {
	
	    OrganizationInfo ui = (OrganizationInfo) list.get(i);
	    Class clazz = ui.getClass();
	    Field[] fds = clazz.getDeclaredFields();
	    for (int ii = 0; ii < fds.length; ii++) {
		Field field = fds[ii];
		try {
		    PropertyDescriptor pd = new PropertyDescriptor(field
			    .getName(), clazz);

		    Method getMethod = pd.getReadMethod();
		    
		    String o = getMethod.getName();
		    System.out.print(o+"=");
		    Object obj = getMethod.invoke(ui);
		    System.out.println(obj);
		} catch (Exception e) {
		}

	    }

	    System.out.println(i+"=========================");
	}
    }

}

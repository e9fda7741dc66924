/*
 * Holds the fixed values that CreateCA writes into each certificate request: header type and
 * operation, certificate template names, validity, flags and the parts of the subject name.
 * notBeforeTime and VALIDITY are not final, so a change to them affects every later request.
 */
package cn.gov.alvelio.common.caintegration.createca;

public class CAConstant {
	public static final String TYPE = "request";//头的type属性。
	public static final String OPERATION = "cert_apply_input";//头的Operation属性
	public static final String SUBJECT = "cn=jit1,o=jit,c=cn";
	public static final String[] ctmlNAME = {"签名证书模板","加密证书模板","通用证书模板"};//证书定义
	/**
	 * Same 17-digit shape that CreateCA.getNowDate produces; copied unchanged into every entry's
	 * notBefore.
	 */
	public static String notBeforeTime = "20060426140000000";
	public static final String eMailSuffix = "@egov.example";//所有用户的电子邮件后缀
	public static String VALIDITY = "730";
	public static final String certTYPE = "userinfo";//证书类型
	public static final String doubleFlag ="0";//证书单双标志
	public static final String isAdmin = "1";//是否证书用户属性是证书管理员
	
	//得到证书主题名（CA目录下用户的唯一标识）的各项通用常量
	public static final String dnOU = "OU=";//某个用户所属的组织单位（即部门）
	public static final String dnRoot = "C=CN";//证书主题名的根（即国家（CN））
	public static final String dnEmail = "E=";//用户的邮件地址
	public static final String dnCN = "CN=";	  //用户名
	public static final String dnUID = "UID=";//用户ID用户登录系统所使用的用户名
}

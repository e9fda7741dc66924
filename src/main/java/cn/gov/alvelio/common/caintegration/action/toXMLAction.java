/*
 * Builds a certificate-application XML document from user records, writes it to a timestamped
 * file, zips it and forwards to a download page. execute sets the shared start time and validity
 * on CAConstant, turns comma-separated ids into users through idToUserInfo, and calls create.
 * create marshals a Protocol whose body setBody fills with two entries per user, each with a
 * subject built by getSubject and getsubSubject from the user's organization chain. Because
 * setBody reads the CAConstant values, they must be set before create runs.
 */
package cn.gov.alvelio.common.caintegration.action;

import cn.gov.alvelio.common.caintegration.createca.CAConstant;
import cn.gov.alvelio.common.caintegration.generated.Entry;
import cn.gov.alvelio.common.caintegration.generated.InfoEntry;
import cn.gov.alvelio.common.caintegration.generated.ObjectFactory;
import cn.gov.alvelio.common.caintegration.generated.Protocol;
import cn.gov.alvelio.common.caintegration.generated.ProtocolType;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 生成xml文件的action
 */
public class toXMLAction extends Action {
	
	/**
	 * 产生xml文件 
	 * @param c
	 * @param file
	 * @throws Exception
	 */
	public static void create(Collection c, File file) throws Exception {
		// 输出用户信息以便查看

		Iterator it = c.iterator();
		// Before writing, each user's organization path is logged; this loop looks up every
		// organization in the path, so a failed lookup aborts the export before any XML is
		// written.
		while (it.hasNext()) {
			UserInfo userInfoTemp = (UserInfo) it.next();
			OrganizationMngDao dao = new OrganizationMngDao();
			String atOrgID = userInfoTemp.getAtOrgID();
			// Organization ids nest in three-character levels; trailing characters beyond a
			// multiple of three are ignored.
			int orgDepth = atOrgID.length() / 3;
			String orgPath = "";
			for (int i = 0; i < orgDepth; i++) {
				// Prefixes run from longest to shortest and each name is prepended, so a
				// nine-character id reads root-first: the 3-, 6- and then 9-character names.
				String orgID = atOrgID.substring(0, 3 * (orgDepth - i));
				OrganizationInfo orgInfo = dao.findOrganization(orgID);
				String orgName = orgInfo.getOrganizationName();
				orgPath = orgName + " " + orgPath;
			}
			System.out
					.println(userInfoTemp.getUserid() + ","
							+ userInfoTemp.getUserName() + ","
							+ userInfoTemp.getICard() + "," + orgPath + ","
							+ userInfoTemp.getSex() + ","
							+ userInfoTemp.getPosition() + ","
							+ userInfoTemp.getTelephone());

		}

		// The file must already exist; callers such as execute create it first. The check runs
		// only after the logging loop.
		if (file == null || !file.exists()) {
			throw new IllegalArgumentException("传入的文件为空");
		}

		FileOutputStream fos = new FileOutputStream(file);
		// The stream overload does not close its stream, so it is closed here after marshalling.
		create(c, fos);
		fos.close();
	}

	/**
	 * 产生xml文件,重载
	 * @param c 用户集合
	 * @param file 输出文件路径
	 */
	public static void create(Collection c, String file) {
		// IOExceptions are printed and swallowed, so callers of this overload get no failure
		// signal, unlike the File overload.
		try {

			File fileName = new File(file);
			if (!fileName.exists()) {
				fileName.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(fileName);
			create(c, fos);
			fos.close();
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	/**
	 * 产生xml文件,重载，用于流输出
	 * @param c 用户集合
	 * @param os 输出流
	 */
	public static void create(Collection c, OutputStream os) {
		try {

			// The context is built from the generated package each call, so Protocol, Entry and
			// the other types must come from that package.
			JAXBContext jc = JAXBContext
					.newInstance("cn.gov.alvelio.common.caintegration.generated");
			ObjectFactory objFactory = new ObjectFactory();
			Protocol protocol = objFactory.createProtocol();

			// 设置protocol的Header
			ProtocolType.HeaderType ht = objFactory.createProtocolTypeHeaderType();
			ht.setType("request");
			ht.setOperation("cert_apply_input");
			protocol.setHeader(ht);

			// 设置BODY 的entry
			ProtocolType.BodyType bt = objFactory.createProtocolTypeBodyType();
			setBody(bt, objFactory, c);
			protocol.setBody(bt);

			Marshaller m = jc.createMarshaller();
			// 指定编码
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// The document is declared and encoded as GB2312, so names must be representable in
			// that charset.
			m.setProperty(Marshaller.JAXB_ENCODING, "GB2312");
			m.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION,
					"caSchema.xsd");
			m.marshal(protocol, os);
		} catch (JAXBException je) {
			je.printStackTrace();
			// JAXB failures are rethrown unchecked so execute's generic catch reports them.
			throw new IllegalStateException(je);

		}

	}

	/**
	 * 向protocol中设置body部分的值 
	 * bt 要设置body对象
	 * objFactory :JAXB的工厂类
	 * c 用户数据集合
	 * throws JAXBException
	 */
	public static void setBody(ProtocolType.BodyType bt, ObjectFactory objFactory,
			Collection c) throws JAXBException {

		// Entries are appended to the list returned by getEntry and never set back, so the body is
		// filled through that list.
		Iterator iter = c.iterator();
		List list = bt.getEntry();
		Entry entry = null;

		// 一个entry是一条数据
		while (iter.hasNext()) {
			// 每个用户都要产生两个entry
			UserInfo userInfo = (UserInfo) iter.next();
			String eMail = userInfo.getEmail();
			// The admin flag is fixed at "1" for every user.
			String admin = "1";
			String userName = userInfo.getUserName();
			String icardNO = userInfo.getICard();
			String telephone = userInfo.getTelephone();
			// 如果用户邮箱为空，设置为""
			if (eMail == null) {
				eMail = "";
			}
			// 如果用户名称为空，设置为""
			if (userName == null) {
				userName = "";
			}
			// 如果身份证号码为空，设置为一个空格
			if (icardNO == null) {
				icardNO = " ";
			}
			// 如果用户电话为空，设置为""
			if (telephone == null) {
				telephone = "";
			}

			// 多个entry元素及子元素
			entry = objFactory.createEntry();
			entry.setSubject(getSubject(userInfo));// 设置证书主题
			// This first entry uses template index 0; the second entry below is identical except
			// for template index 1, giving two entries per user.
			entry.setCtmlName(CAConstant.ctmlNAME[0]);// 设置证书类型
			// The start time and validity come from the static CAConstant fields that execute
			// fills from the request.
			entry.setNotBefore(CAConstant.notBeforeTime);// 设置开始有效时间
			entry.setValidity(CAConstant.VALIDITY);// 设置有效期（天）
			entry.setCertType("userinfo");// 设置证书类型
			entry.setIsAdmin(admin);// 设置是否为管理人员（普通用户或管理用户）
			entry.setEmail(eMail);// 用户电子信箱
			entry.setDoubleFlag("0");// 设置是否双证
			entry.setSelfExtensions("");// 扩展信息
			// Eight info entries follow in a fixed order: name, contact address, id type, id
			// number, fax, zip code, phone and organization, with address, id type, fax, zip and
			// organization held constant.
			cn.gov.alvelio.common.caintegration.generated.UserInfo user = objFactory.createUserInfo();
			List infoEntryList = user.getInfoEntry();

			InfoEntry infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("username");// 姓名
			infoEntry.setValue(userName);// 1
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("contactaddr");// 联系地址
			infoEntry.setValue("联系地址");// 2
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("idtype");// 证件类型
			infoEntry.setValue("1");// 3
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("useridcardnum");// 证件号
			infoEntry.setValue(icardNO);// 4
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("fax");// 传真号码
			infoEntry.setValue("");// 5
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("zipcode");// 邮政编码
			infoEntry.setValue("");// 6
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("phonenum");// 电话
			infoEntry.setValue(telephone);// 7
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("org");// 单位
			infoEntry.setValue("");// 8
			infoEntryList.add(infoEntry);

			entry.setUserInfo(user);
			list.add(entry);

			// A fresh Entry and user info are built rather than reusing the first ones, so the two
			// list items do not share objects.
			entry = objFactory.createEntry();
			entry.setSubject(getSubject(userInfo));// 设置证书主题
			entry.setCtmlName(CAConstant.ctmlNAME[1]);// 设置证书类型
			entry.setNotBefore(CAConstant.notBeforeTime);// 设置开始有效时间
			entry.setValidity(CAConstant.VALIDITY);// 设置有效期（天）
			entry.setCertType("userinfo");// 设置证书类型
			entry.setIsAdmin(admin);// 设置是否为管理人员（普通用户或管理用户）
			entry.setEmail(eMail);// 用户电子信箱
			entry.setDoubleFlag("0");// 设置是否双证
			entry.setSelfExtensions("");// 扩展信息
			user = objFactory.createUserInfo();
			infoEntryList = user.getInfoEntry();

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("username");// 姓名
			infoEntry.setValue(userName);// 1
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("contactaddr");// 联系地址
			infoEntry.setValue("联系地址");// 2
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("idtype");// 证件类型
			infoEntry.setValue("1");// 3
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("useridcardnum");// 证件号
			infoEntry.setValue(icardNO);// 4
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("fax");// 传真号码
			infoEntry.setValue("");// 5
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("zipcode");// 邮政编码
			infoEntry.setValue("");// 6
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("phonenum");// 电话
			infoEntry.setValue(telephone);// 7
			infoEntryList.add(infoEntry);

			infoEntry = objFactory.createInfoEntry();
			infoEntry.setName("org");// 单位
			infoEntry.setValue("");// 8
			infoEntryList.add(infoEntry);

			entry.setUserInfo(user);
			list.add(entry);

		}

	}

	/**
	 * 查询用户是否有管理员权限 userid:用户的id
	 * 总是返回"1"
	 */
	public static String isAdmin(String userID) {
		// The id is ignored; every caller gets "1".
		String result = "1";
		return result;
	}

	/**
	 * 获取当前时间，格式为年月日时分秒加秒的小数部分，
	 * 不足17位时在末尾补0。
	 * 
	 * @return String (nowDate)
	 */
	public static String getNowDate() {
		// 方法是先获得当前的时间（格式1），再对其进行格式化（格式2），格式2就是本方法的最终的返回值。
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		// Timestamp text has a fixed layout of date, space, time, dot and trimmed fraction, so the
		// substrings pick the year, month, day, hour, minute and second digits and the fraction.
		String all = ts.toString();
		String first = all.substring(0, 4) + all.substring(5, 7)
				+ all.substring(8, 10);
		String second = all.substring(11, 13) + all.substring(14, 16)
				+ all.substring(17, 19)
				+ all.substring(20, all.length());
		String last = first + second;
		int le = last.length();
		// A millisecond clock yields one to three fraction digits after trimming, so the result is
		// 15 to 17 characters; padding to 17 gives names of equal length, e.g. a fraction "1"
		// becomes "100".
		if (le < 17) {
			for (int i = 0; i < 17 - le; i++) {
				last += "0";
			}
		}
		return last;
	}

	/**
	 * 获取证书持有者信息，即单个User的数据
	 * 
	 * @param user
	 *            查询的用户
	 * @return Subject 证书主题字符串
	 */
	public static String getSubject(UserInfo user) {
		String result = "";

		// A null email becomes one space so the E= part is never empty.
		String email = " ";
		if (user.getEmail() != null) {
			email = user.getEmail();
		}

		// The internal mail suffix is rewritten to the external one before it enters the
		// certificate subject.
		email = email.replaceAll("@intranet.example", "@egov.example");
		// 内网邮箱后缀转换为外部后缀

		result += "UID=" + user.getUserid() + ",";
		result += "CN=" + user.getUserName() + ",";
		result += "E=" + email + ",";
		// The organization part sits between E= and C=CN; if it comes back empty, two commas meet.
		result += getsubSubject(user) + ",";
		result += "C=CN";

		return result;
	}

	/**
	 * 获取二级的subSUbject，和一级的subject配合使用
	 * 
	 * @param user
	 *            查询的用户
	 * @return 组织部分的Subject
	 */
	public static String getsubSubjectold(UserInfo user) {
		// Builds at most three OU levels, leaf first, with no O= part; on a lookup or substring
		// failure the error is printed and the partial or empty string is returned.
		String atOrgID = user.getAtOrgID();
		OrganizationMngDao dao = new OrganizationMngDao();
		String temp = "";
		try {
			// 判断atOrgID的长度
			// 属于根目录
			if (atOrgID.length() == 3) {
				OrganizationInfo orgInfo = dao.findOrganization(atOrgID);
				String orgName = orgInfo.getOrganizationName();
				// The root organization name is swapped for the alternative label at every level
				// here and in getsubSubject.
				if (orgName.equals("水利部")) {
					System.out.println("###  No.11 change");
					orgName = "部机关";
				}
				temp = "OU=" + orgName;

			}// 不属于根目录的情况
			else {

				// Ids of length 4 or 5 reach this branch; substring(0, 6) throws, and the catch
				// leaves the result empty.
				String secondOrgID = atOrgID.substring(0, 6);
				String firstOrgID = atOrgID.substring(0, 3);

				String thirdOrgID = null;
				if (atOrgID.length() >= 9) {
					thirdOrgID = atOrgID.substring(0, 9);
				}

				OrganizationInfo orgInfo = dao.findOrganization(secondOrgID);
				String orgName = orgInfo.getOrganizationName();
				if (orgName.equals("水利部")) {
					System.out.println("###  No.22 change");
					System.out.println("");
					orgName = "部机关";
				}
				orgInfo = dao.findOrganization(firstOrgID);
				String tempOrgName1 = orgInfo.getOrganizationName();
				if (tempOrgName1.equals("水利部")) {
					System.out.println("###  No.33 change");
					tempOrgName1 = "部机关";
				}
				// The order ends up third, second, first level, e.g. "OU=C,OU=B,OU=A" for a
				// nine-character id.
				temp = "OU=" + orgName + "," + "OU=" + tempOrgName1;

				if (thirdOrgID != null) {
					String tempOrgName2 = dao.findOrganization(thirdOrgID)
							.getOrganizationName();
					if (tempOrgName2.equals("水利部")) {
						System.out.println("###  No.44 change");
						tempOrgName2 = "部机关";
					}

					temp = "OU=" + tempOrgName2 + "," + temp;
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return temp;
	}

	/**
	 * 获取二级的subSUbject，和一级的subject配合使用
	 * 
	 * @param user
	 *            查询的用户
	 * @return 组织部分的Subject
	 */
	public static String getsubSubject(UserInfo user) {
		// Unlike getsubSubjectold, this walks every three-character level and ends with an O=
		// part, and failures are rethrown rather than hidden.
		String atOrgID = user.getAtOrgID();
		OrganizationMngDao dao = new OrganizationMngDao();
		String temp = "";
		try {
			// 判断atOrgID的长度
			// 属于根目录
			if (atOrgID.length() == 3) {
				OrganizationInfo orgInfo = dao.findOrganization(atOrgID);
				String orgName = orgInfo.getOrganizationName();

				if (orgName.equals("水利部")) {
					System.out.println("###  No.55 change");
					System.out.println("");
					orgName = "部机关";
				}

				// A root-level user gets one OU plus the fixed organization O=.
				temp = "OU=" + orgName + ",O=水利部";

			}// 不属于根目录的情况
			else {

				int orgDepth = atOrgID.length() / 3;

				for (int i = 0; i < orgDepth; i++) {

					// Prefixes grow from root to leaf and each "OU=name," is prepended, so a
					// nine-character id gives "OU=C,OU=B,OU=A," with the leaf first.
					String orgID = atOrgID.substring(0, 3 * (i + 1));

					OrganizationInfo orgInfo = dao.findOrganization(orgID);
					String orgName = orgInfo.getOrganizationName();

					if (orgName.equals("水利部")) {
						System.out.println("###  No.66 change");
						System.out.println("");
						orgName = "部机关";
					}

					temp = "OU=" + orgName + "," + temp;

				}
				// The loop leaves a trailing comma, which is cut before O= is added; for ids
				// shorter than three characters the string is empty, substring throws and the
				// catch turns it into IllegalStateException.
				temp = temp.substring(0, temp.length() - 1) + ",O=水利部";

			}
		} catch (Exception e) {

			e.printStackTrace();
			// Wrapping lets create and execute stop the export instead of writing a subject with
			// no organization.
			throw new IllegalStateException(e);
		}

		return temp;
	}

	/**
	 * 传入主键id集合，返回相应的用户信息集合 arr:需要查询的id集合 userList:用来存储id转换后的用户信息
	 * */
	public ArrayList idToUserInfo(ArrayList arr) throws Exception {
		ArrayList userList = new ArrayList();
		UserInfo userInfo = null;

		UserControlImpl userControl = new UserControlImpl();
		for (int i = 0; i < arr.size(); i++) {
			System.out
					.println("*** No." + i + " 's id is : " + (String) arr.get(i));
			// Each id is looked up once for the result and again for the log line below; the list
			// keeps input order.
			userInfo = userControl.findUser((String) arr.get(i));
			System.out.println("*** No." + i + " 's userInfo is : "
					+ userControl.findUser((String) arr.get(i)));
			userList.add(userInfo);
		}
		System.out.println("*** the userList's size is : " + userList.size());
		return userList;
	}
	

	/**
	 * 生成xml文件及其压缩文件的action
	 * 
	 * execute方法
	 */
	public synchronized ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		// Five request fields plus five zeros form the start time, e.g. a 4-digit year and four
		// 2-digit fields give 17 characters, the same length as getNowDate.
		String notBefore = request.getParameter("year")
				+ request.getParameter("month")
				+ request.getParameter("day")
				+ request.getParameter("hour")
				+ request.getParameter("minute") + "00000";
		String validity = request.getParameter("validity");
		// These static fields are read later by setBody; the method is synchronized so requests
		// through this action instance cannot interleave between setting them and building the
		// XML.
		CAConstant.notBeforeTime = notBefore;
		CAConstant.VALIDITY = validity;
		System.out.println("------ in toXMLAction ------notBefore is : " + notBefore
				+ " --- validity is : " + validity);
		String userID = request.getParameter("userID");
		System.out.println(" *** the userID is : " + userID);
		// Empty tokens between adjacent commas are skipped.
		StringTokenizer st = new StringTokenizer(userID, ",");
		ArrayList userIdList = new ArrayList();
		// The millisecond stamp names both the XML file and its zip, so two exports in the same
		// millisecond would share names.
		String nowTime = getNowDate();//精确到毫秒的XML文件名
		
		while (st.hasMoreElements()) {
			userIdList.add(st.nextToken());
		}
		System.out.println("this time is : "+nowTime+"  --1");
		String xmlFileName = "/app/vendor/applications/shuiliplatform/ca/" + nowTime + "-xml-file"+".xml";
		String zipFileName = "/app/vendor/applications/shuiliplatform/ca/zip/" + nowTime + "-xml-file.zip";

		File file = new File(xmlFileName);
		File zipFile = new File(zipFileName);
		// Parent directories are created first so createNewFile below does not fail on a missing
		// directory.
		if (!new File(file.getParent()).exists())
			new File(file.getParent()).mkdirs();
		if (!new File(zipFile.getParent()).exists())
			new File(zipFile.getParent()).mkdirs();

		try {
			if (!file.exists()) {
				// create(Collection, File) rejects a file that does not exist, so it is created
				// empty here.
				file.createNewFile();
			}
			if (!zipFile.exists()) {
				zipFile.createNewFile();
			}

			System.out.println("-------");
			create(idToUserInfo(userIdList), file);

			// -------生成压缩文件------
			try {
				FileOutputStream f = new FileOutputStream(zipFileName);
				DataInputStream in = null;
				try {

				/* 设定输出方式 */
				ZipOutputStream out = new ZipOutputStream(new DataOutputStream(f));
				in = new DataInputStream(new FileInputStream(
						xmlFileName));
				
				int c;
				// The zip holds a single entry named after the XML file, copied byte by byte.
				out.putNextEntry(new ZipEntry(nowTime + "-xml-file"+".xml"));
				while ((c = in.read()) != -1)
					out.write(c);
				in.close();
				out.close();
				} finally {
					// Nested finally blocks make sure the file stream is closed even if closing
					// the input stream fails.
					try {
						if (in != null)
							in.close();
					} finally {
						f.close();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// The rethrow hands the error to the outer catch, which reports it.
				throw e;
			}
			// -------生成压缩文件------

		} catch (IOException ex) {
			ex.printStackTrace();
			// The message goes into the session under "err" so the error page can show it after
			// the forward.
			request.getSession().setAttribute("err", ex.getMessage());
			return mapping.findForward("err");
		} catch (Exception ex) {
			ex.printStackTrace();
			request.getSession().setAttribute("err", ex.getMessage());
			return mapping.findForward("err");
		}

		// The web paths mirror the server directories used above so the page can link to both
		// files.
		request.setAttribute("download", "true");
		request.setAttribute("fileAdd",
				"/shuiliplatform/ca/" + nowTime + "-xml-file.xml");
		request.setAttribute("zipAdd",
				"/shuiliplatform/ca/zip/" + nowTime + "-xml-file.zip");

		return mapping.findForward("suc");

	}

}

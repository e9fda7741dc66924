/*
 * Turns a collection of user records into one XML certificate-application document, marshalled
 * with JAXB from the generated protocol classes. The File and String overloads of create open a
 * stream and hand it to the OutputStream overload, which builds the header from CAConstant, fills
 * the body through setBody and marshals the result. setBody adds two entries per user, each with a
 * subject from getSubject. getSubject builds a distinguished name whose organisational part
 * getsubSubject derives by looking up every three-character prefix of the user's organisation ID
 * through OrganizationMngDao. main writes one such file for a fixed top organisation and one for
 * each of its sub-organisations.
 */
package cn.gov.alvelio.common.caintegration.createca;

import cn.gov.alvelio.common.caintegration.generated.Entry;
import cn.gov.alvelio.common.caintegration.generated.InfoEntry;
import cn.gov.alvelio.common.caintegration.generated.ObjectFactory;
import cn.gov.alvelio.common.caintegration.generated.Protocol;
import cn.gov.alvelio.common.caintegration.generated.ProtocolType;
import cn.gov.alvelio.common.organizationmanage.bean.OrganizationInfo;
import cn.gov.alvelio.common.organizationmanage.control.OrgControlImpl;
import cn.gov.alvelio.common.organizationmanage.dao.OrganizationMngDao;
import cn.gov.alvelio.common.usermanage.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class CreateCA {
		
	/**
	 * Prints each user's details with the organisation path first, then writes the XML into the
	 * given file, which must already exist.
	 */
	public static void create(Collection users,File file)throws Exception{
		//将每个用户的可用信息打印到屏幕
		Iterator it = users.iterator();
		while(it.hasNext()){
			UserInfo userInfoTemp = (UserInfo)it.next();
			OrganizationMngDao dao = new OrganizationMngDao();
			String atOrgID = userInfoTemp.getAtOrgID();
			System.out.println(atOrgID);
			// Organisation IDs use three characters per level; integer division drops any trailing
			// characters beyond a multiple of three.
			int orgDepth = atOrgID.length()/3;
			String orgPath = "";
			String orgID;
			String orgName;
			OrganizationInfo orgInfo;
			// Walks prefixes longest first and prepends each name, so the path reads top level
			// first: for "004001", i=0 looks up "004001" giving "N2 ", then i=1 looks up "004"
			// giving "N1 N2 ".
			for(int i = 0;i<orgDepth;i++){
				orgID = atOrgID.substring(0,orgDepth*3 - i*3);
				orgInfo = dao.findOrganization(orgID);
				orgName = orgInfo.getOrganizationName();
				orgPath = orgName + " " + orgPath; 
			}
			System.out.println( 
					userInfoTemp.getUserid() + "," //测试UserInfo中可用数据
					+userInfoTemp.getUserName() + "," 
					+userInfoTemp.getICard() + ","
					+orgPath + ","
					+userInfoTemp.getSex() + ","
					+userInfoTemp.getPosition() + ","
					+userInfoTemp.getTelephone());
		}
	
// This check runs only after the printing loop, so a missing file is reported after every user has
// been printed.
if(file != null && file.exists()){
	FileOutputStream fos = new FileOutputStream(file);
	create(users,fos);
	fos.close();
} else
			throw new IllegalArgumentException("传入的文件为空");	
	}
	
/**
 * A missing file is created first. IOExceptions are rethrown unchecked, so the caller can tell
 * that writing failed.
 */
public static void create(Collection users,String file){
	try{
		File fileName = new File(file);
		if(!fileName.exists())
			fileName.createNewFile();
		FileOutputStream fos = new FileOutputStream(fileName);
		create(users,fos);
		fos.close();
	}catch(IOException io){
		throw new RuntimeException(io);
	}
}	
	
 /**
  * A JAXBException is only printed, so both other create overloads carry on and close their stream
  * as though the write had succeeded.
  */
 public static void create(Collection users,OutputStream os){
	 try{
		 // The context is resolved from the generated package name, so that package must contain
		 // its ObjectFactory or a jaxb.index for the Protocol classes to be found.
		 JAXBContext jc = JAXBContext.newInstance("cn.gov.alvelio.common.caintegration.generated");
		 ObjectFactory objFactory = new ObjectFactory();
		 Protocol protocol = objFactory.createProtocol();
		 //获得协议头（Header）信息
		 ProtocolType.HeaderType ht = objFactory.createProtocolTypeHeaderType();
		 //设置头信息
		 ht.setType(CAConstant.TYPE);
		 ht.setOperation(CAConstant.OPERATION);
		 protocol.setHeader(ht);//写入头信息
		 //得到协议体信息
		 ProtocolType.BodyType bt = objFactory.createProtocolTypeBodyType();
		 setBody(bt,objFactory,users);//调用赋值方法
		 protocol.setBody(bt);//写入信息体
		 Marshaller m = jc.createMarshaller();
		 m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,Boolean.TRUE);
		 // The declared encoding is used for the output bytes and in the XML declaration, so every
		 // name and literal written must be representable in GB2312.
		 m.setProperty(Marshaller.JAXB_ENCODING,"GB2312");
		 // Adds a noNamespaceSchemaLocation attribute pointing at caSchema.xsd to the root
		 // element.
		 m.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION ,"caSchema.xsd");
		 m.marshal(protocol,os);//将生成的协议体及信息写入OutputStream         
	 }catch(JAXBException je){
		 je.printStackTrace();
	 }
 	}
 /**
  * Appends to the live entry list returned by bt.getEntry(), producing two entries per user in
  * iteration order: one with template ctmlNAME[0], then one with ctmlNAME[1]. An empty collection
  * leaves the body with no entries.
  */
 public static void setBody(ProtocolType.BodyType bt,ObjectFactory objFactory
		 ,Collection users) throws JAXBException{
	 Iterator iter = users.iterator();
	 List list = bt.getEntry();//证书信息表
	 Entry entry = null;//将证书信息装入此临时变量，做通用类新建用
	 //循环处理每个用户的条目
	while(iter.hasNext()){
		UserInfo userInfo = (UserInfo)iter.next();
		String eMail = userInfo.getEmail();
		String admin = CAConstant.isAdmin;
		String userName = userInfo.getUserName();
		String icardNO = userInfo.getICard();
		String telephone = userInfo.getTelephone();
		// Null fields are replaced before use; the ID card number becomes a single space while the
		// others become empty strings.
		if(eMail==null)
			eMail = "";
		if(userName==null)
			userName = "";
		if(icardNO==null)
			icardNO = " ";
		if(telephone==null)
			telephone = "";
		entry = objFactory.createEntry();
		entry.setSubject(getSubject(userInfo));
		entry.setCtmlName(CAConstant.ctmlNAME[0]);
		entry.setNotBefore(CAConstant.notBeforeTime);
		entry.setValidity(CAConstant.VALIDITY);
		entry.setCertType(CAConstant.certTYPE);
		entry.setIsAdmin(admin);
		entry.setEmail(eMail);
		entry.setDoubleFlag(CAConstant.doubleFlag);
		entry.setSelfExtensions("");
		// The fully qualified name is needed because the imported UserInfo is the user-management
		// bean, not the generated XML type.
		cn.gov.alvelio.common.caintegration.generated.UserInfo user = objFactory.createUserInfo();
		List infoEntryList = user.getInfoEntry();
		InfoEntry infoEntry = objFactory.createInfoEntry();
		// Eight info entries are added in a fixed order; contactaddr always gets the same literal
		// text, and fax, zipcode and org are always empty.
		infoEntry.setName("username");
		infoEntry.setValue(userName);
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("contactaddr");
		infoEntry.setValue("联系地址");
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("idtype");//证件类型
		infoEntry.setValue("1");
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("useridcardnum");
		infoEntry.setValue(icardNO);
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("fax");
		infoEntry.setValue("");
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("zipcode");
		infoEntry.setValue("");
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("phonenum");
		infoEntry.setValue(telephone);//电话号码
		infoEntryList.add(infoEntry);
		infoEntry = objFactory.createInfoEntry();
		infoEntry.setName("org");//用户所属组织名
		infoEntry.setValue("");
		infoEntryList.add(infoEntry);
		entry.setUserInfo(user);
		list.add(entry);
		
				// The second entry repeats the first field for field except for the template name,
				// and it gets its own generated UserInfo object; any change to one block has to be
				// made in the other as well.
				entry = objFactory.createEntry();
				// Calls getSubject again, so the organisation lookups for this user run a second
				// time.
				entry.setSubject(getSubject(userInfo));
				entry.setCtmlName(CAConstant.ctmlNAME[1]);
				entry.setNotBefore(CAConstant.notBeforeTime);
				entry.setValidity(CAConstant.VALIDITY);
				entry.setCertType(CAConstant.certTYPE);
				entry.setIsAdmin(admin);
				entry.setEmail(eMail);
				entry.setDoubleFlag(CAConstant.doubleFlag);
				entry.setSelfExtensions("");
				user = objFactory.createUserInfo();
				infoEntryList = user.getInfoEntry();
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("username");
				infoEntry.setValue(userName);
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("contactaddr");
				infoEntry.setValue("联系地址");
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("idtype");//证件类型
				infoEntry.setValue("1");
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("useridcardnum");
				infoEntry.setValue(icardNO);
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("fax");
				infoEntry.setValue("");
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("zipcode");
				infoEntry.setValue("");
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("phonenum");
				infoEntry.setValue(telephone);//电话号码
				infoEntryList.add(infoEntry);
				infoEntry = objFactory.createInfoEntry();
				infoEntry.setName("org");//用户所属组织名
				infoEntry.setValue("");
				infoEntryList.add(infoEntry);
				entry.setUserInfo(user);
				list.add(entry);	
				
	}
		
	}	
	
	/**
	 * 判断用户是否是系统管理员
	 * @param userID 用户的ID
	 * @return 固定返回管理员标志
	 */
	public static String isAdmin(String userID){
		return CAConstant.isAdmin;
	}
	
	/**
	 * 生成现在时间（ca要求的格式）
	 * @return
	 */
	public static String getNowDate(){
    	// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f" with trailing zeros of the fraction
    	// removed; the substrings below pick out only the digits.
    	Timestamp ts = new Timestamp(System.currentTimeMillis());
    	String all = ts.toString();
    	String first = all.substring(0,4)+all.substring(5, 7)+all.substring(8, 10);
    	// From a millisecond clock the fraction has one to three digits, so the digits total 15 to
    	// 17.
    	String second = all.substring(11,13)+all.substring(14,16)+all.substring(17,19)+all.substring(20, all.length());
    	String last = first+second;
    	int le = last.length();
    	// Right padding restores the trimmed zeros: a fraction of "5" (500 ms) gives 15 digits,
    	// and two zeros are appended to make 17.
    	if(le<17)
    		for(int i = 0;i<17-le;i++){
    			last = last +"0";
    		}
    	return last;
    }
	/**
	 * 取得某个用户的subject（主题名）
	 * @param UserInfo用户信息
	 * @return 主题名
	 */
	public static String getSubject(UserInfo userInfo){
		// Builds "UID=id,CN=name,E=email," then the OU chain from getsubSubject, which ends in the
		// O= part, and finally "C=CN".
		String result = "";//返回时的subject值	
		String email = " ";
		// A null email becomes a single space; the intranet domain is then replaced by
		// CAConstant.eMailSuffix.
		if(userInfo.getEmail() != null)
	email = userInfo.getEmail();
		email =  email.replaceAll("@intranet.example", CAConstant.eMailSuffix);
		//结果中加入用户ID值
		result = result + CAConstant.dnUID + userInfo.getUserid() + ",";
		result = result + CAConstant.dnCN + userInfo.getUserName() + ","; 
		result = result + CAConstant.dnEmail + email + ",";
		result = result + getsubSubject(userInfo) + "," + CAConstant.dnRoot;
		
		return result;
	}
	/**
	 * Handles at most three levels: a three-character ID gives one OU, and otherwise the result
	 * reads third, second, first level, e.g. "004001002" gives "OU=N3,OU=N2,OU=N1". Any exception,
	 * such as an ID shorter than six characters, is only printed, and whatever has been built so
	 * far (possibly "") is returned.
	 */
	public static String getsubSubjectold(UserInfo userInfo){
		String atOrgID = userInfo.getAtOrgID();
		OrganizationMngDao dao = new OrganizationMngDao();
		String temp = "";
		try{
			
			if(atOrgID.length() == 3){
				OrganizationInfo orgInfo = dao.findOrganization(atOrgID);
				String orgName = orgInfo.getOrganizationName();
				if(orgName.equals("水利部"))
					{
					System.out.println("###  No.1 change");
					orgName = "部机关";
					}
				temp = CAConstant.dnOU + orgName; 
			}
			else{
				
				String secondOrgID = atOrgID.substring(0,6);
				String firstOrgID = atOrgID.substring(0,3);
				String thirdOrgID = null;
				if(atOrgID.length()>=9)
					thirdOrgID = atOrgID.substring(0,9);
				OrganizationInfo orgInfo = dao.findOrganization(secondOrgID);
				String orgName = orgInfo.getOrganizationName();
				if(orgName.equals("水利部"))
				{
					System.out.println("###  No.2 change");
					System.out.println("");
					orgName = "部机关";
				}
				orgInfo = dao.findOrganization(firstOrgID);
				String orgNameTemp = orgInfo.getOrganizationName();
				if(orgNameTemp.equals("水利部"))
				{
					System.out.println("###  No.3 change");
					orgNameTemp = "部机关";
				}
				temp = CAConstant.dnOU + orgName + "," + CAConstant.dnOU + orgNameTemp;
				if(thirdOrgID != null){
				String orgNameTemp1 = dao.findOrganization(thirdOrgID).getOrganizationName();
				if(orgNameTemp1.equals("水利部"))
				{
					System.out.println("###  No.4 change");
					orgNameTemp1 = "部机关";
				}
				temp = CAConstant.dnOU + orgNameTemp1+"," + temp;
				
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		return temp;
	}
	
	/**
	 * For a three-character ID the result is "OU=name,O=" followed by the fixed literal. Longer
	 * IDs are looked up shortest prefix first, and each name is prepended, so the deepest level
	 * comes first.
	 */
	public static String getsubSubject(UserInfo userInfo){
		String atOrgID = userInfo.getAtOrgID();
		OrganizationMngDao dao = new OrganizationMngDao();
		String temp = "";
		
		try
		{
			// Any exception is rethrown, so no partial subject is returned.
			if(atOrgID.length() == 3 ) 
			{
				  OrganizationInfo orgInfo = dao.findOrganization(atOrgID);
				  String orgName = orgInfo.getOrganizationName();
				  System.out.println("----------- the orgName in NO.1 if is : "+orgName);
				  // Replacing this name keeps the literal out of the OU list; it appears only as
				  // the O= part appended below.
				  if(orgName.equals("水利部"))
				  {
				  	orgName = "部机关";
				  }
				  temp = CAConstant.dnOU + orgName + ",O=水利部"; 
			}
			else 
			{
				 int orgDepth = atOrgID.length()/3;
				 for(int i =0;i<orgDepth;i++){
				 	String orgID = atOrgID.substring(0,3*(i+1));
					  OrganizationInfo orgInfo = dao.findOrganization(orgID);
					  String orgName = orgInfo.getOrganizationName();
					  System.out.println("-----------No."+ i +": the orgName in NO.1 if is : "+orgName);
					  if(orgName.equals("水利部"))
					  {
					  	orgName = "部机关";
					  }
					  // For "004001": i=0 gives "OU=N1,", and i=1 gives "OU=N2,OU=N1,".
					  temp = CAConstant.dnOU+orgName+","+temp;
				 }
				 // Strips the trailing comma left by the loop. An ID shorter than three characters
				 // leaves temp empty, so this substring throws and the caught exception is
				 // rethrown as a RuntimeException.
				 temp = temp.substring(0,temp.length()-1)+",O=水利部"; 
			 
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
		return temp;
	}
	
	
	
	
	/**
	 * Writes one file for organisation "004" and one for each sub-organisation returned by
	 * getSubOrganization. The member list is fetched with false for the top organisation and true
	 * for sub-organisations.
	 */
	public static void main(String[] args) throws Exception{
		String orgId = "004";
    	OrgControlImpl impl = new OrgControlImpl();
    	OrganizationInfo orgInfo = impl.findOrganization(orgId);
    	String orgName = orgInfo.getOrganizationName();
    	//打印一级机构信息
    	String nowTime = getNowDate().substring(0,12);
    	Collection con = impl.getMemberList(orgId,false);
    	String fileName = "c:" + File.separator + "ca" + File.separator+nowTime+ orgName + "制证文件" + ".xml";
    	File file = new File(fileName);
    	// create(Collection, File) rejects a file that does not exist, so the parent directory and
    	// the file are made first.
    	if(!(new File(file.getParent()).exists()))
    		new File(file.getParent()).mkdirs();
    	if(!file.exists())
    		file.createNewFile();
    	System.out.println(orgName+"-------");
    	create(con,file);
    	
    	
    	Collection subOrgList = impl.getSubOrganization(orgId);
    	Iterator subOrgIt = subOrgList.iterator();
    	while(subOrgIt.hasNext()){
    		OrganizationInfo oi = (OrganizationInfo)subOrgIt.next();
    		String subOrgId = oi.getOrganizationID();
    		String subOrgName = oi.getOrganizationName();
    	      con = impl.getMemberList(subOrgId,true);
    	      fileName = "c:" + File.separator + "ca" + File.separator+nowTime + subOrgName +"制证文件"+".xml";
    	     file = new File(fileName);
    	     // A sub-organisation file that already exists is deleted and recreated empty, while
    	     // the top-level file is only created if missing.
    	     if(file.exists())
    	    	 file.delete();
    	    	file.createNewFile();
    	    	System.out.println(subOrgName+"-------");
    		create(con,file);
    		
    	}
	     System.out.println("生成制证文件完毕");
	}
}

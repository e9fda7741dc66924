/*
 * Stores XML documents in an Oracle table DOCUMENT as XMLType keyed by doc_id and reads them back.
 * Every public method opens its own connection through getDBConnection and closes it in finally,
 * so calls share only static configuration. The three insert methods send the file text either as
 * a bound string, staged through an empty CLOB in clob_xml, or written into a placeholder row's
 * CLOB and reparsed. The two find methods append a WHERE text built by SqlCondition and bind each
 * condition's value in order, and getNextId draws ids from a database sequence.
 */
package cn.gov.alvelio.common.documentdb.dao;

import cn.gov.alvelio.common.common.SqlCondition;
import cn.gov.alvelio.common.documentdb.bean.DocumentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;

public class DocumentDao {
	/**
	 * Slash-separated element paths into the document XML; findDocumentInfo passes the first five
	 * to extractValue, in the order of its select list.
	 */
	public static String DOCUMENT_TITLE = "公文体/主体/标题";
	public static String CREATE_DATE = "公文体/主体/成文日期";
	public static String SEND_DATE = "公文体/版记/印制版记/印发日期";
	public static String SEND_DEPARTMENT = "公文体/版记/印制版记/印发机关";
	public static String SIGN_PERSON = "公文体/眉首/签发人";
	public static String SECRET_LEVLE = "公文体/眉首/秘密等级";
	public static String FROM_NAME = "公文体/眉首/发文机关标识/发文机关名称";
	public static String DOCUMENT_YEAR = "公文体/眉首/发文字号/发文年号";
	public static String TO_NAME = "公文体/主体/主送机关";
	public static String SUBJECT = "公文体/版记/主题词/词目";
	public static String DOC_ID = "doc_id";
	static String connectionString = "jdbc:oracle:thin:@10.1.76.23:1521:ORCL";
	static String dbUserName = "DOCUSER";
	static String dbPassword = "DB_PASSWORD";
	/**
	 * Loads the Oracle driver class, then opens a brand-new connection with the static settings;
	 * the caller owns it and must close it.
	 */
	public static Connection getDBConnection() throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		
		Connection conn = DriverManager.getConnection(
				connectionString, dbUserName, dbPassword);
		return conn;
	}
	
	/**
	 * Reads the whole file into memory before one insert, which runs under the connection's
	 * default auto-commit, so no explicit commit is needed; doc_id is concatenated into the SQL
	 * while the XML is bound.
	 */
	public static int insertDocument(int doc_id, String fileURI){
		Connection conn = null;
		InputStreamReader read = null;
		PreparedStatement ps = null;
		try{
			conn = getDBConnection();	
			File myFile = new File(fileURI);
			StringBuffer xmlString = new StringBuffer();
			// The file is decoded as UTF-8 whatever encoding its XML prolog declares.
			read = new InputStreamReader(new FileInputStream(myFile),"UTF-8");
			BufferedReader reader = new BufferedReader(read);              
			String line;
			// readLine strips line terminators, so each line is re-terminated with "\n".
			while ((line=reader.readLine()) != null) {
				xmlString.append(line).append("\n");
			}	
			
			
			
			// The XML text is bound as a parameter and parsed by xmltype() on the server. Errors
			// are printed and thrown on; 0 is returned on success.
			String sqlString = new StringBuffer().append("insert into document(doc_id, doc_xml) values(").append(doc_id).append(", xmltype(?))").toString();
			ps = conn.prepareStatement(sqlString);
			
			ps.setString(1, xmlString.toString());
			ps.execute();
			ps.close();
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}finally{
			// Close errors are only printed, so an exception already thrown from the catch block
			// is the one the caller sees.
			try{
				if(read != null){
					read.close();
				}
				if(ps != null){
					ps.close();
				}
				if(conn != null){
					conn.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * Inserts a staging row holding empty_clob(), selects it FOR UPDATE to get a writable LOB
	 * locator, streams the file into it line by line, commits, then converts the CLOB with
	 * XMLType.createXML into DOCUMENT and deletes the staging row before a second commit.
	 */
	public static int insertDocumentViaCLOB(int doc_id, String fileURI){
		Connection conn = null;
		OraclePreparedStatement ps = null;	
		Writer out = null;
		InputStreamReader read = null;
		BufferedReader reader = null;
		boolean defaultAutoCommit = false;
		try{
			conn = getDBConnection();	
			defaultAutoCommit = conn.getAutoCommit();
			// Auto-commit is turned off because the FOR UPDATE locator is written through inside
			// the open transaction; the original mode is saved so finally can restore it.
			conn.setAutoCommit(false);
			
			File myFile = new File(fileURI);
			String sqlString = new StringBuffer().append("insert into clob_xml values(").append(doc_id).append(", empty_clob())").toString();
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlString);
			
			ps.execute();
			OracleResultSet rs = (OracleResultSet)ps.executeQuery(new StringBuffer().append("select doc_xml from clob_xml where doc_id=").append(doc_id).append(" FOR UPDATE").toString());
			
			// If the staging row is not found, nothing is written or copied and the method still
			// returns 0.
			if(rs.next()){
				CLOB docXml = rs.getCLOB(1);
				out = docXml.getCharacterOutputStream();
				System.out.println(new StringBuffer().append("DocumentDao.myFile = ").append(myFile).toString());
				read = new InputStreamReader(new FileInputStream(myFile),"UTF-8");
				reader = new BufferedReader(read);              
				String line;
				while ((line=reader.readLine()) != null) {
					out.write(new StringBuffer().append(line).append("\n").toString());
				}		
				out.flush();
				// After this commit the staging row is durable, so a failure in the copy or delete
				// below is rolled back only back to this point and leaves the row in clob_xml.
				conn.commit();
				ps.execute(new StringBuffer().append("INSERT INTO DOCUMENT SELECT DOC_ID, sys.XMLType.createXML(DOC_XML) FROM CLOB_XML WHERE DOC_ID=").append(doc_id).toString());
				ps.execute(new StringBuffer().append("DELETE FROM CLOB_XML WHERE DOC_ID=").append(doc_id).toString());
				conn.commit();
			}
		}catch(Exception e){	
			e.printStackTrace();
			try{
				if(conn != null){
					conn.rollback();
				}
			}catch(SQLException sqlE){
				sqlE.printStackTrace();
			}
			throw new RuntimeException(e);
		}finally{
			try{
				if(conn != null){
					// Auto-commit is restored before the connection is closed.
					conn.setAutoCommit(defaultAutoCommit);
				}
				if(out != null){
					out.close();
				}
				if(reader != null){
					reader.close();
				}
				if(read != null){
					read.close();
				}
				if(ps != null){
					ps.close();
				}
				if(conn != null){
					conn.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	/**
	 * Follows the same locked-CLOB pattern as insertDocumentViaCLOB but without a staging table:
	 * the insert, the CLOB write and the update all commit together at the single commit below.
	 */
	public static int insertDocumentAsCLOB(int doc_id, String fileURI){
		Connection conn = null;
		OraclePreparedStatement ps = null;	
		Writer out = null;
		InputStreamReader read = null;
		BufferedReader reader = null;
		boolean defaultAutoCommit = false;
		try{
			conn = getDBConnection();	
			defaultAutoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			File myFile = new File(fileURI);
			// The placeholder '<a></a>' creates the row so that its XML can be selected FOR UPDATE;
			// the file is written to the returned CLOB, which then replaces the row's XML.
			String sqlString = new StringBuffer().append("insert into DOCUMENT(doc_id, doc_xml) values(").append(doc_id).append(", '<a></a>')").toString();
			System.out.println(sqlString);
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlString);
			
			ps.execute();
			OracleResultSet rs = (OracleResultSet)ps.executeQuery(new StringBuffer().append("select document.doc_xml.getClobVal() from DOCUMENT document where doc_id=").append(doc_id).append(" FOR UPDATE").toString());
			
			if(rs.next()){
				CLOB docXml = rs.getCLOB(1);
				out = docXml.getCharacterOutputStream();
				read = new InputStreamReader(new FileInputStream(myFile),"UTF-8");
				reader = new BufferedReader(read);              
				String line;
				while ((line=reader.readLine()) != null) {
					out.write(new StringBuffer().append(line).append("\n").toString());
				}		
				// Flushing pushes buffered characters into the LOB before the same locator is
				// bound as the xmltype(?) argument, so the server parses the full file text.
				out.flush();
				PreparedStatement update = conn.prepareStatement(new StringBuffer().append("update DOCUMENT set doc_xml = xmltype(?) where doc_id=").append(doc_id).toString());
				update.setClob(1, docXml);
				update.execute();
				update.close();
				conn.commit();
			}
		}catch(Exception e){	
			e.printStackTrace();
			try{
				if(conn != null){
					conn.rollback();
				}
			}catch(SQLException sqlE){
				sqlE.printStackTrace();
			}
			throw new RuntimeException(e);
		}finally{
			try{
				if(conn != null){
					conn.setAutoCommit(defaultAutoCommit);
				}
				if(out != null){
					out.close();
				}
				if(reader != null){
					reader.close();
				}
				if(read != null){
					read.close();
				}
				if(ps != null){
					ps.close();
				}
				if(conn != null){
					conn.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Returns one StringBuffer per matching row holding that row's XML read from getClobVal(); the
	 * WHERE text comes from SqlCondition.getSQLConditionString and its placeholders are filled in
	 * condition order.
	 */
	public static ArrayList findXml(Vector conditions) throws Exception {
		String sqlString = new StringBuffer().append("select doc.DOC_XML.getClobVal() docXmlClob from DOCUMENT doc ").append(
				SqlCondition.getSQLConditionString(conditions)).toString();
		System.out.println(sqlString);
		Connection conn = null;
		OraclePreparedStatement ps = null;
		ArrayList results = new ArrayList();

		try {
			conn = getDBConnection();
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlString);
			// j is the JDBC parameter index; type -1 decrements it so the trailing j++ leaves it
			// unchanged. Example: value types 1, -1, 4 give setString(1), then j goes 2 to 1 and
			// back to 2, then setInt(2). Types 2, 3 and 4 parse the value text and throw
			// NumberFormatException on non-numeric input.
			int j = 1;
			for (int i = 0; i < conditions.size(); i++) {
				SqlCondition condition = (SqlCondition) conditions.get(i);
				System.out.println(new StringBuffer().append(j).append(":").append(condition.getValue()).append(":").append(
						condition.getValueType()).toString());
				switch (condition.getValueType()) {
				case -1:
					// condition without a bound parameter
					j--;
					break;
				case 1:
					ps.setString(j, condition.getValue());
					break;
				case 2:
					ps.setBigDecimal(j, new BigDecimal(condition.getValue()));
					break;
				case 3:
					ps.setLong(j, new Long(condition.getValue()).longValue());
					break;
				case 4:
					ps.setInt(j, new Integer(condition.getValue()).intValue());
					break;
				case 6:
					ps.setString(j, condition.getValue());
					break;
				}
				j++;
			}
			OracleResultSet rs = (OracleResultSet)ps.executeQuery();			
			while (rs.next()) {
				CLOB docXml = rs.getCLOB(1);
				
				Reader reader = docXml.getCharacterStream();
				StringBuffer xmlString = new StringBuffer("");
				char[] tempChar = new char[100];
				// read returns the count of characters filled, or -1 at the end of the CLOB, and
				// only that count is appended because the rest of the buffer still holds earlier
				// characters.
				int i = reader.read(tempChar);
				while(i>-1){
					xmlString.append(tempChar, 0, i);
					System.out.println(new StringBuffer().append(i).append("---------------------------------------").toString());
					System.out.println(new String(tempChar));
					i = reader.read(tempChar);
				}
				results.add(xmlString);
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return results;
	}
	
	/**
	 * Selects doc_id plus five extractValue columns built from the path constants and maps each
	 * row into a DocumentInfo; the condition binding matches findXml's, with the same -1 rule for
	 * j.
	 */
	public static ArrayList findDocumentInfo(Vector conditions) throws Exception {
		String sqlString = new StringBuffer()
		.append("select doc_id, extractValue(doc_xml, '")
		.append(DOCUMENT_TITLE)
		.append("'), extractValue(doc_xml, '")
		.append(CREATE_DATE)
		.append("'), extractValue(doc_xml, '")
		.append(SEND_DATE)
		.append("'), extractValue(doc_xml, '")
		.append(SEND_DEPARTMENT)
		.append("'), extractValue(doc_xml, '")
		.append(SIGN_PERSON)
		.append("') from DOCUMENT doc ")
		.append(SqlCondition.getSQLConditionString(conditions))
		.toString();
		System.out.println(sqlString);
		Connection conn = null;
		OraclePreparedStatement ps = null;
		ArrayList results = new ArrayList();

		try {
			conn = getDBConnection();
			ps = (OraclePreparedStatement)conn.prepareStatement(sqlString);
			int j = 1;
			for (int i = 0; i < conditions.size(); i++) {
				SqlCondition condition = (SqlCondition) conditions.get(i);
				System.out.println(new StringBuffer().append(j).append(":").append(condition.getValue()).append(":").append(
						condition.getValueType()).toString());
				switch (condition.getValueType()) {
				case -1:
					// condition without a bound parameter
					j--;
					break;
				case 1:
					ps.setString(j, condition.getValue());
					break;
				case 2:
					ps.setBigDecimal(j, new BigDecimal(condition.getValue()));
					break;
				case 3:
					ps.setLong(j, new Long(condition.getValue()).longValue());
					break;
				case 4:
					ps.setInt(j, new Integer(condition.getValue()).intValue());
					break;
				case 6:
					ps.setString(j, condition.getValue());
					break;
				}
				j++;
			}
			OracleResultSet rs = (OracleResultSet)ps.executeQuery();			
			while (rs.next()) {
				DocumentInfo documentInfo = new DocumentInfo();
				// Column indexes 1 to 6 follow the select list order above, so reordering the
				// appends requires changing these indexes too.
				documentInfo.setDocumentId(rs.getInt(1));
				documentInfo.setDocumentName(rs.getString(2));
				documentInfo.setCreateDate(rs.getString(3));
				documentInfo.setSendDate(rs.getString(4));
				documentInfo.setSendDepartment(rs.getString(5));
				documentInfo.setSignPerson(rs.getString(6));
				results.add(documentInfo);
				System.out.println(rs.getInt(1));
			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
		return results;
	}
	/**
	 * Each call consumes one value of seq_doc_id from dual, whether or not the id is later used.
	 */
	public static int getNextId() throws SQLException, Exception
	{		
		Connection conn = null;
		PreparedStatement ps = null;
		int nextId = 0;
		try {
			conn = getDBConnection();			ps = conn.prepareStatement("select seq_doc_id.nextval from dual");
			ResultSet rs   = ps.executeQuery();
		
			if (rs.next()) {
				nextId = rs.getInt(1);				return nextId;
			} else {
				// A query on dual normally returns exactly one row, so reaching this branch means
				// the query itself produced nothing.
				throw new Exception("Error:error occured while getting next document id, no result was got!");			}
		} finally {
			if (ps != null) {
				ps.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
	/**
	 * Runs a findDocumentInfo query with an empty condition list against the configured database.
	 */
	public static void main(String[] args) {
		testFindDocumentInfo();
		System.out.println("Finished!");
	}
	
	private static void testFindDocumentInfo(){
		DocumentDao documentDao = new DocumentDao();
		try {
			
			Vector conditions = new Vector();
			ArrayList results = findDocumentInfo(conditions);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Inserts a local file under id 7 through insertDocumentAsCLOB, then ends the JVM.
	 */
	private static void testInsert() {

		DocumentDao documentDao = new DocumentDao();
		insertDocumentAsCLOB(7,"C:\\xml\\sample.xml");
		System.out.println("Insert OK!!!");
		System.exit(0);
	}

	private static void testGetDocumentXml() {
		DocumentDao xmlInfo = new DocumentDao();
		Vector conditions = new Vector();
		try {
			// Value type 6 is bound with setString in findXml, so the LIKE pattern is sent as a
			// string parameter.
			SqlCondition sc = new SqlCondition(6,
					"DOC_XML", SqlCondition.OPERATOR_LIKE, "%实例公文%",
					SqlCondition.CONNECTOR_AND, "",
					xmlInfo.DOCUMENT_TITLE);
			conditions.add(sc);
			ArrayList results = xmlInfo.findXml(conditions);
			for (int i = 0; i < results.size(); i++) {
				StringBuffer sb = (StringBuffer) results.get(i);
				String fileName = (new StringBuffer()).append("c:\\testxml\\").append(i).append(
						".xml").toString();
				System.out.println(fileName);
				File file = new File(fileName);
				// Each result is written as UTF-8 to a file named by its list index, replacing any
				// file already there.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				System.out.println(sb.length());
				System.out.println(sb);
				fos.write(sb.toString().getBytes("UTF-8"));
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}

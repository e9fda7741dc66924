/*
 * Converts strings between charsets by encoding with the source charset and decoding the bytes
 * with the target. Each method returns null for null input and "?" when a charset name is not
 * supported.
 */
package cn.gov.alvelio.common.common;

/**
 * 
 * 负责各种编码之间的转换
 *
 */
public class Encoding
{
	private static String dbEncoding = "GBK";
	private static String innerEncoding = "GBK";
	private static String outterEncoding = "ISO8859_1";
	
	/**
	 *  把内码转化为入库码
	 */
	public static String innerToDB(String s)
	{
		if(s==null)
		{
			return s;
		}
		try
		{
			return new String(s.getBytes(innerEncoding), dbEncoding); 
		}
		catch(Exception e)
		{
			return "?";			
		}

	}
	
	/**
	 *  把数据库码转化为内码
	 */
	public static String dbToInner(String s)
	{
		if(s==null)
		{
			return s;
		}
		try
		{
			return new String(s.getBytes(dbEncoding), innerEncoding); 
		}
		catch(Exception e)
		{
			return "?";			
		}
	}
	
		
	/**
	 *  把外码转化为内码
	 */
	public static String outterToInner(String s)
	{
		if(s==null)
		{
			return s;
		}
		try
		{
			// Rebuilds characters from a string whose chars each hold one raw byte, by reading
			// those bytes as GBK.
			return new String(s.getBytes(outterEncoding), innerEncoding); 
		}
		catch(Exception e)
		{
			return "?";			
		}
	}
}

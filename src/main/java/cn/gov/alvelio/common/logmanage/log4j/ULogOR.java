/*
 * Renders an ILog as one line of six fields: module, operation type, user, user IP, user URL and
 * message, separated by single spaces. log4j calls doRender when it is registered as the renderer
 * for ILog, and ULogDBAppender calls it directly to report a log that could not be stored.
 */
package cn.gov.alvelio.common.logmanage.log4j;

import cn.gov.alvelio.common.logmanage.vo.ILog;

import org.apache.log4j.or.ObjectRenderer;

/**
 * 日志结果集的文字输出格式, 在为每个module构造Logger对象时使用
 * log4j配置文件示例:
 * <pre>
 * log4j.or.cn.gov.mwr.common.logmanage.vo.ILog=cn.gov.alvelio.common.logmanage.log4j.ULogOR
 * log4j.category.Test=warn, ReportFileApp
 * log4j.appender.ReportFileApp=org.apache.log4j.FileAppender
 * log4j.appender.ReportFileApp.File=zzz1.csv
 * log4j.appender.ReportFileApp.Append=true
 * log4j.appender.ReportFileApp.layout=org.apache.log4j.SimpleLayout
 * </pre>
 */
public class ULogOR implements ObjectRenderer
{
	/**
	 * doRender
	 * 接收Logger传入的参数, 按业务逻辑输出相关的结果.
	 * 当前设计为空格分割
	 *
	 */
	public String doRender( Object o )
	{
        // Anything that is not an ILog, including null, renders as an empty string.
        if (o != null && o instanceof ILog)
		{
			ILog log = (ILog) o;
			StringBuffer sbf = new StringBuffer(200);

			// A null field adds nothing, but its separator stays, so there are always six fields.
			// For example, a log with only a message gives five spaces followed by the message.
			if (log.getModuleID() != null) sbf.append( log.getModuleID() );
			sbf.append( " " );
			if (log.getOprType() != null) sbf.append( log.getOprType() );
			sbf.append(" ");
			if (log.getUserID() != null) sbf.append( log.getUserID() );
			sbf.append(" ");
			if (log.getUserIP() != null) sbf.append( log.getUserIP() );
			sbf.append(" ");
			if (log.getUserURL() != null) sbf.append( log.getUserURL() );
			sbf.append(" ");
			if (log.getMessage() != null) sbf.append( log.getMessage() );

			return sbf.toString();
		}
		else
			return "";
	}
}

package cn.gov.alvelio.common.logmanage.log4j;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ctrl.LogDAOFactory;
import cn.gov.alvelio.common.logmanage.dao.ILogDAO;
import cn.gov.alvelio.common.logmanage.vo.ILog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Appender;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 日志记录对象, 在为每个module构造Logger对象时使用
 * log4j配置文件示例:
 * <pre>
 * ### direct log messages to db.
 * log4j.rootLogger=debug, mwrdb
 * #log4j.logger.cn.gov.mwr.UserLogger=TRACE, UserDB
 * log4j.appender.mwrdb=cn.gov.alvelio.common.logmanage.log4j.ULogDBAppender
 * log4j.appender.mwrdb.BufferSize=1
 * log4j.appender.mwrdb.layout=org.apache.log4j.PatternLayout
 * log4j.appender.mwrdb.layout.ConversionPattern=%p %F %C %L
 * </pre>
 */
public class ULogDBAppender extends AppenderSkeleton implements Appender
{
	/** 用户日志(login, logout) 或 业务日志. 一般设置为1 */
	protected int bufferSize = 1;

	/** 待入库的日志结果集 */
	protected ArrayList buffer = new ArrayList(bufferSize);
	/** 已入库的日志结果集 */
	protected ArrayList removed = new ArrayList(bufferSize);

	protected void append(LoggingEvent event)
	{
		// Events are held until flushBuffer stores them; with the default bufferSize of 1, every
		// append writes to the database at once.
		buffer.add(event);

		//如果buffer空间不够, 则刷新到数据库中.
		if (buffer.size() >= bufferSize)
			flushBuffer();
	}

    /**
     * The ULogDBAppdender does not require a layout.
     * @return false.
     */
    public boolean requiresLayout()
	{
		return false;
	}

    /**
     * 写出缓存中的日志并关闭.
     */
    public void close()
    {
        flushBuffer();
        // The buffer is flushed before closed is set, so pending events are written first.
        this.closed = true;
    }

    /**
     * 刷新缓存中的日志结果集到数据库中.
     */
    public void flushBuffer()
    {
		removed.ensureCapacity(buffer.size());
		// Events that were stored, and events whose message is not an ILog, go into removed. Events
		// whose insert returns false or throws SQLException stay in buffer and are tried again on
		// the next flush.
		for (Iterator i = buffer.iterator(); i.hasNext(); )
		{
			LoggingEvent logEvent = (LoggingEvent) i.next();

			Object obj = logEvent.getMessage();
			if (obj != null && obj instanceof ILog)
			{
				ILog log = (ILog) logEvent.getMessage();

				ILogDAO logDAO = LogDAOFactory._INSTANCE.createLogDAO(Constant.LOG_CURR_APPNO);

				// The class name comes from the event's location information, not from the ILog.
				log.setJClass(logEvent.getLocationInformation().getClassName());

				log.setAppID(Constant.LOG_CURR_APPNO);

				//自动取序
				long nextID = -1;
				try
				{
					// The id is fetched before addLog. A negative id makes format throw
					// IllegalArgumentException, which this catch does not handle.
					nextID = logDAO.fetchNextLogID();
					log.setID(format(nextID));

					if (logDAO.addLog(log))
						removed.add(logEvent);
				}
				catch (SQLException e)
				{
					e.printStackTrace();
					LogLog.error("SQLException when add the log.");
					LogLog.error( new cn.gov.alvelio.common.logmanage.log4j.ULogOR().doRender(log) );
				}
			}
			else
				removed.add(logEvent);
		}

        //清空缓存
        buffer.removeAll(removed);
        // removed is cleared so the next flush starts with an empty list.
        removed.clear();
    }

	/**
	 * 返回buffer size.
	 * @return buffer size
	 */
	public int getBufferSize()
	{
		return bufferSize;
	}

	/**
	 * 设置buffer size
	 * @param size
	 */
	public void setBufferSize(int size)
	{
		bufferSize = size;
		buffer.ensureCapacity(bufferSize);
		removed.ensureCapacity(bufferSize);
	}

    /**
     * 对象回收时写出尚未写出的日志结果.
     */
    public void finalize()
    {
    	//自动写出尚未写出的日志结果
        close();
    }

    /**
	 * Returns the id as a string left-padded with zeros to at least 16 digits; longer ids are kept as they are.
	 * @param id 日志序号, 不能为负数.
	 * @return 补零后的序号字符串
	 */
	private String format(long id)
	{
        // For example, 42 becomes "0000000000000042" (16 digits); an id with 17 digits is returned
        // unchanged.
        if (id < 0)
            throw new IllegalArgumentException("LogDBAppdender.format:"+ "Invalid id " + id);

        String s = String.valueOf(id);
        for (int i = s.length(); i < 16; i++)
            s = "0" + s;

        return s;
	}


}

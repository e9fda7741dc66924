/*
 * Fills one Log record for a user visiting a URL and sends it once through a named ULogger. It
 * then stores the same record five more times through a log DAO, giving it a fresh ID from
 * fetchNextLogID before each insert. A last call writes a login event through Constant.logger,
 * with its fields passed as separate arguments.
 */
package com.zenvitix.logmanager;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.logmanage.ULogger;
import cn.gov.alvelio.common.logmanage.ctrl.LogDAOFactory;
import cn.gov.alvelio.common.logmanage.dao.ILogDAO;
import cn.gov.alvelio.common.logmanage.vo.impl.Log;
import cn.gov.alvelio.common.logmanage.vo.impl.LogLevel;

import java.sql.SQLException;

import org.apache.log4j.helpers.LogLog;

public class TestLoger {

	/**
	 * @param args unused
	 */
	public static void main(String[] args) {
		String MODULE_ID="~模块编号,字符,,~";
		String LOG_TYPE="~操作类型,列表,,,操作类型(0:用户访问<>1:用户操作),0;1~";
		LOG_TYPE= "0";
		String LOG_LEVEL="~日志等级,字符,~";
		String levelName="";
		// Reassigning the level to "0" makes the chain below pick "DEBUG"; with "3" it would pick
		// "ERROR".
		LOG_LEVEL="0";
		if(LOG_LEVEL.equals("0")) {levelName = "DEBUG";}
		else if(LOG_LEVEL.equals("1")) {levelName ="INFO";}
		else if(LOG_LEVEL.equals("2")) {levelName ="WARN";}
		else if(LOG_LEVEL.equals("3")) {levelName ="ERROR";}
		else if(LOG_LEVEL.equals("4")) {levelName ="FATAL";}

		String USER_ID="demo_user";
		String USER_IP="172.16.33.10";
		String URL="http://172.16.33.10:7001/oa";
		String MESSAGE="";
		// LOG_TYPE is "0" here, so the access message is built and the module ID is left out of
		// it.
		if("0".equals(LOG_TYPE)) {
			MESSAGE="用户'"+USER_ID+"'访问系统,URL:"+URL;
		}else {
			MESSAGE="用户'"+USER_ID+"'执行操作,URL:"+URL+",操作模块'"+MODULE_ID+"'";
		}

		Log elog = new Log();
		elog.setAppID("01");
		elog.setUserID(USER_ID);
		elog.setUserIP(USER_IP);
		elog.setUserURL(URL);
		elog.setModuleID(MODULE_ID);
		elog.setOprType(LOG_TYPE);
		elog.setMessage(MESSAGE);
		elog.setLevel(LogLevel.DEBUG_LEVEL);

		ULogger ZLog = ULogger.getULogger("RizonOA");

		ZLog.debug(elog);

		// The loop reuses one Log object, so the five rows differ only in the ID set on each pass.
		// A SQLException skips that row and the loop goes on.
		for (int i = 0; i < 5; i++) {
			ILogDAO logDAO = LogDAOFactory._INSTANCE.createLogDAO(Constant.LOG_CURR_APPNO);

			long nextID = -1;
			try {
				nextID = logDAO.fetchNextLogID();
				elog.setID(new StringBuffer().append(nextID).toString());
				logDAO.addLog(elog);
				LogLog.error("==" + i + "add the log.");
			} catch (SQLException e) {
				e.printStackTrace();
				LogLog.error("SQLException when add the log.");
			}
		}

		Constant.logger.info(Constant.AUTHORITYMODLEID, "demo_user","127.0.0.1","http://www.baidu.com",
				  "1", "用户登录");
	}
}

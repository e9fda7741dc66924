/*
 * Starts one MSendThread when the container initializes this servlet and interrupts it when the
 * servlet is destroyed, so the send polling loop runs for as long as the servlet is deployed.
 */
package cn.gov.alvelio.common.information.mexchange;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * ServletApp的工程启动类
 * 
 * 其功能为启动MSendThread
 * 
 */

public class MSendServlet extends HttpServlet {
    /** define the context type */
    private static final String CONTENT_TYPE = "text/html; charset=GBK";

    MSendThread sendthread;

    public void init() throws ServletException {
        sendthread = new MSendThread();
        sendthread.start();
    }

    public void destroy() {
        if (sendthread != null) {
            // The interrupt ends the thread's sleep loop. Clearing the field means a second
            // destroy call does nothing.
            sendthread.interrupt();
            sendthread = null;
        }
    }
}

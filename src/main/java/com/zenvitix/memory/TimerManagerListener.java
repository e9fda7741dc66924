/*
 * Starts the memory-monitoring timer once, when the servlet context starts.
 */
package com.zenvitix.memory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 应用启动时启动内存监控定时任务(是否运行由isRunning属性决定)
 */
public class TimerManagerListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent event) {
        new TimerManager().startTimer();
    }

    /**
     * Nothing is stopped when the context shuts down.
     */
    public void contextDestroyed(ServletContextEvent event) {
    }
}

/*
 * When the servlet context starts, creates the three ticket caches and stores them as application
 * attributes, so every request shares the same instances.
 */
package cn.gov.alvelio.common.sso.servlet;

import cn.gov.alvelio.common.sso.ticket.GrantorCache;
import cn.gov.alvelio.common.sso.ticket.LoginTicketCache;
import cn.gov.alvelio.common.sso.ticket.ServiceTicketCache;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 应用启动时创建Login使用的三个票据缓存，保存为上下文属性tgcCache、stCache、ltCache
 */
public class TicketCacheListener implements ServletContextListener {

    /**
     * Runs before any request is served, so the caches exist before anything looks them up; the
     * attribute names are the keys other code must use.
     */
    public void contextInitialized(ServletContextEvent event) {
        event.getServletContext().setAttribute("tgcCache", new GrantorCache());
        event.getServletContext().setAttribute("stCache", new ServiceTicketCache());
        event.getServletContext().setAttribute("ltCache", new LoginTicketCache());
    }

    /**
     * Nothing is removed at shutdown.
     */
    public void contextDestroyed(ServletContextEvent event) {
    }
}

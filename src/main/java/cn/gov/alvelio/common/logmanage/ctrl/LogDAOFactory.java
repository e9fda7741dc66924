/*
 * Hands out log data-access objects through one shared instance: each create method builds a fresh
 * DAO bound to the given application ID and returns it as its interface type, so callers depend
 * only on the interface.
 */
package cn.gov.alvelio.common.logmanage.ctrl;

import cn.gov.alvelio.common.logmanage.dao.ILogConfDAO;
import cn.gov.alvelio.common.logmanage.dao.ILogDAO;
import cn.gov.alvelio.common.logmanage.dao.ITranLogDAO;
import cn.gov.alvelio.common.logmanage.dao.impl.LogConfDAO;
import cn.gov.alvelio.common.logmanage.dao.impl.LogDAO;
import cn.gov.alvelio.common.logmanage.dao.impl.TranLogDAO;

public class LogDAOFactory {
    /**
     * The only instance; the private constructor keeps other code from making more.
     */
    public static final LogDAOFactory _INSTANCE = new LogDAOFactory();

    private LogDAOFactory() {

    }

    public ILogDAO createLogDAO(String appID) {
        LogDAO logDAO = null;
        logDAO = new LogDAO(appID);
        return logDAO;
    }

    public ITranLogDAO createTranLogDAO(String appID) {
        return new TranLogDAO(appID);
    }

    public ILogConfDAO createLogConfDAO(String appID) {
        return new LogConfDAO(appID);
    }
}

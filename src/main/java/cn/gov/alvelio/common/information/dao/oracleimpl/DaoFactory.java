/*
 * Hands out DAO implementations behind their interfaces, so DaoDetail and DaoPage depend only on
 * the interface types. Each getter builds a new implementation object on every call; nothing is
 * cached, so two calls never return the same instance.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.information.dao.MessageFeedbackDAO;
import cn.gov.alvelio.common.information.dao.TypeApplicationDAO;
import cn.gov.alvelio.common.information.dao.TypeDomainDAO;

public class DaoFactory {
    public static MessageArchiveDAO getMessageArchiveDAO() {
        return new MessageArchiveDAOImpl();
    }

    public static MessageArchiveEndpointDAO getMessageArchiveEndpointDAO() {
        return new MessageArchiveEndpointDAOImpl();
    }

    public static MessageErrorDAO getMessageErrorDAO() {
        return new MessageErrorDAOImpl();
    }

    public static MessageFeedbackDAO getMessageFeedbackDAO() {
        return new MessageFeedbackDAOImpl();
    }

    public static TypeApplicationDAO getTypeApplicationDAO() {
        return new TypeApplicationDAOImpl();
    }

    public static TypeDomainDAO getTypeDomainDAO() {
        return new TypeDomainDAOImpl();
    }

}

/*
 * Hands out the receive and send DAO implementations typed as their interfaces, and each call
 * builds a fresh instance, so callers never share a DAO object through this factory.
 */
package cn.gov.alvelio.common.information.mexchange.dao;

import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAO;
import cn.gov.alvelio.common.information.mexchange.dao.mreceive.MReceiveDAOImpl;
import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendDAO;
import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendDAOImpl;

public class MExchangeDaoFactory {

	public static MReceiveDAO getMReceiveDAO() {
		return new MReceiveDAOImpl();
	}

	public static MSendDAO getMSendDAO() {
		return new MSendDAOImpl();
	}
}

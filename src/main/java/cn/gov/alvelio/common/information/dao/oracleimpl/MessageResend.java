/*
 * Resends a failed message recorded in the error table. It finds the archived copies that share
 * the error's transaction number, rebuilds each SOAP message from its stored JMS bytes, and hands
 * it to a MessageProcessor once for each pending recipient. The constructor opens one
 * non-transacted, auto-acknowledge queue session, and both the byte-to-message conversion and the
 * processor use it, so construction must succeed before process or processBak is called. After the
 * resend loop, the error row's state is set to "1" and written back. Any exception is printed and
 * swallowed, and if it arises before that update the state is left unchanged.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.information.dao.MessageErrorBean;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.server.MessageProcessor;
import cn.gov.alvelio.common.information.server.ServerContext;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.naming.NamingException;
import javax.xml.soap.SOAPMessage;

public class MessageResend {

	/**
	 * The processor is bound to the same session that is used below to rebuild JMS messages from
	 * bytes.
	 */
	MessageProcessor processor = null;
	Session session = null;
	DaoDetail detail = null;

	/**
	 * Any failure to get the connection or session is rethrown unchecked, so a constructed
	 * instance holds a non-null session and processor.
	 */
	public MessageResend() {
		try {
			session = ServerContext.getQueueConnection().createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			processor = new MessageProcessor(session);
		} catch (ContextException ex) {
			throw new IllegalStateException(ex);
		} catch (NamingException ex) {
			throw new IllegalStateException(ex);
		} catch (JMSException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * strMid is the error row's primary key as decimal text. A non-numeric value throws
	 * NumberFormatException, which the catch below prints, and then nothing is resent or updated.
	 * A key with no row also does nothing.
	 */
	public void process(String strMid) {
		try {
			MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
			MessageErrorBean errorBean = error.loadByPrimaryKey(Long
					.valueOf(strMid));
			String msg_tn = "";
			if (errorBean != null) {
				msg_tn = errorBean.getMMsgTn();
				// 下面处理错误
				MessageArchiveDAO archiveDao = DaoFactory
						.getMessageArchiveDAO();
				// The transaction number goes through quoteSql because loadByWhere splices the
				// clause into SQL text. For example, a value O'X becomes M_TN ='O''X'.
				String _sql = new StringBuffer(" M_TN ='").append(quoteSql(msg_tn))
						.append("'").toString();
				Vector archive = archiveDao.loadByWhere(_sql);

				for (int j = 0; j < archive.size(); j++) {
					MessageArchiveBean archivebean = (MessageArchiveBean) archive
							.get(j);
					byte[] byteArchive = archivebean.getMMessage();
					// Each archived row stores a serialized JMS message, which is rebuilt against
					// the shared session and then converted to SOAP. The cast expects the
					// project's SOAPMessage subtype; any other type throws ClassCastException,
					// which ends the whole call before the state update.
					SOAPMessage msg = MessageTransformer.SOAPMessageFromJMSMessage(MessageTransformer.ByteArrayIntoJMSMessage(byteArchive, session), null);
					cn.gov.alvelio.common.information.message.SOAPMessage message = (cn.gov.alvelio.common.information.message.SOAPMessage) msg;
					SOAPMessageHeader header = null;
					header = message.getHeader();
					Long mid = archivebean.getMId();
					MessageArchiveEndpointDAO endpointDao = DaoFactory
							.getMessageArchiveEndpointDAO();
					// Endpoints are looked up by the archive row's id, passed as text.
					Vector endPoint = endpointDao.loadByForeignKey(String
							.valueOf(mid));
					MessageArchiveEndpointBean endpointBean = null;
					for (int i = 0; i < endPoint.size(); i++) {
						if (endPoint.get(i) instanceof MessageArchiveEndpointBean) {
							endpointBean = (MessageArchiveEndpointBean) endPoint
									.get(i);
							// One header object is reused for every endpoint. Each branch sets its
							// own list to the single point code and nulls the other two, so each
							// processed copy addresses exactly one recipient. Endpoints in state C
							// are skipped. For example, with endpoints TO a, CC b in state C, and
							// BCC c, two copies go out: one to a and one to c.
							if (endpointBean.getMType().equals("TO")
									&& !endpointBean.getMState().equals("C")) {
								Vector TO = new Vector();
								TO.add(endpointBean.getMPointCode());
								header.setTo(TO);
								header.setCc(null);
								header.setBcc(null);
								message.setHeader(header);
								processor.process(message);
							}
							if (endpointBean.getMType().equals("CC")
									&& !endpointBean.getMState().equals("C")) {
								Vector CC = new Vector();
								CC.add(endpointBean.getMPointCode());
								header.setTo(null);
								header.setCc(CC);
								header.setBcc(null);
								message.setHeader(header);
								processor.process(message);
							}
							if (endpointBean.getMType().equals("BCC")
									&& !endpointBean.getMState().equals("C")) {
								Vector BCC = new Vector();
								BCC.add(endpointBean.getMPointCode());
								header.setTo(null);
								header.setCc(null);
								header.setBcc(BCC);
								message.setHeader(header);
								processor.process(message);
							}
						}
					}
				}
				// Reached only if every archive row and endpoint was processed without an
				// exception. State 1 marks the error as resent.
				errorBean.setMState("1"); // 重发处理过了
				error.update(errorBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike process, this first decodes the message bytes stored on the error row itself and
	 * takes the transaction number from that message's header. The archive id used for the
	 * endpoint lookup comes from a single loadIdByTn call, so it is the same for every archive
	 * row. The header set on each archived message is the one read from the error row's message.
	 */
	public void processBak(String strMid) {
		try {
			MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
			MessageErrorBean errorBean = error.loadByPrimaryKey(Long
					.valueOf(strMid));
			String msg_tn = "";
			if (errorBean == null) {
				System.out.println("get errorBean error := ");
			} else {
				byte[] b = errorBean.getMMessage();
				// If the error row holds no bytes, or they decode to some other SOAPMessage type,
				// nothing is resent, but the state is still set to 1 below.
				if (b != null) { // 处理消息
					SOAPMessage msg = null;
					Message msg1 = MessageTransformer.ByteArrayIntoJMSMessage(
							b, session);
					msg = MessageTransformer.SOAPMessageFromJMSMessage(msg1,
							null);
					if (msg instanceof cn.gov.alvelio.common.information.message.SOAPMessage) {
						cn.gov.alvelio.common.information.message.SOAPMessage message = (cn.gov.alvelio.common.information.message.SOAPMessage) msg;
						SOAPMessageHeader header = null;
						header = message.getHeader();
						// 下面处理错误
						MessageArchiveDAO archiveDao = DaoFactory
								.getMessageArchiveDAO();

						Long mid = archiveDao.loadIdByTn(header.getTn());

						String _sql = new StringBuffer(" M_TN ='").append(
								quoteSql(header.getTn())).append("'").toString();
						Vector archive = archiveDao.loadByWhere(_sql);

						for (int j = 0; j < archive.size(); j++) {
							MessageArchiveBean archivebean = (MessageArchiveBean) archive
									.get(j);
							byte[] byteArchive = archivebean.getMMessage();
							msg = MessageTransformer
									.SOAPMessageFromJMSMessage(
											MessageTransformer
													.ByteArrayIntoJMSMessage(
															byteArchive,
															session), null);
							message = (cn.gov.alvelio.common.information.message.SOAPMessage) msg;

							MessageArchiveEndpointDAO endpointDao = DaoFactory
									.getMessageArchiveEndpointDAO();
							Vector endPoint = endpointDao
									.loadByForeignKey(String.valueOf(mid));
							MessageArchiveEndpointBean endpointBean = null;
							for (int i = 0; i < endPoint.size(); i++) {
								if (endPoint.get(i) instanceof MessageArchiveEndpointBean) {
									endpointBean = (MessageArchiveEndpointBean) endPoint
											.get(i);
									if (endpointBean.getMType().equals("TO")
											&& !endpointBean.getMState()
													.equals("C")) {
										Vector TO = new Vector();
										TO.add(endpointBean.getMPointCode());
										header.setTo(TO);
										header.setCc(null);
										header.setBcc(null);
										message.setHeader(header);
										processor.process(message);
									}
									if (endpointBean.getMType().equals("CC")
											&& !endpointBean.getMState()
													.equals("C")) {
										Vector CC = new Vector();
										CC.add(endpointBean.getMPointCode());
										header.setTo(null);
										header.setCc(CC);
										header.setBcc(null);
										message.setHeader(header);
										processor.process(message);
									}
									if (endpointBean.getMType().equals("BCC")
											&& !endpointBean.getMState()
													.equals("C")) {
										Vector BCC = new Vector();
										BCC.add(endpointBean.getMPointCode());
										header.setTo(null);
										header.setCc(null);
										header.setBcc(BCC);
										message.setHeader(header);
										processor.process(message);
									}
								}
							}
						}
					}
				}
				errorBean.setMState("1"); // 重发处理过了
				error.update(errorBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Doubles single quotes so the value can sit inside a quoted SQL literal. */
	private static String quoteSql(String value) {
		// For example, O'Neil becomes O''Neil. A null value stays null, and StringBuffer.append
		// then writes the text null into the clause.
		return value == null ? null : value.replace("'", "''");
	}

}

/*
 * Declares sending operations: send takes either the package's SOAPMessage or a JMS Message, and
 * two further variants pair a SOAPMessage with an EndPoint. All report failure as SendException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessage;

import javax.jms.Message;

public interface ISender {

    public void send(SOAPMessage message)
            throws SendException;

    public void send(Message message)
            throws SendException;

    public void sendToDomain(SOAPMessage message,EndPoint endpoint)
            throws SendException;

    public void sendToApplication(SOAPMessage message,EndPoint endpoint)
            throws SendException;

}

/*
 * Declares logging calls for messages: archive, checkArchive and feedback take the package's own
 * SOAPMessage, while error is overloaded for a standard javax.xml.soap message or a JMS message.
 * Each returns a boolean or throws MessageLogException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.message.SOAPMessage;

import javax.jms.Message;

public interface IMessageLog {

    public boolean archive(SOAPMessage message)
            throws MessageLogException;

    public boolean checkArchive(SOAPMessage message)
            throws MessageLogException;

    public boolean feedback(SOAPMessage message)
            throws MessageLogException;

    public boolean error(javax.xml.soap.SOAPMessage message)
            throws MessageLogException;

    public boolean error(Message message)
            throws MessageLogException;

}

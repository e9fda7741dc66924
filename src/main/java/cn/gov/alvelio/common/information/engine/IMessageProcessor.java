/*
 * Declares one callback that handles a standard javax.xml.soap message, failing with
 * MessageProcessException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;

import javax.xml.soap.SOAPMessage;

public interface IMessageProcessor {

    public void process(SOAPMessage message) throws MessageProcessException;
}

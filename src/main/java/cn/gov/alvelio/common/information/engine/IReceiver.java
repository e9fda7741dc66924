/*
 * Declares a Runnable receiver with open and close calls, a boolean next step, a getter for the
 * current message, and commit and rollback. All throw ReceiveException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.ReceiveException;
import cn.gov.alvelio.common.information.message.SOAPMessage;

public interface IReceiver extends Runnable {

    public void open() throws ReceiveException;

    public boolean next() throws ReceiveException;

    public SOAPMessage getSOAPMessage() throws ReceiveException;

    public void commit() throws ReceiveException;

    public void rollback() throws ReceiveException;

    public void close() throws ReceiveException;

}

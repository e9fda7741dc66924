/*
 * Checked exception raised by message logging, with constructors for no detail, a message, a
 * cause, or both.
 */
package cn.gov.alvelio.common.information.engine.exception;

public class MessageLogException extends Exception {

    public MessageLogException() {
    }

    public MessageLogException(String s) {
        super(s);
    }

    public MessageLogException(Throwable cause) { super(cause); }

    public MessageLogException(String s, Throwable cause) { super(s, cause); }

}

/*
 * Checked exception for sending failures, with constructors for no detail, a message, a cause, or
 * both.
 */
package cn.gov.alvelio.common.information.engine.exception;

public class SendException extends Exception {

    public SendException() {
    }

    public SendException(String s) {
        super(s);
    }

    public SendException(Throwable cause) { super(cause); }

    public SendException(String s, Throwable cause) { super(s, cause); }

}

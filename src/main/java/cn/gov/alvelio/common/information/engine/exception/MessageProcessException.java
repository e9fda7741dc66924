/*
 * Checked exception that processors throw. It has constructors for an empty, message-only,
 * cause-only, or message-and-cause form.
 */
package cn.gov.alvelio.common.information.engine.exception;

public class MessageProcessException extends Exception {

    public MessageProcessException() {
    }

    public MessageProcessException(String s) {
        super(s);
    }

    public MessageProcessException(Throwable cause) { super(cause); }

    public MessageProcessException(String s, Throwable cause) {
        super(s, cause);
    }

}

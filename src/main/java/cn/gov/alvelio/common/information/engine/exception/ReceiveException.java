package cn.gov.alvelio.common.information.engine.exception;

/**
 * Checked exception for receive failures; constructors mirror the four forms of Exception.
 */
public class ReceiveException extends Exception {

    public ReceiveException() {
    }

    public ReceiveException(String s) {
        super(s);
    }

    public ReceiveException(Throwable cause) { super(cause); }

    public ReceiveException(String s, Throwable cause) { super(s, cause); }

}

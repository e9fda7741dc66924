package cn.gov.alvelio.common.util.exception;

/**
 * Checked exception; constructors mirror the four forms of Exception.
 */
public class ContextException extends Exception {

    public ContextException() {
    }

    public ContextException(String s) {
        super(s);
    }

    public ContextException(Throwable cause) { super(cause); }

    public ContextException(String s, Throwable cause) { super(s, cause); }

}

package cn.gov.alvelio.common.util.exception;

/**
 * Checked exception; constructors mirror the four forms of Exception.
 */
public class PropertyManagerException extends Exception {

    public PropertyManagerException() {
    }

    public PropertyManagerException(String s) {
        super(s);
    }

    public PropertyManagerException(Throwable cause) { super(cause); }

    public PropertyManagerException(String s, Throwable cause) { super(s, cause); }

}

/*
 * Checked exception for routing failures, offering the usual message and cause constructors.
 */
package cn.gov.alvelio.common.information.engine.exception;

public class RouteException extends Exception {

    public RouteException() {
    }

    public RouteException(String s) {
        super(s);
    }

    public RouteException(Throwable cause) { super(cause); }

    public RouteException(String s, Throwable cause) { super(s, cause); }

}

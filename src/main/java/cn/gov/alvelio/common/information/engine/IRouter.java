/*
 * Declares a lookup that turns a message header into an untyped Vector, or fails with
 * RouteException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.RouteException;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;

import java.util.Vector;

public interface IRouter {

    public Vector getDestination(SOAPMessageHeader destination) throws RouteException;

}

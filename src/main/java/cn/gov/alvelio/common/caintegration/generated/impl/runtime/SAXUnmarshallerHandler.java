package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/**
 * Additional interface to be implemented by {@link UnmarshallerHandler}
 * implementations.
 */
public interface SAXUnmarshallerHandler extends UnmarshallerHandler {
    /**
     * Reports a validation event.
     */
    void handleEvent( ValidationEvent ve, boolean canRecover ) throws SAXException;
}

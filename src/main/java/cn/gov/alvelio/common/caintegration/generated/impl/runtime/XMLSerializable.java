package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

/**
 * Interface implemented by objects that support marshaling.
 */
public interface XMLSerializable extends JAXBObject
{
    /**
     * Serializes the content (child elements and texts) of this element.
     */
    void serializeBody( XMLSerializer target ) throws SAXException;
    /**
     * Serializes attributes of this element.
     */
    void serializeAttributes( XMLSerializer target ) throws SAXException;
    /**
     * Serializes necessary namespace declarations.
     */
    void serializeURIs( XMLSerializer target ) throws SAXException;

}

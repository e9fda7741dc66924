package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Interface implemented by a generated unmarshaling code.
 */
public interface UnmarshallingEventHandler {
    /**
     * Called to retrieve the object being built.
     */
    Object owner();

    /**
     * Callbacks follow SAX element events, passing the namespace URI, local name and qualified
     * name; an element's attributes arrive with enterElement.
     */
    void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException;
    
    void leaveElement(String uri, String local, String qname) throws SAXException;

    void text(String s) throws SAXException;

    void enterAttribute(String uri,String local,String qname) throws SAXException;
    void leaveAttribute(String uri,String local,String qname) throws SAXException;

    /**
     * State transition.
     * finished unmarshalling a child expression.
     */
    void leaveChild(int nextState) throws SAXException;
}

package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 * This interface represents the information for a validation grammar.
 */
public interface GrammarInfo {
    /**
     * Creates an unmarshalling event handler for the given element.
     */
    UnmarshallingEventHandler createUnmarshaller( String uri, String local, UnmarshallingContext context );
    
    /**
     * Returns the root class for the given element.
     */
    Class getRootElement( String uri, String localName );
    
    /**
     * Returns the probe points of the associated grammar.
     */
    String[] getProbePoints();
    
    /** recognizer */
    boolean recognize( String namespaceUri, String localName );
    
    /**
     * Returns an implementation of the given interface.
     */
    Class getDefaultImplementation( Class interfaceClass );
    
    /**
     * gets an resolved expression.
     * 
     * @throws JAXBException
     *      If we run into some error while constructing a grammar.
     */
    Grammar getGrammar() throws JAXBException;

    /**
     * A hook from XMLSerializable.
     */
    XMLSerializable castToXMLSerializable( Object o );
    /**
     * A hook from ValidatableObject.
     */
    ValidatableObject castToValidatableObject( Object o );
}

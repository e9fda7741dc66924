/*
 * Implements InfoEntry as a holder of two strings and binds it to XML. serializeBody writes an
 * unqualified name element and then an unqualified value element. The nested Unmarshaller is a
 * state machine driven by SAX-style callbacks that reads those elements back in the same order. It
 * moves through states 0 to 6: entering name, taking its text and leaving it, then the same for
 * value. In state 6 the entry is complete, and every callback is handed back to the parent
 * handler.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

import cn.gov.alvelio.common.caintegration.generated.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingEventHandler;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.Util;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.ValidatableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializable;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InfoEntryImpl implements cn.gov.alvelio.common.caintegration.generated.InfoEntry, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected java.lang.String _Value;
    protected java.lang.String _Name;
    /**
     * The Class is cached in jaxbVersionClass, which is declared below with no initializer, so the
     * cached value survives.
     */
    public final static Class version = ((InfoEntryImpl.jaxbVersionClass == null) ? (InfoEntryImpl.jaxbVersionClass = classForName("cn.gov.alvelio.common.caintegration.generated.impl.JAXBVersion")) : InfoEntryImpl.jaxbVersionClass);
    /**
     * Loaded on the first createRawValidator call and then shared by every instance.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class infoEntryClass;
    static Class jaxbVersionClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ((infoEntryClass == null) ? (infoEntryClass = classForName("cn.gov.alvelio.common.caintegration.generated.InfoEntry")) : infoEntryClass);
    }

    public java.lang.String getValue() {
        return _Value;
    }

    public void setValue(java.lang.String value) {
        _Value = value;
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new InfoEntryImpl.Unmarshaller(context);
    }

    /**
     * For each element the calls must run in order: startElement, endNamespaceDecls and
     * endAttributes before the text. Name is written before value because the Unmarshaller accepts
     * only that order.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Name, "Name");
        } catch (Exception e) {
            // When the conversion handler returns normally, endElement below still runs, so the
            // element is closed.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "value");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Value, "Value");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Both properties are written as child elements, so there are no attributes to emit.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Both elements use the empty namespace, so there are no URIs to declare.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (infoEntryClass == null)?(infoEntryClass = classForName("cn.gov.alvelio.common.caintegration.generated.InfoEntry")):infoEntryClass;
    }

    /**
     * The schema fragment is built on the first call and cached in the static field; each call
     * wraps it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        /**
         * Lets a caller start the state machine part way through the sequence instead of at state
         * 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return InfoEntryImpl.this;
        }

        /**
         * The element's attributes are pushed on entry so that the matching leaveElement can pop
         * them. Events that match no case fall through to the superclass.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Trace for <name>a</name><value>b</value>: entering name moves 0 to 1, text moves 1
            // to 2 and sets _Name to "a", leaving name moves 2 to 3. Entering value then moves 3
            // to 4, text moves 4 to 5 and sets _Value to "b", and leaving value moves 5 to 6.
            switch (state) {
                case  0 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("value" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    // State 6 means both children have been read, so the next element belongs to
                    // the parent.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        // Pops the attributes pushed when this same element was entered, keeping
                        // the context's attribute stack balanced.
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if (("value" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attributes are only handed to the parent once the entry is complete; in every
            // earlier state the superclass deals with them.
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            // The state advances before the text is stored. A RuntimeException from any case goes
            // to handleUnexpectedTextException, and text in states other than 1, 4 and 6 matches
            // no case.
            try {
                switch (state) {
                    case  1 :
                        state = 2;
                        eatText1(value);
                        return ;
                    case  4 :
                        state = 5;
                        eatText2(value);
                        return ;
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores the raw text in _Name with no conversion, because the property is a String.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _Name = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the raw text in _Value with no conversion, because the property is a String.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                _Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}

/*
 * Binds the unqualified XML element protocol to Java objects, adding element identity,
 * serialization and validation on top of the fields and content handling inherited from
 * ProtocolTypeImpl. Serializing wraps the supertype's namespace declarations, attributes and body
 * in a protocol start and end tag. Unmarshalling runs through the inner Unmarshaller, a state
 * machine driven by SAX-style events. It accepts the protocol start tag, hands a header element to
 * the supertype's own unmarshaller, accepts the matching end tag and then returns control to its
 * parent handler. Validation builds a verifier from a schema fragment that is deserialized once
 * and cached in a static field.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

import cn.gov.alvelio.common.caintegration.generated.Protocol;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingEventHandler;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.ValidatableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializable;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProtocolImpl extends ProtocolTypeImpl implements Protocol, RIElement, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (JAXBVersion.class);
    /**
     * Shared by every instance and filled on the first createRawValidator call; later calls reuse
     * it.
     */
    private static Grammar schemaFragment;
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return Protocol.class;
    }

    public String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public String ____jaxb_ri____getLocalName() {
        return "protocol";
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ProtocolImpl.Unmarshaller(context);
    }

    /**
     * Order matters to the serializer: namespace declarations must be written before
     * endNamespaceDecls and attributes before endAttributes, after which the supertype writes the
     * child content.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "protocol");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeBody(context);
        context.endElement();
    }

    /**
     * Empty; serializeBody reaches the supertype's attributes through super, so this override
     * contributes none of its own.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {

    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {

    }

    public Class getPrimaryInterface() {
        return Protocol.class;
    }

    /**
     * Each call returns a new REDocumentDeclaration, but the grammar beneath it is deserialized
     * only while schemaFragment is still null.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for the protocol start tag, 1 waits for header, 2 waits for the protocol end
     * tag, and 3 means the element is complete, so further events go back to the parent handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller resume partway through an element: the public constructor runs first, then
         * the given state replaces whatever it set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ProtocolImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // The labeled loop runs once. A break outer keeps the chosen action, while a plain
            // break falls through to action 3, which passes the event to the base class. Names are
            // compared with ==, so a match needs the very same String instance as the literal.
            int action0 = -1;
            outer: while (true) {
                switch (state) {
                    case  0 :
                        if (("protocol" == ___local)&&("" == ___uri)) {
                            action0 = 0;
                            break outer;
                        }
                        break;
                    case  1 :
                        if (("header" == ___local)&&("" == ___uri)) {
                            action0 = 1;
                            break outer;
                        }
                        break;
                    case  3 :
                        action0 = 2;
                        break outer;
                    default:
                        break;
                }
                action0 = 3;
                break;
            }
            switch (action0) {
                case  3 :
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  0 :
                    // Attributes pushed here are popped at the matching end tag in leaveElement,
                    // so the two steps must stay paired.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return;
                case  2 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  1 :
                    // The supertype's unmarshaller takes over from the header element on; when it
                    // finishes, this handler resumes in state 2.
                    spawnHandlerFromEnterElement(((ProtocolTypeImpl) ProtocolImpl.this).new Unmarshaller(context), 2, ___uri, ___local, ___qname, __atts);
                    return;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int action1 = -1;
            outer: while (true) {
                switch (state) {
                    case  3 :
                        action1 = 1;
                        break outer;
                    case  2 :
                        if (("protocol" == ___local)&&("" == ___uri)) {
                            action1 = 0;
                            break outer;
                        }
                        break;
                    default:
                        break;
                }
                action1 = 2;
                break;
            }
            switch (action1) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case  2 :
                    super.leaveElement(___uri, ___local, ___qname);
                    return;
                case  0 :
                    // Example: in state 2, an end tag named protocol with an empty namespace URI
                    // selects action 0, pops the attributes pushed on entry and moves to state 3.
                    context.popAttributes();
                    state = 3;
                    return;
            }
        }

        /**
         * Only state 3 hands attributes to the parent; in every other state the base class decides
         * what to do.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            int action2 = -1;
            outer: while (true) {
                // Text arriving in states 0 to 2 is dropped silently; only state 3 forwards it to
                // the parent.
                switch (state) {
                    case  3 :
                        action2 = 0;
                        break outer;
                }
                action2 = 1;
                break;
            }
            try {
                switch (action2) {
                    case  1 :
                        return;
                    case  0 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException raised while handling the text goes to
                // handleUnexpectedTextException instead of propagating as is.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

/*
 * Maps a protocol XML document to Java objects and back: a header holds type and operation text,
 * and a body holds a list of entry elements. Each of the three classes keeps its fields and writes
 * them to an XMLSerializer in element order. Each also supplies an Unmarshaller that moves an
 * integer state forward on every enter, leave and text event. The outer unmarshaller hands the
 * header and body sub-trees to child handlers for HeaderTypeImpl and BodyTypeImpl, and the body
 * handler hands each entry to an EntryImpl handler; a child hands control back once it reaches its
 * final state. Validation uses a grammar that is loaded lazily and cached per class.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

import cn.gov.alvelio.common.caintegration.generated.ProtocolType;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingEventHandler;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.Util;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.ValidatableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializable;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProtocolTypeImpl implements ProtocolType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Must be a JAXBObject implementation such as HeaderTypeImpl, because serializeBody casts it
     * before handing it to the serializer.
     */
    protected ProtocolType.HeaderType _Header;
    protected ProtocolType.BodyType _Body;
    public final static Class version = (JAXBVersion.class);
    /**
     * Shared by all instances of this class and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ProtocolType.class;
    }

    public ProtocolType.HeaderType getHeader() {
        return _Header;
    }

    public void setHeader(ProtocolType.HeaderType value) {
        _Header = value;
    }

    public ProtocolType.BodyType getBody() {
        return _Body;
    }

    public void setBody(ProtocolType.BodyType value) {
        _Body = value;
    }

    /**
     * Each call returns a new handler tied to this instance, so unmarshalled values are written
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ProtocolTypeImpl.Unmarshaller(context);
    }

    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        // Each element passes through the serializer in a fixed order: namespace URIs, end of
        // namespace declarations, attributes, end of attributes, content, end of element. The
        // child is asked for each part in the phase where that part is written.
        context.startElement("", "header");
        // The header object adds its URIs and attributes to the header element itself and writes
        // its type and operation elements as that element's content.
        context.childAsURIs(((JAXBObject) _Header), "Header");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Header), "Header");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Header), "Header");
        context.endElement();
        context.startElement("", "body");
        context.childAsURIs(((JAXBObject) _Body), "Body");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Body), "Body");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _Body), "Body");
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ProtocolType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and reused, but each call still returns a new
        // declaration over it.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    public static class BodyTypeImpl implements ProtocolType.BodyType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        /**
         * Stays null until the list is first requested, so a fresh body holds no list at all.
         */
        protected ListImpl _Entry;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return ProtocolType.BodyType.class;
        }

        protected ListImpl _getEntry() {
            // Created on first access, so neither getEntry nor the unmarshaller ever sees null.
            if (_Entry == null) {
                _Entry = new ListImpl(new java.util.ArrayList());
            }
            return _Entry;
        }

        public java.util.List getEntry() {
            return this._getEntry();
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ProtocolTypeImpl.BodyTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            int idx1 = 0;
            // A null list counts as zero entries, so a body that was never touched serializes as
            // nothing.
            int len1 = ((this._Entry) == null) ? 0 : this._Entry.size();
            while (idx1 != len1) {
                context.startElement("", "entry");
                // idx_0 and idx_1 are copies, so the URI and attribute passes read the same entry
                // as the content pass while only idx1 moves on. With two entries, the first round
                // reads index 0 three times and idx1 becomes 1; the second round reads index 1 and
                // the loop stops at 2.
                int idx_0 = idx1;
                context.childAsURIs(((JAXBObject) this._Entry.get(idx_0++)), "Entry");
                context.endNamespaceDecls();
                int idx_1 = idx1;
                context.childAsAttributes(((JAXBObject) this._Entry.get(idx_1++)), "Entry");
                context.endAttributes();
                context.childAsBody(((JAXBObject) this._Entry.get(idx1++)), "Entry");
                context.endElement();
            }
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
            int idx1 = 0;
            int len1 = ((this._Entry) == null) ? 0 : this._Entry.size();
            while (idx1 != len1) {
                ++idx1;
            }
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
            int idx1 = 0;
            int len1 = ((this._Entry) == null) ? 0 : this._Entry.size();
            while (idx1 != len1) {
                ++idx1;
            }
        }

        public Class getPrimaryInterface() {
            return ProtocolType.BodyType.class;
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for the first entry start tag, and 1 is inside an entry waiting for its
         * subject element. 2 waits for the entry end tag after the entry handler returns. 3
         * follows a complete entry, where another entry may start or control goes back to the
         * parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "----");
            }

            /**
             * Lets the handler begin in startState instead of the state set by the base
             * constructor.
             */
            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                // The enclosing BodyTypeImpl is the object this handler fills.
                return ProtocolTypeImpl.BodyTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        // Names are compared by reference with literals, so these tests hold only
                        // when the context passes interned strings; the empty URI means the
                        // element has no namespace.
                        if (("entry" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        break;
                    case  1 :
                        if (("subject" == ___local)&&("" == ___uri)) {
                            // The entry handler is started on subject, the first child of entry,
                            // and receives that start tag itself. When it returns, the state
                            // becomes 2. Entries are appended in document order.
                            _getEntry().add(((EntryImpl) spawnChildFromEnterElement((EntryImpl.class), 2, ___uri, ___local, ___qname, __atts)));
                            return ;
                        }
                        break;
                    case  3 :
                        if (("entry" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return ;
                        }
                        // Anything other than a new entry ends the list, and the event is passed
                        // back to the parent handler.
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
                        if (("entry" == ___local)&&("" == ___uri)) {
                            // Pops the attributes pushed when the entry start tag was read,
                            // keeping each push paired with a pop.
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  3 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
            }

            public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  3 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            public void handleText(String value)
                throws SAXException
            {
                // Text in any other state, such as whitespace between entries, is dropped without
                // error, because no default case or super call follows.
                try {
                    switch (state) {
                        case  3 :
                            revertToParentFromText(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

        }

    }

    public static class HeaderTypeImpl implements ProtocolType.HeaderType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
    {

        protected String _Type;
        protected String _Operation;
        public final static Class version = (JAXBVersion.class);
        private static Grammar schemaFragment;

        private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
            return ProtocolType.HeaderType.class;
        }

        public String getType() {
            return _Type;
        }

        public void setType(String value) {
            _Type = value;
        }

        public String getOperation() {
            return _Operation;
        }

        public void setOperation(String value) {
            _Operation = value;
        }

        public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
            return new ProtocolTypeImpl.HeaderTypeImpl.Unmarshaller(context);
        }

        public void serializeBody(XMLSerializer context)
            throws SAXException
        {
            // Writes type and then operation, each with no attributes and with the field value as
            // its text content.
            context.startElement("", "type");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Type, "Type");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
            context.startElement("", "operation");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_Operation, "Operation");
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }

        public void serializeAttributes(XMLSerializer context)
            throws SAXException
        {
        }

        public void serializeURIs(XMLSerializer context)
            throws SAXException
        {
        }

        public Class getPrimaryInterface() {
            return ProtocolType.HeaderType.class;
        }

        public DocumentDeclaration createRawValidator() {
            if (schemaFragment == null) {
                schemaFragment = SchemaDeserializer.deserialize("");
            }
            return new REDocumentDeclaration(schemaFragment);
        }

        /**
         * States: 0 waits for the type start tag, 1 for its text and 2 for its end tag. 3 waits
         * for the operation start tag, 4 for its text and 5 for its end tag. 6 is final, and every
         * event there goes back to the parent.
         */
        public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
        {


            public Unmarshaller(UnmarshallingContext context) {
                super(context, "-------");
            }

            protected Unmarshaller(UnmarshallingContext context, int startState) {
                this(context);
                state = startState;
            }

            public Object owner() {
                return ProtocolTypeImpl.HeaderTypeImpl.this;
            }

            public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
            {
                switch (state) {
                    case  0 :
                        if (("type" == ___local)&&("" == ___uri)) {
                            // The attributes of type stay pushed while its text is read and are
                            // popped on the matching end tag in state 2.
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        break;
                    case  3 :
                        if (("operation" == ___local)&&("" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        break;
                    case  6 :
                        // The final state returns every further event to the parent handler,
                        // including the header end tag that the parent waits for in its state 2.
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
                        if (("type" == ___local)&&("" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5 :
                        if (("operation" == ___local)&&("" == ___uri)) {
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
                switch (state) {
                    case  6 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
            }

            public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
            {
                switch (state) {
                    case  6 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
            }

            public void handleText(String value)
                throws SAXException
            {
                try {
                    switch (state) {
                        case  6 :
                            revertToParentFromText(value);
                            return ;
                        case  1 :
                            // The state moves on before the text is stored, so the next expected
                            // event is the type end tag.
                            state = 2;
                            eatText1(value);
                            return ;
                        case  4 :
                            state = 5;
                            eatText2(value);
                            return ;
                    }
                } catch (RuntimeException e) {
                    handleUnexpectedTextException(value, e);
                }
            }

            private void eatText1(String value)
                throws SAXException
            {
                try {
                    // The text is stored as received, with no trimming or type conversion.
                    _Type = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

            private void eatText2(String value)
                throws SAXException
            {
                try {
                    _Operation = value;
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
            }

        }

    }

    /**
     * States of the outer handler: 0 waits for header, 1 for the type element that starts the
     * header content, and 2 for the header end tag. 3 waits for body, and 4 for the first entry or
     * an immediate body end tag. 5 waits for the body end tag after the body handler returns, and
     * 6 is final.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return ProtocolTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("header" == ___local)&&("" == ___uri)) {
                        // Attributes pushed here are popped when the header end tag arrives in
                        // state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("type" == ___local)&&("" == ___uri)) {
                        // The header handler is started on the type element, so it receives that
                        // start tag itself; when it returns, this handler is in state 2.
                        _Header = ((HeaderTypeImpl) spawnChildFromEnterElement((HeaderTypeImpl.class), 2, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  3 :
                    if (("body" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return ;
                    }
                    break;
                case  4 :
                    if (("entry" == ___local)&&("" == ___uri)) {
                        // The body handler starts on the first entry and returns this handler to
                        // state 5.
                        _Body = ((BodyTypeImpl) spawnChildFromEnterElement((BodyTypeImpl.class), 5, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                case  6 :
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
                    if (("header" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  4 :
                    if (("body" == ___local)&&("" == ___uri)) {
                        // For a body with no entries the end tag arrives in state 4, and a
                        // BodyTypeImpl is still spawned here. _Body is therefore assigned on both
                        // paths once a body element has been read.
                        _Body = ((BodyTypeImpl) spawnChildFromLeaveElement((BodyTypeImpl.class), 5, ___uri, ___local, ___qname));
                        return ;
                    }
                    break;
                case  5 :
                    if (("body" == ___local)&&("" == ___uri)) {
                        // Matches the push done on the body start tag; state 6 means the whole
                        // protocol element has been read.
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
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text seen before the final state is ignored, because no other case exists and no
            // super call follows.
            try {
                switch (state) {
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

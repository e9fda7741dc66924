/*
 * Binds an element that holds an ordered list of infoEntry children. Each child is an
 * InfoEntryImpl kept in a lazily created list. The serialize methods write each list item as an
 * unqualified "infoEntry" element. The inner Unmarshaller rebuilds the list from SAX-style events
 * with a small state machine and hands control back to its parent when the sequence ends. The
 * validator grammar is built once and cached in a static field shared by all instances.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

import cn.gov.alvelio.common.caintegration.generated.UserInfo;

public class UserInfoImpl implements UserInfo, com.sun.xml.bind.JAXBObject, cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallableObject, cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializable, cn.gov.alvelio.common.caintegration.generated.impl.runtime.ValidatableObject
{

    /**
     * Stays null until _getInfoEntry is first called; the serialize methods treat null as zero
     * entries, so writing an untouched object never creates the list.
     */
    protected com.sun.xml.bind.util.ListImpl _InfoEntry;
    public final static java.lang.Class version = (cn.gov.alvelio.common.caintegration.generated.impl.JAXBVersion.class);

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return cn.gov.alvelio.common.caintegration.generated.UserInfo.class;
    }

    /**
     * Returns the same list on every call, so entries added through getInfoEntry() change this
     * object and are what serializeBody later writes.
     */
    protected com.sun.xml.bind.util.ListImpl _getInfoEntry() {
        if (_InfoEntry == null) {
            _InfoEntry = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        }
        return _InfoEntry;
    }

    public java.util.List getInfoEntry() {
        return this._getInfoEntry();
    }

    public cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingEventHandler createUnmarshaller(cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext context) {
        return new cn.gov.alvelio.common.caintegration.generated.impl.UserInfoImpl.Unmarshaller(context);
    }

    public void serializeBody(cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx5 = 0;
        // A null list gives len1 = 0, so the loop body never runs and no infoEntry element is
        // written.
        int len1 = ((this._InfoEntry) == null) ? 0 : this._InfoEntry.size();
        while (idx5 != len1) {
            // For each entry, the order is: open the element, then the child's namespace URIs,
            // then its attributes, then its body; each phase is closed before the next starts.
            context.startElement("", "infoEntry");
            // idx_0 and idx_1 are throwaway copies, so only idx5++ in the childAsBody call
            // advances the loop; with two entries idx5 goes 0, 1, 2 and stops at len1 = 2.
            int idx_0 = idx5;
            context.childAsURIs(((com.sun.xml.bind.JAXBObject) this._InfoEntry.get(idx_0++)), "InfoEntry");
            context.endNamespaceDecls();
            int idx_1 = idx5;
            context.childAsAttributes(((com.sun.xml.bind.JAXBObject) this._InfoEntry.get(idx_1++)), "InfoEntry");
            context.endAttributes();
            context.childAsBody(((com.sun.xml.bind.JAXBObject) this._InfoEntry.get(idx5++)), "InfoEntry");
            context.endElement();
        }
    }

    public void serializeAttributes(cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The loop only advances the index to the entry count and emits nothing, so this element
        // adds no attributes of its own; serializeURIs below does the same for namespaces.
        int idx5 = 0;
        int len0 = ((this._InfoEntry) == null) ? 0 : this._InfoEntry.size();
        while (idx5 != len0) {
            ++idx5;
        }
    }

    public void serializeURIs(cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx5 = 0;
        int len0 = ((this._InfoEntry) == null) ? 0 : this._InfoEntry.size();
        while (idx5 != len0) {
            ++idx5;
        }
    }

    public java.lang.Class getPrimaryInterface() {
        return cn.gov.alvelio.common.caintegration.generated.UserInfo.class;
    }

    /**
     * The grammar is deserialized on the first call and reused afterwards; each call wraps it in a
     * new REDocumentDeclaration.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * States: 0 waits for the first infoEntry, 1 is inside infoEntry waiting for name, 2 waits for
     * the closing infoEntry, and 3 follows a complete entry, where another infoEntry loops back to
     * 1 and anything else returns to the parent.
     */
    public class Unmarshaller
        extends cn.gov.alvelio.common.caintegration.generated.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the machine in a state other than 0.
         */
        protected Unmarshaller(cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public java.lang.Object owner() {
            return cn.gov.alvelio.common.caintegration.generated.impl.UserInfoImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes attrs)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  0 :
                    // The strings are compared by reference, so they match only when the incoming
                    // names are the very same String instances as these literals.
                    if (("infoEntry" == ___local)&&("" == ___uri)) {
                        // Saves the infoEntry element's attributes for the child handler; they are
                        // popped again when the closing infoEntry arrives in state 2.
                        context.pushAttributes(attrs, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("name" == ___local)&&("" == ___uri)) {
                        // The name start event is forwarded to a new InfoEntryImpl handler, whose
                        // result is appended to the list; when that child finishes, this handler
                        // resumes in state 2.
                        _getInfoEntry().add(((cn.gov.alvelio.common.caintegration.generated.impl.InfoEntryImpl) spawnChildFromEnterElement((cn.gov.alvelio.common.caintegration.generated.impl.InfoEntryImpl.class), 2, ___uri, ___local, ___qname, attrs)));
                        return ;
                    }
                    break;
                case  3 :
                    if (("infoEntry" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, false);
                        state = 1;
                        return ;
                    }
                    // In state 3, any element other than infoEntry ends this sequence, and the
                    // event is replayed on the parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            // Unmatched elements in states 0 to 2 fall through to the base class handling.
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  2 :
                    if (("infoEntry" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    // In state 3, any closing tag belongs to the parent, so control and the event
                    // pass back to it.
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    // An attribute seen after a complete entry belongs to the parent element.
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default :
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default :
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // Only state 3 reacts to text; in the other states the switch matches nothing and
                // the text is dropped without error.
                switch (state) {
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException raised while handing the text to the parent is passed to
                // handleUnexpectedTextException rather than propagating.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}

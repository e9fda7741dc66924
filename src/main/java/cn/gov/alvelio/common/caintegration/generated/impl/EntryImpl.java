/*
 * Holds one entry record made of nine text values and one nested UserInfo, and converts it to and
 * from XML for a SAX-based binding runtime. serializeBody writes the values as a fixed sequence of
 * child elements. The inner Unmarshaller reads that same sequence back through an integer state
 * machine, states 0 to 30, and stores each element's text straight into the fields of the
 * enclosing instance. Class objects are loaded on first use and cached in static fields shared by
 * all instances. createRawValidator builds a validator from a grammar that is deserialized once
 * and then reused.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

import cn.gov.alvelio.common.caintegration.generated.Entry;
import cn.gov.alvelio.common.caintegration.generated.UserInfo;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingContext;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.UnmarshallingEventHandler;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.Util;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.ValidatableObject;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializable;
import cn.gov.alvelio.common.caintegration.generated.impl.runtime.XMLSerializer;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Besides the Entry accessors, the runtime interfaces let the binding runtime create an
 * unmarshaller, serialize the body, attributes and namespace URIs, and get a validator for this
 * object.
 */
public class EntryImpl implements Entry, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Each field is null until a setter or the Unmarshaller fills it. The declaration order here
     * is not the XML order; serializeBody and the state machine define that order.
     */
    protected String _SelfExtensions;
    protected String _Validity;
    protected String _DoubleFlag;
    protected String _Email;
    protected String _CertType;
    protected UserInfo _UserInfo;
    protected String _CtmlName;
    protected String _Subject;
    protected String _IsAdmin;
    protected String _NotBefore;
    /**
     * Reading this field while EntryImpl initializes forces the version class to load. If that
     * class is missing, loadClass throws NoClassDefFoundError, and class initialization fails with
     * it. The qualified name EntryImpl.jaxbVersionClass allows this reference ahead of the field's
     * declaration. Because that declaration has no initializer, the value cached here is not reset
     * to null afterwards.
     */
    public final static Class version = (EntryImpl.jaxbVersionClass == null ? (EntryImpl.jaxbVersionClass = loadClass("cn.gov.alvelio.common.caintegration.generated.impl.JAXBVersion")): EntryImpl.jaxbVersionClass);
    /**
     * Shared by all instances. It stays null until the first createRawValidator call, then holds
     * the deserialized grammar for every later call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;

    /**
     * Applies the same lazy load-and-cache on entryClass as getPrimaryInterface, so both return
     * the same Class object once loaded.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return entryClass == null ? (entryClass = loadClass("cn.gov.alvelio.common.caintegration.generated.Entry")): entryClass;
    }

    public String getSelfExtensions() {
        return _SelfExtensions;
    }

    public void setSelfExtensions(String value) {
        _SelfExtensions = value;
    }

    public String getValidity() {
        return _Validity;
    }

    public void setValidity(String value) {
        _Validity = value;
    }

    public String getDoubleFlag() {
        return _DoubleFlag;
    }

    public void setDoubleFlag(String value) {
        _DoubleFlag = value;
    }

    public String getEmail() {
        return _Email;
    }

    public void setEmail(String value) {
        _Email = value;
    }

    public String getCertType() {
        return _CertType;
    }

    public void setCertType(String value) {
        _CertType = value;
    }

    public UserInfo getUserInfo() {
        return _UserInfo;
    }

    /**
     * Any UserInfo is accepted here. However, serializeBody casts the value to JAXBObject, so a
     * UserInfo that does not also implement JAXBObject fails with ClassCastException when written.
     */
    public void setUserInfo(UserInfo value) {
        _UserInfo = value;
    }

    public String getCtmlName() {
        return _CtmlName;
    }

    public void setCtmlName(String value) {
        _CtmlName = value;
    }

    public String getSubject() {
        return _Subject;
    }

    public void setSubject(String value) {
        _Subject = value;
    }

    public String getIsAdmin() {
        return _IsAdmin;
    }

    public void setIsAdmin(String value) {
        _IsAdmin = value;
    }

    public String getNotBefore() {
        return _NotBefore;
    }

    public void setNotBefore(String value) {
        _NotBefore = value;
    }

    /**
     * The handler is an inner instance bound to this object, so the values it parses land in this
     * EntryImpl's fields and not in a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EntryImpl.Unmarshaller(context);
    }

    /**
     * Writes ten elements in the order subject, the element with an empty local name (from
     * _CtmlName), notBefore, validity, certType, isAdmin, email, doubleFlag, selfExtensions,
     * userInfo. The Unmarshaller accepts exactly this order, so moving or adding an element here
     * needs the matching states changed there. For each text element, the serializer is told that
     * namespace declarations and then attributes are finished before the body text is written.
     */
    public void serializeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("", "subject");
        context.endNamespaceDecls();
        context.endAttributes();
        // A conversion failure goes to Util.handlePrintConversionException instead of propagating
        // from this block. Every text element below is wrapped the same way.
        try {
            context.text(_Subject, "Subject");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The local name and the type name given to text are both empty here. States 3 and 5 of
        // the Unmarshaller match this same empty local name.
        context.startElement("", "");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_CtmlName, "");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "notBefore");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_NotBefore, "NotBefore");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "validity");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Validity, "Validity");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "certType");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_CertType, "CertType");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "isAdmin");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_IsAdmin, "IsAdmin");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "email");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_Email, "Email");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "doubleFlag");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_DoubleFlag, "DoubleFlag");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        context.startElement("", "selfExtensions");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_SelfExtensions, "SelfExtensions");
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // The nested object takes part three times, at the matching points of its wrapper element:
        // first its namespace URIs before the declarations close, then its attributes before the
        // attribute list closes, then its body.
        context.startElement("", "userInfo");
        context.childAsURIs(((JAXBObject) _UserInfo), "UserInfo");
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _UserInfo), "UserInfo");
        context.endAttributes();
        context.childAsBody(((JAXBObject) _UserInfo), "UserInfo");
        context.endElement();
    }

    /**
     * Entry puts no attributes on its own element; all of its content is in the body.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Declares no namespace URIs of its own, for the same reason.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Loads the Entry interface class on first call and caches it in entryClass for later calls
     * and for PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return entryClass == null ? (entryClass = loadClass("cn.gov.alvelio.common.caintegration.generated.Entry")): entryClass;
    }

    /**
     * The grammar is deserialized only while schemaFragment is null. Each call still returns a new
     * REDocumentDeclaration wrapping that shared grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the message. This lets the method be called inside field initializers and conditional
     * expressions that declare no checked exceptions.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These caches start null and are filled by the conditional expressions that call loadClass.
     * userInfoImplClass is filled only when the first infoEntry start tag is met.
     */
    static Class entryClass;
    static Class jaxbVersionClass;
    static Class userInfoImplClass;

    // Each child element takes three states in turn: start tag, text, end tag.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        /**
         * The string passed to the base class is used as given. State starts at whatever the base
         * class sets.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------------------------");
        }

        /**
         * Lets a caller start the handler partway through the sequence by overriding the state
         * after normal construction.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing EntryImpl, the object that this handler fills.
         */
        public Object owner() {
            return EntryImpl.this;
        }

        /**
         * Start tags are accepted only in states that are multiples of 3, from 0 to 27, plus state
         * 28 for the nested child and state 30 to hand control back. Names are compared with ==,
         * so the URI and local name passed in must be the same String instances as these literals
         * for a match. A tag that does not match the current state falls through to the base
         * class's enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("subject" == ___local)&&("" == ___uri)) {
                        // Saves the tag's attributes so that the matching leaveElement can pop
                        // them. Each push must be paired with a popAttributes in the next end-tag
                        // state.
                        context.pushAttributes(__atts, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    if (("notBefore" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("validity" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 10;
                        return ;
                    }
                    break;
                case  12 :
                    if (("certType" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 13;
                        return ;
                    }
                    break;
                case  15 :
                    if (("isAdmin" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 16;
                        return ;
                    }
                    break;
                case  18 :
                    if (("email" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 19;
                        return ;
                    }
                    break;
                case  21 :
                    if (("doubleFlag" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 22;
                        return ;
                    }
                    break;
                case  24 :
                    if (("selfExtensions" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 25;
                        return ;
                    }
                    break;
                case  27 :
                    if (("userInfo" == ___local)&&("" == ___uri)) {
                        // Unlike the text elements, the userInfo wrapper pushes its attributes
                        // with false.
                        context.pushAttributes(__atts, false);
                        state = 28;
                        return ;
                    }
                    break;
                // Inside userInfo, an infoEntry start tag hands that tag and all it contains to a
                // new UserInfoImpl handler. The result is stored in _UserInfo, and this handler
                // resumes in state 29. Traced: after </selfExtensions> the state is 27; <userInfo>
                // moves it to 28; the child reads infoEntry; on return the state is 29;
                // </userInfo> moves it to 30.
                case  28 :
                    if (("infoEntry" == ___local)&&("" == ___uri)) {
                        _UserInfo = ((UserInfoImpl) spawnChildFromEnterElement((userInfoImplClass == null ? (userInfoImplClass = loadClass("cn.gov.alvelio.common.caintegration.generated.impl.UserInfoImpl")): userInfoImplClass), 29, ___uri, ___local, ___qname, __atts));
                        return ;
                    }
                    break;
                // State 30 means all ten elements have been read. The next event of any kind is
                // passed back to the parent handler, which ends this entry.
                case  30 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags are accepted in states 3k+2, from 2 to 29. Each pops the attributes that the
         * matching start tag pushed and moves to the next start-tag state, 3k+3. A mismatch goes
         * to the base class's leaveElement.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("subject" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  8 :
                    if (("notBefore" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return ;
                    }
                    break;
                case  11 :
                    if (("validity" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 12;
                        return ;
                    }
                    break;
                case  14 :
                    if (("certType" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 15;
                        return ;
                    }
                    break;
                case  17 :
                    if (("isAdmin" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 18;
                        return ;
                    }
                    break;
                case  20 :
                    if (("email" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 21;
                        return ;
                    }
                    break;
                case  23 :
                    if (("doubleFlag" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 24;
                        return ;
                    }
                    break;
                case  26 :
                    if (("selfExtensions" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 27;
                        return ;
                    }
                    break;
                case  29 :
                    if (("userInfo" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 30;
                        return ;
                    }
                    break;
                case  30 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * This element declares no attributes, so attribute events are only passed to the parent
         * once state 30 is reached; in every other state the base class handles them.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  30 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Mirrors enterAttribute: only state 30 passes the event to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  30 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is taken only in states 3k+1, from 1 to 25, one per text element. There is no
         * default case, so text arriving in any other state is ignored by this method. The state
         * moves forward before the value is stored. Traced: in state 0, <subject> moves to 1; text
         * "abc" moves to 2 and sets _Subject to "abc"; </subject> moves to 3.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  30 :
                        revertToParentFromText(value);
                        return ;
                    // The eatText numbers do not follow the element order. The cases here map
                    // them: eatText7 is subject, eatText3 is the empty-named element, eatText2 is
                    // notBefore, eatText8 is validity, and so on.
                    case  4 :
                        state = 5;
                        eatText3(value);
                        return ;
                    case  13 :
                        state = 14;
                        eatText4(value);
                        return ;
                    case  10 :
                        state = 11;
                        eatText8(value);
                        return ;
                    case  1 :
                        state = 2;
                        eatText7(value);
                        return ;
                    case  22 :
                        state = 23;
                        eatText1(value);
                        return ;
                    case  7 :
                        state = 8;
                        eatText2(value);
                        return ;
                    case  19 :
                        state = 20;
                        eatText9(value);
                        // break leaves the switch, and nothing follows it in the try block, so
                        // this case ends the same way as the cases that return.
                        break;

                    case  16 :
                        state = 17;
                        eatText6(value);
                        return ;
                    case  25 :
                        state = 26;
                        eatText5(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A RuntimeException thrown by any case, including by the eatText calls, goes to
                // handleUnexpectedTextException with the text that caused it. A SAXException
                // propagates unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Each eatText method stores the raw text as given, with no trimming or type conversion.
         * Any exception is passed to handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _DoubleFlag = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(String value)
            throws SAXException
        {
            try {
                _NotBefore = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText3(String value)
            throws SAXException
        {
            try {
                _CtmlName = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText4(String value)
            throws SAXException
        {
            try {
                _CertType = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText5(String value)
            throws SAXException
        {
            try {
                _SelfExtensions = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText6(String value)
            throws SAXException
        {
            try {
                _IsAdmin = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText7(String value)
            throws SAXException
        {
            try {
                _Subject = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText8(String value)
            throws SAXException
        {
            try {
                _Validity = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the email text. After this call the state is 20, where the state machine expects
         * </email>.
         */
        private void eatText9(String value)
            throws SAXException
        {
            try {
                _Email = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}

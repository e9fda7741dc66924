/*
 * Serves as the context and factory for the protocol message types. When the class loads, it
 * records which implementation class backs each content interface and that the unqualified root
 * element "protocol" binds to Protocol. It hands both maps to a GrammarInfoImpl, which every
 * constructor passes to DefaultJAXBContextImpl. Each create method builds its implementation
 * object directly, while newInstance, getProperty and setProperty defer to the superclass. Class
 * objects are looked up by name once and cached in static fields, and a failed lookup becomes a
 * NoClassDefFoundError.
 */
package cn.gov.alvelio.common.caintegration.generated;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class ObjectFactory extends cn.gov.alvelio.common.caintegration.generated.impl.runtime.DefaultJAXBContextImpl {

    /**
     * Maps each content interface Class to the name of its implementation class; with capacity 16
     * and load factor 0.75 the resize threshold is 12, so the seven entries added in the static
     * block fit without a resize.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap(16, 0.75F);
    /**
     * Maps a root element's qualified name to the content interface it binds to.
     */
    private static java.util.HashMap rootTagMap = new java.util.HashMap();
    /**
     * Static initializers run in textual order, so both maps already exist when passed here, but
     * they are still empty: only the static block below fills them.
     */
    public static final cn.gov.alvelio.common.caintegration.generated.impl.runtime.GrammarInfo grammarInfo = new cn.gov.alvelio.common.caintegration.generated.impl.runtime.GrammarInfoImpl(rootTagMap, defaultImplementations, ((ObjectFactory.objectFactoryClass == null) ? (ObjectFactory.objectFactoryClass = classForName("cn.gov.alvelio.common.caintegration.generated.ObjectFactory")) : ObjectFactory.objectFactoryClass));
    /**
     * jaxbVersionClass is declared further down without an initializer, so the Class stored here
     * is kept when that declaration is reached; the same holds for objectFactoryClass above.
     */
    public static final Class version = (ObjectFactory.jaxbVersionClass == null) ? (ObjectFactory.jaxbVersionClass = classForName("cn.gov.alvelio.common.caintegration.generated.impl.JAXBVersion")) : ObjectFactory.jaxbVersionClass;
    /**
     * Each of these fields caches one Class lookup: it is null until first use, then set by the
     * ternary pattern so classForName runs once per name.
     */
    static Class entryClass;
    static Class infoEntryClass;
    static Class objectFactoryClass;
    static Class protocolClass;
    static Class protocolTypeClass;
    static Class protocolTypeBodyTypeClass;
    static Class protocolTypeHeaderTypeClass;
    static Class userInfoClass;
    static Class jaxbVersionClass;

    static {
        defaultImplementations.put(((protocolClass == null) ? (protocolClass = classForName("cn.gov.alvelio.common.caintegration.generated.Protocol")) : protocolClass), "cn.gov.alvelio.common.caintegration.generated.impl.ProtocolImpl");
        defaultImplementations.put(((protocolTypeClass == null) ? (protocolTypeClass = classForName("cn.gov.alvelio.common.caintegration.generated.ProtocolType")) : protocolTypeClass), "cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl");
        // Nested interfaces are looked up by their binary name with "$", the form Class.forName
        // requires.
        defaultImplementations.put(((protocolTypeBodyTypeClass == null) ? (protocolTypeBodyTypeClass = classForName("cn.gov.alvelio.common.caintegration.generated.ProtocolType$BodyType")) : protocolTypeBodyTypeClass), "cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl.BodyTypeImpl");
        defaultImplementations.put(((infoEntryClass == null) ? (infoEntryClass = classForName("cn.gov.alvelio.common.caintegration.generated.InfoEntry")) : infoEntryClass), "cn.gov.alvelio.common.caintegration.generated.impl.InfoEntryImpl");
        defaultImplementations.put(((protocolTypeHeaderTypeClass == null) ? (protocolTypeHeaderTypeClass = classForName("cn.gov.alvelio.common.caintegration.generated.ProtocolType$HeaderType")) : protocolTypeHeaderTypeClass), "cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl.HeaderTypeImpl");
        defaultImplementations.put(((entryClass == null) ? (entryClass = classForName("cn.gov.alvelio.common.caintegration.generated.Entry")) : entryClass), "cn.gov.alvelio.common.caintegration.generated.impl.EntryImpl");
        defaultImplementations.put(((userInfoClass == null) ? (userInfoClass = classForName("cn.gov.alvelio.common.caintegration.generated.UserInfo")) : userInfoClass), "cn.gov.alvelio.common.caintegration.generated.impl.UserInfoImpl");
        // The unqualified "protocol" element is the only root tag registered, and it binds to
        // Protocol.
        rootTagMap.put(new QName("", "protocol"), ((protocolClass == null) ? (protocolClass = classForName("cn.gov.alvelio.common.caintegration.generated.Protocol")) : protocolClass));
    }

    /**
     * Every instance receives the same static grammarInfo, so all instances share one set of
     * mappings.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    public Object newInstance(Class javaContentInterface) throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name) throws PropertyException {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method constructs its implementation class directly and does not consult
     * defaultImplementations.
     */
    public cn.gov.alvelio.common.caintegration.generated.Protocol createProtocol() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.ProtocolImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.ProtocolType createProtocolType() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.ProtocolType.BodyType createProtocolTypeBodyType() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl.BodyTypeImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.InfoEntry createInfoEntry() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.InfoEntryImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.ProtocolType.HeaderType createProtocolTypeHeaderType() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.ProtocolTypeImpl.HeaderTypeImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.Entry createEntry() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.EntryImpl();
    }

    public cn.gov.alvelio.common.caintegration.generated.UserInfo createUserInfo() throws JAXBException {
        return new cn.gov.alvelio.common.caintegration.generated.impl.UserInfoImpl();
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the lookup can be used inside
     * field and static initializers; a missing class then aborts initialization of the class doing
     * the lookup.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

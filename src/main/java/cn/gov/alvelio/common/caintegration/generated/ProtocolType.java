/*
 * Describes a message made of a header and a body. The header carries operation and type strings,
 * and the body holds a list of entries. The nested HeaderType and BodyType interfaces type those
 * two parts, and ObjectFactory builds both from ProtocolTypeImpl's nested classes.
 */
package cn.gov.alvelio.common.caintegration.generated;

import java.util.List;

public interface ProtocolType {

    public cn.gov.alvelio.common.caintegration.generated.ProtocolType.BodyType getBody();

    public void setBody(cn.gov.alvelio.common.caintegration.generated.ProtocolType.BodyType value);

    public cn.gov.alvelio.common.caintegration.generated.ProtocolType.HeaderType getHeader();

    public void setHeader(cn.gov.alvelio.common.caintegration.generated.ProtocolType.HeaderType value);

    public interface HeaderType {

        public java.lang.String getOperation();

        public void setOperation(java.lang.String value);

        public java.lang.String getType();

        public void setType(java.lang.String value);

    }

    public interface BodyType {

        /**
         * Returns a raw List with no setter, and nothing in this interface types its items.
         */
        public List getEntry();

    }

}

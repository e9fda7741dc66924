/*
 * Marks a ProtocolType as a root Element; ObjectFactory binds the "protocol" tag to it.
 */
package cn.gov.alvelio.common.caintegration.generated;

import javax.xml.bind.Element;

public interface Protocol
    extends Element, cn.gov.alvelio.common.caintegration.generated.ProtocolType
{


}

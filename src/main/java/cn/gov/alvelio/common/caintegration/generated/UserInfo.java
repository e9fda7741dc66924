/*
 * Holds a raw list of info entries, exposed by a getter with no setter.
 */
package cn.gov.alvelio.common.caintegration.generated;

import java.util.List;

public interface UserInfo {

    public List getInfoEntry();

}

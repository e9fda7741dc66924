/*
 * Declares a bean-style contract of string properties plus one UserInfo property, each as a getter
 * and setter pair; ObjectFactory maps this interface to EntryImpl, and its createEntry method
 * returns that implementation.
 */
package cn.gov.alvelio.common.caintegration.generated;

public interface Entry {

    public java.lang.String getSelfExtensions();

    public void setSelfExtensions(java.lang.String value);

    public java.lang.String getValidity();

    public void setValidity(java.lang.String value);

    public java.lang.String getDoubleFlag();

    public void setDoubleFlag(java.lang.String value);

    public java.lang.String getEmail();

    public void setEmail(java.lang.String value);

    public java.lang.String getCertType();

    public void setCertType(java.lang.String value);

    /**
     * The only property that is not a String: it nests a UserInfo, whose list holds further
     * entries.
     */
    public cn.gov.alvelio.common.caintegration.generated.UserInfo getUserInfo();

    public void setUserInfo(cn.gov.alvelio.common.caintegration.generated.UserInfo value);

    public java.lang.String getCtmlName();

    public void setCtmlName(java.lang.String value);

    public java.lang.String getSubject();

    public void setSubject(java.lang.String value);

    public java.lang.String getIsAdmin();

    public void setIsAdmin(java.lang.String value);

    public java.lang.String getNotBefore();

    public void setNotBefore(java.lang.String value);

}

/*
 * Declares a pair of string properties, name and value, each with a getter and setter.
 */
package cn.gov.alvelio.common.caintegration.generated;

public interface InfoEntry {

    public java.lang.String getValue();

    public void setValue(java.lang.String value);

    public java.lang.String getName();

    public void setName(java.lang.String value);

}

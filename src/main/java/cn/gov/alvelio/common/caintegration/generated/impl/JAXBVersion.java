/*
 * Holds a version string; ObjectFactory and InfoEntryImpl load this class into their static
 * version fields.
 */
package cn.gov.alvelio.common.caintegration.generated.impl;

public class JAXBVersion {

    public final static String version = "1.0.5";

}

package cn.gov.alvelio.common.caintegration.generated.impl.runtime;

import org.xml.sax.SAXException;

/**
 * Receives notification of a namespace prefix mapping.
 */
public interface PrefixCallback {
	/**
	 * Invoked when a namespace prefix is mapped to a URI.
	 */
	void onPrefixMapping( String prefix, String uri ) throws SAXException;
}

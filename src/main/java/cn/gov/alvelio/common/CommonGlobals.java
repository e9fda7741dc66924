package cn.gov.alvelio.common;

import cn.gov.alvelio.common.util.PropertyManager;
import cn.gov.alvelio.common.util.exception.ContextException;
import cn.gov.alvelio.common.util.exception.PropertyManagerException;

/**
 * common's globals, this class can set and get global params
 *
 */
public class CommonGlobals {
  /**
   * The config file is opened once, lazily, by loadProperties; every getter and setter below then
   * shares that one PropertyManager.
   */
  private final static String COMMON_CONFIG_FILENAME = "config_common.xml";

  /**
   * Fallback used when "common.Encoding" is missing or empty in the config file.
   */
  private static String DEFAULT_ENCODING = "gb2312";
  private static String ENCODING = null;
  /**
   * Fallback used when "common.InitialContextFactory" is missing or empty.
   */
  private static String DEFAULT_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
  private static String INITIAL_CONTEXT_FACTORY = null;
  private static PropertyManager properties = null;

  /**
   * The value is cached after the first lookup, so a later setProperty("common.Encoding", ...) is
   * not seen by this getter.
   */
  public static String getEncoding() throws ContextException {
    if (ENCODING == null || ENCODING.equals("")) {
      try {
        loadProperties();
        ENCODING = properties.getProperty("common.Encoding");
      }
      catch (PropertyManagerException e) {
        // PropertyManagerException is wrapped so callers only have to handle ContextException.
        throw new ContextException("PropertyManagerException: " + e);
      }
      if (ENCODING == null || ENCODING.equals("")) {
        ENCODING = DEFAULT_ENCODING;
      }
    }
    return ENCODING;
  }

  /**
   * Same caching and fallback rule as getEncoding, for the JNDI context factory class name.
   */
  public static String getInitialContextFactory() throws ContextException {
    if (INITIAL_CONTEXT_FACTORY == null || INITIAL_CONTEXT_FACTORY.equals("")) {
      try {
        loadProperties();
        INITIAL_CONTEXT_FACTORY = properties.getProperty(
            "common.InitialContextFactory");
      }
      catch (PropertyManagerException e) {
        throw new ContextException("PropertyManagerException: " + e);
      }
      if (INITIAL_CONTEXT_FACTORY == null ||
          INITIAL_CONTEXT_FACTORY.equals("")) {
        INITIAL_CONTEXT_FACTORY = DEFAULT_INITIAL_CONTEXT_FACTORY;
      }
    }
    return INITIAL_CONTEXT_FACTORY;
  }

  /**
   * get a property by it's name
   * @param name String
   * @return String
   * @throws ContextException
   */
  public static String getProperty(String name) throws ContextException {
    String value = null;
    try {
      loadProperties();
      value = properties.getProperty(name);
    }
    catch (PropertyManagerException e) {
      throw new ContextException("PropertyManagerException: " + e);
    }
    // Returned exactly as PropertyManager gives it, without the default fallback the two getters
    // above apply.
    return value;
  }

  /**
   * set a property, if the property is not exist, it will be add into the config file
   * @param name String
   * @param value String
   * @throws ContextException
   */
  public static void setProperty(String name, String value) throws
      ContextException {
    try {
      loadProperties();
      properties.setProperty(name, value);
    }
    catch (PropertyManagerException e) {
      throw new ContextException("PropertyManagerException: " + e);
    }
  }

  /**
   * delete a property by it's name
   * @param name String
   * @throws ContextException
   */
  public static void deleteProperty(String name) throws ContextException {
    try {
      loadProperties();
      properties.deleteProperty(name);
    }
    catch (PropertyManagerException e) {
      throw new ContextException("PropertyManagerException: " + e);
    }
  }

  /**
   * load the xml config file and parse the file
   * @throws PropertyManagerException
   */
  private synchronized static void loadProperties() throws
      PropertyManagerException {
    // The method is synchronized so that concurrent first calls create only one PropertyManager.
    if (properties == null) {
      properties = new PropertyManager(COMMON_CONFIG_FILENAME);
    }
  }
}

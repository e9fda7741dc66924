/*
 * Loads log4j properties and records in a static flag that logging is configured, so that
 * ULogger's static block can check isConfigured() before calling configure(). configure() tries
 * three sources in order and stops at the first that works: the file-system path in
 * Constant.LOG_LOG4J_CONF, then that same name as a classpath resource, then ulogger.properties on
 * the classpath. Each failure is printed to System.err instead of being thrown. Each configure
 * overload passes its source to log4j's PropertyConfigurator and sets the flag only after that
 * call returns.
 */
package cn.gov.alvelio.common.logmanage;

import cn.gov.alvelio.common.common.Constant;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 *初始化并配置日志系统  
 * 
 */
public final class ULoggerConfigurator {
    private ULoggerConfigurator() {
    }

    /**
     * Set only by the configure overloads after log4j has accepted a source, and never cleared in
     * this class.
     */
    private static boolean config = false;

    /**
     * 配置日志系统.
     * 找到日志配置文件后，加载完成本方法直接退出。
     * 要求日志文件的配置路径如下：
     * （1）如果Constant中配置变量{LOG_LOG4J_CONF}不为<code>null</code>，
     *      则找该值所指的配置文件；
     * （2）在classpath中寻找名字为ulogger.properties的日志配置文件，
     *      若没有找到或读取文件出错，则向System.err输出错误信息。
     * @see: Constant
     */
    public static void configure() {
        // try to find a config file using configuration parameters
        Properties props;
        // A null path skips both lookups of that name and goes straight to ulogger.properties.
        if (Constant.LOG_LOG4J_CONF != null) {
            try {
                props = new Properties();
                // If the file is missing or unreadable, configure(props) is skipped, so the flag
                // stays false and the classpath lookup below runs.
                loadAndClose(props, new FileInputStream(Constant.LOG_LOG4J_CONF));
                configure(props);
            }
            catch (FileNotFoundException fne) {
                System.err.println(new StringBuffer("ULoggerConfigurator: "
                                           + "Config file ").append(
                        Constant.LOG_LOG4J_CONF).append(
                        " is not found in file system").toString());
            }
            catch (IOException e) {
                System.err.println(new StringBuffer("ULoggerConfigurator: "
                                           + "IOException when reading config file ").append(
                        Constant.LOG_LOG4J_CONF).toString());
            }
            // if we still not configured, try CLASSPATH
            if (!isConfigured()) {
                // Looks up ULogger's Class on first use and caches it in ulogClass, so its class
                // loader can search the classpath for the configured name.
                ClassLoader cl = (ulogClass == null ? (ulogClass =
                                                 classForName(
                        "cn.gov.alvelio.common.logmanage.ULogger")) : ulogClass).
                                 getClassLoader();
                URL propURL = cl.getResource(Constant.LOG_LOG4J_CONF);
                props = new Properties();
                try {
                    // A missing resource becomes an IOException, so one catch block reports both
                    // absence and read failure.
                    if (propURL == null) {
                        throw new IOException("resource not found");
                    }
                    loadAndClose(props, propURL.openStream());
                    configure(props);
                }
                catch (IOException e) {
                    System.err.println(new StringBuffer("ULoggerConfigurator: "
                                               + "Config file ").append(
                            Constant.LOG_LOG4J_CONF).append(
                            " is not found in CLASSPATH").toString());
                }
            }
        }
        // try the file ulogger.properties in the classpath
        if (isConfigured()) {
            // Reached when the configured path worked, or when an earlier configuration had
            // already set the flag.
            return;
        }
        ClassLoader cl = (ulogClass == null ? (ulogClass =
                                        classForName("cn.gov.alvelio.common.logmanage.ULogger")) : ulogClass).
                         getClassLoader();
        URL propURL = cl.getResource("ulogger.properties");
        props = new Properties();
        try {
            if (propURL == null) {
                throw new IOException("resource not found");
            }
            loadAndClose(props, propURL.openStream());
            configure(props);
        }
        catch (IOException e) {
            // The failure is only printed: the caller gets no exception and isConfigured() stays
            // false.
            System.err.println("ULoggerConfigurator: Config file ulogger.properties "
                               + "is not found in CLASSPATH");
            return;
        }

    }

    /**
     * Configures the Logging system for the instance of 
     *  ULogger.
     * 
     * @param fileName 配置文件文件名.
     */
    public static void configure(String fileName) {
        // A null argument returns without changing the flag.
        if (fileName == null) {
            return;
        }
        org.apache.log4j.PropertyConfigurator.configure(fileName);
        config = true;
    }

    /**
     * Configures the Logging system for the instance of ULogger.
     * 
     * @param props 配置文件对象.
     */
    public static void configure(Properties props) {
        // A null argument returns without changing the flag, so an earlier configuration still
        // counts.
        if (props == null) {
            return;
        }
        org.apache.log4j.PropertyConfigurator.configure(props);
        config = true;
    }

    /**
     * Configures the Logging system for the instance of ULogger.
     * 
     * @param configURL 配置文件URL.
     */
    public static void configure(URL configURL) {
        // A null URL returns without changing the flag.
        if (configURL == null) {
            return;
        }
        org.apache.log4j.PropertyConfigurator.configure(configURL);
        config = true;
    }

    /**
     * 是否配置了日志系统.
     * 
     * @return <code>true</code> 如果已经配置了日志系统.
     */
    public static boolean isConfigured() {
        return config;
    }

    static Class ulogClass;

    /**
     * Retrieves the Class object given the class name.
     *
     * @param className a String className
     * @return a Class
     * @throws NoClassDefFoundError Class isn't available as specified.
     */
    static Class classForName(String className) {
        Class cls = null;
        try {
            // Class.forName initializes the named class, so resolving ULogger here runs its static
            // block if it has not run yet.
            cls = Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
        return cls;
    }

    /**
     * The stream is closed in finally even when load fails, and the IOException still reaches the
     * caller's catch block.
     */
    private static void loadAndClose(Properties props, InputStream in) throws IOException {
        try {
            props.load(in);
        }
        finally {
            in.close();
        }
    }

}

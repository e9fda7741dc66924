/*
 * Reads and edits an XML file found on the classpath. The constructor parses the whole file into
 * one JDOM document, each read walks that in-memory tree, and each change rewrites the file from
 * it. A dotted name is split into element names that findElement follows downward from the root.
 * Every public method locks the instance because they all share the document.
 */
package cn.gov.alvelio.common.util;

import cn.gov.alvelio.common.util.exception.PropertyManagerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 读写classpath上的XML配置文件。属性名以"."分隔, 对应根元素下的元素路径:
 * "LDAPConfig.ldapServer" 即 &lt;LDAPConfig&gt;&lt;ldapServer&gt;。
 */
public class PropertyManager {
  private String fileName = null;
  private URL fileURL = null;
  private Document doc = null;

  public PropertyManager(String fileName) throws PropertyManagerException {
    this.fileName = fileName;
    // The thread's context class loader is tried first, then the loader of this class.
    fileURL = Thread.currentThread().getContextClassLoader().getResource(fileName);
    if (fileURL == null) {
      fileURL = PropertyManager.class.getClassLoader().getResource(fileName);
    }
    if (fileURL == null) {
      throw new PropertyManagerException("配置文件不存在: " + fileName);
    }
    try {
      // The file is parsed only here, so later changes made to it by others are not seen by this
      // instance.
      doc = new SAXBuilder().build(fileURL);
    }
    catch (Exception e) {
      throw new PropertyManagerException("读取配置文件出错: " + fileName, e);
    }
  }

  /**
   * 取属性值, 不存在时返回null
   */
  public synchronized String getProperty(String name) throws PropertyManagerException {
    Element element = findElement(name, false);
    if (element == null) {
      return null;
    }
    // getTextTrim returns an empty string rather than null for an element with no text.
    return element.getTextTrim();
  }

  /**
   * 取某元素下所有子元素的 名称 → 文本
   */
  public synchronized Hashtable getChildrenProperties(String name) throws PropertyManagerException {
    Hashtable result = new Hashtable();
    Element element = findElement(name, false);
    if (element != null) {
      // Only direct children are read; if two children share a name, the later one overwrites the
      // earlier in the table.
      List children = element.getChildren();
      for (int i = 0; i < children.size(); i++) {
        Element child = (Element) children.get(i);
        result.put(child.getName(), child.getTextTrim());
      }
    }
    return result;
  }

  public synchronized Element getChildrenElement(String name) throws PropertyManagerException {
    return findElement(name, false);
  }

  /**
   * 设置属性值, 元素不存在时添加, 然后写回文件
   */
  public synchronized void setProperty(String name, String value) throws PropertyManagerException {
    // Missing elements along the path are created, so for example "a.b" on an empty root adds
    // <a><b>.
    findElement(name, true).setText(value);
    save();
  }

  public synchronized void deleteProperty(String name) throws PropertyManagerException {
    Element element = findElement(name, false);
    if (element != null) {
      // The found element always lies at least one level below the root, so it has a parent.
      element.getParentElement().removeContent(element);
      save();
    }
  }

  private Element findElement(String name, boolean create) {
    // The dot is escaped because split takes a regex; "LDAPConfig.ldapServer" gives ["LDAPConfig",
    // "ldapServer"], and getChild takes the first element of each name.
    String[] path = name.split("\\.");
    Element element = doc.getRootElement();
    for (int i = 0; i < path.length; i++) {
      Element child = element.getChild(path[i]);
      if (child == null) {
        if (!create) {
          return null;
        }
        child = new Element(path[i]);
        element.addContent(child);
      }
      element = child;
    }
    return element;
  }

  private void save() throws PropertyManagerException {
    OutputStream out = null;
    try {
      // new File(URI) accepts only file: URLs, so a resource packed inside a jar fails here and is
      // reported as a PropertyManagerException.
      out = new FileOutputStream(new File(fileURL.toURI()));
      new XMLOutputter(Format.getPrettyFormat().setEncoding("UTF-8")).output(doc, out);
    }
    catch (Exception e) {
      throw new PropertyManagerException("写配置文件出错: " + fileName, e);
    }
    finally {
      // A failure to close is ignored, so only an error from the write itself is thrown.
      try {
        if (out != null) {
          out.close();
        }
      }
      catch (Exception e) {
      }
    }
  }
}

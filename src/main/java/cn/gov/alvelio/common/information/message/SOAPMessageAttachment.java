/*
 * Subclass of the Axis attachment part with the same two constructors; SOAPMessage.getAttachment
 * returns this type.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

import javax.activation.DataHandler;

import org.apache.axis.attachments.AttachmentPart;

public class SOAPMessageAttachment extends AttachmentPart implements Serializable
{
  /**
   * 默认构造器
   */
  public SOAPMessageAttachment()
  {
    super();
    }

  /**
   * 构造器
   * @param dh javax.activation.DataHandler
   */
  public SOAPMessageAttachment(DataHandler dh)
  {
    super(dh);
  }

}

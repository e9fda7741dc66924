/*
 * Command-line demo that builds one message by hand, a header plus a file-description body, and
 * hands it to Sender. On success it prints a line and exits with status 0. Any exception,
 * including a failed cast of the factory's result, is printed and main simply returns.
 */
package cn.gov.alvelio.common.information.example;

import cn.gov.alvelio.common.information.agent.Sender;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageBodyFileData;
import cn.gov.alvelio.common.information.message.SOAPMessageFactory;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;

import java.util.Vector;

public class SendMessageExample {

    public SendMessageExample() {

    }

    public static void main(String[] args) {

      try {
            //info
            SOAPMessage sm = (SOAPMessage) SOAPMessageFactory.
                             newInstance().createMessage();
            //header
            SOAPMessageHeader header=new SOAPMessageHeader();
            header.setTitle("message title");
            header.setVersion("1.0.001.20050715");
            // Endpoint codes have four dot-separated parts, here CJ01, YW001, 0 and 00000000. That
            // is the form EndPoint splits into domain, application, netstate and extcode.
            header.setFrom("CJ01.YW001.0.00000000");
            // setTo takes a Vector of codes, which here holds a single recipient.
            Vector vTemp=new Vector();
            vTemp.add("CJ01.YW002.0.00000000");
            header.setTo(vTemp);
            header.setTrnum("1234.12345.20060313.00000001");
            header.setDate("20060313.122312");
            header.setContype("0002");
            sm.setHeader(header);

            //body of infoFile
            SOAPMessageBodyFileData body=new SOAPMessageBodyFileData();
            body.setFileName("fileName");
            body.setFileType("exe");
            body.setFileURL("http://localhost/fileName.exe");
            body.setFileDescription("a SendMessageExample file");
            sm.setBody(new SOAPMessageBody(body));

            //send
            Sender sender=new Sender();
            sender.send(sm);
            System.out.println("[ COMMON ] [ CLIENT ] Success.");
            System.exit(0);
        } catch (Exception ex) {
          ex.printStackTrace();

        }
    }

}

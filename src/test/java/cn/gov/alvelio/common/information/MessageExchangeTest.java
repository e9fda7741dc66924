/*
 * Sends and receives SOAP messages through the exchange client and checks their rows in M_SEND and
 * M_RECEIVE, including each row's M_STATE. Each message's title is unique within the tests and
 * serves as the key for finding its rows. The tests cover storing on send, forwarding across
 * domains, reading with MReceive or ReceiveThread, and delivery through the application queue,
 * including reopening after a lost connection. They also cover refusal of a malformed From.
 */
package cn.gov.alvelio.common.information;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.Platform;
import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.agent.MessageExceptionListener;
import cn.gov.alvelio.common.information.agent.Sender;
import cn.gov.alvelio.common.information.engine.IReceiver;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageBody;
import cn.gov.alvelio.common.information.message.SOAPMessageFactory;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.mexchange.control.MReceive;
import cn.gov.alvelio.common.information.mexchange.control.MSend;
import cn.gov.alvelio.common.information.mexchange.control.ReceiveThread;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.File;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

public class MessageExchangeTest {

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
    }

    /**
     * Builds a header with fixed version, transfer number, date and content type, and a single
     * recipient. Endpoint codes have four dot-separated parts; a bare four-character From is
     * refused when setHeader is called.
     */
    static SOAPMessageHeader header(String from, String to, String title) {
        SOAPMessageHeader header = new SOAPMessageHeader();
        header.setTitle(title);
        header.setVersion("1.0.001.20050715");
        header.setFrom(from);
        Vector toes = new Vector();
        toes.add(to);
        header.setTo(toes);
        header.setTrnum("1234.12345.20050715.00000001");
        header.setDate("20050715.101010");
        header.setContype("0003");
        return header;
    }

    static SOAPMessage message(String from, String to, String title) throws Exception {
        SOAPMessage msg = (SOAPMessage) SOAPMessageFactory.newInstance().createMessage();
        msg.setHeader(header(from, to, title));
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElementNS("http://www.alvelio.gov.cn/Test", "NOTICE")).setTextContent(title + " 正文");
        msg.setBody(new SOAPMessageBody(doc));
        return msg;
    }

    /**
     * Runs sql with the title as its only parameter and returns the first column as an int. It
     * serves both COUNT(*) queries and single-value lookups such as M_STATE, which depend on the
     * title matching one row.
     */
    static int count(String sql, String title) throws Exception {
        return ((Number) Platform.queryOne(sql, new Object[] {title})).intValue();
    }

    @Test
    public void sendStoresOneRowWithItsExchangeType() throws Exception {
        // Sending from JG00 to JG01 stores exchange type 3 and state 1. The stored archive parses
        // back into a message with the same title.
        new Sender().send(message("JG00.YW107.0.00000000", "JG01.YW201.0.00000000", "store"));
        assertEquals(3, count("SELECT EXCHANGE_TYPE FROM M_SEND WHERE M_TITLE = ?", "store"));
        assertEquals(1, count("SELECT M_STATE FROM M_SEND WHERE M_TITLE = ?", "store"));
        byte[] archive = (byte[]) Platform.queryOne("SELECT M_ARCHIVE FROM M_SEND WHERE M_TITLE = ?", new Object[] {"store"});
        assertEquals("store", ((SOAPMessage) MessageTransformer.SOAPMessageFromByteArray(archive, null)).getHeader().getTitle());

        // One notice adds exactly one row. Changing SendMessage.from to a bare code makes the next
        // notice fail with a SOAPException naming From. The finally block restores the static
        // field so later sends still work.
        int before = count("SELECT COUNT(*) FROM M_SEND WHERE M_TITLE = ?", SendMessage.title);
        SendMessage.sendAddUserMsg("demo_user", "001", "新增用户");
        assertEquals(before + 1, count("SELECT COUNT(*) FROM M_SEND WHERE M_TITLE = ?", SendMessage.title));
        String from = SendMessage.from;
        SendMessage.from = "JG00";
        try {
            SendMessage.sendAddUserMsg("demo_user", "001", "新增用户");
            fail("a notification that cannot be sent is reported to the caller");
        } catch (SOAPException e) {
            assertTrue(e.getMessage().contains("From"));
        } finally {
            SendMessage.from = from;
        }
    }

    @Test
    public void crossDomainMessageIsForwardedReceivedAndHandedToTheApplication() throws Exception {
        // MSend.send moves the row to state 2. The received row appears asynchronously, so the
        // test polls up to 100 times at 100 ms intervals; it arrives in state 3 and reaches 4 once
        // getMessages has returned it.
        new Sender().send(message("JG01.YW201.0.00000000", "JG00.YW107.0.00000000", "forward"));
        new MSend().send();
        assertEquals(2, count("SELECT M_STATE FROM M_SEND WHERE M_TITLE = ?", "forward"));
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM M_RECEIVE WHERE M_TITLE = ?", "forward") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, count("SELECT M_STATE FROM M_RECEIVE WHERE M_TITLE = ?", "forward"));

        Vector messages = new MReceive().getMessages();
        SOAPMessage received = null;
        // Other titles may also be waiting, so every message is scanned and the last match is
        // kept.
        for (int i = 0; i < messages.size(); i++) {
            if (((SOAPMessage) messages.get(i)).getHeader().getTitle().equals("forward")) {
                received = (SOAPMessage) messages.get(i);
            }
        }
        assertNotNull(received);
        assertEquals("JG01.YW201.0.00000000", received.getHeader().getFrom());
        assertEquals("JG00.YW107.0.00000000", received.getHeader().getTo().get(0).toString());
        assertEquals("forward 正文", received.getBody().getDocument().getDocumentElement().getTextContent());
        assertEquals(4, count("SELECT M_STATE FROM M_RECEIVE WHERE M_TITLE = ?", "forward"));

        // Demo processing writes one file per message into this directory, so its count before and
        // after shows whether processing happened.
        File dir = new File("InfoDemo" + AgentContext.getCurrentApplication());
        int files = dir.exists() ? dir.list().length : 0;
        new Sender().send(message("JG01.YW201.0.00000000", "JG00.YW107.0.00000000", "thread"));
        new MSend().send();
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM M_RECEIVE WHERE M_TITLE = ?", "thread") == 0; i++) {
            Thread.sleep(100);
        }
        // ReceiveThread processes the waiting row in the background, moving it to state 4 and
        // writing a file.
        new ReceiveThread().start();
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM M_RECEIVE WHERE M_TITLE = ? AND M_STATE = 4", "thread") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(4, count("SELECT M_STATE FROM M_RECEIVE WHERE M_TITLE = ?", "thread"));
        assertTrue("the processor wrote the message", dir.list().length > files);
    }

    @Test
    public void applicationQueueMessageReachesTheProcessorWhichFeedsBack() throws Exception {
        File dir = new File("InfoDemo" + AgentContext.getCurrentApplication());
        int files = dir.exists() ? dir.list().length : 0;
        int feedbacks = count("SELECT COUNT(*) FROM M_SEND WHERE M_CONTYPE = ?", "9999");
        // The receiver is shared through AgentContext and may already have been started by another
        // test, so it is started only while still NEW.
        Thread receiver = (Thread) AgentContext.getReceiverInstance();
        if (receiver.getState() == Thread.State.NEW) {
            receiver.start();
        }

        deliver("deliver");
        // One delivery should yield two feedback messages, with content type 9999, and one new
        // file.
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM M_SEND WHERE M_CONTYPE = ?", "9999") < feedbacks + 2; i++) {
            Thread.sleep(100);
        }
        assertTrue("received and processed feedbacks", count("SELECT COUNT(*) FROM M_SEND WHERE M_CONTYPE = ?", "9999") >= feedbacks + 2);
        assertEquals(files + 1, dir.list().length);

        // join waits at most 5 s. After close, onException must return within 5 s, and a second
        // delivery producing a second file shows the connection was opened again.
        receiver.join(5000);
        ((IReceiver) receiver).close();
        long start = System.currentTimeMillis();
        new MessageExceptionListener((IReceiver) receiver).onException(new JMSException("connection lost"));
        assertTrue("the provider's thread is not held by the reconnect", System.currentTimeMillis() - start < 5000);
        deliver("after reconnect");
        for (int i = 0; i < 100 && dir.list().length == files + 1; i++) {
            Thread.sleep(100);
        }
        assertEquals("a lost connection is opened anew", files + 2, dir.list().length);
    }

    /**
     * Puts a message straight on the application queue, bypassing Sender and M_SEND. The
     * connection is closed afterwards.
     */
    static void deliver(String title) throws Exception {
        Context context = AgentContext.getInitialContextInstance();
        QueueConnection connection = ((QueueConnectionFactory) context.lookup(AgentContext.getConnectionFactory())).createQueueConnection();
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue queue = (Queue) context.lookup(AgentContext.getQueueApplication());
        session.createSender(queue).send(MessageTransformer.SOAPMessageIntoJMSMessage(
            message("JG01.YW201.0.00000000", "JG00.YW107.0.00000000", title), session));
        connection.close();
    }

    @Test
    public void headerThatCheckMessageRefusesIsNotStored() throws Exception {
        SOAPMessage msg = (SOAPMessage) SOAPMessageFactory.newInstance().createMessage();
        // setHeader itself rejects the four-character From, so the message is never sent and no
        // row exists.
        try {
            msg.setHeader(header("JG01", "JG00.YW107.0.00000000", "refused"));
            fail("a From of the wrong length is refused");
        } catch (SOAPException e) {
            assertTrue(e.getMessage().contains("From"));
        }
        assertEquals(0, count("SELECT COUNT(*) FROM M_SEND WHERE M_TITLE = ?", "refused"));
    }
}

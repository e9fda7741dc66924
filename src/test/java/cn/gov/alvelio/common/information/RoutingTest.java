/*
 * Hands messages directly to MessageProcessor and checks where each one lands: the application,
 * another domain's platform queue, or a file in the out directory. It also checks the archive,
 * endpoint, feedback and error tables and the monitoring pages. A file dropped into the in
 * directory must reach M_RECEIVE through the gateway. Platform queues are read through a shared
 * session on ServerContext's queue connection.
 */
package cn.gov.alvelio.common.information;

import static org.junit.Assert.*;

import cn.gov.alvelio.common.Platform;
import cn.gov.alvelio.common.information.agent.AgentContext;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.message.SOAPMessage;
import cn.gov.alvelio.common.information.message.SOAPMessageFactory;
import cn.gov.alvelio.common.information.server.MessageProcessor;
import cn.gov.alvelio.common.information.server.ServerContext;
import cn.gov.alvelio.common.information.util.MessageTransformer;
import cn.gov.alvelio.common.information.util.Util;

import java.io.File;

import javax.jms.Message;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;

import org.junit.BeforeClass;
import org.junit.Test;

public class RoutingTest {
    /**
     * Shared session used by received to read platform queues; it is opened once in start.
     */
    static QueueSession session;

    @BeforeClass
    public static void start() throws Exception {
        Platform.start();
        session = newSession();
        // Under JMS, a connection delivers nothing to its receivers until it is started; without
        // this call, received would wait out its timeout and return null.
        ServerContext.getQueueConnection().start();
    }

    /** MessageProcessor's Sender closes the session it is handed after its first send */
    static QueueSession newSession() throws Exception {
        return ServerContext.getQueueConnection().createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
    }

    static int count(String sql, String value) throws Exception {
        return ((Number) Platform.queryOne(sql, new Object[] {value})).intValue();
    }

    /**
     * Opens a receiver on the named queue, waits up to wait ms for one message, then closes the
     * receiver. Returns null when nothing arrives; otherwise converts the JMS message back into a
     * SOAP message.
     */
    static SOAPMessage received(String queue, long wait) throws Exception {
        Context context = ServerContext.getInitialContextInstance();
        QueueReceiver receiver = session.createReceiver((javax.jms.Queue) context.lookup(queue));
        Message message = receiver.receive(wait);
        receiver.close();
        return message == null ? null : (SOAPMessage) MessageTransformer.SOAPMessageFromJMSMessage(message, null);
    }

    @Test
    public void routesToApplicationDomainAndFileAndLogsThem() throws Exception {
        File dir = new File("InfoDemo" + AgentContext.getCurrentApplication());
        int files = dir.exists() ? dir.list().length : 0;
        Thread receiver = (Thread) AgentContext.getReceiverInstance();
        if (receiver.getState() == Thread.State.NEW) {
            receiver.start();
        }
        MessageProcessor processor = new MessageProcessor(newSession());
        // The message is sent from and to JG00.YW107.0, so the test waits for the demo processor
        // to write a file.
        SOAPMessage local = MessageExchangeTest.message("JG00.YW107.0.00000000", "JG00.YW107.0.00000000", "route-app");
        processor.process(local);
        for (int i = 0; i < 100 && (!dir.exists() || dir.list().length == files); i++) {
            Thread.sleep(100);
        }
        assertEquals("delivered through QueueApplicationLocal to the application", files + 1, dir.list().length);

        // A recipient in JG01 goes to QueuePlatformJG01, and reading it here also drains that
        // queue.
        SOAPMessage remote = MessageExchangeTest.message("JG00.YW107.0.00000000", "JG01.YW201.0.00000000", "route-domain");
        processor.process(remote);
        SOAPMessage forwarded = received("QueuePlatformJG01", 5000);
        assertEquals("route-domain", forwarded.getHeader().getTitle());

        // Same domain and system but a different third part; this message is written to
        // out/<tn>.msg. The tn is read only after process has run.
        SOAPMessage outer = MessageExchangeTest.message("JG00.YW107.0.00000000", "JG00.YW107.1.00000000", "route-file");
        processor.process(outer);
        String tn = outer.getHeader().getTn();
        assertTrue(new File(ServerContext.getTransDirRoot() + "/out/" + tn + ".msg").exists());

        assertEquals(1, count("SELECT COUNT(*) FROM MESSAGE_ARCHIVE WHERE M_TN = ?", tn));
        assertEquals("JG00.YW107.1.00000000", Platform.queryOne("SELECT M_POINT_CODE FROM MESSAGE_ARCHIVE_ENDPOINT WHERE M_MSG_TN = ?", new Object[] {tn}));
        assertEquals(1, count("SELECT COUNT(*) FROM MESSAGE_ARCHIVE WHERE M_TN = ?", remote.getHeader().getTn()));

        // A receive-success feedback for the file message's tn. It is round-tripped through bytes
        // so the processor sees it as it would arrive from another node, and it is recorded in
        // MESSAGE_FEEDBACK under that tn.
        SOAPMessage feedback = Util.constructFeedbackMessage("JG01.00000.0.00000000", "JG00.00000.0.00000000",
            cn.gov.alvelio.common.information.message.TypeFeedbackState.RECEIVE_SUCCESS_STATE, tn,
            cn.gov.alvelio.common.information.message.TypeEndPointState.DIFF_PLAT_RCV_STATE, "empty", "received");
        // as it arrives from another node: read back from its bytes
        processor.process((SOAPMessage) MessageTransformer.SOAPMessageFromByteArray(MessageTransformer.SOAPMessageIntoByteArray(feedback), null));
        assertEquals(1, count("SELECT COUNT(*) FROM MESSAGE_FEEDBACK WHERE M_MSG_TN = ?", tn));

        try {
            processor.process((SOAPMessage) SOAPMessageFactory.newInstance().createMessage());
            fail("a message without a header is not routed");
        } catch (MessageProcessException e) {
            assertEquals("OtherException", e.getMessage());
        }
    }

    @Test
    public void fileGatewayPutsDroppedFilesOnTheInboundQueue() throws Exception {
        SOAPMessage msg = MessageExchangeTest.message("JG01.YW201.0.00000000", "JG00.YW107.0.00000000", "gateway");
        // The header is set again after changing tn so the message carries the new number.
        msg.getHeader().setTn("424242");
        msg.setHeader(msg.getHeader());
        File file = new File(ServerContext.getTransDirRoot() + "/in/424242.msg");
        // Writing to .tmp and then renaming means the .msg name appears only once the file is
        // complete. The gateway stores the message in M_RECEIVE and removes the file.
        Util.writeFile(file.getPath() + ".tmp", msg);
        assertTrue(new File(file.getPath() + ".tmp").renameTo(file));
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM M_RECEIVE WHERE M_TITLE = ?", "gateway") == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, count("SELECT COUNT(*) FROM M_RECEIVE WHERE M_TITLE = ?", "gateway"));
        assertFalse(file.exists());
    }

    @Test
    public void monitorPagesListShowAndResend() throws Exception {
        MessageProcessor processor = new MessageProcessor(newSession());
        SOAPMessage msg = MessageExchangeTest.message("JG00.YW107.0.00000000", "JG01.YW201.0.00000000", "monitor");
        processor.process(msg);
        // Drains the forwarded copy so the resend check below reads the resent copy rather than
        // this one.
        received("QueuePlatformJG01", 5000);
        String tn = msg.getHeader().getTn();
        // Logging the message as an error creates the MESSAGE_ERROR row that the error page and
        // resend use.
        ServerContext.getMessageLogInstance().error(msg);
        Object errorID = Platform.queryOne("SELECT M_ID FROM MESSAGE_ERROR WHERE M_MSG_TN = ?", new Object[] {tn});
        Object archiveID = Platform.queryOne("SELECT M_ID FROM MESSAGE_ARCHIVE WHERE M_TN = ?", new Object[] {tn});

        Platform.Browser b = new Platform.Browser();
        assertTrue(b.get("/infoProcess.jsp?event=archive&page=1").contains("MTitle=monitor;"));
        // %3D is "=", so the search is M_TO=JG01.YW201. Searching for the other recipient must not
        // list this message.
        assertTrue(b.get("/infoProcess.jsp?event=archive&page=1&search=M_TO%3DJG01.YW201").contains("MTitle=monitor;"));
        assertFalse("a search by recipient keeps to that recipient",
            b.get("/infoProcess.jsp?event=archive&page=1&search=M_TO%3DJG00.YW107").contains("MTitle=monitor;"));
        assertTrue(b.get("/infoProcess.jsp?event=endpoint&page=1").contains("MPointCode=JG01.YW201.0.00000000;"));
        assertTrue(b.get("/infoProcess.jsp?event=error&page=1").contains("MMsgTn=" + tn + ";"));
        assertTrue(b.get("/infoProcess.jsp?event=feedback&page=1").contains("共"));
        assertTrue(b.get("/infoProcess.jsp?event=typedomain&page=1").contains("长江委"));
        assertTrue(b.get("/infoProcess.jsp?event=typeapplication&page=1").contains("信息变更接收"));
        assertTrue(b.get("/infoProcess.jsp?event=archive&mid=" + archiveID).contains("MTn=" + tn + ";"));

        // Resend sets the error row's state to "1" and puts the message on the platform queue
        // again.
        b.get("/infoProcess.jsp?event=resend&mid=" + errorID);
        assertEquals("1", Platform.queryOne("SELECT M_STATE FROM MESSAGE_ERROR WHERE M_ID = ?", new Object[] {errorID}));
        assertEquals("sent again", "monitor", received("QueuePlatformJG01", 5000).getHeader().getTitle());
    }

    @Test
    public void routeMap() throws Exception {
        Platform.Browser b = new Platform.Browser();
        // The route map is returned as SVG text. Without the state parameter the servlet answers
        // with status 500.
        String svg = b.get("/DrawMapServlet?from=JG00.YW107.0.00000000&to=JG01.YW201.0.00000000&state=1");
        assertTrue(svg, svg.contains("<svg xmlns='http://www.w3.org/2000/svg'") && svg.contains("信息变更接收") && svg.contains("长江委"));
        b.get("/DrawMapServlet?from=JG00.YW107.0.00000000&to=JG01.YW201.0.00000000");
        assertEquals("a missing parameter ends in an error", 500, b.status);
    }
}

/*
 * Takes SOAP messages arriving on a JMS session, gives new ones a state and trace number, and
 * routes each to its destinations according to the header state (INIT, PREDOMAIN, DOMAIN or
 * APPLICATION). process reads the header, sends a receipt feedback to the sender's node, then does
 * one of three things: delivers to a local application, forwards to another domain through the
 * Sender, or writes the message to the transfer directory's out folder when it must cross to
 * another net. After each delivery a send feedback goes back to the origin node unless contype is
 * "9999"; such messages are instead recorded by the log when they are addressed to this node. A
 * failure during processing sends a failure feedback built from the header and is rethrown as
 * MessageProcessException.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.engine.IMessageLog;
import cn.gov.alvelio.common.information.engine.IMessageProcessor;
import cn.gov.alvelio.common.information.engine.ISender;
import cn.gov.alvelio.common.information.engine.exception.MessageLogException;
import cn.gov.alvelio.common.information.engine.exception.MessageProcessException;
import cn.gov.alvelio.common.information.engine.exception.RouteException;
import cn.gov.alvelio.common.information.engine.exception.SendException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.message.TypeEndPointState;
import cn.gov.alvelio.common.information.message.TypeFeedbackState;
import cn.gov.alvelio.common.information.message.TypeState;
import cn.gov.alvelio.common.information.util.EmptyMessageLog;
import cn.gov.alvelio.common.information.util.Util;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.jms.Session;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * 消息处理类MessageProcessor实现了IMessageProcessor接口。
 *
 */
public class MessageProcessor implements IMessageProcessor
{

    /**
     * Log used for error, check-archive and feedback records. The constructor substitutes an
     * EmptyMessageLog when the server context cannot supply one.
     */
    IMessageLog loger = null;

    /**
     * Sender bound to the JMS session given to the constructor. It carries both routed messages
     * (sendToApplication, sendToDomain) and the feedback messages sent through feedbackMessage.
     */
    ISender sender = null;

    /**
     * 在类构造方法中，初始化IMessageLog和ISender.
     */
    public MessageProcessor(
        Session session)
    {
        // The Sender is created before the log lookup, so a ContextException from
        // getMessageLogInstance leaves the sender already assigned. It only swaps the log for an
        // EmptyMessageLog instead of failing construction.
        try
        {
            sender = new Sender(session);
            loger = ServerContext.getMessageLogInstance();
        }
        catch (ContextException e)
        {
            System.out.println("[ COMMON ] [ERROR] ContextException: get IMessageLog instance error.");
            loger = new EmptyMessageLog();
        }
    }

    /**
     * 实现IMessageProcess接口，对收到的消息进行处理（解析、按状态处理等），
     * 若收到的消息不是SOAPMessage消息体类型，则调用errorMessage方法，把消息记录为错误信息，并且抛出MessageProcessException异常。
     */
    public void process(
        SOAPMessage msg)
        throws MessageProcessException
    {

        // Only the project's own SOAPMessage subclass carries the routing header. Any other
        // javax.xml.soap.SOAPMessage goes to the else branch, where it is logged as an error and
        // rejected.
        if (msg instanceof cn.gov.alvelio.common.information.message.SOAPMessage)
        {
            cn.gov.alvelio.common.information.message.SOAPMessage message = (cn.gov.alvelio.common.information.message.SOAPMessage) msg;
            SOAPMessageHeader header = null;
            SOAPMessageHeader tmpheader = null;
            try
            {
                header = message.getHeader();

                // The header is read twice. The catch blocks build the failure feedback from
                // tmpheader, which is still null if getHeader itself throws.
                tmpheader = message.getHeader();
                // A message without a state or trace number is treated as newly submitted: it is
                // put into INIT_STATE and given a fresh trace number. The same values are copied
                // into tmpheader so the failure feedback refers to that trace number. A header
                // already carrying APPLICATION_STATE and trace number "T1" passes through
                // unchanged.
                if (header.getState() == null || header.getTn() == null || header.getTn().equals(""))
                {
                    header.setState(TypeState.INIT_STATE);
                    header.setTn(Util.generateTraceNumber());
                    tmpheader.setState(header.getState());
                    tmpheader.setTn(header.getTn());
                }

                cn.gov.alvelio.common.information.message.SOAPMessage feedbackMessage = null;
                // The sender's address is parsed as an endpoint; its domain and netstate address
                // every feedback sent for this message.
                EndPoint from = new EndPoint(header.getFrom(), "FROM");

                // 写反馈消息
                if (header.getContype().equals("9999") || header.getContype().equals("fail"))
                {
                    // 失败消息记录错误日志，发往本结点的归档反馈消息则归档
                    if (header.getContype().equals("fail"))
                    {
                        // A "fail" message is logged as an error but does not return, so it
                        // continues into the state-based routing below.
                        errorMessage(header, message);
                    }
                    else if (header.getTo().firstElement().toString().equals(
                        ServerContext.getCurrentDomain() + ".00000." + ServerContext.getCurrentNetstate() + ".00000000"))
                    {
                        // A "9999" message addressed to this node, e.g. "D1.00000.N1.00000000" for
                        // domain D1 and netstate N1, is recorded through the log's feedback entry
                        // and processing stops. A "9999" message for another node falls through to
                        // routing without a receipt feedback.
                        archiveFeedbackMessage(header, message);
                        return;
                    }
                }
                else
                {
                    // Node addresses are built as domain + ".00000." + netstate + ".00000000".
                    // sFrom names this node and sTo the node the message came from. With current
                    // D1/N1 and sender D2/N2, the receipt goes from "D1.00000.N1.00000000" to
                    // "D2.00000.N2.00000000".
                    String sFrom = ServerContext.getCurrentDomain() + ".00000." + ServerContext.getCurrentNetstate()
                        + ".00000000";
                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";

                    // The receipt's endpoint state reflects how the message arrived: INIT for a
                    // fresh submission, and DIFF_PLAT_RCV for both PREDOMAIN and DOMAIN.
                    if (header.getState().equals(TypeState.INIT_STATE))
                    {
                        feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                            TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(), TypeEndPointState.INIT_STATE, "empty",
                            "Message has already received.");
                    }
                    else if (header.getState().equals(TypeState.PREDOMAIN_STATE))
                    {
                        feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                            TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                            TypeEndPointState.DIFF_PLAT_RCV_STATE, "empty", "Message has already received.");
                    }
                    else if (header.getState().equals(TypeState.DOMAIN_STATE))
                    {
                        feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                            TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                            TypeEndPointState.DIFF_PLAT_RCV_STATE, "empty", "Message has already received.");
                    }
                    else if (header.getState().equals(TypeState.APPLICATION_STATE))
                    {
                        // For APPLICATION_STATE the receipt depends on the origin: the same
                        // netstate as this node gives SAME_PLAT_RCV, another netstate gives
                        // DIFF_PLAT_PLAT_RCV.
                        if (ServerContext.getCurrentNetstate().equals(from.getNetstate()))
                        {
                            feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                                TypeEndPointState.SAME_PLAT_RCV_STATE, "empty", "Message has already received.");
                        }
                        else
                        {
                            feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                                TypeEndPointState.DIFF_PLAT_PLAT_RCV_STATE, "empty", "Message has already received.");
                        }
                    }
                    // Reached for every message that is neither "9999" nor "fail". If the state
                    // matched none of the four branches, feedbackMessage is still null when passed
                    // here.
                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                }

                // 根据消息内容，进行路由处理
                if (header.getState().equals(TypeState.INIT_STATE))
                {
                    System.out.println("[ COMMON ] ==INIT_STATE==");

                    // Only messages processed in INIT_STATE go through checkArchiveMessage, so
                    // later hops in other states do not write a check-archive record.
                    checkArchiveMessage(header, message);

                    // The router picks the destination endpoints from the header, and each
                    // endpoint is handled in turn. Header changes made for one endpoint (state,
                    // bcc) stay in effect for the endpoints after it.
                    Vector vpoints = ServerContext.getRouterInstance().getDestination(header);
                    for (int i = 0; i < vpoints.size(); i++)
                    {
                        EndPoint point = (EndPoint) vpoints.elementAt(i);

                        // 同网
                        if (ServerContext.getCurrentNetstate().equals(point.getNetstate()))
                        {
                            System.out.println("[ COMMON ] ==INIT_STATE--Net states are equal==");
                            // Same netstate and same domain means the target application is served
                            // by this node, so the message is delivered straight to it.
                            if (ServerContext.getCurrentDomain().equals(point.getDomain()))
                            {
                                System.out
                                    .println("[ COMMON ] ==INIT_STATE--Net states are equal & Current domains are equal==");
                                // Bcc is cleared before local delivery. Because header is shared
                                // across the loop, later endpoints for this message also see it
                                // cleared.
                                header.setBcc(null);
                                message.setHeader(header);
                                sender.sendToApplication(message, point);

                                // 子反馈消息发送
                                if (!header.getContype().equals("9999"))
                                {
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    // For local delivery the next point reported is the
                                    // application's own code; domain forwards report the target
                                    // node's address instead.
                                    String sNextPoint = point.getCode();
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.SEND_APP_STATE, sNextPoint, "Message has already sent.");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                            else
                            {
                                System.out
                                    .println("[ COMMON ] ==INIT_STATE--Net states aren't equal & Current domains aren't equal==");
                                // Same net but another domain: the state is raised to
                                // APPLICATION_STATE, which the receiving node handles in the
                                // APPLICATION_STATE branch by delivering to its applications.
                                header.setState(TypeState.APPLICATION_STATE);
                                message.setHeader(header);
                                sender.sendToDomain(message, point);

                                // 子反馈消息发送
                                if (!header.getContype().equals("9999"))
                                {
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    // The next point is the target node address, e.g. domain D3 on
                                    // netstate N1 gives "D3.00000.N1.00000000".
                                    String sNextPoint = point.getDomain() + ".00000." + point.getNetstate()
                                        + ".00000000";
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.SEND_SAME_PLAT_STATE, sNextPoint, "Message has already sent.");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                        }
                        else
                        {
                            System.out.println("[ COMMON ] ==INIT_STATE--Net states is single equal==");

                            // Different netstate. With getSinglePlatform equal to "TRUE", the
                            // message is forwarded over the domain channel in PREDOMAIN_STATE, and
                            // the receiving node writes the out file. Any other value makes this
                            // node write the file itself.
                            if (ServerContext.getSinglePlatform().equals("TRUE"))
                            {
                                System.out
                                    .println("[ COMMON ] ==INIT_STATE--Net states aren't equal== getSinglePlatform");
                                header.setState(TypeState.PREDOMAIN_STATE);
                                message.setHeader(header);
                                sender.sendToDomain(message, point);

                                // 子反馈消息发送
                                if (!header.getContype().equals("9999"))
                                {
                                    System.out.println("[ COMMON ] ==INIT_STATE--SinglePlatform send feedback==");
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    String sNextPoint = point.getDomain() + ".00000." + point.getNetstate()
                                        + ".00000000";
                                    // Reports SEND_SAME_PLAT, the same endpoint state as a forward
                                    // to another domain on the same net.
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.SEND_SAME_PLAT_STATE, sNextPoint, "Message has already sent.");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                            else
                            {
                                // DOMAIN_STATE is set before writing, so the stored copy is in the
                                // state handled by the DOMAIN_STATE branch below.
                                header.setState(TypeState.DOMAIN_STATE);
                                message.setHeader(header);
                                // 跨网时写入传输目录的out文件
                                Util.writeFile(outFilePath(header.getTn()), message);

                                System.out
                                    .println("[ COMMON ] ==INIT_STATE--Net states aren't equal== not getSinglePlatform");
                                // 子反馈消息发送
                                if (!header.getContype().equals("9999"))
                                {
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    String sNextPoint = point.getDomain() + ".00000." + point.getNetstate()
                                        + ".00000000";
                                    // A file hand-off is reported as RECEIVE_SUCCESS and names the
                                    // file: trace number "T1" gives "Message has already saved to
                                    // file(T1.msg)."
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.SEND_DIFF_PLAT_STATE, sNextPoint, "Message has already saved to file("
                                            + header.getTn() + ".msg).");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                        }
                    }
                }
                else if (header.getState().equals(TypeState.DOMAIN_STATE))
                {
                    // DOMAIN_STATE messages are handled only for endpoints on this node's
                    // netstate. Endpoints on any other netstate are skipped, with no send and no
                    // feedback.
                    System.out.println("[ COMMON ] ==DOMAIN_STATE==");

                    Vector vpoints = ServerContext.getRouterInstance().getDestination(header);
                    for (int i = 0; i < vpoints.size(); i++)
                    {
                        EndPoint point = (EndPoint) vpoints.elementAt(i);

                        // 同网
                        if (ServerContext.getCurrentNetstate().equals(point.getNetstate()))
                        {
                            // Local domain: delivered to the application with DIFF_PLAT_SEND_APP
                            // feedback.
                            if (ServerContext.getCurrentDomain().equals(point.getDomain()))
                            {
                                header.setBcc(null);
                                message.setHeader(header);
                                sender.sendToApplication(message, point);

                                // 子反馈消息发送
                                System.out.println("[ COMMON ] ==DOMAIN_STATE==");
                                if (!header.getContype().equals("9999"))
                                {
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    String sNextPoint = point.getCode();
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.DIFF_PLAT_SEND_APP_STATE, sNextPoint, "Message has already sent.");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                            else
                            {
                                // Another domain on this net: raised to APPLICATION_STATE and
                                // forwarded, with DIFF_PLAT_SEND_PLAT feedback.
                                header.setState(TypeState.APPLICATION_STATE);
                                message.setHeader(header);
                                sender.sendToDomain(message, point);
                                // 子反馈消息发送
                                if (!header.getContype().equals("9999"))
                                {
                                    // 发送给反馈目的地
                                    String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                        + ServerContext.getCurrentNetstate() + ".00000000";
                                    String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                                    String sNextPoint = point.getDomain() + ".00000." + point.getNetstate()
                                        + ".00000000";
                                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                        TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                        TypeEndPointState.DIFF_PLAT_SEND_PLAT_STATE, sNextPoint, "Message has already sent.");
                                    feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                                }
                            }
                        }
                    }
                }
                else if (header.getState().equals(TypeState.PREDOMAIN_STATE))
                {
                    // PREDOMAIN_STATE comes from a single-platform forward. This node writes the
                    // message to the out folder in DOMAIN_STATE for each destination. The path
                    // depends only on the trace number, so every endpoint rewrites the same T1.msg
                    // file and only the feedback's next point differs.
                    Vector vpoints = ServerContext.getRouterInstance().getDestination(header);
                    System.out.println("[ COMMON ] ==PREDOMAIN_STATE==");

                    for (int i = 0; i < vpoints.size(); i++)
                    {
                        EndPoint point = (EndPoint) vpoints.elementAt(i);
                        header.setState(TypeState.DOMAIN_STATE);
                        message.setHeader(header);
                        Util.writeFile(outFilePath(header.getTn()), message);
                        if (!header.getContype().equals("9999"))
                        {
                            // 发送给反馈目的地
                            String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                + ServerContext.getCurrentNetstate() + ".00000000";
                            String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                            String sNextPoint = point.getDomain() + ".00000." + point.getNetstate() + ".00000000";
                            feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                TypeFeedbackState.RECEIVE_SUCCESS_STATE, header.getTn(),
                                TypeEndPointState.SEND_DIFF_PLAT_STATE, sNextPoint, "Message has already saved to file("
                                    + header.getTn() + ".msg).");
                            feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                        }
                    }
                }
                else if (header.getState().equals(TypeState.APPLICATION_STATE))
                {
                    System.out.println("[ COMMON ] ==APPLICATION_STATE==");
                    // APPLICATION_STATE is delivered to applications only. Bcc is cleared once
                    // before the loop, and every routed endpoint gets sendToApplication.
                    header.setBcc(null);
                    message.setHeader(header);
                    Vector vpoints = ServerContext.getRouterInstance().getDestination(header);
                    for (int i = 0; i < vpoints.size(); i++)
                    {
                        EndPoint point = (EndPoint) vpoints.elementAt(i);
                        sender.sendToApplication(message, point);
                        // 子反馈消息发送
                        if (!header.getContype().equals("9999"))
                        {
                            // 发送给反馈目的地
                            String sFrom = ServerContext.getCurrentDomain() + ".00000."
                                + ServerContext.getCurrentNetstate() + ".00000000";
                            String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";
                            String sNextPoint = point.getCode();
                            // The feedback separates origins on this node's netstate
                            // (SAME_PLAT_SEND_APP) from origins on another net
                            // (DIFF_PLAT_PLAT_SEND_APP).
                            if (ServerContext.getCurrentNetstate().equals(from.getNetstate()))
                            {
                                feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                    TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                    TypeEndPointState.SAME_PLAT_SEND_APP_STATE, sNextPoint, "Message has already sent.");
                            }
                            else
                            {
                                feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo,
                                    TypeFeedbackState.SEND_SUCCESS_STATE, header.getTn(),
                                    TypeEndPointState.DIFF_PLAT_PLAT_SEND_APP_STATE, sNextPoint, "Message has already sent.");
                            }
                            feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
                        }
                    }
                }
                return;
            }
            catch (SOAPException e)
            {
                // Each failure is reported to the sender with a failure feedback before being
                // wrapped, and the wrapper's text names the exception type. An IOException from
                // outFilePath or writeFile reaches the final catch and is wrapped as
                // "OtherException".
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("SOAPException", e);
            }
            catch (RouteException e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("RouteException", e);
            }
            catch (SendException e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("SendException", e);
            }
            catch (ContextException e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("ContextException", e);
            }
            catch (MessageLogException e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("MessageLogException", e);
            }
            catch (ParserConfigurationException e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("ParserConfigurationException", e);
            }
            catch (Exception e)
            {
                feedbackErrorMessage(tmpheader);
                throw new MessageProcessException("OtherException", e);
            }
        }
        else
        {
            // Recorded through the log's error entry, then rejected so the caller sees the
            // failure.
            errorMessage(msg);

            throw new MessageProcessException("错误的SOAP消息类型");
        }
    }

    /**
     * Builds "<root>/out/<tn>.msg" and compares canonical forms against the out folder. With root
     * "/data", tn "T1" resolves to "/data/out/T1.msg", which is inside "/data/out/", so the
     * unresolved path string is returned. Tn "../T1" resolves to "/data/T1.msg", outside that
     * prefix, and raises IOException.
     */
    private String outFilePath(
        String tn)
        throws IOException, ContextException
    {
        String root = ServerContext.getTransDirRoot();
        String path = root + "/out/" + tn + ".msg";
        String base = new File(root + "/out").getCanonicalPath() + File.separator;
        if (!new File(path).getCanonicalPath().startsWith(base))
        {
            throw new IOException("Invalid trace number: " + tn);
        }
        return path;
    }

    private void feedbackErrorMessage(
        SOAPMessageHeader header)
    {
        // Mirrors the receipt feedback in process, using RECEIVE_FAILD_STATE and "Message not
        // received.". Any exception here, including a NullPointerException from a null header, is
        // printed rather than thrown, so the caller still rethrows its own wrapped exception.
        cn.gov.alvelio.common.information.message.SOAPMessage feedbackMessage = null;
        try
        {
            EndPoint from = new EndPoint(header.getFrom(), "FROM");
            String sFrom = ServerContext.getCurrentDomain() + ".00000." + ServerContext.getCurrentNetstate()
                + ".00000000";
            String sTo = from.getDomain() + ".00000." + from.getNetstate() + ".00000000";

            if (header.getState().equals(TypeState.INIT_STATE))
            {
                feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, TypeFeedbackState.RECEIVE_FAILD_STATE,
                    header.getTn(), TypeEndPointState.INIT_STATE, "empty", "Message not received.");
            }
            else if (header.getState().equals(TypeState.PREDOMAIN_STATE))
            {
                feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, TypeFeedbackState.RECEIVE_FAILD_STATE,
                    header.getTn(), TypeEndPointState.DIFF_PLAT_RCV_STATE, "empty", "Message not received.");
            }
            else if (header.getState().equals(TypeState.DOMAIN_STATE))
            {
                feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, TypeFeedbackState.RECEIVE_FAILD_STATE,
                    header.getTn(), TypeEndPointState.DIFF_PLAT_RCV_STATE, "empty", "Message not received.");
            }
            else if (header.getState().equals(TypeState.APPLICATION_STATE))
            {
                if (ServerContext.getCurrentNetstate().equals(from.getNetstate()))
                {
                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, TypeFeedbackState.RECEIVE_FAILD_STATE,
                        header.getTn(), TypeEndPointState.SAME_PLAT_RCV_STATE, "empty", "Message not received.");
                }
                else
                {
                    feedbackMessage = Util.constructFeedbackMessage(sFrom, sTo, TypeFeedbackState.RECEIVE_FAILD_STATE,
                        header.getTn(), TypeEndPointState.DIFF_PLAT_PLAT_RCV_STATE, "empty", "Message not received.");
                }
            }
            feedbackMessage(feedbackMessage, new EndPoint(sTo, "TO"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @param message
     *            记录为错误的消息
     */
    private void errorMessage(
        SOAPMessage message)
    {
        try
        {

            // Used for messages that are not the project's SOAPMessage type. A logging failure is
            // printed and swallowed, so process still throws its own MessageProcessException.
            loger.error(message);

        }
        catch (MessageLogException ex)
        {
            System.out.println("MessageProcessor write errorMessage error!");

            ex.printStackTrace();
        }
    }

    private void errorMessage(
        SOAPMessageHeader header,
        cn.gov.alvelio.common.information.message.SOAPMessage message)
    {
        try
        {
            // 如果消息不是归档反馈消息，则记录错误日志
            if (!header.getContype().equals("9999"))
            {
                // Contype "9999" messages are never written to the error log here. Within this
                // class this method is called only for contype "fail", so the check passes there.
                System.out.println(" process set errorMessage tn is" + header.getTn());
                loger.error(message);
            }
        }
        catch (MessageLogException ex)
        {
            System.out.println("MessageProcessor write errorMessage error!");
            ex.printStackTrace();
        }
    }

    /**
     * @param archiveMessage
     *            归档的消息
     */
    private void archiveMessage(
        SOAPMessageHeader header,
        cn.gov.alvelio.common.information.message.SOAPMessage archiveMessage)
        throws MessageLogException
    {
        // Messages with contype "9999" are excluded from archiving; all others go to the log's
        // archive entry.
        if (!header.getContype().equals("9999"))
        {
            loger.archive(archiveMessage);
        }
    }

    private void checkArchiveMessage(
        SOAPMessageHeader header,
        cn.gov.alvelio.common.information.message.SOAPMessage archiveMessage)
        throws MessageLogException
    {
        // Same exclusion as archiving. A MessageLogException from checkArchive propagates into
        // process, which sends a failure feedback and wraps it.
        if (!header.getContype().equals("9999"))
        {
            loger.checkArchive(archiveMessage);
        }
    }

    /**
     * @param archiveMessage
     *            归档的消息
     */
    private void archiveFeedbackMessage(
        SOAPMessageHeader header,
        cn.gov.alvelio.common.information.message.SOAPMessage archiveMessage)
        throws MessageLogException
    {
        // The reverse test of the two methods above: only "9999" messages are recorded through the
        // log's feedback entry. Process calls this only after matching the destination address to
        // this node.
        if (header.getContype().equals("9999"))
        {
            loger.feedback(archiveMessage);
        }
    }

    /**
     * @param feedbackMessage
     *            反馈信息
     * @param to
     *            目标结点
     */
    public void feedbackMessage(
        cn.gov.alvelio.common.information.message.SOAPMessage feedbackMessage,
        EndPoint to)
        throws SOAPException, ParserConfigurationException, ContextException, SendException
    {
        // 使用标准方法发送
        sender.sendToDomain(feedbackMessage, to);
    }
}

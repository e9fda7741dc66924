/*
 * Holds the fields of one FEEDBACK_DATA body and turns them into a DOM document. The constants
 * give the root and child element names plus a content code, a namespace URI and a prefix. The
 * fields are filled through the full constructor or the setters, and getDomAsDocument then writes
 * each field as a text-only child element of the root in a fixed order. Nothing here reads such a
 * document back.
 */
package cn.gov.alvelio.common.information.message;

import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**交互反馈数据对象SOAP消息拆包后的SOAP消息体属性中FEEDBACK_DATA对象*/
public class SOAPMessageBodyFeedbackData implements Serializable
{

    /**反馈数据代码(DOM_CODE)*/
    public final static transient String CONTYPE_CODE = "9999";
    /**消息体命名空间URI*/
    public final static transient String URI =
        "http://www.alvelio.gov.cn/BodyFeedbackData";
    /**消息体命名空间PREFIX*/
    public final static transient String PREFIX = "feedbackdata";

    /**提供数据对象根元素*/
    public final static transient String ELEMENT_ROOT = "FEEDBACK_DATA";
    /**上级节点*/
    public final static transient String ELEMENT_FROM_POINT = "FROM_POINT";
    /**上级节点时间*/
    public final static transient String ELEMENT_DATE = "DATE";
    /**上级节点处理反馈状态*/
    public final static transient String ELEMENT_STATE = "STATE";
    /**(签收/拒收/终止/重传)报文TN*/
    public final static transient String ELEMENT_MSG_TN = "MSG_TN";
    /**(签收/拒收/终止/重传)报文状态*/
    public final static transient String ELEMENT_MSG_STATE = "MSG_STATE";
    /**(签收/拒收/终止/重传)报文下级节点*/
    public final static transient String ELEMENT_MSG_NEXT_POINT = "MSG_NEXT_POINT";
    /**反馈信息说明*/
    public final static transient String ELEMENT_DESCRIPTION = "DESCRIPTION";

    /**上级节点*/
    private String fromPoint;
    /**上级节点时间*/
    private String date;
    /**上级节点处理反馈状态*/
    private TypeFeedbackState state;
    /**(签收/拒收/终止/重传)报文TN*/
    private String msgTn;
    /**(签收/拒收/终止/重传)报文状态*/
    private TypeEndPointState msgState;
    /**(签收/拒收/终止/重传)报文下级节点*/
    private String msgNextPoint;
    /**反馈信息说明*/
    private String description;

    /**默认构造器*/
    public SOAPMessageBodyFeedbackData()
    {
    }

    /**完整构造器*/
    public SOAPMessageBodyFeedbackData(String fromPoint, String date,
                                   TypeFeedbackState state,
                                   String msgTn, TypeEndPointState msgState, String msgNextpoint,String description)
    {
        // Arguments map one-to-one onto fields in the same order as the elements getDomAsDocument
        // writes; nothing is validated here, so state and msgState must be non-null before
        // getDomAsDocument, which calls getState on them.
        this.fromPoint=fromPoint;
        this.date=date;
        this.state=state;
        this.msgTn=msgTn;
        this.msgState=msgState;
        this.msgNextPoint=msgNextpoint;
        this.description=description;
     }

    public String getFromPoint()
    {
        return fromPoint;
    }


    public void setFromPoint(String fromPoint)
    {
        this.fromPoint = fromPoint;
    }


    public String getDate()
    {
        return date;
    }


    public void setDate(String date)
    {
        this.date = date;
    }


    public TypeFeedbackState getState()
    {
        return state;
    }


    public void setState(TypeFeedbackState state)
    {
        this.state = state;
    }


    public String getMsgTn()
    {
        return msgTn;
    }


    public void setMsgTn(String msgTn)
    {
        this.msgTn = msgTn;
    }


    public TypeEndPointState getMsgState()
    {
        return msgState;
    }


    public void setMsgState(TypeEndPointState msgState)
    {
        this.msgState = msgState;
    }


    public String getMsgNextPoint()
    {
        return msgNextPoint;
    }


    public void setMsgNextPoint(String msgNextpoint)
    {
        this.msgNextPoint = msgNextpoint;
    }


    public String getDescription()
    {
        return description;
    }


    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * Builds a new standalone Document on each call, with FEEDBACK_DATA as root and seven children
     * in the order FROM_POINT, DATE, STATE, MSG_TN, MSG_STATE, MSG_NEXT_POINT, DESCRIPTION, each
     * holding one text node. Elements are created without a namespace; URI and PREFIX are not
     * applied here.
     */
    public Document getDomAsDocument() throws ParserConfigurationException
    {
        Document doc = null;
        // A default DocumentBuilderFactory is used; a ParserConfigurationException from
        // newDocumentBuilder passes straight to the caller.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        doc = factory.newDocumentBuilder().newDocument();

        Element ele = doc.createElement(ELEMENT_ROOT);
        //fromPoint
        Element elefrompoint = doc.createElement(ELEMENT_FROM_POINT);
        elefrompoint.appendChild(doc.createTextNode(this.fromPoint));
        ele.appendChild(elefrompoint);
        //date
        Element eledate = doc.createElement(ELEMENT_DATE);
        eledate.appendChild(doc.createTextNode(this.date));
        ele.appendChild(eledate);
        //state
        Element elestate = doc.createElement(ELEMENT_STATE);
        // State values are written through getState(), so a null state here, or a null msgState
        // below, throws NullPointerException before the document is complete.
        elestate.appendChild(doc.createTextNode(this.state.getState()));
        ele.appendChild(elestate);
        //msgTn
        Element elemsgtn = doc.createElement(ELEMENT_MSG_TN);
        elemsgtn.appendChild(doc.createTextNode(this.msgTn));
        ele.appendChild(elemsgtn);
        //msgState
        Element elemsgstate = doc.createElement(ELEMENT_MSG_STATE);
        elemsgstate.appendChild(doc.createTextNode(this.msgState.getState()));
        ele.appendChild(elemsgstate);
        //msgNextpoint
        Element elemsgnextpoint = doc.createElement(ELEMENT_MSG_NEXT_POINT);
        elemsgnextpoint.appendChild(doc.createTextNode(this.msgNextPoint));
        ele.appendChild(elemsgnextpoint);
        //description
        Element eledescription = doc.createElement(ELEMENT_DESCRIPTION);
        eledescription.appendChild(doc.createTextNode(this.description));
        ele.appendChild(eledescription);

         //add the element to the document
         doc.appendChild(ele);
         // The root is attached to the document only after all seven children are in place, and it
         // is the document's only root.
         return doc;
    }

}

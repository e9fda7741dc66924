package cn.gov.alvelio.common.information.message;

import java.io.Serializable;
import java.util.Vector;

/**
 * 信息的报文头部分。
 * 包括标题、版本、发件人、收件人、抄送、密送、交易编号、日期、内容类型、状态和转换码。
 *
 */
public class SOAPMessageHeader implements Serializable
{
    /**
     * 信息主体xml schema 的prefix名称
     */
    public static final transient String PREFIX = "info";

    /**
     * 信息主体xml schema 的uri名称
     */
    public static final transient String URI = "http://www.alvelio.gov.cn/Header";

    /**
     * 信息主体xml schematitle element名称
     */
    public static final transient String ELEMENT_TITLE = "TITLE";

    /**
     * 信息主体xml schema version element名称
     */
    public static final transient String ELEMENT_VERSION = "VERSION";

    /**
     * 信息主体xml schema from element element名称
     */
    public static final transient String ELEMENT_FROM = "FROM";
    
    /**
     * 信息主体xml schema to element element名称
     */
    public static final transient String ELEMENT_TO = "TO";

    /**
     * 信息主体xml schema cc element element名称
     */
    public static final transient String ELEMENT_CC = "CC";

    /**
     * 信息主体xml schema bcc element element名称
     */
    public static final transient String ELEMENT_BCC = "BCC";
    
    /**
     * 信息主体xml schema trnum element element名称
     */
    public static final transient String ELEMENT_TRNUM = "TRNUM";

    /**
     * 信息主体xml schema date element element名称
     */
    public static final transient String ELEMENT_DATE = "DATE";

    /**
     * 信息主体xml schema contype element element名称
     */
    public static final transient String ELEMENT_CONTYPE = "CONTYPE";

    /**
     * 信息主体xml schema state element element名称
     */
    public static final transient String ELEMENT_STATE = "STATE";

    /**
     * 信息主体xml schema tn element element名称
     */
    public static final transient String ELEMENT_TN = "TN";
   
    /**
     * 信息主体xml schema title element element长度
     */
    public static final transient int ELEMENT_LENGTH_TITLE = 200;

    /**
     * 信息主体xml schema version element element长度
     */
    public static final transient int ELEMENT_LENGTH_VERSION = 16;
    
    /**
     * 信息主体xml schema from element element长度
     */
    public static final transient int ELEMENT_LENGTH_FROM = 21;
    
    /**
     * 信息主体xml schema to element element长度
     */
    public static final transient int ELEMENT_LENGTH_TO = 21;

    /**
     * 信息主体xml schema cc element element长度
     */
    public static final transient int ELEMENT_LENGTH_CC = 21;

    /**
     * 信息主体xml schema bcc element element长度
     */
    public static final transient int ELEMENT_LENGTH_BCC = 21;

    /**
     * 信息主体xml schema trnum element element长度
     */
    public static final transient int ELEMENT_LENGTH_TRNUM = 28;

    /**
     * 信息主体xml schema date element element长度
     */
    public static final transient int ELEMENT_LENGTH_DATE = 15;

    /**
     * 信息主体xml schema contype element element长度
     */
    public static final transient int ELEMENT_LENGTH_CONTYPE = 4;

    /**
     * 信息主体xml schema state element element长度
     */
    public static final transient int ELEMENT_LENGTH_STATE = 1;

    /**
     * 信息主体xml schema tn element element长度
     */
    public static final transient int ELEMENT_LENGTH_TN = 50;

    /**
     *
     * 标题
     */
    private String title;

    /**
     *
     * 版本
     */
    private String version;

    /**
     *
     * 发件人
     */
    private String from;

    /**
     * 收件人列表
     */
    private Vector to;
    
    /**
     * 抄送人列表
     */
    private Vector cc;
    
    /**
     * 密送人列表
     */
    private Vector bcc;
    
    /**
     * 交易编号
     */
    private String trnum;

    /**
     * 日期
     */
    private String date;

    /**
     * contype 消息内容使用的大类类型
     */
    private String contype;

    /**
     * state 当前消息的状态
     * @see TypeState
     */
    private TypeState state = TypeState.INIT_STATE;

    /**
     * tn 转换码
     */
    private String tn = "";

    /**
     * Here to, cc and bcc start as null, state starts as INIT_STATE and tn starts as the empty
     * string. Every other field is null until set.
     */
    public SOAPMessageHeader()
    {
        super();
    }
    
    /**
     * Full Constructor
     */
    public SOAPMessageHeader(String title, String version, String from,
                             Vector to, Vector cc, Vector bcc, String trnum, String date,
                             String contype)
    {
        // Here state and tn keep their defaults. The three Vectors are stored as passed, so later
        // changes the caller makes to them show through in this header.
        super();
        this.title = title;
        this.version = version;
        this.from = from;
        this.to = to;
        this.cc = cc;
        this.bcc = bcc;
        this.trnum = trnum;
        this.date = date;
        this.contype = contype;
    }
    
    public String getTitle()
    {
        return title;
    }

    /**
     * The ELEMENT_LENGTH_* limits, such as 200 for TITLE, are not checked by this setter or by any
     * other setter here.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getFrom()
    {
        return from;
    }
    
    public void setFrom(String from)
    {
        this.from = from;
    }

    /**
     * Returns the stored Vector itself, or null if no recipient was ever set or added. The same
     * applies to getCc and getBcc.
     */
    public Vector getTo()
    {
        return to;
    }

    public void setTo(Vector to)
    {
        this.to = to;
    }
    
    /**
     * Creates the list on first use, so callers need not call setTo first. Nulls and duplicates
     * are accepted. Vector.add always returns true, so the result is always true.
     */
    public boolean addTo(String to)
    {
        if(this.to == null)
        {
            this.to = new Vector();
        }
        return this.to.add(to);
    }

    public Vector getCc()
    {
        return cc;
    }
    
    public void setCc(Vector cc)
    {
        this.cc = cc;
    }
    
    /**
     * Follows the same rules as addTo: the list is created lazily, and null or duplicate entries
     * are kept.
     */
    public boolean addCc(String cc)
    {
        if(this.cc == null)
        {
            this.cc = new Vector();
        }
        return this.cc.add(cc);
    }

    public Vector getBcc()
    {
        return bcc;
    }
    
    public void setBcc(Vector bcc)
    {
        this.bcc = bcc;
    }
    
    /**
     * Follows the same rules as addTo: the list is created lazily, and null or duplicate entries
     * are kept.
     */
    public boolean addBcc(String bcc)
    {
        if(this.bcc == null)
        {
            this.bcc = new Vector();
        }
        return this.bcc.add(bcc);
    }

    public String getTrnum()
    {
        return trnum;
    }

    public void setTrnum(String trnum)
    {
        this.trnum = trnum;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getContype()
    {
        return contype;
    }

    public void setContype(String contype)
    {
        this.contype = contype;
    }

    /**
     * TypeState defines no readResolve. After deserialization the returned object is therefore a
     * copy, not one of the TypeState constants. Compare it with equals, not ==.
     */
    public TypeState getState()
    {
        return state;
    }

    /**
     * Accepts null, which replaces the INIT_STATE default.
     */
    public void setState(TypeState state)
    {
        this.state = state;
    }

    public String getTn()
    {
        return tn;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setTn(String tn)
    {
        this.tn = tn;
    }
}

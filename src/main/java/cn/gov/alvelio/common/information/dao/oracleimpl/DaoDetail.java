/*
 * Loads the records behind a message detail view. A caller passes an event name and ids to
 * process(), which runs one private loader. That loader fetches beans through DaoFactory and
 * stores them in fields that the getters then read. The error loader finds the archive behind an
 * error and reuses the archive loader. Each loader catches its own failures and prints them, so a
 * failed load leaves fields null or at earlier values. State persists on the instance, so running
 * several events on one object mixes their results.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointBean;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.information.dao.MessageErrorBean;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.information.dao.MessageFeedbackBean;
import cn.gov.alvelio.common.information.dao.MessageFeedbackDAO;
import cn.gov.alvelio.common.information.dao.TypeApplicationBean;
import cn.gov.alvelio.common.information.dao.TypeApplicationDAO;
import cn.gov.alvelio.common.information.dao.TypeDomainBean;
import cn.gov.alvelio.common.information.dao.TypeDomainDAO;

import java.util.Vector;

public class DaoDetail {

    private MessageArchiveBean archiveBean = null;

    private MessageArchiveEndpointBean endpointBean = null;

    private MessageFeedbackBean feedbackBean = null;

    private MessageErrorBean errorBean = null;

    private TypeDomainBean typedomain = null;

    private TypeApplicationBean typeapplication = null;

    /**
     * TO, CC and BCC are filled only by _archiveProcess, with endpoints whose type is exactly
     * "TO", "CC" or "BCC". No method here empties them, so repeating an archive or error event on
     * one instance appends the same endpoints again.
     */
    private Vector TO = new Vector();

    private Vector CC = new Vector();

    private Vector BCC = new Vector();

    private Vector feedBack = new Vector();

    /**
     * Replaced by _archiveProcess with every endpoint loaded under the archive id. Only
     * MessageArchiveEndpointBean items are sorted into the recipient lists.
     */
    private Vector endPoint = new Vector();

    public DaoDetail() {

    }

    public Vector getTO() {
        return TO;
    }

    public Vector getCC() {
        return CC;
    }

    public Vector getBCC() {
        return BCC;
    }

    /**
     * Returns the same archive bean as getArchive(); no separate sender record is loaded.
     */
    public MessageArchiveBean getFROM() {
        return archiveBean;
    }

    public MessageArchiveBean getArchive() {
        return archiveBean;
    }

    public MessageErrorBean getError() {
        return errorBean;
    }

    /**
     * After an archive or error event this is the last endpoint in the loaded list, not any
     * particular recipient. After an endpoint or feedback event it is the one loaded by id.
     */
    public MessageArchiveEndpointBean getEndpoint() {
        return endpointBean;
    }

    public MessageFeedbackBean getFeedback() {
        return feedbackBean;
    }

    public TypeDomainBean getTypeDomain() {
        return typedomain;
    }

    public TypeApplicationBean getTypeApplication() {
        return typeapplication;
    }

    /**
     * Events are matched case-sensitively, and the names are distinct, so at most one loader runs;
     * an unknown name does nothing. A null strEvent throws NullPointerException here, outside
     * every loader's catch. strMid must parse as a long, and only the feedback event reads strFid.
     */
    public void process(String strEvent, String strMid, String strFid) {
        if (strEvent.equals("archive")) {
            _archiveProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("endpoint")) {
            _endpointProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("feedback")) {
            _feedbackProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("error")) {
            _errorProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("resend")) {
            _resendProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("typedomain")) {
            _typedomainProcess(strEvent, strMid, strFid);
        }
        if (strEvent.equals("typeapplication")) {
            _typeapplicationProcess(strEvent, strMid, strFid);
        }
    }

    private void _endpointProcess(String strEvent, String strMid, String strFid) {
        try {

            MessageArchiveEndpointDAO endpointDao = DaoFactory.getMessageArchiveEndpointDAO();
            endpointBean = endpointDao.loadByPrimaryKey(Long.valueOf(strMid));
            if (endpointBean == null) {
                System.out.print("typeapplication error := ");
            }
        } catch (Exception e) {
            System.out.print("MessageDeteil error := ");
            e.printStackTrace();
        }
    }

    /**
     * Loads the error by strMid, then resolves the archive id from the error's getMMsgTn() and
     * runs the archive loader with it. If no error row exists, that call throws and is caught
     * here, and the archive fields stay as they were.
     */
    private void _errorProcess(String strEvent, String strMid, String strFid) {
        try {
            MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
            this.errorBean = error.loadByPrimaryKey(Long.valueOf(strMid));
            MessageArchiveDAO archiveDao = DaoFactory.getMessageArchiveDAO();
            Long mid = archiveDao.loadIdByTn(this.errorBean.getMMsgTn());

            // If loadIdByTn gives null, String.valueOf yields "null". Long.valueOf rejects that
            // inside _archiveProcess, where the failure is caught and printed.
            this._archiveProcess("", String.valueOf(mid), "");

        } catch (Exception e) {
            System.out.print("MessageDeteil errorbean error := ");
            e.printStackTrace();
        }
    }

    /**
     * Keeps the error in errorBean for getError(), then hands the same id string to
     * MessageResend.process.
     */
    private void _resendProcess(String strEvent, String strMid, String strFid) {
        try {
            MessageErrorDAO error = DaoFactory.getMessageErrorDAO();
            this.errorBean = error.loadByPrimaryKey(Long.valueOf(strMid));
            MessageResend rsend = new MessageResend();
            rsend.process(strMid);
        } catch (Exception e) {
            System.out.print("MessageDeteil errorbean error := ");
            e.printStackTrace();
        }
    }

    private void _typeapplicationProcess(String strEvent, String strMid, String strFid) {
        try {
            TypeApplicationDAO typeappDao = DaoFactory.getTypeApplicationDAO();
            this.typeapplication = typeappDao.loadByPrimaryKey(Long.valueOf(strMid));
            if (typeapplication == null) {
                System.out.print("typeapplication error := ");
            }
        } catch (Exception e) {
            System.out.print("MessageDeteil error := ");
            e.printStackTrace();
        }
    }

    private void _typedomainProcess(String strEvent, String strMid, String strFid) {
        try {
            TypeDomainDAO typedomainDao = DaoFactory.getTypeDomainDAO();
            this.typedomain = typedomainDao.loadByPrimaryKey(Long.valueOf(strMid));
            if (typedomain == null) {
                System.out.print("typedomain error := ");
            }
        } catch (Exception e) {
            System.out.print("MessageDeteil error := ");
            e.printStackTrace();
        }
    }

    /**
     * strMid names the archive and strFid the endpoint. The archive's getMTn() keys the feedback
     * list, and the endpoint's getMPointCode() picks from it. For example, with endpoint code P2
     * and feedback from P1, P2, P2, the first P2 entry is kept.
     */
    private void _feedbackProcess(String strEvent, String strMid, String strFid) {
        try {
            MessageArchiveDAO archiveDao = DaoFactory.getMessageArchiveDAO();
            this.archiveBean = archiveDao.loadByPrimaryKey(Long.valueOf(strMid));
            MessageFeedbackDAO feedbackDao = DaoFactory.getMessageFeedbackDAO();
            this.feedBack = feedbackDao.loadByForeignKey(this.archiveBean.getMTn());
            MessageArchiveEndpointDAO endpointDao = DaoFactory.getMessageArchiveEndpointDAO();
            this.endpointBean = endpointDao.loadByPrimaryKey(new Long(strFid));
            // keep the feedback that came from this endpoint
            this.feedbackBean = null;
            for (int j = 0; j < this.feedBack.size(); j++) {
                if (this.feedBack.get(j) instanceof MessageFeedbackBean) {
                    MessageFeedbackBean candidate = (MessageFeedbackBean) this.feedBack.get(j);
                    if (this.endpointBean.getMPointCode().equals(candidate.getMFromPoint())) {
                        this.feedbackBean = candidate;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            System.out.print("MessageDeteil error := ");
            e.printStackTrace();
        }
    }

    /**
     * Loads the archive by id, then the endpoints keyed by the same id as a string. Each endpoint
     * is appended to TO, CC or BCC by its exact getMType(); other types stay only in endPoint.
     * endpointBean is overwritten on every pass.
     */
    private void _archiveProcess(String strEvent, String strMid, String strFid) {
        try {
            MessageArchiveDAO archiveDao = DaoFactory.getMessageArchiveDAO();
            this.archiveBean = archiveDao.loadByPrimaryKey(Long.valueOf(strMid));
            MessageArchiveEndpointDAO endpointDao = DaoFactory.getMessageArchiveEndpointDAO();
            this.endPoint = endpointDao.loadByForeignKey(strMid);

            for (int i = 0; i < this.endPoint.size(); i++) {
                if (endPoint.get(i) instanceof MessageArchiveEndpointBean) {
                    this.endpointBean = (MessageArchiveEndpointBean) this.endPoint.get(i);
                    if (this.endpointBean.getMType().equals("TO")) {
                        this.TO.add(endpointBean);
                    }
                    if (this.endpointBean.getMType().equals("CC")) {
                        this.CC.add(endpointBean);
                    }
                    if (this.endpointBean.getMType().equals("BCC")) {
                        this.BCC.add(endpointBean);
                    }
                }
            }
        } catch (Exception e) {
            System.out.print("MessageDeteil error := ");
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        
    }
}

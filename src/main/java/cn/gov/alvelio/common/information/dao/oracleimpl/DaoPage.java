/*
 * Holds paging state for a list and renders page links as an HTML string. It also keeps
 * per-instance data vectors and offers static helpers that turn dotted codes into display names.
 * getNextPage() and getPrePage() compute and store the neighbour pages that output() reads. Call
 * them before output(), or its arrows point to page 1. The code helpers share two static DAOs
 * created when the class loads.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.TypeApplicationBean;
import cn.gov.alvelio.common.information.dao.TypeApplicationDAO;
import cn.gov.alvelio.common.information.dao.TypeDomainBean;
import cn.gov.alvelio.common.information.dao.TypeDomainDAO;

import java.sql.SQLException;
import java.util.Vector;

public class DaoPage {

    //定义缓存最大值
    public static int CACHE_COUNT = 20;

    //缓存的数据
    private Vector CACHE_DATA = null;

    //每页显示的的数据量
    private int pageSize = 20;

    //页面总数
    private int pageCount;

    //记录总数
    private int totalCount;

    //定义当前页面
    private int currPage = 1;

    //定义下页
    private int nextPage = 1;

    //定义末页
    private int lastPage = 1;

    //定义前页
    private int prePage = 1;

    public String pageUrl = null;

    public String gotoUrl = null;
    
    public String searchUrl =null; 

    private Vector archiveVector = new Vector();

    private Vector endpointVector = new Vector();

    private Vector feedbackVector = new Vector();

    private Vector errorVector = new Vector();

    private Vector typeDomainVector = new Vector();

    private Vector typeApplicationVector = new Vector();

    private static TypeDomainDAO domain = DaoFactory.getTypeDomainDAO();

    private static TypeApplicationDAO application = DaoFactory.getTypeApplicationDAO();

    public DaoPage() {
        this.currPage = 1;
    }

    /**
     * Page count is the ceiling of rows over size. For 45 rows at size 20, 45 % 20 = 5, so 45 / 20
     * + 1 = 3 pages and lastPage is 3. A size of zero or less keeps the default 20. Zero rows give
     * zero pages and lastPage 0.
     */
    public DaoPage(int rows, int size) {
        if (size > 0) {
            this.pageSize = size;
        }
        this.totalCount = rows;

        if (totalCount % pageSize == 0) {
            pageCount = totalCount / pageSize;
        } else {
            pageCount = totalCount / pageSize + 1;
        }
        this.currPage = 1;

        this.lastPage = this.pageCount;
    }

    /**
     * Clamps to lastPage: at page 3 of 3 it returns 3, not 4. The result is stored for output().
     */
    public int getNextPage() {

        this.nextPage = this.currPage + 1;
        if (nextPage > this.lastPage) {
            this.nextPage = this.lastPage;
        }
        return this.nextPage;
    }

    /**
     * Clamps to 1 and stores the result for output()'s previous link.
     */
    public int getPrePage() {

        this.prePage = this.currPage - 1;
        if (this.prePage < 1) {
            this.prePage = 1;
        }
        return this.prePage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * Not range-checked against 1..lastPage.
     */
    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getCurrPage() {
        return this.currPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getLastPage() {
        return this.lastPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * CACHE_DATA belongs to this instance only; other DaoPage instances keep their own.
     */
    public void setCacheData(Vector data) {
        CACHE_DATA = data;
    }

    public Vector getCacheData() {
        return CACHE_DATA;
    }

    public void setArchiveData(Vector data) {
        archiveVector = data;
    }

    public Vector getArchiveData(Vector data) {
        return this.archiveVector;
    }

    public void setEndpointData(Vector data) {
        this.endpointVector = data;
    }

    public Vector getEndpointData(Vector data) {
        return this.endpointVector;
    }

    public void setFeedbackData(Vector data) {
        this.feedbackVector = data;
    }

    public Vector getFeedbackData(Vector data) {
        return this.feedbackVector;
    }

    public void setErrorData(Vector data) {
        this.errorVector = data;
    }

    public Vector getErrorData(Vector data) {
        return this.errorVector;
    }

    public void setTypeDomainData(Vector data) {
        this.typeDomainVector = data;
    }

    public Vector getTypeDomainData(Vector data) {
        return this.typeDomainVector;
    }

    public void setTtypeApplicationData(Vector data) {
        this.typeApplicationVector = data;
    }

    public Vector getTtypeApplicationData(Vector data) {
        return this.typeApplicationVector;
    }

    public String pageNavigation() {
        StringBuffer sb = new StringBuffer("");
        return sb.toString();
    }

    /**
     * Builds ?p=N links in this order: a jump back, a previous arrow, a window of numbered pages
     * with the current one bold, a next arrow and a jump to the last page.
     */
    public String output() {
        StringBuffer sb = new StringBuffer("");

        // With the default size of 20, this link shows from page 22 on and targets ten pages back.
        if (this.currPage > this.pageSize + 1) {
            sb.append("<a href='?p=" + (this.currPage - 10) + "'><<</a> ");
        }
        if (this.currPage > 1) {
            sb.append("<a href='?p=" + this.prePage + "'><</a> ");
        }
        // The window runs from currPage - 10 to currPage + 9, trimmed to 1..lastPage. At page 5 of
        // 30 it lists pages 1 to 14.
        for (int j = this.currPage - 10; j < this.currPage + 10; j++) {
            if (j > 0 && j <= this.lastPage) {
                if (j == this.currPage) {
                    sb.append("<a href='?p=" + j
                            + "'><b>" + j + "</b></a> ");
                } else {
                    sb.append("<a href='?p=" + j
                            + "'>" + j + "</a> ");
                }
            }
        }
        // Shown on every page but the last, using the stored nextPage.
        if (this.currPage != this.lastPage) {
            sb.append("<a href='?p=" + this.nextPage
                    + "'>></a>  ");
        }
        // Appears only while at least ten pages follow: with 30 pages it shows up to page 20.
        if (this.currPage <= this.lastPage - 10) {
            sb.append("<a href='?p=" + this.lastPage
                    + "'> >> </a> ");
        }
        return sb.toString();
    }
    /**
     * Looks up the trimmed text before the first dot as a domain key. It returns the match's
     * getTName(), or the trimmed text itself when nothing matches or the text is blank. For
     * "ab.cd" the key is "ab".
     */
    public static String getDomainFromCode(String code) throws SQLException {
        String[] temp = code.split("[.]");
        TypeDomainBean b = null;
        if (domain == null) {
            domain = DaoFactory.getTypeDomainDAO();
        }
        if (!temp[0].trim().equals("")) {
            b = domain.loadByForeignKey(temp[0].trim());
        }
        if (b != null) {
            return b.getTName();
        } else {
            return temp[0].trim();
        }
    }

    /**
     * Works like getDomainFromCode but uses the second dot-separated part. That part must be
     * non-empty: "ab" and "ab." both split to one element, because split drops trailing empty
     * strings, so temp[1] throws ArrayIndexOutOfBoundsException.
     */
    public static String getApplicationFromCode(String code) throws SQLException {
        String[] temp = code.split("[.]");
        TypeApplicationBean b = null;
        if (application == null) {
            application = DaoFactory.getTypeApplicationDAO();
        }
        if (!temp[1].trim().equals("")) {
            b = application.loadByForeignKey(temp[1].trim());
        }
        if (b != null) {
            return b.getTName();
        } else {
            return temp[1].trim();
        }
    }

    /**
     * Maps the codes "1", "2", "3", "4" and "9" to labels, and any other value to "NULL". A null
     * code throws NullPointerException.
     */
    public static String getMessageTypeFromCode(String code) throws SQLException {
            
        if(code.equals("1")){
             return "SOAP MESSAGE";
        }else if(code.equals("2")){
             return "BYTE MESSAGE";
        }else if(code.equals("3")){
             return "TEXT MESSAGE";
        }else if(code.equals("4")){
             return "OBJECT MESSAGE";
        }else if(code.equals("9")){
             return "NULL MESSAGE";
        }
       return "NULL";
    } 
}

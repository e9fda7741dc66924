/*
 * Builds one page of listing data for one of six record sources chosen by an event string,
 * together with the query-string links a listing page uses to move between pages. process first
 * appends the event, search, app and state parameters to instance fields, then hands off to a
 * handler. The handler gets its DAO from DaoFactory, counts the rows, and builds a DaoPage from
 * that count. It then loads the requested page's row range into the page's cache, sets the current
 * page and fills three URLs from the shared fields. Only the archive handler passes the app, state
 * and search filters on to its DAO. Any exception is printed, and the page built so far, which may
 * be null, is returned.
 */
package cn.gov.alvelio.common.information.dao.oracleimpl;

import cn.gov.alvelio.common.information.dao.MessageArchiveDAO;
import cn.gov.alvelio.common.information.dao.MessageArchiveEndpointDAO;
import cn.gov.alvelio.common.information.dao.MessageErrorDAO;
import cn.gov.alvelio.common.information.dao.MessageFeedbackDAO;
import cn.gov.alvelio.common.information.dao.TypeApplicationDAO;
import cn.gov.alvelio.common.information.dao.TypeDomainDAO;

import java.util.Vector;

public class DaoView{
  /**
   * Base of every URL this class builds; it ends in "?", so the parameters added after it start
   * with "&".
   */
  String strUrl     = "infoProcess.jsp?";
  /**
   * These four fields are appended to by process, not assigned, so their text builds up over every
   * call made on the same instance.
   */
  String strEventUrl  = "";
  String strSearchUrl = "";
  String strAppUrl    = "";
  String strStateUrl  = "";
  /**
   * Always reset to "&page=" by process, so any link ending with it expects a page number to be
   * appended.
   */
  String strPageUrl   = "";

  public DaoView(){

  }
  /**
   * Each empty argument still adds its key with no value, e.g. app "" gives "&app=", while app "A"
   * gives "&app=A". An event that matches none of the six names returns null with no query made.
   */
  public DaoPage process
  (String event,String app,String state,String search,String page)
  {
      strEventUrl =strEventUrl + (event.equals("")?"&event=":("&event="+event));
      strSearchUrl=strSearchUrl + (search.equals("")?"&search=":("&search="+search));
      strAppUrl   =strAppUrl + (app.equals("")?"&app=":("&app="+app));
      strStateUrl =strStateUrl + (state.equals("")?"&state=":("&state="+state));
      // The page parameter is left without a value so pageUrl can take any page number; searchUrl
      // appends "1" itself.
      strPageUrl  ="&page=";
      if (event.equals("archive")){
         return _archiveProcess(event,app,state,search,page);
      }else if(event.equals("endpoint")){
        return _endpointProcess(event,app,state,search,page);
        }else if(event.equals("feedback")){
          return _feedbackProcess(event,app,state,search,page);
        }else if(event.equals("error")){
          return _errorProcess(event,app,state,search,page);
        }else if(event.equals("typedomain")){
            return _typedomainProcess(event,app,state,search,page);
        }else if(event.equals("typeapplication")){
            return _typeapplicationProcess(event,app,state,search,page);
        }else
            return null;
  }
  /**
   * The only handler that filters by app, state and search, both when counting rows and when
   * loading them.
   */
  private DaoPage _archiveProcess(String event,String strApp,String strState,String strSearch, String strPage)
  {
    MessageArchiveDAO publisher=DaoFactory.getMessageArchiveDAO();
    DaoPage page=null;
    //根据条件查询，显示
    try {
      // A null page string means no page was requested: null is returned before any DAO query
      // runs.
      if (strPage == null) {
        return page;
      }
      page = new DaoPage(publisher.loadByRecordCount(strApp,strState,strSearch).intValue(),0);
      //取得将要显示的数据
      int pageNo = Integer.parseInt(strPage);
      // The fetch range uses the last page instead of a page past the end, but only when there is
      // at least one page; with a last page of 0 the requested number is kept.
      if (pageNo > page.getLastPage() && page.getLastPage() > 0) {
        pageNo = page.getLastPage();
      }
      // Row numbers are 1-based and inclusive: with a page size of 10 and page 3 this asks for
      // rows 21 to 30.
      Vector v = publisher.loadByRecord(strApp,strState,strSearch,new Long((pageNo-1)*page.getPageSize()+1),new Long
        (pageNo*page.getPageSize()));
      //将数据对象加入缓存中
      page.setCacheData(v);
      //设置当前页为传入的页
      if (Integer.parseInt(strPage) > page.getLastPage()) {
        // Past the last page the current page is clamped to the last one, as the range above is.
        page.setCurrPage(page.getLastPage());
      }
      else {
        page.setCurrPage(Integer.parseInt(strPage));
      }
      //设置用于返回的URL参数
      page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
      // Same parameters as pageUrl but without the page key, for links that add their own page
      // parameter.
      page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
      // Drops the search parameter and goes back to page 1, so a new search starts on its first
      // page.
      page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
      return page;
    }
    catch (Exception e) {
      // A non-numeric page string fails after the DaoPage is built, so the caller can get a page
      // with no cached data instead of null.
      System.out.print("MessageArchiveHandler error := ");
      e.printStackTrace();
      return page;
    }
  }
  /**
   * Counts and loads every endpoint row; the app, state and search arguments are accepted but not
   * passed to the DAO.
   */
  private DaoPage _endpointProcess(String event,String strApp,String strState,String strSearch, String strPage){
      MessageArchiveEndpointDAO publisher=DaoFactory.getMessageArchiveEndpointDAO();
      DaoPage page=null;
      try {
          if (strPage == null) {
            return page;
          }
          page = new DaoPage(publisher.loadByRecordCount().intValue(),0);
          // Unlike the archive handler, the requested page is not clamped before this fetch, so a
          // page past the end asks for rows beyond the count. Only the current page set below is
          // clamped.
          Vector v = publisher.loadByRecord(new Long((Integer.parseInt(strPage)-1)*page.getPageSize()+1),
                                                    new Long (Integer.parseInt(strPage)*page.getPageSize()));
          page.setCacheData(v);
          if (Integer.parseInt(strPage) > page.getLastPage()) {
            page.setCurrPage(page.getLastPage());
          }
          else {
            page.setCurrPage(Integer.parseInt(strPage));
          }
          page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
          page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
          page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
          return page;
        }
        catch (Exception e) {
          System.out.print("MessageArchiveHandler error := ");
          e.printStackTrace();
          return page;
        }
  }
  /**
   * Same steps as the endpoint handler, over the error DAO, with no filters.
   */
  private DaoPage _errorProcess(String event,String strApp,String strState,String strSearch, String strPage){
    MessageErrorDAO publisher=DaoFactory.getMessageErrorDAO();
    DaoPage page=null;
    try {
      if (strPage == null) {
        return page;
      }
      page = new DaoPage(publisher.loadByRecordCount().intValue(),0);
      Vector v = publisher.loadByRecord(new Long((Integer.parseInt(strPage)-1)*page.getPageSize()+1),
                                                new Long (Integer.parseInt(strPage)*page.getPageSize()));
      page.setCacheData(v);
      if (Integer.parseInt(strPage) > page.getLastPage()) {
        page.setCurrPage(page.getLastPage());
      }
      else {
        page.setCurrPage(Integer.parseInt(strPage));
      }
      page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
      page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
      page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
      return page;
    }
    catch (Exception e) {
      System.out.print("MessageArchiveHandler error := ");
      e.printStackTrace();
      return page;
    }

  }
  /**
   * Same steps as the endpoint handler, over the feedback DAO, with no filters.
   */
  private DaoPage _feedbackProcess(String event,String strApp,String strState,String strSearch, String strPage){
    MessageFeedbackDAO publisher=DaoFactory.getMessageFeedbackDAO();
    DaoPage page=null;
    try {
      if (strPage == null) {
        return page;
      }
      page = new DaoPage(publisher.loadByRecordCount().intValue(),0);
      Vector v = publisher.loadByRecord(new Long((Integer.parseInt(strPage)-1)*page.getPageSize()+1),
                                                 new Long (Integer.parseInt(strPage)*page.getPageSize()));
      page.setCacheData(v);
      if (Integer.parseInt(strPage) > page.getLastPage()) {
        page.setCurrPage(page.getLastPage());
      }
      else {
        page.setCurrPage(Integer.parseInt(strPage));
      }
      page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
      page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
      page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
      return page;
    }
    catch (Exception e) {
      System.out.print("MessageArchiveHandler error := ");
      e.printStackTrace();
      return page;
    }
  }
  /**
   * Same steps as the endpoint handler, over the type-domain DAO, with no filters.
   */
  private DaoPage _typedomainProcess(String event,String strApp,String strState,String strSearch, String strPage){
      TypeDomainDAO publisher=DaoFactory.getTypeDomainDAO();
      DaoPage page=null;
      try {
        if (strPage == null) {
          return page;
        }
        page = new DaoPage(publisher.loadByRecordCount().intValue(),0);
        Vector v = publisher.loadByRecord(new Long((Integer.parseInt(strPage)-1)*page.getPageSize()+1),
                                                  new Long (Integer.parseInt(strPage)*page.getPageSize()));
        page.setCacheData(v);
        if (Integer.parseInt(strPage) > page.getLastPage()) {
          page.setCurrPage(page.getLastPage());
        }
        else {
          page.setCurrPage(Integer.parseInt(strPage));
        }
        page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
        page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
        page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
        return page;
      }
      catch (Exception e) {
        System.out.print("MessageArchiveHandler error := ");
        e.printStackTrace();
        return page;
      }
  }
  /**
   * Same steps as the endpoint handler, over the type-application DAO, with no filters.
   */
  private DaoPage _typeapplicationProcess(String event,String strApp,String strState,String strSearch, String strPage){
        TypeApplicationDAO publisher=DaoFactory.getTypeApplicationDAO();
        DaoPage page=null;
        try {
          if (strPage == null) {
            return page;
          }
          page = new DaoPage(publisher.loadByRecordCount().intValue(),0);
          Vector v = publisher.loadByRecord(new Long((Integer.parseInt(strPage)-1)*page.getPageSize()+1),
                                                    new Long (Integer.parseInt(strPage)*page.getPageSize()));
          page.setCacheData(v);
          if (Integer.parseInt(strPage) > page.getLastPage()) {
            page.setCurrPage(page.getLastPage());
          }
          else {
            page.setCurrPage(Integer.parseInt(strPage));
          }
          page.pageUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl+strPageUrl;
          page.gotoUrl = strUrl + strEventUrl + strSearchUrl + strAppUrl+ strStateUrl;
          page.searchUrl = strUrl + strEventUrl + strAppUrl + strStateUrl+ strPageUrl +"1";
          return page;
        }
        catch (Exception e) {
          System.out.print("MessageArchiveHandler error := ");
          e.printStackTrace();
          return page;
        }
  }

   /**
    * Only constructs an instance; no page is processed and nothing is printed.
    */
   public static void main(String[] args)
  {
    new DaoView();
  }
}

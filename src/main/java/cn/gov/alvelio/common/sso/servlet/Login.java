/*
 * Handles single sign-on login requests. A CASTGC cookie that maps to a cached ticket-granting
 * ticket lets the user get a service ticket without re-entering credentials. Otherwise the user is
 * checked by a certificate signature over a login ticket, or by username, password and login
 * ticket. A successful login stores a ticket-granting ticket in the grantor cache and sends its
 * token as a cookie, then grantForService issues a service ticket and forwards to a success or
 * confirmation page. Failures forward back to the login form with an error attribute and a fresh
 * login ticket, or, when forceLogin=true, redirect to forceLoginService with an error message.
 */
package cn.gov.alvelio.common.sso.servlet;

import cn.com.jit.assp.dsign.DSign;
import cn.gov.alvelio.common.logmanage.ULogger;
import cn.gov.alvelio.common.sso.auth.provider.JITTrustHandler;
import cn.gov.alvelio.common.sso.auth.provider.SampleHandler;
import cn.gov.alvelio.common.sso.ticket.GrantorCache;
import cn.gov.alvelio.common.sso.ticket.LoginTicketCache;
import cn.gov.alvelio.common.sso.ticket.ServiceTicket;
import cn.gov.alvelio.common.sso.ticket.ServiceTicketCache;
import cn.gov.alvelio.common.sso.ticket.TicketException;
import cn.gov.alvelio.common.sso.ticket.TicketGrantingTicket;
import cn.gov.alvelio.common.usermanage.dao.UserMngDao;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SSO服务端的Login Servlet，完成以下功能：
 *
 * （1）如果用户已登录，返回一个ServiceTicket。
 *
 * （2）如果用户未登录，则进入登录流程，成功则返回ServiceTicket，否则返回错误message，重新登录。
 *
 * （3）如果请求中带有forceLogin=true，则强制重新认证，失败时带错误信息重定向到forceLoginService。
 */
public class Login extends HttpServlet
{
    /**
     * Static count of init calls across every instance of this servlet loaded by the same class
     * loader.
     */
    static int loadTimes = 0;
    private static final ULogger logger = ULogger.getULogger("SSO");

    //
    // The following constants specify the names of cookies, parameters,
    // and attributes used by this class.
    //
    private static final String
        TGC_ID = "CASTGC",                 // Name of TGC cookie.
        PRIVACY_ID = "CASPRIVACY",         // Name of privacy cookie.
        SERVICE = "service",               // Name of service parameter.
        RENEW = "renew",                   // Name of renew parameter.
        GATEWAY = "gateway";               // Name of gateway parameter.

    //
    // These fields represent objects in the Servlet context.
    //
    private GrantorCache tgcCache;         // Ticket-granting ticket cache.
    private ServiceTicketCache stCache;     // Service ticket cache.
    /**
     * Login tickets act as nonces: addTicket issues one for the form, and a submitted lt or a
     * signed randomNO is only accepted when getTicket finds it here.
     */
    private LoginTicketCache ltCache;      // Login ticket cache.

    //
    // These fields represent configuration parameters.
    //
    private String
        loginForm,                         // Name of login form servlet.
        genericSuccess,                    // Name of generic success servlet.
        serviceSuccess,                    // Name of service success servlet.
        confirmService,                    // Name of confirm service servlet.
        redirect,	                	   // Name of redirect servlet.
    	 designConf;		                // Digital sign conf location.

    /**
     * Used both to read the shared caches and init parameters and to obtain the request
     * dispatchers for the configured pages.
     */
    private ServletContext app;            // Servlet context object.

    //
    // This method is called when the servlet is initialized.  It initializes
    // all of the fields of this class.
    //
    public void init(ServletConfig config) throws ServletException {
    	// Incremented before anything can fail, so attempts that end in a ServletException are
    	// counted too.
    	loadTimes++;
        // The three caches are read from context attributes, so they must already be stored there
        // when init runs, or the fields stay null.
        try {
            app = config.getServletContext();
            tgcCache = (GrantorCache) app.getAttribute("tgcCache");
            stCache = (ServiceTicketCache) app.getAttribute("stCache");
            ltCache = (LoginTicketCache) app.getAttribute("ltCache");

    	    // If DSign.init throws, the catch below skips the remaining reads, loginForm and the
    	    // others stay unset, and the null check then fails init.
    	    designConf = app.getInitParameter
        	    ("cn.gov.alvelio.common.sso.dsign");
    	    // 初始化数字证书
    	    DSign.init(designConf);
            loginForm = app.getInitParameter
                ("cn.gov.alvelio.common.sso.loginForm");
            serviceSuccess = app.getInitParameter
                ("cn.gov.alvelio.common.sso.serviceSuccess");
            genericSuccess = app.getInitParameter
                ("cn.gov.alvelio.common.sso.genericSuccess");
            confirmService = app.getInitParameter
                ("cn.gov.alvelio.common.sso.confirmService");
            redirect = app.getInitParameter
            ("cn.gov.alvelio.common.sso.redirect");
        } catch (Exception e) {
            // Exceptions here are only printed; whether init fails is decided by the null check
            // that follows.
            e.printStackTrace();
        }
        // Only loginForm, genericSuccess, redirect and confirmService are checked for presence.
        if (loginForm == null || genericSuccess == null || redirect == null ||
            confirmService == null)
            throw new ServletException("need cn.gov.alvelio.common.sso.loginForm, " +
                "-genericSuccess, -serviceSuccess, -redirect, and " +
                "-confirmService");
    }

    //
    // POST requests are handled by doGet, where all of the work for the
    // servlet happens.
    //
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        // GET and POST share one code path, so credentials may arrive either as query or as form
        // parameters.
        doGet(request, response);
    }
    public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
    	// code for disabling Client cache.
		response.setHeader("Pragma","no-cache");
		// These headers ask clients not to keep pages that carry tickets or login tickets; they
		// are set before any forward or redirect.
		response.setHeader("Cache-Control","no-store");
		response.setDateHeader("Expires", -1); // Let the browser never cache
		response.setContentType("text/html; charset=gb2312");

		// Handed to sendTgc, which accepts it but does not read it.
		String domainID = request.getParameter("domainID");
    	String targetService = request.getParameter("service");
    	// Used only as the redirect target when a forced login fails; the success path re-reads
    	// the same parameter.
    	String forceLoginService = request.getParameter("forceLoginService");

    	// Only the exact string "true" enables forced login; "TRUE" or "1" leave it false.
    	String strForceLogin = request.getParameter("forceLogin");
    	boolean forceLogin = false;
    	if (strForceLogin!=null && strForceLogin.equals("true"))
    		forceLogin = true;
    	// Stays empty unless a forced login fails, and is read only by the forced-login redirect.
    	String errorMessage = "";

        Cookie[] cookies = request.getCookies();
        TicketGrantingTicket tgt = null;

        //如果用户已经登录，且未强制该客户端重新登录（不做密码校验）。
        if (cookies != null) {
        	// Each CASTGC cookie overwrites tgt with its lookup, null included, so when the loop
        	// does not return, tgt reflects the last such cookie.
        	for (int i = 0; i < cookies.length; i++)
        	    if (cookies[i].getName().equals(TGC_ID)) {
        	    	tgt = (TicketGrantingTicket) tgcCache.getTicket
        	    	    (cookies[i].getValue());
        	    	if (tgt != null) {
        	    		// Set from the cached ticket even when renew or forceLogin is present;
        	    		// later successful branches may overwrite it.
        	    		request.setAttribute("uid", tgt.getUsername());
                        // Without renew or forceLogin the existing session is enough: the ticket
                        // is granted with first=false, so a set privacy cookie leads to the
                        // confirmation page.
                        if (request.getParameter(RENEW) == null && !forceLogin)
                        {
                    	    grantForService(request, response,tgt, targetService, false);
                            return;
                        }
                    }
                }
            }
          
        // Only the value "cert" selects certificate login; any other value, or none, falls through
        // to the password checks.
        String authType = request.getParameter("authType");
        
        // Gateway requests with a service never see the login form; this runs before any
        // credential check, so credentials sent with them are ignored.
        if (request.getParameter(SERVICE) != null &&
                request.getParameter(GATEWAY) != null) {
                	request.setAttribute("serviceId", request.getParameter(SERVICE));
                    app.getRequestDispatcher(redirect).forward(request, response);
                    return;
            }
        
        // Forced login grants a ticket for forceLoginService on success, and on every failure
        // redirects instead of forwarding to the login form.
        if (forceLogin == true)
        {
        	// 跨域登录的PKI登录流程（检查后如果认证成功，则转向服务端地址）
        	if (authType != null && authType.equals("cert"))
        	{
        	// 带证书登录的检验流程
        	// 签名的随机数须是本服务端发出、未用过的登录票据
        	String randomNO = request.getParameter("randomNO");
        	// The certificate user is read only when randomNO is a login ticket found in ltCache;
        	// otherwise trustedUsername is null and the bad-certificate branch runs.
        	String trustedUsername = randomNO != null && ltCache.getTicket(randomNO) != null ? new JITTrustHandler().getUsername(request) : null;
        	 if (trustedUsername!=null && trustedUsername.length() > 0) { // 存在对应的USB Key记录
                    boolean userExist = false;
                    try {
                        // A lookup failure aborts the request as a ServletException rather than
                        // being shown as a login error.
                        userExist=new UserMngDao().isExist(trustedUsername);
                    } catch (Exception e) {
                        throw new ServletException(e);
                    }
                    if (userExist) {
                        // An existing ticket for the same user is reused; a ticket for a different
                        // user is expired and replaced by a new one with a new cookie.
                        if (tgt == null) {
                        	tgt = sendTgc(trustedUsername, domainID, request, response);
                        } else if (!tgt.getUsername().equals(trustedUsername)) {
                            tgt.expire();
                            tgt = sendTgc(trustedUsername, domainID, request, response);
                        }
                        logger.info("YW10005", trustedUsername, request.getRemoteAddr(), request.getRequestURI(),"0", "用户登录");
                        sendPrivacyCookie(request, response);
                        // The service id becomes forceLoginService plus "?forceLogin=true", e.g.
                        // "/app/in.jsp" gives "/app/in.jsp?forceLogin=true", and first=true sends
                        // it to serviceSuccess.
                        grantForService(request, response, tgt, (request.getParameter("forceLoginService") + "?forceLogin=true"), true);
                        return;
                    } else {
                        // Written to standard output, not to the SSO logger.
                        System.out.println("The UserID '" + trustedUsername + "' in the USB Key is NOT exist in Directory Server!!!");
                        errorMessage = "密钥中的用户ID在用户信息数据库中不存在！";

                    }
                } else {
                    // 用户证书有效性检验出错
                    errorMessage = (String) request.getAttribute("cn.gov.alvelio.common.sso.badCert");
                }
        	} else {  // 仅检查用户名和密码（写入日志文件）
        		// Both username and password must be present; if either is missing, errorMessage
        		// stays empty and the redirect carries no message.
        		if (request.getParameter("username") != null &&
        	            request.getParameter("password") != null)
                    if (new SampleHandler().authenticate
                            (request, request.getParameter("username"), request.getParameter("password")))
                    {
                        // Same ticket reuse rule as the certificate branch: keep a matching
                        // ticket, expire and replace one for another user.
                        if (tgt == null)
                            tgt = sendTgc(request.getParameter("username"),domainID,request, response);
                        else if (!tgt.getUsername().equals
                                (request.getParameter("username")))
                        {
                            tgt.expire();
                            tgt = sendTgc(request.getParameter("username"),domainID,request, response);
                        }
                        logger.info("YW10005", request.getParameter("username"), request.getRemoteAddr(), request.getRequestURI(),"0", "用户登录");
                        sendPrivacyCookie(request, response);
                        grantForService(request, response, tgt, (request.getParameter("forceLoginService") + "?forceLogin=true"), true);
                        return;
            		} else
            			errorMessage = "用户名或密码错误！";
                }
            // Issued even though the response below is a redirect; a TicketException aborts with a
            // ServletException instead.
            try {
                String lt = ltCache.addTicket();
                request.setAttribute("cn.gov.alvelio.common.sso.lt", lt);
                } catch (TicketException ex) {
                    throw new ServletException(ex);
                }
               // errorMessage is appended unchanged; with no credentials the target is, for
               // example, "x.jsp?errorMessage=".
               response.sendRedirect(forceLoginService+"?errorMessage="+errorMessage);
                return;
        }

        // Normal certificate login; unlike the forced branch, failures set request attributes and
        // fall through to the login form.
        if (authType != null && authType.equals("cert")) {
        	// 带证书登录的检验流程
        	// 签名的随机数须是本服务端发出、未用过的登录票据
        	String randomNO = request.getParameter("randomNO");
        	String trustedUsername = randomNO != null && ltCache.getTicket(randomNO) != null ? new JITTrustHandler().getUsername(request) : null;
        	 if (trustedUsername!=null && trustedUsername.length() > 0) { // 存在对应的USB Key记录
                    boolean userExist = false;
                    try {
                        userExist=new UserMngDao().isExist(trustedUsername);
                    } catch (Exception e) {
                        throw new ServletException(e);
                    }
                    if (userExist) {
                        if (tgt == null) {
                        	tgt = sendTgc(trustedUsername, domainID, request, response);
                        } else if (!tgt.getUsername().equals(trustedUsername)) {
                            tgt.expire();
                            tgt = sendTgc(trustedUsername, domainID, request, response);
                        }
                        logger.info("YW10005", trustedUsername, request.getRemoteAddr(), request.getRequestURI(),"0", "用户登录");
                        sendPrivacyCookie(request, response);
                        // Overwrites any uid taken from an earlier cookie with the certificate
                        // user.
                        request.setAttribute("uid", trustedUsername);
                        grantForService(request, response, tgt, request.getParameter(SERVICE),true);
                        return;
                    } else {
                        System.out.println("The UserID '" + trustedUsername + "' in the USB Key is NOT exist in Directory Server!!!");
                        errorMessage = "密钥中的用户ID在用户信息数据库中不存在！";
                        // The login form receives this message as a request attribute, since the
                        // code continues to the forward below.
                        request.setAttribute("cn.gov.alvelio.common.sso.UserIdNotExist", errorMessage);
                    }
                } else {
                    // 用户证书有效性检验出错
                    request.setAttribute("cn.gov.alvelio.common.sso.badCert", "");
                }
        }else {
        // All three of username, password and lt are required; if any is missing, no error
        // attribute is set and the form is simply shown again.
        if (request.getParameter("username") != null &&
            request.getParameter("password") != null &&
            request.getParameter("lt") != null)
        {
            // A submitted lt that ltCache does not hold is reported as badLoginTicket without
            // checking the password.
            if (ltCache.getTicket(request.getParameter("lt")) != null) {
                if (new SampleHandler().authenticate
                    (request, request.getParameter("username"),
                     request.getParameter("password")))
                {
                    if (tgt == null)
                        tgt = sendTgc(request.getParameter("username"),domainID,
                        			  request, response);
                    else if (!tgt.getUsername().equals
                             (request.getParameter("username")))
                    {
                        tgt.expire();
                        tgt = sendTgc(request.getParameter("username"),domainID,
                        			  request, response);
                    }
                    logger.info("YW10005", request.getParameter("username"), request.getRemoteAddr(), request.getRequestURI(),"0", "用户登录");
                    request.setAttribute("uid", request.getParameter("username"));
                    sendPrivacyCookie(request, response);
                    // The service parameter may be null, in which case grantForService forwards to
                    // genericSuccess.
                    grantForService(request, response, tgt, request.getParameter(SERVICE), true);
                    return;
                } else {
                    // An empty string serves as a flag; the form page can test for the attribute's
                    // presence.
                    request.setAttribute
                        ("cn.gov.alvelio.common.sso.badUsernameOrPassword", "");
                }
            } else {
                request.setAttribute("cn.gov.alvelio.common.sso.badLoginTicket", "");
            }
        }
        
        }
        // 第一次登录：Create a login ticket and add it to
        // the ticket cache and set the service
        request.setAttribute("cn.gov.alvelio.common.sso.service", request.getParameter(SERVICE));
        // Every path that reaches here gets a new login ticket for the next form submission, and
        // error attributes set above travel with the forward.
        try {
            String lt = ltCache.addTicket();
            request.setAttribute("cn.gov.alvelio.common.sso.lt", lt);
        } catch (TicketException ex) {
            throw new ServletException(ex);
        }

        // Forward to the login form.
        app.getRequestDispatcher(loginForm).forward(request, response);
    }

    /**
     * Issues a service ticket from t for serviceId, stores it in stCache and forwards. A null
     * serviceId goes to genericSuccess with no ticket. first=true, used after fresh credentials,
     * always goes to serviceSuccess with first="true". first=false, used for cookie reuse, goes to
     * confirmService when privacyRequested holds, else to serviceSuccess with first="false".
     */
    private void grantForService(HttpServletRequest request, HttpServletResponse response, TicketGrantingTicket t, String serviceId, boolean first)
        throws ServletException, IOException
    {
        try {
            if (serviceId != null) {
            	// Make an identifier and get back a service ticket object.
            	ServiceTicket st = new ServiceTicket(t, serviceId, first);
            
            	// Add it to the cache and get back a url-friendly token that
            	// identifies the service ticket issued.
            	String token = stCache.addTicket(st);

            	// Set the following attributes: serviceId, token
            	request.setAttribute("serviceId", serviceId);
            	// The token from stCache, not the ticket object, is what the success and confirm
            	// pages get as an attribute.
            	request.setAttribute("token", token);
            
            	if (!first) {
                	if (privacyRequested(request))
                    	app.getRequestDispatcher(confirmService)
                        .forward(request, response);
                	else {
						request.setAttribute("first", "false");
                    	app.getRequestDispatcher(serviceSuccess)
                        	.forward(request, response);
                	}
				} else {
					request.setAttribute("first", "true");
					app.getRequestDispatcher(serviceSuccess).forward(request, response);
				}
            } else {
                app.getRequestDispatcher(genericSuccess)
                   .forward(request, response);
            }
        } catch (TicketException ex) {
            // Only the exception's text is carried into the ServletException.
            throw new ServletException(ex.toString());
        }
    }

    //
    // Sends the TGC cookie.
    //
    private TicketGrantingTicket sendTgc(String username, String domainID, HttpServletRequest request, HttpServletResponse response) throws ServletException {
        // Creates a ticket-granting ticket for username, stores it in tgcCache and sends the
        // returned token as the CASTGC cookie that doGet later looks up.
        try {
            TicketGrantingTicket t = new TicketGrantingTicket(username);
            String token = tgcCache.addTicket(t);
            Cookie c = new Cookie(TGC_ID, token);
            // A negative max age makes a session cookie that the browser drops on exit; the path
            // limits it to this web application.
            c.setMaxAge(-1);
            c.setPath(request.getContextPath());
            response.addCookie(c);
            return t;
        } catch (TicketException ex) {
            throw new ServletException(ex.toString());
        }
    }

    //
    // Sends the privacy cookie.
    //
    private void sendPrivacyCookie
        (HttpServletRequest request, HttpServletResponse response)
        throws ServletException
    {
        // User has checked the "don't ask" checkbox (which requires the "warn"
        // parameter to be set).
        if (request.getParameter("warn") != null) {
            // A warn parameter on a fresh login turns the privacy cookie on for the browser
            // session.
            Cookie c = new Cookie(PRIVACY_ID, "enabled");
            c.setMaxAge(-1);
            c.setPath(request.getContextPath());
            response.addCookie(c);

        // User has requested defaulting back to CAS's preferred behavior,
        // which is having the warn page displayed.
        } else if (privacyRequested(request)) {
            // Without warn, an enabled privacy cookie is replaced by one with max age 0, which
            // deletes it; if neither case holds, no cookie is sent.
            Cookie c = new Cookie(PRIVACY_ID, "disabled");
            c.setMaxAge(0);
            c.setPath(request.getContextPath());
            response.addCookie(c);
        }
    }

    //
    // Inspects the request for privacy preferences in the cookies.
    //
    private boolean privacyRequested(HttpServletRequest request) {
        // The privacy cookie is enabled if the user checked the "don't ask"
        // checkbox, and disabled if a conflict is later found involving the
        // checkbox.
        Cookie[] cookies = request.getCookies();
        // Returns true only for a CASPRIVACY cookie whose value is exactly "enabled"; "disabled"
        // or any other value counts as not requested.
        if (cookies != null) {
            for (int i = 0; i < cookies.length; i++)
                if (cookies[i].getName().equals(PRIVACY_ID) &&
                    cookies[i].getValue().equals("enabled"))
                    return true;
            // Cookies exist but none is an enabled privacy cookie.
            return false; // Found cookies, but no privacy cookie.
        } else
            return false; // No cookies at all.
    }
}

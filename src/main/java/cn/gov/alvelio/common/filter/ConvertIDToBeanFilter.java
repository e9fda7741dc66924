/*
 * Servlet filter that, on each request, fills the session's userInfo from the SSO_USER_ID the
 * session already carries and records the user's logon time. It then passes the request down the
 * chain.
 */
package cn.gov.alvelio.common.filter;

import cn.gov.alvelio.common.usermanage.bean.UserInfo;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ConvertIDToBeanFilter implements Filter { 

    public Timestamp getNowTimestamp() { 
        Date date = new Date(); 
        return new Timestamp(date.getTime()); 
    } 

    public void destroy() { 
    } 

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException { 
        HttpServletRequest req = (HttpServletRequest) request; 
        HttpSession session = req.getSession(); 
        // The lookup runs only while userInfo is absent. If findUser returns null, setAttribute
        // with null leaves it absent, so the lookup repeats on the next request.
        if (session.getAttribute("userInfo") == null) { 
            if (session.getAttribute("SSO_USER_ID") != null) { 
            String userID = (String) session.getAttribute("SSO_USER_ID"); 
                UserControlImpl impl = new UserControlImpl(); 
                UserInfo userInfo = null; 
                try { 
                    userInfo = impl.findUser(userID); 
                    session.setAttribute("userInfo", userInfo); 
                    impl.setUserLogonTime(userID, this.getNowTimestamp()); 
                } catch (Exception e) { 
                    e.printStackTrace(); 
                    System.out.println("通过filter查找用户时出现错误！"); 
                } 
            } 
        } 
        chain.doFilter(request, response); 
    } 

    public void init(FilterConfig arg0) throws ServletException { 

    } 

}

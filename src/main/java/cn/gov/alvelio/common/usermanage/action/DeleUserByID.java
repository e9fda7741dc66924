/*
 * Deletes one or more users named in a comma-separated userid parameter. Each ID is removed
 * through relRemoveUser and then announced with a delete-user message, one ID at a time in list
 * order. The audit entry records the raw parameter string and is written only if every removal and
 * message succeeded.
 */
package cn.gov.alvelio.common.usermanage.action;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.usermanage.control.UserControlImpl;
import cn.gov.alvelio.common.util.SendMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleUserByID
    extends Action
{
    public ActionForward execute(ActionMapping map, ActionForm form,
                                 HttpServletRequest req, HttpServletResponse
                                 resp)
        throws IOException, ServletException
    {
        String userIDs = req.getParameter("userid");

        // StringTokenizer skips empty tokens, so "a,,b," yields just "a" and "b", and no removal
        // is attempted for blanks.
        StringTokenizer st = new StringTokenizer(userIDs, ",");
        ArrayList al = new ArrayList();
        while (st.hasMoreTokens())
        {
            al.add(st.nextToken());
        }

        UserControlImpl userControl = new UserControlImpl();
        try
        {
            // There is no rollback across IDs: if the third removal throws, the first two users
            // are already removed and announced, yet the request still forwards to "err".
            for (int i = 0; i < al.size(); i++)
            {
                userControl.relRemoveUser((String)al.get(i));

                SendMessage.sendDeleteUserMsg( (String) al.get(i), "");
            }

		  String userID = (String) req.getSession().
			  getAttribute("SSO_USER_ID");
		  Constant.logger.info(Constant.USERMODLEID, userID,
							   req.getRemoteAddr(),
							   req.getRequestURI(), "1",
							   "删除特定用户:"+userIDs);
            return map.findForward("suc");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            req.getSession().setAttribute("errormessage", e.getMessage());
            return map.findForward("err");
        }
    }
}

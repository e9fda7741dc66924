/*
 * Renders one message's route as an SVG picture built from the from, to and state request
 * parameters. Both codes are wrapped in EndPoint objects, and their netstate and domain pick one
 * of four layouts: same netstate and domain, same netstate with different domains, different
 * netstates with the same domain, or both differing. Each layout draws the source application, one
 * to three message centres and the target application from left to right. The shapes are named
 * through DaoPage lookups and coloured with the normal, received or sent class chosen by state. A
 * fixed legend explaining those classes is drawn before the route.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.dao.oracleimpl.DaoPage;
import cn.gov.alvelio.common.information.message.EndPoint;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;

public class DrawMapServlet extends HttpServlet
{
  /**
   * Overriding the generic service method bypasses HttpServlet's per-method dispatch, so GET, POST
   * or any other request method produces the same output.
   */
  public void service(ServletRequest request, ServletResponse response) throws
    ServletException, IOException
  {
    System.out.println("[ COMMON ] ==Start DrawMapServlet.");
    try
    {
      String sfrom = request.getParameter("from");
      String sto = request.getParameter("to");
      // A missing state parameter leaves state null; every layout below calls
      // state.equalsIgnoreCase, so that case ends in a NullPointerException, which the
      // SQLException handler does not catch.
      String state = request.getParameter("state");

      // Only getNetstate and getDomain of these two objects are read below, and only to choose the
      // layout; names come from DaoPage using the raw codes.
      EndPoint from = new EndPoint(sfrom,"FROM");
      EndPoint to = new EndPoint(sto,"TO");

      // The content type is set before the stream is fetched, and the DaoPage lookups run while
      // the body is being written, so an SQLException can arrive after part of the SVG has already
      // gone to the stream.
      response.setContentType("image/svg+xml;charset=UTF-8");
      ServletOutputStream out = response.getOutputStream();

      out.println("<?xml version='1.0' encoding='UTF-8'?>");
      out.println("<!DOCTYPE svg PUBLIC '-//W3C//DTD SVG 1.0//EN' 'http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd'>");
      out.println("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'>");
      out.println("  <title>Information SVG monitor</title>");
      out.println("  <desc>It's a svg monitor view for 'www.infoexchange.example' information transfer.</desc>");
      out.println("  <defs>");
      // The defs hold three shapes reused by use elements: a 20 by 20 rounded rectangle for
      // applications, a radius-20 circle for message centres, and a 100-unit horizontal connector
      // with its own black stroke. A use element's x and y shift the shape, so a circle used at
      // x=190 spans 170 to 210 and a connector used at x=70 runs from 70 to 170.
      out.println("    <rect id='AppRect' width='20' height='20' rx='5' ry='5' />");
      out.println("    <circle id='DomainCircle' r='20' />");
      out.println("    <line id='newLine' x1='0' y1='0' x2='100' y2='0' style='fill:black;stroke:black;stroke-width:3' />");
      out.println("    <style type='text/css'>");
      out.println("      <![CDATA[");
      // The three classes differ only in fill (gray for normal, blue for received, green for sent)
      // and share a red 2-unit stroke, so each shape's class alone shows how far the message has
      // got.
      out.println("        .normal {");
      out.println("        fill:gray;");
      out.println("        stroke:red;");
      out.println("        stroke-width:2;");
      out.println("        }");
      out.println("        .received {");
      out.println("        fill:blue;");
      out.println("        stroke:red;");
      out.println("        stroke-width:2;");
      out.println("        }");
      out.println("        .sent {");
      out.println("        fill:green;");
      out.println("        stroke:red;");
      out.println("        stroke-width:2;");
      out.println("        }");
      out.println("      ]]>");
      out.println("    </style>");
      out.println("  </defs>");
      out.println("  <g>");
      // Each legend row pairs an AppRect and a DomainCircle of one class with its caption, in the
      // order normal, received, sent, 50 units apart vertically.
      out.println("    <rect x='380' y='200' id='LegendRect' width='240' height='190' rx='5' ry='5' style='stroke:black;fill:none' />");
      out.println("    <line id='legendLine' x1='390' y1='230' x2='600' y2='230' style='fill:none;stroke:black' />");
      out.println("    <text x='500' y='221' font-size='12pt' text-anchor='middle'>图例</text>");
      out.println("    <use x='390' y='250' class='normal' xlink:href='#AppRect' />");
      out.println("    <use x='440' y='260' class='normal' xlink:href='#DomainCircle' />");
      out.println("    <text x='470' y='266' font-size='12pt'>未到达</text>");
      out.println("    <use x='390' y='300' class='received' xlink:href='#AppRect' />");
      out.println("    <use x='440' y='310' class='received' xlink:href='#DomainCircle' />");
      out.println("    <text x='470' y='316' font-size='12pt'>已接收</text>");
      out.println("    <use x='390' y='350' class='sent' xlink:href='#AppRect' />");
      out.println("    <use x='440' y='360' class='sent' xlink:href='#DomainCircle' />");
      out.println("    <text x='470' y='366' font-size='12pt'>已发送或已处理完毕</text>");
      out.println("  </g>");
      out.println("  <g>");
      // The source application is always drawn as sent, with its box spanning 50 to 70 and its
      // middle at (60,100), where the first connector starting at x=70 begins; its label sits
      // centred at x=60 on the caption row y=150.
      out.println("    <use x='50' y='90' class='sent' xlink:href='#AppRect' />");
      out.println("    <use x='70' y='100' xlink:href='#newLine' />");
      out.println("    <text x='60' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getApplicationFromCode(sfrom)+"</text>");
      // Both layouts for a shared netstate use the second connector from 210 to 310, leaving the
      // first circle at x=190, which spans 170 to 210.
      if (to.getNetstate().equalsIgnoreCase(from.getNetstate()))
      {
        out.println("    <use x='210' y='100' xlink:href='#newLine' />");
        out.println("    <text x='190' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sfrom)+"消息中心"+"</text>");
        // With one centre only, the target AppRect at x=310 starts exactly where the second
        // connector ends. State 1 marks the centre sent, B adds the target as received, and C
        // marks everything sent. Any other non-null value shows the centre as received. Matching
        // ignores case, so state 'b' takes the B branch: circle green, target blue.
        if (to.getDomain().equalsIgnoreCase(from.getDomain()))
        {
          out.println("    <text x='320' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getApplicationFromCode(sto)+"</text>");
          if (state.equalsIgnoreCase("1"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='310' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("B"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='310' y='90' class='received' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("C"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='310' y='90' class='sent' xlink:href='#AppRect' />");
          }
          else
          {
            out.println("    <use x='190' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='310' y='90' class='normal' xlink:href='#AppRect' />");
          }
        }
        else
        {
          // A third connector from 350 to 450 follows the second circle at x=330, which spans 310
          // to 350, so the target moves to x=450.
          out.println("    <use x='350' y='100' xlink:href='#newLine' />");
          out.println("    <text x='330' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sto)+"消息中心"+"</text>");
          out.println("    <text x='460' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getApplicationFromCode(sto)+"</text>");
          // States 2, 4 and 5 move through the two centres: 2 marks only the first sent, 4 adds
          // the second as received, and 5 marks both sent. B and C then mark the target received
          // or sent. State '4', for example, draws the first circle green, the second blue and the
          // target gray.
          if (state.equalsIgnoreCase("2"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("4"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("5"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("B"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='received' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("C"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='sent' xlink:href='#AppRect' />");
          }
          else
          {
            out.println("    <use x='190' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
        }
      }
      else
      {
        // The two captions are fixed text, not taken from either netstate, and the dashed blue
        // vertical at x=260 sits midway along the connector from 210 to 310, splitting the first
        // centre from the second.
        out.println("    <text x='190' y='50' font-size='24pt' text-anchor='middle'>内网</text>");
        out.println("    <text x='330' y='50' font-size='24pt' text-anchor='middle'>外网</text>");
        out.println("    <use x='210' y='100' xlink:href='#newLine' />");
        out.println("    <use x='350' y='100' xlink:href='#newLine' />");
        out.println("    <line x1='260' y1='20' x2='260' y2='180' style='stroke-width:3;stroke-dasharray:20 10 10 10;stroke-dashoffset:10;fill:none;stroke:blue' />");
        out.println("    <text x='190' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sfrom)+"消息中心"+"</text>");
        if (to.getDomain().equalsIgnoreCase(from.getDomain()))
        {
          // The domains compare equal here, so both centres are labelled with the sender's domain
          // and the target follows the second centre at x=450.
          out.println("    <text x='330' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sfrom)+"消息中心"+"</text>");
          out.println("    <text x='460' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getApplicationFromCode(sto)+"</text>");
          // States here are 3, 6, 7, B and C. Any other value shows the first centre as
          // received.
          if (state.equalsIgnoreCase("3"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("6"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("7"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("B"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='received' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("C"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='sent' xlink:href='#AppRect' />");
          }
          else
          {
            out.println("    <use x='190' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='450' y='90' class='normal' xlink:href='#AppRect' />");
          }
        }
        else
        {
          // The widest layout adds a fourth connector from 490 to 590 and puts centres at 190, 330
          // and 470 with the target at 590; the route still lies above the legend box, which
          // starts at y=200.
          out.println("    <use x='490' y='100' xlink:href='#newLine' />");
          // The second centre keeps the sender's domain name and the third takes the receiver's,
          // so the route shows the boundary crossing before the domain change.
          out.println("    <text x='330' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sfrom)+"消息中心"+"</text>");
          out.println("    <text x='470' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getDomainFromCode(sto)+"消息中心"+"</text>");
          out.println("    <text x='600' y='150' font-size='12pt' text-anchor='middle'>"+DaoPage.getApplicationFromCode(sto)+"</text>");
          // States walk along three centres: 3 marks the first sent, 6 the second received, 8 the
          // second sent, 9 the third received and A the third sent, then B and C mark the target.
          // State 7 has no branch in this layout and falls to the default, as any other value
          // does.
          if (state.equalsIgnoreCase("3"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("6"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("8"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("9"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("A"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("B"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='received' xlink:href='#AppRect' />");
          }
          else if (state.equalsIgnoreCase("C"))
          {
            out.println("    <use x='190' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='sent' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='sent' xlink:href='#AppRect' />");
          }
          else
          {
            out.println("    <use x='190' y='100' class='received' xlink:href='#DomainCircle' />");
            out.println("    <use x='330' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='470' y='100' class='normal' xlink:href='#DomainCircle' />");
            out.println("    <use x='590' y='90' class='normal' xlink:href='#AppRect' />");
          }
        }
      }
      // The document is closed and the stream flushed and closed inside the try, so the end log
      // line after the try block is printed only when no SQLException was thrown.
      out.println("  </g>");
      out.println("</svg>");
      out.flush();
      out.close();
    }
    catch (SQLException e)
    {
      // The SQL failure is printed and passed on to the container as a servlet error.
      e.printStackTrace();
      throw new ServletException(e);
    }

    System.out.println("[ COMMON ] ==End DrawMapServlet.");
  }
}

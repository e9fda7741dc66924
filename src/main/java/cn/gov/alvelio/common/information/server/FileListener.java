/*
 * Starts a FileListenerSender on sendTimer when the servlet is initialised, first after 30 ms and
 * then once a second, and cancels both timers when the container destroys the servlet.
 */
package cn.gov.alvelio.common.information.server;

import java.io.IOException;
import java.util.Timer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileListener extends HttpServlet
{
  private Timer fileTimer = new Timer();
  private Timer sendTimer = new Timer();

  public void doTask(int delay)
  {
    sendTimer.schedule(new FileListenerSender(), 30, delay);
  }

  public void doCancel()
  {
    // A cancelled Timer cannot schedule again, so calling doTask after doCancel throws
    // IllegalStateException.
    sendTimer.cancel();
  }

  public void init() throws ServletException
  {
    doTask(1000);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws
    ServletException, IOException
  {
  }

  public void destroy()
  {
    fileTimer.cancel();
    sendTimer.cancel();
    super.destroy();
  }
}

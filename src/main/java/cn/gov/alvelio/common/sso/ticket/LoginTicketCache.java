/*
 * Wraps a TicketCache with a 30-minute (1,800,000 ms) limit for placeholder tickets.
 */
package cn.gov.alvelio.common.sso.ticket;

/**
 * 登录表单票据缓存，防止表单重复提交：票据30分钟内有效且只能使用一次
 */
public class LoginTicketCache {
  private TicketCache cache = new TicketCache(30 * 60 * 1000L);

  public String addTicket() throws TicketException {
    return cache.add(new Object());
  }

  /**
   * remove drops the entry, so a second lookup of the same id returns null.
   */
  public Object getTicket(String id) {
    return cache.remove(id);
  }
}

/*
 * Wraps a TicketCache for granting tickets with an eight-hour limit.
 */
package cn.gov.alvelio.common.sso.ticket;

/**
 * 登录票据(TicketGrantingTicket)缓存，票据在浏览器会话内有效(8小时)
 */
public class GrantorCache {
  /**
   * 8 * 60 * 60 * 1000 = 28,800,000 ms.
   */
  private TicketCache cache = new TicketCache(8 * 60 * 60 * 1000L);

  public String addTicket(TicketGrantingTicket t) throws TicketException {
    return cache.add(t);
  }

  public Object getTicket(String id) {
    return cache.get(id);
  }
}

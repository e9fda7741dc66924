package cn.gov.alvelio.common.sso.ticket;

/**
 * 服务票据缓存，票据5分钟内有效
 */
public class ServiceTicketCache {
  /**
   * 5 * 60 * 1000 = 300,000 ms, the longest a ServiceTicket stays in the cache.
   */
  private TicketCache cache = new TicketCache(5 * 60 * 1000L);

  public String addTicket(ServiceTicket t) throws TicketException {
    return cache.add(t);
  }
}

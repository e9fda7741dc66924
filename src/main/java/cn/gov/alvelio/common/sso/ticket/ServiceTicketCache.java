package cn.gov.alvelio.common.sso.ticket;

/**
 * 服务票据缓存，票据5分钟内有效且只能取用一次
 */
public class ServiceTicketCache {
  private TicketCache cache = new TicketCache(5 * 60 * 1000L);

  public String addTicket(ServiceTicket t) throws TicketException {
    return cache.add(t);
  }

  public Object getTicket(String id) {
    return cache.remove(id);
  }
}

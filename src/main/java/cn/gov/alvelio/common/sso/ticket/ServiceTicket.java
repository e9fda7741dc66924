/*
 * Links a granting ticket to one service; the three fields have no getters and are set only by the
 * constructor.
 */
package cn.gov.alvelio.common.sso.ticket;

/**
 * 为某一服务签发的票据；first表示是否由本次登录直接签发
 */
public class ServiceTicket {
  private TicketGrantingTicket grantor;
  private String service;
  private boolean first;

  public ServiceTicket(TicketGrantingTicket grantor, String service, boolean first) {
    this.grantor = grantor;
    this.service = service;
    this.first = first;
  }

}

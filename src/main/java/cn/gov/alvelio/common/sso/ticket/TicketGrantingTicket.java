/*
 * Records the logged-in user name; once expire() is called the flag never resets, and
 * TicketCache.get drops the ticket on its next lookup.
 */
package cn.gov.alvelio.common.sso.ticket;

/**
 * 用户登录后得到的票据(TGC cookie所指)，expire()后失效
 */
public class TicketGrantingTicket {
  private String username;
  private boolean expired = false;

  public TicketGrantingTicket(String username) {
    this.username = username;
  }

  public String getUsername() {
    return username;
  }

  public void expire() {
    expired = true;
  }

  public boolean isExpired() {
    return expired;
  }
}

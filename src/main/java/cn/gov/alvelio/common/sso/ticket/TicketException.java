/*
 * Checked exception that TicketCache.add throws for a null ticket.
 */
package cn.gov.alvelio.common.sso.ticket;

/**
 * 票据无法生成或登记时抛出
 */
public class TicketException extends Exception {

  public TicketException(String s) {
    super(s);
  }
}

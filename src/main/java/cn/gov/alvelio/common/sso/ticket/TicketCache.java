/*
 * Maps random ids to tickets and their creation times in two Hashtables that are always changed
 * together. add prunes stale entries first, get drops any entry that is past the timeout or whose
 * TicketGrantingTicket has been expired, and remove reads and then deletes. Every public entry
 * point is synchronized on the cache.
 */
package cn.gov.alvelio.common.sso.ticket;

import cn.gov.alvelio.common.sso.util.StringUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * 以随机串为编号保存票据；超过有效时间或已失效的票据不再返回
 */
class TicketCache {
  private Hashtable tickets = new Hashtable();
  private Hashtable times = new Hashtable();
  private long timeout;

  TicketCache(long timeout) {
    this.timeout = timeout;
  }

  /**
   * A null ticket is rejected, so get can return null only for a missing or stale entry.
   */
  synchronized String add(Object ticket) throws TicketException {
    if (ticket == null) {
      throw new TicketException("ticket is null");
    }
    removeExpired();
    String id = StringUtil.getRandomNO();
    tickets.put(id, ticket);
    times.put(id, new Long(System.currentTimeMillis()));
    return id;
  }

  synchronized Object get(String id) {
    if (id == null || !tickets.containsKey(id)) {
      return null;
    }
    long time = ((Long) times.get(id)).longValue();
    Object ticket = tickets.get(id);
    // Example: with a 300,000 ms timeout, a ticket added at t=0 is still returned at t=300,000 and
    // dropped at t=300,001.
    if (System.currentTimeMillis() - time > timeout
        || (ticket instanceof TicketGrantingTicket && ((TicketGrantingTicket) ticket).isExpired())) {
      tickets.remove(id);
      times.remove(id);
      return null;
    }
    return ticket;
  }

  /**
   * Iterates over a copy of the keys because get removes entries from times during the loop; it is
   * called only from add, which already holds the lock.
   */
  private void removeExpired() {
    // get drops a ticket that is past its time or expired
    for (Iterator it = new ArrayList(times.keySet()).iterator(); it.hasNext();) {
      get((String) it.next());
    }
  }

  /**
   * The id is deleted even when get finds the entry stale and returns null.
   */
  synchronized Object remove(String id) {
    Object ticket = get(id);
    tickets.remove(id);
    times.remove(id);
    return ticket;
  }
}

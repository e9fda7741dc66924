/*
 * Works out, for one SOAP message header, which endpoints this node should forward the message to
 * next. getDestination reads the header's routing state and its To, Cc and Bcc lists, and turns
 * each entry into an EndPoint tagged "TO", "CC" or "BCC". It then compares that endpoint's domain
 * and netstate with the current node's values from ServerContext. In each of the four handled
 * states, recipients in the node's own domain and netstate are kept; other recipients are dropped
 * or collapsed to one representative per foreign netstate or per foreign domain. The collapsing
 * uses two maps that live for a single call. The private getDestInit holds the INIT_STATE rule for
 * one list.
 */
package cn.gov.alvelio.common.information.server;

import cn.gov.alvelio.common.information.engine.IRouter;
import cn.gov.alvelio.common.information.engine.exception.RouteException;
import cn.gov.alvelio.common.information.message.EndPoint;
import cn.gov.alvelio.common.information.message.SOAPMessageHeader;
import cn.gov.alvelio.common.information.message.TypeState;
import cn.gov.alvelio.common.util.exception.ContextException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds no fields, so every call works only on its own local vectors and maps and rereads the
 * current domain and netstate from ServerContext.
 */
public class Router implements IRouter {
  public Router() {
  }

  //根据发送队列初始化目标队列
  private void getDestInit(Vector toes, String type, Vector vpoints, Hashtable h1, Hashtable h2) throws ContextException {
    // Applies the INIT_STATE rule to one recipient list and appends the result to vpoints, with
    // type as the EndPoint label. h1 (keyed by netstate) and h2 (keyed by domain) come from the
    // caller, so passing the same two maps for the To, Cc and Bcc lists makes deduplication span
    // all three, as getDestination does inline. A ContextException from ServerContext is passed
    // through to the caller.
    EndPoint point = null;
    for (int i = 0; i < toes.size(); i++) {
      point = new EndPoint(toes.elementAt(i).toString(), type);
      if (point.getDomain().equals(ServerContext.getCurrentDomain())) {
        if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
          vpoints.add(point); //内网-->内网
        }
        else {
          // The first endpoint seen for each foreign netstate is the one added; later ones with
          // that netstate are skipped, whatever their domain.
          if (!h1.containsKey(point.getNetstate())) {
            h1.put(point.getNetstate(), point);
            vpoints.add(point); //内网-->外网(内外网的边界域)
          }
        }
      }
      else {
        if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
          // For another domain on the same netstate, only the first endpoint per domain is added.
          if (!h2.containsKey(point.getDomain())) {
            h2.put(point.getDomain(), point);
            vpoints.add(point); //内网-->内网--->边界域
          }
        }
        else {
          // Shares h1 with the same-domain branch above, so a foreign netstate reached first from
          // this domain blocks other domains on that netstate, and the reverse.
          if (!h1.containsKey(point.getNetstate())) {
            h1.put(point.getNetstate(), point);
            vpoints.add(point); //内网-->内网--->边界域(内外网的边界域)
          }
        }
      }
    }
  }

  /**
   * 根据当前节点的运行状态和消息头信息确定当前节点的发送目标
   * 返回的EndPoint对象按TO、CC、BCC区分类型
   *
   * @param header SOAPMessageHeader
   * @return Vector 目标发送列表
   * @exception RouteException
   */
  public Vector getDestination(SOAPMessageHeader header) throws RouteException {
    // Result order is the To endpoints, then Cc, then Bcc, each in list order, minus any that were
    // dropped or deduplicated.
    Vector vpoints = new Vector();
    // Keyed by netstate and holding the first endpoint added for it; shared by the To, Cc and Bcc
    // loops of one call.
    Hashtable h1 = new Hashtable();
    // Keyed by domain and holding the first endpoint added for it; like h1, it is shared across
    // all three lists.
    Hashtable h2 = new Hashtable();
    EndPoint point = null;
    // Any of these lists may be null or empty; the size checks below skip such a list rather than
    // failing.
    Vector vToes = header.getTo();
    Vector vCcs = header.getCc();
    Vector vBccs = header.getBcc();
    try {
      // Selects the rule set by routing state; a state matching none of the four branches falls
      // through and returns an empty vector.
      if (header.getState().equals(TypeState.INIT_STATE)) {
        //处理to
        if (vToes != null && vToes.size() != 0) {
          for (int i = 0; i < vToes.size(); i++) {
            // Each list element is converted with toString and parsed by EndPoint together with
            // the "TO" label, so elements need not be Strings.
            point = new EndPoint(vToes.elementAt(i).toString(), "TO");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                // Same domain and same netstate are never deduplicated, so a recipient repeated in
                // the list appears repeatedly in the result.
                vpoints.add(point);
              }
              else { //内-->外
                if (!h1.containsKey(point.getNetstate())) {
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point);
                }
              }
            }
            else {
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
                // Only the first endpoint per other domain on this netstate is added, so a single
                // hop to that domain carries the message for all of its recipients.
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point); //内-->内--->域
                }
              }
              else { //内-->外--->域
                // Example with current domain A and netstate N, To = [A/N, A/M, B/N, B/M, C/M]:
                // A/N is added, A/M claims M in h1, B/N claims B in h2, B/M and C/M are skipped
                // because M is taken, giving three endpoints.
                if (!h1.containsKey(point.getNetstate())) {
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point); //内-->外--->域
                }
              }
            }
          }
        }
        //处理CC
        if (vCcs != null && vCcs.size() != 0) {
          for (int i = 0; i < vCcs.size(); i++) {
            point = new EndPoint(vCcs.elementAt(i).toString(), "CC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内-->外
                if (!h1.containsKey(point.getNetstate())) {
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point);
                }
              }
            }
            else {
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                if (!h2.containsKey(point.getDomain())) { //内-->内--->域
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
              else {
                if (!h1.containsKey(point.getNetstate())) { //内-->外--->域
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point);
                }
              }
            }
          }
        }
        //处理Bcc
        if (vBccs != null && vBccs.size() != 0) {
          for (int i = 0; i < vBccs.size(); i++) {
            point = new EndPoint(vBccs.elementAt(i).toString(), "BCC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内-->外
                if (!h1.containsKey(point.getNetstate())) {
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point);
                }
              }
            }
            else { //外
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                if (!h2.containsKey(point.getDomain())) { //内-->内--->域
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
              else {
                if (!h1.containsKey(point.getNetstate())) { //内-->外--->域
                  h1.put(point.getNetstate(), point);
                  vpoints.add(point);
                }
              }
            }
          }
        }
      }
      else if (header.getState().equals(TypeState.DOMAIN_STATE)) {
        //对于同一域中的信息发送,需要对该节点与内外网的通信关系来进行决策
        //to
        if (vToes != null && vToes.size() != 0) {
          // DOMAIN_STATE keeps local recipients and one endpoint per other domain on this
          // netstate; any recipient on a different netstate is dropped, in this domain or another.
          for (int i = 0; i < vToes.size(); i++) {
            point = new EndPoint(vToes.elementAt(i).toString(), "TO");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内-->内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内--->外,该状态不能跳转
              }
            }
            else { //其它域
              // An other-domain endpoint on a different netstate has no branch here and is
              // silently dropped.
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
          }
        }
        //CC
        if (vCcs != null && vCcs.size() != 0) {
          // Cc uses the DOMAIN_STATE rule and shares h2 with To, so a domain already chosen for To
          // is not added again.
          for (int i = 0; i < vCcs.size(); i++) {
            point = new EndPoint(vCcs.elementAt(i).toString(), "CC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内-->内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内--->外,该状态不能跳转
              }
            }
            else { //其它域
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
          }
        }
        //Bcc
        if (vBccs != null && vBccs.size() != 0) {
          // Bcc repeats the DOMAIN_STATE rule with the same shared h2.
          for (int i = 0; i < vBccs.size(); i++) {
            point = new EndPoint(vBccs.elementAt(i).toString(), "BCC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内-->内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内--->外,该状态不能跳转
              }
            }
            else { //其它域
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) {
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
          }
        }
      }
      else if (header.getState().equals(TypeState.PREDOMAIN_STATE)) {
        //对于同一域中的信息发送,需要对该节点与内外网的通信关系来进行决策
        //to
        if (vToes != null && vToes.size() != 0) {
          // PREDOMAIN_STATE differs from DOMAIN_STATE only in keeping a same-domain recipient on
          // another netstate, deduplicated through h2.
          for (int i = 0; i < vToes.size(); i++) {
            point = new EndPoint(vToes.elementAt(i).toString(), "TO");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内-->外
                // The key here is point.getDomain(), which equals the current domain, so across
                // To, Cc and Bcc at most one same-domain endpoint on another netstate is added,
                // even when several netstates are named.
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
            else { //其它域
              // Other domains are reachable only on the current netstate; those on a different
              // netstate are dropped in this state.
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point); //内-->内--->域
                }
              }
            }
          }
        }
        //CC
        if (vCcs != null && vCcs.size() != 0) {
          // Cc applies the PREDOMAIN_STATE rule with the shared h2, so entries claimed by To are
          // skipped.
          for (int i = 0; i < vCcs.size(); i++) {
            point = new EndPoint(vCcs.elementAt(i).toString(), "CC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内-->外
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
            else { //其它域
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point); //内-->内--->域
                }
              }
            }
          }
        }
        //Bcc
        if (vBccs != null && vBccs.size() != 0) {
          // Bcc applies the same PREDOMAIN_STATE rule, again sharing h2 with To and Cc.
          for (int i = 0; i < vBccs.size(); i++) {
            point = new EndPoint(vBccs.elementAt(i).toString(), "BCC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
              else { //内-->外
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point);
                }
              }
            }
            else { //其它域
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                if (!h2.containsKey(point.getDomain())) {
                  h2.put(point.getDomain(), point);
                  vpoints.add(point); //内-->内--->域
                }
              }
            }
          }
        }
      }
      else if (header.getState().equals(TypeState.APPLICATION_STATE)) { //应用间的信息发送
        //to
        if (vToes != null && vToes.size() != 0) {
          // APPLICATION_STATE uses neither map: only recipients in this node's own domain and
          // netstate are kept, duplicates included, and all others are dropped.
          for (int i = 0; i < vToes.size(); i++) {
            point = new EndPoint(vToes.elementAt(i).toString(), "TO");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
            }
          }
        }
        //CC
        if (vCcs != null && vCcs.size() != 0) {
          for (int i = 0; i < vCcs.size(); i++) {
            point = new EndPoint(vCcs.elementAt(i).toString(), "CC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
            }
          }
        }
        //Bcc
        if (vBccs != null && vBccs.size() != 0) {
          for (int i = 0; i < vBccs.size(); i++) {
            point = new EndPoint(vBccs.elementAt(i).toString(), "BCC");
            if (point.getDomain().equals(ServerContext.getCurrentDomain())) { //内
              if (point.getNetstate().equals(ServerContext.getCurrentNetstate())) { //内-->内
                vpoints.add(point);
              }
            }
          }
        }
      }
    }
    catch (ContextException e) {
      // A ContextException raised while reading the current domain or netstate from ServerContext
      // is wrapped as a RouteException, and no partial result is returned.
      throw new RouteException("ContextException", e);
    }
    return vpoints;
  }
}

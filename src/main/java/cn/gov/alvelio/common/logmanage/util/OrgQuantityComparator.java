/*
 * Orders OrgQuantity objects by getOrgCount, largest first.
 */
package cn.gov.alvelio.common.logmanage.util;

import cn.gov.alvelio.common.logmanage.vo.OrgQuantity;

import java.util.Comparator;

//按部门操作次数降序比较
public class OrgQuantityComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    OrgQuantity p1 = (OrgQuantity)o1;
    OrgQuantity p2 = (OrgQuantity)o2;
    // Returning 1 when the first count is smaller puts larger counts first. For example, counts 3
    // and 7 give 1, so 7 sorts before 3. Equal counts give 0.
    if (p1.getOrgCount() < p2.getOrgCount()) {
      return 1;
    }
    else if (p1.getOrgCount() > p2.getOrgCount()) {
      return -1;
    }
    else {
      return 0;
    }
  }
}

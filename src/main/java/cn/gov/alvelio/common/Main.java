/*
 * Prints the ID of each root resource that DomainMngDao returns for domain YW100, then the DN that
 * ResourceMngDao returns for YW10002; any exception is printed as a stack trace.
 */
package cn.gov.alvelio.common;

import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.dao.DomainMngDao;
import cn.gov.alvelio.common.resourcemanage.dao.ResourceMngDao;

import java.util.Collection;
import java.util.Iterator;

public class Main {
  public Main() {
  }

  public static void main(String[] args) {
    try {
      DomainMngDao dmo = new DomainMngDao();
      Collection result = dmo.getRootResourceList("YW100");
      Iterator it = result.iterator();
      while (it.hasNext()) {
        // The cast assumes every element is a ResourceInfo; any other type throws and is caught
        // below.
        ResourceInfo di = (ResourceInfo)it.next();
        System.out.println(di.getResourceID());
      }
      ResourceMngDao rmd = new ResourceMngDao();
      System.out.println(rmd.getResourceDN("YW10002"));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}

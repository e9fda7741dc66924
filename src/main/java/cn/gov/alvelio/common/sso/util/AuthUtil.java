/*
 * Decides whether a URI may be accessed. Empty URIs are refused. URIs matching any of
 * Constant.SSO_URL_PATTERNS are let through. A URI that is not registered for the domain passes
 * only when validateNonregistration is false. Otherwise the granted resources are checked for "*",
 * for the exact URI, or for a ResourceInfo whose URL equals or wildcard-matches the URI.
 * matchPattern treats a leading and/or trailing "*" as a suffix, prefix or substring match, and
 * falls back to plain equality.
 */
package cn.gov.alvelio.common.sso.util;

import cn.gov.alvelio.common.common.Constant;
import cn.gov.alvelio.common.resourcemanage.bean.ResourceInfo;
import cn.gov.alvelio.common.resourcemanage.control.ResourceControlImpl;

import java.util.Collection;
import java.util.Iterator;

public class AuthUtil {
	 
	public static boolean hasAuth( Collection authResources, String domainID, String uri, boolean validateNonregistration) {

      if (uri == null || uri.length() == 0) return false;
	    
	    String[] patterns = Constant.SSO_URL_PATTERNS;
	    if (matchPatterns(patterns, uri))
	      return true;

	    //URL未注册时，仅在不校验未注册资源的情况下放行
	    ResourceControlImpl resImpl = new ResourceControlImpl();
	    
	    try {
	        // If the registration lookup throws, the stack trace is printed and the check goes on
	        // to the granted resources as if the URI were registered.
	        if ( !resImpl.isRegistURL(uri, domainID) ) {
	            return !validateNonregistration; 
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }

	    if (authResources == null || authResources.size() == 0)
	        return false;
	    // "*" and the bare URI are tested with contains before the loop, so a collection holding
	    // those values can grant access without any ResourceInfo lookup.
	    if (authResources.contains("*")) {
	          return true;
	    }
	    if (authResources.contains(uri)) {
		      return true;
		}
	    	
	    
    	Iterator it = authResources.iterator();
    	while (it.hasNext()) {
    		// Every element reaching this loop is cast to ResourceInfo, and its URL is compared
    		// exactly and then as a pattern.
    		ResourceInfo res = (ResourceInfo) it.next();
        	String token = res.getUrl();	        		
        	
        	if (uri.equals(token)) return true;
        	boolean isMatch = matchPattern(token, uri);
        	if (isMatch)
        		return true;
    	}

    	return false;
	}
  
  private static boolean matchPatterns(String[] patterns, String uri) {
    if (patterns == null || patterns.length == 0) return false;
    
    for (int i = 0; i < patterns.length; i++) {
      boolean rc = matchPattern(patterns[i], uri);
      if (rc) return true;
    }
    
    return false;
  }
    
    private static boolean matchPattern(String pattern, String uri) {
        if (pattern == null || pattern.length() == 0) return false;
        if (uri == null || pattern.length() == 0) return false;
        
        // For "*admin*" against "/sys/admin/list", mid is "admin", which is found, so the result
        // is true. "*" and "**" match anything.
        if (pattern.startsWith("*") && pattern.endsWith("*")) {
          if (pattern.length() == 1 || pattern.length() == 2) return true;
          
          String mid = pattern.substring(1, pattern.length() - 1);
          if (uri.indexOf(mid) >= 0) return true;
        }

        if (pattern.startsWith("*")) {
          if (pattern.length() == 1) return true;

          String right = pattern.substring(1);
          if (uri.endsWith(right)) return true;
        }
        
        if (pattern.endsWith("*")) {
          if (pattern.length() == 1) return true;

          String left = pattern.substring(0, pattern.length() - 1);
          if (uri.startsWith(left)) return true;
        }
        
        return uri.equals(pattern);
    }
}

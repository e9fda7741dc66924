/*
 * Holds string replacement helpers and a generator of session-style numbers. getRandomNO combines
 * a shared counter with 18 secure random bytes mapped by toPrintable onto 62 letters and digits.
 */
package cn.gov.alvelio.common.sso.util;

import java.security.SecureRandom;

public class StringUtil {
  private static SecureRandom random = new SecureRandom();
  private static int serialNO = 0;
    
  public static String substituteAll(String s, String o, String n) {
    if (s == null) return null;

    // An empty search string would never advance the search, so the input is returned unchanged.
    if (o.length() == 0) return s;

    int from = s.indexOf(o);
    while (from != -1) {
      s = new StringBuffer(s).replace(from, from + o.length(), n).toString();
      // The search resumes after the inserted text, so a replacement containing o is not replaced
      // again. For example, substituteAll("aa","a","ab") gives "aba" and then "abab", and then
      // stops.
      from = s.indexOf(o, from + n.length());
    }

    return s;
  }
  
  public static String substituteOne(String s, String o, String n) {
    if (s == null) return null;

    int begin = s.indexOf(o);
    if (begin == -1) return s;

    int end = begin + o.length();
    return new StringBuffer(s).replace(begin, end, n).toString();
  }
  
  /**
   * Synchronized so the shared serialNO increments without races. The result looks like "SSO-0-"
   * followed by 18 characters.
   */
  public static synchronized String getRandomNO() {
    byte[] b = new byte[18];
    random.nextBytes(b);
    
    return new StringBuffer().append("SSO-").
      append(serialNO ++).append("-").append(toPrintable(b)).toString();    
  }
  
  synchronized public static String toPrintable(byte[] b) {
    char[] alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".toCharArray();
    
    char[] out = new char[b.length];
    for (int i = 0; i < b.length; i++) {
      // Bytes range from -128 to 127, so the remainder can be negative. For example, -5 % 62 is
      // -5, and adding 62 gives index 57.
      int index = b[i] % alphabet.length;
      if (index < 0)
        index += alphabet.length;
      out[i] = alphabet[index];
    }
    
    return new String(out);
  }
}

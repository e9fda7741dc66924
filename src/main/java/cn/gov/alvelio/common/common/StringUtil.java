/*
 * Pads strings with leading zeros to the shared static width length and strips leading zeros
 * again.
 */
package cn.gov.alvelio.common.common;

import java.util.ArrayList;

public class StringUtil {
    public static int length = 10;
    public StringUtil() {
    }
    /**
     * Example with length 10: "123" gives "0000000123"; strings already at or over the width come
     * back unchanged.
     */
    public static String addZero(String source) {
        if(source.length() >= length) return source;
        String temp = source ;
        for (int i = 0; i < length - source.length() ; i++) {
            temp = "0" +temp;
        }
        return temp;
    }
    /**
     * Cuts from the first non-'0' character, e.g. "000120" gives "120"; an empty or all-zero
     * string gives "0".
     */
    public static String removeZero(String source) {
        ArrayList al = new ArrayList();
        for (int i = 0; i < source.length(); i++) {
             if(source.charAt(i) != '0') {
                 al.add(String.valueOf(i));
             }
        }
        if(al.size() == 0)
            return "0";
        return source.substring(Integer.parseInt((String)al.get(0)), source.length());
    }
}

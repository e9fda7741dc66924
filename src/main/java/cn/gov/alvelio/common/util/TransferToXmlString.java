package cn.gov.alvelio.common.util;

//将字串中的特殊字符转换成xml实体 (针对xml发布)
public class TransferToXmlString {
    public static String transfer(String sourceString){
        // Ampersands must be replaced first; otherwise the later entities would become "&amp;lt;"
        // and similar.
        String targetString = sourceString.replaceAll("&","&amp;");
        targetString =targetString.replaceAll("'","&apos;");
        targetString =targetString.replaceAll(">","&gt;");
        targetString =targetString.replaceAll("<","&lt;");
        targetString =targetString.replaceAll("\"","&quot;");
        return  targetString;

    }            
}

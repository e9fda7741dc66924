/*
 * Hands out one shared ExcelWriterImpl, created on the first call and returned from the static
 * field afterwards.
 */
package cn.gov.alvelio.common.excelapi;

/**
 * 将excel数据写入文件系统的API的工厂类
 */
 
public class ExcelWriterFactory {

    private ExcelWriterFactory() {}

    private static ExcelWriter writer = null;

    public static ExcelWriter getExcelWriter(){
        if (writer == null) {
            writer = new ExcelWriterImpl();
        }

        return writer;
    }
    
}

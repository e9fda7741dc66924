package cn.gov.alvelio.common.excelapi;

import java.io.OutputStream;
import java.util.Vector;

/**
 * 本类提供导出excel文件的一组API
 */

public interface ExcelWriter {

    /**
     * 将二维表格表示的数据(list)和表头(sheetName)按照excel的工作簿的格式写入java流
     *
     * @param sheetName ：导出文件中表格的表头
     * @param list      ：二维数组表示的表格数据
     * @param os        ：事先一个OutputStream的对象
     */
    public void saveToStream(String sheetName, Vector list, OutputStream os) throws ExcelAPIException;

    /**
     * 将二维表格表示的数据(list)和表头(sheetName)按照excel的工作簿的格式写入文件系统的一个文件
     *
     * @param sheetName ：导出文件中表格的表头
     * @param list      ：二维数组表示的表格数据
     * @param fileName  ：要生成的文件路径的文件名
     */
    public void saveToFile(String sheetName, Vector list, String fileName) throws ExcelAPIException;
}

/*
 * Writes a table held as a Vector of row Vectors into a single-sheet Excel workbook, with a
 * centred title row above the data. saveToFile opens a file stream and delegates to saveToStream,
 * which builds the whole workbook in memory and then writes it out in one step. The stream is
 * flushed but left open, so the caller that passed it still owns it.
 */
package cn.gov.alvelio.common.excelapi;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

/**
 * 本类用于生成excel的文件，实现了EXCEL数据导出的API
 */
public class ExcelWriterImpl implements ExcelWriter {

    protected ExcelWriterImpl(){}

    /**
     * A path that cannot be opened becomes an ExcelAPIException naming the file, and an error from
     * closing becomes a general one. Write errors from saveToStream already arrive as
     * ExcelAPIException and pass through.
     */
    public void saveToFile(String sheetName, Vector list, String fileName) throws ExcelAPIException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(fileName);
            saveToStream(sheetName, list, os);
            os.close();
        } catch (FileNotFoundException e) {
            throw new ExcelAPIException("File " + fileName + " is not found", e);
        } catch (IOException e) {
            throw new ExcelAPIException("IOException when save data to file", e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // ignore, any write failure has already been reported
                }
            }
        }
    }

    public void saveToStream(String sheetName, Vector list, OutputStream os) throws ExcelAPIException {
        // A null data list or a null stream is not an error: the call writes nothing and returns.
        if((list == null) || (os == null))
            return;

        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sh = wb.createSheet("sheet0");

            for(int i = 0; i <list.size(); i++){
                Vector rowA = (Vector)list.get(i);
                if(rowA==null) continue;
                
                // The title row is built only while handling list element 0, so a null first
                // element means no title is written. The merge spans as many columns as that first
                // row has; for example, 4 values give columns 0 to 3.
                if(i == 0) {
                    HSSFRow row0 = sh.createRow(0);
                    //创建列
                    HSSFCell cell0 = row0.createCell((short) 0);
                    cell0.setEncoding(HSSFCell.ENCODING_UTF_16);
                    //向单元格中写入内容
                    cell0.setCellValue(sheetName);
                    //设置单元格的格式
                    HSSFCellStyle cellStyle = wb.createCellStyle();
                    cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                    cell0.setCellStyle(cellStyle);
                    //合并表格的单元格
                    sh.addMergedRegion(new Region(0, (short) 0, 0, (short) (rowA.size()-1)));
                }

                // Sheet row 0 holds the title, so list element i lands in sheet row i+1. A null
                // element still uses up its index and leaves a blank row.
                HSSFRow row = sh.createRow(i+1);
                for(int j = 0; j < rowA.size(); j++) {
                    HSSFCell cell = row.createCell((short) j);
                    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
                    Object obj = rowA.get(j);
                    // null becomes an empty text cell, an Integer a numeric cell and a String its
                    // own text. Any other object, including Long or Double, becomes the text of
                    // toString().
                    if(obj == null)
                        cell.setCellValue("");
                    else {
                        if (obj instanceof String)
                            cell.setCellValue((String) obj);
                        else {
                            if (obj instanceof Integer){
                                cell.setCellValue(((Integer)obj).doubleValue());
                            } else{
                                cell.setCellValue(obj.toString());
                            }
                        }
                    }
                }
            }
            wb.write(os);
            os.flush();
        } catch (IOException e) {
            throw new ExcelAPIException("IOException when save data to output stream", e);
        }
    }
}

/*
 * Checked exception the Excel writer throws, wrapping the I/O error behind a failed export
 * together with an optional message.
 */
package cn.gov.alvelio.common.excelapi;

/**
 * 本类提供对Excel读，写过程中错误的包装
 */
public class ExcelAPIException extends Exception {
    private static final long serialVersionUID = -6093938184088192352L;

    public ExcelAPIException() {
        super();
    }

    public ExcelAPIException(String s) {
        super(s);
    }

    public ExcelAPIException(Throwable ex) {
        super(ex);
    }

    public ExcelAPIException(String s, Throwable ex) {
        super(s, ex);
    }
}

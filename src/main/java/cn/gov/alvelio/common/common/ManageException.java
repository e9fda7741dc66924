/*
 * Checked exception with two constructors, one taking no message and one taking a message only.
 */
package cn.gov.alvelio.common.common;

/**
 * 定义一个统一的异常类
 *
 */
public class ManageException extends Exception {
    static final long serialVersionUID = -3387516993124229949L;
    
    public ManageException() {
    	super();
    }
    
    public ManageException(String exception) {
    	super(exception);
    }
}

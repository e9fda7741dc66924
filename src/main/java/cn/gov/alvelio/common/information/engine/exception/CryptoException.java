/*
 * Checked exception for encryption and decryption failures, offering the usual message and cause
 * constructors.
 */
package cn.gov.alvelio.common.information.engine.exception;

public class CryptoException extends Exception {

    public CryptoException() {
    }

    public CryptoException(String s) {
        super(s);
    }

    public CryptoException(Throwable cause) { super(cause); }

    public CryptoException(String s, Throwable cause) { super(s, cause); }

}

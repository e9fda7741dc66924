/*
 * Declares a byte-array encrypt and decrypt pair, each able to fail with CryptoException.
 */
package cn.gov.alvelio.common.information.engine;

import cn.gov.alvelio.common.information.engine.exception.CryptoException;

public interface ICrypto {

    public byte[] doEncrypt(byte [] in) throws CryptoException;

    public byte[] doDecrypt(byte [] in) throws CryptoException;

}

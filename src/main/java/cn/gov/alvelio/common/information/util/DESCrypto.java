/*
 * Encrypts and decrypts byte arrays with the DESede (triple DES) cipher of the standard JCE, using
 * a fixed 24-byte key built into the class. Both methods go through getKey, which builds the
 * SecretKeySpec once and caches it in deskey. Each call takes a new Cipher instance, so only the
 * key is shared between calls. Only the algorithm name is given, so mode and padding are the
 * provider's defaults, and data encrypted here decrypts only with a cipher set up the same way.
 * Checked JCE exceptions are wrapped in CryptoException, with the exception class name as the
 * message.
 */
package cn.gov.alvelio.common.information.util;

import cn.gov.alvelio.common.information.engine.ICrypto;
import cn.gov.alvelio.common.information.engine.exception.CryptoException;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>标题: DESCrypto</p>
 *
 * <p>DES加解密类</p>
 */
public class DESCrypto implements ICrypto {
  /**
   * Passed both to SecretKeySpec and to Cipher.getInstance, so the key and the cipher always name
   * the same algorithm.
   */
  private final static String Algorithm = "DESede"; //加密算法
  /**
   * Twenty-four bytes, the key length DESede takes.
   */
  private final static byte[] keybyte = {
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
  };
  /**
   * Set by the first getKey call and reused after that; later calls reassign it the same cached
   * value.
   */
  SecretKey deskey = null;

  /**
   * 加密数据
   * @param data byte[]
   * @throws CryptoException
   * @return byte[]
   */
  public byte[] doEncrypt(byte[] data) throws CryptoException {
    try {
      deskey = getKey();
      Cipher cipher = Cipher.getInstance(Algorithm);
      cipher.init(Cipher.ENCRYPT_MODE, deskey); // 初始化密码器
      // doFinal processes the whole array in one step, so no cipher state carries over to the next
      // call.
      byte[] raw = cipher.doFinal(data);
      return raw;
    } catch (NoSuchAlgorithmException ex) {
      throw new CryptoException("NoSuchAlgorithmException", ex);
    } catch (NoSuchPaddingException ex) {
      throw new CryptoException("NoSuchPaddingException", ex);
    } catch (InvalidKeyException ex) {
      throw new CryptoException("InvalidKeyException", ex);
    } catch(IllegalStateException ex) {
    	throw new CryptoException("IllegalStateException",ex);
    } catch(IllegalBlockSizeException ex) {
    	throw new CryptoException("IllegalBlockSizeException",ex);
    } catch(BadPaddingException ex) {
    	throw new CryptoException("BadPaddingException",ex);
    }
  }

  /**
   *解密raw中的值
   *解密数据，必须使用和加密相同的密钥和算法.
   * @param raw byte[]
   * @throws CryptoException
   * @return byte[]
   */
  public byte[] doDecrypt(byte[] raw) throws CryptoException {
    try {
      deskey = getKey();
      Cipher cipher = Cipher.getInstance(Algorithm);
      cipher.init(Cipher.DECRYPT_MODE, deskey); // 初始化密码器
      // Input that is not a whole number of cipher blocks, or whose padding fails to check,
      // surfaces as IllegalBlockSizeException or BadPaddingException and is wrapped below.
      byte[] data = cipher.doFinal(raw);
      return data;
    } catch (NoSuchAlgorithmException ex) {
   	  throw new CryptoException("NoSuchAlgorithmException", ex);
     } catch (NoSuchPaddingException ex) {
   	  throw new CryptoException("NoSuchPaddingException",ex);
     } catch (InvalidKeyException ex) {
   	  throw new CryptoException("InvalidKeyException",ex);
     } catch(IllegalStateException ex) {
    	throw new CryptoException("IllegalStateException",ex);
     } catch(IllegalBlockSizeException ex) {
    	throw new CryptoException("IllegalBlockSizeException",ex);
     } catch(BadPaddingException ex) {
    	throw new CryptoException("BadPaddingException",ex);
     }
  }

 /**
   * 转换成SecretKey
   *
   * @return Key
   */
  private SecretKey getKey() {
    // 如果密钥不存在，则重新获得密钥
    if (deskey==null){
      // 生成密钥
      deskey=new SecretKeySpec(keybyte, Algorithm);
    }
    // The first call creates the spec; later calls return the cached instance.
    return deskey;
  }
}

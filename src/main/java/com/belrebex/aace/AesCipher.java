/*
 * Holds a 16-byte AES key and encrypts or decrypts byte arrays with AES/ECB/PKCS5Padding,
 * returning null instead of throwing on cipher failures. setKey must succeed first, since both
 * operations return null while the shared key field is unset.
 */
package com.belrebex.aace;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密处理类
 * 
 */
public class AesCipher {

	// AES密钥
	protected SecretKeySpec key;

	/**
	 * 初始化密钥
	 * 
	 * @param buffer
	 *            密钥
	 * @return 成功返回true；失败返回false
	 */
	public boolean setKey(byte[] buffer) {
		// 密钥必须是16字节
		if (buffer == null || buffer.length != 16)
			return false;

		// 创建密钥
		this.key = new SecretKeySpec(buffer, "AES");
		return true;
	}

	/**
	 * 解密指定数组中的数据
	 * 
	 * @param buffer
	 *            待解密的数据
	 * @return 解密后的数据；失败返回null
	 */
	public byte[] decrypt(byte[] buffer) {
		// 读取密钥
		byte[] result = null;
		// The key field is read once, so the null check and init use the same key even if setKey
		// runs meanwhile.
		SecretKeySpec sk = key;
		if (sk != null) {
			try {
				// 使用AES解密
				Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
				c.init(Cipher.DECRYPT_MODE, sk);
				// With padding, update holds back the final block to strip padding, so doFinal
				// supplies the remaining plaintext.
				byte[] head = c.update(buffer);

				if (head.length == 0) {
					result = c.doFinal();
				} else {
					byte[] tail = c.doFinal();
					byte[] data = new byte[head.length + tail.length];
					System.arraycopy(head, 0, data, 0, head.length);
					System.arraycopy(tail, 0, data, head.length, tail.length);
					result = data;
				}
			} catch (Throwable e) {
			}
		}
		return result;
	}

	/**
	 * 加密指定数组中的数据
	 * 
	 * @param buffer
	 *            待加密的数据
	 * @return 加密后的数据；失败返回null
	 */
	public byte[] encrypt(byte[] buffer) {

		// 读取密钥
		byte[] result = null;
		SecretKeySpec sk = key;
		if (sk != null) {
			try {
				// 使用AES加密
				Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
				c.init(Cipher.ENCRYPT_MODE, sk);

				// Padding adds 1 to 16 bytes, so update output always fits; e.g. 20 bytes yields
				// 16 from update and 16 from doFinal.
				byte[] tmp = new byte[buffer.length + 16];
				int tmpLen = 0, start = 0;
				byte[] lng;
				// Input is fed in 128-byte chunks; 300 bytes gives 128, 128 and 44, and the last
				// step pushes start past the end.
				while (start < buffer.length) {
					int putLen = buffer.length - start;

					if (putLen > 128)
						putLen = 128;
					lng = c.update(buffer, start, putLen);
					System.arraycopy(lng, 0, tmp, tmpLen, lng.length);
					tmpLen += lng.length;
					start += 128;
				}

				// Empty or sub-block input leaves tmpLen 0, so doFinal alone yields the
				// ciphertext, e.g. one 16-byte padding block.
				if (tmpLen == 0) {
					result = c.doFinal();
				} else {
					byte[] tail = c.doFinal();
					byte[] data = new byte[tail.length + tmpLen];
					System.arraycopy(tmp, 0, data, 0, tmpLen);
					System.arraycopy(tail, 0, data, tmpLen, tail.length);
					result = data;
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

}

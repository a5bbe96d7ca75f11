/*
 * Loads an RSA public key from Base64 X.509 text and encrypts byte arrays with
 * RSA/ECB/PKCS1Padding, reporting failure as false or null.
 */
package com.belrebex.aace;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA密钥处理类
 * 
 */
public class RsaKey {

	// RSA密钥
	protected PublicKey publicKey;

	/**
	 * 载入公钥
	 * 
	 * @param key
	 *            公钥
	 * @return 成功返回true；失败返回false
	 */
	public boolean loadPublicKey(String key) {
		boolean result = false;

		try {
			// 解析Base64编码的公钥
			byte[] buffer = Base64.decode(key, Base64.DEFAULT);

			// 文件转公钥
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// Assigned only after decoding and parsing succeed, so a failed load keeps any earlier
			// key.
			this.publicKey = keyFactory.generatePublic(keySpec);
			result = true;
		} catch (Throwable e) {
		}
		return result;
	}


	/**
	 * 使用 RSA 加密指定数组数据
	 * 
	 * @param data 待加密数据
	 * @return 加密后的数据；失败返回null
	 */
	public byte[] encrypt(byte[] data) {
		byte[] encrypted = null;
		if (this.publicKey != null) {
			try {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, this.publicKey);
				// PKCS#1 padding caps input at key bytes minus 11, e.g. 245 for 2048-bit keys;
				// longer input returns null.
				encrypted = cipher.doFinal(data);
			} catch (Exception e) {
			}
		}
		return encrypted;
	}
}

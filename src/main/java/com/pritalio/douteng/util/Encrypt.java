/*
 * Encrypts and decrypts text with AES/ECB/PKCS5Padding under a fixed built-in key, carrying
 * ciphertext as Base64 text and plaintext as UTF-8. Each call builds its own Cipher, so an
 * instance holds no state and null input gives null output.
 */
package com.pritalio.douteng.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求与应答报文的加解密: AES, 密文以 Base64 文本传输.
 */
public class Encrypt {
	private static final byte[] KEY = "zdou#app@2015key".getBytes();
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public String encrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			// NO_WRAP keeps the ciphertext on one line. decrypt trims and decodes with DEFAULT, so
			// it also accepts wrapped input.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 解密; 空串或非密文时返回 null */
	public String decrypt(String text) {
		if (text == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
			return new String(cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}

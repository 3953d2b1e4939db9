package com.gardetra.xfbpay.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：明文按 UTF-8 编码后用 AES/ECB/PKCS5Padding 加密，密文以 Base64（无换行）字符串传递。
 */
public class AESEncoder
{
	/** 与支付服务端约定的 16 字节（AES-128）密钥 */
	public static final String KEY = "xfbpay0123456789";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * 加密明文，返回 Base64 密文；出错时返回 null
	 */
	public static String encrypt(String content)
	{
		if (content == null)
		{
			return null;
		}
		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
			byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密 Base64 密文，返回明文；密文不合法或解密失败时返回 null
	 */
	public static String decrypt(String content)
	{
		if (content == null)
		{
			return null;
		}
		try
		{
			byte[] encrypted = Base64.decode(content.trim(), Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(UTF_8), "AES"));
			return new String(cipher.doFinal(encrypted), UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}

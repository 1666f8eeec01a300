/*
 * DES-encrypts text with a key and IV held in static fields and returns the ciphertext as Base64,
 * the form HttpUtil sends as its code parameter. setKey and setIv prepend prefix, so prefix needs
 * to be set before either is called.
 */
package com.galvotia.cx.trafficjiaxing.common;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.kobjects.base64.Base64;

public class DesEncryptor 
{
	public static String key = "";
	public static String iv = "";
	public static String prefix;
	public static String getKey() 
	{
		return key;
	}

	/**
	 * DES加密后经过BASE64编码的字符串
	 */
	public static String encrypt(byte[] src) 
	{
		// DES in CBC mode needs key bytes of at least 8 and an IV of exactly 8; any failure is
		// printed and gives null. PKCS5 always pads up to whole 8-byte blocks, so 5 input bytes
		// give 8 cipher bytes (12 Base64 characters) and 8 give 16 (24).
		String result = null;
		try 
		{
			DESKeySpec keySpec = new DESKeySpec(getKey().getBytes()); // 指定密钥构造一个DESKeySpec对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); // 返回一个密钥工厂对象
			SecretKey key = keyFactory.generateSecret(keySpec); // 将DESKeySpec对象转换为SecretKey对象
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding"); // 得到的Cipher对象执行DES算法
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(getIv().getBytes()));
			result = Base64.encode(cipher.doFinal(src));
		} 
		catch (Exception e) 
		{
			System.out.println("加密失败:" + e.toString());
		}
		return result;
	}

	public static void setKey(String key) {
		DesEncryptor.key = prefix + key;
	}

	public static String getIv() {
		return iv;
	}

	public static void setIv(String iv) {
		DesEncryptor.iv = prefix + iv;
	}

	public static String encryptString(String src) 
	{
		// Uses the platform default charset; a null src throws here, outside encrypt's catch.
		byte[] result = src.getBytes();
		return encrypt(result);
	}
}

/*
 * Provides the two steps of ketama hashing. computeMd5 turns a key into a 16-byte MD5 digest, and
 * hash reads one of its four 4-byte groups as an unsigned 32-bit value.
 */
package com.ralsarex.bi3.loggingComponent.client.hashalgorithm;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 一致性hash使用的hash算法
 */
public enum HashAlgorithm {

	/**
	 * ketama算法：由key的MD5摘要的第nTime组4个字节（低位在前）得到一个32位的hash值
	 */
	KETAMA_HASH;

	/**
	 * nTime must be 0 to 3, because a 16-byte digest holds four groups. Example: if group 0 holds
	 * the bytes 01 02 03 04, the result is 0x04030201, with the lowest byte first.
	 */
	public long hash(byte[] digest, int nTime) {
		long rv = ((long) (digest[3 + nTime * 4] & 0xFF) << 24)
				| ((long) (digest[2 + nTime * 4] & 0xFF) << 16)
				| ((long) (digest[1 + nTime * 4] & 0xFF) << 8)
				| (digest[nTime * 4] & 0xFF);
		// The mask keeps only the low 32 bits of the long.
		return rv & 0xffffffffL;
	}

	/**
	 * @return key的MD5摘要
	 */
	public byte[] computeMd5(String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			return md5.digest(key.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 not supported", e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("UTF-8 not supported", e);
		}
	}
}

/*
 * Computes a SHA-1 digest of a string's UTF-8 bytes and returns it as 40 lower-case hex
 * characters.
 */
package com.garlalio.android.expensoor.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
	/**
	 * Lower-case hex SHA-1 of the UTF-8 bytes of text.
	 */
	public static String hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] digest = md.digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder(digest.length * 2);
		for (byte b : digest) {
			// b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as "ff" rather
			// than a sign-extended "ffffffff"; %02x pads small values, e.g. 10 gives "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}

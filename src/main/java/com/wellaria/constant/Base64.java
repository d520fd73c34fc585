package com.wellaria.constant;

/**
 * Base64 of the profile fields (decoded from the server) and the SOAP parameters (encoded, one line).
 */
public class Base64 {

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}

	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}

// Stand-in for kobjects' (ksoap2's) Base64: encode hands on to the JDK's standard Base64 encoder.
package org.kobjects.base64;

public class Base64 {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}

/*
 * Computes an HMAC over a string with MD5 as the hash and writes digests as lowercase hex.
 * hmacSign builds the inner and outer key pads and hashes the inner pad plus the message. It then
 * hashes the outer pad plus that 16-byte inner digest, and toHex formats the result.
 */
package an1.payfor_yibao_test;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class YeepayUtils {
	
	public static final String ENCODE = "UTF-8";

	/**
	 * HMAC signature of aValue keyed with aKey, returned as hex.
	 */
	public static String hmacSign(String aValue, String aKey) {
		// Both pads are one 64-byte MD5 block. aKey must encode to at most 64 bytes, because a
		// longer key makes Arrays.fill throw IllegalArgumentException.
		byte k_ipad[] = new byte[64];
		byte k_opad[] = new byte[64];
		byte keyb[];
		byte value[];
		try {
			keyb = aKey.getBytes(ENCODE);
			value = aValue.getBytes(ENCODE);
		} catch (UnsupportedEncodingException e) {
			keyb = aKey.getBytes();
			value = aValue.getBytes();
		}

		// Bytes past the key get the bare pad values 54 and 92, which equal 0x36 and 0x5c XORed
		// with zero. The loop below fills the key part.
		Arrays.fill(k_ipad, keyb.length, 64, (byte) 54);
		Arrays.fill(k_opad, keyb.length, 64, (byte) 92);
		for (int i = 0; i < keyb.length; i++) {
			k_ipad[i] = (byte) (keyb[i] ^ 0x36);
			k_opad[i] = (byte) (keyb[i] ^ 0x5c);
		}

		// Returns null if the platform offers no MD5.
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
		md.update(k_ipad);
		md.update(value);
		byte dg[] = md.digest();
		md.reset();
		md.update(k_opad);
		// An MD5 digest is 16 bytes, so this feeds in the whole inner hash.
		md.update(dg, 0, 16);
		dg = md.digest();
		return toHex(dg);
	}

	public static String toHex(byte input[]) {
		if (input == null)
			return null;
		StringBuffer output = new StringBuffer(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			// Masking makes the byte unsigned, so -1 becomes 255 and prints as ff. Values under 16
			// get a leading 0, so 10 prints as 0a, and every byte takes two characters.
			int current = input[i] & 0xff;
			if (current < 16)
				output.append("0");
			output.append(Integer.toString(current, 16));
		}
		return output.toString();
	}
	
}

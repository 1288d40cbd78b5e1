/*
 * Static helpers: random codes drawn from a fixed 26-character set, plus email, username and
 * password checks that each return false for null.
 */
package an1.zt.totalset;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	private static char[] alphabet = { '1', '2', '3', '4', '5', '6', '7', '8',
			'A', 'B', 'C', 'D', 'E', 'F', 'H', 'J', 'K', 'M', 'N', 'R', 'S',
			'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * 产生n位随机字符串，第一位不取字母表的最后一个字符
	 */
	public static String createRandomStr(int n) {
		String str = "";
		for (int i = 0; i < n; i++) {
			Random random = new Random();
			if (i == 0) {
				// The first character skips the last table entry, so it is never 'Z'; for n=3 that
				// is one of 25 choices, then two of 26.
				str += alphabet[random.nextInt(alphabet.length - 1)];
			} else {
				str += alphabet[random.nextInt(alphabet.length)];
			}
		}
		return str;
	}

	public static boolean isEmailFormat(String string) {
		if (string == null)
			return false;

		// With ^ and $ the match covers the whole string: two or more local characters starting
		// with a letter or digit, a 1 to 21 character domain, a dot, and 2 to 4 lowercase letters.
		String pattern = "^([a-z0-9A-Z][a-z0-9A-Z_\\-\\.]+)@([a-z0-9][a-z0-9\\.\\-_]{0,20})\\.([a-z]{2,4})$";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(string);
		return m.find();
	}

	public static boolean isFilterFormat(String str) {
		return true;
	}

	public static boolean isUsername(String username) {
		if (username == null)
			return false;

		// matches needs the whole name: a letter or digit, then 2 to 19 word characters, '@' or
		// '.', so 3 to 20 characters in all.
		String pattern = "[a-zA-Z0-9]{1,1}[\\w_@.]{2,19}";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(username);
		return m.matches();
	}

	public static boolean ispassword(String password) {
		if (password == null)
			return false;
		int len = password.length();
		// Only the length is checked, 6 to 20 inclusive.
		if (len < 6 || len > 20)
			return false;
		return true;
	}
}

/*
 * Keeps session-wide settings in static fields that the whole app shares: account and game
 * identifiers, currency, pay type, a point value and a readiness flag. A single instance is
 * created lazily, and its putin overloads write the five identifiers into those statics, so every
 * reader sees the latest values no matter which caller set them.
 */
package an1.zt.totalset;

import java.util.HashMap;

public class keeykeyword {
	public static String passport = null;
	public static String siteCode = null;
	public static String gameCode = null;
	public static String serverCode = null;
	public static String packageName = null;
	public static String currency = null;
	public static String payType = "mobile";
	public static String lpoint = null;
	public static String pinxiang2 = "mobile";
	public static String pinxiang = "Mo9CNY";
	/**
	 * When false, totlejob.isbasedataready shows an error dialog and totlejob.getlistdata returns
	 * null.
	 */
	public static boolean pd = false;
	static keeykeyword instance = null;
	public static String info = null;
	public static int glevel = -2;
	public HashMap logdataforface = null;
	public HashMap regdataforface = null;
	
	

	private keeykeyword() {
		
	}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static keeykeyword getmytype() {
		if (instance == null) {
			instance = new keeykeyword();
		}
		return instance;
	}

	public void putin(String passport, String siteCode, String gameCode,
			String serverCode, String packageName) {
		keeykeyword.passport = passport;
		keeykeyword.siteCode = siteCode;
		keeykeyword.gameCode = gameCode;
		keeykeyword.serverCode = serverCode;
		keeykeyword.packageName = packageName;
	}
	/**
	 * Needs at least five elements, in the order passport, siteCode, gameCode, serverCode,
	 * packageName; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public void putin(String[]  arr   ) {
		keeykeyword.passport = arr[0];
		keeykeyword.siteCode = arr[1];
		keeykeyword.gameCode = arr[2];
		keeykeyword.serverCode = arr[3];
		keeykeyword.packageName = arr[4];
	}
	public void putinlpoint(String po){
		keeykeyword.lpoint = po;
	}
}

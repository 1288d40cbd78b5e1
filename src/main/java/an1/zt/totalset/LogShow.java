/*
 * Shared on/off switch around android.util.Log: each method passes its tag and text on only while
 * enabled is true. enabled starts false, so nothing is written until putpd(true) is called.
 */
package an1.zt.totalset;

import android.util.Log;

/*
 * 
 * <p>true为允许输出日志，false为禁止</p>
 */
public class LogShow {
	private LogShow() {
	}

	private static LogShow instance;
	boolean enabled = false;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static LogShow mykind() {
		if (instance == null) {
			instance = new LogShow();
		}
		return instance;
	}

	public void logerror(String type, String content) {
		if (enabled)
			Log.e(type, content);
	}

	public void logwarr(String type, String content) {
		if (enabled)
			Log.w(type, content);
	}

	public void logdubg(String type, String content) {
		if (enabled)
			Log.d(type, content);
	}

	public void logver(String type, String content) {
		if (enabled)
			Log.v(type, content);
	}

	public void loginfo(String type, String content) {
		if (enabled)
			Log.i(type, content + "");
	}

	public void putpd(boolean isd) {
		this.enabled = isd;
	}
}

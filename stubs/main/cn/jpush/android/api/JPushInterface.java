// Stand-in for the JPush push SDK's entry point (cn.jpush.android.api.JPushInterface): keeps the state
// the app sets (debug mode, initialised, push stopped/resumed, alias and tags) in this process.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;
	private static boolean inited;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		inited = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	// Null tags leave the tags set before unchanged.
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		alias = newAlias;
		if (newTags != null) {
			tags = newTags;
		}
	}

	public static boolean isInited() {
		return inited;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static String getAlias() {
		return alias;
	}
}

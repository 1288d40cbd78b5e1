package com.dordania.wzzhlunplay;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}

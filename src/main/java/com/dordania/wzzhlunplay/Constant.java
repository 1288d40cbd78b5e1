/*
 * Holds five distinct integer codes, 1 to 5, named for handler messages; each value must stay
 * unique.
 */
package com.dordania.wzzhlunplay;

public class Constant {
	public static final int HANDLER_INIT = 1;
	public static final int HANDLER_LOGIN = 2;
	public static final int HANDLER_PALY = 3;
	public static final int HANDLER_SHOW_SOCIAL = 4;
	public static final int HANDLER_SHOW_CLIP = 5;

}

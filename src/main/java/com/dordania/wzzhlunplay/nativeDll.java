/*
 * Declares the static native methods nLoginNve, nInitNve and ExitNve, resolved through JNI.
 */
package com.dordania.wzzhlunplay;

public class nativeDll {
	
	public static native boolean nLoginNve(SelectActor anObj);	
	public static native void nInitNve(boolean IsAgreen);
	public static native void ExitNve();
	
}

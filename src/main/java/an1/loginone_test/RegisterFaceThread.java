/*
 * Builds the register face on a worker thread: a new register root layout, the background, then
 * the register layout from config 1, and finally posts message 6 to the handler.
 */
package an1.loginone_test;

import an1.zt.totalset.keeykeyword;

import android.widget.RelativeLayout;

class RegisterFaceThread extends Thread{
	final buildface face;
	RegisterFaceThread(buildface bf){
		face=bf;
	}
	public void run(){
		face.registerRootLayout=new RelativeLayout(face.context);
		face.buildBackground();
		keeykeyword.getmytype().regdataforface=face.buildRegisterLayout(face.loadLayoutConfig(1));
		face.handler.obtainMessage(6).sendToTarget();
	}
}

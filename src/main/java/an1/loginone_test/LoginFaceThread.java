/*
 * Builds the login face on a worker thread: a new root layout, the background, then the login
 * layout from config 0, and finally posts message 5 to the face's handler.
 */
package an1.loginone_test;

import an1.zt.totalset.keeykeyword;

import android.widget.RelativeLayout;

class LoginFaceThread extends Thread{
	final buildface face;
	LoginFaceThread(buildface bf){
		face=bf;
	}
	public void run(){
		face.rootLayout=new RelativeLayout(face.context);
		face.buildBackground();
		keeykeyword.getmytype().logdataforface=face.buildLoginLayout(face.loadLayoutConfig(0));
		face.handler.obtainMessage(5).sendToTarget();
	}
}

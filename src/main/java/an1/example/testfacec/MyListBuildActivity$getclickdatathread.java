package an1.example.testfacec;

import an1.zt.totalset.httpstuf;

import android.os.Message;

import java.util.List;

public class MyListBuildActivity$getclickdatathread extends Thread{
	 final MyListBuildActivity activity;
	String url;
	List params;
	public MyListBuildActivity$getclickdatathread(MyListBuildActivity act,String url,List params) {
		this.activity=act;
		this.url=url;
		this.params=params;
	}

	/**
	 * With a network, the response is posted as message 1; a null response posts nothing. Without
	 * a network, isConnectInternet posts message 4.
	 */
	@Override
	public void run() {
		//是否有网；
		boolean isconnetinternet=activity.isConnectInternet();
		if (isconnetinternet) {
			String message=httpstuf.getthis().setbyget(url, params);
			if (message!=null) {
				Message.obtain(activity.hRefresh, 1,message).sendToTarget();//这是这个界面的事;
			}
		}			
	}
	
}

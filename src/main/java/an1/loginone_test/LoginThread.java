/*
 * Posts the activity's account, password and siteCode to an endpoint and reports through the
 * activity's handler: okWhat on success, otherwise messages 0 and 1.
 */
package an1.loginone_test;

import an1.zt.totalset.httpstuf;
import an1.zt.totalset.totlejob;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LoginThread extends Thread{
	final act_loginandregirst activity;
	LoginThread(act_loginandregirst act){
		activity=act;
	}
	public void run(){
		// Login reports success as message 3.
		send("https://login.publisher.example/member/mobile/login.jsp",3);
	}
	/**
	 * 提交账号密码，成功发送okWhat，失败发送0(提示)和1(开放按钮)
	 */
	final void send(String url,int okWhat){
		// Kept when the device is offline or the answer isn't JSON; replaced by the server's msg
		// when the code isn't "1".
		String reason="网络连接失败，请检查网络";
		if(new totlejob().isConnectInternet(activity)){
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("account",activity.account));
			params.add(new BasicNameValuePair("password",activity.password));
			params.add(new BasicNameValuePair("siteCode",activity.siteCode));
			try{
				JSONObject json=new JSONObject(httpstuf.getthis().setbypost(url,params));
				// Only code "1" succeeds; info is stored on the activity before okWhat is posted,
				// so the handler can read it.
				if(json.getString("code").equals("1")){
					activity.info=json.getString("info");
					activity.handler.obtainMessage(okWhat).sendToTarget();
					return;
				}
				reason=json.getString("msg");
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		activity.handler.obtainMessage(0,reason).sendToTarget();
		activity.handler.obtainMessage(1).sendToTarget();
	}
}

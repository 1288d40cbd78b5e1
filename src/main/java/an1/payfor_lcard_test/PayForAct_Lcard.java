/*
 * Lets a player pay with a card number and password in two network steps. initViews starts a
 * KeyFetchThread, which fills token and checkKey through parseKeyResponse, and submitCard then
 * posts the card fields with those two values and the account codes. Outcomes travel as Messages
 * to ResultHandler, and myshowdialog turns String payloads into dialogs. The static created flag
 * stops onCreate and the first onResume from both running initViews.
 */
package an1.payfor_lcard_test;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayForAct_Lcard extends Activity {
	//禁止第一次运行时两个on同时两次运行
	static boolean created=false;
	String token;
	String checkKey;
	//日志
	String lastEvent;
	
	/**
	 * what picks the dialog form, and info must be a String array of title then text. Cases 0 and
	 * 1 build the dialog the same way, case 2 goes through putin with 0, and any other value shows
	 * nothing.
	 */
	final void myshowdialog(int what,Object info){
		String[] comments=(String[])info;
		switch (what) {
		case 0:
			new showdialog(this,comments[0],comments[1]);
			break;
		case 1:
			new showdialog(this,comments[0],comments[1]);
			break;
		case 2:
			showdialog doshowdialog=new showdialog();
			doshowdialog.putin(this, comments[0], comments[1],0);
			break;
		}
	}
	
	ResultHandler handler;
	
	/**
	 * Runs on the key thread. Only code "4" fills token and checkKey, which submitCard later sends
	 * as "t" and "ck". A missing or different code, or an unreadable answer, returns false.
	 */
	final boolean parseKeyResponse(String info){
		//解析参数，并处理
		String code;
		JSONObject obj;
		try {
			obj = new JSONObject(info);
			//解析返回
			if (obj.isNull("code")) {
				return false;
			}
			code=obj.getString("code");
			if(!code.equals("4")){
				return false;
			}
			//获取到密钥，通知可以提交
			token=obj.getString("t");
			checkKey=obj.getString("ck");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Sends one Message for each outcome: what 1 arg1 0 with a String pair for empty input or
	 * success, what 1 arg1 1 with resource ids for no connection or an unreadable answer, and what
	 * 2 arg1 2 with the server's msg for any other code.
	 */
	final void submitCard(){
		//提交卡资料至服务器
		//参数封装
		List<NameValuePair> paraB= new ArrayList<NameValuePair>();
		//网络参数
		paraB.add(new BasicNameValuePair("passport", keeykeyword.passport));
		paraB.add(new BasicNameValuePair("gameCode", keeykeyword.gameCode));
		paraB.add(new BasicNameValuePair("serverCode", keeykeyword.serverCode));
		paraB.add(new BasicNameValuePair("siteCode", keeykeyword.siteCode));
		//输入参数判断
		String passText=((EditText)findViewById(R.id.an1_editText1_lca)).getText().toString();
		String password=((EditText)findViewById(R.id.an1_editText2_lca)).getText().toString();
		String[] mycomments={"输入错误","账户名或密码为空\n请重新输入"};
		// Checked before the connection test, so empty fields never reach the network.
		if((passText.length()==0)||(password.length()==0)){
			Message msg = handler.obtainMessage(1,0,0,mycomments);
			msg.sendToTarget();
			return;
		}
		paraB.add(new BasicNameValuePair("cardnumber", passText));
		paraB.add(new BasicNameValuePair("cardpassword", password));
		// These hold the values from the last parseKeyResponse call that returned true.
		paraB.add(new BasicNameValuePair("t", token));
		paraB.add(new BasicNameValuePair("ck", checkKey));
		//是否可以联接网络判断
		if (!(new totlejob().isConnectInternet(this))) {
			Message msg = handler.obtainMessage(1,1,0,new int[]{R.string.Error_002,R.string.Error_002_w});
			msg.sendToTarget();
			return;
		}
		String strinfo=httpstuf.getthis().setbypost("https://pay.storefront.example/store/lcard/mobile/store_mobile_lcard.jsp",paraB);
		String msgstr="";
		String code="";
		JSONObject objb;
		try {
			objb = new JSONObject(strinfo);
			//解析返回
			if (!objb.isNull("code")) {
				code=objb.getString("code");
				//成功处理
				if(code.equals("2000")){
					msgstr=getResources().getString(R.string.Error_003)+"\n"
							+getResources().getString(R.string.Error_003_w);
					String detail="您已储值"+objb.getString("LPoint")+"L点"+"\n"+"获得"
							+objb.getString("gameGold")+"个"+objb.getString("gameGoldName");
					Message msg = handler.obtainMessage(1,0,0,new String[]{msgstr,detail});
					msg.sendToTarget();
				}else{
				//失败的处理
					msgstr=msgstr+objb.getString("msg")+"\n"+getResources().getString(R.string.Error_004_w);
					Message msg = handler.obtainMessage(2,2,0,new String[]{getResources().getString(R.string.Error_004),msgstr});
					msg.sendToTarget();
				}
			}else{
				//未知错误的处理
				Message msg = handler.obtainMessage(1,1,0,new int[]{R.string.Error_005,R.string.Error_005_w});
				msg.sendToTarget();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.obtainMessage(1,1,0,new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();
		}
	}
	
	//修改提示
	void setPayTitle(String strpayone){
		TextView settext= ((TextView)findViewById(R.id.an1_mypayonetitle));
		settext.setText(strpayone);
	}
	
	void initViews(){
		//初始化界面
		//关闭按钮
		Button canelbut=(Button)(findViewById(R.id.an1_mytitlebut));
		canelbut.setOnClickListener(new TitleClickListener(this));
		//标题设置
		setPayTitle(totlejob.mytitle);
		handler=new ResultHandler(this);
		//准备设置提交按钮
		//获取密钥线程
		new KeyFetchThread(this).start();
	}
	
	void closeAct(){
		//销毁这个页面
		finish();
	}
	
	void setupSubmitButton(){
		//把提交按钮设为可用
		Button subbut=(Button)findViewById(R.id.an1_button1_lcard);
		subbut.setEnabled(true);
		subbut.setOnClickListener(new SubmitClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an1_activity_main_lcard);
		initViews();
		//建好后修改
		created=true;
		// lastEvent holds whichever of onCreate or onStop ran last and is logged beside each pause
		// and resume.
		lastEvent="onCreate";
		
	}
	@Override
	public void onPause() {
		super.onPause();
		//日志
		LogShow.mykind().loginfo("onPause",lastEvent);
	}
	@Override
	public void onResume() {
		super.onResume();
		//如果没有创建才可以重新创建
		if(!created){
			initViews();
		}
		//恢复到未创建
		created=false;
		//日志
		LogShow.mykind().loginfo("onResume",lastEvent);
	}
	@Override
	public void onStop() {
		super.onStop();
		//日志
		lastEvent="onStop";
		LogShow.mykind().loginfo("onStop",lastEvent);
	}
}

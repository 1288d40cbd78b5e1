/*
 * Shows a grid of payment channels and opens the matching payment screen when one is tapped.
 * onCreate copies the launch extras into keeykeyword. Only if all required keys are present does
 * it create the progress dialog and handler and start InitThread. loadCashFlow fetches the channel
 * list, and buildPayItems filters it through the static enabledPayTypes table into a map keyed by
 * totlejob.namekey plus a running index. MyAdapter reads that map by grid position, and jump asks
 * intentForPayType for the target Activity. Errors travel as handler messages with what 1 carrying
 * a pair of string resource ids.
 */
package an1.example.testfacec;

import an1.payfor_MOL_test.PayForAct_MOL_LP;
import an1.payfor_MOL_test.PayForAct_MOL_ST;
import an1.payfor_cft_test.payfor_cft;
import an1.payfor_googlev3_test.PayForAct_googlev3;
import an1.payfor_lcard_test.PayForAct_Lcard;
import an1.payfor_mo9_test.PayForAct_mo9;
import an1.payfor_mycard_test.PayForAct_mycard;
import an1.payfor_paypal_test.payfor_paypal;
import an1.payfor_stk_test.PayForAct_stk;
import an1.payfor_webway_test.payfor_webway;
import an1.payfor_yibao_test.PayForAct_yibao;
import an1.payfor_zfb_test.PayForAct_zfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入口类;
 */
public class MainFaceActivity extends Activity{
	
	/**
	 * Maps each channel name to 1 (listed) or 0 (hidden). It is static and refilled by
	 * initPayTypes on every onCreate, before any JSON is filtered.
	 */
	private static HashMap enabledPayTypes;
	private dialogmaker progressDialog;
	MyAdapter adapter;//适配器;
	MainFaceHandler handler;
	String title;


	/**
	 * Returns null only for D91pay, which jump turns into the unavailable dialog. Gash_mobile,
	 * MycardIngame_mobile and every unlisted name also store the channel in keeykeyword.pinxiang.
	 * For example, GashATM_mobile falls to the last branch and opens payfor_webway with pinxiang
	 * set to GashATM_mobile.
	 */
	private Intent intentForPayType(String channel) {
		Intent intent = null;
		
		if (channel.equals("Google")) {
			intent = new Intent(this, PayForAct_googlev3.class);
		} else if (channel.equals("Alipay_mb")) {
			intent = new Intent(this, PayForAct_zfb.class);
		} else if (channel.equals("Tenpay")) {
			intent = new Intent(this, payfor_cft.class);
		} else if (channel.equals("D91pay")) {
			// 无对应界面，返回 null;
		} else if (channel.equals("Mo9CNY")) {
			
			// Both Mo9 currencies open the same screen. Mo9CNY is marked 0 in initPayTypes, so
			// buildPayItems never lists it.
			intent = new Intent(this, PayForAct_mo9.class);
		} else if (channel.equals("Mo9USD")) {

			intent = new Intent(this, PayForAct_mo9.class);
		}else if (channel.equals("Mol_pin")) {
			intent = new Intent(this, PayForAct_MOL_ST.class);
		}else if (channel.equals("Mol")) {
			intent = new Intent(this, PayForAct_MOL_LP.class);
		}else if (channel.equals("Paypal_mobile")) {
			intent = new Intent(this, payfor_paypal.class);
		}else if (channel.equals("Yeepay")) {
			intent = new Intent(this, PayForAct_yibao.class);
		}else if (channel.equals("Lcard_mobile")) {
			intent = new Intent(this, PayForAct_Lcard.class);
		}else if (channel.equals("Gash_mobile")) {
			
			keeykeyword.pinxiang = channel;
			intent = new Intent(this, PayForAct_stk.class);
		}else if (channel.equals("MycardIngame_mobile")) {
			
			keeykeyword.pinxiang = channel;
			intent = new Intent(this, PayForAct_mycard.class);
		}else{
			
			keeykeyword.pinxiang = channel;
			intent = new Intent(this, payfor_webway.class);
		}
		return intent;
	}
	/**
	 * Keys use a counter n that advances only for kept entries, so they stay contiguous from 0 and
	 * getView can look them up as namekey+position. Example: cashFlow names Google, Mo9CNY and
	 * Tenpay give namekey0 for Google and namekey1 for Tenpay, because Mo9CNY is 0 and is skipped.
	 * A name absent from the table is skipped too. On a JSONException the entries kept so far are
	 * returned.
	 */
	private HashMap buildPayItems(String json) {
		HashMap h=new HashMap();
		try {
			JSONObject obj = new JSONObject(json);
			// The title changes only when both names are present; otherwise it keeps its previous
			// value, which is null on the first load.
			if (!obj.isNull("gameName") && !obj.isNull("serverName")) {
				title = String.format(getResources().getString(
						R.string.TITLE_PAYONE), obj.getString("gameName"), obj
						.getString("serverName"));
				// MyListBuildActivity reads totlejob.mytitle for its own title bar.
				totlejob.mytitle=title;
			}
			JSONArray paywayArr = obj.getJSONArray("cashFlow");
			int n=0;
			for(int i=0;i<paywayArr.length();i++){
				JSONObject o = paywayArr.getJSONObject(i);
				String name = o.getString("name");
				if(enabledPayTypes.containsKey(name) && (Integer)enabledPayTypes.get(name)==1){					
					PayChannelItem item=new PayChannelItem(this);
					item.update( o.getInt("level"), o.getInt("ischange"),name );
					h.put(totlejob.namekey+n,item);
					n++;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return h;
	}

	/**
	 * 读取数据流程;
	 */
	final void loadCashFlow() {
		List values = new ArrayList();
		values.add(new BasicNameValuePair("serverCode", keeykeyword.serverCode));
		values.add(new BasicNameValuePair("gameCode", keeykeyword.gameCode));
		values.add(new BasicNameValuePair("packageName", keeykeyword.packageName));
		values.add(new BasicNameValuePair("glevel", String.valueOf(keeykeyword.glevel)));
		// With no connection, or when the request returns null, a what=1 message with an error
		// resource pair is sent and adapter is left unassigned.
		boolean isconnetinternet=new totlejob().isConnectInternet(this);
		if(!isconnetinternet){//没有网络;
			int value[]={R.string.Error_002,R.string.Error_002_w};
			handler.obtainMessage(1, 0,0,value).sendToTarget();
		}else{//开始联网;
			
			String s=httpstuf.getthis().setbyget("https://pay.store.example/store/mobile/dict/mobile_store_cashFlow.jsp", values);
			
			if(s!=null){
				
				HashMap paychannelitem=buildPayItems(s);
				
				
				// This only assigns the adapter; attaching it to the grid happens in bindViews.
				adapter=new MyAdapter(this,this,handler,paychannelitem);

						
			}else{//联网使用错误;
				int value[]={R.string.Error_005,R.string.Error_005_w};
				handler.obtainMessage(1, 0,0,value).sendToTarget();
			}
		}
	}
	/**
	 * 界面跟新
	 */
	final void bindViews() {
		//绑定适配器;
		GridView gv=(GridView) this.findViewById(R.id.an1_gridview);
		gv.setAdapter(adapter);
		//标题;
		((TextView)this.findViewById(R.id.an1_mypayonetitle)).setText(title);//标题栏;
	}
	

	void closeActivity() {
		finish();
	}
	/**
	 * 读取启动参数;
	 */
	boolean readLaunchParams(Bundle savedInstanceState) {
		//判断处于logcat模式与否;
		if (savedInstanceState!=null) {			
			//获得是否是logcat模式;
			if(savedInstanceState.containsKey("islogshow")){
				boolean islogshow=savedInstanceState.getBoolean("islogshow");	
			}
			LogShow.mykind().putpd(false);
			
			// All six keys must exist; otherwise the method returns false, and onCreate shows a
			// toast and finishes. The values go into keeykeyword statics, and pd is set to true.
			if(savedInstanceState.containsKey("passport")
					&&savedInstanceState.containsKey("siteCode")
					&&savedInstanceState.containsKey("gameCode")
					&&savedInstanceState.containsKey("serverCode")
					&&savedInstanceState.containsKey("packageName")
					&&savedInstanceState.containsKey("glevel")){
				
				String passport=savedInstanceState.getString("passport");
				String siteCode=savedInstanceState.getString("siteCode");
				String gameCode=savedInstanceState.getString("gameCode");
				String serverCode=savedInstanceState.getString("serverCode");
				String packageName=savedInstanceState.getString("packageName");
				
				keeykeyword.getmytype().putin(passport, siteCode, gameCode, serverCode, packageName);
				
				keeykeyword.glevel=savedInstanceState.getInt("glevel");
				keeykeyword.pd=true;
				LogShow.mykind().loginfo("MainFaceActivity"+" + "+"getkey","passport = ***"+
						";siteCode = "+keeykeyword.siteCode+";gameCode = "+keeykeyword.gameCode+";serverCode = "+keeykeyword.serverCode+";packageName = "+keeykeyword.packageName+";keeykeyword.pd = "+keeykeyword.pd);
				
				return true;
			}
		}
		return false;
	}
	/**
	 * 隐藏进度条;
	 */
	void hideProgress() {
		//隐藏;
		progressDialog.mydismiss_booolean();
	}
	/**
	 * 显示进度条;
	 */
	void showProgress() {
		//显示;
		progressDialog.myshow();
	}
	/**
	 * 显示不可用;
	 */
	void showPayUnavailableDialog() {
		new showdialog(MainFaceActivity.this, R.string.Error_006, R.string.Error_006_w);
	}
	/**
	 * A channel the server sends is shown only if it has an entry here with value 1.
	 */
	void initPayTypes() {
		enabledPayTypes = new HashMap();
		
		enabledPayTypes.put("Google", 1);
		enabledPayTypes.put("Alipay_mb", 1);
		enabledPayTypes.put("Tenpay", 1);
		enabledPayTypes.put("D91pay", 1);
		enabledPayTypes.put("Mo9CNY", 0);
		enabledPayTypes.put("Mo9USD", 1);		
		enabledPayTypes.put("Mol_pin", 1);	
		enabledPayTypes.put("Mol", 1);		
		enabledPayTypes.put("Paypal_mobile", 1);		
		enabledPayTypes.put("Yeepay", 1);
		enabledPayTypes.put("Lcard_mobile", 1);
		enabledPayTypes.put("Gash_mobile", 1);
		enabledPayTypes.put("GashBeanfun_mobile", 1);
		enabledPayTypes.put("GashATM_mobile", 1);
		enabledPayTypes.put("GashPHONE_mobile", 1);
		enabledPayTypes.put("MycardIngame_mobile", 1);
	}
	public void jump(Object a) {
		PayChannelItem item = (PayChannelItem) a;
		Intent i = intentForPayType(item.channel);
		if(i==null){
			this.showPayUnavailableDialog();
		}else{
			MainFaceActivity.this.startActivity(i);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.an1_activity_main_n);
		// Runs before InitThread starts, because buildPayItems reads enabledPayTypes.
		initPayTypes();
		//关闭;
		((Button)this.findViewById(R.id.an1_mytitlebut)).setOnClickListener(new MainFaceClickListener(this));
		//读取传递参数;
		if(!readLaunchParams(this.getIntent().getExtras())){//数据完整性判断;
			Toast.makeText(this, "数据不完整，请再次进入", Toast.LENGTH_SHORT).show();
			finish();
		}else{
			//进度条;
			progressDialog=new dialogmaker(this,true);//加载中。
			//handler;
			handler=new MainFaceHandler(this);
			
			// progressDialog and handler are created only on this path, which is why onDestroy
			// checks for null.
			new InitThread(this).start();
		}
	}
	@Override
	protected void onDestroy() {
		//关闭进度条;
		if (progressDialog!=null) {
			progressDialog.mycancel();
		}
		super.onDestroy();
	}	
	/**
	 * 显示对话框;
	 */
	public void showdialog(int kind,Object a) {
		// kind 0 expects an int[] of two string resource ids, and kind 1 a String[] of two texts.
		// Other kinds do nothing, and a mismatched array type throws ClassCastException.
		switch (kind) {
		case 0:
			int b[]=(int[]) a;
			new showdialog(MainFaceActivity.this, b[0],b[1]);
			break;
		case 1:
			String c[]=(String[]) a;
			new showdialog(MainFaceActivity.this, c[0],c[1]);
			break;

		default:
			break;
		}
	}

	/**
	 * 适配器，目的是绑定数据;
	 */
	static class MyAdapter extends BaseAdapter {
		final MainFaceActivity activity;
		int backgrounds[]={
				R.drawable.bg_bg01,
				R.drawable.bg_bg01,
				R.drawable.bg_google
		};
		Context context;
		Handler handler;
		HashMap items; 

	
		public MyAdapter(MainFaceActivity activity,Context context,Handler handler,HashMap items) {
			this.activity=activity;
			this.context=context;
			this.handler=handler;
			this.items=items;
		}

		@Override
		public int getCount() {
			// The count equals the number of kept channels, matching the keys namekey0 to
			// namekey(n-1).
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder;
			PayChannelItem item;
			// Views are recycled. The layout is inflated and its Button cached in a ViewHolder tag
			// only the first time; later calls reuse the tag.
			if (convertView == null) {
				holder = new ViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(
						R.layout.an1_listshowtable_n, null);
				holder.img=(Button) convertView.findViewById(R.id.an1_imgs);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			item = (PayChannelItem) items.get(
					totlejob.namekey + position);
			// The background and click listener are reset on every call because a recycled view
			// may now show a different position. The listener receives the item's map key.
			holder.img.setBackgroundResource(item.bgResource);
			holder.img.setOnClickListener( new AdapterItemClickListener(this,
					totlejob.namekey + position));
		
			return convertView;
		}

		public static class ViewHolder{
	
			public Button img;
	
			final MyAdapter adapter;
	
			public boolean pd;
	
		    public ViewHolder(MyAdapter adapter) {
		    	this.adapter=adapter;
				pd=false;
			}
		}
	}
}

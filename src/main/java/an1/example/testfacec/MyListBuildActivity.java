/*
 * Base Activity for list screens that load data on a background thread and update the UI through a
 * mainhandler. onCreate sets the overridable layout and runs oncreatebuild, and the iscreatebuild
 * flag makes the first onResume skip a second build. If totlejob reports base data ready,
 * oncreatebuild creates the progress dialog and hRefresh, then starts mythread. mythread fetches
 * JSON via buildAdapter and posts MAINHANDLER_BUILD_FACE. dealwithotheract, getclickdata and
 * dealwithact are empty hooks for subclasses.
 */
package an1.example.testfacec;

import an1.uiface.use.MyAdapter;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.basedata_ui;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.mainhandler;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 父类，目的创建标准数据头。主要针对界面的加载问题。
 */
public class MyListBuildActivity extends Activity {
	private dialogmaker progressDialog;
	/**
	 * True only between onCreate and the onResume that follows it.
	 */
	public boolean iscreatebuild=false;//是否绝对启动创建数据;
	public Handler hRefresh;//线程交流。
	public String jsonkeep=null;//返回的json。
	
	MyAdapter adapter;//适配对象 。
	/**
	 * Static, so it is shared by every instance. buildAdapter passes it to totlejob.getlistdata to
	 * obtain the list URL.
	 */
	public static String paytype;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mysetContentView();
		oncreatebuild();
		iscreatebuild = true;
		lastLifecycleEvent = "onCreate";
	}
	@Override
	public void onPause() {
		super.onPause();
		lastLifecycleEvent = "onPause";
		LogShow.mykind().loginfo("onPause", lastLifecycleEvent);
	}
	@Override
	public void onStop() {
		super.onStop();
		lastLifecycleEvent = "onStop";
		LogShow.mykind().loginfo("onStop", lastLifecycleEvent);
	}
	@Override
	protected void onDestroy() {
		// Set true in onResume and false here.
		totlejob.isshowdialog=false;
		//进度条;
		if (progressDialog!=null) {
			progressDialog.mycancel();
		}
		super.onDestroy();
		LogShow.mykind().loginfo("onDestroy", "MyListBuildActivity");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		totlejob.isshowdialog=true;
		// Later resumes reload the list; the resume right after onCreate does not, because
		// onCreate already built it.
		if (iscreatebuild==false) {
			oncreatebuild();
		}
		iscreatebuild=false;
		LogShow.mykind().loginfo("onResume", lastLifecycleEvent);
	}
	String lastLifecycleEvent = null;
	
	public void mysetContentView(){
		setContentView(R.layout.an1_activity_main_fri_n);
	}
	
	/**
	 * 数据创建执行程序;
	 */
	public void oncreatebuild(){
		showerall(1, null);
		settitlename_new(totlejob.mytitle);
		// When base data is not ready, hRefresh and progressDialog are left as they were and no
		// thread starts.
		boolean ison=new totlejob(this).isbasedataready();
		if(ison){
			//进度条;
			progressDialog=new dialogmaker(this,true);//加载中
			
			buildhandler();
			
			startfacethread();
		}
				
	}
	
	/**
	 * 设置新的标题内容;
	 */
	public void settitlename_new(String title){
		((TextView)this.findViewById(R.id.an1_mypayonetitle)).setText(title);//标题栏;
	}
	/**
	 * 设置标题内容;
	 */
	public void settitlename(){
		Message.obtain(hRefresh, totlejob.MAINHANDLER_SHOWER_SHOW,0,0).sendToTarget();
	}
	/**
	 * 设置标题内容a;
	 */
	public void settitlenamea(String jsons){
		// Both names must parse; otherwise the array stays null and an Error_005 dialog message is
		// posted instead of the title message.
		String jsoninfo[]=null;
		try {
			JSONObject j=new JSONObject(jsons);
			jsoninfo=new String[]{
					j.getString("gameName"),
					j.getString("serverName"),
			};
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsoninfo!=null) {
			Message.obtain(hRefresh, totlejob.MAINHANDLER_SHOWER_SHOW,0,0,jsoninfo).sendToTarget();
		}else{
			int datas[]={
				R.string.Error_005,R.string.Error_005_w
			};
			Message m=Message.obtain(hRefresh, totlejob.MAINHANDLER_DIALOG_SHOW,0,0,datas);
			m.sendToTarget();
		}
	}
	/**
	 * 适配数据;
	 */
	public MyAdapter buildAdapter(){
		//数据;
		String url=new totlejob().getlistdata(paytype);
		//联网判断;
		boolean isconnetinternet=isConnectInternet();//是否联网？;
		// isConnectInternet has already posted the no-network dialog. Returning null makes
		// mythread skip MAINHANDLER_BUILD_FACE.
		if (!isconnetinternet) {//未联网;
			return null;
		}else {
			//数据判断;
			if (url==null) {
				int datas[]={
					R.string.Error_001,R.string.Error_001_w
				};
				Message.obtain(hRefresh, totlejob.MAINHANDLER_DIALOG_SHOW,datas ).sendToTarget();
				return null;
			}
			//开始抓取数据
			jsonkeep=httpstuf.getthis().setbyget(url);
			LogShow.mykind().loginfo("MyAdapter", "httpstuf");
			settitlename();//设置标题;
			return new MyAdapter(MyListBuildActivity.this, hRefresh,new totlejob().dealjson(jsonkeep));
		}
	}
	/**
	 * 联网判断;
	 */
	public boolean isConnectInternet(){
		boolean isconnetinternet=new totlejob().isConnectInternet(MyListBuildActivity.this);
		// Posts the Error_002 dialog to hRefresh itself, so callers need only check the result.
		// hRefresh must already exist.
		if(!isconnetinternet){//没有网络;
			int value[]={
					R.string.Error_002,R.string.Error_002_w
				};
				Message.obtain(hRefresh, totlejob.MAINHANDLER_DIALOG_SHOW,value).sendToTarget();
		}else{
			return true;
		}
		return false;
	}
	
	/**
	 * 读取屏幕尺寸并保存;
	 */
	public void isbuilddata(){
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width=dm.widthPixels;
		int height=dm.heightPixels;
		basedata_ui.mykind().putin(this, width, height);
	}
	
	/**
	 * 配置handler;
	 */
	public void buildhandler(){
		hRefresh=new mainhandler(MyListBuildActivity.this);
	}
	/**
	 * 显示对话框;
	 */
	public void myshowdialog(int title,int message){
		new showdialog(MyListBuildActivity.this, title, message);
	}
	/**
	 * 直接显示错误;
	 */
	public void myshowdialog_error(){
		new showdialog(MyListBuildActivity.this, R.string.Error_004, R.string.Error_004_w,0);
	}
	
	/**
	 * 显示进度条;
	 * 
	 * @ position=0,显示；position=1,隐藏;
	 */
	public void ProgressBarshow(int position){
		//显示;
		switch (position) {
		// 0 shows and 1 hides; any other value does nothing.
		case 0:
			progressDialog.myshow();
			break;
		case 1:
			progressDialog.mydismiss_booolean();
			break;

		default:
			break;
		}
	}
	/**
	 * 绑定;
	 */
	public void showface(){
		ListView lv=(ListView) this.findViewById(R.id.an1_testlist);
		lv.setAdapter(adapter);
		lv.setDivider(null);
		lv.setOnItemClickListener(new ListItemClickListener(this));
	}
	public void startfacethread(){
		
		mythread m=new mythread(MyListBuildActivity.this);
		m.start();
	}
	void closeActivity() {
		finish();
	}
	/**
	 * 界面跟新;
	 */
	public void showerall(int p,Object jsonstr) {
		// Case 0 has no break, so it hides the progress dialog and then also attaches the close
		// listener from case 1.
		switch (p) {
		case 0:
			ProgressBarshow(1);
		case 1://标题栏;
			((Button)this.findViewById(R.id.an1_mytitlebut)).setOnClickListener(new ButtonClickListener(this));
			break;
			

		default:
			break;
		}
	}
	public void dealwithotheract(int datas,Object jsonsign) {
	}

	/**
	 * 点击方法;
	 * 
	 * @kind 点击内容位置;
	 * @data 点击方法数据;
	 */
	public void getclickdata(int kind, Object data) {
		
	}
	/**
	 * 处理获得数据;
	 */
	public void dealwithact(Object jsons){
	}
	/**
	 * run checks connectivity, issues a GET with params and posts MAINHANDLER_DEAL_ACT with the
	 * response. A null response posts nothing.
	 */
	public class getclickdatathread extends Thread{
		 final MyListBuildActivity activity;
		String url;
		List params;
		public getclickdatathread(String url,List params) {
			this(MyListBuildActivity.this,url,params);
		}
		public getclickdatathread(MyListBuildActivity act,String url,List params) {
			this.activity=act;
			this.url=url;
			this.params=params;
		}

		@Override
		public void run() {
			//是否有网；
			boolean isconnetinternet=activity.isConnectInternet();
			if (isconnetinternet) {
				String message=httpstuf.getthis().setbyget(url, params);
				if (message!=null) {
					Message.obtain(activity.hRefresh, totlejob.MAINHANDLER_DEAL_ACT,message).sendToTarget();//这是这个界面的事;
				}
			}			
		}
		
	}

	public static class mythread extends Thread{
		final MyListBuildActivity activity;

		public mythread(MyListBuildActivity act) {
			this.activity=act;
		}

		@Override
		public void run() {
			// This runs off the UI thread, so the progress dialog is shown through the handler.
			// The adapter written here is read after MAINHANDLER_BUILD_FACE arrives.
			activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_PROGRESSBAR_SHOW, 0,0).sendToTarget();
			//创建数据;
			activity.adapter=activity.buildAdapter();		
			if (activity.adapter!=null) {
				activity.hRefresh.sendEmptyMessage(totlejob.MAINHANDLER_BUILD_FACE);
			}
		
		
		}
	
	}
}

/*
 * Hosts the Cocos2d-x game activity. onCreate loads the native game library (a downloaded copy or
 * the bundled one), checks the network, and adds side border images plus an empty layout for web
 * views. The static entry points nInit, nLogin, C2JStaticPay and C2JStaticSocial only post
 * messages to a Handler created on the main thread, and that handler opens the external login
 * activity and the payment screen. The login result returns through onActivityResult, which passes
 * the user id to native code via nativeDll and keeps it for payments. platformInterface shares
 * actInstance and the public web-view fields with this class.
 */
package com.dordania.wzzhlunplay;

import an1.example.testfacec.MainFaceActivity;
import an1.loginone_test.act_loginandregirst;

import com.dordania.wzzhlunplay.jpush.JPush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class msclient extends Cocos2dxActivity {
	/**
	 * Set in onCreate and read statically by platformInterface and getJavaActivity; null until the
	 * first onCreate runs.
	 */
	public static Activity actInstance;
	/**
	 * Created in onCreate on the main thread, so its messages are handled there; the static
	 * senders below fail if called before it exists.
	 */
	private static MyHandler messageHandler ;
	/**
	 * 0 during the first network check in onCreate and 1 once the offline dialog's button has been
	 * pressed, so a later successful check restarts the app instead of just marking it connected.
	 */
	private static int nReconection = 0;
	/**
	 * Becomes true only when the very first check in onCreate finds a network; until then
	 * MyHandler drops every message.
	 */
	private static boolean isConnection = false;
	/**
	 * Design resolution of the game scene; addImageForView fits it into the screen to place the
	 * two side borders.
	 */
	private final  float m_DesignResolutionSize_With = 960.0f;
	private final  float m_DesignResolutionSize_Height = 640.0f;
	private static platformInterface m_platformInterface = null;
	/**
	 * First field of the last accepted login string; sent as the passport in Pay and empty until a
	 * login succeeds.
	 */
	private String Uid = "";
	
	/**
	 * Set by platformInterface.displayWebView and cleared by removeWebView; while true,
	 * dispatchKeyEvent handles the back key itself.
	 */
	public boolean IsWebViewOpen = false;
	public WebView m_webView;
	public LinearLayout m_webLayout;
	/**
	 * Set by platformInterface.checkConnect when it finds no network, and used there to restart
	 * once the network returns.
	 */
	public boolean  m_connected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		 // Runs before super.onCreate so the native library is loaded before the Cocos2d-x
		 // superclass starts.
		 loadSO();			
		 super.onCreate(savedInstanceState);	
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   
		 m_platformInterface = new platformInterface(this);
		 actInstance = this;		 
		 messageHandler = new MyHandler();
		 nReconection = 0;
		 // actInstance is assigned above first because the offline dialog in initConnect is built
		 // on it.
		 initConnect();
		 JPush.init(this);
		 // Called on the main thread, so runOnUiThread runs the border code at once and the web
		 // layout added next lies above the borders.
		 addImageForView();
		 //WebView add
		 m_webLayout = new LinearLayout(this);
		 actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	public void addImageForView(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int Win_width = actInstance.getWindowManager().getDefaultDisplay().getWidth();
				int Win_Hight = actInstance.getWindowManager().getDefaultDisplay().getHeight();
				float scale_Y = (float)Win_Hight / m_DesignResolutionSize_Height;
				float scale_X = (float)Win_width  / m_DesignResolutionSize_With;
				// Uniform scale that fits 960x640 inside the screen. For a 1280x720 screen scale_X
				// is 1.333 and scale_Y 1.125, so scale is 1.125, the scene is 1080 wide and
				// Image_With is (1280 - 1080) / 2 = 100, the width of each empty side strip.
				float scale = scale_Y>=scale_X?scale_X:scale_Y;
				int Image_With = Double.valueOf(Win_width-m_DesignResolutionSize_With*scale).intValue()/2;
				// left border image
				ImageView mageViwLeft = new ImageView(actInstance);
				mageViwLeft.setBackgroundResource(R.drawable.biankuangzuo);
				FrameLayout.LayoutParams btParams = new FrameLayout.LayoutParams(190, Win_Hight);
				// Places the 190-pixel image so it ends exactly at the scene's left edge; with
				// Image_With 100 it starts at -90 and is partly off screen.
				btParams.leftMargin = Image_With - 190;
				btParams.topMargin = 0;
				actInstance.addContentView(mageViwLeft, btParams);
				btParams.gravity = Gravity.LEFT;
				// right border image
				ImageView mageViwR = new ImageView(actInstance);
				mageViwR.setBackgroundResource(R.drawable.biankuangyou);
				mageViwR.setAdjustViewBounds(true); 
				mageViwR.setMaxHeight(Win_Hight);
				mageViwR.setMaxWidth(mageViwLeft.getWidth());
				FrameLayout.LayoutParams btParamsR = new FrameLayout.LayoutParams(190, Win_Hight);
				// Starts right where the scene ends: 1080 + 100 = 1180 in the 1280x720 example.
				btParamsR.leftMargin = (int)(m_DesignResolutionSize_With*scale+Image_With);
				btParamsR.topMargin = 0;
				actInstance.addContentView(mageViwR, btParamsR);
				btParamsR.gravity = Gravity.LEFT;
			}
		});
	}//  addImageForView() end
	
	/**
	 * While offline, shows a non-cancelable dialog whose only button marks a retry and checks
	 * again, so the dialog repeats until a network appears. A network found on the first check
	 * enables message handling; one found only after a retry restarts the app through
	 * GameResetInit.
	 */
	private void initConnect(){
		 if(!isConnect(this)){
			 AlertDialog.Builder builder= new AlertDialog.Builder(actInstance); 
			 builder.setTitle("\u63d0\u793a");
			 builder.setMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u8fde\u63a5?");
			 builder.setCancelable(false);
			 builder.setNegativeButton("\u91cd\u8bd5", new DialogInterface.OnClickListener(){
				 public void onClick(DialogInterface dialog, int which) {
					 nReconection = 1;
					 initConnect();
				 }
			 });
		
			builder.create().show();
			 
		 }else{
			 if(nReconection == 0) isConnection = true;
			 else GameResetInit();
		 }
	}//	initConnect() end
	
	/**
	 * True only when an active network exists and reports CONNECTED; any exception is logged and
	 * treated as offline.
	 */
	public static boolean isConnect(Context context) {
		try{
			ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectivity != null){
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if(info != null && info.isConnected()){
					if (info.getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
		}catch (Exception e){
			Log.v("error",e.toString());
		}
		return false;
	}// isConnect() end
	 
	/**
	 * Relaunches the app's launcher activity and then ends the current process with System.exit,
	 * so every static field starts over.
	 */
	public void GameResetInit(){
		this.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);	
				System.exit(0);
			}
			
		});
	}//GameResetInit() end
	
		/**
		 * Opens the external login activity with request code 110; its answer arrives in
		 * onActivityResult, which branches on resultCode only.
		 */
		private void lunplayLogin(){
	     	 Bundle bundle=new Bundle();
			 bundle.putString("siteCode", "mswzzhGame");	
			 bundle.putString("optiontype", "login");	
			 bundle.putBoolean("ismain", true);
		     bundle.putString("thepackagename", getPackageName());     
		     Intent intent =new Intent(this, act_loginandregirst.class);
		     intent.putExtras(bundle);		       
		     startActivityForResult(intent, 110);
        }//lunplayLogin() end
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data){	 
    	 Log.i("requestCode", requestCode+";"+resultCode);
    	 if (data!=null){
    	     Bundle bunde=data.getExtras();
    	     if (bunde!=null){    
    	     // 1024 means success: info must split into exactly four comma-separated fields, e.g.
    	     // "u1,a,b,c" gives Uid "u1" and passes the whole string as sSid to native code. split
    	     // drops trailing empty fields, so "u1,a,b," yields three and is ignored.
    	     if (1024==resultCode){           		      
	         	    	String  LoginInfo =  bunde.getString("info");
	         	    	String[] s = LoginInfo.split("\\,");
	         	    	 if(4 == s.length ){
	         	    		Uid = s[0]; 
	         	    		SelectActor anObj = new SelectActor();
	         	    		anObj.szUserName = Uid;
	         	    		anObj.sSid = LoginInfo;
	         	    		nativeDll.nLoginNve(anObj);
	         	    	 }
	         	   }else if (1022==resultCode){
	         	    	 new AlertDialog.Builder(this)  
	         	    	 .setTitle("\u9000\u51fa")
	         	    	 .setCancelable(false)
	         	    	 .setMessage("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f")
	         	    	 .setPositiveButton("\u662f", new
	         	    	 DialogInterface.OnClickListener(){
	         	    		 public void	onClick(DialogInterface dialog, int which) { 
	         	    			android.os.Process.killProcess(android.os.Process.myPid());
	         	    			 } 	    } )
	         	    	 .setNegativeButton("\u5426", new DialogInterface.OnClickListener(){  
	         	    		 public void	onClick(DialogInterface dialog, int which) {
	         	    			   lunplayLogin();
	         	    		 } 
	         	    	 }).show();
	         	   }else if (1023==resultCode){
	         	    	 Toast.makeText(this, "\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01", Toast.LENGTH_LONG).show(); 
	         	   }
	         	     // The superclass sees the result only when the returned intent carries
	         	     // extras.
	         	     super.onActivityResult(requestCode, resultCode, data);
	    	 } else{ Toast.makeText(this, "\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u8bf7\u518d\u6b21\u8fdb\u5165", Toast.LENGTH_SHORT).show(); }
    	  } else{ Toast.makeText(this, "\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u8bf7\u518d\u6b21\u8fdb\u5165", Toast.LENGTH_SHORT).show(); }
     }//onActivityResult	   	
	    
	@Override  
	protected void onDestroy() {
		super.onDestroy();
		// Killing the process after destroy keeps static state such as actInstance and
		// messageHandler from outliving this activity.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	  
	/**
	 * Runs on the main thread. A login message schedules the login screen 300 ms later on the UI
	 * thread; any what value other than login or pay returns before Pay is reached.
	 */
	class MyHandler extends Handler {
	       @Override
	       public void handleMessage(Message msg) {
	    	   // Until the first network check has succeeded, every message is dropped, login
	    	   // included.
	    	   if( !isConnection )return; 
	           //process incoming messages here	         
	           switch (msg.what) {
	               case Constant.HANDLER_LOGIN: 
	            	    new Handler().postDelayed(new Runnable(){
	          		      public void run() {
	          		    	actInstance.runOnUiThread(new Runnable(){
	 							@Override
	 							public void run() {
	 								lunplayLogin();
	 							}
	 						});
	          		      }
	          		  }, 300);
	            	   break;
	               case Constant.HANDLER_PALY:
	            	   break;  
	               default:
	            	   return;
	           }
	           // both the login and the pay message continue to the pay screen
	           Pay((String) msg.obj);
	       }
	       
	   };//MyHandler
		  
	/**
	 * Each static entry point only queues a message and returns true at once; the work happens
	 * later on the main thread.
	 */
	public static boolean nInit() {
    	messageHandler.sendEmptyMessage(Constant.HANDLER_INIT);
		return true;		
	}
	
	public static boolean nLogin(){
    	 messageHandler.sendEmptyMessage(Constant.HANDLER_LOGIN);   
		 return true;
	}
	 
	/**
	 * ProductInfo travels in msg.obj and is parsed as JSON by Pay.
	 */
	public static boolean C2JStaticPay(String ProductInfo) {		
		Message msg = new Message();
        msg.what =Constant.HANDLER_PALY;
        msg.obj = ProductInfo;
        messageHandler.sendMessage(msg);        
    	return  true;
	 }
	
	public static boolean C2JStaticSocial(){
    	 messageHandler.sendEmptyMessage(Constant.HANDLER_SHOW_SOCIAL);  
		 return true;
	    }
	    
	/**
	 * A plain name goes to System.loadLibrary, which looks up libgame.so among the app's bundled
	 * libraries; an absolute path from getLibName goes to System.load.
	 */
	void loadSO() {
       String lib = getLibName();
		if (lib == "game") {
			Log.e("lib", "game");
			System.loadLibrary(lib);
		} else {
			Log.e("file", "game");
			System.load(lib);
		}
	}//  loadSO() end

	/**
	 * Chooses between the bundled library and a downloaded copy in the app's files directory. A
	 * pending libgame.so there is first copied to game.so and deleted. The copy is used only when
	 * the "ver" stored in Cocos2dxPrefsFile exceeds the version in the bundled appconfig.plist:
	 * stored 5 against asset 3 returns game.so's path if it exists, stored 3 returns "game".
	 */
	private String getLibName() {
		// Stays 0 if the plist cannot be read, so any stored version above 0 then selects the
		// downloaded copy.
		int AssetVerValue = 0;
		try {
			InputStream in = getResources().getAssets().open("appconfig.plist");
			AssetVerValue = VersionXmlParse.getVersionFromPlist(in);			
			Log.e("AssetVerValue", String.valueOf(AssetVerValue));
		} catch (Exception e) {
			e.printStackTrace();
		}

		File filenew = getFileStreamPath("libgame.so");
		File fileold = getFileStreamPath("game.so");
		if (filenew.exists()) {
			FileInputStream filein = null;
			FileOutputStream fileout = null;
			try {
				if (fileold.exists())
					fileold.delete();

				filein = new FileInputStream(filenew);
				fileout = new FileOutputStream(fileold);
				byte[] tempbytes = new byte[1024];
				int byteread = 0;

				while ((byteread = filein.read(tempbytes)) != -1) {
					fileout.write(tempbytes, 0, byteread);
				}
				filein.close();
				fileout.flush();
				fileout.close();

				// The source is removed only after a full copy, so a failed copy leaves libgame.so
				// to be tried again at the next start.
				filenew.delete();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (filein != null)
						filein.close();
					if (fileout != null)
						fileout.close();
				} catch (IOException e2) {
				}
				// A partly written game.so is removed so it cannot be loaded.
				fileold.delete();
			}
		}
		int tempver = 0;
		SharedPreferences sp = getSharedPreferences("Cocos2dxPrefsFile",
				Context.MODE_PRIVATE);
		tempver = sp.getInt("ver", 0);
		if (tempver > AssetVerValue) {
			return fileold.exists() ? fileold.getAbsolutePath() : "game";
		} else {
			return "game";
		}
	}
	
	/**
	 * Reads heroLevel and payDescription from the JSON and opens the payment screen; serverCode is
	 * "mswzzh" plus payDescription, so "12" gives "mswzzh12". A missing key or bad JSON throws, is
	 * printed, and nothing opens.
	 */
	private void Pay(String ProductInfo){		
		    	   if(ProductInfo != ""){
		    		   try{
							JSONObject  rs = new JSONObject (ProductInfo); 						
				            int heroLeavel = rs.getInt("heroLevel");
				            String  extInfo = rs.getString("payDescription");
				            Bundle bundle = new Bundle();
						    bundle.putString("passport", Uid);    
							bundle.putString("siteCode","mswzzhGame");
						    bundle.putString("gameCode","MSWZZH");
						    String  serCode = "mswzzh"+extInfo;
							bundle.putString("serverCode", serCode);				    
							bundle.putInt("glevel", heroLeavel);
							bundle.putString("packageName", getPackageName());
							bundle.putBoolean("islogshow",true);
							Intent  intent=new Intent(this, MainFaceActivity.class);
							intent.putExtras(bundle);
							startActivity(intent);
		    		   }
		    		   catch(Exception e){
		    			   e.printStackTrace();
		    		   }
		    	   }
	}//	Pay(String ProductInfo)  end
	
	public static Object getJavaActivity() {
	 	return actInstance;
	}
	    
	/**
	 * While a web view is open, a back-key release closes it and a back-key press is consumed
	 * without reaching the game; other keys pass through. With no web view, every key goes to the
	 * superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	   // Starts true so that back-key presses in web-view mode count as handled.
	   boolean bRet = true;
	   if( !IsWebViewOpen ){
		   bRet = super.dispatchKeyEvent(event);
		 }
		else{
			
			if( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
				 platformInterface.removeWebView();
				}
			else if( event.getKeyCode() != KeyEvent.KEYCODE_BACK){
			   Log.e("Vincent","removeWebView3");
			   bRet =  super.dispatchKeyEvent(event);
			}
		}		
		return bRet;  
	 }

}

/*
 * Static helpers acting on the single msclient activity held in m_context: text measurement,
 * restarts, device identifiers, network checks, clipboard, app download, push binding and an
 * embedded web view. msclient.onCreate constructs this class to set m_context, so the methods that
 * use it require onCreate to have run. UI work is posted with runOnUiThread, so these methods can
 * be called from other threads. The web-view methods share IsWebViewOpen, m_webView and
 * m_webLayout with msclient, whose dispatchKeyEvent calls removeWebView on a back-key release.
 */
package com.dordania.wzzhlunplay;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxTypefaces;

import com.dordania.wzzhlunplay.jpush.JPush;

public class platformInterface {
	/**
	 * Set by the constructor from msclient.onCreate; the static methods reach the activity and its
	 * public web-view fields through it.
	 */
	public static msclient m_context = null;

	
	platformInterface(msclient pContext)
	{
		m_context = pContext;
	}
	
	/**
	 * Returns the rounded-up pixel width of pString at pFontSize, or 0 for null or empty text.
	 * Names ending in .ttf are loaded through Cocos2dxTypefaces; other names are looked up as
	 * system families. Center alignment does not change the measured width.
	 */
	public static float MeasureTextLength(String pString, String pFontName, int pFontSize) 	
	{
        float ptext = 0;        
        if(pString!=null&&pString.length()>0){
            Paint paint = new Paint();  
            paint.setColor(Color.WHITE);  
            paint.setTextSize(pFontSize);  
            paint.setAntiAlias(true);
            
            if (pFontName.endsWith(".ttf")) {
                try {
                    Typeface typeFace =
                    Cocos2dxTypefaces.get(m_context, pFontName);
                    paint.setTypeface(typeFace);
                } catch (Exception e) {
                    Log.e("Cocos2dxBitmap", "error to create ttf type face: " + pFontName);
                    // The file may not find, use system font.
                    paint.setTypeface(Typeface.create(pFontName, Typeface.NORMAL));
                }
            } else {
           	 paint.setTypeface(Typeface.create(pFontName, Typeface.NORMAL));
           	}           
            paint.setTextAlign(Paint.Align.CENTER);
            ptext = FloatMath.ceil(paint.measureText(pString, 0, pString.length()));
        }
		return ptext;
	}

	/**
	 * Shows the update toast, then after 3000 ms relaunches the launcher activity and exits the
	 * process. The Handler is created inside the UI runnable, so the delayed restart also runs on
	 * the main thread.
	 */
	public static void GameReset()
	{
		m_context.runOnUiThread(new Runnable() 
		{
			public void run()
			{
			    Toast.makeText(msclient.actInstance,R.string.app_updatetip, Toast.LENGTH_LONG).show();  
			    new Handler().postDelayed(new Runnable() 
			    {
			      public void run() { 
				   Intent i = m_context.getBaseContext().getPackageManager().getLaunchIntentForPackage( m_context.getBaseContext().getPackageName() );
				   i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				   m_context.startActivity(i);
				   System.exit(0);                   
			      }
			  }, 3000);
			}
		});
	}
	
	public static final String getDeviceId(){     
		 TelephonyManager tm = (TelephonyManager) msclient.actInstance.getSystemService(Context.TELEPHONY_SERVICE);
		 return tm.getDeviceId();
	 }
	    
	public static final String getLocalMacAddress() {
		 WifiManager wifi = (WifiManager) msclient.actInstance.getSystemService(Context.WIFI_SERVICE);
		 WifiInfo info = wifi.getConnectionInfo();
		 return info.getMacAddress();
	}
	
	/**
	 * m_connected records that a loss was seen. While offline, each call shows a non-cancelable
	 * dialog whose only button calls checkConnect again; once online with m_connected set, the
	 * flag is cleared and the app restarts. Online with no earlier loss, nothing happens.
	 */
	public static void checkConnect()
	{
		 if(!isConnect(m_context)){		    		
			 Log.e("checkConect","not connect");
			 m_context.m_connected = true;
			 m_context.runOnUiThread(new Runnable(){
	    		@Override
	    		public void run() {
	    			 AlertDialog.Builder builder= new AlertDialog.Builder(msclient.actInstance); 
	   	    		 builder.setTitle("\u63d0\u793a");
	   	    		 builder.setMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u8fde\u63a5?");
	   	    		 builder.setCancelable(false);
	   	    		 builder.setNegativeButton("\u91cd\u8bd5", new DialogInterface.OnClickListener(){
	   	    			 public void onClick(DialogInterface dialog, int which) {
	   	    				 checkConnect();
	   	    			 }
	   	    		 });
	   	    		builder.create().show();
	    		 }
	 		 });
		 }
		 else{
			 if(m_context.m_connected){
				 m_context.m_connected = false;
				 m_context.runOnUiThread(new Runnable(){
		    		@Override
		    		public void run() {
		    			 Intent i = m_context.getBaseContext().getPackageManager().getLaunchIntentForPackage( m_context.getBaseContext().getPackageName() );
						 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						 m_context.startActivity(i);	
						 System.exit(0);
		    		}
		    	 });
			 }
		 }
	}//	checkConnect() end
	
	/**
	 * Same test as msclient.isConnect: true only for an active network in state CONNECTED, false
	 * on any exception.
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
	}// isConnect(Context context) end
	
	
	@SuppressLint("NewApi")
	public static void onPasteboard(final String UserId){
		m_context.runOnUiThread(new Runnable(){
    		@SuppressLint("NewApi")
			@Override
    		public void run() {
    			// the clipboard API needs Android 3.0 or later
    			if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB){
    				 ClipboardManager clip = (ClipboardManager)m_context.getSystemService(Context.CLIPBOARD_SERVICE);
    				 ClipData cd = ClipData.newPlainText("label",UserId); 
    				 clip.setPrimaryClip(cd); 
    			} else {
    				Toast.makeText(msclient.actInstance, "\u62b1\u6b49,\u590d\u5236\u529f\u80fd\u9700\u5b89\u53533.0\u53ca\u4ee5\u4e0a\u7cfb\u7edf", Toast.LENGTH_SHORT).show();	
    			}
    		}
		});
	}
	
	public static void DownLoadApp(final String DownLoadUrl){
		m_context.runOnUiThread(new Runnable(){
			@Override
    		public void run() {
				 String state = Environment.getExternalStorageState();
				 if (state.equals(Environment.DIRECTORY_DOWNLOADS)) {  
							
				 }
				 boolean isApk = false;
				 int i = DownLoadUrl.length() - 4;
				 int iIndexApk = DownLoadUrl.lastIndexOf(".apk");
				 // An index of 0 counts as not found, so a URL consisting only of ".apk" is not
				 // treated as a package.
				 if (iIndexApk <= 0) {
					    iIndexApk = DownLoadUrl.lastIndexOf(".APK");
				 }
				 if (iIndexApk > 0) {
					 if(iIndexApk == (DownLoadUrl.length() - 4)) {
						 isApk = true;
					 }
				 }
				 if (isApk) {
					 UpdateManager iUpdateManager = new UpdateManager(msclient.actInstance);
					 iUpdateManager.downloadApkAndinstallApk(DownLoadUrl);
				 } else {
					 Intent intent = new Intent();
					 intent.setAction(Intent.ACTION_VIEW);    
					 Uri content_url = Uri.parse(DownLoadUrl);
					 intent.setData(content_url);
					 m_context.startActivity(intent);
					 m_context.finish();
				 }
			}
		});
	}// DownLoadApp(final String DownLoadUrl) end
	
	public static void PushbindActorID(String ActorID)
	{
		JPush.bindActorID(m_context, ActorID);
	}
	 
	/**
	 * Each call creates a new WebView in m_webLayout and points m_webView at it; x, y, width and
	 * height become its margins and size in that layout.
	 */
	public static void displayWebView(final int x, final int y, final int width, final int height){
		m_context.runOnUiThread(new Runnable(){
    		@Override
    		public void run() {			
    			m_context.IsWebViewOpen = true;
    			m_context.m_webView =  new WebView(m_context);
    			m_context.m_webLayout.addView(m_context.m_webView);
    		
    			m_context.IsWebViewOpen = true;
    			DisplayMetrics metrics = new DisplayMetrics();
    		 	m_context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    			
    			// The cast works only after addView, which gives the view LinearLayout params;
    			// before that getLayoutParams returns null.
    			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) m_context.m_webView.getLayoutParams();  
    			linearParams.leftMargin = x;
    			linearParams.topMargin = y;
    			linearParams.width = width;
    			linearParams.height = height;
    			m_context.m_webView.setLayoutParams(linearParams);
    			m_context.m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    			m_context.m_webView.getSettings().setAppCacheEnabled(false);
    			WebSettings settings = m_context.m_webView.getSettings();
    			settings.setUseWideViewPort(true);
    			settings.setLoadWithOverviewMode(true);
    			m_context.m_webView.getSettings().setJavaScriptEnabled(true); 
    		    // Links clicked in the page load in the same WebView instead of opening another
    		    // app.
    		    m_context.m_webView.setWebViewClient(new WebViewClient() {
    		    	@Override
                    public boolean shouldOverrideUrlLoading(WebView view,
                            String url) {                    	
                    	m_context.m_webView.loadUrl(url);
                        return true;
                    }
                });
    		}
		});
	}
	
	 /**
	  * Needs displayWebView to have run first, since it loads into the current m_webView.
	  */
	 public static void updateURL(final String url){
	     m_context.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					m_context.m_webView.loadUrl(url);
				}
			});	 
	}
	 
	 /**
	  * The flag is cleared at once, so dispatchKeyEvent stops intercepting keys before the view is
	  * removed and destroyed on the UI thread; a call while no web view is open does nothing.
	  */
	 public static void removeWebView(){
		 if(m_context.IsWebViewOpen){
			 m_context.IsWebViewOpen = false;
			 
				m_context.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						m_context.m_webLayout.removeView(m_context.m_webView);
						m_context.m_webView.destroy();
					}
				});	 
		 }
	}
}

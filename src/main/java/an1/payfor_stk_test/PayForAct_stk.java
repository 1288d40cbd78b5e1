/*
 * Hosts a payment page inside a WebView. onCreate shows a progress dialog and starts PayTypeLoader
 * on a worker thread. That thread fetches the pay type code for payKind and posts back to
 * PayMessageHandler, which calls buildurl and loadPayPage on the main thread. The two web clients
 * then drive the shared progressDialog while pages load, and onDestroy cancels it.
 */
package an1.payfor_stk_test;

import an1.example.testfacec.R;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class PayForAct_stk extends Activity
{
	/**
	 * Request kind that PayTypeLoader sends to the server; it is set in onCreate.
	 */
	String payKind;
	public String paytype;
	/**
	 * Written by PayTypeLoader's worker thread when the server answers with code "003". It stays
	 * null otherwise, and then no page is loaded.
	 */
	String payTypeCode;
	Button titleButton;
	dialogmaker progressDialog;
	PayMessageHandler resultHandler;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setProgressBarIndeterminateVisibility(true);
		setContentView(R.layout.an1_main_yibao);
		// After this early return the fields below stay null, which is why onDestroy checks
		// progressDialog for null.
		if(!new totlejob(this).isbasedataready())
			return;
		payKind=keeykeyword.pinxiang;
		// The handler is created here on the main thread, so the messages the worker posts to it
		// are handled on the main thread.
		resultHandler=new PayMessageHandler(this);
		progressDialog=new dialogmaker(this,false);
		progressDialog.myshow();
		titleButton=(Button)this.findViewById(R.id.an1_mytitlebut);
		titleButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}});
		// loads the pay type code in the background, then opens the pay page
		PayTypeLoader loadertask=new PayTypeLoader(this);
		loadertask.start();
	}
	void loadPayPage(String url)
	{
		WebView yibaoweb=(WebView)PayForAct_stk.this.findViewById(R.id.an1_yibaotestweb);
		WebSettings mySettings=yibaoweb.getSettings();
		mySettings.setJavaScriptEnabled(true);
		yibaoweb.loadUrl(url);
		yibaoweb.setWebViewClient(new PayWebViewClient(PayForAct_stk.this));
		yibaoweb.setWebChromeClient(new PayWebChromeClient(PayForAct_stk.this));
	}
	/**
	 * Encodes the six parameters as form data and joins them with & in the order they were added,
	 * for example passport "a b" becomes passport=a+b. The result is appended after the '?'.
	 * lpoint is always "0" here.
	 */
	public String buildurl(String paytype)
	{
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		BasicNameValuePair namevaluePar=new BasicNameValuePair("passport", keeykeyword.passport);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("siteCode", keeykeyword.siteCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("serverCode", keeykeyword.serverCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("gameCode", keeykeyword.gameCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("payType", paytype);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("lpoint", "0");
		nvps.add(namevaluePar);
		String param=URLEncodedUtils.format(nvps,HTTP.UTF_8);
		String myurl="http://pay2.gamepay.example/store/gash/mobile/index_vn.jsp?"+param;
		return myurl;
	}
	@Override
	protected void onDestroy()
	{
		if(progressDialog!=null)
			progressDialog.mycancel();
		super.onDestroy();
	}
	void exitPage()
	{
		this.finish();
	}
}

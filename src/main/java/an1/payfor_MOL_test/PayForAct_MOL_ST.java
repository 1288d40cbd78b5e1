/*
 * Payment activity that opens a store page in a JavaScript-enabled WebView. buildurl returns a
 * base url plus a UTF-8 form-encoded query made of the keeykeyword passport, siteCode, serverCode,
 * gameCode and lpoint and a fixed payType, and onCreate loads the two joined. The title button
 * finishes the activity, and the progress dialog created in onCreate is cancelled in onDestroy.
 */
package an1.payfor_MOL_test;

import an1.example.testfacec.R;
import an1.zt.totalset.dialogmaker;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class PayForAct_MOL_ST extends Activity
{
	dialogmaker progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an1_main_yibao);
		progressDialog=new dialogmaker(this,false);
		Button titleButton=(Button)this.findViewById(R.id.an1_mytitlebut);
		titleButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}});
		WebView payweb=(WebView)this.findViewById(R.id.an1_yibaotestweb);
		payweb.getSettings().setJavaScriptEnabled(true);
		// The client shows and hides progressDialog, so the dialog must exist before the first
		// page load starts.
		payweb.setWebViewClient(new MolWebViewClient(this));
		// 子类在super.onCreate之前设好字段
		String[] url=buildurl();
		// A null query part loads the base url alone; otherwise the base already ends in "?", so
		// plain concatenation gives a complete url.
		payweb.loadUrl(url[1]==null?url[0]:url[0]+url[1]);
	}
	public String[] buildurl()
	{
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("passport", keeykeyword.passport));
		nvps.add(new BasicNameValuePair("siteCode", keeykeyword.siteCode));
		nvps.add(new BasicNameValuePair("serverCode", keeykeyword.serverCode));
		nvps.add(new BasicNameValuePair("gameCode", keeykeyword.gameCode));
		nvps.add(new BasicNameValuePair("payType", "Mol_pin"));
		nvps.add(new BasicNameValuePair("lpoint", keeykeyword.lpoint));
		String param=URLEncodedUtils.format(nvps,HTTP.UTF_8);
		return new String[]{"http://pay2.gamepay.example/store/gash/mobile/index_vn.jsp?",param};
	}
	@Override
	protected void onDestroy()
	{
		progressDialog.mycancel();
		super.onDestroy();
	}
}

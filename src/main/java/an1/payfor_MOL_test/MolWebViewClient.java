/*
 * Shows the activity's progress dialog while each page in its WebView loads.
 */
package an1.payfor_MOL_test;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MolWebViewClient extends WebViewClient
{
	final PayForAct_MOL_ST activity;

	MolWebViewClient(PayForAct_MOL_ST activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.progressDialog.myshow();
	}

	@Override
	public void onPageFinished(WebView view,String url)
	{
		activity.progressDialog.mydismiss_booolean();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loads every link in this same WebView; returning true tells the WebView the url is
		// handled here.
		view.loadUrl(url);
		return true;
	}
}

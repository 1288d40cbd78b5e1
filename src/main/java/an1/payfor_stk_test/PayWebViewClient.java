/*
 * Ties the activity's progressDialog to page loads: it is shown when a page starts and dismissed
 * when one finishes.
 */
package an1.payfor_stk_test;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient
{
	final PayForAct_stk activity;

	PayWebViewClient(PayForAct_stk activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view,String url)
	{
		activity.progressDialog.mydismiss_booolean();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.progressDialog.myshow();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loads every followed link in this same WebView. Returning true tells the WebView that
		// the load was handled here.
		view.loadUrl(url);
		return true;
	}
}

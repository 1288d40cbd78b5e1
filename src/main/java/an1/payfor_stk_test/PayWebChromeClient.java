/*
 * Passes each WebView load-progress update, a value from 0 to 100, to the activity's shared
 * progressDialog through addnums.
 */
package an1.payfor_stk_test;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient
{
	final PayForAct_stk activity;

	PayWebChromeClient(PayForAct_stk activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		activity.progressDialog.addnums(newProgress);
	}
}

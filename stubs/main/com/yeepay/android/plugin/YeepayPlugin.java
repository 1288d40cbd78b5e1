// Stand-in for the Yeepay payment plugin's screen (com.yeepay.android.plugin.YeepayPlugin): answers not paid,
// echoing the order fields it received with returnCode "0" and errMsg "cancelled", then finishes.
package com.yeepay.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class YeepayPlugin extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		Intent result = new Intent();
		for (String key : new String[] { "customerNumber", "requestId", "amount", "time", "hmac" }) {
			result.putExtra(key, in.getStringExtra(key));
		}
		result.putExtra("returnCode", "0");
		result.putExtra("errMsg", "cancelled");
		setResult(RESULT_CANCELED, result);
		finish();
	}
}

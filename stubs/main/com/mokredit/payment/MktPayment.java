// Stand-in for the mo9 (MoKredit) payment screen (com.mokredit.payment.MktPayment): shows the payment url
// it received and answers unpaid (RESULT_CANCELED, not mo9's paid code 10), then finishes.
package com.mokredit.payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MktPayment extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MktPluginSetting setting = (MktPluginSetting) getIntent().getSerializableExtra("mokredit_android");
		TextView text = new TextView(this);
		text.setText(setting.getUrl());
		setContentView(text);
		setResult(RESULT_CANCELED);
		finish();
	}
}

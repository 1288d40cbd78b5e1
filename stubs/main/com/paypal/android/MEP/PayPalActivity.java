// Stand-in for PayPal MEP's checkout screen (com.paypal.android.MEP.PayPalActivity): shows the payment it
// received (amount, currency, recipient) and answers unpaid: it finishes with RESULT_CANCELED.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PayPalActivity extends Activity {
	public static final String EXTRA_PAYMENT = "com.paypal.android.MEP.PAYMENT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
		TextView text = new TextView(this);
		text.setText(payment.getSubtotal() + " " + payment.getCurrencyType() + "\n" + payment.getRecipient());
		setContentView(text);
		setResult(RESULT_CANCELED);
		finish();
	}
}

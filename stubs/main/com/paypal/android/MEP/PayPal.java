// Stand-in for PayPal's Mobile Payments Library entry point (com.paypal.android.MEP.PayPal): holds the
// settings the app gives it; checkout returns the Intent of the checkout screen (PayPalActivity).
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
	private static PayPal instance;
	private String appID;
	private int server;
	private int feesPayer;
	private boolean dynamicAmountCalculationEnabled;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance = new PayPal();
		instance.appID = appID;
		instance.server = server;
		return instance;
	}

	public void setFeesPayer(int feesPayer) {
		this.feesPayer = feesPayer;
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
		dynamicAmountCalculationEnabled = enabled;
	}

	public Intent checkout(PayPalPayment payment, Context context) {
		return new Intent(context, PayPalActivity.class).putExtra(PayPalActivity.EXTRA_PAYMENT, payment);
	}
}

// Stand-in for PayPal MEP's result callback interface (com.paypal.android.MEP.PayPalResultDelegate).
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}

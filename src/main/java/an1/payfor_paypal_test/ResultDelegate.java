package an1.payfor_paypal_test;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate, Serializable {

    /**
     * Indicates that the payment was approved and stores the result texts.
     */
	@Override
	public void onPaymentSucceeded(final String key, final String dummy) {
        
    	payfor_paypal.resultTitle = "SUCCESS";
        payfor_paypal.resultInfo = "You have successfully completed your transaction.";
        payfor_paypal.resultExtra = "Key: " + key;
    }

    /**
     * Indicates that the payment failed and stores the result texts.
     */
	@Override
	public void onPaymentFailed(final String paymentStatus, final String correlationID, final String payKey,
            final String errorID, final String errorMessage) {
        
		payfor_paypal.resultTitle = "FAILURE";
        payfor_paypal.resultInfo = errorMessage;
        payfor_paypal.resultExtra = "Error ID: " + errorID + "\n" + "Correlation ID: " + correlationID + "\n"
                + "Pay Key: " + payKey;

    }

    /**
     * Indicates that the payment was cancelled and stores the result texts.
     */
    @Override
    public void onPaymentCanceled(String paymentStatus) {
        payfor_paypal.resultTitle = "CANCELED";
        payfor_paypal.resultInfo = "The transaction has been cancelled.";
        payfor_paypal.resultExtra = "";

    }
}

// Stand-in for PayPal MEP's payment (com.paypal.android.MEP.PayPalPayment): holds what the app sets.
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {
	private BigDecimal subtotal;
	private String currencyType;
	private String recipient;
	private String merchantName;
	private PayPalInvoiceData invoiceData;
	private String memo;
	private String ipnUrl;

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public BigDecimal getSubtotal() {
		return subtotal;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setIpnUrl(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}
}

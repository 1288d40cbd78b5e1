// Stand-in for PayPal MEP's invoice (com.paypal.android.MEP.PayPalInvoiceData): tax and item list.
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPalInvoiceData implements Serializable {
	private BigDecimal tax;
	private final ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}

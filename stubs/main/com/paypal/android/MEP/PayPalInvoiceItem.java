// Stand-in for PayPal MEP's invoice line (com.paypal.android.MEP.PayPalInvoiceItem): holds what the app sets.
package com.paypal.android.MEP;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalInvoiceItem implements Serializable {
	private BigDecimal unitPrice;
	private int quantity;
	private String name;
	private String id;

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setID(String id) {
		this.id = id;
	}
}

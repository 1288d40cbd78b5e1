// Stand-in for the mo9 (MoKredit) plugin's settings (com.mokredit.payment.MktPluginSetting): the payment url,
// passed to MktPayment as the extra "mokredit_android".
package com.mokredit.payment;

import java.io.Serializable;

public class MktPluginSetting implements Serializable {
	private final String url;

	public MktPluginSetting(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}

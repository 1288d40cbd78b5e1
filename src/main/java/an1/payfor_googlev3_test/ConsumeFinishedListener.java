package an1.payfor_googlev3_test;

import an1.zt.totalset.LogShow;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final PayForAct_googlev3 activity;

	ConsumeFinishedListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onConsumeFinished(Purchase purchase, IabResult result) {
		LogShow.mykind().loginfo(
				"PayForAct_google_show",
				"Consumption finished. Purchase: " + purchase + ", result: "
						+ result);

		// We know this is the "gas" sku because it's the only one we consume,
		// so we don't check which sku was consumed.
		if (result.isSuccess()) {
			LogShow.mykind().loginfo("PayForAct_google_show",
					"Consumption successful. Provisioning.");
		} else {
			activity.showError("Error while consuming: " + result);
		}
		LogShow.mykind().loginfo("PayForAct_google_show", "End consumption flow.");
	}
}

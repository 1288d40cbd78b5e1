/*
 * Handles the inventory query result. A failure shows an error and stops. Otherwise it records in
 * setupDone whether "premium" is owned, and if a "gas" purchase is present it starts an async
 * consume reported to consumeListener.
 */
package an1.payfor_googlev3_test;

import an1.zt.totalset.LogShow;

class InventoryFinishedListener implements IabHelper.QueryInventoryFinishedListener {
	final PayForAct_googlev3 activity;

	InventoryFinishedListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		LogShow.mykind().loginfo("PayForAct_google_show",
				"Query inventory finished.");

		if (result.isFailure()) {
			activity.showError("Failed to query inventory: " + result);
			return;
		}
		LogShow.mykind().loginfo("PayForAct_google_show",
				"Query inventory was successful.");

		// setupDone is overwritten on every successful query, so a missing premium purchase resets
		// it to false.
		activity.setupDone = inventory.hasPurchase("premium");
		LogShow.mykind().loginfo("PayForAct_google_show",
				"User is " + (activity.setupDone ? "PREMIUM" : "NOT PREMIUM"));

		if (inventory.hasPurchase("gas")) {
			LogShow.mykind().loginfo("PayForAct_google_show",
					"We have gas. Consuming it.");
			activity.iabHelper.consumeAsync(inventory.getPurchase("gas"),
					activity.consumeListener);
		} else
			LogShow.mykind().loginfo("PayForAct_google_show",
					"Initial inventory query finished; enabling main UI.");
	}
}

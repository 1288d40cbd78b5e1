/*
 * Handles the outcome of a purchase flow. A failure shows an error; a success without purchase
 * data sends Error_005 to the refresh handler. A "gas" purchase is consumed asynchronously through
 * consumeListener, and a "premium" one shows a thanks dialog and sets setupDone.
 */
package an1.payfor_googlev3_test;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.totlejob;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	final PayForAct_googlev3 activity;

	PurchaseFinishedListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		LogShow.mykind().loginfo("PayForAct_google_show",
				"Purchase finished: " + result + ", purchase: " + purchase);

		if (result.isFailure()) {
			activity.showError("Error purchasing: " + result);
			return;
		}
		LogShow.mykind().loginfo("PayForAct_google_show",
				"Purchase successful.");

		// Checking for null first keeps getSku from being called on a missing purchase; a SKU
		// other than "gas" or "premium" falls through with no action.
		if (purchase == null) {
			activity.hRefresh.obtainMessage(
					totlejob.MAINHANDLER_DEAL_ACT,
					0,
					0,
					new int[] { R.string.Error_005,
							R.string.Error_005_w }).sendToTarget();
		} else if (purchase.getSku().equals("gas")) {
			LogShow.mykind().loginfo("PayForAct_google_show",
					"Purchase is gas. Starting gas consumption.");
			activity.iabHelper.consumeAsync(purchase, activity.consumeListener);
		} else if (purchase.getSku().equals("premium")) {
			LogShow.mykind()
					.loginfo("PayForAct_google_show",
							"Purchase is premium upgrade. Congratulating user.");
			activity.showAlertDialog("Thank you for upgrading to premium!");
			activity.setupDone = true;
		}
	}
}

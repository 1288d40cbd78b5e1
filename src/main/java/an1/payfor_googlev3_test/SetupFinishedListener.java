/*
 * Handles the end of billing setup. On failure it asks the refresh handler to show an Error_008
 * dialog; on success it starts an async inventory query whose result goes to the activity's
 * inventoryListener.
 */
package an1.payfor_googlev3_test;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.totlejob;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	final PayForAct_googlev3 activity;

	SetupFinishedListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onIabSetupFinished(IabResult result) {
		LogShow.mykind().loginfo("PayForAct_google_show", "Setup finished.");

		if (!result.isSuccess()) {
			activity.hRefresh.obtainMessage(
					totlejob.MAINHANDLER_DIALOG_SHOW,
					0,
					0,
					new int[] { R.string.Error_008,
							R.string.Error_008_w }).sendToTarget();

			// Logs a startup-failed note under the googleway tag; the success branch logs the
			// matching success note.
			LogShow.mykind().loginfo("googleway", "启动不成功");
		} else {
			LogShow.mykind().loginfo("googleway", "启动成功");

			LogShow.mykind().loginfo("PayForAct_google_show",
					"Setup successful. Querying inventory.");

			activity.iabHelper.queryInventoryAsync(activity.inventoryListener);
		}
	}
}

/*
 * Opens the order popup when its view is clicked and logs the action under the "google" tag.
 */
package an1.payfor_googlev3_test;

import an1.zt.totalset.LogShow;

import android.view.View;

class PopupOpenListener implements View.OnClickListener {
	final PayForAct_googlev3 activity;

	PopupOpenListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.showOrderPopup();
		LogShow.mykind().loginfo("google", "popupwindow");
	}
}

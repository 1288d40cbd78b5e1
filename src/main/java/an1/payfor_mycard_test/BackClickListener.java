/*
 * Leaves the card payment page through the activity's exitPage when clicked.
 */
package an1.payfor_mycard_test;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PayForAct_mycard activity;

	BackClickListener(PayForAct_mycard activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.exitPage();
	}
}

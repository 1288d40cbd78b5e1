/*
 * Closes the card payment activity through its closeAct when the title view is clicked.
 */
package an1.payfor_lcard_test;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
	final PayForAct_Lcard activity;

	TitleClickListener(PayForAct_Lcard activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.closeAct();
	}
}

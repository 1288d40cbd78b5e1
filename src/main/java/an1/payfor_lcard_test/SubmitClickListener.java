/*
 * Each click starts a separate worker thread that runs the activity's submitCard, leaving the UI
 * thread free.
 */
package an1.payfor_lcard_test;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final PayForAct_Lcard activity;

	SubmitClickListener(PayForAct_Lcard activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 提交走网络，不在主线程
		new Thread() {
			@Override
			public void run() {
				activity.submitCard();
			}
		}.start();
	}
}

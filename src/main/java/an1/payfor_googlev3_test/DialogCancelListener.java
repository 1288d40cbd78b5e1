package an1.payfor_googlev3_test;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final PayForAct_googlev3 activity;

	DialogCancelListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.hRefresh.obtainMessage(2, 1, 0, Integer.valueOf(1))
				.sendToTarget();
	}
}

/*
 * On a dialog button press, sends the refresh handler a MAINHANDLER_DEAL_OTHERACT message with
 * arg1 1 and object 1, the same closing message the consume threads send.
 */
package an1.payfor_googlev3_test;

import an1.zt.totalset.totlejob;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final PayForAct_googlev3 activity;

	DialogCancelListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0, 1)
				.sendToTarget();
	}
}

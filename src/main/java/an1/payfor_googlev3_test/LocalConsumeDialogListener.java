/*
 * On a dialog button press, starts a LocalConsumeThread so the consume runs on a background
 * thread.
 */
package an1.payfor_googlev3_test;

import android.content.DialogInterface;

class LocalConsumeDialogListener implements DialogInterface.OnClickListener {
	final PayForAct_googlev3 activity;

	LocalConsumeDialogListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		new LocalConsumeThread(this).start();
	}
}

/*
 * On confirm, closes the order popup if it exists and is showing, starts a ServerConsumeThread for
 * the selected purchase, then dismisses the dialog.
 */
package an1.payfor_googlev3_test;

import android.content.DialogInterface;

class PurchaseDialogConfirmListener implements DialogInterface.OnClickListener {
	final PayForAct_googlev3 activity;

	PurchaseDialogConfirmListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing())
			this.activity.popupWindow.dismiss();

		new ServerConsumeThread(this).start();

		dialog.dismiss();
	}
}

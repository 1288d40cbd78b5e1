/*
 * Consumes the purchase at selectedIndex directly through IabHelper on a background thread, with
 * no server call. It reads the purchase data and signature at the same index from two parallel
 * string lists in the inventory bundle. It then sends the refresh handler a start message, an
 * outcome message carrying a success or failure string id, and a closing message.
 */
package an1.payfor_googlev3_test;

import an1.example.testfacec.R;
import an1.zt.totalset.totlejob;


import org.json.JSONException;

class LocalConsumeThread extends Thread {
	final LocalConsumeDialogListener dialogListener;

	LocalConsumeThread(LocalConsumeDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void run() {
		// The message with arg1 1 and object 0 goes out before the work and the one with arg1 1
		// and object 1 goes out after it, bracketing the outcome message, which uses arg1 0.
		this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0,
				0).sendToTarget();

		String purchaseData = this.dialogListener.activity.inventory.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(
				this.dialogListener.activity.selectedIndex);
		String dataSignature = this.dialogListener.activity.inventory.getStringArrayList(
				"INAPP_DATA_SIGNATURE_LIST").get(
				this.dialogListener.activity.selectedIndex);
		try {
			this.dialogListener.activity.iabHelper.consume(new Purchase(
					purchaseData, dataSignature));
			this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0, 0,
					R.string.an1_google_pop_dialog_deleteok)
					.sendToTarget();
		} catch (IabException e) {
			this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0, 0,
					R.string.an1_google_pop_dialog_deletenotok)
					.sendToTarget();
			e.printStackTrace();
		} catch (JSONException e) {
			this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0, 0,
					R.string.an1_google_pop_dialog_deletenotok)
					.sendToTarget();
			e.printStackTrace();
		}

		this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0,
				1).sendToTarget();
	}
}

/*
 * Reports the selected purchase to a server and, if the server accepts it, consumes it through
 * IabHelper on a background thread. It reads the purchase data and signature at selectedIndex from
 * the inventory bundle's two parallel lists. It posts them with an "addpoint" tag, parses the JSON
 * reply, and sends start, outcome and closing messages to the activity's refresh handler.
 */
package an1.payfor_googlev3_test;

import an1.example.testfacec.R;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.totlejob;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ServerConsumeThread extends Thread {
	final PurchaseDialogConfirmListener dialogListener;

	ServerConsumeThread(PurchaseDialogConfirmListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	public void run() {
		this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0,
				0).sendToTarget();

		String purchaseData = this.dialogListener.activity.inventory.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(
				this.dialogListener.activity.selectedIndex);
		String dataSignature = this.dialogListener.activity.inventory.getStringArrayList(
				"INAPP_DATA_SIGNATURE_LIST").get(
				this.dialogListener.activity.selectedIndex);
		// The selection is cleared as soon as both entries are read; a new tap in the list sets it
		// again.
		this.dialogListener.activity.selectedIndex = -1;

		if (purchaseData != null) {
			List postHeader = new LinkedList();

			postHeader.add(new BasicNameValuePair("purchaseData", purchaseData));
			postHeader.add(new BasicNameValuePair("dataSignature",
					dataSignature));
			postHeader.add(new BasicNameValuePair("tag", "addpoint"));

			String resultJson = httpstuf
					.getthis()
					.setbypost(
							"https://pay.shop.example/store/googlepay/callback.jsp",
							postHeader);
			try {
				JSONObject json = new JSONObject(resultJson);

				// Only codes 1 and 100 count as accepted; any other code, an unparsable reply or a
				// failed consume sends the failure string instead.
				if ((json.getInt("code") == 1) || (json.getInt("code") == 100)) {
					this.dialogListener.activity.iabHelper.consume(new Purchase(
							purchaseData, dataSignature));
					this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0,
							0,
							R.string.an1_google_pop_dialog_deleteok)
							.sendToTarget();
				} else {
					this.dialogListener.activity.hRefresh
							.obtainMessage(
									totlejob.MAINHANDLER_DEAL_OTHERACT,
									0,
									0,
									R.string.an1_google_pop_dialog_deletenotok)
							.sendToTarget();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0, 0,
						R.string.an1_google_pop_dialog_deletenotok).sendToTarget();
			} catch (IabException e) {
				e.printStackTrace();
				this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 0, 0,
						R.string.an1_google_pop_dialog_deletenotok).sendToTarget();
			}

			// The closing message follows every outcome inside this branch, but no outcome or
			// closing message is sent when purchaseData is null.
			this.dialogListener.activity.hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0,
					1).sendToTarget();
		}
	}
}

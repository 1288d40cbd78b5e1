/*
 * Runs an inventory query through IabHelper, with optional SKU details and extra SKUs. It then
 * ends the helper's async operation and posts the outcome through InventoryResultPoster on the
 * Handler's thread.
 */
package an1.payfor_googlev3_test;

import android.os.Handler;

import java.util.List;

class InventoryQueryTask implements Runnable {
	final IabHelper helper;
	private final boolean querySkuDetails;
	private final List moreSkus;
	private final Handler handler;
	private final IabHelper.QueryInventoryFinishedListener listener;

	InventoryQueryTask(IabHelper helper, boolean querySkuDetails, List moreSkus, Handler handler, IabHelper.QueryInventoryFinishedListener listener) {
		this.helper = helper;
		this.querySkuDetails = querySkuDetails;
		this.moreSkus = moreSkus;
		this.handler = handler;
		this.listener = listener;
	}

	public void run() {
		// Starts as a success; a failed query replaces it with the exception's result and leaves
		// inv null for the listener.
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		Inventory inv = null;

		try {
			inv = this.helper.queryInventory(querySkuDetails, moreSkus);
		} catch (IabException ex) {
			result = ex.getResult();
		}

		helper.endAsyncOperation();
		handler.post(new InventoryResultPoster(this, listener, result, inv));
	}
}

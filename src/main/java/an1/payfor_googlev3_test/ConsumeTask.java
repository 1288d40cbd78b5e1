/*
 * Consumes a list of purchases one by one through IabHelper and collects one IabResult per
 * purchase in the same order. It then ends the helper's async operation and posts the outcome
 * through the Handler to the single listener, the multi listener, or both.
 */
package an1.payfor_googlev3_test;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask implements Runnable {
	final IabHelper helper;
	private final List purchases;
	private final IabHelper.OnConsumeFinishedListener listener;
	private final Handler handler;
	private final IabHelper.OnConsumeMultiFinishedListener multiListener;

	ConsumeTask(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler, IabHelper.OnConsumeMultiFinishedListener multiListener) {
		this.helper = helper;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
		this.multiListener = multiListener;
	}

	public void run() {
		List results = new ArrayList();

		for (Iterator it = this.purchases.iterator(); it.hasNext();) {
			Purchase purchase = (Purchase) it.next();

			try {
				helper.consume(purchase);
				// A failed consume does not stop the loop; the exception's result takes this
				// purchase's slot, so results stay aligned with purchases.
				results.add(new IabResult(0, "Successful consume of sku "
						+ purchase.getSku()));
			} catch (IabException ex) {
				results.add(ex.getResult());
			}
		}

		helper.endAsyncOperation();

		if (listener != null) {
			handler.post(new ConsumeFinishedPoster(this, listener,
					this.purchases, results));
		}

		if (multiListener != null) {
			handler.post(new ConsumeMultiFinishedPoster(this, multiListener,
					this.purchases, results));
		}
	}
}

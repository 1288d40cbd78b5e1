/*
 * Delivers a single-purchase consume outcome to its listener on the thread of the Handler that
 * ConsumeTask posts it to. It passes only the first purchase and the first result.
 */
package an1.payfor_googlev3_test;

import java.util.List;

class ConsumeFinishedPoster implements Runnable {
	final ConsumeTask task;
	private final IabHelper.OnConsumeFinishedListener listener;
	private final List purchases;
	private final List results;

	ConsumeFinishedPoster(ConsumeTask task, IabHelper.OnConsumeFinishedListener listener, List purchases, List results) {
		this.task = task;
		this.listener = listener;
		this.purchases = purchases;
		this.results = results;
	}

	public void run() {
		listener.onConsumeFinished((Purchase) this.purchases.get(0),
				(IabResult) this.results.get(0));
	}
}

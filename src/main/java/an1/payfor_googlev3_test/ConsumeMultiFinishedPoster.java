/*
 * Delivers every consume outcome at once to a multi-purchase listener on the Handler's thread. The
 * two lists share indexes, since ConsumeTask appends one result per purchase in order.
 */
package an1.payfor_googlev3_test;

import java.util.List;

class ConsumeMultiFinishedPoster implements Runnable {
	final ConsumeTask task;
	private final IabHelper.OnConsumeMultiFinishedListener listener;
	private final List purchases;
	private final List results;

	ConsumeMultiFinishedPoster(ConsumeTask task, IabHelper.OnConsumeMultiFinishedListener listener, List purchases, List results) {
		this.task = task;
		this.listener = listener;
		this.purchases = purchases;
		this.results = results;
	}

	public void run() {
		listener.onConsumeMultiFinished(this.purchases, this.results);
	}
}

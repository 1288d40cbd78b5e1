/*
 * Carries an inventory query result to its listener on the Handler thread that InventoryQueryTask
 * posts it to. The inventory is null when the query failed.
 */
package an1.payfor_googlev3_test;

class InventoryResultPoster implements Runnable {
	final InventoryQueryTask task;
    private final IabHelper.QueryInventoryFinishedListener listener;
    private final IabResult result;
    private final Inventory inventory;

    InventoryResultPoster(InventoryQueryTask task, IabHelper.QueryInventoryFinishedListener listener, IabResult result, Inventory inventory) {
        this.task = task;
        this.listener = listener;
        this.result = result;
        this.inventory = inventory;
    }

    public void run() {
        listener.onQueryInventoryFinished(result, inventory);
    }
}

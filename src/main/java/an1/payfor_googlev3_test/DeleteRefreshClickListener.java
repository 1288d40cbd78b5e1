/*
 * Handles a click that re-checks purchase status and runs the activity's testdelete step. It then
 * rebuilds the order-id list, rebinds it to the popup's list view, and updates the popup only if
 * it is already showing.
 */
package an1.payfor_googlev3_test;

import android.view.View;
import android.widget.ArrayAdapter;

class DeleteRefreshClickListener implements View.OnClickListener {
	final PayForAct_googlev3 activity;

	DeleteRefreshClickListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.checkPurchaseStatus();
		this.activity.testdelete();
		this.activity.orderIds = this.activity.buildOrderIdList();

		this.activity.orderListView.setAdapter(new ArrayAdapter(this.activity,
				android.R.layout.simple_list_item_1, this.activity.orderIds));

		if (this.activity.popupWindow.isShowing())
			this.activity.popupWindow.update();
	}
}

/*
 * When an order in the popup list is tapped, it stores the position as selectedIndex, which the
 * consume threads later read. It then shows a dialog for that order id and closes the popup.
 */
package an1.payfor_googlev3_test;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final PayForAct_googlev3 activity;

	ItemSelectListener(PayForAct_googlev3 activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String infoTarget = (String) this.activity.orderIds.get(position);

		this.activity.selectedIndex = position;
		this.activity.showMessageDialog(infoTarget);
		this.activity.popupWindow.dismiss();
	}
}

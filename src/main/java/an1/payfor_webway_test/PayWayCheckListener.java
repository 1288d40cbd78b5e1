/*
 * Radio-button listener for one pay way. When its button becomes checked, it looks up the entry
 * stored under totlejob.namekey plus its index in the page's payTypeMap and makes that entry's
 * code the page's waytype.
 */
package an1.payfor_webway_test;

import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.totlejob;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PayWayCheckListener implements OnCheckedChangeListener
{
	final payfor_webway page;
	int wayIndex;
	PayWayCheckListener(payfor_webway page,int index)
	{
		super();
		this.page = page;
		wayIndex=index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Unchecking events from the other buttons in the group are ignored.
		if(isChecked)
		{
			beanzfb item=((beanzfb) page.payTypeMap.get(totlejob.namekey+wayIndex));
			page.waytype=item.name;
			LogShow.mykind().loginfo("onCheckedChanged", page.waytype+":"+wayIndex);
		}
	}
}

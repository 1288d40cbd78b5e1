package an1.loginone_test;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener{
	final act_loginandregirst activity;
	AccountItemClickListener(act_loginandregirst act){
		activity=act;
	}
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.account=(String)activity.accountList.get(position);
		if(activity.accountMap.containsKey(activity.account)){
			activity.password=(String)activity.accountMap.get(activity.account);
	 		activity.handler.obtainMessage(4).sendToTarget();
			if(activity.popupWindow.isShowing())activity.popupWindow.dismiss();
		}
	}
}

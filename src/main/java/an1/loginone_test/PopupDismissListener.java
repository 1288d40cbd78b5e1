/*
 * Clears the activity's popupShowing flag whenever the popup closes, however it was dismissed.
 */
package an1.loginone_test;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	final act_loginandregirst activity;
	PopupDismissListener(act_loginandregirst act){
		activity=act;
	}
	public void onDismiss(){
		activity.popupShowing=false;
	}
}

/*
 * Opens the activity's account popup whenever the view it is attached to is clicked.
 */
package an1.loginone_test;

import android.view.View;

class PopupClickListener implements View.OnClickListener{
	final act_loginandregirst activity;
	PopupClickListener(act_loginandregirst act){
		activity=act;
	}
	public void onClick(View v){
		activity.showAccountPopup();
	}
}

/*
 * Routes a click on its view to the activity's openOption with the "regirst" option.
 */
package an1.loginone_test;

import android.view.View;

class RegirstClickListener implements View.OnClickListener{
	final act_loginandregirst activity;
	RegirstClickListener(act_loginandregirst act){
		activity=act;
	}
	public void onClick(View v){
		activity.openOption("regirst");
	}
}

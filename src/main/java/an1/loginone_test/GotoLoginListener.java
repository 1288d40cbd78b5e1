/*
 * Routes a click on its view to the activity's openOption with the "login" option.
 */
package an1.loginone_test;

import android.view.View;

class GotoLoginListener implements View.OnClickListener{
	final act_loginandregirst activity;
	GotoLoginListener(act_loginandregirst act){
		activity=act;
	}
	public void onClick(View v){
		activity.openOption("login");
	}
}

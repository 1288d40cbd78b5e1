/*
 * On click, starts the register thread only when the activity's checkRegisterInput accepts the
 * entered fields.
 */
package an1.loginone_test;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener{
	final act_loginandregirst activity;
	RegisterSubmitListener(act_loginandregirst act){
		activity=act;
	}
	public void onClick(View v){
		if(activity.checkRegisterInput())activity.startRegisterThread();
	}
}

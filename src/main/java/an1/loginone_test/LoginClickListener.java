/*
 * On a click, asks the held activity to validate the login input; only when that passes does it
 * start the login thread and log the attempt.
 */
package an1.loginone_test;

import an1.zt.totalset.LogShow;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final act_loginandregirst activity;

	LoginClickListener(act_loginandregirst activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isPass = activity.checkLoginInput();
		if (isPass) {
			activity.startLoginThread();
			LogShow.mykind().loginfo("註冊登錄", "登陸");
		}

	}
}

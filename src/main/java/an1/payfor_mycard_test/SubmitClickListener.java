/*
 * Disables the submit button before calling submitInput; a true result leaves it disabled, and
 * false enables it again.
 */
package an1.payfor_mycard_test;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final PayForAct_mycard activity;

	SubmitClickListener(PayForAct_mycard activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.submitButton.setEnabled(false);
		// 输入为空时不提交，按钮恢复可用
		if (!activity.submitInput()) {
			activity.submitButton.setEnabled(true);
		}
	}
}

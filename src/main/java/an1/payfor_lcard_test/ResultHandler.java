/*
 * Main-thread handler for the card payment activity. It holds the activity through a
 * WeakReference, so a queued message doesn't keep a closed activity alive, and it drops messages
 * that arrive after the activity is collected.
 */
package an1.payfor_lcard_test;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {

	WeakReference<PayForAct_Lcard> mActivity;

	ResultHandler(PayForAct_Lcard activity) {
		mActivity = new WeakReference<PayForAct_Lcard>(
				activity);
	}

	@Override
	public void dispatchMessage(Message msg) {
		PayForAct_Lcard activity = mActivity.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case 0://提交按钮可用
			activity.setupSubmitButton();
			break;
		case 1:
		case 2://弹出dialog
			// For 1 and 2, arg1 goes to myshowdialog as its first argument and obj as the texts.
			Object texts = msg.obj;
			// some callers pass string resource ids instead of texts
			if (texts instanceof int[]) {
				int[] ids = (int[]) texts;
				// The two ids become two strings in the same order.
				texts = new String[] { activity.getString(ids[0]), activity.getString(ids[1]) };
			}
			activity.myshowdialog(msg.arg1, texts);
			break;
		}
	}
}

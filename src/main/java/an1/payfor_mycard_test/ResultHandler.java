/*
 * Routes messages from the payment thread and the activity to PayForAct_mycard on the handler's
 * thread. It holds the activity through a WeakReference, so messages that arrive after the
 * activity is gone are dropped. arg1 carries the dialog style and obj carries the texts or the
 * resource ids.
 */
package an1.payfor_mycard_test;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ResultHandler extends Handler {

	WeakReference<PayForAct_mycard> mActivity;

	ResultHandler(PayForAct_mycard activity) {
		mActivity = new WeakReference<PayForAct_mycard>(
				activity);
	}

	public static final int DIALOG_MYCARD = 2;
	public static final int DIALOG_MYCARD_CHECK = 1;
	public static final int ENABLE_SUBMITNUTRON = 4;
	public static final int DISPLAYWORDS=3;
	public static final int DIA_MESSAGE=0;
	public static final int DIA_CHECK=1;
	public static final int DIA_CLOSE=2;

	/**
	 * Overriding dispatchMessage without calling super bypasses handleMessage and any Runnable
	 * posted to this handler.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		PayForAct_mycard activity = mActivity.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case DIALOG_MYCARD://弹出dialog
			activity.showMessage(msg.arg1, msg.obj);
			break;
		case DIALOG_MYCARD_CHECK:
			activity.showMessage(msg.arg1, msg.obj);
			break;
		case ENABLE_SUBMITNUTRON:
			activity.submitButton.setEnabled(true);
			break;
		case 0: {
			activity.initSubmitButton();
			}
			break;
		case DISPLAYWORDS:
	       Toast.makeText(activity,
	        (String)msg.obj,
	                Toast.LENGTH_SHORT).show();
	       break;
		}
	}
}

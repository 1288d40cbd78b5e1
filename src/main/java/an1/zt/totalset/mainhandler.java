/*
 * Routes messages from background work to the activity's UI methods, keyed by the MAINHANDLER_
 * codes in totlejob. The activity is held only weakly, so a message that arrives after the
 * activity has been collected is dropped and does not keep the activity alive.
 */
package an1.zt.totalset;

import an1.example.testfacec.MyListBuildActivity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class mainhandler extends Handler {
	WeakReference<MyListBuildActivity> mwr;

	public mainhandler(MyListBuildActivity activity) {
		mwr = new WeakReference<MyListBuildActivity>(
				activity);
	}

	@Override
	public void dispatchMessage(Message msg) {
		MyListBuildActivity activity = mwr.get();
		if (activity == null) {
			return;
		}
		switch (msg.what) {
		case totlejob.MAINHANDLER_BUILD_FACE:
			activity.showface();
			break;
		case totlejob.MAINHANDLER_DEAL_ACT:
			activity.dealwithact(msg.obj);
			break;
		case totlejob.MAINHANDLER_DEAL_OTHERACT:
			// arg1 and obj are passed through unchanged; each receiver decides how to read obj.
			activity.dealwithotheract(msg.arg1, msg.obj);
			break;
		case totlejob.MAINHANDLER_CLICK_DATA:
			activity.getclickdata(msg.arg1, msg.obj);
			break;
		case totlejob.MAINHANDLER_DIALOG_SHOW_ERROR:
			activity.myshowdialog_error();
			break;
		case totlejob.MAINHANDLER_DIALOG_SHOW:// Msg.obj = {int,int};
			// obj must be an int[] of at least two string resource ids (title, message), as the
			// payment poll sends; any other type throws ClassCastException.
			int[] temp = (int[]) msg.obj;
			activity.myshowdialog(temp[0], temp[1]);
			break;
		case totlejob.MAINHANDLER_SHOWER_SHOW:
			activity.showerall(msg.arg1, msg.obj);
			break;
		case totlejob.MAINHANDLER_PROGRESSBAR_SHOW:
			activity.ProgressBarshow(msg.arg1);
			break;
		default:
			break;
		}
	}

}

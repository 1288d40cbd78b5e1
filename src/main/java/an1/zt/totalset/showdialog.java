/*
 * Builds and immediately shows AlertDialogs, so constructing an instance is how a dialog is
 * displayed. The overloads take either string resource ids or plain strings, with an optional
 * icon, and add an Ensure button that has no listener. When the int argument of the first
 * constructor or of putin is 0, they also add a "go" button whose listener receives this object
 * and the activity.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

public class showdialog {
	public showdialog() {

	}

	/**
	 * title and msg are string resource ids resolved through getResources; an id that does not
	 * exist throws Resources.NotFoundException. A num of 0 adds the extra button, and any other
	 * value adds nothing.
	 */
	public showdialog(Activity activity, int title, int msg, int num) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		Resources res = activity.getResources();
		String title_s = res.getString(title);
		String msg_s = res.getString(msg);
		builder.setTitle(title_s);
		builder.setMessage(msg_s);

		switch (num) {
		case 0:
			builder.setNegativeButton(R.string.an1_dialog_go,
					new DialogErrorWebClickB(this, activity));
			break;
		default:
			break;
		}
		// Only shown while dialogs are enabled
		if (totlejob.isshowdialog) {
			builder.setPositiveButton(R.string.Ensure, null);
			builder.show();
		}
	}

	/**
	 * Unlike the Activity overload, this always shows the dialog and ignores
	 * totlejob.isshowdialog.
	 */
	public showdialog(Context context, int title, int msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Resources res = context.getResources();
		String title_s = res.getString(title);
		String msg_s = res.getString(msg);
		builder.setTitle(title_s);
		builder.setMessage(msg_s);
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}

	public showdialog(Context context, String title_s, String msg_s) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title_s);
		builder.setMessage(msg_s);
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}

	/**
	 * icon is a drawable resource id.
	 */
	public showdialog(Context context, String title_s, String msg_s, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(title_s);
		builder.setMessage(msg_s);
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}

	/**
	 * Shows a second dialog from an existing instance, built from plain strings; from 0 adds the
	 * go button. totlejob.isshowdialog is not consulted here.
	 */
	public void putin(Activity activity, String title_s, String msg_s, int from) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title_s);
		builder.setMessage(msg_s);
		switch (from) {
		case 0:
			builder.setNegativeButton(R.string.an1_dialog_go,
					new DialogErrorWebClickA(this, activity));
			break;
		default:
			break;
		}
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}
}

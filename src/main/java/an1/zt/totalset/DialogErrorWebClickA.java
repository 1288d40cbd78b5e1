/*
 * Dialog button handler that starts the Error_WEB activity from the stored activity and then
 * closes the dialog that was clicked.
 */
package an1.zt.totalset;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DialogErrorWebClickA implements android.content.DialogInterface.OnClickListener {
	final showdialog dialog;
	private final Activity activity;

	DialogErrorWebClickA(showdialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent aintent = new Intent(this.activity, Error_WEB.class);
		activity.startActivity(aintent);
		// Both calls act on the callback's dialog parameter, which hides the showdialog field of
		// the same name.
		dialog.dismiss();
		dialog.cancel();
	}
}

/*
 * Dialog button handler with the same steps as DialogErrorWebClickA: it starts Error_WEB from the
 * stored activity, then closes the clicked dialog.
 */
package an1.zt.totalset;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DialogErrorWebClickB implements android.content.DialogInterface.OnClickListener {
	final showdialog dialog;
	private final Activity activity;

	DialogErrorWebClickB(showdialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent aintent = new Intent(this.activity, Error_WEB.class);
		activity.startActivity(aintent);
		// Here dialog is the callback parameter, not the showdialog field.
		dialog.dismiss();
		dialog.cancel();
	}
}

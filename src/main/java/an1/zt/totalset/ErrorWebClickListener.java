/*
 * Click handler installed by buttontokf that opens the Error_WEB activity, using the context the
 * button saved in init.
 */
package an1.zt.totalset;

import android.content.Intent;
import android.view.View;

class ErrorWebClickListener implements View.OnClickListener {
	final buttontokf button;

	ErrorWebClickListener(buttontokf button) {
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		
		Intent aintent = new Intent(button.context, Error_WEB.class);
		
		button.context.startActivity(aintent);
		
	}
}

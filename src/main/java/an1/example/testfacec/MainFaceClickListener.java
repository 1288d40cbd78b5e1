/*
 * Click listener that closes the given activity on any click, ignoring which view was clicked.
 */
package an1.example.testfacec;

import android.view.View;

class MainFaceClickListener implements View.OnClickListener
{
	final MainFaceActivity activity;
	
	MainFaceClickListener(MainFaceActivity act)
	{
		this.activity=act;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.closeActivity();
	}
}

package an1.example.testfacec;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{
	final MyListBuildActivity activity;
	ButtonClickListener(MyListBuildActivity act){
		activity=act;
	}
	public void onClick(View v) {
		activity.closeActivity();
	}
}

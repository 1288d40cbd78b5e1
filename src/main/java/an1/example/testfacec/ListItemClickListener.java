package an1.example.testfacec;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener{
	final MyListBuildActivity activity;
	ListItemClickListener(MyListBuildActivity act){
		activity=act;
	}
	public void onItemClick(AdapterView<?> adap, View v, int position, long id) {
		activity.adapter.setSelectedPosition(position);
		activity.adapter.notifyDataSetInvalidated();
	}
}

package an1.example.testfacec;

import an1.zt.totalset.totlejob;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.HashMap;

/**
 * 适配器，目的是绑定数据;
 */
class MainFaceActivity$MyAdapter extends BaseAdapter {
	final MainFaceActivity activity;
	int backgrounds[]={
			R.drawable.bg_bg01,
			R.drawable.bg_bg01,
			R.drawable.bg_google
	};
	Context context;
	Handler handler;
	HashMap items; 

	
	public MainFaceActivity$MyAdapter(MainFaceActivity activity,Context context,Handler handler,HashMap items) {
		this.activity=activity;
		this.context=context;
		this.handler=handler;
		this.items=items;
	}

	@Override
	public int getCount() {
		// Positions map to the keys namekey+0 through namekey+(size-1), so the map must hold
		// contiguous indices.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Items and ids are not exposed; a click identifies its item by the key handed to
		// AdapterItemClickListener.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		
		MainFaceActivity$MyAdapter$ViewHolder holder;
		PayChannelItem item;
		if (convertView == null) {
			holder = new MainFaceActivity$MyAdapter$ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.an1_listshowtable_n, null);
			holder.img=(Button) convertView.findViewById(R.id.an1_imgs);
			convertView.setTag(holder);
		} else {
			holder = (MainFaceActivity$MyAdapter$ViewHolder) convertView.getTag();
		}
		
		item = (PayChannelItem) items.get(
				totlejob.namekey + arg0);
		holder.img.setBackgroundResource(item.bgResource);
		// The listener is replaced on every bind so that a recycled row does not keep the key of
		// its earlier position.
		holder.img.setOnClickListener( new AdapterItemClickListener(this,
				totlejob.namekey + arg0));
		
		return convertView;
	}
	
}

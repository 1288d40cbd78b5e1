/*
 * Turns a map of beanzfb payment items into list rows inflated from an1_listshow_n, where row n
 * reads the entry keyed by totlejob.namekey followed by n. getView reuses a ViewHolder kept in
 * each row's tag and shows the item's showword. It draws the row as selected when its index equals
 * selectedPosition, which setSelectedPosition changes. Each row's button gets a myOnClickListener
 * holding that row's key. A tap looks the item up in the same map and posts it to the handler in a
 * Message whose what is totlejob.MAINHANDLER_CLICK_DATA.
 */
package an1.uiface.use;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

// 自定义的Item list适配器
public class MyAdapter extends BaseAdapter {

	protected Context context;
	protected Handler handler;
	protected HashMap mData;
	/**
	 * -1 matches no row index, so every row draws unselected until setSelectedPosition is called.
	 */
	protected int selectedPosition = -1;// 选中的位置

	// 情况,大入（必须）
	public MyAdapter(Context context, Handler handler, Object ois) {

	};

	// 情况,大入（必须）
	public MyAdapter(Context context, Handler handler, HashMap ois) {
		this.context = context;
		this.handler = handler;
		mData = ois;
	}

	// 获取Item数
	@Override
	public int getCount() {
		// getView asks for keys namekey+0 up to namekey+(size-1), so the map needs exactly that
		// run of keys to bind every row.
		return mData.size();
	}

	// 获取条目
	@Override
	public Object getItem(int position) {
		return null;
	}

	// 获取Id
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * 设定选中位置
	 */

	// 选中位置
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	// 获取视图内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAdapter.ViewHolder holder = null;
		// Only a new row is inflated and searched for its views; a recycled row brings its holder
		// back through setTag/getTag.
		if (convertView == null) {
			holder = new MyAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.an1_listshow_n, null);
			holder.img = (ImageView) convertView.findViewById(R.id.an1_itemimg);// 图片
			holder.imgbg = (ImageView) convertView.findViewById(R.id.an1_itemimgbg);// 图片背景

			holder.info = (TextView) convertView.findViewById(R.id.an1_itemtxt2);// 详情条
			holder.viewBtn = (Button) convertView.findViewById(R.id.an1_itembut);// 购买按钮
			convertView.setTag(holder);
		} else {
			holder = (MyAdapter.ViewHolder) convertView.getTag();
		}
		// The key is built by string concatenation, e.g. position 3 reads totlejob.namekey + "3".
		beanzfb payitem=(beanzfb)mData.get(totlejob.namekey+position);
		holder.info.setText(payitem.showword);
		// 这里对listitem点击监听，当点击事件发生时，将点击的item的位置传到adapter中去
		holder.viewBtn.setOnClickListener(new myOnClickListener(totlejob.namekey+position));
		// 这里就是初始化view控件的显示和隐藏
		if (selectedPosition == position) {
			// Both branches set the selected state and both text colours, because a recycled view
			// may still show another row's look.
			holder.img.setSelected(true);
			holder.imgbg.setSelected(true);
			holder.viewBtn.setSelected(true);
			holder.info.setTextColor(Color.argb(0x88, 0xff, 0xff, 0xff));
			holder.viewBtn.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00));
			holder.viewBtn.setEnabled(true);
			holder.viewBtn.setFocusable(true);
		} else {
			holder.img.setSelected(false);
			holder.imgbg.setSelected(false);
			holder.viewBtn.setSelected(false);
			holder.info.setTextColor(Color.argb(0x88, 0x00, 0x00, 0x00));
			holder.viewBtn.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
			holder.viewBtn.setFocusable(false);
		}

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/*
	 * 设置按钮点击监听
	 */
	// Item按钮监听
	public class myOnClickListener implements View.OnClickListener {
		String key;

		public myOnClickListener(String key) {
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			Message msg=new Message();
			// The item is fetched when the button is tapped, so it is whatever the map holds under
			// this key at that moment.
			beanzfb payitem=(beanzfb)mData.get(key);
			msg.what=totlejob.MAINHANDLER_CLICK_DATA;
			msg.obj=payitem;
			handler.sendMessage(msg);
			LogShow.mykind().loginfo("MyAdapter_onClick", key);
			LogShow.mykind().loginfo("click", key);
		}
	}

	/*
	 * 设置View
	 */
	// 自定义View
	public class ViewHolder {
		public ImageView img;
		public ImageView imgbg;
		public TextView info;
		public Button viewBtn;
		public boolean pd;
		public ViewHolder() {
			this.pd = false;
		}
	}

}

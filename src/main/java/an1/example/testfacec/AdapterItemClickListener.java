/*
 * Sends the item mapped to this listener's key to the adapter's handler as message 2 on each
 * click, then logs it.
 */
package an1.example.testfacec;

import an1.zt.totalset.LogShow;

import android.view.View;

class AdapterItemClickListener implements View.OnClickListener
{

	final MainFaceActivity.MyAdapter adapter;
	/**
	 * Looked up only at click time.
	 */
	String key;
	AdapterItemClickListener(MainFaceActivity.MyAdapter adapter,String key)
	{
		this.adapter=adapter;
		this.key=key;
	}


	@Override
	public void onClick(View v)
	{
		// posts message 2 with the item stored under this listener's key
		adapter.handler.obtainMessage(2,adapter.items.get(key)).sendToTarget();
		LogShow.mykind().loginfo("isonClick","onClick");
	}
}

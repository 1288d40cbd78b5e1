/*
 * Shows a list built from a server reply and lets the user pick a pay way before paying in a web
 * page. buildAdapter fetches the JSON for keeykeyword.pinxiang, fills payTypeMap with the offered
 * pay ways and posts the map to hRefresh together with a show flag. dealwithotheract either draws
 * one radio button per way (kind 1) or quietly picks the first way (kind 0). A tap on a list item
 * stores that item's lpoint and the current waytype in keeykeyword statics and opens
 * payfor_webway_web, which reads them.
 */
package an1.payfor_webway_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class payfor_webway extends MyListBuildActivity
{
	/**
	 * Code of the selected pay way. It is set from the first entry or by PayWayCheckListener, and
	 * read in getclickdata.
	 */
	public String waytype=null;
	/**
	 * Keys are totlejob.namekey followed by 0, 1, 2 and so on, with no gaps. Values are beanzfb
	 * entries holding the code (name) and the label (showword). The map stays null until a reply
	 * with payTypeArray arrives.
	 */
	HashMap payTypeMap=null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so the value is already in place while the superclass
		// code runs; onResume does the same.
		paytype=keeykeyword.pinxiang;
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume()
	{
		paytype=keeykeyword.pinxiang;
		super.onResume();
	}
	@Override
	public MyAdapter buildAdapter()
	{
		MyAdapter myapter=null;
		String mypar;
		String result;
		mypar=new totlejob().getlistdata(this.paytype);
		if(isConnectInternet())
		{
			// A null request only raises the Error_001 dialog. The method still goes on to the
			// connection check and the request below.
			if(mypar==null)
			{
				Message msg=null;
				int[] reasonStr={R.string.Error_001,R.string.Error_001_w};
				msg=Message.obtain(hRefresh,totlejob.MAINHANDLER_DIALOG_SHOW,reasonStr);
				msg.sendToTarget();
			}
			if(!new totlejob().isConnectInternet(this))
			{
				int[] reasonStr={R.string.Error_002,R.string.Error_002_w};
				Message msg= hRefresh.obtainMessage(totlejob.MAINHANDLER_DIALOG_SHOW,0,0,reasonStr);
				msg.sendToTarget();
			}
			else
			{
				result=httpstuf.getthis().setbyget(mypar);
				jsonkeep=result;
				LogShow.mykind().loginfo("MyAdapter","httpstuf");
				settitlename();
				// -1: no pay type list, 0/1: isShowPayTypeCode flag
				int isShowPayTypeCode=-1;
				try
				{
					JSONObject json = new JSONObject(result);
					if(!json.isNull("payTypeArray"))
					{
						// Any value other than "0" counts as 1; for example, "2" gives 1.
						isShowPayTypeCode=Integer.valueOf(json.getString("isShowPayTypeCode"))==0?0:1;
						payTypeMap=new HashMap();
						JSONArray arr = json.getJSONArray("payTypeArray");
						for (int i = 0; i < arr.length(); i++)
						{
							JSONObject payjson = arr.getJSONObject(i);
							beanzfb payItem=new beanzfb();
							payItem.name=payjson.getString("payTypeCode");
							payItem.showword=payjson.getString("payTypeName");
							// The array index becomes the key suffix, so the order of the reply is
							// the order of the buttons.
							payTypeMap.put(totlejob.namekey+i, payItem);
						}
					}
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				// Sent even when parsing found no list. In that case arg1 stays -1, and obj is
				// null or the map left by an earlier call.
				Message.obtain(hRefresh, totlejob.MAINHANDLER_DEAL_OTHERACT, isShowPayTypeCode,0,payTypeMap).sendToTarget();
				myapter=new MyAdapter(this, hRefresh,new totlejob().dealjson(result));
			}
		}
		return myapter;
	}
	@Override
	public void mysetContentView()
	{
		setContentView(R.layout.an1_activity_main_fri_n2);
	}
	@Override
	public void dealwithotheract(int kind,Object obj)
	{
		switch(kind)
		{
			case 1:
				RadioGroup radioGroup=(RadioGroup)findViewById(R.id.an1_RadioGroup_web);
				// Cleared first so that a repeated build does not add a second set of buttons.
				radioGroup.removeAllViews();
				// Relies on the contiguous keys that buildAdapter writes; it reads keys 0 to
				// size-1.
				for (int i = 0; i < payTypeMap.size(); i++)
				{
				final String key=totlejob.namekey+i;
				LayoutInflater inflater=LayoutInflater.from(this);
				RadioButton destButton=(RadioButton)inflater.inflate(R.layout.an1_myradiobutton_web, null);
				destButton.setText(((beanzfb) payTypeMap.get(key)).showword);
				destButton.setOnCheckedChangeListener(new PayWayCheckListener(this,i));
				radioGroup.addView(destButton);
				// The first way is preselected. setChecked fires its PayWayCheckListener, which
				// sets the same waytype again.
				if(i==0)
				{
					this.waytype=((beanzfb) payTypeMap.get(key)).name;
					destButton.setChecked(true);
				}
				}
				break;
			case 0:
				this.waytype=((beanzfb) payTypeMap.get(totlejob.namekey+0)).name;
		}
	}
	@Override
	public void getclickdata(int kind,Object data)
	{
		beanzfb item=((beanzfb)data);
		
		// Both statics must be set before startActivity, because payfor_webway_web copies them in
		// its onCreate.
		keeykeyword.lpoint=item.lpoint;
		keeykeyword.pinxiang2=this.waytype;
		LogShow.mykind().loginfo("payfor_webway", "getclickdata = "+keeykeyword.pinxiang2);
		Intent intent=new Intent(this,payfor_webway_web.class);
		startActivity(intent);
	}
}

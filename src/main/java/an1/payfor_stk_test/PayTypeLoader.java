/*
 * Worker thread that asks the server for the pay type code of activity.payKind and reports back
 * through the activity's PayMessageHandler. Without a connection it posts one msg_showdialog, with
 * arg1 1 and obj the two error string ids, and stops. Otherwise it does a GET and stores
 * payTypeCode when the JSON code is "003". It always posts msg_startload afterwards and leaves the
 * handler to skip loading when no code was stored.
 */
package an1.payfor_stk_test;

import an1.example.testfacec.R;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.totlejob;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PayTypeLoader extends Thread
{
	final PayForAct_stk activity;

	PayTypeLoader(PayForAct_stk activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		String result;
		String mypar;
		mypar=new totlejob().getlistdata(activity.payKind);
		if(!new totlejob().isConnectInternet(activity))
			{
			int[] reasonStr={R.string.Error_002,R.string.Error_002_w};
			Message msg= activity.resultHandler.obtainMessage(PayMessageHandler.msg_showdialog, 1,0,reasonStr);
			msg.sendToTarget();
			return ;
			}
			result=httpstuf.getthis().setbyget(mypar);
		try
		{
			JSONObject json = new JSONObject(result);
			if(!json.isNull("code"))
			{
				String code = json.getString("code");
				if(code.equals("003"))
				{
					// This is assigned before msg_startload is sent, so the handler reads it after
					// this write.
					activity.payTypeCode = json.getString("payTypeCode");
					
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		Message msgnew= activity.resultHandler.obtainMessage(PayMessageHandler.msg_startload);
		msgnew.sendToTarget();
	}
}

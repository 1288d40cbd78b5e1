/*
 * Turns messages from PayTypeLoader into work on the main thread. msg_startload loads the pay page
 * only when a pay type code was stored. msg_showdialog shows the dialog described by the message's
 * arg1 and obj.
 */
package an1.payfor_stk_test;

import an1.zt.totalset.totlejob;

import android.os.Handler;
import android.os.Message;

class PayMessageHandler extends Handler
{
	PayForAct_stk activity;
	PayMessageHandler(PayForAct_stk mmactivity)
	{
		activity=mmactivity;
	}
	static final int msg_startload=2;
	static final int msg_showdialog=3;
	
	@Override
	public void dispatchMessage(Message msg)
	{
		switch(msg.what)
		{
			case msg_startload:
				if(activity.payTypeCode!=null)
				{
					String url=activity.buildurl(activity.payTypeCode);
					activity.loadPayPage(url);
				}
				break;
			case msg_showdialog:
				new totlejob().myshowdialog(activity, msg.arg1,msg.obj);
				break;
		}
	}
}

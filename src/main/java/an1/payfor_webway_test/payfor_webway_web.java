/*
 * Web payment page for the pay way picked in payfor_webway. onCreate copies keeykeyword.lpoint and
 * keeykeyword.pinxiang2 into fields before calling the superclass onCreate. buildurl combines them
 * with the account statics into an encoded query.
 */
package an1.payfor_webway_test;

import an1.payfor_MOL_test.PayForAct_MOL_ST;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class payfor_webway_web extends PayForAct_MOL_ST
{
	public String waytype=null;
	public String lpoint=null;
	@Override
	public String[] buildurl()
	{
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		BasicNameValuePair namevaluePar=new BasicNameValuePair("passport", keeykeyword.passport);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("siteCode", keeykeyword.siteCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("serverCode", keeykeyword.serverCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("gameCode", keeykeyword.gameCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("payType", waytype);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("lpoint", lpoint);
		nvps.add(namevaluePar);
		String param=URLEncodedUtils.format(nvps,HTTP.UTF_8);
		String myurl="http://pay2.gamepay.example/store/gash/mobile/index_vn.jsp?";
		return new String[]{myurl,param};
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so both values are in place while the superclass onCreate
		// runs.
		lpoint=keeykeyword.lpoint;
		waytype=keeykeyword.pinxiang2;
		super.onCreate(savedInstanceState);
		if(!new totlejob(this).isbasedataready())
			return;
	}
}

/*
 * Pays through an imported payment plugin activity. A tap on a list item sends the amount and the
 * account statics to the init address through getclickdatathread. dealwithact takes a JSON reply
 * string, checks its code and starts the plugin for a result with the signed order fields.
 * onActivityResult forwards whatever fields the plugin returned to the callback address, or shows
 * an error dialog when nothing came back.
 */
package an1.payfor_yibao_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.content.Intent;
import android.os.Bundle;

import com.yeepay.android.plugin.YeepayPlugin;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayForAct_yibao extends MyListBuildActivity
{
	/**
	 * Request code passed to startActivityForResult. onActivityResult ignores results that carry
	 * any other code.
	 */
	private int requestCode=100;
	/**
	 * Sent to the plugin as its environment extra.
	 */
	private String environment = "ENV_LIVE";
	@Override
	public void dealwithact(Object obj)
	{
		String customerNumber=null;
		String requestId=null;
		String amount=null;
		String productName=null;
		String mytime=null;
		String productDesc=null;
		String support=null;
		String hmac=null;
		
		JSONObject json;
		try
		{
			// obj must be the reply as a String, or the cast fails.
			json = new JSONObject((String)obj);
			String code=json.getString("code");
			// Only code "9" proceeds. Any other code shows the Error_005 dialog, and no plugin is
			// started.
			if(!code.equals("9"))
			{
				myshowdialog(R.string.Error_005,R.string.Error_005_w);
				return;
			}
			customerNumber=json.getString("customerNumber");
			requestId=json.getString("requestId");
			amount=json.getString("amount");
			productName=json.getString("productName");
			mytime=json.getString("mytime");
			productDesc=json.getString("productDesc");
			support=json.getString("support");
			hmac=json.getString("hmac");
			LogShow.mykind().loginfo("intent", "customerNumber = "+customerNumber);
			LogShow.mykind().loginfo("intent", "requestId = "+requestId);
			LogShow.mykind().loginfo("intent", "amount = "+amount);
			LogShow.mykind().loginfo("intent", "productName = "+productName);
			LogShow.mykind().loginfo("intent", "mytime = "+mytime);
			LogShow.mykind().loginfo("intent", "productDesc = "+productDesc);
			LogShow.mykind().loginfo("intent", "support = "+support);
			LogShow.mykind().loginfo("intent", "hmac = "+hmac);
			
		}
		catch(JSONException e)
		{
			// If a field is missing, getString throws. The fields read so far keep their values,
			// the rest stay null, and the plugin is still started below with them.
			e.printStackTrace();
		}
		Intent intent = new Intent(this, YeepayPlugin.class);
		intent.putExtra("customerNumber", customerNumber);
		intent.putExtra("requestId", requestId);
		intent.putExtra("amount", amount);
		intent.putExtra("productName", productName);
		// The reply's mytime field is passed under the extra name time.
		intent.putExtra("time", mytime);
		// Only productDesc is replaced by an empty string when null; the other extras may carry
		// null.
		intent.putExtra("productDesc", productDesc==null?"":productDesc);
		intent.putExtra("support", support);
		intent.putExtra("environment", environment);
		
		LogShow.mykind().loginfo("YeepayExampleActivity", "hmac:" + hmac);
		
		intent.putExtra("hmac", hmac);
		// The result comes back in onActivityResult with this same requestCode.
		startActivityForResult(intent, requestCode);
	}
	@Override
	public void getclickdata(int kind,Object data)
	{
		// data is the tapped list item, and its amount becomes the money parameter.
		beanzfb item=((beanzfb)data);
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		BasicNameValuePair namevaluePar=new BasicNameValuePair("passport", keeykeyword.passport);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("money", item.amount);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("currency", keeykeyword.currency);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("siteCode", keeykeyword.siteCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("gameCode", keeykeyword.gameCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("serverCode", keeykeyword.serverCode);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("packageName", keeykeyword.packageName);
		nvps.add(namevaluePar);
		namevaluePar=new BasicNameValuePair("payType", keeykeyword.payType);
		nvps.add(namevaluePar);
		String url = "http://pay.gamepay.example/store/yeepay/initYeepay_url.jsp";
		new getclickdatathread(url,nvps).start();
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, and again in onResume, so the value is in place whenever the
		// superclass code runs.
		paytype="Yeepay";
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume()
	{
		paytype="Yeepay";
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		LogShow.mykind().loginfo("onActivityResult", "RESULT reqCode:"+requestCode+",resCode:"+resultCode);
		// resultCode is only logged; the outcome is judged from the returned extras.
		if(requestCode == this.requestCode)
		{
			// Both missing-data paths set the totlejob.isshowdialog flag and then show the generic
			// error dialog.
			if(data == null)
			{
				totlejob.isshowdialog=true;
				myshowdialog_error();
			}
			else
			{
				Bundle bundle = data.getExtras();
				if(bundle==null)
				{
					totlejob.isshowdialog=true;
					myshowdialog_error();
				}
				else
				{
					// forward every returned field to the callback page
					List<NameValuePair> nvps=new ArrayList<NameValuePair>();
					BasicNameValuePair namevaluePar;
					String value;
					// Each key is added only when present, in a fixed order, so an absent field is
					// left out of the callback rather than sent empty.
					if(bundle.containsKey("returnCode"))
					{
						value=bundle.getString("returnCode");
						namevaluePar=new BasicNameValuePair("returnCode", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("returnCode", value);
					}
					if(bundle.containsKey("customerNumber"))
					{
						value=bundle.getString("customerNumber");
						namevaluePar=new BasicNameValuePair("customerNumber", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("customerNumber", value);
					}
					if(bundle.containsKey("requestId"))
					{
						value=bundle.getString("requestId");
						namevaluePar=new BasicNameValuePair("requestId", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("requestId", value);
					}
					if(bundle.containsKey("amount"))
					{
						value=bundle.getString("amount");
						namevaluePar=new BasicNameValuePair("amount", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("amount", value);
					}	
					if(bundle.containsKey("appId"))
					{
						value=bundle.getString("appId");
						namevaluePar=new BasicNameValuePair("appId", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("appId", value);
					}
	
					if(bundle.containsKey("errMsg"))
					{
						value=bundle.getString("errMsg");
						// value+"" turns a null message into the text "null"; the other fields
						// pass a null through unchanged.
						namevaluePar=new BasicNameValuePair("errMsg", value+"");
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("errMsg", value);
					}
					if(bundle.containsKey("time"))
					{
						value=bundle.getString("time");
						namevaluePar=new BasicNameValuePair("time", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("time", value);
					}
					if(bundle.containsKey("hmac"))
					{
						value=bundle.getString("hmac");
						namevaluePar=new BasicNameValuePair("hmac", value);
						nvps.add(namevaluePar);
						LogShow.mykind().loginfo("hmac", value);
					}
					String url = "http://pay.gamepay.example/store/yeepay/mobile_callback_url.jsp";
					totlejob mylink=new totlejob(hRefresh);
					mylink.sentback(url,nvps);
				}
			}
		}
	}
}

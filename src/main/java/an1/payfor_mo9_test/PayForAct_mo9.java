/*
 * Offers a list of mo9 payment amounts and carries out the payment in the MktPayment activity.
 * buildAdapter first settles the region, taken from the SIM, a server lookup or the locale, and
 * from it the currency and paytype. getclickdata posts an order to the init endpoint. dealwithact
 * parses a JSON answer, keeps lpOrderId through parsePayUrl and opens MktPayment with the url.
 * When MktPayment returns result 10 for request 100, onActivityResult sends the order id to the
 * check endpoint.
 */
package an1.payfor_mo9_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.MyAdapter;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayForAct_mo9 extends MyListBuildActivity {

	/**
	 * Set by parsePayUrl and read in onActivityResult; it stays null until an answer with code 9
	 * arrives.
	 */
	String orderId = null;

	/**
	 * Code "9" carries the payment url and the order id that is later sent back to confirm
	 * payment. Any other code, or an unreadable answer, shows an error and returns null.
	 */
	private String parsePayUrl(String str) {
		String url = null;
		JSONObject obj;
		try {
			obj = new JSONObject(str);
			if (obj.getString("code").equals("9")) {
				url = obj.getString("url");
				orderId = obj.getString("lpOrderId");
			} else {
				myshowdialog(R.string.Error_005, R.string.Error_005_w);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			myshowdialog(R.string.Error_005, R.string.Error_005_w);
		}
		return url;
	}

	/**
	 * Tries three sources in turn: the SIM country when the SIM is ready, otherwise the server
	 * lookup, and when that gives null, the default locale's country.
	 */
	private String getSimRegion() {
		TelephonyManager tel = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String regionISO = null;
		if (tel.getSimState() == TelephonyManager.SIM_STATE_READY) {
			regionISO = tel.getSimCountryIso();
		} else {
			regionISO = getLocalIpAddress();
			if (regionISO == null) {
				regionISO = Locale.getDefault().getCountry();
			}
		}
		return regionISO;
	}

	private void startMokPayment(String url) {
		MktPluginSetting ep = new MktPluginSetting(url);
		Intent intent = new Intent();
		intent.setClass(this, MktPayment.class);
		intent.putExtra("mokredit_android", ep);
		// Request code 100 is the one onActivityResult matches.
		startActivityForResult(intent, 100);
	}

	String region = null;
	String currency = "usd";

	public static boolean isIp(String str) {
		str = trimSpaces(str);
		boolean flag = true;
		if (str.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {

			String[] ips = str.split("\\.");
			if (Integer.parseInt(ips[0]) < 255)
				if (Integer.parseInt(ips[1]) < 255)
					if (Integer.parseInt(ips[2]) < 255)
						if (Integer.parseInt(ips[3]) < 255)
							flag = true;
						else
							flag = false;
					else
						flag = false;
				else
					flag = false;
			else
				flag = false;
		} else {
			flag = false;
		}

		return flag;
	}

	public static String trimSpaces(String IP) {// 去掉IP字符串前后所有的空格

		while (IP.startsWith(" ")) {
			IP = IP.substring(1, IP.length()).trim();
		}
		while (IP.endsWith(" ")) {
			IP = IP.substring(0, IP.length() - 1).trim();
		}
		return IP;
	}

	@Override
	public MyAdapter buildAdapter() {
		// The region is looked up only once per instance and reused when the adapter is built
		// again.
		if (region == null)
			region = getSimRegion().trim();
		if (region == null) {
			hRefresh.obtainMessage(totlejob.MAINHANDLER_DEAL_OTHERACT, 1, 0, 1).sendToTarget();
			return null;
		} else {
			// A case-insensitive match on CN selects yuan. Any other value, such as US or whatever
			// the lookup returned, selects dollars.
			if (region.equals("CN") || region.equals("cn")
					|| region.equals("Cn") || region.equals("cN")) {
				currency = "CNY";
				paytype = "Mo9CNY";
			} else {
				currency = "USD";
				paytype = "Mo9USD";
			}

		}
		return super.buildAdapter();
	}

	@Override
	public void dealwithact(Object kdo) {
		String url = parsePayUrl((String)kdo);
		if (url != null)
			startMokPayment(url);
	}

	@Override
	public void dealwithotheract(int whatone, Object kdo) {
		Toast.makeText(this, "此渠道不能儲值，請換一個儲值渠道", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns null when offline or when the lookup answers 0. Otherwise it returns the whole
	 * response body, which getSimRegion uses as the region.
	 */
	public String getLocalIpAddress() {
		if (!isConnectInternet()) {
			return null;
		}
		String ipstr = null;
		List<NameValuePair> bundle = new ArrayList<NameValuePair>();
		bundle.add(new BasicNameValuePair("tag", "mo9"));
		ipstr = httpstuf.getthis().setbypost(
				"http://port.storefront.example/ipcheck/index.jsp", bundle);
		if (ipstr.equals("0")) {
			return null;
		}
		return ipstr;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogShow.mykind().loginfo("onActivityResult",
				"RESULT reqCode:" + requestCode + ",resCode:" + resultCode);
		switch (requestCode) {
		case 100:
			// 成功
			if (resultCode == 10) {
				List<NameValuePair> bundle = new ArrayList<NameValuePair>();
				bundle.add(new BasicNameValuePair("lpOrderId", orderId));
				bundle.add(new BasicNameValuePair("passport",
						keeykeyword.passport));
				new totlejob(hRefresh).sentback("https://pay.storefront.example/store/mo9/checkmo9pay_url.jsp",
						bundle);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// paytype is assigned before the super call, so it is already in place while the
		// superclass runs. buildAdapter may later replace it with Mo9CNY or Mo9USD.
		paytype = keeykeyword.pinxiang;
		super.onCreate(savedInstanceState);
		LogShow.mykind().loginfo("onCreate", "it'ok");
	}

	@Override
	public void onResume() {
		paytype = keeykeyword.pinxiang;
		super.onResume();
	}
	
	@Override
	public void getclickdata(int get, Object info) {
		beanzfb pricebean = (beanzfb) info;
		List<NameValuePair> bundle;
		bundle = new ArrayList<NameValuePair>();
		bundle.add(new BasicNameValuePair("passport",
				keeykeyword.passport));
		bundle.add(new BasicNameValuePair("money", pricebean.amount));
		bundle.add(new BasicNameValuePair("currency", currency));
		bundle.add(new BasicNameValuePair("siteCode",
				keeykeyword.siteCode));
		bundle.add(new BasicNameValuePair("gameCode",
				keeykeyword.gameCode));
		bundle.add(new BasicNameValuePair("serverCode",
				keeykeyword.serverCode));
		bundle.add(new BasicNameValuePair("packageName",
				keeykeyword.packageName));
		bundle.add(new BasicNameValuePair("payType", keeykeyword.payType));
		bundle.add(new BasicNameValuePair("lc", region));
		new getclickdatathread(
				"https://pay.storefront.example/store/mo9/initmo9pay_url.jsp",
				bundle).start();
	}
}

/*
 * Helper for a store screen. It parses the item-list JSON into beanzfb entries and builds the
 * item-list URL from the identifiers in keeykeyword. It caches downloaded JSON per pay type in the
 * "SPtemp" preferences together with a stale flag and a level, checks connectivity, and polls the
 * server after a payment. Poll results go back through the Handler as MAINHANDLER_ codes, which
 * mainhandler dispatches. Context and Handler are set by separate constructors: isbasedataready
 * needs the Context one, and sentback needs the Handler one.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;
import an1.uiface.use.beanzfb;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class totlejob {
	Context context;
	Handler handler;
	/**
	 * These values must match the cases in mainhandler. Code 4 carries an int[2] of resource ids
	 * in obj, and code 7 carries no payload.
	 */
	public static final int MAINHANDLER_BUILD_FACE = 0;
	public static final int MAINHANDLER_DEAL_ACT = 1;
	public static final int MAINHANDLER_DEAL_OTHERACT = 2;
	public static final int MAINHANDLER_CLICK_DATA = 3;
	public static final int MAINHANDLER_DIALOG_SHOW = 4;
	public static final int MAINHANDLER_PROGRESSBAR_SHOW = 5;
	public static final int MAINHANDLER_SHOWER_SHOW = 6;
	public static final int MAINHANDLER_DIALOG_SHOW_ERROR = 7;
	/**
	 * Prefix for the dealjson map keys: "keyid0", "keyid1" and so on.
	 */
	public static String namekey = "keyid";
	public static String spbooleankey = "spboolean";
	public static String spstringkey = "spistring";
	public static String splevelkey = "splevelkey";
	/**
	 * Sentinel meaning no JSON is cached for a pay type.
	 */
	public static String spstringvalue = "noting";
	public static String mytitle;
	public static boolean isshowdialog = true;

	/**
	 * The view must already have layout params; they are changed in place and then reassigned so
	 * the new size is applied.
	 */
	public void bulidLayoutParamsa(View v, int w, int h) {
		ViewGroup.LayoutParams parameterfaceview = v.getLayoutParams();
		parameterfaceview.height = h;
		parameterfaceview.width = w;
		v.setLayoutParams(parameterfaceview);
	}

	/**
	 * Expects an object with coinname, currency and cashFlowItemArray, where each item has amount,
	 * gameGold, itemCode and lpoint. Two items give the keys keyid0 and keyid1. HashMap iteration
	 * does not follow index order, so the key suffix is the only record of position. A missing
	 * field stops parsing, but the entries read before it are kept.
	 */
	public HashMap dealjson(String datas) {
		String curency = null;
		HashMap arr = new HashMap();
		try {
			JSONObject json = new JSONObject(datas);
			String coinname = json.getString("coinname");
			curency = json.getString("currency");
			JSONArray cf = json.getJSONArray("cashFlowItemArray");
			for (int i = 0; i < cf.length(); i++) {
				JSONObject object = cf.getJSONObject(i);
				String amount = object.getString("amount");
				String gameGold = object.getString("gameGold");
				String itemCode = object.getString("itemCode");
				String lpount = object.getString("lpoint");
				arr.put(namekey + i, new beanzfb(namekey + i, itemCode, amount,
						curency, gameGold, coinname, lpount));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even after a parse failure, so currency becomes null if parsing stopped before
		// "currency" was read.
		keeykeyword.currency = curency;
		return arr;
	}

	public totlejob(Context context) {
		this.context = context;
	}

	public totlejob(Handler handler) {
		this.handler = handler;
	}

	public totlejob() {
	}

	public boolean isbasedataready() {
		if (!keeykeyword.pd) {
			new showdialog(context, R.string.Error_001, R.string.Error_001_w);
			return false;
		}
		return true;
	}

	public String getlistdata(String cashFlow) {
		if (!keeykeyword.pd) {
			return null;
		}
		// Identifiers are concatenated without URL encoding; a null field appears as the text
		// "null".
		return "http://shop.example/store/mobile/dict/mobile_store_cashFlow_items.jsp?cashFlow=" + cashFlow
				+ "&gameCode=" + keeykeyword.gameCode + "&serverCode="
				+ keeykeyword.serverCode + "&packageName="
				+ keeykeyword.packageName;
	}

	/**
	 * Returns {"1", json} only when the stale flag is false and a JSON string other than the
	 * sentinel is stored; otherwise returns {"0", sentinel}. For example, with paytype "mobile" it
	 * reads the keys "spbooleanmobile" and "spistringmobile". The flag defaults to true, so a pay
	 * type that was never stored gives "0".
	 */
	public String[] getnetdata(Context activity, String paytype) {
		SharedPreferences sp = activity.getSharedPreferences("SPtemp",
				Context.MODE_APPEND);
		boolean pd;
		String dd;
		pd = sp.getBoolean(spbooleankey + paytype, true);
		dd = sp.getString(spstringkey + paytype, spstringvalue);
		LogShow.mykind().loginfo(
				"getnetdata",
				spstringkey + paytype + " = " + dd + ";" + "pd=" + pd);
		if (pd == false && !dd.equals(spstringvalue)) {
			return new String[] { "1", dd };
		} else {
			return new String[] { "0", spstringvalue };
		}

	}

	public void putnetdata(Context activity, String json_a, String paytype) {
		SharedPreferences sp = activity.getSharedPreferences("SPtemp",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sp.edit();
		// Storing the JSON clears the stale flag, so the next getnetdata for this pay type returns
		// it.
		edit.putString(spstringkey + paytype, json_a);
		edit.putBoolean(spbooleankey + paytype, false);
		LogShow.mykind().loginfo(
				"putnetdata",
				spstringkey + paytype + " = " + json_a + ";" + "pd=false");
		edit.commit();
	}

	public void putnewleveldata(Context activity, int levelnow, String paytype) {
		SharedPreferences sp = activity.getSharedPreferences("SPtemp",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sp.edit();
		// A stored value that is not numeric throws NumberFormatException; a missing one counts as
		// -1.
		int intlevel = Integer.valueOf(sp.getString(splevelkey + paytype, "-1"));
		// If the stored level is 3 and levelnow is 5, the else branch runs: the flag becomes true
		// and "5" is stored, so getnetdata returns "0" until putnetdata stores fresh JSON. With
		// levelnow 3 or lower, the flag is cleared.
		if (intlevel >= levelnow) {
			edit.putBoolean(spbooleankey + paytype, false);
			LogShow.mykind().loginfo(
					"putnewleveldata",
					"level = " + levelnow + ";paytype = " + paytype
							+ ";intlevel = " + intlevel + "type = "
							+ "intlevel > levelnow false");
		} else {
			edit.putBoolean(spbooleankey + paytype, true);
			edit.putString(splevelkey + paytype, String.valueOf(levelnow));
			LogShow.mykind().loginfo(
					"putnewleveldata",
					"level = " + levelnow + ";paytype = " + paytype
							+ ";intlevel = " + intlevel + "type = "
							+ "intlevel < levelnow true");
		}
		edit.commit();
	}

	/**
	 * Returns false when there is no active network.
	 */
	public boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Each call starts its own timer thread. The first run comes after one second, then one run
	 * every second until the task cancels itself.
	 */
	public void sentback(String query, List items) {
		Timer mytimer = new Timer();
		mytimer.schedule(new MyTimerTask(query, items, mytimer), 1000, 1000);

	}

	// Polls the server every second until payment succeeds, fails or five retries pass
	public class MyTimerTask extends TimerTask {
		/**
		 * Counts responses with code 0. While count is below 5 such a response only increments it,
		 * so the sixth one falls into the failure branch.
		 */
		int count = 0;
		String query;
		List items;
		Timer timer;

		MyTimerTask(String query, List items, Timer timer) {
			this.query = query;
			this.items = items;
			this.timer = timer;
		}

		// Ending the poll also ends its timer's thread.
		@Override
		public boolean cancel() {
			timer.cancel();
			return super.cancel();
		}

		public void run() {
			String data;
			data = httpstuf.getthis().setbyget(query,items);
			LogShow.mykind().loginfo("totlejob_sentback", data);
			try {
				JSONObject json = new JSONObject(data);
				// A code of 1 posts the Error_003 resource-id pair as MAINHANDLER_DIALOG_SHOW. Any
				// code other than 0 or 1 fails at once.
				if (Integer.valueOf(json.getString("code")) == 1) {
					LogShow.mykind().loginfo("totlejob_sentback", "支付成功");
					int[] title = { R.string.Error_003,
							R.string.Error_003_w };
					Message.obtain(handler, MAINHANDLER_DIALOG_SHOW, title)
							.sendToTarget();
					cancel();
				} else if (Integer.valueOf(json.getString("code")) == 0
						&& count < 5) {
					LogShow.mykind().loginfo("totlejob_sentback", "正在轮询");
					count++;
				} else {
					LogShow.mykind().loginfo("totlejob_sentback", "支付与轮询失败");
					Message.obtain(handler, MAINHANDLER_DIALOG_SHOW_ERROR)
							.sendToTarget();
					cancel();
				}
			} catch (NumberFormatException e) {
				cancel();
				e.printStackTrace();
			} catch (JSONException e) {
				cancel();
				e.printStackTrace();
			}
		}
	}

	/**
	 * title selects the payload type: 0 expects a String[2] of title and message, and 1 expects an
	 * int[2] of resource ids. Case 1 falls through to default, which only breaks; any other value
	 * shows nothing.
	 */
	public void myshowdialog(Context x, int title, Object msg) {
		switch (title) {
		case 0:
			new showdialog(x, ((String[]) msg)[0], ((String[]) msg)[1]);
			break;
		case 1:
			new showdialog(x, ((int[]) msg)[0], ((int[]) msg)[1]);
		default:
			break;
		}
	}
}

/*
 * Robolectric tests of the payment screens. Each test opens the pay grid or a channel's price
 * list, drives it with clicks and activity results, and checks rows, urls, intent extras and
 * dialogs against the /publisher/data.json resource. The helpers at the top read that JSON, set
 * SIM and network state through shadows, sign in against the login endpoint, and wait for dialogs,
 * started screens and list rows. Some tests change shared statics (keeykeyword.pd,
 * PublisherServer.down and the default Locale), and the last two are reset in finally blocks.
 */
package an1.example.testfacec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.payfor_webway_test.payfor_webway;
import an1.payfor_yibao_test.PayForAct_yibao;
import an1.payfor_yibao_test.YeepayUtils;
import an1.zt.totalset.Error_WEB;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordania.wzzhlunplay.msclient;
import com.mokredit.payment.MktPayment;
import com.mokredit.payment.MktPluginSetting;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;
import com.yeepay.android.plugin.YeepayPlugin;

import game.host.GameHost;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
	/**
	 * Product JSON handed to the pay grid; the grid test keeps channels whose level is at most 30,
	 * which matches heroLevel here.
	 */
	static final String PRODUCT = "{\"heroLevel\":30,\"payDescription\":\"1\"}";

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Re-reads and parses the resource on each call; InputStream.readAllBytes needs Java 9 or
	 * later.
	 */
	static JSONObject data() throws Exception {
		return new JSONObject(new String(PayChannelsTest.class.getResourceAsStream("/publisher/data.json").readAllBytes(),
				StandardCharsets.UTF_8));
	}

	static JSONObject game() throws Exception {
		return data().getJSONObject("games").getJSONObject("MSWZZH");
	}

	static JSONArray items(String channel) throws Exception {
		return game().getJSONObject("channels").getJSONObject(channel).getJSONArray("items");
	}

	/**
	 * getDeclaredField finds only fields declared on the object's own class, not inherited ones;
	 * setAccessible lets private fields be read.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Sets the SIM state and country on Robolectric's TelephonyManager shadow, which the region
	 * tests vary.
	 */
	static void sim(int state, String country) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(state);
		shadowOf(tm).setSimCountryIso(country);
	}

	static void offline() {
		// Leaves the shadow ConnectivityManager with no active network, so any code asking for one
		// finds none.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** msclient after the sign-in screen returned a tester01 sign-in from the publisher. */
	static msclient signedIn() throws Exception {
		// The publisher server must be running before the sign-in post below.
		PublisherServer.ensureStarted();
		msclient game = GameHost.launch();
		// Posts tester01's credentials straight to the login endpoint, then hands the answer's
		// info to the game as the result of request 110 with code 1024.
		String answer = httpstuf.getthis().setbypost("https://login.publisher.example/member/mobile/login.jsp",
				Arrays.<NameValuePair>asList(new BasicNameValuePair("account", "tester01"),
						new BasicNameValuePair("password", "abc123"), new BasicNameValuePair("siteCode", "mswzzhGame")));
		game.onActivityResult(110, 1024, new Intent().putExtra("info", new JSONObject(answer).getString("info")));
		return game;
	}

	static <T extends MyListBuildActivity> T signedInChannel(String channel) throws Exception {
		// The order matters: sign in first, then open the grid with PRODUCT, then open the named
		// channel's list.
		return PayScreens.openChannel(PayScreens.openGrid(signedIn(), PRODUCT), channel);
	}

	/** Waits for a showing alert dialog, other than old, with this title. */
	static AlertDialog dialog(AlertDialog old, String title) {
		// Polls until the latest alert dialog is a new, showing one with exactly this title.
		// Passing the previous dialog as old lets a test wait for a second dialog with the same
		// title, which would otherwise match at once.
		GameHost.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d != old && d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static AlertDialog dialog(int title) {
		return dialog(null, str(title));
	}

	static void assertGoButton(AlertDialog d) {
		// The channels offer their go action on the negative button.
		assertEquals(str(R.string.an1_dialog_go), d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	/** Waits for the screen a list starts (without taking it) and checks its type. */
	static Intent started(Activity list, Class<?> type) {
		// peekNextStartedActivity leaves the intent queued, so GameHost.follow or
		// getNextStartedActivity can still take it afterwards.
		GameHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		Intent intent = shadowOf(list).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static List<String> rows(MyListBuildActivity list) {
		// Waits for the adapter, then builds each row view to read its an1_itemtxt2 text in
		// adapter order.
		GameHost.waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.an1_testlist)).getAdapter() != null);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.adapter.getCount(); i++)
			out.add(((TextView) list.adapter.getView(i, null, null).findViewById(R.id.an1_itemtxt2)).getText().toString());
		return out;
	}

	/** "amount currency=gold coinname" per item, e.g. 4.99USD=1500元宝 (totlejob.dealjson hands beanzfb the gold first). */
	static List<String> expectedRows(String channel) throws Exception {
		JSONArray items = items(channel);
		List<String> out = new ArrayList<String>();
		// In each item array, index 0 is the amount and index 1 the gold; currency comes from the
		// channel and coinname from the game.
		for (int i = 0; i < items.length(); i++)
			out.add(items.getJSONArray(i).getString(0) + game().getJSONObject("channels").getJSONObject(channel).getString("currency")
					+ "=" + items.getJSONArray(i).getString(1) + game().getString("coinname"));
		return out;
	}

	/** The url the web-way page, opened from the list, loads in its WebView. */
	static String storePage(payfor_webway list) {
		// The started screen must be payfor_webway_web, whose an1_yibaotestweb WebView supplies
		// the last loaded url.
		Activity page = GameHost.follow(list);
		assertEquals(an1.payfor_webway_test.payfor_webway_web.class, page.getClass());
		return shadowOf((WebView) page.findViewById(R.id.an1_yibaotestweb)).getLastLoadedUrl();
	}

	/**
	 * The buttons must follow the server's channel order, and the title must be TITLE_PAYONE
	 * filled with the game name and the server name.
	 */
	@Test
	public void gridShowsNamesAndOneButtonPerEnabledChannel() throws Exception {
		MainFaceActivity grid = PayScreens.openGrid();
		JSONObject server = game().getJSONObject("servers").getJSONObject("mswzzh1");
		assertEquals(String.format(str(R.string.TITLE_PAYONE), game().getString("name"), server.getString("name")),
				((TextView) grid.findViewById(R.id.an1_mypayonetitle)).getText().toString());
		List<String> expected = new ArrayList<String>(), shown = new ArrayList<String>();
		JSONArray channels = server.getJSONArray("channels");
		// Expected buttons: the channels whose second field is at most 30, PRODUCT's heroLevel,
		// minus Mo9CNY, in the order the server lists them.
		for (int i = 0; i < channels.length(); i++)
			if (channels.getJSONArray(i).getInt(1) <= 30 && !channels.getJSONArray(i).getString(0).equals("Mo9CNY"))
				expected.add(channels.getJSONArray(i).getString(0));
		for (int i = 0; i < grid.adapter.getCount(); i++)
			shown.add(((PayChannelItem) grid.adapter.items.get("keyid" + i)).channel);
		assertEquals(expected, shown);
		assertEquals(R.drawable.bg_google, shadowOf(grid.adapter.getView(0, null, null).findViewById(R.id.an1_imgs)
				.getBackground()).getCreatedFromResId());
		grid.findViewById(R.id.an1_mytitlebut).performClick();
		assertTrue(grid.isFinishing());
	}

	/**
	 * The intent sets several keys but not every key the grid needs, so the grid must toast and
	 * finish during setup.
	 */
	@Test
	public void gridMissingABundleKeyToastsAndCloses() {
		Intent intent = new Intent().putExtra("passport", "10001").putExtra("siteCode", "mswzzhGame")
				.putExtra("gameCode", "MSWZZH").putExtra("serverCode", "mswzzh1").putExtra("packageName", "p");
		MainFaceActivity grid = Robolectric.buildActivity(MainFaceActivity.class, intent).setup().get();
		assertEquals("数据不完整，请再次进入", ShadowToast.getTextOfLatestToast());
		assertTrue(grid.isFinishing());
	}

	@Test
	public void gridOfflineShowsError002() {
		msclient game = GameHost.launch();
		// Going offline after launch leaves startup alone; only the pay call meets the missing
		// network.
		offline();
		msclient.C2JStaticPay(PRODUCT);
		GameHost.idle();
		// follow takes the screen the pay call started, where Error_002 is expected.
		GameHost.follow(game);
		dialog(R.string.Error_002);
	}

	@Test
	public void d91payShowsError006() {
		// No price list opens for D91pay: openChannel gives null and Error_006 shows instead.
		assertNull(PayScreens.openChannel(PayScreens.openGrid(), "D91pay"));
		dialog(R.string.Error_006);
	}

	@Test
	public void priceListShowsItemRowsAndTitleButtonCloses() throws Exception {
		MainFaceActivity grid = PayScreens.openGrid();
		MyListBuildActivity list = PayScreens.openChannel(grid, "Paypal_mobile");
		assertEquals(expectedRows("Paypal_mobile"), rows(list));
		assertEquals(grid.title, ((TextView) list.findViewById(R.id.an1_mypayonetitle)).getText().toString());
		list.findViewById(R.id.an1_mytitlebut).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void priceListWithoutGridBundleShowsError001() {
		// With keeykeyword.pd cleared and the yibao list opened directly, with no grid before it,
		// the list must end in Error_001.
		keeykeyword.pd = false;
		Robolectric.buildActivity(PayForAct_yibao.class).setup();
		dialog(R.string.Error_001);
	}

	@Test
	public void webWayOffersPayTypesAndOpensStorePageForChosenOne() throws Exception {
		payfor_webway web = PayScreens.openChannel(PayScreens.openGrid(), "GashBeanfun_mobile");
		assertEquals(payfor_webway.class, web.getClass());
		// Called only to wait until the list has loaded.
		rows(web);
		JSONArray types = game().getJSONObject("channels").getJSONObject("GashBeanfun_mobile").getJSONArray("payTypes");
		RadioGroup group = (RadioGroup) web.findViewById(R.id.an1_RadioGroup_web);
		assertEquals(types.length(), group.getChildCount());
		RadioButton first = (RadioButton) group.getChildAt(0), second = (RadioButton) group.getChildAt(1);
		// There is one button per payTypes entry, labelled with the entry's index 1, and the first
		// button starts checked.
		assertEquals(types.getJSONArray(1).getString(1), second.getText().toString());
		assertTrue(first.isChecked());
		second.performClick();
		assertTrue(second.isChecked() && !first.isChecked());
		// Item 1 with the second type: the url must end in that type's code (index 0) and item 1's
		// lpoint (index 3).
		PayScreens.clickItem(web, 1);
		String url = storePage(web);
		assertTrue(url, url.startsWith("http://pay2.gamepay.example/store/gash/mobile/index_vn.jsp?") && url.endsWith(
				"&payType=" + types.getJSONArray(1).getString(0) + "&lpoint=" + items("GashBeanfun_mobile").getJSONArray(1).getString(3)));
	}

	@Test
	public void webWayNotShowingPayTypesTakesTheFirst() throws Exception {
		payfor_webway web = PayScreens.openChannel(PayScreens.openGrid(), "GashATM_mobile");
		// A channel that shows no radio buttons must still put a payType into the store url.
		PayScreens.clickItem(web, 0);
		assertEquals(0, ((RadioGroup) web.findViewById(R.id.an1_RadioGroup_web)).getChildCount());
		assertTrue(storePage(web).endsWith("&payType=BNKRBS01&lpoint=" + items("GashATM_mobile").getJSONArray(0).getString(3)));
	}

	@Test
	public void mo9WithCnSimPaysInCnyAndRefusedOrUnreadOrderShowsError005AndNoPayScreen() throws Exception {
		// A ready SIM from cn must make the Mo9USD list show the Mo9CNY rows.
		sim(TelephonyManager.SIM_STATE_READY, "cn");
		MyListBuildActivity list = PayScreens.openChannel(PayScreens.openGrid(), "Mo9USD");
		assertEquals(expectedRows("Mo9CNY"), rows(list));
		PayScreens.clickItem(list, 0); // not signed in: the store makes no order
		AlertDialog refused = dialog(R.string.Error_005);
		// The second order runs with the publisher server down; the finally block brings it back
		// up so later tests are unaffected.
		PublisherServer.down = true;
		try {
			PayScreens.clickItem(list, 1);
			// Passing refused makes this wait for a fresh Error_005 dialog rather than matching
			// the first one.
			dialog(refused, str(R.string.Error_005));
		} finally {
			PublisherServer.down = false;
		}
		// Neither failure may start a pay screen.
		assertNull(shadowOf(list).peekNextStartedActivity());
	}

	@Test
	public void mo9WithoutSimOrNetworkTakesRegionFromLocale() {
		MainFaceActivity grid = PayScreens.openGrid();
		// The default Locale is process-wide, so it is saved here and restored in finally.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.CHINA);
		try {
			sim(TelephonyManager.SIM_STATE_ABSENT, "");
			offline();
			// With no SIM and no network, the region must come from the CHINA locale, which gives
			// paytype Mo9CNY.
			PayScreens.openChannel(grid, "Mo9USD");
			// one Error_002 from the ipcheck, one from the price list after the region is set
			GameHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count() == 2);
			assertEquals("Mo9CNY", MyListBuildActivity.paytype);
			dialog(R.string.Error_002);
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void mo9RegionFromIpcheckPaysUsdAndPaidOrderIsPolledToPaidDialog() throws Exception {
		// With no SIM country, the region must come from the ipcheck and equal data.json's region
		// for 127.0.0.1.
		sim(TelephonyManager.SIM_STATE_ABSENT, "");
		MyListBuildActivity list = signedInChannel("Mo9USD");
		assertEquals(expectedRows("Mo9USD"), rows(list));
		assertEquals(data().getJSONObject("regions").getString("127.0.0.1"), field(list, "region"));
		PayScreens.clickItem(list, 0);
		Intent pay = started(list, MktPayment.class);
		String url = ((MktPluginSetting) pay.getSerializableExtra("mokredit_android")).getUrl();
		// The pay screen gets its url through the MktPluginSetting extra, and the url must start
		// with the store's pay page and an lpOrderId.
		assertTrue(url, url.startsWith("https://pay.storefront.example/store/mo9/pay.jsp?lpOrderId="));
		httpstuf.getthis().setbypost(url, new ArrayList<NameValuePair>()); // the player pays on mo9's page
		// Result code 10 from the pay screen starts the check of the order, which must end in the
		// paid dialog Error_003.
		shadowOf(list).receiveResult(pay, 10, null);
		dialog(R.string.Error_003);
	}

	@Test
	public void unpaidOrderIsAskedForFiveTimesThenFailsWithGoButton() throws Exception {
		MyListBuildActivity list = signedInChannel("Mo9USD");
		PayScreens.clickItem(list, 1);
		Intent pay = started(list, MktPayment.class);
		// Takes the pay intent off the queue before timing the wait.
		shadowOf(list).getNextStartedActivity();
		long start = System.currentTimeMillis();
		shadowOf(list).receiveResult(pay, 10, null);
		AlertDialog failed = dialog(R.string.Error_004);
		// Five unanswered checks must take at least 5000 ms in all before Error_004 appears.
		assertTrue(System.currentTimeMillis() - start >= 5000);
		assertGoButton(failed);
		failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		// The go button must start the Error_WEB screen.
		assertEquals(Error_WEB.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paypalCheckoutPaidThroughIpnIsPolledToPaidDialog() throws Exception {
		MyListBuildActivity list = signedInChannel("Paypal_mobile");
		PayScreens.clickItem(list, 0);
		Intent checkout = started(list, PayPalActivity.class);
		JSONObject paypal = data().getJSONObject("paypal");
		// PayPal's library must hold the appID from data.json's paypal object.
		assertEquals(paypal.getString("appID"), field(PayPal.getInstance(), "appID"));
		PayPalPayment payment = (PayPalPayment) checkout.getSerializableExtra(PayPalActivity.EXTRA_PAYMENT);
		String amount = items("Paypal_mobile").getJSONArray(0).getString(0);
		assertEquals(amount, payment.getSubtotal().toString());
		assertEquals("USD", payment.getCurrencyType());
		assertEquals(paypal.getString("recipient"), payment.getRecipient());
		// PayPal's server notifies the IPN address the app gave
		assertEquals("VERIFIED", httpstuf.getthis().setbypost((String) field(payment, "ipnUrl"),
				Arrays.<NameValuePair>asList(new BasicNameValuePair("memo", (String) field(payment, "memo")),
						new BasicNameValuePair("payment_status", "Completed"), new BasicNameValuePair("mc_gross", amount))));
		// A RESULT_OK checkout with a pay key, after the IPN post above, must end in the paid
		// dialog Error_003.
		shadowOf(list).receiveResult(checkout, Activity.RESULT_OK, new Intent().putExtra("com.paypal.android.PAY_KEY", "AP-1"));
		dialog(R.string.Error_003);
	}

	@Test
	public void paypalCancelShowsCanceledAndErrorShowsError004WithGoButton() throws Exception {
		MyListBuildActivity list = signedInChannel("Paypal_mobile");
		PayScreens.clickItem(list, 1);
		started(list, PayPalActivity.class);
		Activity checkout = GameHost.follow(list);
		GameHost.returnResult(list, checkout); // the stand-in cancels
		AlertDialog canceled = dialog(null, "CANCELED");
		assertTrue(shadowOf(canceled).getMessage().toString().startsWith(str(R.string.an1_paypal_cancel)));
		// Result code 2 with an error message and an error id must give an Error_004 dialog whose
		// message starts with both.
		shadowOf(list).receiveResult(checkout.getIntent(), 2, new Intent()
				.putExtra("com.paypal.android.ERROR_MESSAGE", "declined").putExtra("com.paypal.android.ERROR_ID", "580022"));
		AlertDialog error = dialog(canceled, str(R.string.Error_004));
		assertTrue(shadowOf(error).getMessage().toString().startsWith("declined\nError ID: 580022"));
		assertGoButton(error);
	}

	@Test
	public void paypalOrderRefusedShowsError007() {
		PayScreens.clickItem(PayScreens.openChannel(PayScreens.openGrid(), "Paypal_mobile"), 0); // not signed in
		dialog(R.string.Error_007);
	}

	@Test
	public void yeepayResultIsForwardedAndPolledAndNoDataShowsError() throws Exception {
		MyListBuildActivity list = signedInChannel("Yeepay");
		PayScreens.clickItem(list, 0);
		Intent plugin = started(list, YeepayPlugin.class);
		// The plugin intent must carry data.json's customerNumber and item 0's amount; requestId
		// and hmac are only checked for presence.
		assertEquals(data().getJSONObject("yeepay").getString("customerNumber"), plugin.getStringExtra("customerNumber"));
		assertEquals(items("Yeepay").getJSONArray(0).getString(0), plugin.getStringExtra("amount"));
		assertNotNull(plugin.getStringExtra("requestId"));
		assertNotNull(plugin.getStringExtra("hmac"));
		// RESULT_CANCELED with no data must give the first Error_004.
		shadowOf(list).receiveResult(plugin, Activity.RESULT_CANCELED, null);
		AlertDialog noData = dialog(R.string.Error_004);
		GameHost.returnResult(list, GameHost.follow(list)); // the plugin answers not paid
		assertGoButton(dialog(noData, str(R.string.Error_004)));
	}

	@Test
	public void hmacSignIsHmacMd5() throws Exception {
		// Builds the expected sign on its own: HMAC-MD5 of the UTF-8 value with the UTF-8 key, as
		// 32 lowercase hex digits; %032x keeps the leading zeros that BigInteger would drop.
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(new SecretKeySpec("yeepay-merchant-key".getBytes(StandardCharsets.UTF_8), "HmacMD5"));
		String value = "10040011111LP1301500元宝";
		assertEquals(String.format("%032x", new BigInteger(1, mac.doFinal(value.getBytes(StandardCharsets.UTF_8)))),
				YeepayUtils.hmacSign(value, "yeepay-merchant-key"));
	}
}

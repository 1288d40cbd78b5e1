/*
 * Robolectric tests for the pay channels that the pay grid opens after the game hands over a
 * signed-in user. The L card and MyCard screens take a card number and password. The tests check
 * the dialog that comes back for success, empty fields, a wrong card, no network and a server that
 * is down. The Gash, Mol, Alipay and Tenpay channels instead load a store URL made of PAGE, ME, a
 * payType and an lpoint value. Each test builds its screen with grid, then open, and drives it
 * through submit, which waits for a new dialog before returning it. PublisherServer.down is a
 * static switch shared by every test, so each test that sets it clears it in a finally block.
 */
package an1.payfor_lcard_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import an1.example.testfacec.MainFaceActivity;
import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.PayScreens;
import an1.example.testfacec.R;
import an1.zt.totalset.Error_WEB;
import an1.zt.totalset.buttontokf;
import an1.zt.totalset.httpstuf;

import com.dordania.wzzhlunplay.msclient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import game.host.GameHost;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class CardAndWebPayTest {
	/**
	 * Ends in "?", so ME and the payType and lpoint pairs are appended straight after it with no
	 * separator of their own.
	 */
	static final String PAGE = "http://pay2.gamepay.example/store/gash/mobile/index_vn.jsp?";
	static final String SERVICE = "http://www.publisher.example/serviceCenter/53_service.html";
	/**
	 * The passport is the user id that grid(true) signs in with, and serverCode mswzzh1 matches
	 * payDescription "1". A grid opened with grid(false) therefore carries no passport.
	 */
	static final String ME = "passport=10001&siteCode=mswzzhGame&serverCode=mswzzh1&gameCode=MSWZZH";

	/** The grid as msclient opens it, after the login screen handed back user 10001 (or with no sign-in). */
	static MainFaceActivity grid(boolean signIn) {
		// The game is launched fresh each time, so every caller gets its own screen stack.
		msclient game = GameHost.launch();
		if (signIn) {
			msclient.nLogin();
			GameHost.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
			// Result code 1024 with a four-field info string is the successful login case (see
			// GameCallsTest). Its first field, 10001, becomes the passport that every store URL
			// here is expected to carry.
			shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), 1024,
					new Intent().putExtra("info", "10001,tester01,1700000000,sign"));
		}
		// heroLevel and payDescription travel to the grid as JSON. GameCallsTest shows
		// payDescription choosing the serverCode: "2" gives mswzzh2.
		return PayScreens.openGrid(game, "{\"heroLevel\":30,\"payDescription\":\"1\"}");
	}

	static <T extends Activity> T open(String channel) {
		// The type is inferred from the caller's variable, so a wrong channel name shows up as a
		// ClassCastException at the call site.
		return PayScreens.openChannel(grid(true), channel);
	}

	static AlertDialog submit(Activity screen, int button, String card, String password) {
		// Remembering the previous dialog makes the wait below hold out for a new one. Without it,
		// a second submit on the same screen would return the first dialog at once.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) screen.findViewById(screen instanceof PayForAct_Lcard ? R.id.an1_editText1_lca : R.id.an1_editText1_myca)).setText(card);
		((EditText) screen.findViewById(screen instanceof PayForAct_Lcard ? R.id.an1_editText2_lca : R.id.an1_editText2_myca)).setText(password);
		screen.findViewById(button).performClick();
		// Both conditions are needed: the dialog must be a different one from before, and it must
		// also be on screen.
		GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The shadow gives CharSequences, so both sides are compared as Strings.
	 */
	static void assertDialog(AlertDialog dialog, String title, String message) {
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
	}

	static String s(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static String loaded(Activity page) {
		// Every web-based channel page, and the customer service page, uses this same WebView id.
		return shadowOf((WebView) page.findViewById(R.id.an1_yibaotestweb)).getLastLoadedUrl();
	}

	static void assertCloses(Activity screen) {
		// The title button is expected to finish the screen straight away, with no dialog in
		// between.
		screen.findViewById(R.id.an1_mytitlebut).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Depth-first search of a view tree for the first view of the given type. A match in an
	 * earlier child wins over later ones, and null means no view in the tree matches.
	 */
	static View find(View v, Class<?> type) {
		if (type.isInstance(v))
			return v;
		// A leaf view fails the ViewGroup test, so it runs no iterations and falls through to
		// null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), type) != null)
				return find(((ViewGroup) v).getChildAt(i), type);
		return null;
	}

	static void assertServicePage(Activity from) {
		// Idling first lets the click that led here start its activity before follow looks for it.
		GameHost.idle();
		Error_WEB web = GameHost.follow(from);
		assertEquals(SERVICE, loaded(web));
		// The page is fetched again over plain GET, which checks that the URL really serves the
		// customer service page and not only that it was requested.
		assertTrue(httpstuf.getthis().setbyget(SERVICE).contains("客服中心"));
	}

	@Test
	public void lcardKeyOpensSubmitAndGoodCardPays() {
		PayForAct_Lcard lcard = open("Lcard_mobile");
		Button submit = (Button) lcard.findViewById(R.id.an1_button1_lcard);
		// Submit stays disabled until the screen is ready. The no-network and server-down tests
		// show it never becomes enabled when that preparation fails.
		GameHost.waitFor(submit::isEnabled);
		assertDialog(submit(lcard, R.id.an1_button1_lcard, "LC10000001", "111111"),
				s(R.string.Error_003) + "\n" + s(R.string.Error_003_w), "您已储值150L点\n获得1500个元宝");
		assertCloses(lcard);
	}

	@Test
	public void lcardEmptyFieldAndWrongCard() {
		PayForAct_Lcard lcard = open("Lcard_mobile");
		GameHost.waitFor(lcard.findViewById(R.id.an1_button1_lcard)::isEnabled);
		AlertDialog empty = submit(lcard, R.id.an1_button1_lcard, "LC10000002", "");
		assertDialog(empty, "输入错误", "账户名或密码为空\n请重新输入");
		// The empty-field dialog has no visible negative button. The wrong-card dialog below does
		// have one, labelled an1_dialog_go, and that button leads to customer service.
		assertFalse(empty.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		// The same screen accepts a second submit after the first dialog, which is why submit
		// compares against the previous dialog.
		AlertDialog wrong = submit(lcard, R.id.an1_button1_lcard, "LC10000002", "000000");
		assertDialog(wrong, s(R.string.Error_004), "卡号或密码错误\n" + s(R.string.Error_004_w));
		assertEquals(s(R.string.an1_dialog_go), wrong.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void lcardWithoutNetworkShowsErrorFromStringIds() {
		MainFaceActivity grid = grid(true);
		// With no active network info the device counts as offline from here on. The grid is
		// already open, so only the channel screen sees it.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		PayForAct_Lcard lcard = PayScreens.openChannel(grid, "Lcard_mobile");
		GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDialog(ShadowAlertDialog.getLatestAlertDialog(), s(R.string.Error_002), s(R.string.Error_002_w));
		// Unlike MyCard after a server error, the L card submit button stays off when its
		// preparation fails.
		assertFalse(lcard.findViewById(R.id.an1_button1_lcard).isEnabled());
	}

	@Test
	public void lcardKeyServerDownShowsError005AndKeepsSubmitOff() {
		MainFaceActivity grid = grid(true);
		// Set after the grid opens, so the sign-in and grid work before the server goes down.
		PublisherServer.down = true;
		try {
			PayForAct_Lcard lcard = PayScreens.openChannel(grid, "Lcard_mobile");
			GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertDialog(ShadowAlertDialog.getLatestAlertDialog(), s(R.string.Error_005), s(R.string.Error_005_w));
			assertFalse(lcard.findViewById(R.id.an1_button1_lcard).isEnabled());
		} finally {
			// Reset even when an assertion fails, because the flag is static and would otherwise
			// break every later test.
			PublisherServer.down = false;
		}
	}

	@Test
	public void mycardServerDownShowsError005AndEnablesSubmitAgain() {
		Activity mycard = open("MycardIngame_mobile");
		PublisherServer.down = true;
		try {
			AlertDialog down = submit(mycard, R.id.an1_button1_mycard, "MC20000001", "123456");
			assertDialog(down, s(R.string.Error_005), s(R.string.Error_005_w));
			// MyCard turns submit back on after a server error, so the user can retry.
			GameHost.waitFor(mycard.findViewById(R.id.an1_button1_mycard)::isEnabled);
		} finally {
			PublisherServer.down = false;
		}
	}

	@Test
	public void mycardRunsStepsAndGoodCardPays() {
		Activity mycard = open("MycardIngame_mobile");
		Button submit = (Button) mycard.findViewById(R.id.an1_button1_mycard);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) mycard.findViewById(R.id.an1_editText1_myca)).setText("MC20000001");
		((EditText) mycard.findViewById(R.id.an1_editText2_myca)).setText("123456");
		submit.performClick();
		// The button is disabled synchronously by the click itself, before any of the steps run.
		assertFalse(submit.isEnabled());
		// Success is only counted once a new dialog is up and the button has come back on, so the
		// dialog alone is not enough.
		GameHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && submit.isEnabled());
		assertDialog(ShadowAlertDialog.getLatestAlertDialog(), s(R.string.Error_003) + "\n" + s(R.string.Error_003_w),
				"您已储值150MY点\n获得1500个游戏币");
		assertCloses(mycard);
	}

	@Test
	public void mycardEmptyFieldsAndFailedStep() {
		// No sign-in, so the URL and the steps carry no passport.
		Activity mycard = PayScreens.openChannel(grid(false), "MycardIngame_mobile");
		Button submit = (Button) mycard.findViewById(R.id.an1_button1_mycard);
		assertDialog(submit(mycard, R.id.an1_button1_mycard, "", "654321"), "输入错误", "账户名或密码为空\n请重新输入");
		// Input that is rejected locally never disables the button.
		assertTrue(submit.isEnabled());
		// no passport: the store refuses the first convert step
		((EditText) mycard.findViewById(R.id.an1_editText1_myca)).setText("MC20000002");
		submit.performClick();
		// Failure is reported by a toast naming the step, not by a dialog, and submit is enabled
		// again afterwards.
		GameHost.waitFor(() -> "步骤一".equals(ShadowToast.getTextOfLatestToast()) && submit.isEnabled());
	}

	@Test
	public void customerServiceFromGoButtonAndTitleButton() {
		Activity mycard = open("MycardIngame_mobile");
		AlertDialog bad = submit(mycard, R.id.an1_button1_mycard, "MC20000002", "000000");
		GameHost.waitFor(mycard.findViewById(R.id.an1_button1_mycard)::isEnabled);
		assertDialog(bad, s(R.string.Error_004), "卡号或密码错误\n" + s(R.string.Error_004_w));
		// The negative button on the wrong-card dialog opens the customer service page.
		bad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertServicePage(mycard);
		// The title bar also holds a button of type buttontokf, found by searching the whole
		// window. It reaches the same service page.
		find(mycard.getWindow().getDecorView(), buttontokf.class).performClick();
		assertServicePage(mycard);
	}

	@Test
	public void gashLoadsStorePageWithPayTypeAndProgress() {
		Activity gash = open("Gash_mobile");
		// Captured right after the screen opens: the progress dialog is already up before the page
		// loads.
		Dialog progress = ShadowDialog.getLatestDialog();
		GameHost.waitFor(() -> loaded(gash) != null);
		// Gash maps to payType COPGAM05 and opens with lpoint=0. The list channels below send
		// lpoint=150 instead.
		assertEquals(PAGE + ME + "&payType=COPGAM05&lpoint=0", loaded(gash));
		WebView web = (WebView) gash.findViewById(R.id.an1_yibaotestweb);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(progress.isShowing());
		// The callbacks are called directly on the screen's own client. Finishing a page hides the
		// progress dialog, and starting a new page shows it again.
		client.onPageFinished(web, loaded(gash));
		assertFalse(progress.isShowing());
		client.onPageStarted(web, loaded(gash), null);
		assertTrue(progress.isShowing());
		assertCloses(gash);
	}

	@Test
	public void molPinLoadsItsStorePage() {
		Activity mol = open("Mol_pin");
		// Only the prefix is checked, so the lpoint value Mol_pin sends is left open.
		assertTrue(loaded(mol).startsWith(PAGE + ME + "&payType=Mol_pin&lpoint"));
		assertTrue(httpstuf.getthis().setbyget(loaded(mol)).contains("MOL 點數卡"));
		assertCloses(mol);
	}

	@Test
	public void molAlipayTenpayItemsOpenStorePage() {
		MainFaceActivity grid = grid(true);
		// Each pair is a channel key and a text that its store page is expected to contain.
		String[][] channels = { { "Mol", "MOLPoints" }, { "Alipay_mb", "支付宝" }, { "Tenpay", "财付通" } };
		for (String[] c : channels) {
			MyListBuildActivity list = PayScreens.openChannel(grid, c[0]);
			// Item 0 of each list is the one whose URL carries lpoint=150.
			PayScreens.clickItem(list, 0);
			Activity page = GameHost.follow(list);
			assertEquals(PAGE + ME + "&payType=" + c[0] + "&lpoint=150", loaded(page));
			assertTrue(httpstuf.getthis().setbyget(loaded(page)).contains(c[1]));
		}
	}
}

/*
 * Robolectric tests for the calls the game makes into Java through msclient's static methods
 * (nLogin, C2JStaticPay) and platformInterface. They cover login results, the pay intent, text
 * measuring, restarts, network checks, device ids, the clipboard, app download, the in-game
 * WebView, push aliases and the choice of game library. Timing is checked by moving the main
 * looper's fake clock a millisecond short of a delay and then onto it. Restarts end in
 * System.exit, so those tests install NoExit, turning the exit into a SecurityException that can
 * be asserted, and allowExit removes it after every test.
 */
package com.dordania.wzzhlunplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import an1.example.testfacec.MainFaceActivity;
import an1.loginone_test.act_loginandregirst;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import game.host.GameHost;
import game.host.ShadowNativeDll;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
	/**
	 * The toast expected when a 1024 result comes back without a usable info extra.
	 */
	static final String AGAIN = "\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u8bf7\u518d\u6b21\u8fdb\u5165";

	@After
	public void allowExit() {
		// Runs after every test, even a failed one, so NoExit never outlives the test that
		// installed it.
		System.setSecurityManager(null);
	}

	static void idleFor(long ms) {
		// Advances the fake clock and runs only the main-looper tasks that fall due within that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The game calls nLogin; the login screen's request comes out 300 ms later. */
	static IntentForResult login(msclient game) {
		msclient.nLogin();
		// Split 299 + 1 so the test proves the request is neither early nor late: nothing at 299
		// ms, present at 300 ms.
		idleFor(299);
		assertNull(shadowOf(game).peekNextStartedActivity());
		idleFor(1);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	static Intent info(String info) {
		return new Intent().putExtra("info", info);
	}

	static Intent pay(msclient game, String json) {
		// The pay activity is expected to start once the main looper has idled, not during the
		// call itself.
		msclient.C2JStaticPay(json);
		GameHost.idle();
		Intent pay = shadowOf(game).getNextStartedActivity();
		assertEquals(MainFaceActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	/** System.exit throws instead of ending the JVM until allowExit (not instrumented: it runs inside the sandbox). */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}

		/**
		 * Allows every other permission, including the setSecurityManager(null) in allowExit.
		 * Without this empty override, that call could be refused and NoExit would stay installed.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}

	static void assertRestarted(msclient game) {
		Intent restart = shadowOf(game).getNextStartedActivity();
		assertEquals(msclient.class.getName(), restart.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP marks the restart as bringing msclient back over anything opened
		// above it.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void nLoginOpensLoginAndItsUserPaysLater() {
		msclient game = GameHost.launch();
		IntentForResult req = login(game);
		// 110 is the request code that the login result is routed by, both here and in the
		// re-login after a 1022 result.
		assertEquals(110, req.requestCode);
		assertEquals(act_loginandregirst.class.getName(), req.intent.getComponent().getClassName());
		assertEquals("mswzzhGame", req.intent.getStringExtra("siteCode"));
		assertEquals("login", req.intent.getStringExtra("optiontype"));
		assertTrue(req.intent.getBooleanExtra("ismain", false));

		// Cleared so the size check counts only the login from this result.
		ShadowNativeDll.logins.clear();
		// Traced: result 1024 with "10077,tester77,1700000000,ab12" records one login. Its user
		// name is the first field, 10077, and its sid is the whole string.
		shadowOf(game).receiveResult(req.intent, 1024, info("10077,tester77,1700000000,ab12"));
		assertEquals(1, ShadowNativeDll.logins.size());
		assertEquals("10077", ShadowNativeDll.logins.get(0).szUserName);
		assertEquals("10077,tester77,1700000000,ab12", ShadowNativeDll.logins.get(0).sSid);
		assertEquals("10077", pay(game, "{\"heroLevel\":5,\"payDescription\":\"1\"}").getStringExtra("passport"));
	}

	@Test
	public void loginResultCodes() {
		msclient game = GameHost.launch();
		IntentForResult req = login(game);
		ShadowNativeDll.logins.clear();
		// Only three fields: no login reaches the native side, and the later pay intent carries an
		// empty passport rather than a stale one.
		shadowOf(game).receiveResult(req.intent, 1024, info("10078,tester78,1700000000"));
		assertTrue(ShadowNativeDll.logins.isEmpty());
		assertEquals("", pay(game, "{\"heroLevel\":5,\"payDescription\":\"1\"}").getStringExtra("passport"));

		// Result 1023 gives its own toast, different from the missing-data one.
		shadowOf(game).receiveResult(req.intent, 1023, info("x"));
		assertEquals("\u6570\u636e\u4e0d\u5b8c\u6574\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01", ShadowToast.getTextOfLatestToast());
		shadowOf(game).receiveResult(req.intent, 1024, null);
		assertEquals(AGAIN, ShadowToast.getTextOfLatestToast());
		// Reset so the assertion below proves the empty Intent raised a fresh toast and is not
		// reading the one left by the null case.
		ShadowToast.reset();
		shadowOf(game).receiveResult(req.intent, 1024, new Intent());
		assertEquals(AGAIN, ShadowToast.getTextOfLatestToast());

		// Result 1022 asks for confirmation before logging out. Its negative button reopens the
		// login screen with request code 110.
		shadowOf(game).receiveResult(req.intent, 1022, info("x"));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f", shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		IntentForResult again = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(110, again.requestCode);
		assertEquals(act_loginandregirst.class.getName(), again.intent.getComponent().getClassName());

		shadowOf(game).receiveResult(again.intent, 1022, info("x"));
		// Nothing is killed until the positive button is pressed and the looper idles.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		GameHost.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void payStartsPayScreenWithProduct() {
		msclient game = GameHost.launch();
		Intent pay = pay(game, "{\"heroLevel\":30,\"payDescription\":\"2\"}");
		assertEquals("mswzzhGame", pay.getStringExtra("siteCode"));
		assertEquals("MSWZZH", pay.getStringExtra("gameCode"));
		assertEquals("mswzzh2", pay.getStringExtra("serverCode"));
		assertEquals(30, pay.getIntExtra("glevel", 0));
		assertEquals(game.getPackageName(), pay.getStringExtra("packageName"));
		assertTrue(pay.getBooleanExtra("islogshow", false));
	}

	@Test
	public void measureTextLength() {
		GameHost.launch();
		// An empty string measures 0. A font name that cannot be found gives the same width as
		// Arial, so measuring falls back rather than failing.
		assertEquals(0f, platformInterface.MeasureTextLength("", "Arial", 20), 0f);
		float width = platformInterface.MeasureTextLength("\u738b\u8005abc", "Arial", 20);
		assertTrue(width > 0);
		assertEquals(width, platformInterface.MeasureTextLength("\u738b\u8005abc", "missing.ttf", 20), 0f);
	}

	@Test
	public void gameResetToastsThenRestarts() {
		msclient game = GameHost.launch();
		// The toast comes once the looper idles, and the restart comes 3000 ms later.
		platformInterface.GameReset();
		GameHost.idle();
		assertEquals(game.getString(R.string.app_updatetip), ShadowToast.getTextOfLatestToast());
		idleFor(2999);
		assertNull(shadowOf(game).peekNextStartedActivity());
		// Installed only now, so the idling above could not trip an exit early.
		System.setSecurityManager(new NoExit());
		// The exception shows the delayed task reached System.exit at exactly 3000 ms. Because the
		// restart intent is already recorded, the restart was started before the exit.
		assertThrows(SecurityException.class, () -> idleFor(1));
		assertRestarted(game);
	}

	@Test
	public void checkConnectOfflineRetriesThenRestartsOnline() {
		msclient game = GameHost.launch();
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		assertTrue(platformInterface.isConnect(game));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(platformInterface.isConnect(game));
		platformInterface.checkConnect();
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u8fde\u63a5?", shadowOf(retry).getMessage());
		// The negative button retries. While still offline it shows a fresh dialog and starts
		// nothing.
		retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != retry && again.isShowing());
		assertNull(shadowOf(game).peekNextStartedActivity());

		// Back online, the same retry button restarts the game, and that ends in an exit.
		shadowOf(cm).setActiveNetworkInfo(online);
		System.setSecurityManager(new NoExit());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertThrows(SecurityException.class, GameHost::idle);
		assertRestarted(game);
	}

	@Test
	public void deviceIdAndMacAreTheDevicesOwn() {
		msclient game = GameHost.launch();
		assertSame(game, msclient.getJavaActivity());
		// Without this grant the device id would not be readable, so the id assertion depends on
		// it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000077");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("860000000000077", platformInterface.getDeviceId());
		assertEquals("02:1a:2b:3c:4d:5e", platformInterface.getLocalMacAddress());
	}

	@Test
	public void onPasteboardPutsTextOnClipboard() {
		msclient game = GameHost.launch();
		platformInterface.onPasteboard("10079");
		ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("10079", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void downLoadAppOpensOtherUrlsInBrowser() {
		// The second URL ends in a query after .apk, so it is treated as an other URL and goes to
		// the browser, unlike the plain .apk in the download test below.
		for (String url : new String[] { "http://www.publisher.example/news.html",
				"http://www.publisher.example/download/wzzh_update.apk?from=game" }) {
			// Launched fresh for each URL, because every call finishes the game.
			msclient game = GameHost.launch();
			platformInterface.DownLoadApp(url);
			Intent view = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url, view.getDataString());
			// Opening a browser also finishes the game, whereas the apk download leaves it
			// running.
			assertTrue(game.isFinishing());
		}
	}

	@Test
	public void downLoadAppDownloadsApkAndInstallsIt() throws Exception {
		// The download needs the publisher test server to answer.
		PublisherServer.ensureStarted();
		msclient game = GameHost.launch();
		platformInterface.DownLoadApp("http://www.publisher.example/download/wzzh_update.apk");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The download dialog holds a progress bar; it is expected to reach 100 once the install
		// intent has been started.
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.progress);
		assertNotNull(bar);
		GameHost.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file keeps the last path segment of the URL as its name.
		File apk = new File(install.getData().getPath());
		assertEquals("wzzh_update.apk", apk.getName());
		try (ZipFile zip = new ZipFile(apk)) {
			// The entry check shows the whole archive was written, not just a file of the right
			// name.
			assertNotNull(zip.getEntry("assets/update.txt"));
		}
		assertEquals(100, bar.getProgress());
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void webViewShowsLoadsAndGoesOnRemoveOrBack() {
		msclient game = GameHost.launch();
		// The arguments become the left margin, top margin, width and height of the WebView, in
		// that order.
		platformInterface.displayWebView(10, 20, 300, 200);
		WebView web = game.m_webView;
		assertSame(web, game.m_webLayout.getChildAt(0));
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, lp.leftMargin);
		assertEquals(20, lp.topMargin);
		assertEquals(300, lp.width);
		assertEquals(200, lp.height);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		platformInterface.updateURL("http://www.publisher.example/serviceCenter/53_service.html");
		assertEquals("http://www.publisher.example/serviceCenter/53_service.html", shadowOf(web).getLastLoadedUrl());
		platformInterface.removeWebView();
		assertEquals(0, game.m_webLayout.getChildCount());
		// Removing the view also clears the open flag that the back key depends on.
		assertFalse(game.IsWebViewOpen);

		platformInterface.displayWebView(0, 0, 300, 200);
		// Key down is consumed while the WebView is open but removes nothing. The view goes only
		// on key up.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, game.m_webLayout.getChildCount());
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(0, game.m_webLayout.getChildCount());
		assertFalse(game.IsWebViewOpen);
	}

	@Test
	public void pushBindsActorIdAsAlias() throws Exception {
		Field inited = JPushInterface.class.getDeclaredField("inited");
		inited.setAccessible(true);
		// Resetting the static flag makes the launch below the one that initialises push, so
		// isInited proves the launch did it.
		inited.set(null, false);
		GameHost.launch();
		assertTrue(JPushInterface.isInited());
		platformInterface.PushbindActorID("actor10080");
		assertEquals("actor10080", JPushInterface.getAlias());
	}

	@Test
	public void libNameFollowsPrefsVersionAndTakesDownloadedLib() throws Exception {
		msclient game = GameHost.launch();
		// getLibName is private, so it is reached through reflection.
		Method libName = msclient.class.getDeclaredMethod("getLibName");
		libName.setAccessible(true);
		try (FileOutputStream out = game.openFileOutput("libgame.so", Context.MODE_PRIVATE)) {
			out.write("lib v2".getBytes());
		}
		// The version is read from the game's prefs file under "ver".
		game.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt("ver", 1).commit();
		// Traced with ver 1: the downloaded libgame.so is moved to game.so, yet the bundled name
		// "game" is returned.
		assertEquals("game", libName.invoke(game));
		File old = game.getFileStreamPath("game.so");
		assertFalse(game.getFileStreamPath("libgame.so").exists());
		assertEquals("lib v2", new String(Files.readAllBytes(old.toPath())));

		game.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt("ver", 2).commit();
		// With ver 2 the moved copy is chosen and its absolute path is returned.
		assertEquals(old.getAbsolutePath(), libName.invoke(game));

		// a download that fails to read leaves no half-copied library behind to be loaded
		Files.createSymbolicLink(game.getFileStreamPath("libgame.so").toPath(), new File("/proc/self/mem").toPath());
		// Reading /proc/self/mem from its start fails on Linux, so the copy throws partway
		// through.
		assertEquals("game", libName.invoke(game));
		assertFalse(old.exists());
	}

}

/*
 * Drives the game's login and register screen under Robolectric against a local publisher server.
 * Each test launches the game, has it ask for the login screen through msclient.nLogin, waits
 * until the screen's views are bound, fills the fields and clicks, then checks toasts, result
 * codes and what the game receives. Results travel back through GameHost.returnResult, from the
 * register screen to the login screen and from the login screen to the game, and
 * ShadowNativeDll.logins records each login the game hands on as a SelectActor. Accounts saved by
 * earlier logins in a test decide what later login screens in that test show.
 */
package an1.loginone_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dordania.wzzhlunplay.SelectActor;
import com.dordania.wzzhlunplay.msclient;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import game.host.GameHost;
import game.host.ShadowNativeDll;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Game launched fresh before every test; logIn and several tests return screen results to it.
	 */
	msclient game;

	@Before
	public void start() {
		// The server is started before the game launches because the login and register presses in
		// these tests are answered by it.
		PublisherServer.ensureStarted();
		game = GameHost.launch();
	}

	/** The game asks for the login screen; it is usable once the face thread has built and bound its views. */
	act_loginandregirst openLogin() {
		msclient.nLogin();
		// Runs 300 ms of main-looper time so the screen the native call asks for has been started
		// before GameHost.follow takes it from the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return bound(GameHost.follow(game));
	}

	static act_loginandregirst bound(act_loginandregirst screen) {
		// Every helper that reads the screen's fields comes through here first, so a screen is
		// never used before its button field is set.
		GameHost.waitFor(() -> screen.loginButton != null);
		return screen;
	}

	/** Fills account, password (and confirm) and presses the screen's main button. */
	static void press(act_loginandregirst screen, String... fields) {
		// Fields map by position to account, password and confirm; passing two strings leaves
		// confirm as it was.
		EditText[] edits = { screen.accountEdit, screen.passwordEdit, screen.confirmEdit };
		for (int i = 0; i < fields.length; i++)
			edits[i].setText(fields[i]);
		screen.loginButton.performClick();
	}

	static void answered(act_loginandregirst screen) {
		// After a press the button stays disabled while the request is out, so this returns once
		// the server refused (button enabled again) or accepted (screen finishing).
		GameHost.waitFor(() -> screen.loginButton.isEnabled() || screen.isFinishing());
	}

	/** Logs in on a fresh login screen and hands its result to the game. */
	act_loginandregirst logIn(String account, String password, boolean remember) {
		act_loginandregirst login = openLogin();
		// The check box is set before pressing, since whether the account is saved is decided by
		// the login itself.
		login.rememberCheck.setChecked(remember);
		press(login, account, password);
		answered(login);
		// Only after the screen has answered is its result handed to the game, which records the
		// login in ShadowNativeDll.logins.
		GameHost.returnResult(game, login);
		return login;
	}

	@Test
	public void loginScreenShowsBuiltViewsLastAccountAndSavedAccountList() {
		act_loginandregirst first = openLogin();
		// Matching the decor view shows the built views were attached to the activity's own
		// window.
		assertSame(first.getWindow().getDecorView(), first.loginButton.getRootView());
		assertTrue(GameHost.texts(first).containsAll(Arrays.asList("请输入账号", "请输入密码")));
		assertTrue(first.rememberCheck.isChecked() && first.registerButton != null && first.accountArrow != null);
		logIn("tester01", "abc123", true);
		logIn("player02", "qwe789", true);

		act_loginandregirst login = openLogin();
		assertEquals("player02", login.accountEdit.getText().toString());
		assertEquals("qwe789", login.passwordEdit.getText().toString());
		String saved = login.getSharedPreferences("ddt_name_data_sppp", 0).getAll().toString();
		// Saved preferences hold the account name but neither password.
		assertTrue(saved.contains("player02") && !saved.contains("qwe789") && !saved.contains("abc123"));
		login.accountArrow.performClick();
		assertTrue(login.popupWindow.isShowing());
		ListView list = (ListView) login.popupWindow.getContentView();
		assertEquals(2, list.getCount());
		// The saved list puts the most recent login first.
		assertEquals(Arrays.asList("player02", "tester01"), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
		list.performItemClick(null, 1, 1);
		GameHost.idle();
		assertEquals("tester01", login.accountEdit.getText().toString());
		assertEquals("abc123", login.passwordEdit.getText().toString());
		assertFalse(login.popupWindow.isShowing() || login.popupShowing);
	}

	@Test
	public void badInputShowsToastAndSendsNothing() {
		act_loginandregirst login = openLogin();
		// Each case is account, password and expected toast; "_tester" breaks the rule on the
		// first character, and the last two passwords have 5 and 21 characters, just outside 6 to
		// 20.
		String[][] cases = { { "", "abc123", "帳號不能為空" }, { "tester01", "", "密碼不能为空" },
				{ "_tester", "abc123", "帳號只能是“數字或字母（區分大小寫）開頭+數字字母_@.組合”" },
				{ "tester01", "abc12", "请输入6-20位密码" }, { "tester01", "abcdefghij0123456789x", "请输入6-20位密码" } };
		for (String[] c : cases) {
			press(login, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// The button stays enabled because nothing was sent.
			assertTrue(login.loginButton.isEnabled());
		}
	}

	@Test
	public void goodLoginHandsInfoToGameAndIsRememberedPerCheckBox() {
		act_loginandregirst login = logIn("tester01", "abc123", true);
		assertEquals(1024, shadowOf(login).getResultCode());
		String info = shadowOf(login).getResultIntent().getStringExtra("info");
		String[] fields = info.split(",");
		// The info string has four comma-separated fields; the second is the account name.
		assertEquals(4, fields.length);
		assertEquals("tester01", fields[1]);
		SelectActor actor = ShadowNativeDll.logins.get(ShadowNativeDll.logins.size() - 1);
		// The game passes the first field on as the user name and the whole string as the session
		// id.
		assertEquals(fields[0], actor.szUserName);
		assertEquals(info, actor.sSid);

		// Logging in again with the box unchecked removes the account, so the next screen starts
		// with an empty field and an empty saved list.
		logIn("tester01", "abc123", false);
		act_loginandregirst again = openLogin();
		assertEquals("", again.accountEdit.getText().toString());
		assertTrue(again.accountList.isEmpty());
	}

	@Test
	public void rememberedAccountTakesItsNewPassword() {
		// A time-based name keeps the account new for each run, so register does not refuse it.
		String name = "pw" + System.currentTimeMillis();
		PublisherServer.register(name, "first11");
		logIn(name, "first11", true);
		// The password is changed directly in the server's account table, so the second login
		// succeeds only with the new one.
		PublisherServer.accounts.get(name)[1] = "second22";
		logIn(name, "second22", true);
		act_loginandregirst login = openLogin();
		login.accountArrow.performClick();
		((ListView) login.popupWindow.getContentView()).performItemClick(null, 0, 0);
		GameHost.idle();
		assertEquals(name, login.accountEdit.getText().toString());
		assertEquals("second22", login.passwordEdit.getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEnablesButtonAgain() {
		act_loginandregirst login = openLogin();
		press(login, "player02", "wrong789");
		// Disabled right after the press, while the server has not yet answered.
		assertFalse(login.loginButton.isEnabled());
		answered(login);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	act_loginandregirst openRegister(act_loginandregirst login) {
		login.registerButton.performClick();
		// The register screen is started for a result with request code 100.
		assertEquals(100, shadowOf(login).peekNextStartedActivityForResult().requestCode);
		act_loginandregirst reg = bound(GameHost.follow(login));
		assertEquals("regirst", reg.getIntent().getStringExtra("optiontype"));
		// The same activity class serves as register screen, with isMain false.
		assertFalse(reg.isMain);
		return reg;
	}

	@Test
	public void registerChecksInputRefusesTakenNameAndHandsNewAccountToGame() {
		act_loginandregirst login = openLogin();
		act_loginandregirst reg = openRegister(login);
		String name = "nu" + System.currentTimeMillis();
		// An empty confirm and a mismatching confirm are each refused locally before anything is
		// sent.
		String[][] cases = { { name, "pass123", "", "请确认密碼" }, { name, "pass123", "pass124", "兩次輸入的密碼不同" } };
		for (String[] c : cases) {
			press(reg, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertTrue(reg.loginButton.isEnabled());
		}
		// tester01 already exists on the server, so this registration is refused and the screen
		// stays open.
		press(reg, "tester01", "pass123", "pass123");
		answered(reg);
		assertEquals("该账号已被注册", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());

		press(reg, name, "pass123", "pass123");
		answered(reg);
		assertEquals(1024, shadowOf(reg).getResultCode());
		// The register result passes through the login screen, which finishes and forwards the
		// account to the game.
		GameHost.returnResult(login, reg);
		assertTrue(login.isFinishing());
		GameHost.returnResult(game, login);
		SelectActor actor = ShadowNativeDll.logins.get(ShadowNativeDll.logins.size() - 1);
		assertEquals(name, actor.sSid.split(",")[1]);
		assertEquals(name, openLogin().accountEdit.getText().toString());
	}

	@Test
	public void backToLoginReturns1021AndLoginScreenStays() {
		act_loginandregirst login = openLogin();
		act_loginandregirst reg = openRegister(login);
		// On the register screen this button leads back to login instead of registering.
		reg.registerButton.performClick();
		assertEquals(1021, shadowOf(reg).getResultCode());
		assertTrue(reg.isFinishing());
		GameHost.returnResult(login, reg);
		assertFalse(login.isFinishing());
	}

	@Test
	public void backKeyReturns1022AndGameAsksToQuit() {
		act_loginandregirst login = openLogin();
		login.onBackPressed();
		assertEquals(1022, shadowOf(login).getResultCode());
		GameHost.returnResult(game, login);
		// The game answers code 1022 with a quit confirmation dialog.
		assertEquals("\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void missingExtrasReturn1023WithToast() {
		// An empty intent and one with only siteCode and optiontype; in both cases setup ends with
		// code 1023 and the same toast.
		List<Intent> intents = Arrays.asList(new Intent(), new Intent().putExtra("siteCode", "mswzzhGame").putExtra("optiontype", "login"));
		for (Intent intent : intents) {
			act_loginandregirst screen = Robolectric.buildActivity(act_loginandregirst.class, intent).setup().get();
			assertEquals(1023, shadowOf(screen).getResultCode());
			assertTrue(screen.isFinishing());
			assertEquals("数据不完整，请再次进入", ShadowToast.getTextOfLatestToast());
		}
	}
}

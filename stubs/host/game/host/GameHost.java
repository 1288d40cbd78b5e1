// Stand-in for the native game host (libgame.so inside the Cocos2d-x engine): it launches msclient under
// Robolectric, makes the calls the game makes into the Java side and prints, after each, which screen is
// showing and its visible texts. Run it with the README's start command; tests reuse its helpers.
package game.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordania.wzzhlunplay.msclient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.AndroidKeyStore;
import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class GameHost {

	/** Starts the game's activity as the launcher does. */
	public static msclient launch() {
		AndroidKeyStore.install();
		return Robolectric.buildActivity(msclient.class).setup().get();
	}

	/** Brings up the screen that from started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result a finished screen set back to the screen that started it. */
	public static void returnResult(Activity from, Activity child) {
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (and its clock) until the condition holds; background threads run meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The visible texts of a screen: its views, then a dialog showing over it. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			collect(dialog.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText()
					: ((TextView) view).getHint();
			if (text != null && text.length() > 0)
				out.add(text.toString());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	static void show(String call, Activity activity) {
		System.out.println("== " + call + " -> " + activity.getClass().getSimpleName() + ": " + texts(activity)
				+ (ShadowToast.getTextOfLatestToast() == null ? "" : " toast: " + ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void start() {
		PublisherServer.ensureStarted();
		msclient game = launch();
		show("launch", game);

		msclient.nInit();
		idle();
		show("nInit", game);

		msclient.nLogin();
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Activity login = follow(game);
		waitFor(() -> texts(login).size() > 0);
		show("nLogin", login);

		msclient.C2JStaticPay("{\"heroLevel\":30,\"payDescription\":\"1\"}");
		waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
		Activity pay = follow(game);
		waitFor(() -> ((android.widget.GridView) pay.findViewById(an1.example.testfacec.R.id.an1_gridview)).getAdapter() != null);
		show("C2JStaticPay", pay);
	}
}

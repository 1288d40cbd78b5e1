/*
 * Robolectric tests of what a launch puts on screen and of an offline start. Launching adds two
 * border images and then the web layout to the content frame, and registers the launched activity
 * as the one the static calls use. Starting with no network shows a retry dialog, and its negative
 * button checks again and shows a fresh dialog.
 */
package com.dordania.wzzhlunplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import game.host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startAddsBordersAndWebLayout() {
		msclient game = GameHost.launch();
		FrameLayout content = (FrameLayout) game.findViewById(android.R.id.content);
		// The order matters: the left border at index 0, the right border at index 1, then the web
		// layout.
		assertEquals(3, content.getChildCount());
		assertEquals(R.drawable.biankuangzuo, shadowOf(((ImageView) content.getChildAt(0)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.biankuangyou, shadowOf(((ImageView) content.getChildAt(1)).getBackground()).getCreatedFromResId());
		assertEquals(game.m_webLayout, content.getChildAt(2));
		assertTrue(msclient.getJavaActivity() == game);
	}

	@Test
	public void offlineStartShowsRetryDialogThatChecksAgain() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Cleared before launch so the network check at start-up already sees the device offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		GameHost.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u6b63\u5e38\u8fde\u63a5?", shadowOf(dialog).getMessage());
		// The negative button is the retry, not a cancel: while still offline it leads to a new
		// dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != dialog && again.isShowing());
	}
}

/*
 * Tests the Google channel pay screen against a replaceable PlayBillingService. Each test
 * registers one service subclass with the application, opens the channel from the pay grid through
 * PayScreens, and waits for the item list to fill. Owning serves two pages of owned purchases and
 * records each page token asked for and each token consumed in static collections that reset
 * clears before every test; Unsupported refuses billing; Selling returns a buy intent. The tests
 * then drive the item list, the orders popup and the per-order dialog, and check dialog texts,
 * consumed tokens and the store server's answer.
 */
package an1.payfor_googlev3_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import an1.example.testfacec.PayScreens;
import an1.example.testfacec.R;
import an1.zt.totalset.httpstuf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import billing.PlayBillingService;
import game.host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {
	/** Owns two purchases on its first page and one (of an SKU the store does not sell) on the next. */
	public static class Owning extends PlayBillingService {
		/**
		 * Thread-safe collections, since the screen may still be calling the service while the
		 * test reads them.
		 */
		static final List<String> asked = new CopyOnWriteArrayList<String>();
		static final Set<String> consumed = ConcurrentHashMap.newKeySet();

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
			// String.valueOf records the first page's null token as "null".
			asked.add(String.valueOf(token));
			// The page from the base class already holds the two lists own appends to.
			Bundle page = super.getPurchases(apiVersion, packageName, type, token);
			if (token == null) {
				own(page, "7-1", "wzzh_gold_1500");
				own(page, "7-2", "wzzh_gold_10500");
				// The continuation token makes the screen ask for a second page with "next".
				page.putString("INAPP_CONTINUATION_TOKEN", "next");
			} else
				own(page, "7-3", "no_such_item");
			return page;
		}

		static void own(Bundle page, String n, String sku) {
			page.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(purchase("GPA." + n, sku, "tok" + n));
			page.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("sig" + n);
		}

		/** A purchase consumes once; after that it is not owned. */
		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			// Set.add is false for a token already consumed, so a first consume returns 0 and any
			// repeat 8.
			return consumed.add(purchaseToken) ? 0 : 8;
		}
	}

	public static class Unsupported extends PlayBillingService {
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			// Returns 3 for every request, so the screen's billing setup ends in its Error_008
			// dialog.
			return 3;
		}
	}

	/** Test code only: opens a buy screen, whose paid result the test delivers. */
	public static class Selling extends PlayBillingService {
		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			Bundle answer = new Bundle();
			// The intent's action is the SKU; the test delivers the paid result itself through
			// onActivityResult.
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(this, 0, new Intent(sku), PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}
	}

	static String purchase(String orderId, String sku, String token) {
		// Built by string concatenation with no escaping, so ids, SKUs and tokens must not contain
		// quotes.
		return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
	}

	@Before
	public void reset() {
		// The static collections outlive a single test, so they are emptied before each one.
		Owning.asked.clear();
		Owning.consumed.clear();
	}

	static PayForAct_googlev3 open(Class<? extends PlayBillingService> billing) {
		// Registered before the screen opens so the screen binds to this subclass.
		PlayBillingService.register(RuntimeEnvironment.getApplication(), billing);
		PayForAct_googlev3 screen = PayScreens.openChannel(PayScreens.openGrid(), "Google");
		GameHost.waitFor(() -> ((ListView) screen.findViewById(R.id.an1_testlist)).getAdapter() != null);
		return screen;
	}

	static List<String> rows(PayForAct_googlev3 screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.an1_testlist)).getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			out.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.an1_itemtxt2)).getText().toString());
		return out;
	}

	static List<Object> orders(PayForAct_googlev3 screen) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; i < screen.orderListView.getAdapter().getCount(); i++)
			out.add(screen.orderListView.getAdapter().getItem(i));
		return out;
	}

	/** Opens the orders popup, goes to the next page if asked, picks an order: its dialog. */
	static AlertDialog pick(PayForAct_googlev3 screen, boolean nextPage, int position) {
		// The error button opens the orders popup.
		screen.findViewById(R.id.an1_mytitle_google_errorbutton).performClick();
		if (nextPage)
			screen.popupWindow.getContentView().findViewById(R.id.an1_google_pop_nextpage).performClick();
		screen.orderListView.performItemClick(null, position, position);
		// The latest dialog is the one the order click opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void waitForDialog(PayForAct_googlev3 screen, int message) {
		String text = screen.getString(message);
		// String.valueOf turns a missing message into "null" instead of throwing while the reply
		// is still pending.
		GameHost.waitFor(() -> text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void openingSetsBillingUpQueriesInventoryAndListsGoogleItems() {
		PayForAct_googlev3 screen = open(Owning.class);
		// Two asks mean the screen followed the continuation token to the second page.
		GameHost.waitFor(() -> Owning.asked.size() == 2);
		assertEquals(Arrays.asList("null", "next"), Owning.asked);
		// Only the two sellable SKUs become rows; the second page's order adds none.
		assertEquals(Arrays.asList("150TWD=1500\u5143\u5b9d", "990TWD=10500\u5143\u5b9d"), rows(screen));
	}

	@Test
	public void billingNotSupportedShowsError008() {
		PayForAct_googlev3 screen = open(Unsupported.class);
		GameHost.idle();
		assertEquals(screen.getString(R.string.Error_008), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void itemStartsPurchaseFlowThatTheStandInLeavesUnpaid() {
		// The base service does not pay, so clicking row 1 ends in an error dialog naming that
		// row's SKU and response 1.
		PayForAct_googlev3 screen = open(PlayBillingService.class);
		PayScreens.clickItem(screen, 1);
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Error purchasing") && message.contains("wzzh_gold_10500")
				&& message.contains("(response 1)"));
	}

	@Test
	public void paidPurchaseIsReportedToTheStoresGoogleCallback() throws Exception {
		PayForAct_googlev3 screen = open(Selling.class);
		PayScreens.clickItem(screen, 0);
		String data = purchase("GPA.7-paid", "wzzh_gold_1500", "tok7-paid");
		// The request code is the one the screen used to send its buy intent, so the result
		// matches its pending purchase.
		screen.onActivityResult(shadowOf(screen).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, new Intent()
				.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "sig"));
		GameHost.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the purchase flow ended without an error
		// Joins every thread nested in the screen's class so its report to the store server has
		// finished before that server is asked again.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getEnclosingClass() == PayForAct_googlev3.class)
				t.join();
		// the store already has the order: reporting it again answers 100
		assertEquals(100, new JSONObject(httpstuf.getthis().setbyget(data, "sig")).getInt("code"));
	}

	@Test
	public void ordersButtonListsOwnedOrderIdsPageByPage() {
		PayForAct_googlev3 screen = open(Owning.class);
		screen.findViewById(R.id.an1_mytitle_google_errorbutton).performClick();
		assertTrue(screen.popupWindow.isShowing());
		// The first page lists the two orders from the null-token request.
		assertEquals(Arrays.asList("GPA.7-1", "GPA.7-2"), orders(screen));
		screen.popupWindow.getContentView().findViewById(R.id.an1_google_pop_nextpage).performClick();
		// The next page holds only the third order, and the first-page button brings back the
		// first two.
		assertEquals(Arrays.asList("GPA.7-3"), orders(screen));
		screen.popupWindow.getContentView().findViewById(R.id.an1_google_pop_fripage).performClick();
		assertEquals(Arrays.asList("GPA.7-1", "GPA.7-2"), orders(screen));
	}

	@Test
	public void confirmedOrderIsCreditedAndConsumedCancelLeavesIt() {
		PayForAct_googlev3 screen = open(Owning.class);
		AlertDialog dialog = pick(screen, false, 0);
		assertEquals(screen.getString(R.string.an1_google_pop_orderid) + "GPA.7-1", shadowOf(dialog).getMessage());
		// The negative button closes every dialog without crediting or consuming the order.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		GameHost.idle();
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertFalse(shown.isShowing());
		assertTrue(Owning.consumed.isEmpty());

		// The positive button credits the order at the store and consumes its token, then shows
		// the delete-ok dialog.
		pick(screen, false, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForDialog(screen, R.string.an1_google_pop_dialog_deleteok);
		assertEquals(Set.of("tok7-1"), Owning.consumed);
	}

	@Test
	public void orderTheStoreRefusesIsNotConsumed() {
		PayForAct_googlev3 screen = open(Owning.class);
		// The only order on the next page has an SKU the store does not sell, so it is refused and
		// nothing is consumed.
		pick(screen, true, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForDialog(screen, R.string.an1_google_pop_dialog_deletenotok);
		assertTrue(Owning.consumed.isEmpty());
	}

	@Test
	public void localConsumeConsumesOrShowsTheRefusal() {
		PayForAct_googlev3 screen = open(Owning.class);
		// The neutral button consumes the order's token directly through the billing service.
		pick(screen, false, 1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitForDialog(screen, R.string.an1_google_pop_dialog_deleteok);
		assertEquals(Set.of("tok7-2"), Owning.consumed);
		// consumed already: the billing service refuses
		pick(screen, false, 1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitForDialog(screen, R.string.an1_google_pop_dialog_deletenotok);
	}
}

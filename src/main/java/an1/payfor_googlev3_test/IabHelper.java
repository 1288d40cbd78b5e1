/*
 * Binds to the Play billing service and wraps its calls. startSetup binds, onServiceConnected
 * checks in-app support and reports to the setup listener, and the query, consume and purchase
 * methods then use the stored service stub. queryInventoryAsync and consumeAsync run task objects
 * on a new thread with a main-looper Handler and record an operation name that endAsyncOperation
 * logs and clears. A purchase takes two steps: launchPurchaseFlow stores the listener and request
 * code and starts the buy screen, and handleActivityResult, fed from the activity's result,
 * matches the code and delivers the outcome.
 */
package an1.payfor_googlev3_test;

import an1.zt.totalset.LogShow;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to the Play in-app billing service (API 3, type "inapp"). Response codes are the service's
 * own: 0 ok, 1 user cancelled, 3 billing unavailable, 6 error, 8 item not owned.
 */
class IabHelper implements ServiceConnection {
	interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List purchases, List results);
	}

	interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	final Context context;
	/**
	 * Null until onServiceConnected and again after a disconnect; each billing call below
	 * dereferences it, so setup must have finished first.
	 */
	IInAppBillingService service;
	private OnIabSetupFinishedListener setupListener;
	private OnIabPurchaseFinishedListener purchaseListener;
	/**
	 * Lets handleActivityResult tell this purchase's result apart from the activity's other
	 * results.
	 */
	private int purchaseRequestCode;
	/**
	 * Used only in the log line; null when no operation is running.
	 */
	private String asyncOperation;

	IabHelper(Context context) {
		this.context = context;
	}

	void startSetup(OnIabSetupFinishedListener listener) {
		setupListener = listener;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When bindService returns false, no service matched and the listener hears response 3 at
		// once.
		if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
	}

	public void onServiceConnected(ComponentName name, IBinder binder) {
		service = IInAppBillingService.Stub.asInterface(binder);
		IabResult result;
		try {
			// API version 3 with type "inapp"; any response other than 0 is passed on unchanged as
			// the result's code.
			int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
			result = new IabResult(response, response == 0 ? "Setup successful" : "In-app billing not supported");
		} catch (RemoteException e) {
			result = new IabResult(6, "Billing service failed during setup");
		}
		setupListener.onIabSetupFinished(result);
	}

	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// The arguments false and null ask for no SKU details and no extra SKUs.
		startAsync("refresh inventory", new InventoryQueryTask(this, false, null,
				new Handler(Looper.getMainLooper()), listener));
	}

	void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		startAsync("consume", new ConsumeTask(this, Arrays.asList(purchase), listener,
				new Handler(Looper.getMainLooper()), null));
	}

	private void startAsync(String operation, Runnable task) {
		// Only one name is held, so starting a second operation before the first ends replaces it.
		asyncOperation = operation;
		new Thread(task).start();
	}

	void endAsyncOperation() {
		LogShow.mykind().loginfo("IabHelper", "Ending async operation: " + asyncOperation);
		asyncOperation = null;
	}

	/**
	 * Owned purchases, all pages. SKU details are not kept, so querySkuDetails and moreSkus go unused.
	 */
	Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws IabException {
		Inventory inventory = new Inventory();
		String token = null;
		try {
			// Pages through the owned items: each call passes the previous page's continuation
			// token (null for the first) and the loop stops when a page returns none.
			do {
				Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", token);
				int response = owned.getInt("RESPONSE_CODE");
				// A non-zero response on any page aborts the whole query, and pages already read
				// are discarded.
				if (response != 0)
					throw new IabException(response, "Error querying owned items");
				ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				// The data and signature lists are parallel. Because Inventory keys purchases by
				// SKU, a later entry for the same SKU replaces an earlier one.
				for (int i = 0; i < data.size(); i++)
					inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
				token = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (token != null);
		} catch (RemoteException e) {
			throw new IabException(6, "Billing service failed while querying owned items");
		} catch (JSONException e) {
			throw new IabException(6, "Unreadable purchase data");
		}
		return inventory;
	}

	void consume(Purchase purchase) throws IabException {
		int response;
		try {
			// Consumption goes by purchase token; a zero response lets the SKU be bought again.
			response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			throw new IabException(6, "Billing service failed while consuming " + purchase.getSku());
		}
		// Non-zero codes, for example 8 for an item not owned, are thrown with the service's own
		// code.
		if (response != 0)
			throw new IabException(response, "Error consuming sku " + purchase.getSku());
	}

	void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		try {
			Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			int response = buy.getInt("RESPONSE_CODE");
			// A refused buy intent goes straight to the listener with the service's code, and
			// nothing is stored.
			if (response != 0) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			// Stored before the buy screen starts, because the answer arrives later through
			// handleActivityResult.
			purchaseListener = listener;
			purchaseRequestCode = requestCode;
			PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
			// The result comes back to the given activity's onActivityResult under requestCode,
			// which must then call handleActivityResult.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(6, "Unable to start the purchase of " + sku), null);
		}
	}

	/**
	 * Ends the purchase flow started for requestCode; false when requestCode is another one.
	 */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode)
			return false;
		// Starts as response 1, so any result code other than RESULT_OK reports a cancel with no
		// purchase.
		IabResult result = new IabResult(1, "Purchase cancelled");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK) {
			// A missing RESPONSE_CODE reads as 0. For example, RESULT_OK with code 7 gives
			// "Purchase failed" (7) and a null purchase.
			int response = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			result = new IabResult(response, response == 0 ? "Purchase successful" : "Purchase failed");
			try {
				// A success code without purchase data still reports success, but with a null
				// purchase.
				if (response == 0 && purchaseData != null)
					purchase = new Purchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"));
			} catch (JSONException e) {
				// Unparsable purchase JSON turns the result into response 6 and leaves purchase
				// null.
				result = new IabResult(6, "Unreadable purchase data");
			}
		}
		purchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}
}

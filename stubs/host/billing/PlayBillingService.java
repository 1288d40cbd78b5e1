// Stands in for the Google Play in-app billing service (com.android.vending, billing API 3) that
// an1.payfor_googlev3_test.IabHelper binds to. Billing is supported, nothing is owned, every purchase
// ends unpaid (getBuyIntent answers 1, user cancelled) and consuming what is not owned fails (8).
// It holds no switch to paid: a test subclasses it (overriding getPurchases / consumePurchase) to own
// a purchase.
package billing;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class PlayBillingService extends Service {
	/** Makes the app's bindService of the billing intent reach this service. */
	public static void register(Application app) {
		register(app, PlayBillingService.class);
	}

	public static void register(Application app, Class<? extends PlayBillingService> type) {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", type.getName()),
				Robolectric.setupService(type).onBind(intent));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IInAppBillingService.Stub() {
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				return PlayBillingService.this.isBillingSupported(apiVersion, packageName, type);
			}

			public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
				return answer(5); // the app never asks for item details
			}

			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
				return PlayBillingService.this.getBuyIntent(apiVersion, packageName, sku, type, payload);
			}

			public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
				return PlayBillingService.this.getPurchases(apiVersion, packageName, type, token);
			}

			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				return PlayBillingService.this.consumePurchase(apiVersion, packageName, purchaseToken);
			}
		};
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	/** The buyer never pays: user cancelled, no BUY_INTENT. */
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
		return answer(1);
	}

	/** Owns nothing: empty lists, no continuation token. */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
		Bundle answer = answer(0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return answer;
	}

	/** Nothing is owned, so nothing can be consumed: item not owned. */
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return 8;
	}

	static Bundle answer(int responseCode) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", responseCode);
		return answer;
	}
}

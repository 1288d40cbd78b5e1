/*
 * Parses the JSON once, in the constructor. It keeps the raw text for toString and reads orderId,
 * productId as the SKU, and purchaseToken.
 */
package an1.payfor_googlev3_test;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service describes it: its JSON (INAPP_PURCHASE_DATA) and signature.
 */
class Purchase {
	final String originalJson;
	final String signature;
	private final String orderId;
	private final String sku;
	private final String token;

	Purchase(String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.originalJson = json;
		this.signature = signature;
		// optString gives an empty string for an absent key, so only malformed JSON makes the
		// constructor throw.
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		token = o.optString("purchaseToken");
	}

	String getOrderId() {
		return orderId;
	}

	String getSku() {
		return sku;
	}

	String getToken() {
		return token;
	}

	public String toString() {
		return originalJson;
	}
}

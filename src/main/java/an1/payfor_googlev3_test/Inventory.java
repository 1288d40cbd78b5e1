/*
 * A HashMap keyed by SKU, so a second purchase of the same SKU replaces the first; an unknown SKU
 * gives false or null.
 */
package an1.payfor_googlev3_test;

import java.util.HashMap;

/**
 * Owned purchases by SKU.
 */
class Inventory {
	private final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

	boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}
}

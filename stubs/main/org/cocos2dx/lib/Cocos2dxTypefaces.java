// Stand-in for the Cocos2d-x engine's typeface cache (org.cocos2dx.lib.Cocos2dxTypefaces):
// typefaces made from asset fonts, kept by asset name; a missing font throws.
package org.cocos2dx.lib;

import java.util.HashMap;

import android.content.Context;
import android.graphics.Typeface;

public class Cocos2dxTypefaces {
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	public static synchronized Typeface get(Context context, String assetName) {
		Typeface typeface = cache.get(assetName);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetName);
			cache.put(assetName, typeface);
		}
		return typeface;
	}
}

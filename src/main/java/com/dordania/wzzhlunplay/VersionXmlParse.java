/*
 * Walks a plist with a pull parser and remembers the text of the latest key element, so the first
 * integer element met while that key is "version" is returned.
 */
package com.dordania.wzzhlunplay;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class VersionXmlParse {
	/**
	 * The integer that follows the key "version" in the plist's dict, 0 when there is none.
	 */
	public static int getVersionFromPlist(InputStream in) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		String key = null;
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				if (parser.getName().equals("key")) {
					// nextText reads past the key's end tag; each new key replaces the remembered
					// one, so an integer after any other key is skipped.
					key = parser.nextText();
				} else if (parser.getName().equals("integer") && "version".equals(key)) {
					// trim lets whitespace around the number through; a non-numeric value throws
					// NumberFormatException to the caller.
					return Integer.parseInt(parser.nextText().trim());
				}
			}
			eventType = parser.next();
		}
		return 0;
	}
}

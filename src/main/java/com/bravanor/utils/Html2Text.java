/*
 * Removes HTML tags from a string, leaving text and entities unchanged.
 */
package com.bravanor.utils;

public class Html2Text {

	public static String htmlText(String html) {
		// The non-greedy .*? stops at the first >, so "<b>hi</b>" becomes "hi".
		return html.replaceAll("\\<.*?>", "");

	}
}

package com.bravanor.utils;

import android.text.Html;
import android.widget.TextView;

public class Utils {

	/**
	 * Shows the text as HTML when it holds tags or entities, as plain text otherwise.
	 */
	public static void setTextMaybeHtml(TextView view, String text) {
		// A null text goes to plain setText; a lone "&" or "<" in plain text also takes the HTML
		// path.
		if (text != null && (text.contains("<") || text.contains("&"))) {
			view.setText(Html.fromHtml(text));
		} else {
			view.setText(text);
		}
	}
}

package com.bravanor.utils;

public class Html2Text {

	public static String htmlText(String html) {
		StringBuilder str = new StringBuilder(html);

		String nohtml = str.toString().replaceAll("\\<.*?>", "");

		return nohtml;

	}
}

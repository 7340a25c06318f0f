package com.bravanor.dateslider;

/**
 * Immutable value holding a label and the time span it covers; startTime and endTime are not
 * checked for order.
 */
public class TimeObject {
		public final CharSequence text;
		public final long startTime;
		public final long endTime;
	
	/**
	 * Time object initialize
	 * @param text text of object
	 * @param startTime start time of object
	 * @param endTime end time of object
	 */	
	public TimeObject(CharSequence text, long startTime,long endTime) {
		this.text = text;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}

/*
 * A TextView holding one span's label, start and end. The dialog fills it through setVals and
 * greys it through setOutOfBounds.
 */
package com.bravanor.dateslider.timeview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bravanor.dateslider.TimeObject;

/**
 * A TextView showing one time span of the slider; spans other than the chosen one are greyed.
 */
public class TimeTextView extends TextView implements TimeView {

	private long startTime;
	private long endTime;
	private boolean outOfBounds;

	public TimeTextView(Context context) {
		super(context);
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getTimeText() {
		return getText().toString();
	}

	public void setVals(TimeObject timeVals) {
		setText(timeVals.text);
		startTime = timeVals.startTime;
		endTime = timeVals.endTime;
	}

	/**
	 * Copies the label and span from any TimeView, not only from a TimeObject.
	 */
	public void setVals(TimeView timeVals) {
		setText(timeVals.getTimeText());
		startTime = timeVals.getStartTime();
		endTime = timeVals.getEndTime();
	}

	public void setOutOfBounds(boolean outOfBounds) {
		this.outOfBounds = outOfBounds;
		// The colour is the only visible mark of the flag; the chosen cell is black.
		setTextColor(outOfBounds ? Color.GRAY : Color.BLACK);
	}

	public boolean isOutOfBounds() {
		return outOfBounds;
	}
}

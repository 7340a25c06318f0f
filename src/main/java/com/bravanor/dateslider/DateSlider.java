/*
 * Builds its whole layout in code: a title, a row of five day cells between back and forward
 * arrows, and a set button. mTime is the one piece of state. The arrows and cell taps change it,
 * and refresh then recomputes every cell around it. The set button hands mTime to the listener, if
 * one is set, and closes the dialog.
 */
package com.bravanor.dateslider;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.dateslider.timeview.TimeTextView;
import com.bravanor.dateslider.timeview.TimeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A dialog that slides through days: the chosen day sits in the middle of a row of its
 * neighbours, the arrows move it by one, a tap on a neighbour picks it, and the set button hands
 * the chosen date to the listener.
 */
public class DateSlider extends Dialog {

	public interface OnDateSetListener {
		public void onDateSet(DateSlider view, Calendar selectedDate);
	}

	/**
	 * Odd, so one cell sits in the middle: with 5, the offsets run from -2 to +2.
	 */
	private static final int SHOWN = 5;

	protected Calendar mTime;
	private OnDateSetListener onDateSetListener;
	private SimpleDateFormat labelFormat;
	private TextView title;
	private TimeView[] views = new TimeView[SHOWN];

	public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime, String labelFormat) {
		super(context);
		this.onDateSetListener = listener;
		// Cloned, so moving through days leaves the caller's calendar unchanged.
		this.mTime = (Calendar) initialTime.clone();
		this.labelFormat = new SimpleDateFormat(labelFormat);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		title = new TextView(getContext());
		layout.addView(title);

		LinearLayout row = new LinearLayout(getContext());
		row.addView(arrow("<", -1));
		for (int i = 0; i < SHOWN; i++) {
			final TimeTextView view = new TimeTextView(getContext());
			view.setPadding(8, 8, 8, 8);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The cell's start keeps mTime's time of day, so this moves mTime by the
					// cell's offset; tapping the middle cell changes nothing.
					mTime.setTimeInMillis(view.getStartTime());
					refresh();
				}
			});
			views[i] = view;
			row.addView(view);
		}
		row.addView(arrow(">", 1));
		layout.addView(row);

		Button set = new Button(getContext());
		set.setText(R.string.set);
		set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onDateSetListener != null) {
					// The listener receives mTime itself, not a copy.
					onDateSetListener.onDateSet(DateSlider.this, mTime);
				}
				dismiss();
			}
		});
		layout.addView(set);
		setContentView(layout);
		refresh();
	}

	private Button arrow(String text, final int days) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mTime.add(Calendar.DAY_OF_MONTH, days);
				refresh();
			}
		});
		return button;
	}

	/** Puts the chosen day in the middle and its neighbours around it. */
	private void refresh() {
		setTitle(labelFormat.format(mTime.getTime()));
		title.setText(labelFormat.format(mTime.getTime()));
		for (int i = 0; i < SHOWN; i++) {
			Calendar day = (Calendar) mTime.clone();
			// Cell i is i - 2 days from mTime: for the 12th, the cells show 10 to 14, and Calendar
			// carries over month ends.
			day.add(Calendar.DAY_OF_MONTH, i - SHOWN / 2);
			views[i].setVals(new TimeObject(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), day.getTimeInMillis(),
					day.getTimeInMillis() + 24L * 60 * 60 * 1000 - 1));
			// Greys every cell except the middle one.
			views[i].setOutOfBounds(i != SHOWN / 2);
		}
	}

	public Calendar getTime() {
		return mTime;
	}
}

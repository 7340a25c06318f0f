/*
 * Shows a dialog with the details of UpdateProgram.currentProgram and can pass it to a calendar
 * app as an event. The fragment takes no arguments of its own. Every value is read from that
 * static field when the view is built and again when the button is tapped, so the field must be
 * set before show() and must still hold the program at the tap. With no program set, the hosting
 * activity is finished instead.
 */
package com.bravanor.matchstv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.service.UpdateProgram;

import java.text.SimpleDateFormat;

public class MatchDetailsDialogFragment extends SherlockDialogFragment
		implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	/**
	 * Uses the device's default locale and time zone, so the day and month names follow the
	 * phone's language.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("EEE d MMM HH:mm");

	private Context context;
	private TextView match;
	private TextView infos;
	private TextView competition;
	private TextView description;
	private ImageView logoTV;
	private Button addCalendar;

	private ImageLoader imageLoader;

	public static MatchDetailsDialogFragment newInstance() {
		final MatchDetailsDialogFragment frag = new MatchDetailsDialogFragment();

		return frag;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int style = STYLE_NO_TITLE, theme = 0;
		theme = com.bravanor.R.style.MyDialog;

		setStyle(style, theme);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		context = getActivity();
		getDialog().getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;

		final View view = inflater.inflate(R.layout.match_details, container,
				false);

		imageLoader = new ImageLoader(context);

		// Without a current program there is nothing to show, so the hosting activity is finished
		// and the unfilled view returned before any field is bound.
		if (UpdateProgram.currentProgram == null) {
			getActivity().finish();
			return view;
		}

		match = (TextView) view.findViewById(R.id.list_program_title);
		infos = (TextView) view.findViewById(R.id.list_program_hour);
		competition = (TextView) view.findViewById(R.id.competition);
		description = (TextView) view.findViewById(R.id.description);
		logoTV = (ImageView) view.findViewById(R.id.logo_tv);
		addCalendar = (Button) view.findViewById(R.id.add_to_calendar);

		match.setText(UpdateProgram.currentProgram.getTitle());
		infos.setText(sdf.format(UpdateProgram.currentProgram.getDate()) + ", "
				+ UpdateProgram.currentProgram.getType());
		competition.setText(UpdateProgram.currentProgram.getCompetition());
		// Description and logo are optional; when either is null, the layout's own text or image
		// stays in place.
		if (UpdateProgram.currentProgram.getDescription() != null)
			description.setText(UpdateProgram.currentProgram.getDescription());
		if (UpdateProgram.currentProgram.getImage() != null)
			imageLoader.displayImage(UpdateProgram.currentProgram.getImage(),
					logoTV, getActivity());

		addCalendar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				// calendar event lasting 90 minutes from the program start
				final Intent intent = new Intent(Intent.ACTION_EDIT);
				intent.setType("vnd.android.cursor.item/event");
				intent.putExtra("beginTime", UpdateProgram.currentProgram
						.getDate().getTime());
				// getTime() is in milliseconds, so the end is 1000 * 60 * 90 = 5,400,000 ms after
				// the start.
				intent.putExtra("endTime", UpdateProgram.currentProgram
						.getDate().getTime() + (1000 * 60 * 90));
				// The event title adds the TV value in parentheses, e.g. title T on channel C
				// becomes "T (C)".
				intent.putExtra("title", UpdateProgram.currentProgram.getTitle()
						+ " (" + UpdateProgram.currentProgram.getTv() + ")");
				context.startActivity(intent);

			}

		});

		return view;
	}

}

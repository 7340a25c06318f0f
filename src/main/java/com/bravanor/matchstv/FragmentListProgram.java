/*
 * Shows one day's TV programs in a list and opens a detail dialog for the tapped row. The rows
 * come from UpdateProgram.getList(day), and day is kept both in the fragment and in the saved
 * state so the same list can be rebuilt after the fragment is recreated. A tap stores the chosen
 * Program in the static UpdateProgram.currentProgram, which the dialog reads, so that assignment
 * must happen before the dialog is shown.
 */
package com.bravanor.matchstv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.bravanor.model.Program;
import com.bravanor.service.UpdateProgram;

public class FragmentListProgram extends SherlockListFragment {

	private ProgramListAdapter programListAdapter;
	private String			day;

	/**
	 * A new instance never has an adapter yet, so this check always passes here and the list is
	 * bound before the fragment is attached.
	 */
	public static FragmentListProgram newInstance(final Context context,
			final String day) {
		final FragmentListProgram f = new FragmentListProgram();
		f.day = day;

		if (f.programListAdapter == null) {
			f.programListAdapter = new ProgramListAdapter(context, UpdateProgram.getList(day),
					0, false);

			f.setListAdapter(f.programListAdapter);
		}

		return f;
	}

	@Override
	public void onResume() {
		// Covers the case where the system recreated the fragment through its empty constructor,
		// skipping newInstance; day then comes back from the saved state.
		if (programListAdapter == null) {
			programListAdapter = new ProgramListAdapter(getActivity(), UpdateProgram.getList(day),
					0, false);

			setListAdapter(programListAdapter);
			getListView().setFooterDividersEnabled(false);
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs before onResume, so day is restored here in time for onResume to
		// rebuild the adapter for the right day.
		if (savedInstanceState != null)
			day = savedInstanceState.getString("day");

		getListView().setBackgroundColor(0);
		getListView().setCacheColorHint(0);

		new TypedValue();

		getListView().setDivider(
				new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
						Color.BLACK, Color.BLACK, Color.BLACK }));
		getListView().setDividerHeight(4);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("day", day);
	}

	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// Relies on getList(day) returning the same list the adapter shows, so that position maps
		// to the tapped row.
		UpdateProgram.currentProgram = (Program) UpdateProgram.getList(day)
				.get(position);
		final MatchDetailsDialogFragment matchDetailsDialogFragment = MatchDetailsDialogFragment
				.newInstance();
		matchDetailsDialogFragment.show(getActivity()
				.getSupportFragmentManager(), "dialog");

		super.onListItemClick(l, v, position, id);
	}
}

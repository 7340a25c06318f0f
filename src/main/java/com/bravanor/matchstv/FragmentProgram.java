/*
 * Hosts a ViewPager of program days with a title indicator. On activity creation it builds the
 * pager from UpdateProgram.listDays and starts GetDataTaskProgram, which calls
 * UpdateProgram.loadList off the UI thread and then rebuilds the pager. If
 * UpdateProgram.needSynchronization() returns true and no sync is marked as running, that task
 * starts SynchronizeProgram. SynchronizeProgram runs UpdateProgram.synchronization and rebuilds
 * the pager again. Both tasks turn the refresh indicator on before their work and off afterwards,
 * and show a toast when the work throws.
 */
package com.bravanor.matchstv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravanor.ContentActivity;
import com.bravanor.MainActivity;
import com.bravanor.MyContentFragment;
import com.bravanor.R;
import com.bravanor.service.UpdateProgram;
import com.bravanor.utils.AsyncTaskIO;
import com.bravanor.utils.AsyncTaskNetwork;
import com.viewpagerindicator.TitlePageIndicator;

public class FragmentProgram extends MyContentFragment {

	private ProgramFragmentAdapter mAdapter;
	private ViewPager pager;
	private TitlePageIndicator titleIndicator;
	/**
	 * Static, so one flag covers every instance of this fragment; it is set and cleared on the UI
	 * thread and read only by GetDataTaskProgram before it calls sync().
	 */
	private static boolean isSynchronizing = false;
	private int POSITION;
	private View mContentView;

	public FragmentProgram() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_program, null);
		return mContentView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// updateView does nothing while context is null, so context must be set before the first
		// call.
		context = getActivity();

		updateView();
		new GetDataTaskProgram().execute();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void back() {
		if (context instanceof ContentActivity) {
			((ContentActivity) context).finishActivity();
		} else if (context instanceof MainActivity) {
			((MainActivity) context).finishActivity();
		}
	}

	@Override
	public void sync() {
		new SynchronizeProgram().execute();
	}

	@Override
	public void reinit() {

	}

	/**
	 * Builds a new adapter on every call so the pager reflects the current UpdateProgram.listDays,
	 * and reopens the page that was showing: if page 2 was showing before a sync, the new pager
	 * opens on page 2. On the first call pager is null, so it starts at page 0.
	 */
	private void updateView() {
		if (pager != null) {
			POSITION = pager.getCurrentItem();
		} else
			POSITION = 0;

		if (context != null) {
			// Requires the hosting activity to be a ContentActivity, whose fragment manager owns
			// the day pages.
			mAdapter = new TitleFragmentAdapter(((ContentActivity) this.context)
					.getSupportFragmentManager(), this.context,
					UpdateProgram.listDays);

			if (mAdapter != null) {
				// Any exception while binding the pager or indicator is printed and otherwise
				// ignored.
				try {
					pager = (ViewPager) mContentView.findViewById(R.id.pager);
					pager.setAdapter(mAdapter);

					titleIndicator = (TitlePageIndicator) mContentView
							.findViewById(R.id.indicator);
					titleIndicator.setViewPager(pager);

					pager.setCurrentItem(POSITION);
					titleIndicator.setCurrentItem(POSITION);

				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	private class SynchronizeProgram extends
			AsyncTaskNetwork<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			isSynchronizing = true;
			FragmentProgram.this.setRefreshActionItemState(Boolean.TRUE);
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			try {
				UpdateProgram.synchronization(FragmentProgram.this.context);
			} catch (final Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if (!result) {
				Toast.makeText(FragmentProgram.this.context,
						"Erreur de synchronisation", Toast.LENGTH_SHORT)
						.show();
			}

			updateView();
			FragmentProgram.this.setRefreshActionItemState(Boolean.FALSE);
			FragmentProgram.this.updateView();
			isSynchronizing = false;
		}
	}

	private class GetDataTaskProgram extends AsyncTaskIO<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			FragmentProgram.this.setRefreshActionItemState(Boolean.TRUE);
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			try {
				UpdateProgram.loadList(FragmentProgram.this.context);
			} catch (final Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			if (!result) {
				Toast.makeText(FragmentProgram.this.context,
						"Erreur de synchronisation", Toast.LENGTH_SHORT)
						.show();
			}

			updateView();

			FragmentProgram.this.setRefreshActionItemState(Boolean.FALSE);
			FragmentProgram.this.updateView();
			// Synchronizing only after the stored list is loaded and shown lets the screen show
			// stored data while the sync runs.
			if (!isSynchronizing && UpdateProgram.needSynchronization())
				FragmentProgram.this.sync();
		}
	}

}

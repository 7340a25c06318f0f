package com.bravanor;

import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

/**
 * A list page of ContentActivity: Back, the refresh action and the activity's progress go through it.
 */
public abstract class MyContentListFragment extends SherlockListFragment {

	protected ListView lv;

	/** Shows or hides the host activity's progress. */
	public void setRefreshActionItemState(Boolean refreshing) {
		// Uses MyContentFragment's helper, so the same hosts and null handling apply.
		MyContentFragment.setProgressBar(getActivity(), refreshing);
	}

	public abstract void back();

	public abstract void sync();
}

package com.bravanor;

import android.content.Context;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A page of ContentActivity: Back, the refresh action and the activity's progress go through it.
 */
public abstract class MyContentFragment extends SherlockFragment {

	protected Context context;

	/** Shows or hides the host activity's progress. */
	public void setRefreshActionItemState(Boolean refreshing) {
		// getActivity() is null once detached, and setProgressBar then does nothing.
		setProgressBar(getActivity(), refreshing);
	}

	/**
	 * Only ContentActivity and MainActivity show a progress. Any other host, or null, is ignored.
	 */
	static void setProgressBar(Context activity, Boolean refreshing) {
		if (activity instanceof ContentActivity) {
			((ContentActivity) activity).setProgressBar(refreshing);
		} else if (activity instanceof MainActivity) {
			((MainActivity) activity).setProgressBar(refreshing);
		}
	}

	public abstract void back();

	public abstract void sync();

	public abstract void reinit();
}

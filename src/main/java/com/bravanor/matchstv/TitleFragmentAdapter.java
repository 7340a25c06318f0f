package com.bravanor.matchstv;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * {@link ProgramFragmentAdapter} that provides page titles from a list of strings
 */
class TitleFragmentAdapter extends ProgramFragmentAdapter {

	public TitleFragmentAdapter(FragmentManager fm, Context c, List<String> list) {
		super(c, fm);
		// With a null list, CONTENT keeps whatever the parent class set.
		if (list != null) {
			CONTENT = list.toArray(new String[0]);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps positions past the end of the titles, e.g. position 5 with 3 titles
		// gives title 2. An empty array gives "".
		return (CONTENT.length > 0 ? CONTENT[position % CONTENT.length] : "");
	}

}

/*
 * Video pager adapter that also supplies page titles, taken from the category names in CONTENT.
 */
package com.bravanor;

import android.content.Context;
import android.support.v4.app.FragmentManager;

class TitleVideoFragmentAdapter extends VideoFragmentAdapter {
    public TitleVideoFragmentAdapter(FragmentManager fm, Context c) {
        super(c, fm);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The position wraps, e.g. with 3 categories position 4 gives CONTENT[1].
        return CONTENT.length > 0 ? CONTENT[position % CONTENT.length] : "";
    }
}

/*
 * Pages a ViewPager through the days in the static CONTENT array. It creates one
 * FragmentListProgram per entry, built when the pager asks for it.
 */
package com.bravanor.matchstv;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a day (CONTENT), each the list of that day's programmes.
 */
public class ProgramFragmentAdapter extends FragmentStatePagerAdapter {
	/**
	 * Static and empty by default, which gives zero pages. getCount and getItem read it on every
	 * call.
	 */
	public static String[] CONTENT = new String[0];
	private Context context;

	public ProgramFragmentAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return FragmentListProgram.newInstance(context, CONTENT[position]);
	}

	@Override
	public int getCount() {
		return CONTENT.length;
	}
}

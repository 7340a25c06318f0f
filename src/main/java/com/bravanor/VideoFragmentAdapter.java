/*
 * Pages one FragmentListVideos per video category, with the category names copied once from
 * CategoryVideo's link map into the static CONTENT array. Each new adapter builds a fresh list of
 * fragments up front, and getItem hands them out by position.
 */
package com.bravanor;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bravanor.model.CategoryVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Static and replaced on every construction, so it holds the fragments of the adapter created
     * last.
     */
    public static List<FragmentListVideos> listFragments;
    private static CategoryVideo categoryVideo = new CategoryVideo();
    public static String[] CONTENT = categoryVideo.getLinkByCategory().keySet().toArray(new String[]{});
    private int mCount = CONTENT.length;

    public VideoFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        listFragments = new ArrayList<FragmentListVideos>();
        for (int i = 0; i < CONTENT.length; i++) {
            FragmentListVideos fragment = FragmentListVideos.newInstance(context, CONTENT[i]);
            listFragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Only counts from 1 to 10 are accepted. Any other value is ignored and the page count stays
     * as it was.
     */
    public void setCount(int count) {
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}

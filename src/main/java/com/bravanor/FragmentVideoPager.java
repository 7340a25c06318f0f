/*
 * Shows the video categories as swipeable pages with a title indicator. When the activity is
 * created, the pager is built at once. GetDataTaskVideo then loads "Ligue 1" videos from the
 * database on an IO task and rebuilds the pager. If UpdateVideo reports that synchronisation is
 * needed and none is running, it calls sync. SynchronizeVideo fetches over the network, shows a
 * toast on failure, rebuilds the pager and clears the static isSynchronizing flag. Each rebuild
 * keeps the page the user was on.
 */
package com.bravanor;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravanor.service.UpdateVideo;
import com.bravanor.utils.AsyncTaskIO;
import com.bravanor.utils.AsyncTaskNetwork;
import com.viewpagerindicator.TitlePageIndicator;

public class FragmentVideoPager extends MyContentFragment {
    private View mContentView;
    /**
     * Static, so all instances share it. Only the automatic check after the database load reads
     * it; sync() itself always starts a task.
     */
    private static boolean isSynchronizing = false;
    private TitlePageIndicator titleIndicator;
    private int POSITION;
    private ViewPager pager;
    private TitleVideoFragmentAdapter mAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_pager_video, null);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        updateView();
        new GetDataTaskVideo().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void reinit() {
    }

    @Override
    public void back() {
        if( context instanceof ContentActivity)
            ((ContentActivity) context).finishActivity();
        else if( context instanceof MainActivity)
            ((MainActivity) context).finishActivity();
    }

    @Override
    public void sync() {
        new SynchronizeVideo().execute();
    }

    /**
     * Creates a new adapter on each call, which also rebuilds the static fragment list in
     * VideoFragmentAdapter, then restores the previous page, e.g. page 2 stays 2 after a sync. On
     * the first call the pager is null, so page 0 is used.
     */
    private void updateView() {
        if (pager != null) {
            POSITION = pager.getCurrentItem();
        } else {
            POSITION = 0;
        }
        if (context != null) {
            try {
                // If the host is not a ContentActivity, the cast throws, the exception is caught
                // and the pager is left as it was.
                mAdapter = new TitleVideoFragmentAdapter(((ContentActivity) context).getSupportFragmentManager(), context);
                if (mAdapter != null) {
                    pager = (ViewPager) mContentView.findViewById(R.id.pager);
                    pager.setAdapter(mAdapter);
                    titleIndicator = (TitlePageIndicator) mContentView.findViewById(R.id.indicator);
                    titleIndicator.setViewPager(pager);
                    pager.setCurrentItem(POSITION);
                    titleIndicator.setCurrentItem(POSITION);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class GetDataTaskVideo extends AsyncTaskIO<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            setRefreshActionItemState(Boolean.TRUE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                UpdateVideo.getFromDatabase(context, "Ligue 1");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            updateView();
            setRefreshActionItemState(Boolean.FALSE);
            updateView();
            // Runs after the database read, so the cached videos are shown first. The flag keeps a
            // second network sync from starting while one is in progress.
            if (isSynchronizing == false && UpdateVideo.needSynchronization()) {
                sync();
            }
        }
    }

    private class SynchronizeVideo extends AsyncTaskNetwork<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the background work starts, and cleared only in
            // onPostExecute.
            isSynchronizing = true;
            setRefreshActionItemState(Boolean.TRUE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                UpdateVideo.synchronization(context);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Even after a failure, the pager is rebuilt from whatever data UpdateVideo holds.
            if (!result) {
                Toast.makeText(context, "Erreur de synchronisation", Toast.LENGTH_SHORT).show();
            }
            updateView();
            setRefreshActionItemState(Boolean.FALSE);
            updateView();
            isSynchronizing = false;
        }
    }
}

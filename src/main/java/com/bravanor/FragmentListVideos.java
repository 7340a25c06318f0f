/*
 * Shows the videos of one category in a list fragment: the list is filled from the database and
 * extended from the network when the user reaches the bottom. newInstance builds the adapter from
 * the database at once, and updateList and onResume rebuild it. GetMoreVideos passes the current
 * list to UpdateVideo.getMore and hands the returned list to the adapter. A tap stores the chosen
 * video in UpdateVideo and opens the video page in ContentActivity. The host activity's progress
 * bar is shown while a batch loads.
 */
package com.bravanor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.bravanor.adapters.VideoListAdapter;
import com.bravanor.constants.Constants;
import com.bravanor.model.Video;
import com.bravanor.service.UpdateVideo;
import com.bravanor.utils.AsyncTaskNetwork;

import java.util.Date;
import java.util.List;

public class FragmentListVideos extends SherlockListFragment implements AbsListView.OnScrollListener {

	/**
	 * Category used for every database read and network fetch. It is set only through newInstance.
	 */
	private String category;

	private VideoListAdapter videoListAdapter;
	
	private Context context;
	
	private boolean isAddingMore = false;
	
    private Date lastDateAddingMore;
    
    /**
     * Public switch: while it is true, onScroll never asks for more videos.
     */
    public boolean lastRefreshState = false;

    /**
     * Item count recorded when paging was triggered.
     */
    private int totalItem;

    public static FragmentListVideos newInstance(Context context, String category){
		FragmentListVideos f = new FragmentListVideos();
		f.category = category;
		// Always true on a fresh instance. The passed context is used because the field context is
		// only set in onActivityCreated.
		if (f.videoListAdapter == null){
			try {
	            f.videoListAdapter = new VideoListAdapter(context, UpdateVideo.getFromDatabase(context, category));
				f.setListAdapter(f.videoListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
    }
    
    /**
     * Reloads the list from the database.
     */
    public void updateList(){
		try {
            // Replaces the adapter rather than updating it, so any batch appended by GetMoreVideos
            // is dropped in favour of the database contents.
            videoListAdapter = new VideoListAdapter(context, UpdateVideo.getFromDatabase(context, category));
			setListAdapter(videoListAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	getListView().setFooterDividersEnabled(false);
    }

	
	@Override
	public void onResume() {
		// Rebuilds the adapter only if newInstance failed to create one.
		if (videoListAdapter == null){
			try {
	            videoListAdapter = new VideoListAdapter(context, UpdateVideo.getFromDatabase(context, category));
				setListAdapter(videoListAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	getListView().setFooterDividersEnabled(false);
		}
		super.onResume();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		context = getActivity();

		getListView().setBackgroundColor(Color.TRANSPARENT);
		getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setOnScrollListener(this);
	}
	
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The position indexes the adapter's own list, so it must match the rows shown.
		UpdateVideo.setCurrentVideo((Video)videoListAdapter.getListVideos().get(position));
		
    	final Intent intent = new Intent(context, ContentActivity.class);
    	intent.putExtra("page", Constants.PAGE_VIDEO);
    	startActivity(intent);
        getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
	    
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public void back(){
		if (context instanceof ContentActivity){
			((ContentActivity)context).finishActivity();
		}else if (context instanceof MainActivity){
			((MainActivity)context).finishActivity();
		}
	}
	
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
    
    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // Needs more than 5 items, no batch request running, and lastRefreshState false.
        if (!lastRefreshState && totalItemCount > 5 && !isAddingMore) {
            if ( firstVisibleItem + visibleItemCount >= totalItemCount) {
                final Date now = new Date();
                // At most one request per 4000 ms. The timestamp is stored before execute, even if
                // execute throws.
                if (lastDateAddingMore == null || now.getTime() - lastDateAddingMore.getTime() > 4000) {
                    lastDateAddingMore = now;
                    totalItem = totalItemCount;
                    Toast toast_community = Toast.makeText(context,
                            R.string.add_more_videos, Toast.LENGTH_SHORT);
                    toast_community.show();
                    try{
	                    new GetMoreVideos().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    private class GetMoreVideos extends AsyncTaskNetwork<Void, Void, Boolean> {
    	
    	/**
    	 * Result of getMore. It stays null when getMore throws, and that null is still handed to
    	 * updateList.
    	 */
    	private List<Video> list;

		@Override
        protected void onPreExecute() {
			setRefreshActionItemState(true);
    		isAddingMore = true;
        }

		@Override
        protected Boolean doInBackground(Void... params) {

			// Lowers the worker thread's priority so the fetch yields to other threads.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        	try {
        		list = UpdateVideo.getMore(context, videoListAdapter.getListVideos(), category);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	return false;
	        }
	        return true;
        }
    	
    	@Override
    	protected void onPostExecute(Boolean result){
			if (!result){
				Toast.makeText(context, "Erreur de synchronisation", Toast.LENGTH_SHORT).show();
			}
    	
        	videoListAdapter.updateList(list);
    		
    		setRefreshActionItemState(false);
    		
    		// Cleared only after the adapter update, so onScroll cannot queue another batch until
    		// then.
    		isAddingMore = false;
	    }
    }
    
	public void setRefreshActionItemState(Boolean refreshing) {
    	// Shows or hides the host activity's progress bar. Any other host does nothing.
    	if (context instanceof ContentActivity){
			((ContentActivity)context).setProgressBar(refreshing);
    	}else if (context instanceof MainActivity){
			((MainActivity)context).setProgressBar(refreshing);
    	}
	}

}

/*
 * Lists the sports menu held by the host ContentActivity, and on a tap opens a ContentActivity
 * results page whose sport_position is the tapped row index. The adapter reads
 * ContentActivity.dataMenuResults, so the fragment must run inside a ContentActivity.
 * onActivityCreated turns the refresh indicator off, since nothing here loads data.
 */
package com.bravanor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bravanor.adapters.SportsListAdapter;
import com.bravanor.constants.Constants;

/**
 * Lists the sports whose results and rankings can be opened.
 * 
 */
public class FragmentListResultsRanks extends MyContentFragment {
	
	public ListView listView;
	
	private Adapter listAdapter;

	private Context context;

	private View mContentView;



	public FragmentListResultsRanks(){
		super();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContentView = inflater.inflate(R.layout.fragment_results, null);
		this.context =  getActivity();

		listView = (ListView) mContentView.findViewById(R.id.list_match);
		// Casting the context fails with ClassCastException if the host is not a ContentActivity.
		listAdapter = new SportsListAdapter(context, ((ContentActivity)context).dataMenuResults);
		listView.setAdapter((SportsListAdapter) listAdapter);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setCacheColorHint(Color.TRANSPARENT);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Any failure while starting the activity is printed and the tap is ignored.
				try{
		        	final Intent intent = new Intent(context, ContentActivity.class);
		        	intent.putExtra("page", Constants.PAGE_RESULTS);
		        	// The row index is passed as is, so the menu order must match the positions
		        	// the results page expects.
		        	intent.putExtra("sport_position", position);
		        	startActivity(intent);
	                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.end_menu);
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}	
			}
        }
		);
		return mContentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
    	setRefreshActionItemState(false);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public void back(){
		// Forwards to the host activity's finishActivity. Any other host does nothing.
		if (context instanceof ContentActivity){
			((ContentActivity)context).finishActivity();
		}else if (context instanceof MainActivity){
			((MainActivity)context).finishActivity();
		}
	}
	
	public void sync(){
	}
	
	public void reinit(){
	}

}

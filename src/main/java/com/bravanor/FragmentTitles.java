/*
 * Home menu of six buttons, each opening ContentActivity on the page named by its "page" extra,
 * with an enter and exit animation. Three of the buttons open the same article list page and
 * differ only by the "type" extra they pass ("article", "laune" or "favorite"). The view also
 * stores the app's "BravaNor" preferences in a static field.
 */
package com.bravanor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.MenuItem;
import com.bravanor.constants.Constants;

public class FragmentTitles extends SherlockFragment {

	private Context context;

	private View mContentView;

	/**
	 * Settings
	 */
	public static SharedPreferences settings;

	private Button buttonNews;
	private Button buttonLaUne;
	private Button buttonVideo;
	private Button buttonResults;
	private Button buttonProgram;
	private Button buttonMyTeam;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// inflate view from layout
		mContentView = inflater.inflate(R.layout.fragment_titles, null);
		// With retain off, the fragment is rebuilt along with its activity, and onCreateView runs
		// again on a configuration change.
		setRetainInstance(false);
		context = getActivity();
		settings = getActivity().getSharedPreferences("BravaNor",
				Context.MODE_PRIVATE);

		buttonNews = (Button) mContentView.findViewById(R.id.buttonNews);
		buttonLaUne = (Button) mContentView.findViewById(R.id.buttonLaUne);
		buttonVideo = (Button) mContentView.findViewById(R.id.buttonVideos);
		buttonResults = (Button) mContentView.findViewById(R.id.buttonResults);
		buttonProgram = (Button) mContentView.findViewById(R.id.buttonProgram);
		buttonMyTeam = (Button) mContentView.findViewById(R.id.buttonMyTeam);

		// News and My Team both open the article list page and differ only in the "type" extra.
		buttonNews.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_LIST_ARCTICLE);
				intent.putExtra("type", "article");				
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});
		
		buttonLaUne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_LIST_ARCTICLE);
				intent.putExtra("type", "laune");
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});
		
		// The video page gets no "type" extra, unlike the article buttons.
		buttonVideo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_LIST_VIDEO);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});

		// Results open the sports list page of ContentActivity, which starts the results and
		// ranking flow.
		buttonResults.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_LIST_SPORTS_RESULTS_RANK);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});
		
		buttonProgram.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_PROGRAM);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});
		
		buttonMyTeam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_LIST_ARCTICLE);
				intent.putExtra("type", "favorite");
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.right_to_left_in, R.anim.end_menu);
			}
		});
		
		return mContentView;
	}

	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * No item id has its own case, so every selection goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Callback carrying a selected position and a tab index.
	 */
	public interface OnItemSelectedListener {
		public void onItemSelected(int position, int tab);
	}

}

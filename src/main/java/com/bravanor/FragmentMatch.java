/*
 * Shows a day-by-day list of matches. The date button shows currentDate, the previous and next
 * buttons move it by one day and call sync, and each sync starts a GetDataTaskCalendar whose list
 * is handed to the MatchListAdapter on the UI thread. Tapping a row stores that match's reference
 * in UpdateMatch.currentMatchRef and opens ContentActivity on the match details page, which reads
 * that static value. The host activity must be a ContentDialogActivity for the date button to
 * work, and a ContentActivity or MainActivity for back to close it.
 */
package com.bravanor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.bravanor.adapters.MatchListAdapter;
import com.bravanor.constants.Constants;
import com.bravanor.model.Match;
import com.bravanor.service.UpdateMatch;
import com.bravanor.utils.AsyncTaskNetwork;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FragmentMatch extends MyContentFragment{

	private SharedPreferences settings;
	/**
	 * The task started most recently. Each new task cancels this one in onPreExecute and takes its
	 * place, so an older, slower sync is asked to stop before the newer one reports.
	 */
	private GetDataTaskCalendar syncInstance; 
	private View mContentView;
	private ImageButton matchNext,matchPrev;
	private Context context;
    private Button tvDate;
	private boolean firstSync = true;
	private SimpleDateFormat sdfDateDiplay = new SimpleDateFormat("dd MMMMM yyyy");
	private SimpleDateFormat sdfDay = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Day shown by the date button and moved by the previous and next buttons. It starts as the
	 * current time, but only the day part is displayed.
	 */
	private Date currentDate;
	private long lastSyncTime;
	public ListView listMatch;
	private MatchListAdapter matchListAdapter;
	
    @Override
    public void onResume() {
 
            super.onResume();
    }

    @Override
    public void onPause() {
    		super.onPause();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Views and adapter are built here. The adapter is created with a null list and receives
    	// data only when a task finishes.
    	mContentView = inflater.inflate(R.layout.fragment_match, null);
    	context = getActivity();
        settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);

    	matchNext = (ImageButton)mContentView.findViewById(R.id.match_next);
    	matchPrev = (ImageButton)mContentView.findViewById(R.id.match_prev);
        tvDate = (Button) mContentView.findViewById(R.id.match_date);
    	listMatch = (ListView) mContentView.findViewById(R.id.list_match);
    	matchListAdapter = new MatchListAdapter(context, null);
  		listMatch.setAdapter(matchListAdapter);
  		listMatch.setBackgroundColor(Color.TRANSPARENT);
  		listMatch.setCacheColorHint(0x00000000); //make the background of the cell transparent
  		
       currentDate = new Date();
        tvDate.setText(sdfDateDiplay.format(currentDate));
        
        // Opens date picker dialog 0, seeded with currentDate, only while the next button is
        // enabled. The host is cast to ContentDialogActivity, so any other host throws
        // ClassCastException here.
        tvDate.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
            		if(matchNext.isEnabled()){
            			((ContentDialogActivity)context).setDatePicked(currentDate);
            			((ContentDialogActivity)context).showDialog(0);
            		}
            }
        });
        
       
    	// Steps back one day. Calendar.add rolls across month and year ends, so day 1 of a month
    	// becomes the last day of the previous month. The label is then redrawn and a new sync is
    	// started.
    	matchPrev.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {

            		Calendar cal = Calendar.getInstance();
                    cal.setTime(currentDate);
                    cal.add(Calendar.DATE, -1);	
                    currentDate = cal.getTime();
                    tvDate.setText(sdfDateDiplay.format(currentDate));
                    sync();
            }
        });
    	
        // Same as the previous button but one day forward, so the last day of a month becomes day
        // 1 of the next.
        matchNext.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
            	
            		Calendar cal = Calendar.getInstance();
                    cal.setTime(currentDate);
                    cal.add(Calendar.DATE, 1);	
                    currentDate = cal.getTime();
                    tvDate.setText(sdfDateDiplay.format(currentDate));
                    sync();
            }
        });
			
        listMatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					
				// If getItem fails or the row is not a Match, the exception is only printed and
				// currentMatchRef keeps its earlier value. The details page still opens with
				// whatever match was stored before, or closes at once if that value is zero.
				try{
					UpdateMatch.currentMatchRef = ((Match)matchListAdapter.getItem(position)).getRef_match();
				}catch(Exception e) {
					e.printStackTrace();
				}				
				// The page extra selects the match details page, and the transition slides the new
				// screen in from the right.
				Intent intent = new Intent(context, ContentActivity.class);
				intent.putExtra("page", Constants.PAGE_MATCH_DETAILS);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.right_to_left_in,  
				       R.anim.right_to_left_out);
			} 
        });
           
        return mContentView;
    }

    
	  
	@Override
	  public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    context = getActivity();
		// First load of the list, started once the host activity exists.
		new GetDataTaskCalendar().execute();
 
	  }
	

	  /**
	   * Closes the host through its own finishActivity; a host of any other type is left open.
	   */
	  @Override
	  public void back(){
		  if(context instanceof ContentActivity){
			  ((ContentActivity)context).finishActivity();
	      }else if(context instanceof MainActivity){
	    	  ((MainActivity)context).finishActivity();
	      }
	  }
	  
	/**
	 * Background sync for the list; its list field is what onPostExecute passes to the adapter.
	 */
	private class GetDataTaskCalendar extends AsyncTaskNetwork<Void, Void, Boolean> {	
		
		private List<Match> list;
		
		@Override
		protected void onPreExecute() {
			setRefreshActionItemState(true);
			if(syncInstance != null){
				syncInstance.cancel(true);
			}
			syncInstance = this;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Lowers the worker thread's priority so the sync competes less with the UI thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A false result shows the sync error toast, but the refresh indicator is still
			// cleared and the adapter still updated.
			if(!result){
				Toast.makeText(context, context.getResources().getString(R.string.error_synchronize_calendar), Toast.LENGTH_SHORT).show();
			}

			if(firstSync){
				firstSync = false;
			}
			setRefreshActionItemState(false);
			if(matchListAdapter != null){
		    	matchListAdapter.updateList(list);
			}
		}

	}
	
	@Override
    public void sync(){
		new GetDataTaskCalendar().execute();
    }
	
	@Override
	public void reinit(){
		
	}
	
	  @Override
	  public void onSaveInstanceState(Bundle savedState) {
	    super.onSaveInstanceState(savedState);
	   
	  }
    
}

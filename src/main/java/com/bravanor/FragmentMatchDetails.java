/*
 * Shows the incidents of one match as a list under a header holding both team names and the score.
 * The match comes from the static UpdateMatch.currentMatchRef set by the match list, and a value
 * of zero closes the activity instead. onActivityCreated builds the header and adapter and then
 * calls sync. Its GetDataTaskIncident loads the incidents with UpdateMatch.loadIncidents off the
 * UI thread and fills the header and list in onPostExecute.
 */
package com.bravanor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravanor.adapters.MatchDetailsListAdapter;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Incident;
import com.bravanor.model.MatchIncidents;
import com.bravanor.service.UpdateMatch;
import com.bravanor.utils.AsyncTaskNetwork;

import java.util.List;

public class FragmentMatchDetails extends MyContentListFragment{

	private Context context;
	/**
	 * Copy of the selected reference taken in onActivityCreated, so later syncs keep loading this
	 * match even if the static value changes.
	 */
	private Integer matchRef = 0;
	private ImageLoader imageLoader;
	private MatchDetailsListAdapter matchDetailsListAdapter;
    private ViewGroup header;
    private TextView clubHome,clubAway,score;
    
    @Override
    public void onResume() {
 
            super.onResume();
    }

    @Override
    public void onPause() {
    		super.onPause();
    }
    
	  
	@Override
	  public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    context = getActivity();
	    imageLoader=new ImageLoader(context);
	    
    	// Zero means no match was selected: the activity finishes and nothing is loaded.
    	if(UpdateMatch.currentMatchRef == 0){
    		if(getActivity() != null){
    			getActivity().finish();
    		}
    		return;
    	}
		matchRef = UpdateMatch.currentMatchRef;
        lv=getListView();
        
        //add header view to list fragment
        header = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.header_matchdetails, lv, false);
        
        clubHome = (TextView)header.findViewById(R.id.item_clubHome);
        clubAway = (TextView)header.findViewById(R.id.item_clubAway);
        score = (TextView)header.findViewById(R.id.item_score);
        
        // The header is added before the adapter is set, which older Android versions require. It
        // is marked not selectable so taps on it are not handled as rows.
        lv.addHeaderView(header, null, false);
        matchDetailsListAdapter = new MatchDetailsListAdapter(context, null);
        setListAdapter(matchDetailsListAdapter);
		// Called last because onPostExecute writes to the header views, so they must exist before
		// any task can finish.
		sync();
	  }
	

	  
	    @Override 
	    public void onListItemClick(ListView l, View v, final int position, long id) { 
	       
	    }
	
	
	private class GetDataTaskIncident extends AsyncTaskNetwork<Void, Void, Boolean> {	
		
		private List<Incident> list;
		private MatchIncidents matchIncidents;
		
		@Override
		protected void onPreExecute() {
			setRefreshActionItemState(true);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			try{
				// Any exception here, including one caused by a null result from loadIncidents,
				// makes the task report false. If getIncidents fails after matchIncidents was set,
				// the header is still filled below.
				matchIncidents = UpdateMatch.loadIncidents(context, matchRef);
				list = matchIncidents.getIncidents();
			}catch(Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(!result){
				Toast.makeText(context, context.getResources().getString(R.string.error_synchronize_calendar), Toast.LENGTH_SHORT).show();
			}
			
			setRefreshActionItemState(false);
			// nothing to show when loading failed
			if(matchIncidents == null){
				return;
			}
			clubHome.setText(matchIncidents.getMatch().getTxt_localteam());
			clubAway.setText(matchIncidents.getMatch().getTxt_visitorteam());
			// Only the home score is checked. For example, scores 2 and 1 give "2 - 1", while a
			// null home score shows " - ".
			if(matchIncidents.getMatch().getNum_localscore() != null){
				score.setText(matchIncidents.getMatch().getNum_localscore()+" - "+matchIncidents.getMatch().getNum_visitorscore());
			}else{
				score.setText(" - ");
			}
			
			if(matchDetailsListAdapter != null){
				matchDetailsListAdapter.updateList(list);
			}
		}

	}
	

	@Override
	public void back(){
		 if(context instanceof ContentActivity){
			 ((ContentActivity)context).finishActivity();
	     }else if(context instanceof MainActivity){
	    	 ((MainActivity)context).finishActivity();
	     }
	}
	
		  
	@Override
    public void sync(){
		// Each call starts a new task and earlier ones are not cancelled, so overlapping syncs
		// each update the header and list when they finish.
		new GetDataTaskIncident().execute();
    }
	
	  @Override
	  public void onSaveInstanceState(Bundle savedState) {
	    super.onSaveInstanceState(savedState);
	   
	  }
    
}

/*
 * Shows a list of articles for the article type named in the host activity's intent, and sends a
 * tapped row to a results page, a match page or the article page. Data comes first from the local
 * database through GetDataTaskArticle. When UpdateArticle reports that a sync is needed, it then
 * comes from the network through SynchronizeArticle, which is followed by a database save in
 * SaveInDB. Reaching the bottom of a non-favorite list fetches a further page through
 * GetMoreArticles. Each task turns the refresh indicator on before its work and off after it, then
 * refreshes the adapter from UpdateArticle.getList(type).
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bravanor.adapters.ArticleListAdapter;
import com.bravanor.constants.Constants;
import com.bravanor.service.UpdateArticle;
import com.bravanor.service.UpdateMatch;
import com.bravanor.utils.AsyncTaskIO;
import com.bravanor.utils.AsyncTaskNetwork;

import java.util.Date;

public class FragmentListArticles extends MyContentFragment implements AbsListView.OnScrollListener {

	private ListView listView;
	
	private ArticleListAdapter articleListAdapter;
	
	private Context context;

	private View mContentView;

	/**
	 * Article type read from the activity intent in onActivityCreated. The value "favorite" brings
	 * up the favorite-sports dialog when none are stored, makes the sync run once per stored
	 * sport, and turns off paging on scroll. A null type is handled as non-favorite.
	 */
	private String type;
	/**
	 * Sport key assigned by the background tasks. After a favorite sync it holds the whole
	 * '/'-separated MY_SPORTS string, which SaveInDB then uses. It is null until a task has set
	 * it, and a row tap passes it to setCurrentArticle.
	 */
	private String sport;

	/**
	 * True while GetMoreArticles runs. onScroll checks it so a new page request is not started
	 * while one is still running.
	 */
	private boolean isAddingMore = false;
	
    /**
     * Time of the last paging trigger, used by onScroll to wait more than 4000 ms between two
     * requests.
     */
    private Date lastDateAddingMore;
    
    /**
     * Public switch: while it is true, onScroll never asks for more articles.
     */
    public boolean lastRefreshState = false;

    /**
     * Item count at the moment paging was triggered. GetMoreArticles divides it by 10 to get its
     * page argument.
     */
    private int totalItem;

    /**
     * Static, so it is shared by every instance of this fragment. A database load in any instance
     * will not start a second sync while one is running.
     */
    private static boolean isSynchronizing = false;

	public FragmentListArticles(){
		super();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContentView = inflater.inflate(R.layout.fragment_list, null);
		listView = (ListView) mContentView.findViewById(R.id.list);
		listView.setBackgroundColor(Color.TRANSPARENT);
		return mContentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		
		context = getActivity();
		type = getActivity().getIntent().getStringExtra("type");
		// Starts from whatever list UpdateArticle already holds for this type. GetDataTaskArticle
		// replaces it once the database load ends.
		articleListAdapter = new ArticleListAdapter(context, UpdateArticle.getList(type));
		listView.setAdapter(articleListAdapter);
		listView.setOnScrollListener(this);

		listView.setClickable(true);
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					final int position, long l) {

				// The returned link's markers pick the destination: "##" and "%%" open results
				// with two different position tables, "@@" opens match details, and anything else
				// opens the article. The markers are tested in that order, so a link holding both
				// "##" and "%%" takes the first branch.
				final String link = UpdateArticle.setCurrentArticle(context,position, type, sport);
				if (link.contains("##")){
					final Intent intent = new Intent(context, ContentActivity.class);
		        	intent.putExtra("page", Constants.PAGE_RESULTS);
					// Maps the link to a results position, defaulting to 0. Order matters:
					// "bundesliga" is tested before "liga" because it contains "liga", and
					// "top-14" is tested before plain "rugby".
					int pos=0;
					if(link.contains("football") && link.contains("ligue-1")){
						pos = 0;
					}else if(link.contains("football") && link.contains("ligue-2")){
						pos = 2;
					}else if(link.contains("football") && link.contains("premier-league")){
						pos = 4;
					}else if(link.contains("football") && link.contains("bundesliga")){
						pos = 10;
					}else if(link.contains("football") && link.contains("liga")){
						pos = 6;
					}else if(link.contains("football") && link.contains("calcio")){
						pos = 8;
					}else if(link.contains("football") && link.contains("champions-league")){
						pos = 12;
					}else if(link.contains("football") && link.contains("ligue-des-champions")){
						pos = 12;
					}else if(link.contains("football") && link.contains("europa-league")){
						pos = 13;
					}else if(link.contains("football") && link.contains("coupe-de-france")){
						pos = 14;
					}else if(link.contains("football") && link.contains("coupe-de-la-ligue")){
						pos = 15;
					}else if(link.contains("rugby") && link.contains("top-14")){
						pos = 17;
					}else if(link.contains("rugby")){
						pos = 19;
					}else if(link.contains("formule-1")){
						pos = 20;
					}
					// Phase is the third '>'-separated part with its last two characters dropped,
					// e.g. "a>b>finale##" gives "finale". With fewer than three parts no phase is
					// sent.
					String[] split = link.split(">");
					if(split.length>2){
						intent.putExtra("phase", split[2].substring(0, split[2].length()-2));
					}
					intent.putExtra("sport_position", pos);
					startActivity(intent);
	                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				}else if (link.contains("%%")){
					final Intent intent = new Intent(context, ContentActivity.class);
		        	intent.putExtra("page", Constants.PAGE_RESULTS);
					// Same mapping with the alternate positions and a default of 1. Here
					// "formule-1" is tested before the rugby cases, and "bundesliga" is still
					// tested before "liga".
					int pos=1;
					if(link.contains("football") && link.contains("ligue-1")){
						pos = 1;
					}else if(link.contains("football") && link.contains("ligue-2")){
						pos = 3;
					}else if(link.contains("football") && link.contains("premier-league")){
						pos = 5;
					}else if(link.contains("football") && link.contains("bundesliga")){
						pos = 11;
					}else if(link.contains("football") && link.contains("liga")){
						pos = 7;
					}else if(link.contains("football") && link.contains("calcio")){
						pos = 9;
					}else if(link.contains("football") && link.contains("champions-league")){
						pos = 12;
					}else if(link.contains("football") && link.contains("ligue-des-champions")){
						pos = 12;
					}else if(link.contains("football") && link.contains("europa-league")){
						pos = 13;
					}else if(link.contains("football") && link.contains("coupe-de-france")){
						pos = 14;
					}else if(link.contains("football") && link.contains("coupe-de-la-ligue")){
						pos = 15;
					}else if(link.contains("formule-1")){
						pos = 20;
					}else if(link.contains("rugby") && link.contains("top-14")){
						pos = 16;
					}else if(link.contains("rugby")){
						pos = 18;
					}
					String[] split = link.split(">");
					if(split.length>2){
						intent.putExtra("phase", split[2].substring(0, split[2].length()-2));
					}
					intent.putExtra("sport_position", pos);
					startActivity(intent);
	                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				}else if (link.contains("@@")){
					// Drops two characters from each end, e.g. "@@57@@" gives "57". If what
					// remains is not an integer, Integer.valueOf throws NumberFormatException,
					// which is not caught here.
					String ref = link.substring(2, link.length()-2);
					UpdateMatch.currentMatchRef = Integer.valueOf(ref);
		        	final Intent intent = new Intent(context, ContentActivity.class);
		        	intent.putExtra("page", Constants.PAGE_MATCH_DETAILS);
		        	startActivity(intent);
	                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				}else{
		        	final Intent intent = new Intent(context, ContentActivity.class);
		        	intent.putExtra("page", Constants.PAGE_ARTICLE);
		        	// The row position and the type together let the article page find the same
		        	// entry in UpdateArticle's list.
		        	intent.putExtra("article_position", position);
		        	intent.putExtra("article_type", type);
		        	startActivity(intent);
	                getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				}
			}
		});
		
		final SharedPreferences settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);
		// Asks the user to choose sports only for the favorite list when MY_SPORTS is missing or
		// empty.
		if (type != null && type.equals("favorite") && settings.getString("MY_SPORTS", "").equals("")){
			SelectMyFavoriteSportsDialogFragment selectMyFavoriteSportsDialogFragment = SelectMyFavoriteSportsDialogFragment.newInstance(this);
			selectMyFavoriteSportsDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
		}
		// The database load starts whether or not the dialog was shown.
		new GetDataTaskArticle().execute();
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
		// Forwards to the host activity's finishActivity. Any other host does nothing.
		if (context instanceof ContentActivity){
			((ContentActivity)context).finishActivity();
		}else if (context instanceof MainActivity){
			((MainActivity)context).finishActivity();
		}
	}
	
	public void sync(){
		new SynchronizeArticle().execute();
	}
	
	public void reinit(){
	}
	
	public void init(){
		// Clearing the shared flag first lets the reload start a sync again, even if an earlier
		// one left the flag set.
		isSynchronizing = false;
    	new GetDataTaskArticle().execute();
	}

	/**
	 * Loads the article list from the local database.
	 */
	public class GetDataTaskArticle extends AsyncTaskIO<Void, Void, Boolean> {
		
		@Override
		protected void onPreExecute() {
			setRefreshActionItemState(true);
		}

        @Override
        protected Boolean doInBackground(Void... params) {
			
            try {
				// Casting the context assumes a ContentActivity host. With any other host the cast
				// throws, loadList is skipped and the task returns false.
				sport = ((ContentActivity)context).getTypeSport();
				UpdateArticle.loadList(context, type, null, sport);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        	// The result is ignored here, so the adapter is refreshed even after a failed load.
        	articleListAdapter.updateList(UpdateArticle.getList(type));
        	
        	setRefreshActionItemState(false);
        	
        	// Chains into a network sync only when none is running and UpdateArticle says this
        	// type needs one.
        	if (!isSynchronizing && UpdateArticle.needSynchronization(type)){
        		sync();
        	}
        }
    }

	/**
	 * Synchronizes the articles over the network, then saves them in the database.
	 *
	 */
    private class SynchronizeArticle extends AsyncTaskNetwork<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
        	// Set before the work starts, so a database load finishing meanwhile does not launch a
        	// second sync.
        	isSynchronizing = true;
			setRefreshActionItemState(true);
		}

        @Override
        protected Boolean doInBackground(Void... params) {
			
            try {
            	if (type != null && type.equals("favorite")){
            		final SharedPreferences settings = context.getSharedPreferences("BravaNor", Context.MODE_PRIVATE);
            		sport = settings.getString("MY_SPORTS", "");
            		String[] sportIds = sport.split("/");
            		boolean reinit = true;
            		// Only the first sport is synced with reinit true, e.g. "3/7" calls
            		// synchronization with ("3", true) and then ("7", false). An empty MY_SPORTS
            		// splits into one empty string, which is still synced once.
            		for (int i =0; i< sportIds.length; i++){
            			if (i > 0){
            				reinit = false;
            			}
                        UpdateArticle.synchronization(context, type, sportIds[i], reinit);
					}
            	}else{
					sport = ((ContentActivity)context).getTypeSport();
                    UpdateArticle.synchronization(context, type, sport, true);
            	}
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
			
			// Even on failure the list is refreshed, the flag is cleared and SaveInDB still runs.
			if (!result){
				Toast.makeText(context, "Erreur de synchronisation", Toast.LENGTH_SHORT).show();
			}
        	articleListAdapter.updateList(UpdateArticle.getList(type));

        	setRefreshActionItemState(false);

        	isSynchronizing = false;

        	// Saves using the type and sport as they stand once the sync has ended.
        	new SaveInDB().execute();
		}

        /**
    	 * Update the new datas in the db
    	 */
        private class SaveInDB extends AsyncTaskNetwork<Void, Void, Boolean> {

    		@Override
    		protected void onPreExecute() {
    		}

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                	UpdateArticle.saveDatabase(context, type, sport);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
    		}

    	}
    }
    
    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // Paging applies only to non-favorite lists.
        if (type == null || !type.equals("favorite")) {
            // Needs more than 8 items, no page request running and lastRefreshState false.
            if (!lastRefreshState && totalItemCount > 8 && !isAddingMore) {
                // True once the last row is on screen, e.g. first 5 plus 4 visible reaches a total
                // of 9.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    final Date now = new Date();
                    // Throttle: at most one request per 4000 ms. The timestamp is stored even if
                    // execute later throws.
                    if (lastDateAddingMore == null || now.getTime() - lastDateAddingMore.getTime() > 4000) {
                        lastDateAddingMore = now;
                        totalItem = totalItemCount;
                        Toast toast_community = Toast.makeText(context,
                                R.string.add_more_articles, Toast.LENGTH_SHORT);
                        toast_community.show();
                        try {
                            new GetMoreArticles().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
    private class GetMoreArticles extends AsyncTaskNetwork<Void, Void, Boolean> {
    	
    	@Override
        protected void onPreExecute() {
			setRefreshActionItemState(true);
    		// Cleared in onPostExecute. The flag blocks onScroll from queuing another page
    		// meanwhile.
    		isAddingMore = true;
        }

		@Override
        protected Boolean doInBackground(Void... params) {

			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        	try {
        		sport = ((ContentActivity)context).getTypeSport();
				// Integer division gives the page, e.g. 25 items give page 2. The cast throws
				// outside a ContentActivity host and ends in the failure toast.
				UpdateArticle.getMore(context, type, null, sport, totalItem/10);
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
    	
        	articleListAdapter.updateList(UpdateArticle.getList(type));
    		
    		setRefreshActionItemState(false);

    		isAddingMore = false;
	    }
    }

	public String getType() {
		return type;
	}

	/**
	 * onActivityCreated overwrites this value from the intent, so setting it earlier does not last
	 * past that point.
	 */
	public void setType(String type) {
		this.type = type;
	}
    
}

/*
 * Shows either a ranking table or a list of match results for the sport, league, type and feed
 * chosen in the hosting ContentActivity's results menu, and fetches that data in the background.
 * onCreateView reads those choices and an optional "phase" intent extra, then initializeUI picks
 * the layout and the adapter. For Football cup competitions shown as results, the layout carries a
 * round spinner: each selection rewrites flux and starts a fetch. Otherwise a fetch starts at
 * once. GetDataTaskCalendar loads the list through UpdateRank or UpdateMatch, and onPostExecute
 * casts listAdapter back to the class initializeUI created, so the sport and type checks in both
 * methods must stay in step.
 */
package com.bravanor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bravanor.adapters.MatchListAdapter;
import com.bravanor.adapters.MatchTennisListAdapter;
import com.bravanor.adapters.RankFormule1ListAdapter;
import com.bravanor.adapters.TeamBasketListAdapter;
import com.bravanor.adapters.TeamHandballListAdapter;
import com.bravanor.adapters.TeamListAdapter;
import com.bravanor.adapters.TeamRugbyListAdapter;
import com.bravanor.adapters.TeamVolleyListAdapter;
import com.bravanor.constants.Constants;
import com.bravanor.model.Match;
import com.bravanor.service.UpdateMatch;
import com.bravanor.service.UpdateRank;
import com.bravanor.utils.AsyncTaskNetwork;

import java.util.List;

public class FragmentResults extends MyContentFragment {

	private Context context;

	private String sport;
	private String league;
	private String type;
	private String phase;
	private String flux;

	/**
	 * Holds whichever adapter initializeUI created, typed as the plain Adapter interface; the
	 * click listener and onPostExecute cast it back to the concrete class chosen from sport and
	 * type.
	 */
	private Adapter listAdapter;
	public ListView listView;
	public Spinner spinner;
	private boolean firstSync = true;

	private long lastSyncTime;

	/**
	 * The task most recently started, kept so the next task's onPreExecute can cancel it and only
	 * one fetch is tracked at a time.
	 */
	private GetDataTaskCalendar syncInstance;

	private View mContentView;

	private SharedPreferences settings;

	private ViewGroup header;

	private LayoutInflater inflater;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Precondition: onCreateView must already have set type, sport, league, inflater and context,
	 * since every branch reads them. The plain layout is used when type is "rank", or when the
	 * sport is not Football, or when the league names none of the four cups. Only Football results
	 * for one of those cups get a spinner layout. Example: type "results", sport "Football",
	 * league containing "Coupe de France" gives fragment_results_spinner_coupedefrance.
	 */
	private void initializeUI() {
		if (type.equals("rank")
				|| !(sport.equals("Football") && (league
						.contains("Ligue des Champions")
						|| league.contains("Europa League")
						|| league.contains("Coupe de France") || league
							.contains("Coupe de la ligue")))) {
			mContentView = inflater.inflate(R.layout.fragment_results, null);
		} else {
			// The checks run in this order, so a league string containing more than one cup name
			// gets the layout of the first match.
			if (league.contains("Europa League"))
				mContentView = inflater.inflate(
						R.layout.fragment_results_spinner2, null);
			else if (league.contains("Ligue des Champions"))
				mContentView = inflater.inflate(
						R.layout.fragment_results_spinner, null);
			else if (league.contains("Coupe de France"))
				mContentView = inflater.inflate(
						R.layout.fragment_results_spinner_coupedefrance, null);
			else if (league.contains("Coupe de la ligue"))
				mContentView = inflater.inflate(
						R.layout.fragment_results_spinner_coupedelaligue, null);
		}

		settings = context.getSharedPreferences("BravaNor",
				Context.MODE_PRIVATE);

		listView = (ListView) mContentView.findViewById(R.id.list_match);
		// findViewById returns null when the inflated layout has no view with this id;
		// onCreateView relies on that null to decide between waiting for a spinner selection and
		// fetching at once.
		spinner = (Spinner) mContentView.findViewById(R.id.spinner);

		// A zero colour and a zero cache hint make the list transparent, including while it
		// scrolls.
		listView.setBackgroundColor(0);
		listView.setCacheColorHint(0);
		// Each ranked sport gets its own header row, added as not selectable and shown in grey,
		// plus a matching adapter that starts with no data. A sport outside these six leaves
		// listAdapter null, and onPostExecute then updates nothing.
		if (type.equals("rank")) {
			if (sport.equals("Football")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new TeamListAdapter(context, null);
				listView.setAdapter((TeamListAdapter) listAdapter);
			} else if (sport.equals("Rugby")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank_rugby, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new TeamRugbyListAdapter(context, null);
				listView.setAdapter((TeamRugbyListAdapter) listAdapter);
			} else if (sport.equals("Basket")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank_basket, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new TeamBasketListAdapter(context, null);
				listView.setAdapter((TeamBasketListAdapter) listAdapter);
			} else if (sport.equals("Handball")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank_hand, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new TeamHandballListAdapter(context, null);
				listView.setAdapter((TeamHandballListAdapter) listAdapter);
			} else if (sport.equals("Volley")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank_volley, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new TeamVolleyListAdapter(context, null);
				listView.setAdapter((TeamVolleyListAdapter) listAdapter);
			} else if (sport.equals("Formule 1")) {
				header = (ViewGroup) getActivity().getLayoutInflater().inflate(
						R.layout.list_item_rank_formule1, listView, false);
				listView.addHeaderView(header, null, false);
				header.setVisibility(View.VISIBLE);
				header.setBackgroundColor(getResources().getColor(R.color.grey));
				listAdapter = new RankFormule1ListAdapter(context, null);
				listView.setAdapter((RankFormule1ListAdapter) listAdapter);
			}
		} else {
			// Tennis results get their own adapter; every other sport uses MatchListAdapter.
			if (sport.equals("Tennis")) {
				listAdapter = new MatchTennisListAdapter(context, null);
				listView.setAdapter((MatchTennisListAdapter) listAdapter);
			} else {
				listAdapter = new MatchListAdapter(context, null);
				listView.setAdapter((MatchListAdapter) listAdapter);
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {

				try {
					// Only Football match lists react to a tap. Match lists have no header view,
					// so pos indexes the adapter directly. The match reference goes into the
					// static field UpdateMatch.currentMatchRef rather than into the intent, and
					// the intent carries only the details page id.
					if (sport.equals("Football")
							&& listAdapter instanceof MatchListAdapter) {
						UpdateMatch.currentMatchRef = ((Match) listAdapter
								.getItem(pos)).getRef_match();
						Intent intent = new Intent(context,
								ContentActivity.class);
						intent.putExtra("page", Constants.PAGE_MATCH_DETAILS);
						startActivity(intent);
						getActivity().overridePendingTransition(
								R.anim.right_to_left_in,
								R.anim.right_to_left_out);
					}
				} catch (Exception e) {
					// Any failure here, such as an item that is not a Match, is printed and the
					// tap is ignored.
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * The hosting activity must be a ContentActivity, because the cast to reach its results menu
	 * throws otherwise. All four menu values are read before initializeUI runs, since it depends
	 * on them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		context = getActivity();
		this.inflater = inflater;

		sport = ((ContentActivity) context).getAbMenuResults().getSport();
		type = ((ContentActivity) context).getAbMenuResults().getType();
		league = ((ContentActivity) context).getAbMenuResults().getLeague();
		flux = ((ContentActivity) context).getAbMenuResults().getFlux();

		// phase is set only when the launching intent carries a non-null "phase" extra; otherwise
		// it keeps its previous value.
		if (getActivity().getIntent() != null
				&& getActivity().getIntent().getExtras() != null
				&& getActivity().getIntent().getExtras().getString("phase") != null)
			phase = getActivity().getIntent().getExtras().getString("phase");

		initializeUI();

		// A non-null spinner means no fetch starts here; fetching is driven by the spinner
		// selection, including the initial selection that Android reports through this listener.
		if (spinner != null) {
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					// The position picks the feed for that round. A position outside a league's
					// cases leaves flux as it was, and the fetch below still runs with that feed.
					// Example: Coupe de France position 2 selects its "8e-de-finale" feed.
					if (league.contains("Ligue des Champions")) {
						switch (position) {
						case 0:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-1er-tour-preliminaire.xml";
							break;
						case 1:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-2eme-tour-preliminaire.xml";
							break;
						case 2:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-3eme-tour-preliminaire.xml";
							break;
						case 3:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-barrages.xml";
							break;
						case 4:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-phase-de-groupes.xml";
							break;
						case 5:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-8e-de-finale.xml";
							break;
						case 6:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-quart-de-finale.xml";
							break;
						case 7:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-demi-finales.xml";
							break;
						case 8:
							flux = "http://www.results-feed.example/RSS/resultats/ligue-des-champions-resultats-finale.xml";
							break;
						}
					}
					// Europa League has one round more than Ligue des Champions ("16e-de-finale"
					// at position 5), so the same round sits one index higher here from position 5
					// on.
					if (league.contains("Europa League")) {
						switch (position) {
						case 0:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-1er-tour-preliminaire.xml";
							break;
						case 1:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-2eme-tour-preliminaire.xml";
							break;
						case 2:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-3eme-tour-preliminaire.xml";
							break;
						case 3:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-barrages.xml";
							break;
						case 4:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-phase-de-groupes.xml";
							break;
						case 5:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-16e-de-finale.xml";
							break;
						case 6:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-8e-de-finale.xml";
							break;
						case 7:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-quart-de-finale.xml";
							break;
						case 8:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-demi-finales.xml";
							break;
						case 9:
							flux = "http://www.results-feed.example/RSS/resultats/europa-league-resultats-finale.xml";
							break;
						}
					}

					if (league.contains("Coupe de France")) {
						switch (position) {
						case 0:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-32e-de-finale.xml";
							break;
						case 1:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-16e-de-finale.xml";
							break;
						case 2:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-8e-de-finale.xml";
							break;
						case 3:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-quart-de-finale.xml";
							break;
						case 4:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-demi-finales.xml";
							break;
						case 5:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-france-resultats-finale.xml";
							break;
						}
					}

					if (league.contains("Coupe de la ligue")) {
						switch (position) {
						case 0:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-la-ligue-resultats-16e-de-finale.xml";
							break;
						case 1:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-la-ligue-resultats-8e-de-finale.xml";
							break;
						case 2:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-la-ligue-resultats-quart-de-finale.xml";
							break;
						case 3:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-la-ligue-resultats-demi-finales.xml";
							break;
						case 4:
							flux = "http://www.results-feed.example/RSS/resultats/coupe-de-la-ligue-resultats-finale.xml";
							break;
						}
					}

					// Every selection starts a new task; its onPreExecute cancels the one still
					// running.
					new GetDataTaskCalendar().execute();

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}

			});

			// Preselects the round named by the phase extra. setSelection then triggers the
			// listener above, which swaps the feed and fetches again. An unrecognised phase leaves
			// the spinner on its default entry.
			if (phase != null && !phase.equals("")) {
				if (league.contains("Ligue des Champions")) {
					if ("phase-de-groupes".equals(phase))
						spinner.setSelection(4);
					else if ("8e-de-finale".equals(phase))
						spinner.setSelection(5);
					else if ("quarts-de-finale".equals(phase))
						spinner.setSelection(6);
					else if ("demi-finales".equals(phase))
						spinner.setSelection(7);
					else if ("finale".equals(phase))
						spinner.setSelection(8);
				}

				// The indexes differ from Ligue des Champions: "8e-de-finale" is 6 here but 5
				// there, because of the extra round at position 5.
				if (league.contains("Europa League")) {
					if ("phase-de-groupes".equals(phase))
						spinner.setSelection(4);
					else if ("8e-de-finale".equals(phase))
						spinner.setSelection(6);
					else if ("quarts-de-finale".equals(phase))
						spinner.setSelection(7);
					else if ("demi-finales".equals(phase))
						spinner.setSelection(8);
					else if ("finale".equals(phase))
						spinner.setSelection(9);
				}

				// These indexes match the feed switch above: "16e-de-finale" is position 1 in
				// both.
				if (league.contains("Coupe de France")) {
					if ("16e-de-finale".equals(phase))
						spinner.setSelection(1);
					else if ("8e-de-finale".equals(phase))
						spinner.setSelection(2);
					else if ("quarts-de-finale".equals(phase))
						spinner.setSelection(3);
					else if ("demi-finales".equals(phase))
						spinner.setSelection(4);
					else if ("finale".equals(phase))
						spinner.setSelection(5);
				}

				if (league.contains("Coupe de la ligue")) {
					if ("8e-de-finale".equals(phase))
						spinner.setSelection(1);
					else if ("quarts-de-finale".equals(phase))
						spinner.setSelection(2);
					else if ("demi-finales".equals(phase))
						spinner.setSelection(3);
					else if ("finale".equals(phase))
						spinner.setSelection(4);
				}
			}
		} else {
			// Without a spinner, the fetch uses the flux taken from the results menu.
			new GetDataTaskCalendar().execute();
		}

		return mContentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Refreshes context once the activity exists, the same object onCreateView stored.
		context = getActivity();
	}

	/**
	 * Revenir en arrière
	 */
	@Override
	public void back() {
		// Finishes whichever known activity hosts the fragment; any other host gets no response.
		if (context instanceof ContentActivity) {
			((ContentActivity) context).finishActivity();
		} else if (context instanceof MainActivity) {
			((MainActivity) context).finishActivity();
		}

	}

	/**
	 * A refresh takes the same path as the first load: a new task that cancels the previous one.
	 */
	@Override
	public void sync() {
		new GetDataTaskCalendar().execute();
	}

	@Override
	public void reinit() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Synchronisation AsynTask Classe pour synchroniser en tache de fond
	 * 
	 */
	private class GetDataTaskCalendar extends
			AsyncTaskNetwork<Void, Void, Boolean> {
		/**
		 * The raw result of the fetch, each task having its own; it stays null when
		 * synchronization throws.
		 */
		private List<?> list;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground: it shows the refresh indicator and
			// replaces the tracked task.
			setRefreshActionItemState(true);
			if (syncInstance != null) {
				syncInstance.cancel(true);
			}
			syncInstance = this;

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The lowest thread priority keeps this network and parse work from competing with the
			// UI thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			try {
				// Récupération du type de contenu : classement ou résultats
				type = ((ContentActivity) context).getAbMenuResults().getType();

				if (type.equals("rank"))
					list = UpdateRank.synchronization(context, flux, sport);
				else
					list = UpdateMatch.synchronization(context, flux, sport);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception turns into a false result; the list stays null and onPostExecute
				// shows the error toast.
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {

			// The toast does not stop the method: the refresh indicator is still cleared, and the
			// null-list check skips the adapter update.
			if (!success) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.error_synchronize_calendar),
						Toast.LENGTH_SHORT).show();
			}
			if (firstSync) {
				firstSync = false;
			}
			setRefreshActionItemState(false);
			if (list != null) {
				// The casts below assume the same sport and type branches that initializeUI used
				// to create listAdapter.
				if (type.equals("rank")) {
					if (sport.equals("Football")) {
						((TeamListAdapter) listAdapter)
								.updateList((List) list);
					} else if (sport.equals("Rugby")) {
						((TeamRugbyListAdapter) listAdapter)
								.updateList((List) list);
					} else if (sport.equals("Basket")) {
						((TeamBasketListAdapter) listAdapter)
								.updateList((List) list);
					} else if (sport.equals("Handball")) {
						((TeamHandballListAdapter) listAdapter)
								.updateList((List) list);
					} else if (sport.equals("Volley")) {
						((TeamVolleyListAdapter) listAdapter)
								.updateList((List) list);
					} else if (sport.equals("Formule 1")) {
						((RankFormule1ListAdapter) listAdapter)
								.updateList((List) list);
					}
				} else {
					if (sport.equals("Tennis")) {
						((MatchTennisListAdapter) listAdapter)
								.updateList((List) list);
					} else {
						((MatchListAdapter) listAdapter)
								.updateList((List) list);
					}
				}
			}
		}
	}
}

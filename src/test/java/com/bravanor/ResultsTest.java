/*
 * Opens ContentActivity on its results pages, using the page, sport position and phase extras, and
 * checks what the match list shows once feed loading settles. It covers the competition menu and
 * where it leads, and which adapter and row count each competition gets. It also covers cup phases
 * picked by the extra or the spinner, a football match's details with its incidents, the match day
 * arrows, and the error toast for a match with no feed.
 */
package com.bravanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravanor.adapters.MatchListAdapter;
import com.bravanor.adapters.MatchTennisListAdapter;
import com.bravanor.adapters.RankFormule1ListAdapter;
import com.bravanor.adapters.TeamBasketListAdapter;
import com.bravanor.adapters.TeamHandballListAdapter;
import com.bravanor.adapters.TeamListAdapter;
import com.bravanor.adapters.TeamRugbyListAdapter;
import com.bravanor.adapters.TeamVolleyListAdapter;
import com.bravanor.model.Match;
import com.bravanor.service.UpdateMatch;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The results menu, the results and tables of each competition, and match details. */
public class ResultsTest extends WithFeeds {

    /**
     * Builds and sets up the activity from an intent that carries the page, plus sport_position
     * and phase only when they are not null. It then settles, so background loading has filled the
     * list before the caller reads it.
     */
    private static ContentActivity open(int page, Integer position, String phase) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("page", page);
        if (position != null) {
            intent.putExtra("sport_position", position.intValue());
        }
        if (phase != null) {
            intent.putExtra("phase", phase);
        }
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static ListView list(ContentActivity activity) {
        return (ListView) activity.findViewById(R.id.list_match);
    }

    /**
     * A list with header views wraps its adapter in a HeaderViewListAdapter. Unwrapping it lets
     * the tests compare the real adapter class and count rows without the header.
     */
    private static Adapter adapter(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @Test
    public void menuListsEveryCompetitionAndOpensIt() throws Exception {
        // Page 8 is the results menu. Its 25 entries run from index 0 to 24, and the last one is
        // volley.
        ContentActivity activity = open(8, null, null);
        ListView list = list(activity);
        assertEquals(25, list.getAdapter().getCount());
        ContentActivity.AbMenu volley = (ContentActivity.AbMenu) list.getAdapter().getItem(24);
        assertEquals("Volley", volley.getSport());
        assertEquals(R.drawable.basket_hand_volley, volley.getIcon());
        // Clicking entry 12 starts page 4 with sport_position 12, so a menu index doubles as the
        // competition's position.
        list.performItemClick(null, 12, 12);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, next.getIntExtra("page", -1));
        assertEquals(12, next.getIntExtra("sport_position", -1));
    }

    @Test
    public void eachCompetitionGetsItsOwnTableOrResults() throws Exception {
        // The three arrays are read in parallel: position i must get adapters[i] with rows[i]
        // rows. For example, position 20 gets RankFormule1ListAdapter with three rows, while
        // positions 0, 17 and 21 show two match rows.
        int[] positions = { 1, 16, 20, 22, 23, 24, 0, 17, 21 };
        Class<?>[] adapters = { TeamListAdapter.class, TeamRugbyListAdapter.class, RankFormule1ListAdapter.class,
                TeamBasketListAdapter.class, TeamHandballListAdapter.class, TeamVolleyListAdapter.class,
                MatchListAdapter.class, MatchListAdapter.class, MatchTennisListAdapter.class };
        int[] rows = { 3, 3, 3, 3, 3, 3, 2, 2, 2 };
        for (int i = 0; i < positions.length; i++) {
            ListView list = list(open(4, positions[i], null));
            assertEquals(adapters[i], adapter(list).getClass());
            assertEquals("position " + positions[i], rows[i], adapter(list).getCount());
        }
        // The first visible child carries the grey background, and the second shows the top-ranked
        // name prefixed with its rank.
        ListView f1 = list(open(4, 20, null));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.grey),
                ((ColorDrawable) f1.getChildAt(0).getBackground()).getColor());
        assertEquals("1.Verstappen", ((TextView) f1.getChildAt(1).findViewById(R.id.team_name)).getText());
    }

    @Test
    public void cupPhasesLoadTheirOwnFeedAndThePhaseExtraPicksOne() throws Exception {
        // The phase extra selects spinner index 5 and loads that phase's feed, whose first home
        // team carries the phase name. Selecting index 8 then loads the finale feed once settle
        // has run.
        ContentActivity champions = open(4, 12, "8e-de-finale");
        Spinner phases = (Spinner) champions.findViewById(R.id.spinner);
        assertEquals(5, phases.getSelectedItemPosition());
        assertEquals("Équipe A 8e-de-finale", ((Match) adapter(list(champions)).getItem(0)).getTxt_localteam());
        phases.setSelection(8);
        settle();
        assertEquals("Équipe A finale", ((Match) adapter(list(champions)).getItem(0)).getTxt_localteam());

        ContentActivity europa = open(4, 13, "finale");
        assertEquals("Équipe A finale", ((Match) adapter(list(europa)).getItem(0)).getTxt_localteam());
        ContentActivity groups = open(4, 13, "phase-de-groupes");
        assertEquals("Équipe A phase-de-groupes", ((Match) adapter(list(groups)).getItem(0)).getTxt_localteam());
        // Without a phase extra, position 14 opens on the 32e-de-finale feed.
        ContentActivity coupe = open(4, 14, null);
        assertEquals("Équipe A 32e-de-finale", ((Match) adapter(list(coupe)).getItem(0)).getTxt_localteam());
    }

    @Test
    public void aFootballMatchOpensItsDetails() throws Exception {
        ContentActivity activity = open(4, 0, null);
        // Tapping row 1 sets UpdateMatch.currentMatchRef to that match's reference before page 7
        // starts, and page 7 reads that static to load the details.
        list(activity).performItemClick(null, 1, 1);
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("page", -1));
        assertEquals(1002, UpdateMatch.currentMatchRef);

        ContentActivity details = open(7, null, null);
        ListView incidents = (ListView) details.findViewById(android.R.id.list);
        assertEquals("Marseille", ((TextView) details.findViewById(R.id.item_clubHome)).getText());
        assertEquals("0 - 0", ((TextView) details.findViewById(R.id.item_score)).getText());
        // The incident list holds one row besides the six incidents, so child 1 is the first
        // incident, at minute 12.
        assertEquals(6, incidents.getAdapter().getCount() - 1);
        assertEquals("12'", ((TextView) incidents.getChildAt(1).findViewById(R.id.incident_minute)).getText());
    }

    @Test
    public void theDayArrowsMoveTheMatchDay() throws Exception {
        // The activity is opened with page -1 and a FragmentMatch is put into the content frame by
        // hand, with its transaction run at once so its view exists.
        ContentActivity activity = open(-1, null, null);
        FragmentMatch matches = new FragmentMatch();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, matches).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        TextView day = (TextView) matches.getView().findViewById(R.id.match_date);
        // The day label uses dd MMMMM yyyy in the default locale. One tap back gives yesterday,
        // then two taps forward give tomorrow: -1 + 2 = +1 day from today.
        SimpleDateFormat format = new SimpleDateFormat("dd MMMMM yyyy");
        Calendar expected = Calendar.getInstance();
        matches.getView().findViewById(R.id.match_prev).performClick();
        expected.add(Calendar.DATE, -1);
        assertEquals(format.format(expected.getTime()), day.getText());
        matches.getView().findViewById(R.id.match_next).performClick();
        matches.getView().findViewById(R.id.match_next).performClick();
        expected.add(Calendar.DATE, 2);
        assertEquals(format.format(expected.getTime()), day.getText());
    }

    @Test
    public void aMatchWithoutFeedShowsTheErrorToast() throws Exception {
        // Reference 999 has no feed, so loading page 7 fails and the synchronization error toast
        // is shown.
        UpdateMatch.currentMatchRef = 999;
        open(7, null, null);
        assertEquals("Erreur de synchronisation", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}

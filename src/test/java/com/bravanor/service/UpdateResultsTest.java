/*
 * Checks UpdateMatch and UpdateRank against sample result feeds. synchronization returns a list
 * whose element class depends on the sport, so each test casts element 0 to the class it expects.
 * For results these are Match or ResultTennis, and for tables Team, TeamBHV or RankFormule1.
 * loadIncidents fetches one match by its reference and returns it together with its incidents. A
 * missing feed makes these calls throw rather than return an empty list.
 */
package com.bravanor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.bravanor.WithFeeds;
import com.bravanor.constants.Constants;
import com.bravanor.model.Incident;
import com.bravanor.model.Match;
import com.bravanor.model.MatchIncidents;
import com.bravanor.model.RankFormule1;
import com.bravanor.model.ResultTennis;
import com.bravanor.model.Team;
import com.bravanor.model.TeamBHV;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Results, tables and match incidents. */
public class UpdateResultsTest extends WithFeeds {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void footballAndTennisResults() throws Exception {
        // The first Football match must carry reference 1001, the match that the incident test
        // below loads.
        List<?> football = UpdateMatch.synchronization(context, Constants.WS_FOOTBALL_LIGUE1, "Football");
        Match first = (Match) football.get(0);
        assertEquals("Paris", first.getTxt_localteam());
        assertEquals("2", first.getNum_localscore());
        assertEquals(Integer.valueOf(1001), first.getRef_match());

        List<?> tennis = UpdateMatch.synchronization(context, Constants.WS_TENNIS_LIVE, "Tennis");
        // For Tennis, element 0 is the older match, with Djokovic as player 1 and 6 games in the
        // third set.
        ResultTennis older = (ResultTennis) tennis.get(0);
        assertEquals("Djokovic", older.getPlayer1());
        assertEquals("6", older.getScore_set3_player1());
    }

    @Test
    public void incidentsComeInMinuteOrderWithAddedTime() throws Exception {
        MatchIncidents details = UpdateMatch.loadIncidents(context, 1001);
        assertEquals("Lyon", details.getMatch().getTxt_visitorteam());
        // Minute and type are joined for each incident so that one assertion fixes the whole order
        // exactly as the list returns it, 45'+2 included.
        StringBuilder order = new StringBuilder();
        for (Incident incident : details.getIncidents()) {
            order.append(incident.getMinute()).append(incident.getType()).append(' ');
        }
        assertEquals("12'Goal 30'Card 46'Goal 45'+2Goal 70'Substitution 80'Card ", order.toString());
        // In the substitution at index 4, player holds Ramos and playerOut holds Barcola. The card
        // at index 5 carries its colour in info.
        Incident substitution = details.getIncidents().get(4);
        assertEquals("Ramos", substitution.getPlayer());
        assertEquals("Barcola", substitution.getPlayerOut());
        assertEquals("Red", details.getIncidents().get(5).getInfo());
    }

    @Test
    public void aMatchWithoutFeedFails() {
        // Match 999 has no incident feed, and the failure surfaces as an exception with the
        // message Erreur de synchronisation.
        Exception e = assertThrows(Exception.class, () -> UpdateMatch.loadIncidents(context, 999));
        assertEquals("Erreur de synchronisation", e.getMessage());
    }

    @Test
    public void tablesAreReadPerSportInPositionOrder() throws Exception {
        // Football and rugby give Team rows, basketball gives TeamBHV and Formula 1 gives
        // RankFormule1. Element 0 is the table leader in each case.
        Team leader = (Team) UpdateRank.synchronization(context, Constants.WS_FOOTBALL_LIGUE1_RANK, "Football").get(0);
        assertEquals("Paris", leader.getTxt_team());
        assertEquals(Integer.valueOf(18), leader.getNum_dif());
        Team rugby = (Team) UpdateRank.synchronization(context, Constants.WS_RUGBY_TOP14, "Rugby").get(0);
        assertEquals("Toulouse", rugby.getTxt_team());
        TeamBHV basket = (TeamBHV) UpdateRank.synchronization(context, Constants.WS_BASKET_RANK, "Basket").get(0);
        assertEquals(Float.valueOf(82.5f), basket.getNum_points_average());
        // A basketball row without a club reference leaves ref_club null.
        assertNull(basket.getRef_club());
        RankFormule1 f1 = (RankFormule1) UpdateRank.synchronization(context, Constants.WS_FORMULE1_RANK, "Formule 1").get(0);
        assertEquals("Verstappen", f1.getTxt_name());
    }

    @Test
    public void aTableThatAnswers404Fails() throws Exception {
        // This URL has no feed file, so the request answers 404, and both the table call and the
        // results call must throw.
        assertThrows(Exception.class, () -> UpdateRank.synchronization(context, "http://www.sport.fr/RSS/resultats/inconnu.xml", "Football"));
        assertThrows(Exception.class, () -> UpdateMatch.synchronization(context, "http://www.sport.fr/RSS/resultats/inconnu.xml", "Football"));
    }
}

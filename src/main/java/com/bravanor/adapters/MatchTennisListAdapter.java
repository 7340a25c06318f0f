/*
 * Builds a tennis row: both player names and, for each player, the games of every set played,
 * joined by spaces.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.ResultTennis;

import java.util.List;

/**
 * Tennis rows: each player with his set scores.
 */
public class MatchTennisListAdapter extends RowAdapter<ResultTennis> {

    public MatchTennisListAdapter(Context context, List<ResultTennis> list) {
        super(context, list, R.layout.list_item_tennis);
    }

    @Override
    protected void bind(View view, ResultTennis item) {
        ((TextView) view.findViewById(R.id.item_clubHome)).setText(item.getPlayer1());
        ((TextView) view.findViewById(R.id.item_clubAway)).setText(item.getPlayer2());
        // Each inner pair is one set, player 1 then player 2, for up to five sets.
        String[][] sets = { { item.getScore_set1_player1(), item.getScore_set1_player2() },
                { item.getScore_set2_player1(), item.getScore_set2_player2() },
                { item.getScore_set3_player1(), item.getScore_set3_player2() },
                { item.getScore_set4_player1(), item.getScore_set4_player2() },
                { item.getScore_set5_player1(), item.getScore_set5_player2() } };
        String score1 = "", score2 = "";
        for (String[] set : sets) {
            // A set counts when player 1's score is non-empty, and player 2's is taken along with
            // it, so both strings list the same sets. Sets 6-4, 3-6 and three empty ones give "6
            // 3" and "4 6" once the trailing space is trimmed.
            if (set[0] != null && !set[0].equals("")) {
                score1 += set[0] + " ";
                score2 += set[1] + " ";
            }
        }
        ((TextView) view.findViewById(R.id.tennis_score1)).setText(score1.trim());
        ((TextView) view.findViewById(R.id.tennis_score2)).setText(score2.trim());
    }
}

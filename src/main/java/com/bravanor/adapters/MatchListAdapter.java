/*
 * Shows a match row with both team names and, between them, the score once it is known, or else
 * the kick-off date.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.Match;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Match rows: home team, score (or kick-off time) and away team.
 */
public class MatchListAdapter extends RowAdapter<Match> {

    public MatchListAdapter(Context context, List<Match> list) {
        super(context, list, R.layout.list_item_match);
    }

    @Override
    protected void bind(View view, Match item) {
        ((TextView) view.findViewById(R.id.item_clubHome)).setText(item.getTxt_localteam());
        ((TextView) view.findViewById(R.id.item_clubAway)).setText(item.getTxt_visitorteam());
        String score = " - ";
        // A score needs a non-empty home score. Without one, the match date is shown in the form
        // "14/03 20:45", and with neither, the row keeps the bare dash.
        if (item.getNum_localscore() != null && !item.getNum_localscore().equals(""))
            score = item.getNum_localscore() + " - " + item.getNum_visitorscore();
        else if (item.getDateMatch() != null)
            score = new SimpleDateFormat("dd/MM HH:mm").format(item.getDateMatch());
        ((TextView) view.findViewById(R.id.item_score)).setText(score);
    }
}

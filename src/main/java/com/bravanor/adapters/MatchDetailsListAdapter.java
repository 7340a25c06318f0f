/*
 * Turns an Incident into a row: the minute, then a French label chosen by incident type. The label
 * is written into the home or the away column.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.Incident;

import java.util.List;

/**
 * Incident rows: the minute, then the incident on its team's side.
 */
public class MatchDetailsListAdapter extends RowAdapter<Incident> {

    public MatchDetailsListAdapter(Context context, List<Incident> list) {
        super(context, list, R.layout.list_item_match_details);
    }

    @Override
    protected void bind(View view, Incident item) {
        ((TextView) view.findViewById(R.id.incident_minute)).setText(item.getMinute());
        String text;
        // Any type other than Substitution, Card and Own Goal is shown as a goal. A Card is red
        // only when info is exactly "Red"; otherwise it is yellow.
        if (item.getType().equals("Substitution"))
            text = "Remplacement : " + item.getPlayer() + " / " + item.getPlayerOut();
        else if (item.getType().equals("Card"))
            text = ("Red".equals(item.getInfo()) ? "Carton rouge : " : "Carton jaune : ") + item.getPlayer();
        else if (item.getType().equals("Own Goal"))
            text = "But contre son camp : " + item.getPlayer();
        else
            text = "But : " + item.getPlayer();
        // Team 1 goes to the home column; any other value goes to away.
        int side = item.getTeam() == 1 ? R.id.incident_team_home : R.id.incident_team_away;
        ((TextView) view.findViewById(side)).setText(text);
    }
}

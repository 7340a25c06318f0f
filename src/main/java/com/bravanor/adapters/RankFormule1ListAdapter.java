/*
 * Shows a Formule 1 standings row. Position and driver are joined by a dot, as in "1.Name",
 * followed by victories and points written as text.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.RankFormule1;

import java.util.List;

/**
 * Formule 1 standings rows: position and driver, victories, points.
 */
public class RankFormule1ListAdapter extends RowAdapter<RankFormule1> {

    public RankFormule1ListAdapter(Context context, List<RankFormule1> list) {
        super(context, list, R.layout.list_item_rank_formule1);
    }

    @Override
    protected void bind(View view, RankFormule1 item) {
        ((TextView) view.findViewById(R.id.team_name)).setText(item.getNum_position() + "." + item.getTxt_name());
        ((TextView) view.findViewById(R.id.team_win)).setText("" + item.getNum_victory());
        ((TextView) view.findViewById(R.id.team_points)).setText("" + item.getNum_points());
    }
}

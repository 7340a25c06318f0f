/*
 * Shows each Sport as a row: the icon and checkbox label come from the sport, and the box is
 * checked as the sport's flag says.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.model.Sport;

import java.util.List;

/**
 * Favourite sport rows: icon, name and whether it is checked.
 */
public class SelectTeamAdapter extends RowAdapter<Sport> {

    public SelectTeamAdapter(Context context, List<Sport> list) {
        super(context, list, R.layout.list_item_select_team);
    }

    @Override
    protected void bind(View view, Sport item) {
        ((ImageView) view.findViewById(R.id.icon_sport)).setImageResource(item.getIcon());
        // The box only shows state; bind sets no listener on it.
        CheckBox check = (CheckBox) view.findViewById(R.id.sport_check);
        check.setText(item.getName());
        check.setChecked(item.getChecked());
    }
}

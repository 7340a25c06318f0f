package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Incident;

import java.util.List;

/**
 * Incident rows: the minute, then the incident on its team's side.
 */
public class MatchDetailsListAdapter extends BaseAdapter {

    private List<Incident> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    public MatchDetailsListAdapter(Context context, List<Incident> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    public void updateList(List<Incident> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = mInflater.inflate(R.layout.list_item_match_details, null);
        Incident item = list.get(position);
        ((TextView) view.findViewById(R.id.incident_minute)).setText(item.getMinute());
        String text;
        if (item.getType().equals("Substitution"))
            text = "Remplacement : " + item.getPlayer() + " / " + item.getPlayerOut();
        else if (item.getType().equals("Card"))
            text = ("Red".equals(item.getInfo()) ? "Carton rouge : " : "Carton jaune : ") + item.getPlayer();
        else if (item.getType().equals("Own Goal"))
            text = "But contre son camp : " + item.getPlayer();
        else
            text = "But : " + item.getPlayer();
        int side = item.getTeam() == 1 ? R.id.incident_team_home : R.id.incident_team_away;
        ((TextView) view.findViewById(side)).setText(text);
        return view;
    }
}

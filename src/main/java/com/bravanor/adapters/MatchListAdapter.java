package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Match;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Match rows: home team, score (or kick-off time) and away team.
 */
public class MatchListAdapter extends BaseAdapter {

    private List<Match> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    public MatchListAdapter(Context context, List<Match> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    public void updateList(List<Match> list) {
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
        view = mInflater.inflate(R.layout.list_item_match, null);
        Match item = list.get(position);
        ((TextView) view.findViewById(R.id.item_clubHome)).setText(item.getTxt_localteam());
        ((TextView) view.findViewById(R.id.item_clubAway)).setText(item.getTxt_visitorteam());
        String score = " - ";
        if (item.getNum_localscore() != null && !item.getNum_localscore().equals(""))
            score = item.getNum_localscore() + " - " + item.getNum_visitorscore();
        else if (item.getDateMatch() != null)
            score = new SimpleDateFormat("dd/MM HH:mm").format(item.getDateMatch());
        ((TextView) view.findViewById(R.id.item_score)).setText(score);
        return view;
    }
}

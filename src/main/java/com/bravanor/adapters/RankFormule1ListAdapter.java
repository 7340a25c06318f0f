package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.RankFormule1;

import java.util.List;

/**
 * Formule 1 standings rows: position and driver, victories, points.
 */
public class RankFormule1ListAdapter extends BaseAdapter {

    private List<RankFormule1> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    public RankFormule1ListAdapter(Context context, List<RankFormule1> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    public void updateList(List<RankFormule1> list) {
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
        view = mInflater.inflate(R.layout.list_item_rank_formule1, null);
        RankFormule1 item = list.get(position);
        ((TextView) view.findViewById(R.id.team_name)).setText(item.getNum_position() + "." + item.getTxt_name());
        ((TextView) view.findViewById(R.id.team_win)).setText("" + item.getNum_victory());
        ((TextView) view.findViewById(R.id.team_points)).setText("" + item.getNum_points());
        return view;
    }
}

package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Sport;

import java.util.List;

/**
 * Favourite sport rows: icon, name and whether it is checked.
 */
public class SelectTeamAdapter extends BaseAdapter {

    private List<Sport> list;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    public SelectTeamAdapter(Context context, List<Sport> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    public void updateList(List<Sport> list) {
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
        view = mInflater.inflate(R.layout.list_item_select_team, null);
        Sport item = list.get(position);
        ((ImageView) view.findViewById(R.id.icon_sport)).setImageResource(item.getIcon());
        CheckBox check = (CheckBox) view.findViewById(R.id.sport_check);
        check.setText(item.getName());
        check.setChecked(item.getChecked());
        return view;
    }
}

/*
 * Feeds a list of menu entries into a list widget, one row per entry, each showing a sport name, a
 * league name and an icon taken from a drawable resource id. The widget pulls rows through
 * getCount, getItem and getView. updateList swaps in another list and asks the widget to redraw,
 * so rows follow whichever list was passed in last.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.ContentActivity;
import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;

import java.util.List;

public class SportsListAdapter extends BaseAdapter {

    List<ContentActivity.AbMenu> listMenu;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Keeps the given list by reference instead of copying it, so later edits to the caller's list
     * appear on the next redraw. notifyDataSetChanged makes the widget call getCount and getView
     * again.
     */
    public void updateList(List<ContentActivity.AbMenu> listMenu)
    {
        this.listMenu = listMenu;
        this.notifyDataSetChanged();
    }

    public SportsListAdapter(Context context,
                             List<ContentActivity.AbMenu> listMenu) {
        mInflater = LayoutInflater.from(context);
        this.listMenu = listMenu;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget can be shown before any menu data is set.
        return (listMenu == null) ? 0 : listMenu.size();
    }

    @Override
    public Object getItem(int position) {
        return listMenu.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView sport;
        TextView league;
        ImageView sport_logo;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated on every call with no parent, and its cell views are looked up by
        // id.
        view = mInflater.inflate(R.layout.row, null);
        holder = new ViewHolder();
        holder.sport_logo = (ImageView) view.findViewById(R.id.icon_sport);
        holder.sport = (TextView) view.findViewById(R.id.sport);
        holder.league = (TextView) view.findViewById(R.id.league);
        view.setTag(holder);

        if (listMenu.size() >= position) {
            holder.sport.setText(listMenu.get(position).getSport());
            holder.league.setText(listMenu.get(position).getLeague());
            holder.sport_logo.setImageResource(listMenu.get(position).getIcon());
        }

        return view;
    }
}

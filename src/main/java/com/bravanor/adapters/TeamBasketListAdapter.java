/*
 * Shows a basketball ranking of TeamBHV entries, one row per team. Each row holds the position and
 * name, games played, wins, losses and a points-average figure. The list widget drives it through
 * getCount and getView. updateList replaces the backing list and triggers a redraw, after which
 * every visible row is rebuilt from the new list.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.TeamBHV;

import java.util.List;

public class TeamBasketListAdapter extends BaseAdapter {

    List<TeamBHV> listTeam;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Stores the caller's list by reference. notifyDataSetChanged then makes the widget re-read
     * the count and rebuild its rows from this list.
     */
    public void updateList(List<TeamBHV> listTeam)
    {
        this.listTeam = listTeam;
        this.notifyDataSetChanged();
    }

    public TeamBasketListAdapter(Context context,
                                 List<TeamBHV> listTeam) {
        mInflater = LayoutInflater.from(context);
        this.listTeam = listTeam;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns zero rows for a null list, so the table can be attached before the standings
        // arrive.
        return (listTeam == null) ? 0 : listTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return listTeam.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the team, when the order
        // changes.
        return position;
    }

    static class ViewHolder {
        TextView team_name;
        TextView team_played;
        TextView team_win;
        TextView team_lost;
        TextView team_basket_pa;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Each call inflates list_item_rank_basket afresh and looks up its five cells by id.
        view = mInflater.inflate(R.layout.list_item_rank_basket, null);
        holder = new ViewHolder();
        holder.team_name = (TextView) view.findViewById(R.id.team_name);
        holder.team_lost = (TextView) view.findViewById(R.id.team_lost);
        holder.team_win = (TextView) view.findViewById(R.id.team_win);
        holder.team_played = (TextView) view.findViewById(R.id.team_played);
        holder.team_basket_pa = (TextView) view.findViewById(R.id.team_basket_pa);
        view.setTag(holder);

        if (listTeam.size() >= position) {
            // The name cell joins the position and the team name with a dot, so position 3 and
            // team "Norte" gives "3.Norte".
            holder.team_name.setText(listTeam.get(position).getNum_position()+"."+listTeam.get(position).getTxt_team());
            // Prefixing an empty string turns the number into text. Passing a bare int to setText
            // would make TextView treat it as a string resource id.
            holder.team_lost.setText(""+listTeam.get(position).getNum_lost());
            holder.team_win.setText(""+listTeam.get(position).getNum_win());
            holder.team_played.setText(""+listTeam.get(position).getNum_played());
            holder.team_basket_pa.setText(""+listTeam.get(position).getNum_points_average());
        }

        return view;
    }
}

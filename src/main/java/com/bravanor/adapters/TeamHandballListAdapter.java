/*
 * Shows a handball ranking of TeamBHV entries, one row per team. Each row holds the position and
 * name, games played, wins, losses and a difference worked out from the for and against totals.
 * The list widget calls getCount and getView. updateList swaps the list and triggers a redraw.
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

public class TeamHandballListAdapter extends BaseAdapter {

    List<TeamBHV> listTeam;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Keeps the new list by reference and calls notifyDataSetChanged so the visible rows are
     * rebuilt from it.
     */
    public void updateList(List<TeamBHV> listTeam)
    {
        this.listTeam = listTeam;
        this.notifyDataSetChanged();
    }

    public TeamHandballListAdapter(Context context,
                                   List<TeamBHV> listTeam) {
        mInflater = LayoutInflater.from(context);
        this.listTeam = listTeam;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of a failure.
        return (listTeam == null) ? 0 : listTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return listTeam.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView team_name;
        TextView team_played;
        TextView team_win;
        TextView team_lost;
        TextView team_basket_dif;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated fresh on each call, so every row gets a newly filled holder.
        view = mInflater.inflate(R.layout.list_item_rank_hand, null);
        holder = new ViewHolder();
        holder.team_name = (TextView) view.findViewById(R.id.team_name);
        holder.team_lost = (TextView) view.findViewById(R.id.team_lost);
        holder.team_win = (TextView) view.findViewById(R.id.team_win);
        holder.team_played = (TextView) view.findViewById(R.id.team_played);
        // The holder field called team_basket_dif is bound to the handball difference view,
        // team_hand_dif.
        holder.team_basket_dif = (TextView) view.findViewById(R.id.team_hand_dif);
        view.setTag(holder);

        if (listTeam.size() >= position) {
            // Position and name are joined with a dot, so position 2 and team "Sur" reads "2.Sur".
            holder.team_name.setText(listTeam.get(position).getNum_position()+"."+listTeam.get(position).getTxt_team());
            holder.team_lost.setText(""+listTeam.get(position).getNum_lost());
            holder.team_win.setText(""+listTeam.get(position).getNum_win());
            holder.team_played.setText(""+listTeam.get(position).getNum_played());
            // The difference is for minus against. With 58 for and 61 against it gives -3, which
            // is shown with its minus sign. Only the difference is shown; neither total gets its
            // own cell.
            Integer dif = listTeam.get(position).getNum_for() - listTeam.get(position).getNum_against();
            holder.team_basket_dif.setText(""+dif);
        }

        return view;
    }
}

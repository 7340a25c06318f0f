/*
 * Shows a volleyball ranking of TeamBHV entries, one row per team. Each row holds the position and
 * name, games played, wins, losses, points and a for-minus-against difference. The list widget
 * calls getCount and getView. updateList swaps in a new list and calls notifyDataSetChanged to
 * redraw.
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

public class TeamVolleyListAdapter extends BaseAdapter {

    List<TeamBHV> listTeam;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Replaces the backing list by reference and triggers a rebuild of the rows.
     */
    public void updateList(List<TeamBHV> listTeam)
    {
        this.listTeam = listTeam;
        this.notifyDataSetChanged();
    }

    public TeamVolleyListAdapter(Context context,
                                 List<TeamBHV> listTeam) {
        mInflater = LayoutInflater.from(context);
        this.listTeam = listTeam;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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

    /**
     * team_pts holds the points cell and team_volley_dif the computed difference cell.
     */
    static class ViewHolder {
        TextView team_name;
        TextView team_played;
        TextView team_win;
        TextView team_lost;
        TextView team_pts;
        TextView team_volley_dif;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // A fresh list_item_rank_volley row is inflated on every call, and its six cells are
        // looked up by id.
        view = mInflater.inflate(R.layout.list_item_rank_volley, null);
        holder = new ViewHolder();
        holder.team_name = (TextView) view.findViewById(R.id.team_name);
        holder.team_lost = (TextView) view.findViewById(R.id.team_lost);
        holder.team_win = (TextView) view.findViewById(R.id.team_win);
        holder.team_played = (TextView) view.findViewById(R.id.team_played);
        holder.team_volley_dif = (TextView) view.findViewById(R.id.team_volley_dif);
        holder.team_pts = (TextView) view.findViewById(R.id.team_pts);
        view.setTag(holder);

        if (listTeam.size() >= position) {
            // Position and team name are joined with a dot, so 5 and "Este" reads "5.Este".
            holder.team_name.setText(listTeam.get(position).getNum_position()+"."+listTeam.get(position).getTxt_team());
            holder.team_lost.setText(""+listTeam.get(position).getNum_lost());
            holder.team_win.setText(""+listTeam.get(position).getNum_win());
            holder.team_played.setText(""+listTeam.get(position).getNum_played());
            // Volleyball rows also show points, which the basketball and handball rows leave out
            // even though they use the same TeamBHV type.
            holder.team_pts.setText(""+listTeam.get(position).getNum_points());
            // The difference is for minus against, so 45 for and 38 against shows "7", and a
            // deficit shows a minus sign.
            Integer dif = listTeam.get(position).getNum_for() - listTeam.get(position).getNum_against();
            holder.team_volley_dif.setText(""+dif);
        }

        return view;
    }
}

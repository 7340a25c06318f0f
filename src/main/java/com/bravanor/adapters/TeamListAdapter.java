/*
 * Shows a league table of Team entries, one row per team. Each row holds the position and name,
 * games played, difference, wins, draws, losses and points. The list widget pulls rows through
 * getCount and getView. updateList swaps in a fresh list and triggers a redraw. Every value comes
 * straight from a Team getter; nothing is computed here except the text of the name cell.
 */
package com.bravanor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravanor.R;
import com.bravanor.lazylist.ImageLoader;
import com.bravanor.model.Team;

import java.util.List;

public class TeamListAdapter extends BaseAdapter {

    List<Team> listTeam;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list by reference. notifyDataSetChanged makes the widget re-read the
     * count and rebuild its rows.
     */
    public void updateList(List<Team> listTeam)
    {
        this.listTeam = listTeam;
        this.notifyDataSetChanged();
    }

    public TeamListAdapter(Context context,
                           List<Team> listTeam) {
        mInflater = LayoutInflater.from(context);
        this.listTeam = listTeam;
        this.imageLoader = new ImageLoader(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so nothing is drawn before the table data is set.
        return (listTeam == null) ? 0 : listTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return listTeam.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they carry no identity across list updates.
        return position;
    }

    /**
     * Caches a row's cell views and is attached to the row as its tag.
     */
    static class ViewHolder {
        ImageView flag_team;
        TextView team_name;
        TextView team_played;
        TextView team_diff;
        TextView team_win;
        TextView team_draw;
        TextView team_lost;
        TextView team_points;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Each call inflates list_item_rank without a parent, then looks up the seven text cells
        // by id.
        view = mInflater.inflate(R.layout.list_item_rank, null);
        holder = new ViewHolder();
        holder.team_name = (TextView) view.findViewById(R.id.team_name);
        holder.team_diff = (TextView) view.findViewById(R.id.team_diff);
        holder.team_lost = (TextView) view.findViewById(R.id.team_lost);
        holder.team_draw = (TextView) view.findViewById(R.id.team_draw);
        holder.team_win = (TextView) view.findViewById(R.id.team_win);
        holder.team_played = (TextView) view.findViewById(R.id.team_played);
        holder.team_points = (TextView) view.findViewById(R.id.team_points);
        view.setTag(holder);

        if (listTeam.size() >= position) {
            // The name cell reads position, a dot, then the team name, so 1 and "Team A" gives
            // "1.Team A".
            holder.team_name.setText(listTeam.get(position).getNum_position()+"."+listTeam.get(position).getTxt_team());
            // The difference comes ready from getNum_dif, unlike the handball and volleyball rows,
            // which subtract against from for. The empty-string prefix makes the number text
            // rather than a resource id.
            holder.team_diff.setText(""+listTeam.get(position).getNum_dif());
            holder.team_lost.setText(""+listTeam.get(position).getNum_lost());
            holder.team_draw.setText(""+listTeam.get(position).getNum_draw());
            holder.team_win.setText(""+listTeam.get(position).getNum_win());
            holder.team_played.setText(""+listTeam.get(position).getNum_played());
            holder.team_points.setText(""+listTeam.get(position).getNum_points());
        }

        return view;
    }
}

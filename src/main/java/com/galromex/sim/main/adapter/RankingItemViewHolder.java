/*
 * Caches the views of one team ranking row, so that binding code can set them directly without
 * searching the layout again. These cover the name, position, points, match statistics, goal
 * figures, position change, and the icon or logo.
 */
package com.galromex.sim.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;

class RankingItemViewHolder extends RecyclerView.ViewHolder {
    public View teamMain, playedHolder;
    /**
     * dif is looked up under row_team_goals_dif, and positionDif under row_team_pos_dif.
     */
    public TextView position, name, points, played, win, draw, lost, goalsFor, goalsAgainst, dif, positionDif, icon;
    public ImageView image;

    /**
     * Each id is looked up in the inflated row; a layout that lacks one of them leaves that field
     * null, and code that binds it has to allow for this.
     */
    public RankingItemViewHolder(View itemView) {
        super(itemView);
        
        teamMain = itemView.findViewById(R.id.team_main);
        icon = itemView.findViewById(R.id.row_team_icon);
        image = itemView.findViewById(R.id.row_team_image);
        name = itemView.findViewById(R.id.row_team_name);
        position = itemView.findViewById(R.id.row_team_pos);
        points = itemView.findViewById(R.id.row_team_points);
        playedHolder = itemView.findViewById(R.id.row_team_matches_stat);
        played = itemView.findViewById(R.id.row_team_matches);
        win = itemView.findViewById(R.id.row_team_win);
        draw = itemView.findViewById(R.id.row_team_draw);
        lost = itemView.findViewById(R.id.row_team_lost);
        goalsFor = itemView.findViewById(R.id.row_team_goals_for);
        goalsAgainst = itemView.findViewById(R.id.row_team_goals_against);
        dif = itemView.findViewById(R.id.row_team_goals_dif);
        positionDif = itemView.findViewById(R.id.row_team_pos_dif);
    }

    public void clearAnimation() {
        itemView.clearAnimation();
    }
}

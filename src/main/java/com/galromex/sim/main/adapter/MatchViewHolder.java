/*
 * Holds the views of one match row, found once when the holder is created so that MatchAdapter's
 * binding reuses them instead of searching the layout each time.
 */
package com.galromex.sim.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;

class MatchViewHolder extends RecyclerView.ViewHolder {
    public View matchMain, resultView;
    public TextView matchDate, teamA, teamB, teamAgoals, teamBgoals, play;
    
    /**
     * Both match layouts must contain these ids, because findViewById returns null for any id that
     * the inflated layout lacks.
     */
    public MatchViewHolder(View itemView) {
        super(itemView);

        matchMain = itemView.findViewById(R.id.match_main);
        resultView = itemView.findViewById(R.id.result_layout);
        teamA = itemView.findViewById(R.id.team_a);
        teamB = itemView.findViewById(R.id.team_b);
        teamAgoals = itemView.findViewById(R.id.team_a_goals);
        teamBgoals = itemView.findViewById(R.id.team_b_goals);
        play = itemView.findViewById(R.id.match_item_play);
    }

    public void clearAnimation() {
        itemView.clearAnimation();
    }
}

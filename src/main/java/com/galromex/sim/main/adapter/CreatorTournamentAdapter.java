/*
 * Binds Tournament items into rows that show the name, an edit icon and a teams control. All three
 * are tinted with a rounded background chosen from the tournament level. A click on any of the
 * three goes to the shared callback with the bound position. onItemMove reorders the backing list
 * in place when an item is moved. The items, context and callback fields come from ModelAdapter.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.tournament.model.Tournament;

import java.util.Collections;
import java.util.List;

public class CreatorTournamentAdapter extends ModelAdapter {
    /**
     * Drawable resource ids are resolved once in the constructor and reused on every bind.
     */
    private final int roundGreen;
    private final int roundRed;
    private final int roundOrange;
    private final int roundLightgreen;
    private final int roundLightblue;

    /**
     * Holds the row views looked up by id; the context argument is accepted but not stored.
     */
    static class TournamentViewHolder extends RecyclerView.ViewHolder {
        public View holder;
        public TextView name;
        public ImageView edit;
        public TextView teams;

        public TournamentViewHolder(Context context, View itemView) {
            super(itemView);
            holder = itemView.findViewById(R.id.tournament_holder);
            name = itemView.findViewById(R.id.tournament_name);
            edit = itemView.findViewById(R.id.tournament_edit);
            teams = itemView.findViewById(R.id.tournament_teams);
        }
        /**
         * Called from onViewDetachedFromWindow to stop any running animation on the row that is
         * leaving the window.
         */
        public void clearAnimation() {
            this.itemView.clearAnimation();
        }
    }

    public CreatorTournamentAdapter(Context context, List<Tournament> items) {
        super(context, items);
        roundGreen = R.drawable.round_green;
        roundRed = R.drawable.round_red;
        roundOrange = R.drawable.round_orange;
        roundLightgreen = R.drawable.round_lightgreen;
        roundLightblue = R.drawable.round_lightblue;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creator_tournament_item, parent, false);
        return new TournamentViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Tournament tournament = (Tournament) items.get(position);
        TournamentViewHolder tournamentViewHolder = (TournamentViewHolder) holder;

        tournamentViewHolder.name.setText(tournament.getName());

        /* SET TOURNAMENT COLOR */
        switch (tournament.getLevel()) {
            case 1:
                tournamentViewHolder.holder.setBackgroundResource(roundGreen);
                tournamentViewHolder.edit.setBackgroundResource(roundGreen);
                tournamentViewHolder.teams.setBackgroundResource(roundGreen);
                break;
            case 2:
                tournamentViewHolder.holder.setBackgroundResource(roundRed);
                tournamentViewHolder.edit.setBackgroundResource(roundRed);
                tournamentViewHolder.teams.setBackgroundResource(roundRed);
                break;
            case 3:
                tournamentViewHolder.holder.setBackgroundResource(roundOrange);
                tournamentViewHolder.edit.setBackgroundResource(roundOrange);
                tournamentViewHolder.teams.setBackgroundResource(roundOrange);
                break;
            case 4:
                tournamentViewHolder.holder.setBackgroundResource(roundLightgreen);
                tournamentViewHolder.edit.setBackgroundResource(roundLightgreen);
                tournamentViewHolder.teams.setBackgroundResource(roundLightgreen);
                break;
            default:
                tournamentViewHolder.holder.setBackgroundResource(roundLightblue);
                tournamentViewHolder.edit.setBackgroundResource(roundLightblue);
                tournamentViewHolder.teams.setBackgroundResource(roundLightblue);
        }

        // All three views report the same position, so the callback tells them apart by the view
        // it is given.
        if (callback != null) {
            tournamentViewHolder.name.setOnClickListener(view -> callback.onClick(view, position));
            tournamentViewHolder.edit.setOnClickListener(view -> callback.onClick(view, position));
            tournamentViewHolder.teams.setOnClickListener(view -> callback.onClick(view, position));
        }

    }

   @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        ((TournamentViewHolder) holder).clearAnimation();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * The item is moved in items, the ones between shift by one, and true reports the move as
     * handled.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The closed range between the two positions is rotated one step toward the target. For
        // example, with [A,B,C,D] and a move from 1 to 3, the sublist [B,C,D] rotates by -1 to
        // give [A,C,D,B]. A move from 3 to 1 rotates the same sublist by +1 to give [A,D,B,C].
        Collections.rotate(items.subList(Math.min(fromPosition, toPosition), Math.max(fromPosition, toPosition) + 1), fromPosition < toPosition ? -1 : 1);
        // The list is changed first so that the data already matches when RecyclerView animates
        // the single move instead of rebinding everything.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

}

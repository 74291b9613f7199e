/*
 * Binds game formats to rows of a RecyclerView. Each row shows the format's name and the text for
 * association tournaments, countries, leagues and teams. The teams text is bold when the format
 * has a data URL and normal otherwise. The move and dismiss hooks leave the list and rows
 * unchanged.
 */
package com.galromex.sim.main.adapter.rest;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.model.GameFormat;

import java.util.List;

public class GameFormatAdapter extends ModelAdapter {
    public GameFormatAdapter(Context context, List<GameFormat> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_format_item, parent, false);

        return new GameFormatAdapter.GameFormatViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The adapter extends the raw ModelAdapter, so items is a List<?> and every element is
        // cast to GameFormat; any other type throws ClassCastException here.
        GameFormat item = (GameFormat) items.get(position);
        GameFormatViewHolder itemHolder = (GameFormatViewHolder) holder;

        itemHolder.name.setText(item.getName());
        itemHolder.associationView.setText(item.getAssociationTournaments());
        itemHolder.countriesView.setText(item.getCountries());
        itemHolder.leaguesView.setText(item.getLeagues());
        itemHolder.teamsView.setText(item.getTeams());
        // Both branches set the typeface because holders are recycled; without the else, a row
        // reused from a bold one would stay bold.
        if (item.getDataUrl() != null) {
            itemHolder.teamsView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            itemHolder.teamsView.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    class GameFormatViewHolder extends RecyclerView.ViewHolder {
        public TextView link;
        public TextView name;
        public TextView associationView;
        public TextView countriesView;
        public TextView leaguesView;
        public TextView teamsView;

        public GameFormatViewHolder(View v) {
            super(v);

            link = v.findViewById(R.id.link_reset_game);
            name = v.findViewById(R.id.format_name);
            associationView = v.findViewById(R.id.format_association);
            countriesView = v.findViewById(R.id.format_countries);
            leaguesView = v.findViewById(R.id.format_leagues);
            teamsView = v.findViewById(R.id.format_teams);
        }

        /**
         * Stops any animation running on the whole row view.
         */
        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}

/*
 * Binds Season objects to rows built from the season_item layout, setting each row's text to the
 * season name. The move and dismiss hooks leave the list as it is.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.tournament.model.Season;

import java.util.List;

/**
 * The seasons of a tournament, one row each with its name (the year); clicks are handled by the
 * list's touch listener.
 */
public class SeasonAdapter extends ModelAdapter {

    public SeasonAdapter(Context context, List<Season> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_item, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list must hold only Season objects, or this cast fails.
        Season season = (Season) items.get(position);
        ((SeasonViewHolder) holder).name.setText(season.getName());
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    /**
     * Caches the name view, so binding does no view lookup.
     */
    static class SeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.season_name);
        }
    }
}

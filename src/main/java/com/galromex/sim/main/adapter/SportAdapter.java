/*
 * Binds Sport objects to rows built from the sport_item layout. Each row shows the sport's name in
 * a colour looked up by the sport's id. The move and dismiss hooks leave the list as it is.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.tournament.model.Sport;

import java.util.List;

/**
 * Lists sports by name, each in its sport colour.
 */
public class SportAdapter extends ModelAdapter {

    static class SportViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public SportViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
        }
    }

    public SportAdapter(Context context, List<Sport> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false);
        return new SportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list must hold only Sport objects, or this cast fails.
        Sport sport = (Sport) items.get(position);
        SportViewHolder sportViewHolder = (SportViewHolder) holder;
        sportViewHolder.name.setText(sport.getName());
        // The colour string for the id goes through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse.
        sportViewHolder.name.setTextColor(Color.parseColor(Sport.getSportColor(sport.getId())));
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}

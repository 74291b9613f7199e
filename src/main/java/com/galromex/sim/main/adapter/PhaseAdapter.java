/*
 * Binds Phase objects to rows built from the phase_item layout, setting each row's text to the
 * phase name. The move and dismiss hooks leave the list as it is.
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
import com.galromex.sim.tournament.model.Phase;

import java.util.List;

/**
 * The phases of a season (groups, knockout, ...), one row each with its name; clicks are handled
 * by the list's touch listener.
 */
public class PhaseAdapter extends ModelAdapter {

    public PhaseAdapter(Context context, List<Phase> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phase_item, parent, false);
        return new PhaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list must hold only Phase objects, or this cast fails.
        Phase phase = (Phase) items.get(position);
        ((PhaseViewHolder) holder).name.setText(phase.getName());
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
    static class PhaseViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public PhaseViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.phase_name);
        }
    }
}

/*
 * Shows each Format as a row of three text lines: the team and group counts, the knockout name and
 * the description. This adapter sets no click listeners, and move and dismiss callbacks leave the
 * list unchanged.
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
import com.galromex.sim.tournament.model.Format;

import java.util.List;

public class FormatAdapter extends ModelAdapter {
    private static final String DEFAULT_COLOR_STRING = "#777777";

    /**
     * The views are looked up once per holder, so each bind only sets text.
     */
    static class FormatViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTeamsGroups;
        public TextView itemKnockout;
        public TextView itemDescription;

        public FormatViewHolder(View itemView) {
            super(itemView);
            itemTeamsGroups = itemView.findViewById(R.id.item_teams_groups);
            itemKnockout = itemView.findViewById(R.id.item_knockout);
            itemDescription = itemView.findViewById(R.id.item_description);
        }
    }

    public FormatAdapter(Context context, List<Format> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.format_item, parent, false);
        return new FormatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Format format = (Format) items.get(position);
        FormatViewHolder viewHolder = (FormatViewHolder) holder;
        // For example, a Format with 16 teams, 4 groups and knockout name "Round of 16" shows "16
        // teams - 4 groups" and "Round of 16 knockout".
        viewHolder.itemTeamsGroups.setText(format.getTeamsNum() + " teams - " + format.getGroupsNum() + " groups");
        viewHolder.itemKnockout.setText(format.getKnockoutName() + " knockout");
        viewHolder.itemDescription.setText(format.getDescription());
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Returns true so the move counts as handled, even though the items keep their order.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}

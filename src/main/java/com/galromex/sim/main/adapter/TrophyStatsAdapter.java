/*
 * Binds TrophyStats items into a ranked table, showing each entry's rank, name and how many first,
 * second, third and fourth places it has. The rank comes from the item's place in the list, so the
 * list order defines the ranking. Tapping a name sends the row's current adapter position to the
 * inherited callback, and counts of zero or less are left blank.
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
import com.galromex.sim.tournament.model.TrophyStats;

import java.util.ArrayList;

public class TrophyStatsAdapter extends ModelAdapter {

	private static final String DEFAULT_COLOR_STRING = "#777777";

	/**
	 * Row layout, replaced by the longest constructor after the shared setup runs.
	 */
	private int layoutItem = R.layout.trophy_stats_item;

	public TrophyStatsAdapter(Context context, ArrayList<?> items, int trophyItemSize, boolean useTrophyBackground, boolean isGreen) {
		super(context, items);
		setColors();
		setBaseUrl(trophyItemSize);
	}

	public TrophyStatsAdapter(Context context, ArrayList<?> items, int layoutItem, int colorDefault, int trophyItemSize, boolean useTrophyBackground, boolean isGreen) {
		// Delegating first runs the shared setup with the item size, then swaps in the given
		// layout.
		this(context, items, trophyItemSize, useTrophyBackground, isGreen);
		this.layoutItem = layoutItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent
				.getContext())
				.inflate(layoutItem, parent, false);

		return new TrophyStatsViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		// The cast assumes every element of items is a TrophyStats.
		final TrophyStats trophyStats = (TrophyStats) items.get(position);
		final TrophyStatsViewHolder trophyStatsViewHolder = (TrophyStatsViewHolder) holder;

		// Rank is the list index plus one, so the item at position 0 shows "1" whatever its
		// counts.
		trophyStatsViewHolder.position.setText(String.valueOf(position + 1));
		trophyStatsViewHolder.name.setText(trophyStats.getName());

		// The listener is set on every bind and reads callback and getAdapterPosition at tap time,
		// so it reports the row's current position, which is RecyclerView.NO_POSITION (-1) if the
		// item is no longer in the adapter.
		trophyStatsViewHolder.name.setOnClickListener((View view) -> {
			if(callback != null)
				callback.onClick(view, trophyStatsViewHolder.getAdapterPosition());
		});

		// Each place count goes through setTrophyValue, so a team with no third places shows an
		// empty third column.
		setTrophyValue(trophyStats.getFirst(), trophyStatsViewHolder.first);
		setTrophyValue(trophyStats.getSecond(), trophyStatsViewHolder.second);
		setTrophyValue(trophyStats.getThird(), trophyStatsViewHolder.third);
		setTrophyValue(trophyStats.getFourth(), trophyStatsViewHolder.fourth);

		if(callback != null) {
		}
	}

	/**
	 * Writes positive counts and clears the text otherwise, for example 2 gives "2" and 0 gives an
	 * empty text, which also clears a value left by a reused holder.
	 */
	private void setTrophyValue(int value, TextView view) {
		if(value > 0)
			view.setText(String.valueOf(value));
		else
			view.setText("");
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {

		return true;
	}

	@Override
	public void onItemDismiss(int position) { }

	@Override
	public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {}

	private void setColors() {}

	private void setBaseUrl(int size) {}

	/**
	 * Inner holder for one ranked row, holding the image, name, rank and four place-count views
	 * found in the inflated layout.
	 */
	class TrophyStatsViewHolder extends RecyclerView.ViewHolder {

		public ImageView image;
        public TextView name, position, fourth, third, second, first;

		public TrophyStatsViewHolder(View itemView) {
			super(itemView);

			image = itemView.findViewById(R.id.trophy_team_image);
            name = itemView.findViewById(R.id.trophy_team_name);
			position = itemView.findViewById(R.id.trophy_team_pos);
			fourth = itemView.findViewById(R.id.trophy_fourth_place);
			third = itemView.findViewById(R.id.trophy_third_place);
			second = itemView.findViewById(R.id.trophy_second_place);
			first = itemView.findViewById(R.id.trophy_first_place);
		}

		public void clearAnimation() {
			itemView.clearAnimation();
		}
	}
}

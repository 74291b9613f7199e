/*
 * Binds a list of Tournament items into rows of tournament_item, showing each tournament's name,
 * its level as text and a round badge whose background is chosen from the tournament type and
 * level. Rows can be reordered by moving items within the shared items list, and taps on a name go
 * to the inherited callback. Each row's view holder looks up its child views once, and
 * onBindViewHolder fills them for the item at the bound position.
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

public class TournamentAdapter extends ModelAdapter {

	/**
	 * Drawable ids for the badge: one colour per level from 1 to 5, light blue for any other
	 * level, and gray for knockout tournaments.
	 */
	private final int roundGreen = R.drawable.round_green;
	private final int roundRed = R.drawable.round_red;
	private final int roundOrange = R.drawable.round_orange;
	private final int roundLightgreen = R.drawable.round_lightgreen;
	private final int roundLightblue = R.drawable.round_lightblue;
	private final int roundGray = R.drawable.round_gray;

	public TournamentAdapter(Context context, List<Tournament> items) {
		super(context, items);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent
				.getContext())
				.inflate(R.layout.tournament_item, parent, false);

		return new TournamentViewHolder(context, itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		// The cast relies on every element of items being a Tournament, as the constructor's
		// List<Tournament> argument provides.
		final Tournament tournament = (Tournament)items.get(position);
		final TournamentViewHolder tournamentViewHolder = (TournamentViewHolder) holder;
		tournamentViewHolder.name.setText(tournament.getName());
		tournamentViewHolder.level.setText(String.valueOf(tournament.getLevel()));

		// The knockout check comes first, so a knockout tournament is gray whatever its level.
		if(tournament.isKnockoutType()) {
			tournamentViewHolder.image.setBackgroundResource(roundGray);
		} else {

			// Level picks the colour, for example level 3 gives orange; level 5 and any value
			// outside 1 to 5, such as 0 or 7, fall to light blue.
			switch (tournament.getLevel()) {
				case 1:
					tournamentViewHolder.image.setBackgroundResource(roundGreen);
					break;
				case 2:
					tournamentViewHolder.image.setBackgroundResource(roundRed);
					break;
				case 3:
					tournamentViewHolder.image.setBackgroundResource(roundOrange);
					break;
                case 4:
                    tournamentViewHolder.image.setBackgroundResource(roundLightgreen);
                    break;
				case 5:
					tournamentViewHolder.image.setBackgroundResource(roundLightblue);
					break;
				default:
                    tournamentViewHolder.image.setBackgroundResource(roundLightblue);
			}
		}

        // The listener reports the position captured in this bind; when callback is null no
        // listener is set here.
        if(callback != null) {
            tournamentViewHolder.name.setOnClickListener(view -> callback.onClick(view, position));
        }
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {

		// Moves the item in items, shifting the ones between, then reports the move to
		// RecyclerView.
		Collections.rotate(items.subList(Math.min(fromPosition, toPosition), Math.max(fromPosition, toPosition) + 1), fromPosition < toPosition ? -1 : 1);
		// Notifying after the list change lets RecyclerView move the row without rebinding it;
		// returning true reports the move as done.
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemDismiss(int position) { }

	@Override
	public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
		TournamentViewHolder tournamentViewHolder = (TournamentViewHolder) holder;
		tournamentViewHolder.clearAnimation();
	}

	/**
	 * Holds the row's child views, found once per inflated row so binding does not search the view
	 * tree again.
	 */
	static class TournamentViewHolder extends RecyclerView.ViewHolder {

		public View holder;
		public ImageView image;
		public TextView name, level;

		public TournamentViewHolder(Context context, View itemView) {
			super(itemView);

			holder = itemView.findViewById(R.id.tournament_holder);
			image = itemView.findViewById(R.id.tournament_image);
			name = itemView.findViewById(R.id.tournament_name);
			level = itemView.findViewById(R.id.tournament_level);
		}

		public void clearAnimation() {
			itemView.clearAnimation();
		}
	}
}

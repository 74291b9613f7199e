/*
 * Binds Trophy items into small rows that show the finishing position, coloured by the trophy's
 * colour string, and the season on a rounded background of that same colour. TrophyRoomAdapter
 * uses it as the inner adapter of each trophy room row. Rows use trophy_item unless the longest
 * constructor supplies another layout, and moves or dismissals leave the list unchanged.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.tournament.model.Trophy;

import java.util.ArrayList;

public class TrophyAdapter extends ModelAdapter {

	private static final String DEFAULT_COLOR_STRING = "#777777";

	/**
	 * The layout inflated for every row; the longest constructor replaces it after delegating, so
	 * it is set before any row is created.
	 */
	private int layoutItem = R.layout.trophy_item;

	public TrophyAdapter(Context context, ArrayList<?> items){
		super(context, items);
		setColors();
	}

	public TrophyAdapter(Context context, ArrayList<?> items, int trophyItemSize, boolean useTrophyBackground, boolean isGreen) {
		super(context, items);
		setColors();
		setBaseUrl(trophyItemSize);
	}

	public TrophyAdapter(Context context, ArrayList<?> items, int layoutItem, int colorDefault, int trophyItemSize, boolean useTrophyBackground, boolean isGreen) {
		// Delegating first runs the shared setup with the item size, then the layout is
		// overridden.
		this(context, items, trophyItemSize, useTrophyBackground, isGreen);
		this.layoutItem = layoutItem;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent
				.getContext())
				.inflate(layoutItem, parent, false);

		return new TrophyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		// The cast assumes every element of items is a Trophy.
		final Trophy trophy = (Trophy)items.get(position);
		final TrophyViewHolder trophyViewHolder = (TrophyViewHolder) holder;

		trophyViewHolder.position.setText(String.valueOf(trophy.getPosition()));
		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException on anything else; this call sits outside the try below.
		trophyViewHolder.position.setTextColor(Color.parseColor(trophy.getPositionColor()));
		trophyViewHolder.season.setText(String.valueOf(trophy.getSeason()));

		// The same colour is parsed again for the season background; a failure is only logged,
		// leaving whatever background the view already had.
		try {
			int color = Color.parseColor(trophy.getPositionColor());
			ViewHelper.createRoundedRect(trophyViewHolder.season, color, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows positive counts and blanks the rest, for example 3 gives "3" while 0 or -1 give an
	 * empty text.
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
	public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {

	}

	private void setColors() {

	}

	private void setBaseUrl(int size) {

	}

	/**
	 * Inner holder for one trophy row, holding the image, season and position views found in the
	 * inflated layout.
	 */
	class TrophyViewHolder extends RecyclerView.ViewHolder {

		public ImageView image;
		public TextView season, position;

		public TrophyViewHolder(View itemView) {
			super(itemView);

			image = itemView.findViewById(R.id.trophy_team_image);
			season = itemView.findViewById(R.id.trophy_item_season);
			position = itemView.findViewById(R.id.trophy_team_pos);
		}

		public void clearAnimation() {
			itemView.clearAnimation();
		}
	}
}

/*
 * Binds TrophyRoom items into rows that show the room's name on an optional coloured background
 * and, below it, a horizontal grid of that room's trophies. Each row holder builds its own nested
 * RecyclerView with a GridLayoutManager and an empty TrophyAdapter once; each bind then picks the
 * number of grid rows from the trophy count and hands the room's trophies to that inner adapter
 * through swapData. Holders are reused, so every bind resets the name background and span count
 * before applying the current room's values.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.helper.ViewHelper;
import com.galromex.sim.tournament.model.TrophyRoom;

import java.util.ArrayList;

public class TrophyRoomAdapter extends ModelAdapter {

    private static final String DEFAULT_COLOR_STRING = "#777777";

    /**
     * Row layout, replaced by the longest constructor after the shared setup runs.
     */
    private int layoutItem = R.layout.trophy_room_item;

    public TrophyRoomAdapter(Context context, ArrayList<?> items, int imageSize, boolean withMenu, boolean isGreen) {
        super(context, items);
        setColors();
        setBaseUrl(imageSize);
    }

    public TrophyRoomAdapter(Context context, ArrayList<?> items, int layoutItem, int colorDefault, int imageSize, boolean withMenu, boolean isGreen) {
        // Delegating first performs the shared setup with the image size, then swaps in the given
        // layout.
        this(context, items, imageSize, withMenu, isGreen);
        this.layoutItem = layoutItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(layoutItem, parent, false);

        return new TrophyRoomViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast assumes every element of items is a TrophyRoom.
        final TrophyRoom trophyRoom = (TrophyRoom) items.get(position);
        final TrophyRoomViewHolder trophyRoomViewHolder = (TrophyRoomViewHolder) holder;

        trophyRoomViewHolder.name.setText(trophyRoom.getName());

        // Colour is optional; when it is null or malformed, the name has no background, as in a
        // new row.
        trophyRoomViewHolder.name.setBackground(null);
        if(trophyRoom.getColor() != null) {
            try {
                int color = Color.parseColor(trophyRoom.getColor());
                ViewHelper.createRoundedRect(trophyRoomViewHolder.name, color, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The inner adapter is the TrophyAdapter set in the holder constructor, which is what
        // makes this cast hold.
        TrophyAdapter adapter = (TrophyAdapter) trophyRoomViewHolder.trophies.getAdapter();

        // For a horizontal grid the span count is the number of rows: 9 or more trophies give 3
        // rows, 5 to 8 give 2, and 0 to 4 give 1; for example 6 trophies fill 2 rows of 3 columns.
        if(trophyRoom.getTrophies().size() > 8) {
            trophyRoomViewHolder.layout.setSpanCount(3);
        } else if(trophyRoom.getTrophies().size() > 4) {
            trophyRoomViewHolder.layout.setSpanCount(2);
        } else {
            // recycled holders may still carry a larger span count
            trophyRoomViewHolder.layout.setSpanCount(1);
        }

        // Reuses the holder's inner adapter instead of creating a new one on each bind.
        adapter.swapData(trophyRoom.getTrophies());

        if(callback != null) {
        }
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
     * Builds the nested trophy list once per inflated row: a one-row horizontal grid, an inner
     * TrophyAdapter starting with an empty list and its default layout, and nested scrolling
     * turned off so the inner list does not take part in the outer list's scrolling.
     */
    static class TrophyRoomViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public RecyclerView trophies;
        public GridLayoutManager layout;

        public TrophyRoomViewHolder(Context context, View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.trophy_room_name);
            trophies = itemView.findViewById(R.id.trophies);

            // Kept as a field so onBindViewHolder can change the span count directly for each
            // room.
            layout = new GridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false);
            trophies.setLayoutManager(layout);
            trophies.setAdapter(new TrophyAdapter(context, new ArrayList()));
            trophies.setNestedScrollingEnabled(false);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}

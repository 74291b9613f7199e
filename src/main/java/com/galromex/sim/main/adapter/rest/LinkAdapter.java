/*
 * Shows a list of links as image rows, optionally with a title under each. The row layout is
 * chosen at construction and falls back to link_item when 0 is passed. The title flag applies to
 * every row, either filling and showing the title text or hiding it entirely.
 */
package com.galromex.sim.main.adapter.rest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.model.Link;

import java.util.ArrayList;

public class LinkAdapter extends ModelAdapter {
    private final int layout;
    private final boolean title;

    public LinkAdapter(Context context, ArrayList<Link> items, int layout, boolean title) {
        super(context, items);
        this.title = title;
        // Android never uses 0 as a resource id, so 0 here means use the default row layout.
        if (layout == 0) {
            this.layout = R.layout.link_item;
        } else {
            this.layout = layout;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new LinkAdapter.LinkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every element is cast to Link; any other type in the list throws ClassCastException.
        Link item = (Link) items.get(position);
        LinkViewHolder itemHolder = (LinkViewHolder) holder;

        itemHolder.image.setImageResource(item.getImageResource());
        // Both branches set visibility because holders are recycled, so a reused row never keeps a
        // stale title state.
        if (title) {
            itemHolder.title.setText(item.getTitle());
            itemHolder.title.setVisibility(View.VISIBLE);
        } else {
            // GONE, rather than INVISIBLE, also removes the title's space from the row layout.
            itemHolder.title.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Tells the RecyclerView to move the row from one position to the other; the items list
        // itself is not reordered here.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    class LinkViewHolder extends RecyclerView.ViewHolder {
        public View background;
        public ImageView image;
        public TextView title;

        public LinkViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.link_image);
            title = v.findViewById(R.id.link_title);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }
}

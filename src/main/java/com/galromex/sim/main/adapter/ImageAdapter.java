/*
 * Binds a list of MediaItem objects to image rows. Each bound row passes the item's URI, as a
 * string, to ImageHelper, which loads it into the row's ImageView. The move and dismiss hooks
 * leave the list unchanged.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.main.helper.ImageHelper;
import com.galromex.sim.main.model.MediaItem;

import java.util.List;

/**
 * Grid of the images found in the media store; taps are read by the list's touch listener.
 */
public class ImageAdapter extends ModelAdapter {

    /**
     * Caches the row's ImageView, so binding does no view lookup.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_item_image);
        }
    }

    public ImageAdapter(Context context, List<MediaItem> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The list must hold only MediaItem objects, or this cast fails.
        MediaItem item = (MediaItem) items.get(position);
        // the media store's content uri, which Glide reads as it reads a path
        ImageHelper.showImgByPath(context, item.getUri().toString(), ((ImageViewHolder) holder).image);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}

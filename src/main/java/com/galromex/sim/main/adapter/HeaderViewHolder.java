package com.galromex.sim.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;

/**
 * Caches a header row's title. The header, header_top and header_bottom layouts all carry it.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public HeaderViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.header_title);
    }
}

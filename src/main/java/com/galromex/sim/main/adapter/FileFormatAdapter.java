/*
 * Lists plain format-name strings. When action is set, each row also shows copy and rename icons,
 * plus a delete icon that appears only after a long press on the name. Taps on the name and on
 * each icon go to the shared callback with the bound position, and the callback distinguishes them
 * by the clicked view. setAction only changes the mode used by rows bound after the call.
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

import java.util.List;

public class FileFormatAdapter extends ModelAdapter {
    private static final String DEFAULT_COLOR_STRING = "#777777";
    /**
     * False by default, so the two-argument constructor produces rows without the copy, rename and
     * delete icons.
     */
    private boolean action;

    static class FormatViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView copy;
        public ImageView rename;
        public ImageView delete;

        public FormatViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            copy = itemView.findViewById(R.id.action_copy);
            rename = itemView.findViewById(R.id.action_rename);
            delete = itemView.findViewById(R.id.action_delete);
        }

        public void clearAnimation() {
            this.itemView.clearAnimation();
        }
    }

    public FileFormatAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public FileFormatAdapter(Context context, List<String> items, boolean action) {
        super(context, items);
        this.action = action;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_format_item, parent, false);
        return new FormatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String format = (String) items.get(position);
        FormatViewHolder viewHolder = (FormatViewHolder) holder;
        // Delete is hidden at the start of every bind, so an icon revealed by a long press does
        // not carry over to a recycled row showing another item.
        viewHolder.delete.setVisibility(View.GONE);
        viewHolder.name.setText(format);

        if (callback != null) {
            viewHolder.name.setOnClickListener(view -> callback.onClick(view, position));
        }
        // The long press only reveals delete and returns true to consume the event, so releasing
        // the press does not also fire the name's click.
        if (action) {
            viewHolder.name.setOnLongClickListener(view -> {
                viewHolder.delete.setVisibility(View.VISIBLE);
                return true;
            });
        }

        // Visibility is set in both branches because holders are recycled between rows bound in
        // either mode.
        if (action) {
            viewHolder.copy.setVisibility(View.VISIBLE);
            viewHolder.rename.setVisibility(View.VISIBLE);
            if (callback != null) {
                viewHolder.copy.setOnClickListener(view -> callback.onClick(view, position));
                viewHolder.rename.setOnClickListener(view -> callback.onClick(view, position));
                viewHolder.delete.setOnClickListener(view -> callback.onClick(view, position));
            }
        } else {
            viewHolder.copy.setVisibility(View.GONE);
            viewHolder.rename.setVisibility(View.GONE);
            viewHolder.delete.setVisibility(View.GONE);
        }
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * Reports a move as handled but leaves both items and their display order unchanged.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }
}

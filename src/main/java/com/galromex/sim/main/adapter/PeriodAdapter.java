/*
 * Shows one score row per Period. The row whose index equals active gets a green background and
 * white text, and every other row gets the deep background and the theme text color. setActive
 * moves the highlight and redraws the whole list. The highlight starts at index 0, so the first
 * period is highlighted until it is changed.
 */
package com.galromex.sim.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;
import com.galromex.sim.tournament.model.Period;

import java.util.List;

public class PeriodAdapter extends ModelAdapter {
    private final int resultColor;
    private int active;
    /**
     * The drawables and the color are loaded once in the constructor and shared by all rows.
     */
    private final Drawable periodActive;
    private final Drawable periodInactive;

    public PeriodAdapter(Context context, List<Period> items) {
        super(context, items);

        periodActive = ResourcesCompat.getDrawable(context.getResources(), R.drawable.round_green, null);
        periodInactive = ResourcesCompat.getDrawable(context.getResources(), R.drawable.round_deep, null);
        resultColor = ResourcesCompat.getColor(context.getResources(), R.color.textColor, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View lyt = LayoutInflater.from(parent.getContext()).inflate(R.layout.period_item, parent, false);
        return new PeriodViewHolder(lyt);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Period period = (Period) items.get(position);
        PeriodViewHolder viewHolder = (PeriodViewHolder) holder;

        // For example, scores 2 and 1 show as "2 : 1".
        viewHolder.result.setText(period.getScoreA() + " : " + period.getScoreB());

        // Both branches set the background and the text color because a recycled row may carry the
        // other style.
        if (position == active) {
            viewHolder.result.setBackground(periodActive);
            viewHolder.result.setTextColor(Color.WHITE);
        } else {
            viewHolder.result.setBackground(periodInactive);
            viewHolder.result.setTextColor(resultColor);
        }
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) { }

    @Override
    public void onItemDismiss(int position) { }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return true;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        // An index at or past the item count is ignored and keeps the current highlight: with 4
        // periods, setActive(4) does nothing and setActive(2) highlights the third row.
        // notifyDataSetChanged rebinds every row, so the previously active row loses its style.
        if (active >= getItemCount()) {
            return;
        }
        this.active = active;
        notifyDataSetChanged();
    }

    class PeriodViewHolder extends RecyclerView.ViewHolder {
        public TextView result;

        public PeriodViewHolder(View itemView) {
            super(itemView);

            result = itemView.findViewById(R.id.period_result);
        }

        public void clearAnimation() {
            itemView.clearAnimation();
        }
    }

}

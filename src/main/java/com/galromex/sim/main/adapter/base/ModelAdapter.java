/*
 * Base RecyclerView adapter that holds a list of items, a click callback, a normal/select mode and
 * a span flag for subclasses to read. getItemCount and getItem treat a null list as empty, and
 * swapData swaps a new list in and refreshes every row. Subclasses supply row binding and the move
 * and dismiss hooks, and can use three entry animations for row views.
 */
package com.galromex.sim.main.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ModelAdapter<V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    public static final int MODE_NORMAL = 1;
    public static final int MODE_SELECT = 2;

    protected Context context;
    protected List<?> items;
    protected AdapterCallback callback;

    protected int mode;
    /**
     * Highest position that setAnimation has animated so far; -1 means none yet.
     */
    protected int lastPosition = -1;
    protected boolean span;

    public ModelAdapter(Context context, List<?> items){
        this.context = context;
        this.items = items;

        // New adapters start in normal mode; setMode accepts any int, and isModeSelect matches
        // only MODE_SELECT.
        mode = MODE_NORMAL;
    }

    @Override
    public int getItemCount() {
        if(items != null){
            return items.size();
        }
        return 0;
    }

    public Object getItem(int position){
        // Negative or out-of-range positions give null instead of throwing.
        if(items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<?> swapData(List<?> data) {
        // A null list is ignored: the current list stays and no refresh is sent.
        if(data != null) {
            this.items = data;
            notifyDataSetChanged();
        }
        return items;
    }

    public boolean isSpan() {
        return span;
    }

    public void setSpan(boolean span) {
        this.span = span;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isModeSelect(){
        return mode == MODE_SELECT;
    }

    public AdapterCallback getCallback() {
        return callback;
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    protected void setFadeAnimation(View view) {
        // Fades the view from 40% to full opacity over 300 ms.
        AlphaAnimation anim = new AlphaAnimation(0.4f, 1.0f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    protected void setScaleAnimation(View view){
        // Grows the view from 93% width and 94% height to full size around its own centre over 700
        // ms.
        ScaleAnimation anim = new ScaleAnimation(0.93f, 1.0f, 0.94f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(700);

        view.startAnimation(anim);
    }

    protected void setAnimation(View view, int position) {
        // Only rows further down than any already animated slide in. For example, with
        // lastPosition at -1, binding row 0 animates it and records 0, so binding row 0 again on
        // scroll-back does not animate it.
        if(position > lastPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            view.startAnimation(anim);
            lastPosition = position;
        }
    }
}

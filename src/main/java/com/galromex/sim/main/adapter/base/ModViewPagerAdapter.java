/*
 * Backs a ViewPager with one page per list item, each page inflated from a single layout resource.
 * instantiateItem attaches the inflated page to the container and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view. Subclasses override instantiateItem to fill pages and report clicks through the shared
 * Callback. After swapData, every page is rebuilt, because getItemPosition always answers
 * POSITION_NONE.
 */
package com.galromex.sim.main.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ModViewPagerAdapter extends PagerAdapter {
    protected Context context;
    protected List<?> items;
    protected Callback callback;

    protected int layoutId;

    public ModViewPagerAdapter(Context context, List<?> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);

        // The pager expects instantiateItem to attach its own page, so without addView the page
        // would never appear.
        container.addView(layout);

        return layout;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Object getItem(int position) {
        // Returns null when there is no list or when the position is at or past its end.
        if (items !=null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public List<?> swapData(List<?> data) {
        // A null list is ignored, so the current list stays and no refresh is sent; either way the
        // list in use is returned.
        if (data != null) {
            this.items = data;
            notifyDataSetChanged();
        }
        return items;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
     * re-instantiates all pages instead of keeping their old views.
     */
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * Subclasses call update with the clicked view and the list item that view stands for.
     */
    public interface Callback {
        void update(View targetView, Object item);
    }
}

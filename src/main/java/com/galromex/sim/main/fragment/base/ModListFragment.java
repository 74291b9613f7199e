/*
 * Base class for list screens that switches one content area among three states: the list, a
 * progress view or an info message. initContentViews must run on the inflated root first; until
 * then the show methods return without effect.
 */
package com.galromex.sim.main.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;

public abstract class ModListFragment extends ModFragment {

    protected ModelAdapter adapter;
    protected View contentProgress;
    protected TextView contentInfo;
    protected RecyclerView contentList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initContentViews(View root) {
        contentProgress = root.findViewById(R.id.content_progress_holder);
        contentInfo = root.findViewById(R.id.content_info);
        contentList = root.findViewById(R.id.content_list);
    }

    /**
     * True shows the list and hides progress, and false does the reverse. The info view is hidden
     * in both cases.
     */
    protected void showContentView(boolean showIt) {
        if (getContext() == null || contentList == null) return;

        contentInfo.setVisibility(View.GONE);

        if (showIt) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message alone, hiding both the list and the progress view. Only contentList is
     * checked for null, so the layout must contain all three views.
     */
    protected void showContentInfo(String str) {
        if (getContext() == null || contentList == null) return;

        contentInfo.setText(str);

        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);

        contentList.setVisibility(View.GONE);
    }
}

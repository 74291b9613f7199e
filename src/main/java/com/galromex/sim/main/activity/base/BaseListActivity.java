/*
 * List screen base that switches among a progress holder, a recycler list and an info text.
 * initContentViews must run after the layout is set and before the show methods. Those methods
 * return early only when the list view is missing, so the layout must also contain the progress
 * and info views.
 */
package com.galromex.sim.main.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.ModelAdapter;

public abstract class BaseListActivity extends BaseActivity {

    protected View contentProgress;

    protected RecyclerView contentList;
    protected TextView contentInfo;

    protected ModelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected void initContentViews() {
        contentProgress = findViewById(R.id.content_progress_holder);
        contentInfo = findViewById(R.id.content_info);
        contentList = findViewById(R.id.content_list);
    }



    /**
     * true shows the list and false shows progress; the info text is hidden in both cases.
     */
    protected void showContentView(boolean show) {
        if (contentList == null) return;

        contentInfo.setVisibility(View.GONE);

        if (show) {
            contentProgress.setVisibility(View.GONE);
            contentList.setVisibility(View.VISIBLE);
        } else {
            contentProgress.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the info text alone, hiding both progress and list.
     */
    protected void showContentInfo(String textInfo) {
        if (contentList == null) return;

        contentInfo.setText(textInfo);
        contentInfo.setVisibility(View.VISIBLE);
        contentProgress.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
    }


}

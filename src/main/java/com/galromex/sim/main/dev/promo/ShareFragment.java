/*
 * Share dialog offering a two-column grid of target apps plus a generic share button. Both routes
 * send the same text from getAppUrl through ShareHelper.shareText. A grid tap targets the tapped
 * entry's package, while the button passes no package, so the system picks the receiver.
 */
package com.galromex.sim.main.dev.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.adapter.rest.LinkAdapter;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.model.Link;

public class ShareFragment extends ModFragment implements View.OnClickListener {
    public static final String TAG = "ShareFragment";

    private View shareLinkHolder;
    private String filepath;
    private LinkAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initDialog();
        View view = inflater.inflate(R.layout.promo_share_fragment, container, false);

        view.findViewById(R.id.share_link).setOnClickListener(this);
        shareLinkHolder = view.findViewById(R.id.share_link_holder);

        RecyclerView recyclerView = view.findViewById(R.id.share_links);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is kept in a field because the touch listener below resolves the tapped
        // position through it.
        recyclerView.setAdapter(adapter = new LinkAdapter(getContext(), ShareHelper.getLinks(), R.layout.link_item, true));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new RecyclerTouchListener.OnClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Link link = (Link) adapter.getItem(position);
                linkShare(link);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        return view;
    }

    private void linkShare(Link link) {
        if (getContext() == null) return;
        // Entries without a package name send nothing.
        if (link != null && link.getApp() != null) {
            ShareHelper.shareText(getContext(), link.getApp(), null, getAppUrl());
        }
    }

    private String getAppUrl() {
        // Without an attached context the share text is empty.
        if (getContext() == null) return "";
        // The text is the app name, a line break, then an install line whose store details address
        // ends with this app's own package name.
        return getResources().getString(R.string.app_name) + " \n" + "Install: " + "http://play.google.com/store/apps/details?id=" + getContext().getPackageName();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_link) {
            shareLink();
        }
    }


    private void shareLink() {
        // No package is set, so the share goes to whichever handler the system picks, with the
        // chooser as fallback.
        ShareHelper.shareText(getContext(), null, filepath, getAppUrl());

    }
}

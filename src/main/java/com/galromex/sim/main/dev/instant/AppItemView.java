/*
 * Fills a promotional app card from an AppItem and shows it, or hides it. setAppActiveView writes
 * the item's name, info, action text and optional remote image into the given view, and makes a
 * tap open the item's link; a null item hides the card instead. hideAppActive hides the card that
 * it finds by id in an activity's own layout.
 */
package com.galromex.sim.main.dev.instant;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galromex.sim.R;
import com.galromex.sim.main.app.remote.active.AppItem;
import com.galromex.sim.main.dev.AppMap;
import com.galromex.sim.main.helper.ImageHelper;

public class AppItemView {

    public static void setAppActiveView(Activity activity, AppItem appItem, View view) {
        if (view == null) return;
        if (appItem != null) {
            ((TextView) view.findViewById(R.id.app_active_name)).setText("" + appItem.getName());
            ((TextView) view.findViewById(R.id.app_active_info)).setText("" + appItem.getInfo());
            ((TextView) view.findViewById(R.id.app_active_action)).setText("" + appItem.getAction());
            // Without an image URL, the image view keeps whatever it showed before.
            if (appItem.getImage() != null) {
                ImageView imageView = view.findViewById(R.id.app_active_image);
                new ImageHelper(activity).showRemoteImageByUrl(appItem.getImage(), imageView);
            }
            view.setVisibility(View.VISIBLE);
            // The stats call runs only after startActivity returns normally. If no app can handle
            // the link, the exception skips the stats and is only logged. Without a link a tap
            // does nothing.
            view.setOnClickListener(view1 -> {
                if (appItem.getLink() == null) return;
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getLink())));
                    AppMap.adStats(activity, appItem);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }


    public static void hideAppActive(Activity activity) {
        if (activity == null) return;
        // Lookup errors are logged and swallowed, so a call on an activity without the card does
        // nothing.
        try {
            View view = activity.findViewById(R.id.app_active);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

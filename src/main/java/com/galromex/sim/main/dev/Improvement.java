package com.galromex.sim.main.dev;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.galromex.sim.main.app.AppRemote;
import com.galromex.sim.main.view.Inform;

/**
 * The privacy policy and the contact mail, both taken from the remote settings ("privacy",
 * "mail"). Without an app to open it, the user gets an error message.
 */
public class Improvement {

    public static void openPrivacy(FragmentActivity activity) {
        AppRemote appRemote = new AppRemote(activity);
        appRemote.fetchConfig();
        open(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(appRemote.getPrivacyLink())));
    }

    public static void contactUs(FragmentActivity activity) {
        AppRemote appRemote = new AppRemote(activity);
        appRemote.fetchConfig();
        open(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + appRemote.getMail())));
    }

    private static void open(FragmentActivity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Inform.error(activity);
        }
    }
}

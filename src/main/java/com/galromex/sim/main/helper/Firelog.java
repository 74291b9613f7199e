/*
 * Sends an analytics SELECT_CONTENT event that carries an item id, an item name and a content
 * type. Both overloads build the same bundle. One takes an existing FirebaseAnalytics instance,
 * and the other fetches it from a Context.
 */
package com.galromex.sim.main.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * A firebase helper
 */
public class Firelog {
    public static void log(FirebaseAnalytics mFirebaseAnalytics, String id, String name, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        // A null instance skips logging. An exception from logEvent is swallowed, so a failed log
        // does not reach the caller.
        if (mFirebaseAnalytics != null) try {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * Logs
     */
    public static void log(Context context, String id, String name, String type) {
        // Looks up the instance on every call instead of keeping one. The rest matches the other
        // overload.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        if (mFirebaseAnalytics != null) try {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception ignored) {
        }
    }
}

/*
 * Common activity base that plays a fade transition on create and tracks whether instance state
 * may already be saved. It offers helpers to show dialog fragments, now or after a delay, and to
 * start another activity with a cleared task. The flag is cleared in onResume and set in onPause,
 * and startFragment shows nothing while it is set.
 */
package com.galromex.sim.main.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galromex.sim.R;
import com.galromex.sim.main.fragment.base.ModFragment;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean isStateAlreadySaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStateAlreadySaved = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStateAlreadySaved = true;
    }


    /**
     * Dropped silently on null arguments or after onPause, and also when the activity is finishing
     * or its fragment manager is destroyed.
     */
    protected void startFragment(DialogFragment fragment, String tag) {
        if (fragment == null || tag == null || isStateAlreadySaved) return;
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_down, R.anim.slide_up);
            if (!isFinishing() && !manager.isDestroyed()) fragment.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The state check runs when the posted task fires on the main looper, so a dialog scheduled
     * before a pause is dropped.
     */
    protected void startDelayedFragment(ModFragment fragment, String tag, int delay) {
        try {
            new Handler(getMainLooper()).postDelayed(() -> {
                startFragment(fragment, tag);
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clear-top plus new-task flags, then finish, so this activity does not stay behind the new
     * one.
     */
    protected void startClearActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


}

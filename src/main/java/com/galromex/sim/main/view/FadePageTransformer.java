package com.galromex.sim.main.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Fades pages out as they slide away from the centre.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // position is 0 for the page in the centre and -1 or 1 for a page one full width away.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}

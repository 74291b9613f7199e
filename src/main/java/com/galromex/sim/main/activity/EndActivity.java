/*
 * Inflates the activity_end layout after the base class's onCreate; this screen has no other logic
 * of its own.
 */
package com.galromex.sim.main.activity;

import android.os.Bundle;

import com.galromex.sim.R;
import com.galromex.sim.main.activity.base.AmdActivity;

public class EndActivity extends AmdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
    }
}

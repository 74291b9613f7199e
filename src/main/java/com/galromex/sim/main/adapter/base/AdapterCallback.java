/*
 * Declares the tap and long-press events for a list row, each carrying the tapped view and its
 * adapter position.
 */
package com.galromex.sim.main.adapter.base;

import android.view.View;

public interface AdapterCallback {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}

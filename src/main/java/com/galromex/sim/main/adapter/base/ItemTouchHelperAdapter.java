/*
 * Declares hooks for moving a row between two positions and for dismissing a row at one position.
 */
package com.galromex.sim.main.adapter.base;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}

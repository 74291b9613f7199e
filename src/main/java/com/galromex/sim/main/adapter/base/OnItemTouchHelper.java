/*
 * Declares hooks for a row being selected, being unselected with an action state, and being
 * cleared.
 */
package com.galromex.sim.main.adapter.base;

public interface OnItemTouchHelper {
    void onItemSelected();
    void onItemUnSelected(int actionState);
    void onItemClear();
}

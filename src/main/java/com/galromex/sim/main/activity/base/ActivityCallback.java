/*
 * Declares a single callback that receives an Intent through its update method.
 */
package com.galromex.sim.main.activity.base;

import android.content.Intent;

public interface ActivityCallback {
    void update(Intent intent);
}

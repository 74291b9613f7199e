/*
 * Background task that changes the coin balance of the first Me record and reports the reloaded
 * record on the UI thread. A positive increment first clears the daily reward when the stored
 * reward time falls on an earlier day, then adds the coins. An increment of -1 removes a coin
 * unless the balance is already zero. The record's action field tells the caller what happened: 1
 * for added, -1 for removed, -2 for an empty balance.
 */
package com.galromex.sim.main.task;

import android.os.AsyncTask;

import com.galromex.sim.main.database.AppDatabase;
import com.galromex.sim.main.database.dao.MeDao;
import com.galromex.sim.main.helper.DateTimeHelper;
import com.galromex.sim.main.model.Me;
import com.galromex.sim.main.task.base.DataTaskCallback;

import java.util.Calendar;

public class AppendTask extends AsyncTask<Integer, Integer, Me> {

    private final AppDatabase database;
    private DataTaskCallback callback;

    public AppendTask(AppDatabase database) {
        this.database = database;
    }

    public AppendTask(AppDatabase database, DataTaskCallback callback) {
        this.database = database;
        this.callback = callback;
    }

    @Override
    protected Me doInBackground(Integer... update) {
        Me item = null;
        // With no argument the result stays null, and onPostExecute reports an error.
        if (update != null && update.length > 0) {
            int increment = update[0];
            try {
                MeDao dao = database.getMeDao();
                item = dao.readFirst();
                if (item != null) {
                    // Increments of 0 or below -1 return the record as read, with no change and no
                    // action set.
                    if (increment >= 1) {
                        // A reward time of 0 or less skips the daily reset. A later year always
                        // resets. Within the same year, a later day-of-year resets, so day 100
                        // followed by day 101 does.
                        if (item.getCoinsRewardedDay() > 0) {
                            DateTimeHelper now = new DateTimeHelper();
                            DateTimeHelper time = new DateTimeHelper(item.getCoinsRewardedDay());
                            if (now.get(Calendar.YEAR) > time.get(Calendar.YEAR)) {
                                dao.resetRewarded(item.getId());
                            } else {
                                if (now.get(Calendar.DAY_OF_YEAR) > time.get(Calendar.DAY_OF_YEAR)) {
                                    dao.resetRewarded(item.getId());
                                }
                            }
                        }
                        // The current time is passed along with the increment, and the record is
                        // re-read afterwards so the returned object shows the updated values.
                        dao.incrementCoins(item.getId(), System.currentTimeMillis(), increment);
                        item = dao.readById(item.getId());
                        item.setAction(1);
                    } else if (increment == -1) {
                        // An empty balance is reported with action -2 and the database is left
                        // untouched.
                        if (item.getCoins() == 0) {
                            item.setAction(-2);
                        } else {
                            dao.decrementCoins(item.getId());
                            item = dao.readById(item.getId());
                            item.setAction(-1);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed. The returned item is then whatever was read last,
                // possibly null.
                e.printStackTrace();
            }
        }
        return item;
    }

    @Override
    protected void onPostExecute(Me value) {
        super.onPostExecute(value);
        if (callback != null) {
            // A null record, from a missing row, no argument or an early failure, becomes an error
            // message for the callback.
            if (value != null) {
                callback.onSuccess(value);
            } else {
                callback.onError("Loading data error, swipe to refresh...");
            }
        }
    }
}

package com.galromex.sim.main.app;

import android.app.Application;

import androidx.room.Room;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galromex.sim.main.data.DataRepository;
import com.galromex.sim.main.database.AppDatabase;

/**
 * The application: holds the database behind the repository and the queue of server requests.
 */
public class App extends Application {

    private static App instance;

    private AppDatabase database;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized App getInstance() {
        return instance;
    }

    public synchronized DataRepository getRepository() {
        return DataRepository.getInstance(getDatabase());
    }

    public synchronized AppDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, "sportsim").build();
        }
        return database;
    }

    /**
     * After a restore has copied a backup over the database files: the open database and its
     * repository are dropped, so that the next use opens the restored files.
     */
    public synchronized void reopenDatabase() {
        if (database != null) database.close();
        database = null;
        DataRepository.clearInstance();
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}

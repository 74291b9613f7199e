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
        if (database == null) {
            database = Room.databaseBuilder(this, AppDatabase.class, "sportsim").build();
        }
        return DataRepository.getInstance(database);
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        request.setTag(tag);
        requestQueue.add(request);
    }
}

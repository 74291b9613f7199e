/*
 * Takes a snapshot of the device's network state through ConnectivityManager. The constructor
 * calls generateConnection, which sets the connected, WiFi and mobile flags and the static TYPE
 * label. The getters return that snapshot until generateConnection is called again.
 * isConnectingToInternet queries the system afresh on each call.
 */
package com.galromex.sim.main.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connection {
    /**
     * TYPE is static, so it holds the state from the most recent generateConnection call on any
     * instance.
     */
    public static String TYPE = "";

    private Context context;
    private boolean isConnected = false;
    private boolean isWiFi = false;
    private boolean isMobile = false;

    public Connection(Context context) {
        this.context = context;
        generateConnection();
    }

    public void generateConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            // The type flags are only set while a network is connected, and cleared otherwise.
            isWiFi = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
        } else {
            isWiFi = false;
            isMobile = false;
        }
        // The label follows the type flags alone. So a connected network of another type, such as
        // Ethernet, is labelled NotConnected while checkConnection returns true.
        if (isWiFi) TYPE = "WiFi";
        else if (isMobile) TYPE = "Mobile";
        else TYPE = "NotConnected";
    }

    public boolean checkConnection() {
        return isConnected;
    }

    public boolean isWiFi() {
        return isWiFi;
    }

    public boolean isMobile() {
        return isMobile;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Returns true as soon as any network reports CONNECTED. Returns false when the
                // service or the list is null.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
}

package org.renvaren.app.android.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's request controller: checks network connectivity and sends the internet check request.
 */

public class NetworkChecker {
    /**
     * Holds the checker built most recently; every constructor call replaces it.
     */
    private static NetworkChecker instance = null;

    /**
     * Volatile so that setUrl and stop, called on one thread, are seen by request on a worker
     * thread.
     */
    private volatile String url;
    private volatile boolean stopped = false;

    /**
     * Create the request controller for the given url and record it as the app's controller.
     *
     * @param url the url that the internet check requests
     */

    public NetworkChecker(String url) {
        this.url = url;
        instance = this;
    }

    /**
     * Get the newest request controller.
     *
     * @return the newest request controller, or null if none was created
     */

    public static NetworkChecker getInstance() {
        return instance;
    }

    /**
     * Check whether the active network is connected.
     *
     * @param context the context
     * @return true if the active network is connected
     */

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both give false.
        NetworkInfo info = (manager != null ? manager.getActiveNetworkInfo() : null);
        return (info != null && info.isConnected());
    }

    /**
     * Set the url that the internet check requests.
     *
     * @param url the url
     */

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stop all requests: no request goes out after this.
     */

    public void stop() {
        stopped = true;
    }

    /**
     * Request the url. Must not be called on the main thread.
     *
     * @return true if the server answered with a response code below 400
     */

    public boolean request() {
        // Stopping is permanent: nothing resets the flag.
        if (stopped || url == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 5000 ms each, so a failing request takes about 5 s to connect plus at most 5 s to
            // read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            // getResponseCode returns -1 for a response that is not valid HTTP; that fails here.
            // Codes 0 to 399 succeed, so an unfollowed 3xx counts as success.
            return (responseCode >= 0 && responseCode < 400);
        } catch (IOException e) {
            // Timeouts and malformed urls both raise IOException subclasses, so they give false.
            return false;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return of the response check.
                connection.disconnect();
            }
        }
    }
}

package org.renvaren.app.android.common.utils;

import android.os.Handler;
import android.os.Looper;

import org.renvaren.app.android.common.NetworkChecker;

/**
 * Checks internet access in the background through the app's request controller and reports the
 * result on the main thread.
 */

public class InternetChecker {

    /**
     * Receives the result of an internet check.
     */

    public interface Listener {

        /**
         * Called on the main thread with the result of the check.
         *
         * @param available true if the internet is available
         */

        void onResult(boolean available);
    }

    /**
     * Start the internet check at once.
     *
     * @param listener the listener to inform
     */

    public InternetChecker(final Listener listener) {
        // Bound to the main looper, so the listener runs on the main thread whichever thread built
        // the checker.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A new thread for each checker, so the constructor returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkChecker networkChecker = NetworkChecker.getInstance();
                // A missing checker counts as no internet.
                final boolean available = (networkChecker != null && networkChecker.request());
                // The listener must not be null; it is only called from the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(available);
                    }
                });
            }
        }).start();
    }
}

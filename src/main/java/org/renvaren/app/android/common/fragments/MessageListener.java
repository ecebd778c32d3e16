package org.renvaren.app.android.common.fragments;

import org.renvaren.app.lib.common.model.ButtonType;

/**
 * Listener informed of the progress and button presses of a message fragment.
 */

public interface MessageListener {

    /**
     * Called when the progress of the message is updated.
     *
     * @param fragment the message fragment
     * @param progress the progress value
     * @param isIncrement true if the progress is an increment
     */

    void onProgressUpdate(MessageFragment fragment, int progress, boolean isIncrement);

    /**
     * Called when a message button is pressed.
     *
     * @param fragment the message fragment
     * @param button the button pressed
     */

    void onButtonPressed(MessageFragment fragment, ButtonType button);
}

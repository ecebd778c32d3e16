package org.renvaren.app.android.common.components;

/**
 * Receives notice that a message has been dismissed.
 */

public interface DismissListener {

    /**
     * Called when the message has been dismissed.
     */

    void onDismiss();
}

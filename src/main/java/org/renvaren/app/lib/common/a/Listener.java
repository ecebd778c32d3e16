/*
 * Receives start and stop calls, plus one onEvent overload for each event type that Broadcaster
 * sends.
 */
package org.renvaren.app.lib.common.a;

public interface Listener {
    void onStart();
    void onEvent(ActionEvent e);
    void onEvent(ScreenEvent e);
    void onEvent(ContentEvent e);
    void onEvent(NamedPreferences e);
    void onEvent(ErrorEvent e);
    void onStop();
}

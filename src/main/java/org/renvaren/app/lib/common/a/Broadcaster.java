/*
 * Fans start, stop and event calls out to each listener from listeners(), but only while the
 * subclass reports itself enabled and its SlideDeck has auto-play on. Subclasses supply the
 * listener collection, the deck and the enabled flag. Every public method re-checks both
 * conditions on each call, so turning auto-play off silences the next call.
 */
package org.renvaren.app.lib.common.a;

import org.renvaren.app.lib.common.b.SlideDeck;

public abstract class Broadcaster {

    public abstract Iterable<Listener> listeners();
    protected abstract SlideDeck state();
    protected abstract boolean isEnabled();

    /**
     * isEnabled is checked first, so state() is not called at all while disabled.
     */
    private boolean isActive() {
        return (isEnabled() && state().isAutoPlay());
    }

    public void start() {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onStart();
            }
        }
    }

    /**
     * Java picks the overload from the argument's compile-time type, and each overload forwards to
     * the matching Listener.onEvent overload.
     */
    public void broadcast(ActionEvent event) {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onEvent(event);
            }
        }
    }

    public void broadcast(ScreenEvent event) {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onEvent(event);
            }
        }
    }

    public void broadcast(ContentEvent event) {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onEvent(event);
            }
        }
    }
    public void broadcast(NamedPreferences event) {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onEvent(event);
            }
        }
    }
    public void broadcast(ErrorEvent event) {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onEvent(event);
            }
        }
    }

    public void stop() {
        if (isActive()) {
            for (Listener l : listeners()) {
                l.onStop();
            }
        }
    }
}

/*
 * Checks that Broadcaster passes start, events and stop to its listeners only while isEnabled is
 * true and the SlideDeck has auto-play on. The anonymous listener logs one word per callback. The
 * anonymous Broadcaster supplies that single listener, the deck and the enabled field, so the test
 * flips those two conditions and compares the log.
 */
package org.renvaren.app.lib.common.a;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.renvaren.app.lib.common.b.SlideDeck;

public class BroadcasterTest {

    private final List<String> log = new ArrayList<>();
    private final SlideDeck deck = new SlideDeck();
    private boolean enabled;

    private final Listener listener = new Listener() {
        public void onStart() { log.add("start"); }
        public void onEvent(ActionEvent e) { log.add("action"); }
        public void onEvent(ScreenEvent e) { log.add("screen"); }
        public void onEvent(ContentEvent e) { log.add("content"); }
        public void onEvent(NamedPreferences e) { log.add("named"); }
        public void onEvent(ErrorEvent e) { log.add("error"); }
        public void onStop() { log.add("stop"); }
    };

    private final Broadcaster broadcaster = new Broadcaster() {
        public Iterable<Listener> listeners() { return Collections.singletonList(listener); }
        protected SlideDeck state() { return deck; }
        protected boolean isEnabled() { return enabled; }
    };

    @Test
    public void eventsPassOnlyWhileEnabledAndAutoPlaying() {
        // The first start comes while enabled is false, so it is expected to log nothing.
        deck.setAutoPlay(true);
        broadcaster.start();
        enabled = true;
        // Enabled but with auto-play off, the ActionEvent must be dropped.
        deck.setAutoPlay(false);
        broadcaster.broadcast(new ActionEvent());
        deck.setAutoPlay(true);
        broadcaster.start();
        broadcaster.broadcast(new ScreenEvent());
        broadcaster.broadcast(new ErrorEvent());
        broadcaster.broadcast(new NamedPreferences().withName("n"));
        broadcaster.stop();
        // The log has a single start and no action, matching the two calls made while a condition
        // was off.
        assertEquals(List.of("start", "screen", "error", "named", "stop"), log);
    }
}

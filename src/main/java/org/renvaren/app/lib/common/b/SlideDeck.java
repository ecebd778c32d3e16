/*
 * Holds the slide list, created once in the constructor, and the auto-play flag that Broadcaster
 * checks before notifying listeners. Auto-play starts off.
 */
package org.renvaren.app.lib.common.b;

public class SlideDeck {

    private boolean autoPlay = false;
    private SlideList slides;

    public SlideDeck() {
        super();
        slides = new SlideList();
    }
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public SlideList getSlides() { return slides; }

    public boolean hasSlides() { return (slides != null && !slides.isEmpty()); }
}

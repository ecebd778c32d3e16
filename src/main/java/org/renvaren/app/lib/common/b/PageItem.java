/*
 * A mutable page entry with a name, summary and priority, which starts at 0. Its enabled flag
 * starts true, its visible flag starts false, and its counter starts at zero.
 */
package org.renvaren.app.lib.common.b;

public class PageItem {
    private String name;
    private int priority;
    private boolean enabled = true;
    private String summary;
    private boolean visible = false;
    private int count = 0;

    public String getName() {
        return name;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVisible(boolean visible) {

        this.visible = visible;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public boolean isVisible() { return visible; }

    public int getPriority() {
        return priority;
    }

    public int getCount() { return count; }

    /**
     * Adds one per call with no upper bound, so past Integer.MAX_VALUE the int wraps to a negative
     * number.
     */
    public void incrementCount() {
        this.count++;
    }
}

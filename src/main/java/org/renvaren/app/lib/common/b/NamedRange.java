/*
 * A labelled span from start to end. The no-argument form leaves the label null and both bounds at
 * 0 for the setters to fill, as RangeGroup.addRange does.
 */
package org.renvaren.app.lib.common.b;

public class NamedRange {

    private String label;
    private int start;
    private int end;
    private int count = 0;
    private int total = 0;

    public NamedRange() {}

    public NamedRange(String label, int start, int end) {
        setLabel(label);
        this.start = start;
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getLabel() {
        return label;
    }
}

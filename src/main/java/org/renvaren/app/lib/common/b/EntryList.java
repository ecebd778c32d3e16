/*
 * An ordered list of LabelValue entries built from raw text.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
    private List<LabelValue> entries;

    public EntryList() {
        entries = new ArrayList<>();
    }

    public List<LabelValue> getEntries() {
        return entries;
    }

    /**
     * Parses the text through LabelValue, so text must not be null, then appends the entry to the
     * live list that getEntries returns.
     */
    public LabelValue addEntry(String text) {
        LabelValue entry = new LabelValue(text);
        entries.add(entry);
        return entry;
    }
}

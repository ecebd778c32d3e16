package org.renvaren.app.lib.common.model.settings;

import org.renvaren.app.lib.common.b.EntryList;

/**
 * A user setting shown in the settings screen, with its "Label|value" choices.
 */
public class SettingItem {

    private String key;
    private String title;
    /**
     * Never null, but empty at first, so the item's dialog shows no buttons until choices are
     * added.
     */
    private EntryList choices = new EntryList();

    public SettingItem(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public EntryList getChoices() {
        return choices;
    }
}

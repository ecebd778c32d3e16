/*
 * Owns one SettingList created at construction, and getSettings returns that same instance each
 * time, so edits made through it persist.
 */
package org.renvaren.app.lib.common.b;

public class ConfigHolder {

    private SettingList settings;

    public ConfigHolder() {
        settings = new SettingList();
    }

    public SettingList getSettings() {
        return settings;
    }
}

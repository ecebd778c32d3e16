package org.renvaren.app.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.renvaren.app.lib.common.UserSettings;

/**
 * Keeps the user settings in SharedPreferences: the saved values are read back when the store is
 * created, and save() writes them all.
 */

public class SettingsStore {
    private final SharedPreferences preferences;
    private final UserSettings userSettings;

    public SettingsStore(Context context, UserSettings userSettings) {
        this.preferences = context.getSharedPreferences("user-settings", Context.MODE_PRIVATE);
        this.userSettings = userSettings;
        // Every stored value is turned into text with String.valueOf, so a saved boolean true
        // comes back as "true".
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            userSettings.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * Write the user settings, the user among them, to SharedPreferences.
     */

    public void save() {
        // Cleared first so that keys no longer in the user settings are removed from the file too;
        // apply writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (Map.Entry<String, String> entry : userSettings.getValues().entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}

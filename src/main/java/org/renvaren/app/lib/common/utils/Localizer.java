package org.renvaren.app.lib.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the localized strings of the app by key.
 */
public enum Localizer {
    /**
     * One shared instance for the whole app.
     */
    INSTANCE;

    private final Map<String, String> strings = new HashMap<>();

    /**
     * Gives null for an unknown key.
     */
    public String getString(String key) {
        return strings.get(key);
    }

    public void putString(String key, String value) {
        // Putting a key again replaces its earlier string.
        strings.put(key, value);
    }
}

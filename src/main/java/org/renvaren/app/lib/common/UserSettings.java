package org.renvaren.app.lib.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own settings as strings by key; the user's name is kept under "user".
 */
public class UserSettings {

    /**
     * Every value is held as text; putInt stores the decimal form.
     */
    private Map<String, String> values = new HashMap<>();

    public UserSettings() {}

    /**
     * True when the stored value is "true" ignoring case; def when the key is missing.
     */
    public boolean getBoolean(String key, boolean def) {
        String value = values.get(key);
        // Any other stored text, such as "yes" or "1", reads as false rather than def.
        return (value != null) ? value.equalsIgnoreCase("true") : def;
    }

    public String getString(String key, String def) {
        String value = values.get(key);
        // A key put with a null value reads as missing, so def is returned.
        return (value != null) ? value : def;
    }

    public void putInt(String key, int value) {
        // putInt("n", -5) stores "-5".
        values.put(key, Integer.toString(value));
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void remove(String key) {
        values.remove(key);
    }

    public String getUser() {
        return values.get("user");
    }

    public void setUser(String user) {
        // "user" shares the map with the other keys, so putString("user", …) changes the same
        // value.
        values.put("user", user);
    }

    /**
     * The live map, so a store can load and save it.
     */
    public Map<String, String> getValues() {
        return values;
    }
}

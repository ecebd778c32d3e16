/*
 * A list of key/value settings with a HashMap index for lookup, plus typed put and get helpers.
 * Each put goes through findSetting, so it updates the existing setting for a key or appends a new
 * one. A missing key reads as "", false or zero, so use hasSetting to tell absence from a stored
 * zero. equals and hashCode compare settings by key and value, ignoring order.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SettingList extends ArrayList<Setting> {

    /**
     * Maps each key to its Setting. It is created only in the constructor and filled only by
     * addSetting, so an entry can point to a setting already removed from the list.
     */
    private Map<String, Setting> index;

    public SettingList() {
        createIndex();
    }

    private void createIndex() {
        index = new HashMap<>();
    }

    /**
     * Tries the index first, skipping a setting no longer in the list, then scans the list so
     * settings added through plain ArrayList methods are still found. The key must not be null when
     * the list is non-empty.
     */
    public Setting findSetting(String key) {
        Setting setting = index.get(key);
        if (setting == null || !contains(setting)) {
            setting = null;
            for (Setting s : this) {
                if (key.equals(s.getKey())) {
                    setting = s;
                    break;
                }
            }
        }
        return setting;
    }

    /**
     * Appends without checking for an existing key, and the index then points at this newest
     * setting, which findSetting returns.
     */
    public Setting addSetting(String key, String value) {
        Setting s = new Setting(key, value);
        add(s);
        index.put(key, s);
        return s;
    }

    public void putFloat(String key, float value) {
        Setting s = findSetting(key);
        if (s != null) {
            s.setFloatValue(value);
        }
        else {
            addSetting(key, String.valueOf(value));
        }
    }

    public void putInt(String key, int value) {
        Setting s = findSetting(key);
        if (s != null) {
            s.setIntValue(value);
        }
        else {
            addSetting(key, Integer.toString(value));
        }
    }

    public void putBool(String key, boolean value) {
        Setting s = findSetting(key);
        if (s != null) {
            s.setBoolValue(value);
        }
        else {
            addSetting(key, (value) ? "true" : "false");
        }
    }

    public Setting putValue(String key, String value) {
        Setting s = findSetting(key);
        if (s == null) {
            s = addSetting(key, value);
        }
        else {
            s.setValue(value);
        }
        return s;
    }

    public boolean hasSetting(String key) {
        return (findSetting(key) != null);
    }

    /**
     * Same as putValue but discards the returned setting.
     */
    public void setValue(String key, String value) {
        putValue(key, value);
    }

    /**
     * False for a missing key; otherwise uses Setting.asBoolean, so a stored "True" counts as
     * true.
     */
    public boolean getBool(String key) {
        Setting s = findSetting(key);
        return (s != null) && s.asBoolean();
    }

    public boolean isEnabled(String key) {
        return getBool(key);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        // Equal when the sizes match and each key here maps to an equal value in the other list.
        // Order is ignored, and a null value in this list throws.
        if (obj instanceof SettingList) {
            SettingList other = (SettingList) obj;
            result = (other.size() == this.size());
            if (result) {
                // they are the same size so now compare actual values
                for (Setting s1 : this) {
                    Setting s2 = other.findSetting(s1.getKey());
                    if (s2 == null || !s1.getValue().equals(s2.getValue())) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    /** Order does not matter, as in equals. */
    @Override
    public int hashCode() {
        int hash = 0;
        for (Setting s : this) {
            hash += Objects.hash(s.getKey(), s.getValue());
        }
        return hash;
    }

    public String getString(String key) {
        Setting s = findSetting(key);
        return (s != null) ? s.getValue() : "";
    }

    public float getFloat(String key) {
        Setting s = findSetting(key);
        return (s != null) ? s.asFloat() : 0.0f;
    }

    /**
     * 0 for a missing key or an unparsable value such as "abc".
     */
    public int getInt(String key) {
        Setting s = findSetting(key);
        return (s != null) ? s.asInt() : 0;
    }
}

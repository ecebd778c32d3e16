/*
 * Pairs a value with a key and an optional qualifier. The key and qualifier are fixed at
 * construction, while the value can be replaced.
 */
package org.renvaren.app.lib.common.b;

/**
 * A value stored under a key and an optional qualifier.
 */
public class KeyValue {

    private String key;
    private String qualifier;
    private String value;

    public KeyValue(String key, String qualifier, String value) {
        this.key = key;
        this.qualifier = qualifier;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getQualifier() {
        return qualifier;
    }

    public String getValue() {
        return value;
    }

    /**
     * The only setter, so an entry's value is updated in place rather than by building a new
     * entry.
     */
    public void setValue(String value) {
        this.value = value;
    }
}

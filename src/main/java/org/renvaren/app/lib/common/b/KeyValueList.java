/*
 * A list of key, qualifier and value entries searched linearly. Writing through putEntry keeps at
 * most one entry per key and qualifier pair.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;

public class KeyValueList extends ArrayList<KeyValue> {

    public KeyValue findByKey(String key) {
        // Searches with a null qualifier, so entries stored with any qualifier are not found here.
        return findEntry(key, null);
    }

    /**
     * Returns the first entry whose key is equal and whose qualifier matches, where a null
     * qualifier matches only entries with a null qualifier. key must be non-null once the list has
     * entries.
     */
    public KeyValue findEntry(String key, String qualifier) {
        KeyValue keyValFound = null;
        for (KeyValue kv : this) {
            if (key.equals(kv.getKey())
                && ((qualifier == null && kv.getQualifier() == null)
                    || (qualifier != null && kv.getQualifier() != null && qualifier.equals(kv.getQualifier())))) {
                keyValFound = kv;
                break;
            }
        }
        return keyValFound;
    }

    public void putEntry(String key, String qualifier, String newValue) {
        KeyValue entry = findEntry(key, qualifier);
        if (entry == null) {
            add(new KeyValue(key, qualifier, newValue));
        } else {
            entry.setValue(newValue);
        }
    }

    public String getValueByKey(String key) {
        KeyValue kv = findByKey(key);
        return (kv != null) ? kv.getValue() : null;
    }
}

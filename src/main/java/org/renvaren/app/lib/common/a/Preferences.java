/*
 * Serializable string and integer attributes, with setters that return this so calls can be
 * chained.
 */
package org.renvaren.app.lib.common.a;

import java.io.Serializable;
import java.util.HashMap;

public class Preferences implements Serializable {

    /**
     * The two maps are independent, so one attribute name can hold both a string and an int.
     * Setting a name again replaces its earlier value.
     */
    private HashMap<String, String> stringValues = new HashMap<>();
    private HashMap<String, Integer> intValues = new HashMap<>();

    public Preferences setInt(String attributeName, int value) {
        intValues.put(attributeName, value);
        return this;
    }

    public Preferences setString(String attributeName, String value) {
        stringValues.put(attributeName, value);
        return this;
    }
}

/*
 * Adds a name to Preferences. withName returns this for chaining, and the inherited setters return
 * Preferences, so call withName first in a chain.
 */
package org.renvaren.app.lib.common.a;

public class NamedPreferences extends Preferences {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public NamedPreferences withName(String name) {
        setName(name);
        return this;
    }
}

/*
 * Portrait or landscape, each with a lowercase name used to look it up from text.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Orientation {

    PORTRAIT("portrait"),
    LANDSCAPE("landscape");

    private String name;
    private static final Map<String, Orientation> byName = new HashMap<>();

    static {
        for (Orientation r : EnumSet.allOf(Orientation.class)) {
            byName.put(r.getName(), r);
        }
    }

    private Orientation(String name) {
        this.name = name;
    }

    /**
     * Case-sensitive: "landscape" gives LANDSCAPE, but "Landscape", an unknown name or null gives
     * null.
     */
    public static Orientation fromName(String name) {
        return (name != null) ? byName.get(name) : null;
    }

    public String getName() {
        return name;
    }
}

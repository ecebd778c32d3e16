/*
 * Three progress kinds, none, determinate and indeterminate, each carrying a lowercase name.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ProgressType {
    NONE("none"),
    DETERMINATE("determinate"),
    INDETERMINATE("indeterminate");

    private String name;
    private static final Map<String, ProgressType> byName = new HashMap<>();

    static {
        // Builds the name index once, at class initialisation.
        for (ProgressType r : EnumSet.allOf(ProgressType.class)) {
            byName.put(r.getName(), r);
        }
    }

    private ProgressType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

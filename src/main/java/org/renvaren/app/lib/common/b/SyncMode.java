/*
 * Manual or service sync, each with a lowercase name used to look it up from text.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SyncMode {
    MANUAL("manual"),
    SERVICE("service");

    private String name;
    private static final Map<String, SyncMode> byName = new HashMap<>();

    static {
        for (SyncMode r : EnumSet.allOf(SyncMode.class)) {
            byName.put(r.getName(), r);
        }
    }

    private SyncMode(String name) {
        this.name = name;
    }

    /**
     * Exact match only: "service" gives SERVICE, while "Service", an unknown name or null gives
     * null.
     */
    public static SyncMode fromName(String name) {
        return (name != null) ? byName.get(name) : null;
    }

    public String getName() {
        return name;
    }
}

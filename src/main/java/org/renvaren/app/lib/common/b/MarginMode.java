/*
 * Two margin modes, NONE and CUSTOM, each carrying a lowercase name. PageLayout switches to CUSTOM
 * whenever margins are set.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MarginMode {
    NONE("none"),
    CUSTOM("custom");

    private String name;
    private static final Map<String, MarginMode> byName = new HashMap<>();

    static {
        for (MarginMode v : EnumSet.allOf(MarginMode.class)) {
            byName.put(v.getName(), v);
        }
    }

    private MarginMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

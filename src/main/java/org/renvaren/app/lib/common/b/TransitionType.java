/*
 * Six slide transition styles, each with a lowercase name; "slide-over" uses a hyphen.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum TransitionType {
    SLIDE("slide"),
    DEPTH("depth"),
    FLOW("flow"),
    SLIDE_OVER("slide-over"),
    ZOOM("zoom"),
    FADE("fade");

    private String name;
    private static final Map<String, TransitionType> byName = new HashMap<>();

    static {
        // The constants exist before this block runs, so each name is indexed once, at class
        // initialisation.
        for (TransitionType r : EnumSet.allOf(TransitionType.class)) {
            byName.put(r.getName(), r);
        }
    }

    private TransitionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

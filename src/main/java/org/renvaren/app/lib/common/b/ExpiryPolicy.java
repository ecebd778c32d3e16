/*
 * Three expiry policies, each tied to a short code so a policy can be looked up from stored text.
 */
package org.renvaren.app.lib.common.b;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ExpiryPolicy {
    NONE("none"),
    TIME_LIMIT_DAYS("days"),
    EXPIRY_DATE("date");

    private String code;
    private static final Map<String, ExpiryPolicy> byCode = new HashMap<>();

    static {
        // Enum constants are built before this block runs, so every code is already set when it is
        // indexed.
        for (ExpiryPolicy v : EnumSet.allOf(ExpiryPolicy.class)) {
            byCode.put(v.getCode(), v);
        }
    }

    private ExpiryPolicy(String code) {
        this.code = code;
    }

    /**
     * Exact, case-sensitive match, so null or an unknown code such as "Days" returns null.
     */
    public static ExpiryPolicy fromCode(String code) {
        return (code != null) ? byCode.get(code) : null;
    }

    public String getCode() {
        return code;
    }
}

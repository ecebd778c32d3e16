package org.renvaren.app.lib.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The API levels on which the launch access check applies.
 */
public class LaunchCheck {

    /**
     * Empty at first and never null.
     */
    private List<Integer> apiLevels = new ArrayList<>();

    /**
     * The live list, empty at first.
     */
    public List<Integer> getApiLevels() {
        return apiLevels;
    }
}

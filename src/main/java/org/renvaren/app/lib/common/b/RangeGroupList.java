/*
 * A list of RangeGroup items, added by name and found by exact, case-sensitive name.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;

public class RangeGroupList extends ArrayList<RangeGroup> {

    public RangeGroup addGroup(String name) {
        RangeGroup grp = new RangeGroup(name);
        add(grp);
        return grp;
    }

    /**
     * addGroup does not reject duplicate names, so the earliest group with a name wins. Every
     * group needs a non-null name.
     */
    public RangeGroup findGroup(String name) {
        RangeGroup groupFound = null;

        for (RangeGroup g : this) {
            if (g.getName().equals(name)) {
                groupFound =  g;
                break;
            }
        }
        return groupFound;
    }
}

/*
 * A named list of NamedRange items. The group name is fixed at construction, ranges are added
 * empty, and they are found by label.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;
import org.renvaren.app.lib.common.utils.StringUtils;

public class RangeGroup extends ArrayList<NamedRange> {

    private String name;

    public RangeGroup(String name) {
        super();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean containsRange(String label) {
        return (findRange(label) != null);
    }

    public NamedRange addRange() {
        NamedRange rng = new NamedRange();
        add(rng);
        return rng;
    }

    /**
     * Normalises both labels with StringUtils.normalize and compares them ignoring case, returning
     * the first match or null. containsRange relies on this lookup.
     */
    public NamedRange findRange(String label) {
        NamedRange foundRange = null;

        label = StringUtils.normalize(label);

        for (NamedRange r : this) {
            if (StringUtils.normalize(r.getLabel()).equalsIgnoreCase(label)) {
                foundRange = r;
                break;
            }
        }
        return foundRange;
    }
}

/*
 * A list of EntryList groups, where addGroup appends a new empty group and returns it for the
 * caller to fill.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;

public class EntryGroupList extends ArrayList<EntryList> {

    public EntryList addGroup() {
        EntryList group = new EntryList();
        add(group);
        return group;
    }
}

/*
 * A list of Resource entries looked up by path ignoring case, so "img/A.PNG" and "img/a.png"
 * resolve to the same entry.
 */
package org.renvaren.app.lib.common.b;

import java.util.ArrayList;

public class ResourceList extends ArrayList<Resource> {

    public Resource addPath(String path) {
        Resource res = new Resource();
        res.setPath(path);
        add(res);
        return res;
    }

    public void clearSources() {
        for (Resource s : this) {
            s.setSource(null);
        }
    }

    /**
     * Returns the existing entry or appends a new one, so repeated calls with the same path add
     * only one resource.
     */
    public Resource getOrAdd(String path) {
        Resource s = find(path);
        return (s == null) ? addPath(path) : s;
    }

    public Resource find(String path) {
        for (Resource s : this) {
            if (s.getPath().equalsIgnoreCase(path)) { return s; }
        }
        return null;
    }

    public boolean hasResource(String path) {
        return (find(path) != null);
    }
}

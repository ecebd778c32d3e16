/*
 * A file entry identified by its path, with an optional source, title and note. The has methods
 * test these with StringUtils.isNotEmpty.
 */
package org.renvaren.app.lib.common.b;

import org.renvaren.app.lib.common.utils.StringUtils;

public class Resource {

    private String path;
    private String source;
    private String title;
    private String note;

    public String getPath() { return path; }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hasSource() {
        return StringUtils.isNotEmpty(source);
    }

    /**
     * Worked out from the path on each call rather than stored, so changing the path changes the
     * type; "logo.png" gives IMAGE_PNG.
     */
    public FileType getType() {
        return FileType.fromFileName(path);
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasTitle() { return StringUtils.isNotEmpty(title); }

    public String getNote() {
        return note;
    }

    public boolean hasNote() {
        return StringUtils.isNotEmpty(note);
    }
}

/*
 * Header and footer text that is never null: both start empty, and a null argument is stored as
 * "".
 */
package org.renvaren.app.lib.common.b;

public class PageLabels {
    private String header = "";
    private String footer = "";

    public void setHeader(String header) {
        this.header = (header == null) ? "" : header;
    }

    public void setFooter(String footer) {
        this.footer = (footer == null) ? "" : footer;
    }
}

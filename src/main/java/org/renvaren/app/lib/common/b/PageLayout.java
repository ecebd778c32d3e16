/*
 * Page size plus optional portrait and landscape margins, which are parsed from text or set
 * directly. Setting either margin switches the mode to CUSTOM even when that margin ends up null.
 * A CUSTOM layout can therefore still lack margins, so check hasPortraitMargins or
 * hasLandscapeMargins before reading them.
 */
package org.renvaren.app.lib.common.b;

import java.util.List;
import org.renvaren.app.lib.common.utils.StringUtils;

public class PageLayout {
    private Margins portraitMargins = null;
    private Margins landscapeMargins = null;
    private MarginMode marginMode = MarginMode.NONE;
    private int width;
    private int height;

    public PageLayout() {}

    /**
     * Parses both strings and marks the layout CUSTOM. A string that does not yield four numbers
     * leaves that margin null.
     */
    public PageLayout(String portMargins, String landscapeMargins) {
        setPortraitMargins(portMargins);
        setLandscapeMargins(landscapeMargins);
        setMarginMode(MarginMode.CUSTOM);
    }

    /**
     * Builds Margins only when the text yields exactly four floats, passed on in list order. Three
     * or five values, for example, give null.
     */
    private Margins parseMargins(String marginInfo) {
        Margins margins = null;

        List<Float> vals = StringUtils.toFloatList(marginInfo);
        if (vals.size() == 4) {
            margins = new Margins(vals.get(0), vals.get(1), vals.get(2), vals.get(3));
        }
        return margins;
    }

    public int getWidth() { return width; }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPortraitMargins(String portMargins) {
        setPortraitMargins(parseMargins(portMargins));
    }

    /**
     * Setting NONE here does not clear margins already stored.
     */
    public void setMarginMode(MarginMode marginMode) {
        this.marginMode = marginMode;
    }

    public void setPortraitMargins(Margins portMargins) {
        this.portraitMargins = portMargins;
        setMarginMode(MarginMode.CUSTOM);
    }

    public int getHeight() {
        return height;
    }

    public void setLandscapeMargins(String landscapeMargins) {
        setLandscapeMargins(parseMargins(landscapeMargins));
    }

    public void setHeight(int height) { this.height = height; }

    public Margins getPortraitMargins() {
        return portraitMargins;
    }

    public void setLandscapeMargins(Margins landscapeMargins) {
        this.landscapeMargins = landscapeMargins;
        setMarginMode(MarginMode.CUSTOM);
    }

    public boolean hasPortraitMargins() {
        return portraitMargins != null;
    }

    public Margins getLandscapeMargins() {
        return landscapeMargins;
    }

    public boolean hasLandscapeMargins() {
        return landscapeMargins != null;
    }

    public MarginMode getMarginMode() {
        return marginMode;
    }
}

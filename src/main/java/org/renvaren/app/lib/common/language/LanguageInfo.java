/*
 * Describes a language by a code and a text direction, both fixed at construction, plus a
 * selection flag that starts false and is the only mutable state.
 */
package org.renvaren.app.lib.common.language;

import org.renvaren.app.lib.common.model.TextDirection;

/**
 * A language by its code and text direction, not selected at first.
 */
public class LanguageInfo {

    private String code;
    private TextDirection textDirection;
    private boolean selected = false;

    public LanguageInfo(String code, TextDirection direction) {
        this.code = code;
        this.textDirection = direction;
    }

    /**
     * AppSettings.getInterfaceLanguage compares this code exactly, case included, against the
     * stored preference.
     */
    public String getCode() {
        return code;
    }

    public TextDirection getTextDirection() {
        return textDirection;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package org.renvaren.app.lib.common.model;

/**
 * The direction of a language's text.
 */
public enum TextDirection {
    /**
     * Fixed for each language, while LayoutDirectionSetting may also take the direction from the
     * language or the text.
     */
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}

package org.renvaren.app.lib.common.model;

/**
 * Where the layout direction comes from.
 */
public enum LayoutDirectionSetting {
    /**
     * AppSettings starts with LEFT_TO_RIGHT.
     */
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    FROM_INTERFACE_LANGUAGE,
    FROM_TEXT
}

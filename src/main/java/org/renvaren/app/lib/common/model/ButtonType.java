package org.renvaren.app.lib.common.model;

/**
 * A button of a message.
 */
public enum ButtonType {
    /**
     * The only button type defined.
     */
    OK
}

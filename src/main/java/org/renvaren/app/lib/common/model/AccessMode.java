package org.renvaren.app.lib.common.model;

/**
 * How the app decides whether it may be used.
 */
public enum AccessMode {
    /**
     * ProjectInfo starts in ANY_DEVICE unless another mode is set.
     */
    ANY_DEVICE,
    RESTRICTED_DEVICES,
    CODE_REQUIRED,
    CALCULATOR
}

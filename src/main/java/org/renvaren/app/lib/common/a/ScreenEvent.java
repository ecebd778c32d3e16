package org.renvaren.app.lib.common.a;

/**
 * A screen being shown.
 */
public class ScreenEvent extends Preferences {
}

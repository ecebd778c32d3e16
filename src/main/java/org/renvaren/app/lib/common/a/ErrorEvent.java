package org.renvaren.app.lib.common.a;

/**
 * An error that occurred.
 */
public class ErrorEvent extends Preferences {
}

package org.renvaren.app.lib.common.a;

/**
 * An action taken by the user.
 */
public class ActionEvent extends Preferences {
}

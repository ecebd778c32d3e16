package org.renvaren.app.lib.common.a;

/**
 * Content being viewed.
 */
public class ContentEvent extends Preferences {
}

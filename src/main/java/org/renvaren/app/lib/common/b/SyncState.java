package org.renvaren.app.lib.common.b;

/**
 * The state of syncing.
 */
public class SyncState {
}

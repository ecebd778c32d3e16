/*
 * Sync connection settings that start in MANUAL mode with an empty server URL, no user name or
 * password, and a new SyncState.
 */
package org.renvaren.app.lib.common.b;

public class SyncConfig {
    private String userName = null;
    private String password = null;
    private SyncMode syncMode = SyncMode.MANUAL;
    private String serverUrl = "";
    private SyncState state = new SyncState();

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setSyncMode(SyncMode syncMode) {
        this.syncMode = syncMode;
    }
}

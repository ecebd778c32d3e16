package org.renvaren.app.lib.common.model;

import java.util.ArrayList;

/**
 * The devices allowed to run the app.
 */
public class DeviceRegistry extends ArrayList<DeviceRecord> {

    /**
     * Exact match; the first match wins, null when none.
     */
    public DeviceRecord findByDeviceId(String deviceId) {
        for (DeviceRecord r : this) {
            // equals is called on the argument: a null argument throws, and records with a null id
            // never match.
            if (deviceId.equals(r.getDeviceId())) { return r; }
        }
        return null;
    }

    /**
     * Exact match; the first match wins, null when none.
     */
    public DeviceRecord findBySerialNumber(String serialNumber) {
        for (DeviceRecord r : this) {
            // Same rule as findByDeviceId: a null argument throws, and records with a null serial
            // never match.
            if (serialNumber.equals(r.getSerialNumber())) { return r; }
        }
        return null;
    }
}

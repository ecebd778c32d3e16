/*
 * Groups the project-wide access rules, with defaults that let any device in: the access mode,
 * whether a device id is needed, a device registry, the access-code seed and length, and a
 * calculator code, plus feature and string lists. The list and registry getters return the held
 * instances, so callers fill them in place.
 */
package org.renvaren.app.lib.common.model;

import org.renvaren.app.lib.common.b.SettingList;
import org.renvaren.app.lib.common.utils.StringUtils;

/**
 * Project-wide access settings, features and strings. Any device may use the app by default.
 */
public class ProjectInfo {

    private AccessMode accessMode = AccessMode.ANY_DEVICE;
    private boolean deviceIdRequired = false;
    private SettingList features = new SettingList();
    private SettingList strings = new SettingList();
    private DeviceRegistry deviceRegistry = new DeviceRegistry();
    /**
     * Null by default, so hasAccessCodeSeed is false until a non-empty seed is set.
     */
    private String accessCodeSeed;
    /**
     * Six unless setAccessCodeLength is called.
     */
    private int accessCodeLength = 6;
    private String calculatorCode = "";

    public ProjectInfo() {}

    public AccessMode getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(AccessMode accessMode) {
        this.accessMode = accessMode;
    }

    public boolean isDeviceIdRequired() {
        return deviceIdRequired;
    }

    public void setDeviceIdRequired(boolean deviceIdRequired) {
        this.deviceIdRequired = deviceIdRequired;
    }

    public SettingList getFeatures() {
        return features;
    }

    /**
     * AccessControlTest takes its expected explanation message from the
     * "Access_Explain_Permission" entry of this list.
     */
    public SettingList getStrings() {
        return strings;
    }

    public DeviceRegistry getDeviceRegistry() {
        return deviceRegistry;
    }

    /**
     * An empty seed counts as none.
     */
    public boolean hasAccessCodeSeed() {
        // Null and "" both count as no seed, through StringUtils.isEmpty.
        return StringUtils.isNotEmpty(accessCodeSeed);
    }

    public String getAccessCodeSeed() {
        return accessCodeSeed;
    }

    public void setAccessCodeSeed(String accessCodeSeed) {
        this.accessCodeSeed = accessCodeSeed;
    }

    public int getAccessCodeLength() {
        return accessCodeLength;
    }

    public void setAccessCodeLength(int accessCodeLength) {
        this.accessCodeLength = accessCodeLength;
    }

    public String getCalculatorCode() {
        return calculatorCode;
    }

    public void setCalculatorCode(String calculatorCode) {
        this.calculatorCode = calculatorCode;
    }
}

/*
 * Holds the app-wide settings in one mutable object. Simple flags have setters, while the
 * preference, project, launch-check and trial objects are created with the settings and returned
 * as they are, so callers change them in place. getInterfaceLanguage links two of these parts by
 * matching the stored preference against the language list.
 */
package org.renvaren.app.lib.common;

import java.util.ArrayList;
import java.util.List;
import org.renvaren.app.lib.common.language.LanguageInfo;
import org.renvaren.app.lib.common.model.LaunchCheck;
import org.renvaren.app.lib.common.model.LayoutDirectionSetting;
import org.renvaren.app.lib.common.model.ProjectInfo;
import org.renvaren.app.lib.common.model.TrialPeriod;

/**
 * The app's settings: user preferences, project info, launch check, trial period and interface
 * languages.
 */
public class AppSettings {

    /**
     * False until setAccessGranted(true) is called; nothing in this class sets it.
     */
    private boolean accessGranted = false;
    private UserSettings preferences = new UserSettings();
    /**
     * Left to right unless set; the other values name a source the direction is taken from.
     */
    private LayoutDirectionSetting layoutDirection = LayoutDirectionSetting.LEFT_TO_RIGHT;
    /**
     * Empty at first; the getter returns this field, so languages are added through it.
     */
    private List<LanguageInfo> interfaceLanguages = new ArrayList<>();
    private ProjectInfo projectInfo = new ProjectInfo();
    private LaunchCheck launchCheck = new LaunchCheck();
    private boolean navigationEnabled = true;
    private TrialPeriod trialPeriod = new TrialPeriod();
    private boolean trialMessageShown = false;

    public AppSettings() {}

    public boolean isAccessGranted() {
        return accessGranted;
    }

    public void setAccessGranted(boolean accessGranted) {
        this.accessGranted = accessGranted;
    }

    public UserSettings getPreferences() {
        return preferences;
    }

    public LayoutDirectionSetting getLayoutDirection() {
        return layoutDirection;
    }

    public void setLayoutDirection(LayoutDirectionSetting layoutDirection) {
        this.layoutDirection = layoutDirection;
    }

    public List<LanguageInfo> getInterfaceLanguages() {
        return interfaceLanguages;
    }

    /**
     * The language whose code equals the "interface-language" preference, or null when none does.
     */
    public LanguageInfo getInterfaceLanguage() {
        // With no stored preference the code is null, which matches no language, so null is
        // returned.
        String code = preferences.getString("interface-language", null);
        for (LanguageInfo info : interfaceLanguages) {
            // Exact, case-sensitive match where the first language in list order wins; e.g. codes
            // ["en", "fr"] with preference "fr" give the second entry.
            if (info.getCode().equals(code)) { return info; }
        }
        return null;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public LaunchCheck getLaunchCheck() {
        return launchCheck;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    public void setNavigationEnabled(boolean navigationEnabled) {
        this.navigationEnabled = navigationEnabled;
    }

    public TrialPeriod getTrialPeriod() {
        return trialPeriod;
    }

    public boolean isTrialMessageShown() {
        return trialMessageShown;
    }

    public void setTrialMessageShown(boolean trialMessageShown) {
        this.trialMessageShown = trialMessageShown;
    }
}

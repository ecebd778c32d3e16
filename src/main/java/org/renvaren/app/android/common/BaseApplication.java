/*
 * Builds the app configuration once at start-up and keeps it for every activity, together with the
 * settings store, navigation helper and network checker, which activities fetch through the
 * getters. onCreate must run before any getter is used: getUserSettings reads appConfig, and the
 * other getters return null until onCreate has set them. Two small pieces of state are also held
 * here. One records whether an activity is currently resumed. The other keeps one permission
 * request code until the next activity that resumes collects it.
 */
package org.renvaren.app.android.common;

import android.app.Application;

import org.renvaren.app.android.common.navigation.NavigationHelper;
import org.renvaren.app.lib.common.AppConfig;
import org.renvaren.app.lib.common.AppSettings;
import org.renvaren.app.lib.common.UserSettings;
import org.renvaren.app.lib.common.language.LanguageInfo;
import org.renvaren.app.lib.common.model.LayoutDirectionSetting;
import org.renvaren.app.lib.common.model.TextDirection;
import org.renvaren.app.lib.common.model.settings.SettingItem;
import org.renvaren.app.lib.common.utils.Localizer;

/**
 * The application: builds and holds the app's configuration and the parts that its activities share,
 * and tracks whether one of its activities is visible.
 */

public class BaseApplication extends Application {
    private AppConfig appConfig;
    private SettingsStore settingsStore;
    private NavigationHelper navigationHelper;
    private NetworkChecker networkChecker;
    private boolean activityVisible = false;
    /**
     * Null means no request is pending; the boxed type keeps that case apart from every int
     * request code.
     */
    private Integer pendingPermissionRequest = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the SettingsStore line below, because getUserSettings reads appConfig
        // and would throw while it is still null.
        appConfig = createAppConfig();
        // The store's constructor copies every value saved in SharedPreferences into the config's
        // user settings, so saved choices replace the defaults from here on.
        settingsStore = new SettingsStore(this, getUserSettings());
        navigationHelper = new NavigationHelper();
        // Besides keeping the url, the checker's constructor records itself, so
        // NetworkChecker.getInstance() returns this same object.
        networkChecker = new NetworkChecker(getString(R.string.internet_check_url));
        // Registers English texts under these two keys in the shared Localizer singleton.
        Localizer.INSTANCE.putString("Grandroid_Load_Fail_42_43_Intel", "This app cannot be loaded on Android 4.2 and 4.3 (Intel).");
        Localizer.INSTANCE.putString("Grandroid_Load_Fail_42_43_Other", "This app cannot be loaded on Android 4.2 and 4.3.");
    }

    /**
     * Build the app's configuration: any device may use it, there is no trial period, and the layout
     * direction follows the interface language.
     *
     * @return the configuration
     */

    private AppConfig createAppConfig() {
        AppConfig config = new AppConfig();
        config.setAppName(getString(R.string.app_name));
        AppSettings settings = config.getSettings();
        // With this setting, an interface language's TextDirection, declared just below, is what
        // sets the layout direction.
        settings.setLayoutDirection(LayoutDirectionSetting.FROM_INTERFACE_LANGUAGE);
        settings.getInterfaceLanguages().add(new LanguageInfo("en", TextDirection.LEFT_TO_RIGHT));
        settings.getInterfaceLanguages().add(new LanguageInfo("ar", TextDirection.RIGHT_TO_LEFT));
        settings.getProjectInfo().getStrings().putValue("Access_Explain_Permission",
                "This app needs to read the device identifier to check your access.");
        SettingItem keepScreenOn = new SettingItem("keep-screen-on", "Keep screen on");
        keepScreenOn.getChoices().addEntry("On|true");
        keepScreenOn.getChoices().addEntry("Off|false");
        config.getSettingItems().add(keepScreenOn);
        SettingItem language = new SettingItem("interface-language", "Interface language");
        language.getChoices().addEntry("English|en");
        language.getChoices().addEntry("العربية|ar");
        config.getSettingItems().add(language);
        return config;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public UserSettings getUserSettings() {
        return appConfig.getSettings().getPreferences();
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public NavigationHelper getNavigationHelper() {
        return navigationHelper;
    }

    public NetworkChecker getNetworkChecker() {
        return networkChecker;
    }

    /**
     * A single flag, not a count: its value reflects whichever of the resumed or paused calls came
     * last.
     */
    public void onActivityResumed() {
        activityVisible = true;
    }

    public void onActivityPaused() {
        activityVisible = false;
    }

    public boolean isActivityVisible() {
        return activityVisible;
    }

    /**
     * Keep a granted permission request for the next activity that resumes.
     *
     * @param requestCode the code of the permission request
     */

    public void setPendingPermissionRequest(int requestCode) {
        pendingPermissionRequest = requestCode;
    }

    public boolean hasPendingPermissionRequest() {
        return pendingPermissionRequest != null;
    }

    /**
     * Unboxes the Integer, so it throws NullPointerException when nothing is pending; callers
     * check hasPendingPermissionRequest first.
     */
    public int getPendingPermissionRequest() {
        return pendingPermissionRequest;
    }

    public void clearPendingPermissionRequest() {
        pendingPermissionRequest = null;
    }
}

package org.renvaren.app.lib.common;

import java.util.ArrayList;
import java.util.List;
import org.renvaren.app.lib.common.b.KeyValueList;
import org.renvaren.app.lib.common.model.settings.SettingItem;

/**
 * The app's configuration: its name, settings, setting items and fonts.
 */
public class AppConfig {

    /**
     * All fields except appName are non-null from construction.
     */
    private AppSettings settings = new AppSettings();
    private List<SettingItem> settingItems = new ArrayList<>();
    /**
     * Null until setAppName is called.
     */
    private String appName;
    private KeyValueList fonts = new KeyValueList();

    public AppConfig() {}

    public AppSettings getSettings() {
        return settings;
    }

    public List<SettingItem> getSettingItems() {
        // The live list; callers that add to it change the config, and the fragments index into
        // it.
        return settingItems;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Font file paths keyed by font key, such as "ui.drawer.item.text".
     */
    public KeyValueList getFonts() {
        return fonts;
    }
}

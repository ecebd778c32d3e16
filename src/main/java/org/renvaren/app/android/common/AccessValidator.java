package org.renvaren.app.android.common;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.renvaren.app.lib.common.AppConfig;
import org.renvaren.app.lib.common.b.KeyValue;

/**
 * Validates app launch access and loads the fonts named in the app configuration.
 */

public enum AccessValidator {
    /**
     * Enum singleton, so the one typeface cache below is shared by the whole process.
     */
    INSTANCE;

    /**
     * Keyed by font file path, so two font keys that name the same file share one typeface. Failed
     * loads are never stored, so each later call tries the file again.
     */
    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Get the typeface of the font file that the config names for the given font key.
     *
     * @param config  the app configuration
     * @param fontKey the font key
     * @param context the context
     * @return the typeface, or null when no font is named or the file cannot be loaded
     */

    public Typeface getTypeface(AppConfig config, String fontKey, Context context) {
        return loadTypeface(config.getFonts().getValueByKey(fontKey));
    }

    /**
     * Check whether the app may launch: every font that the config names must load.
     *
     * @param activity the activity being launched
     * @param config   the app configuration
     * @return true if every named font loads
     */

    public boolean checkAccess(BaseActivity activity, AppConfig config) {
        for (KeyValue font : config.getFonts()) {
            String path = font.getValue();
            // Fonts with no path are skipped, so a config with no fonts, or only empty paths,
            // passes.
            if (path != null && !path.isEmpty() && loadTypeface(path) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Load the typeface of a font file once and keep it.
     *
     * @param path the font file path
     * @return the typeface, or null if there is no path or the file cannot be loaded
     */

    private synchronized Typeface loadTypeface(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Typeface typeface = typefaces.get(path);
        if (typeface == null) {
            try {
                // Throws a RuntimeException when the file cannot be read; that is caught below and
                // gives null.
                typeface = Typeface.createFromFile(path);
                typefaces.put(path, typeface);
            } catch (RuntimeException e) {
                typeface = null;
            }
        }
        return typeface;
    }
}

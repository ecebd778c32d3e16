package org.renvaren.app.android.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;

import org.renvaren.app.android.common.components.DismissListener;
import org.renvaren.app.android.common.components.ProgressHelper;
import org.renvaren.app.android.common.components.TypefaceSpan;
import org.renvaren.app.android.common.fragments.AccessCodeFragment;
import org.renvaren.app.android.common.fragments.CalculatorFragment;
import org.renvaren.app.android.common.fragments.MessageFragment;
import org.renvaren.app.android.common.fragments.MessageInfo;
import org.renvaren.app.android.common.fragments.MessageListener;
import org.renvaren.app.android.common.fragments.PinEntryFragment;
import org.renvaren.app.android.common.fragments.SettingItemFragment;
import org.renvaren.app.android.common.fragments.SettingsFragment;
import org.renvaren.app.android.common.fragments.ShareFragment;
import org.renvaren.app.android.common.navigation.NavigationHelper;
import org.renvaren.app.android.common.utils.InternetChecker;
import org.renvaren.app.android.common.utils.SeedEncoder;
import org.renvaren.app.lib.common.AppConfig;
import org.renvaren.app.lib.common.AppSettings;
import org.renvaren.app.lib.common.language.LanguageInfo;
import org.renvaren.app.lib.common.model.AccessMode;
import org.renvaren.app.lib.common.model.ButtonType;
import org.renvaren.app.lib.common.model.DeviceRecord;
import org.renvaren.app.lib.common.model.LayoutDirectionSetting;
import org.renvaren.app.lib.common.model.ProjectInfo;
import org.renvaren.app.lib.common.model.TextDirection;
import org.renvaren.app.lib.common.model.TrialPeriod;
import org.renvaren.app.lib.common.model.settings.SettingItem;
import org.renvaren.app.lib.common.utils.Localizer;
import org.renvaren.app.lib.common.utils.StringUtils;

/**
 * A base activity that checks app launch restrictions, applies the layout direction and manages fragments,
 * the menu drawer and full-screen modes.
 */

public abstract class BaseActivity extends AppCompatActivity implements CalculatorFragment.CalculatorListener,
        SettingItemFragment.SettingsListener {
    private AppConfig appConfig = null;
    private boolean accessChecked = false;
    private AlertDialog dialog = null;
    private Typeface customTypeface = null;
    private boolean rotationAllowed = true;
    private int tokenCounter = 0;

    private int stepIndex = 0;            // set to 5 while the calculator is shown
    private ProgressHelper progressHelper;
    protected NavigationView navigationView;
    protected DrawerLayout drawerLayout;

    protected ActionBarDrawerToggle drawerToggle;

    /**
     * Called whenever this activity is paused.
     */

    @Override
    protected void onPause() {
        super.onPause();
        getAppContext().onActivityPaused();
    }

    /**
     * Called with the result of a permission request.
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is examined, and a denial is ignored without any callback.
        boolean permissionGranted = ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED));
        if (permissionGranted) {
            // When the activity is not visible, the request code is kept in the application, and
            // the next activity to resume handles it in onResume.
            if (getAppContext().isActivityVisible()) {
                // activity is currently visible
                handlePermissionRequest(requestCode);
            } else {
                // activity not currently visible
                getAppContext().setPendingPermissionRequest(requestCode);
            }
        }
    }

    /**
     * Called whenever this activity is resumed.
     */

    @Override
    protected void onResume() {
        super.onResume();

        // Check to see if there has been a request by another activity to handle a permission.

        BaseApplication appContext = getAppContext();
        appContext.onActivityResumed();
        if (appContext.hasPendingPermissionRequest()) {
            // The pending request is cleared before it is handled. If handling triggers a new
            // request, the new one is stored rather than wiped out.
            int requestCode = appContext.getPendingPermissionRequest();
            appContext.clearPendingPermissionRequest();
            handlePermissionRequest(requestCode);
        }
    }

    /**
     * Check for app launch restrictions set up in the AppConfig object.
     *
     * @return false if the access check failed
     */

    protected boolean checkAccessRestrictions() {
        // Access is reported as granted when there is no config or no settings. Only the launch
        // check on the checked API levels can return false.
        if (appConfig != null) {
            AppSettings settings = getAppSettings();
            if (settings != null) {
                accessChecked = settings.isAccessGranted();
                // The access provider is consulted only when the settings have not already granted
                // access and isLaunchCheckApplicable reports that the launch check applies.
                if (!accessChecked && isLaunchCheckApplicable()) {
                    accessChecked = getAccessProvider().checkAccess(this, appConfig);
                    if (!accessChecked) {
                        reportLoadFailure();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Return the result of the last launch access check.
     *
     * @return true if access was granted
     */
    protected boolean isAccessChecked() {
        return accessChecked;
    }

    /**
     * Called after layout is finished. Override if needed.
     */

    protected void onAfterLayout() {
    }

    /**
     * Get the user access control manager.
     *
     * @return the user access control manager
     */

    protected AccessValidator getAccessProvider() {
        return AccessValidator.INSTANCE;
    }

    /**
     * Apply the layout direction to the interface layout (including the menu drawer).
     */

    protected void applyLayoutDirection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int layoutDirection = resolveLayoutDirection();
            getWindow().getDecorView().setLayoutDirection(layoutDirection);
            updateNavigationIcon();
        }
    }

    /**
     * Update the keep screen on flag.
     */

    protected void applyKeepScreenOn() {
        AppSettings appSettings = getLibraryConfig().getSettings();
        boolean state = appSettings.getPreferences().getBoolean("keep-screen-on", false);
        if (state) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Set up the proper drawable for the navigation icon in accordance with the layout direction.
     */

    protected void updateNavigationIcon() {
        if (drawerToggle != null) {
            // An RTL layout uses the forward arrow, so that the icon points toward the edge the
            // drawer sits on.
            int iconResourceId = (isRightToLeft() ? R.drawable.ic_arrow_forward_black_24dp : R.drawable.ic_arrow_back_black_24dp);
            Drawable icon = tintDrawable(iconResourceId, Color.WHITE);
            drawerToggle.setHomeAsUpIndicator(icon);
        }
    }

    /**
     * Hide the navigation icon.
     */

    protected void hideNavigationIcon() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    /**
     * Remove the calculator fragment, unlock the drawer and continue as if access has been granted.
     */

    private void restoreAfterCalculator() {
        // The progress helper is recreated here because showCalculator dismissed progress before
        // the calculator was shown.
        createProgressHelper();

        // Remove the calculator fragment.

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Calculator");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

        unlockDrawer();
        onAccessGranted();
    }

    /**
     * Resolve the layout direction from the layout direction settings and store it in the preferences.
     *
     * @return the resolved layout direction
     */

    protected int resolveLayoutDirection() {
        AppSettings appSettings = getAppSettings();
        int layoutDirection = View.LAYOUT_DIRECTION_LTR;
        if (appSettings != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				LayoutDirectionSetting directionSetting = appSettings.getLayoutDirection();
				if (directionSetting != null) {
					switch (directionSetting) {
						case RIGHT_TO_LEFT:
							layoutDirection = View.LAYOUT_DIRECTION_RTL;
							break;
						case FROM_INTERFACE_LANGUAGE:
							LanguageInfo info = appSettings.getInterfaceLanguage();
							if (info != null) {
								// If the interface language is unknown, the direction stays LTR.
								layoutDirection = (info.getTextDirection() == TextDirection.RIGHT_TO_LEFT ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
							}
							break;
						case FROM_TEXT:
							// The default implementation returns View.LAYOUT_DIRECTION_LTR.
							layoutDirection = getDefaultLayoutDirection();
							break;
						default:
							break;
					}
				}
			}

            // The resolved value is written to the preferences on every call, and isRightToLeft
            // calls this method too. Below API 17, LTR is stored.
            appSettings.getPreferences().putInt("layout-direction", layoutDirection);
        }

        return layoutDirection;
    }

    /**
     * Return the layout direction to use when it comes from the text. Override if needed.
     *
     * @return the layout direction
     */

    protected int getDefaultLayoutDirection() {
        return View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Create the progress helper.
     */

    protected void createProgressHelper() {
        progressHelper = ProgressHelper.create(this);
    }

    /**
     * Blend tint color with the icon drawable and return this new drawable.
     *
     * @param drawableResourceId a drawable reference ID
     * @param color              the tint color
     * @return the tinted drawable
     */

    protected Drawable tintDrawable(int drawableResourceId, int color) {
        Drawable sourceDrawable = ContextCompat.getDrawable(this, drawableResourceId);
        // A new drawable is created from the constant state and mutated, so the color filter does
        // not change other drawables loaded from the same resource.
        Drawable targetDrawable = sourceDrawable.getConstantState().newDrawable();
        targetDrawable.mutate();
        targetDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return targetDrawable;
    }

    /**
     * Return the localized string for a given key.
     *
     * @param key interface string key
     * @return localized string
     */

    protected String getLocalizedString(String key) {
        return Localizer.INSTANCE.getString(key);
    }

    /**
     * Apply fonts to menu items in the drawer.
     *
     * @param navigationView the MD navigation view component for the drawer
     */

    protected void applyDrawerMenuFonts(NavigationView navigationView) {
        AppSettings appSettings = getAppSettings();
        if (appSettings != null) {
            Typeface typeface = getTypeface("ui.drawer.item.text");
            Menu menu = navigationView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                SubMenu subMenu = menuItem.getSubMenu();
                // Submenu items are styled before their parent item, and the parent item itself is
                // always styled.
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        applyTypeface(subMenu.getItem(j), typeface);
                    }
                }
                applyTypeface(menuItem, typeface);
            }
        }
    }

    /**
     * Return the resource ID for the fragment container in the activity layout.
     */

    protected int getFragmentContainerId() {
        return 0;
    }

    /**
     * Put a fragment into the fragment container and add the transaction to the back stack.
     *
     * @param fragment a newly created fragment object
     * @param tag the tag for this transaction
     */

    protected void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(getFragmentContainerId(), fragment, tag);
        fragmentTransaction.addToBackStack(nextTransactionTag());
        fragmentTransaction.commit();
    }

    /**
     * Set the item title in the current interface language.
     *
     * @param item        the menu item for which to set the title
     * @param key         the localized string key for the item
     * @param typeface    the typeface to use
     */

    protected void setMenuItemTitle(MenuItem item, String key, Typeface typeface) {
        if (item != null) {
            String title = getLocalizedString(key);
            if (typeface != null) {
                if (title != null) {
                    // With a typeface, the span covers the whole title, and the plain text is kept
                    // as the condensed title. A missing title becomes an empty string. Without a
                    // typeface, a null title is passed through unchanged.
                    SpannableString spannableString = new SpannableString(title);
                    spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(), 0);
                    item.setTitle(spannableString);
                    item.setTitleCondensed(title);
                    return;
                } else {
                    title = "";
                }
            }
            item.setTitle(title);
        }
    }

    /**
     * Retrieve the current token string used to identify the transaction.
     *
     * @return the current transaction tag string
     */

    private String currentTransactionTag() {
        return "tr-" + tokenCounter;
    }

    /**
     * Generate a new token string to use to identify the next transaction.
     *
     * @return the new transaction tag string
     */

    private String nextTransactionTag() {
        // The counter is incremented before the tag is built, so the first tag is "tr-1". Tags are
        // unique within this activity instance.
        tokenCounter++;
        return currentTransactionTag();
    }

    /**
     * (Convenience method) Show a simple message. Once the message is dismissed, no action is taken.
     *
     * @param messageTitle the title of the message
     * @param messageText the message text
     */

    public void showMessage(String messageTitle, String messageText) {
        showMessageWithListener(messageTitle, messageText, null, false);
    }

    /**
     * (Convenience method) Similar to {@link #showMessage(String, String)}, but a DismissListener can be specified.
     *
     * @param messageTitle the title of the message
     * @param messageText the message text
     * @param dismissListener the dismiss listener
     * @param showStackTrace not used
     */

    public void showMessageWithListener(String messageTitle, String messageText, final DismissListener dismissListener,
                                        boolean showStackTrace) {
        if (messageText != null) {
            Log.i(messageTitle, messageText);
        }
        MessageInfo messageInfo = new MessageInfo(messageTitle, messageText);
        messageInfo.setButtons(EnumSet.of(ButtonType.OK));
        messageInfo.setListener(new MessageListener() {
            @Override
            public void onProgressUpdate(MessageFragment fragment, int progress, boolean isIncrement) {
            }

            @Override
            public void onButtonPressed(MessageFragment fragment, ButtonType button) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        showMessageFragment(messageInfo);
    }

    /**
     * Dismiss the message fragment currently being displayed.
     */

    public void dismissMessage() {
        MessageFragment messageFragment = getMessageFragment();
        if (messageFragment != null) {
            messageFragment.close();
        }
    }

    /**
     * Get the message fragment.
     *
     * @return the message fragment
     */

    protected MessageFragment getMessageFragment() {
        return (MessageFragment) getSupportFragmentManager().findFragmentByTag("Fragment-Message");
    }

    /**
     * Check to see if the message fragment is currently being displayed.
     *
     * @return true if the message fragment is currently visible
     */

    public boolean hasMessageFragment() {
        return getMessageFragment() != null;
    }

    /**
     * (Convenience method) Display the message fragment using a message info object.
     *
     * @param messageInfo the message info object
     */

    public void showMessageFragment(MessageInfo messageInfo) {
        // This adds a new message dialog without removing any message already showing. Use
        // replaceMessageFragment to replace it.
        MessageFragment.newInstance(messageInfo).show(getSupportFragmentManager().beginTransaction(), "Fragment-Message");
    }

    /**
     * Display the message fragment, replacing any message fragment currently shown. The message is logged
     * if the message info asks for it.
     *
     * @param messageInfo the message info object
     */

    public void replaceMessageFragment(MessageInfo messageInfo) {
        if (messageInfo.isLogEnabled()) {
            String text = messageInfo.getText();
            Log.i("Message", messageInfo.hasTitle() ? messageInfo.getTitle() + ": " + text : text);
        }
        MessageFragment messageFragment = getMessageFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (messageFragment != null) {
            fragmentTransaction.remove(messageFragment);
        }
        // The old message fragment is removed in the same transaction that shows the new one, so
        // the tag "Fragment-Message" names a single fragment.
        MessageFragment.newInstance(messageInfo).show(fragmentTransaction, "Fragment-Message");
    }

    /**
     * (Convenience method) Display simple information.
     *
     * @param text the information text to display
     */

    public void showInfo(String text) {
        showMessageWithListener("", text, null, false);
    }

    /**
     * Check for internet access if the project requires it and report the result to the listener.
     *
     * @param listener the listener to inform
     */

    protected void checkInternetAccess(InternetChecker.Listener listener) {
        boolean available;
        // The listener is called directly only when internet is not required, or when no network
        // connection is present. Otherwise InternetChecker is created with the listener.
        if (getAppSettings().getProjectInfo().getFeatures().isEnabled("require-internet")) {
            if (NetworkChecker.isConnected(this)) {
                new InternetChecker(listener);
                return;
            }
            available = false;
        } else {
            available = true;
        }
        listener.onResult(available);
    }

    /**
     * Get the settings fragment, if it is currently being displayed.
     *
     * @return the settings fragment
     */

    private SettingsFragment getSettingsFragment() {
        return (SettingsFragment) getSupportFragmentManager().findFragmentByTag("Fragment-Settings");
    }

    /**
     * Callback that is fired whenever a setting item is changed.
     *
     * @param settingItem the setting item being processed
     */

    @Override
    public void onSettingChanged(SettingItem settingItem) {
        // The open setting item dialog is removed first. The settings fragment is then updated,
        // and the language callback runs only when the settings fragment is present.
        showSettingsList();
        SettingsFragment settingsFragment = getSettingsFragment();
        if (settingsFragment != null) {
            settingsFragment.updateSetting(settingItem);
            String tag = settingItem.getKey();
            if (tag != null && tag.equals("interface-language")) {
                onInterfaceLanguageChanged();
            }
        }
    }

    /**
     * Override this method to be informed when the interface language is changed.
     */

    protected void onInterfaceLanguageChanged() {
    }

    /**
     * Remove the settings list fragment, if present.
     */

    protected void showSettingsList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Settings-List");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Open a settings item and optionally listen for changes.
     *
     * @param settingItem the setting item to open
     * @param settingsListener the setting listener
     */

    public void openSettingsItem(SettingItem settingItem, SettingItemFragment.SettingsListener settingsListener) {
        showSettingsList();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AppConfig config = getLibraryConfig();
        // The setting item is passed to the fragment by its index in the config list, so it must
        // be one of those items. If it is not, indexOf gives -1.
        int settingItemIndex = config.getSettingItems().indexOf(settingItem);
        SettingItemFragment settingsItemFragment = SettingItemFragment.newInstance(settingItemIndex);
        settingsItemFragment.setListener(settingsListener);
        settingsItemFragment.show(fragmentTransaction, "Fragment-Settings-List");
    }

    /**
     * Retrieve the action bar height.
     *
     * @return the height of the action bar
     */

    public int getActionBarHeight() {
        int actionBarHeight = getSupportActionBar().getHeight();
        // A height of 0 falls back to the theme's actionBarSize attribute. If that attribute
        // cannot be resolved, 0 is returned.
        if (actionBarHeight == 0) {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
            }
        }
        return actionBarHeight;
    }

    /**
     * Retrieve the status bar height.
     *
     * @return the height of the status bar
     */

    public int getStatusBarHeight() {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = Math.max(rect.top, 0);
        // The visible frame's top is 0 before layout and in full-screen mode. In that case the
        // platform's status_bar_height dimension is used when it exists.
        if (statusBarHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * Retrieve the width of the display.
     *
     * @return the display width in pixels
     */

    @SuppressLint("NewApi")
    public int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Retrieve the real width of the display (API 17 and above), otherwise the display width.
     *
     * @return the width in pixels
     */

    @SuppressLint("NewApi")
    public int getRealScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        int width;
        // getRealSize includes system decorations. Below API 17, the metrics width is used
        // instead, and it may exclude them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            display.getRealSize(point);
            width = point.x;
        } else {
            width = getScreenWidth();
        }
        return width;
    }

    /**
     * Retrieve the height of the display.
     *
     * @return the display height in pixels
     */

    @SuppressLint("NewApi")
    public int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Enter full-screen mode by hiding the status bar. This method is only applicable to
     * Android 4.1 and above.
     */

    @SuppressLint("NewApi")
    protected void enterFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * Exit full-screen mode.
     */

    @SuppressLint("NewApi")
    protected void exitFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Check to see if not in full-screen mode.
     *
     * @return true if not in full-screen mode
     */

    @SuppressLint("NewApi")
    public boolean isNotFullscreen() {
        // Below API 16 the method always reports not full screen, which matches enterFullscreen
        // doing nothing there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || (getWindow().getAttributes().flags & WindowManager.LayoutParams
                .FLAG_FULLSCREEN) == 0;
    }

    /**
     * Enable immersive mode (hide the navigation bar). Below Android 4.4, low profile mode is used instead.
     */

    @SuppressLint("NewApi")
    protected void enableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decor = getWindow().getDecorView();
            // The existing visibility flags are kept. Only the navigation and immersive bits are
            // added here and removed in disableImmersiveMode.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setLowProfile();
        }
    }

    /**
     * Disable immersive mode, or low profile mode below Android 4.4.
     */

    @SuppressLint("NewApi")
    protected void disableImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & ~View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            clearLowProfile();
        }
    }

    /**
     * Enter low profile mode.
     */

    @SuppressLint("NewApi")
    private void setLowProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decor = getWindow().getDecorView();
            int visibilityFlags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            decor.setSystemUiVisibility(visibilityFlags);
        }
    }

    /**
     * Clear low profile mode.
     */

    @SuppressLint("NewApi")
    private void clearLowProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decor = getWindow().getDecorView();
            int visibilityFlags = decor.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LOW_PROFILE);
            decor.setSystemUiVisibility(visibilityFlags);
        }
    }

    /**
     * Create the permission helper.
     */

    private PermissionHelper createPermissionHelper() {
        return new PermissionHelper(this);
    }

    /**
     * Retrieve a list of valid device identifiers associated with this device.
     *
     * @return a list of device identifiers or null if none could be found
     */

    private List<String> getDeviceIdentifiers() {
        // The result is null, not an empty list, when there is neither a valid phone identifier
        // nor a serial number. Callers must check for null.
        List<String> deviceIdentifiers = getPhoneIdentifiers();
        if (deviceIdentifiers.isEmpty()) {
            String sn = getSerialNumber();
            if (StringUtils.isNotEmpty(sn)) {
                deviceIdentifiers = new ArrayList<>();
                deviceIdentifiers.add(sn);
            } else {
                deviceIdentifiers = null;
            }
        }
        return deviceIdentifiers;
    }

    /**
     * Return the valid phone identifiers (IMEI or device ID) of this device, one per phone slot.
     *
     * @return a list of phone identifiers or empty
     */

    @SuppressLint({"NewApi", "MissingPermission", "HardwareIds"})
    private List<String> getPhoneIdentifiers() {
        List<String> deviceIds = new ArrayList<>();
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // From API 26 the IMEI is read for each slot. From API 23 the per-slot device ID is
            // read. Older versions have a single device ID. Only values that pass isValidImei are
            // kept, and they are stored trimmed.
            if (Build.VERSION.SDK_INT >= 26) {
                int phoneCount = tm.getPhoneCount();
                for (int i = 0; i < phoneCount; i++) {
                    String imei = tm.getImei(i);
                    if (isValidImei(imei)) {
                        deviceIds.add(imei.trim());
                    }
                }
            }
            else if (Build.VERSION.SDK_INT >= 23) {
                int phoneCount = tm.getPhoneCount();
                for (int slotId = 0; slotId < phoneCount; slotId++) {
                    String imei = tm.getDeviceId(slotId);
                    if (isValidImei(imei)) {
                        deviceIds.add(imei.trim());
                    }
                }
            } else {
                String imei = tm.getDeviceId();
                if (isValidImei(imei)) {
                    deviceIds.add(imei.trim());
                }
            }
        }
        return deviceIds;
    }

    /**
     * Return a serial number associated with this device, if any.
     *
     * @return a serial number string or empty
     */

    @SuppressLint({"NewApi", "MissingPermission", "HardwareIds"})
    private String getSerialNumber() {
        String serialNumber;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            serialNumber = Build.getSerial();
        }
        else {
            serialNumber = Build.SERIAL;
        }
        // Build.UNKNOWN is normalized to an empty string, so callers only need to test for empty.
        if (StringUtils.isEmpty(serialNumber) || serialNumber.equalsIgnoreCase(Build.UNKNOWN)) {
            serialNumber = "";
        }
        return serialNumber;
    }

    /**
     * Validate a device identifier: it must have at least 15 characters and cannot be all 0's.
     *
     * @param deviceId is a string device identifier
     * @return true if the identifier is valid
     */

    private boolean isValidImei(String deviceId) {
        boolean valid = false;
        if (StringUtils.isNotEmpty(deviceId)) {
            deviceId = deviceId.trim();
            // The identifier must be at least 15 characters after trimming and must not consist
            // only of zeros. For example, "000000000000000" is rejected, and so is a 14-digit
            // value.
            if (deviceId.length() >= 15 && !deviceId.matches("^[0]+$")) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Display the code input fragment.
     */

    private void showAccessCodeInput() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any previous code dialog is removed in the same transaction, so only one is ever shown.
        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Users-Input-Access-Code");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
        int statusBarHeight = getStatusBarHeight();
        AccessCodeFragment codeFragment = AccessCodeFragment.newInstance(statusBarHeight);
        codeFragment.setListener(new AccessCodeFragment.AccessCodeListener() {
            @Override
            public String getDefaultCode() {
                // The first valid identifier is offered as the default code input. When there is
                // none, an empty string is offered.
                String identifier = "";
                List<String> deviceIdentifiers = getDeviceIdentifiers();
                if (deviceIdentifiers != null && !deviceIdentifiers.isEmpty()) {
                    identifier = deviceIdentifiers.get(0);
                }
                return identifier;
            }

            @Override
            public boolean isValid(String code) {
                boolean valid = isAccessCodeValid(code);
                return valid;
            }

            @Override
            public void onCancel() {
                // Cancelling code entry closes the activity, because access was never granted.
                finish();
            }

            @Override
            public void onSave(String code) {
                saveAccessCode(code);
                onAccessGranted();
            }
        });
        codeFragment.show(fragmentTransaction, "Fragment-Users-Input-Access-Code");
    }

    /**
     * Save the specified access code.
     *
     * @param code the access code to save
     */

    private void saveAccessCode(String code) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        // The code is saved with apply(), so the write is asynchronous. The next launch
        // re-validates it in proceedWithAccessControl.
        editor.putString("access-code", code);
        editor.apply();
    }

    /**
     * Return the saved access code, if any.
     *
     * @return the saved access code or empty
     */

    private String getSavedAccessCode() {
        SharedPreferences preferences = getPreferences();
        String code = preferences.getString("access-code", "");
        return code;
    }

    /**
     * Check to see if there exists a device identifier on this device which can be used to generate
     * an access code.
     *
     * @return true if we have a valid identifier
     */

    private boolean hasDeviceIdentifier() {
        boolean result = false;
        List<String> deviceIdentifiers = getDeviceIdentifiers();
        if (deviceIdentifiers != null && !deviceIdentifiers.isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * Get the application configuration setup object.
     */

    protected AppConfig getLibraryConfig() {
        return appConfig;
    }

    /**
     * Set the application configuration setup object.
     *
     * @param appConfig the application configuration setup object
     */

    protected void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Specify whether rotation is allowed.
     *
     * @param rotationAllowed the rotation flag
     */

    protected void setRotationAllowed(boolean rotationAllowed) {
        this.rotationAllowed = rotationAllowed;
    }

    /**
     * Check to see whether rotation is allowed.
     *
     * @return true if rotation is allowed
     */

    public boolean isRotationAllowed() {
        return rotationAllowed;
    }

    /**
     * Check to see if the current layout is portrait.
     *
     * @return true if portrait
     */

    public boolean isPortrait() {
        // A square display counts as portrait, so exactly one of isPortrait and isLandscape is
        // true.
        return getScreenHeight() >= getScreenWidth();
    }

    /**
     * Check to see if the current layout is landscape.
     *
     * @return true if landscape
     */

    public boolean isLandscape() {
        return getScreenHeight() < getScreenWidth();
    }

    /**
     * Check to see if right-to-left layout direction is in effect.
     *
     * @return true if right-to-left layout direction is in effect
     */

    protected boolean isRightToLeft() {
        return (resolveLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Dismiss the progress bar.
     */

    protected void dismissProgress() {
        if (progressHelper != null) {
            progressHelper.dismiss();
        }
    }

    /**
     * Open the menu drawer.
     */

    protected void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Close the menu drawer.
     */

    protected void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Check to see whether the menu drawer is open.
     *
     * @return true if the menu drawer is open
     */

    protected boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * Check to see whether the menu drawer is closed.
     *
     * @return true if the menu drawer is closed
     */

    protected boolean isDrawerClosed() {
        return !isDrawerOpen();
    }

    /**
     * Lock the menu drawer.
     */

    protected void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Unlock the menu drawer.
     */

    protected void unlockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Proceed with the access control.
     */

    protected void proceedWithAccessControl() {
        AppSettings appSettings = getAppSettings();
        if (appSettings == null) {
            return;
        }
        ProjectInfo projectInfo = appSettings.getProjectInfo();
        AccessMode accessMode = projectInfo.getAccessMode();
        PermissionHelper permissionHelper = createPermissionHelper();
        boolean allowAccess = false;
        // Access modes are evaluated only when no device ID is needed or READ_PHONE_STATE is
        // already held. Otherwise an explanation is shown, and the permission request starts only
        // after it is dismissed.
        if (!projectInfo.isDeviceIdRequired() || permissionHelper.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            switch (accessMode) {
                // Always allow access.

                case ANY_DEVICE:
                    allowAccess = true;
                    break;

                // Allow if this device was pre-registered.

                case RESTRICTED_DEVICES:
                    allowAccess = verifyDeviceRegistration(projectInfo);
                    if (!allowAccess) {
                        // The error dialog finishes the activity when it is dismissed.
                        showErrorAndExit("Permission denied");
                    }
                    break;

                // Allow if already registered, otherwise allow an access code entry attempt.

                case CODE_REQUIRED:
                    // A registered device is let in directly. Failing that, a previously saved
                    // code is re-validated. Only then is the user asked to enter a code.
                    allowAccess = isCodeRequiredAllowed();
                    if (!allowAccess) {
                        if (!hasDeviceIdentifier()) {
                            showErrorAndExit("Device ID not found");
                        } else {
                            String previousCode = getSavedAccessCode();
                            boolean hasRepeatedAccess = isAccessCodeValid(previousCode);
                            if (hasRepeatedAccess) {
                                allowAccess = true;
                            } else {
                                // After this branch, onAccessResult(false) is still reported.
                                // Access is granted later through onAccessGranted when the user
                                // saves a valid code.
                                showAccessCodeInput();
                            }
                        }
                    }
                    break;

                // Get the calculator.

                case CALCULATOR:
                    // allowAccess stays false here, so onAccessResult(false) is reported. Access
                    // is granted later through restoreAfterCalculator once the calculator code is
                    // matched.
                    showCalculator();
                    break;

                default:
                    break;
            }
            // This runs for every mode once the permission check has passed, including modes that
            // are still waiting for user input.
            onAccessResult(allowAccess);
        } else {
            DismissListener dismissListener = new DismissListener() {
                @Override
                public void onDismiss() {
                    // Request code 200 is handled in handlePermissionRequest, which re-runs this
                    // method once the permission is granted.
                    createPermissionHelper().requestPermission(Manifest.permission.READ_PHONE_STATE, 200);
                }
            };
            String explainPermissionMessage = projectInfo.getStrings().getString("Access_Explain_Permission");
            showMessageWithListener(getLibraryConfig().getAppName(), explainPermissionMessage, dismissListener, false);
        }
    }

    /**
     * Check to see if a CODE_REQUIRED access mode can be used to gain app access.
     *
     * @return true if code required and this device is registered
     */

    protected boolean isCodeRequiredAllowed() {
        boolean allowAccess = false;
        AppSettings appSettings = getAppSettings();
        if (appSettings != null) {
            ProjectInfo projectInfo = appSettings.getProjectInfo();
            if (projectInfo.getAccessMode() == AccessMode.CODE_REQUIRED) {
                allowAccess = verifyDeviceRegistration(projectInfo);
            }
        }
        return allowAccess;
    }

    /**
     * Verify device registration by looking up the device identifiers, or the serial number, in the project's
     * registered devices.
     *
     * @param projectInfo the ProjectInfo object
     * @return true if registration was found
     */

    private boolean verifyDeviceRegistration(ProjectInfo projectInfo) {
        boolean registered = false;
        DeviceRecord deviceRecord = null;
        // The serial number is looked up only when no valid phone identifier exists. When phone
        // identifiers exist, a serial number registration is never consulted.
        List<String> phoneIdentifiers = getPhoneIdentifiers();
        if (!phoneIdentifiers.isEmpty()) {
            for (String id : phoneIdentifiers) {
                deviceRecord = projectInfo.getDeviceRegistry().findByDeviceId(id);
                if (deviceRecord != null) {
                    registered = true;
                    break;
                }
            }
        } else {
            String serialNumber = getSerialNumber();
            if (StringUtils.isNotEmpty(serialNumber)) {
                deviceRecord = projectInfo.getDeviceRegistry().findBySerialNumber(serialNumber);
                if (deviceRecord != null) {
                    registered = true;
                }
            }
        }
        // The user of the matched record is stored and the settings are saved as a side effect of
        // a successful lookup.
        if (deviceRecord != null) {
            getAppContext().getUserSettings().setUser(deviceRecord.getUser());
            getAppContext().getSettingsStore().save();
        }
        return registered;
    }

    /**
     * Override to be informed when the access control result is determined.
     *
     * @param allowAccess true if access is allowed
     */

    protected void onAccessResult(boolean allowAccess) {
    }

    /**
     * Override to be informed when access has been granted.
     */

    protected void onAccessGranted() {
    }

    /**
     * Check to see if the access code is valid.
     *
     * @param accessCode the access code entered by the user
     * @return true if the specified access code is valid
     */

    private boolean isAccessCodeValid(String accessCode) {
        // Checking hasDeviceIdentifier first guarantees that getDeviceIdentifiers returns a
        // non-null list in the loop below.
        boolean result = StringUtils.isNotEmpty(accessCode) && hasDeviceIdentifier();
        if (result) {
            List<String> deviceIdentifiers = getDeviceIdentifiers();
            // The loop stops at the first match, so result is true only when some identifier
            // matched.
            for (String identifier : deviceIdentifiers) {
                String computedCode = computeAccessCodeFor(identifier);
                // Spaces are removed only from the entered code. It is accepted if it matches the
                // code computed for any one of the device identifiers.
                result = accessCode.replace(" ", "").equals(computedCode);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Compute an access code for the specified identifier. Algorithm "A" is used if configured, otherwise "B".
     *
     * @param identifier the identifier from which the access code will be computed
     * @return the computed access code
     */

    protected String computeAccessCodeFor(String identifier) {
        // The identifier is trimmed so that padded input yields the same code as the identifiers
        // stored by getPhoneIdentifiers.
        identifier = identifier.trim();
        String computedCode;
        AppSettings appSettings = getAppSettings();
        ProjectInfo projectInfo = appSettings.getProjectInfo();
        // A seed is set on the project info when none is configured. This means SeedEncoder in
        // computeCodeA always receives a seed, and the project info keeps it for later calls.
        if (!projectInfo.hasAccessCodeSeed()) {
            projectInfo.setAccessCodeSeed("ACCESS_CODE_SEED_PLACEHOLDER");
        }
        String algorithm = projectInfo.getFeatures().getString("access-code-algorithm");
        // Any value other than exactly "A" selects algorithm "B", which itself starts from the "A"
        // result.
        if (algorithm.equals("A")) {
            computedCode = computeCodeA(identifier, projectInfo);
        }
        else {
            computedCode = computeCodeB(identifier, projectInfo);
        }
        return computedCode;
    }

    /**
     * Compute the "A" access code using ProjectInfo parameters.
     *
     * @param identifier the device identifier
     * @param projectInfo the ProjectInfo object
     * @return the computed access code
     */

    private String computeCodeA(String identifier, ProjectInfo projectInfo) {
        // The digits are taken from the encoded identifier read backwards, one digit per code
        // point (its value mod 10). After the loop, secondCode holds the code point at index 0,
        // because the loop runs downward. For example, an encoded "ABC" (65, 66, 67) gives the
        // digits "765" and secondCode 65.
        SeedEncoder seedEncoder = new SeedEncoder(projectInfo.getAccessCodeSeed());
        String entryCode = seedEncoder.encode(identifier);
        StringBuilder digitsBuilder = new StringBuilder();
        int secondCode = 0;
        for (int i = entryCode.length() - 1; i >= 0; --i) {
            int c = entryCode.codePointAt(i);
            int n = c % 10;
            String digit = Integer.toString(n);
            digitsBuilder.append(digit);
            secondCode = entryCode.codePointAt(i);
        }
        String digits = digitsBuilder.toString();
        // Padding and then cutting makes the digit string exactly getAccessCodeLength() long,
        // whether the encoded identifier was shorter or longer than that.
        digits = StringUtils.padToLength(digits, projectInfo.getAccessCodeLength());
        digits = digits.substring(0, projectInfo.getAccessCodeLength());
        digitsBuilder.setLength(0);
        // Each digit is shifted by the same secondCode, mod 10. For example, "765" with secondCode
        // 65 becomes "210" (72, 71 and 70 mod 10).
        for (int i = 0; i < digits.length(); i++) {
            String digit = digits.substring(i, i + 1);
            int rawDigit = Integer.parseInt(digit);
            int totalDigit = rawDigit + secondCode;
            int totalDigitPost = totalDigit % 10;
            String digitPost = Integer.toString(totalDigitPost);
            digitsBuilder.append(digitPost);
        }
        digits = digitsBuilder.toString();
        return digits;
    }

    /**
     * Compute the "B" access code using ProjectInfo parameters.
     *
     * @param identifier the device identifier
     * @param projectInfo the ProjectInfo object
     * @return the computed access code
     */

    private String computeCodeB(String identifier, ProjectInfo projectInfo) {
        // This method builds on the "A" algorithm.
        String computedCode = computeCodeA(identifier, projectInfo);
        StringBuilder digitsBuilder = new StringBuilder();
        // Codes of four digits or fewer are returned exactly as algorithm "A" built them. The
        // rearrangement below needs at least five characters to keep the length unchanged.
        if (projectInfo.getAccessCodeLength() > 4) {

            // Rearrange the code string.

            digitsBuilder.append(computedCode.charAt(computedCode.length() - 1));
            digitsBuilder.append(computedCode.charAt(computedCode.length() - 3));
            digitsBuilder.append(computedCode.substring(2, computedCode.length() - 3));
            digitsBuilder.append(computedCode.charAt(1));
            digitsBuilder.append(computedCode.charAt(computedCode.length() - 2));
            digitsBuilder.append(computedCode.charAt(0));
            computedCode = digitsBuilder.toString();

            // Compute predetermined prefix.

            String digit0 = computedCode.substring(0, 1);
            String digit1 = computedCode.substring(1, 2);
            int prefix = Integer.parseInt(digit0) * Integer.parseInt(digit1);

            // Add the prefix and the position to each digit.

            digitsBuilder.setLength(0);
            // Each digit gets the prefix plus its own position added, mod 10. For example,
            // "532140" with prefix 15 becomes "099930" (20, 19, 19, 19, 23 and 20 mod 10).
            for (int i = 0; i < computedCode.length(); i++) {
                String digit = computedCode.substring(i, i + 1);
                int n1 = Integer.parseInt(digit);
                int n2 = n1 + prefix + i;
                int n3 = n2 % 10;
                String digitPost = Integer.toString(n3);
                digitsBuilder.append(digitPost);
            }
            computedCode = digitsBuilder.toString();
        }
        return computedCode;
    }

    /**
     * Retrieve the application settings. This is a convenience method.
     *
     * @return the application settings
     */

    private AppSettings getAppSettings() {
        return appConfig != null ? appConfig.getSettings() : null;
    }

    /**
     * Retrieve the SharedPreferences used by this activity. Must be overridden.
     *
     * @return the SharedPreferences
     */

    protected abstract SharedPreferences getPreferences();

    /**
     * Get the application context. This is a convenience method.
     *
     * @return the application context
     */

    protected BaseApplication getAppContext() {
        return (BaseApplication) getApplicationContext();
    }

    /**
     * Get the request controller for this application context. Must be overridden.
     *
     * @return the request controller for this application context
     */

    protected abstract NetworkChecker getRequestController();

    /**
     * Handle a permission request for the specified requested code.
     *
     * @param requestCode the code for the permission request
     */

    protected void handlePermissionRequest(int requestCode) {
        switch (requestCode) {
            // Code 200 is the READ_PHONE_STATE request made in proceedWithAccessControl. Code 203
            // is forwarded to the share fragment when it is present. Any other code is ignored.
            case 200:
                proceedWithAccessControl();
                break;
            case 203:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
                if (fragment != null) {
                    ((ShareFragment)fragment).onPermissionGranted();
                }
                break;
        }
    }

    /**
     * Set the step index.
     *
     * @param value the step index
     */

    protected void setStepIndex(int value) {
        stepIndex = value;
    }

    /**
     * Get the step index.
     *
     * @return the step index
     */

    protected int getStepIndex() {
        return stepIndex;
    }

    /**
     * Called by the calculator with a value. If it matches the project's calculator code, the calculator
     * is removed after a short delay.
     *
     * @param value the value from the calculator
     */

    @Override
    public void onCalculatorResult(String value) {
        AppSettings appSettings = getAppSettings();
        if (appSettings != null) {
            ProjectInfo projectInfo = appSettings.getProjectInfo();
            String calculatorCode = projectInfo.getCalculatorCode();
            // Only an exact match with the project's calculator code unlocks the app. The 400 ms
            // delay postpones removing the calculator fragment.
            if (calculatorCode.equals(value)) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restoreAfterCalculator();
                    }
                }, 400L);
            }
        }
    }

    /**
     * Show the calculator fragment and lock the menu drawer.
     */

    private void showCalculator() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any existing calculator fragment is removed in the same transaction before the new one
        // is added, so the tag stays unique.
        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Calculator");
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }

        dismissProgress();
        CalculatorFragment calculatorFragment = CalculatorFragment.newInstance();
        calculatorFragment.setListener(this);

        fragmentTransaction.add(getFragmentContainerId(), calculatorFragment, "Fragment-Calculator");
        fragmentTransaction.commitAllowingStateLoss();

        // A step index of 5 marks that the calculator is shown. The drawer stays locked until
        // restoreAfterCalculator unlocks it.
        setStepIndex(5);
        onAfterLayout();
        lockDrawer();
    }

    /**
     * Display the PIN entry fragment.
     *
     * @param pinLength the number of digit in the PIN
     */

    protected void showPinEntry(int pinLength) {
        PinEntryFragment pinEntryFragment = PinEntryFragment.newInstance(pinLength);
        // The PIN tag is read after showFragment has advanced the counter, so the stored tag names
        // the back stack entry of this PIN fragment.
        showFragment(pinEntryFragment, "Fragment-PIN-Entry");
        AppSettings appSettings = getAppSettings();
        appSettings.getPreferences().putString("transaction-pin", currentTransactionTag());
    }

    /**
     * Update the message progress.
     *
     * @param progress the current progress.
     */

    public void updateMessageProgress(int progress) {
        MessageFragment messageFragment = getMessageFragment();
        if (messageFragment != null) {
            messageFragment.setProgress(progress);
        }
    }

    /**
     * Get the current transaction PIN, if any.
     *
     * @return the current transaction PIN or an empty string
     */

    protected String getTransactionPin() {
        AppSettings appSettings = getAppSettings();
        // An empty string means no PIN transaction is recorded. hasTransactionPin depends on this
        // default.
        return appSettings.getPreferences().getString("transaction-pin", "");
    }

    /**
     * Check to see whether a transaction PIN has been set up.
     *
     * @return true if a transaction PIN has been used in the transaction
     */

    protected boolean hasTransactionPin() {
        return StringUtils.isNotEmpty(getTransactionPin());
    }

    /**
     * Clear the stored transaction PIN.
     */

     protected void clearTransactionPin() {
         AppSettings appSettings = getAppSettings();
         if (appSettings != null) {
             appSettings.getPreferences().remove("transaction-pin");
         }
     }

    /**
     * Reset and refresh the navigation helper if navigation is enabled in the settings.
     */

    protected void refreshNavigation() {
        AppSettings appSettings = getAppSettings();
        // The navigation helper is reset before it is refreshed, and only when navigation is
        // enabled.
        if (appSettings != null && appSettings.isNavigationEnabled()) {
            NavigationHelper navigationHelper = getAppContext().getNavigationHelper();
            navigationHelper.reset();
            navigationHelper.refresh();
        }
    }

    /**
     * Apply the specified type face to the menu item.
     *
     * @param item the menu item to style
     * @param typeface the typeface to use
     */

    private void applyTypeface(MenuItem item, Typeface typeface) {
        if (typeface != null) {
            // With a null typeface the title is set again as it is, so the items are still
            // refreshed.
            SpannableString spannableString = new SpannableString(item.getTitle());
            spannableString.setSpan(new TypefaceSpan(typeface), 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(spannableString);
        } else {
            item.setTitle(item.getTitle());
        }
    }

    /**
     * Create views through the superclass on API 11 and above.
     *
     * @param parent  the parent view
     * @param name    the view name
     * @param context the view context
     * @param attrs   the view attributes
     * @return the created view or null
     */

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        // Below API 11 null is returned, so the inflater creates the view itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            view = super.onCreateView(parent, name, context, attrs);
        }
        return view;
    }

    /**
     * Report that the app cannot be loaded on Android 4.2 and 4.3.
     */

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void reportLoadFailure() {
        String abi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // SUPPORTED_ABIS[0] is the preferred ABI from API 21 on. CPU_ABI is its older
            // equivalent.
            abi = Build.SUPPORTED_ABIS[0];
        } else {
            abi = Build.CPU_ABI;
        }
        // A message is shown only on API 17 and 18. On other levels a failed check returns false
        // without any message.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String errorString = (abi.contains("x86") ? "Grandroid_Load_Fail_42_43_Intel" : "Grandroid_Load_Fail_42_43_Other");
            String errorMessage = getLocalizedString(errorString);
            showMessage("", errorMessage);
        }
    }

    /**
     * Check whether the launch access check applies: only below API 21, when the settings include this
     * API level, and not on a Chromium build.
     *
     * @return true if the launch access check applies
     */

    private boolean isLaunchCheckApplicable() {
        // This is true only when the launch check lists the current API level, the level is below
        // 21, and the brand and manufacturer are not both "chromium".
        boolean supported = getAppSettings().getLaunchCheck().getApiLevels().contains(Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supported = false;
        }
        String brand = "";
        if (StringUtils.isNotEmpty(Build.BRAND)) {
            brand = Build.BRAND;
        }
        String manufacturer = "";
        if (StringUtils.isNotEmpty(Build.MANUFACTURER)) {
            manufacturer = Build.MANUFACTURER;
        }
        if (brand.equals("chromium") && manufacturer.equals("chromium")) {
            supported = false;
        }
        return supported;
    }

    /**
     * Retrieve the typeface configured for the given font key.
     *
     * @param fontKey the font key
     * @return the typeface or null
     */

    protected Typeface getTypeface(String fontKey) {
        return getAccessProvider().getTypeface(getLibraryConfig(), fontKey, this);
    }

    /**
     * Find the class of the first activity of this package whose name contains the given text.
     *
     * @param namePart the text to look for in the activity name
     * @return the activity class or null
     */

    private Class<?> findActivityClass(String namePart) {
        try {
            ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            // The first manifest activity whose name contains the text is returned, so "Main" also
            // matches any other activity name that contains it. If the package or class cannot be
            // found, the method returns null.
            for (ActivityInfo info : activities) {
                String name = info.name;
                if (name.contains(namePart)) {
                    return Class.forName(name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
        }
        return null;
    }

    /**
     * Get the main activity class.
     *
     * @return the main activity class or null
     */

    protected Class<?> getMainActivityClass() {
        return findActivityClass("Main");
    }

    /**
     * Get the intro activity class.
     *
     * @return the intro activity class or null
     */

    protected Class<?> getIntroActivityClass() {
        return findActivityClass("Intro");
    }

    /**
     * Check the trial period. When it has expired, the expiry message is shown once; the app is closed
     * if the trial period asks for it.
     */

    @SuppressLint("SimpleDateFormat")
    protected void checkTrialPeriod() {
        TrialPeriod trialPeriod = getAppSettings().getTrialPeriod();
        if (trialPeriod.isEnabled()) {
            // The start date and today get the same field reset, so hasExpired compares values
            // prepared the same way.
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.HOUR, 0);
            SharedPreferences preferences = getPreferences();
            String savedStartDate = preferences.getString("start-date", "");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (StringUtils.isNotEmpty(savedStartDate)) {
                try {
                    // If the saved date cannot be parsed, the current date is used as the start.
                    startDate.setTime(format.parse(savedStartDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // No start date saved yet: store today's date.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("start-date", format.format(startDate.getTime()));
                editor.apply();
            }
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR, 0);
            if (trialPeriod.hasExpired(startDate, today)) {
                // Requests are stopped before the message is shown, whether or not the app exits
                // afterwards.
                getRequestController().stop();
                DismissListener dismissListener = new DismissListener() {
                    @Override
                    public void onDismiss() {
                        if (getAppSettings().getTrialPeriod().isExitOnExpiry()) {
                            finish();
                        }
                    }
                };
                // The expiry message is shown once, as tracked in the settings. On later checks
                // the app closes at once if the trial period asks for it, and otherwise nothing
                // happens.
                if (!getAppSettings().isTrialMessageShown()) {
                    getAppSettings().setTrialMessageShown(true);
                    showMessageWithListener("", trialPeriod.getMessage(), dismissListener, false);
                } else if (getAppSettings().getTrialPeriod().isExitOnExpiry()) {
                    finish();
                }
            }
        }
    }

    /**
     * Show an error message, then exit the app once it is dismissed.
     */

    private void showErrorAndExit(String errorMessage) {
        DismissListener dismissListener = new DismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        };
        String appName = getLibraryConfig().getAppName();
        showMessageWithListener(appName, errorMessage, dismissListener, false);
    }

    /**
     * Show an error message to the user using the specified title and message.
     *
     * @param errorTitle   the title of the error message
     * @param errorMessage the error message text
     */

    public void showErrorMessage(String errorTitle, String errorMessage) {
        showMessageWithListener(errorTitle, errorMessage, null, true);
    }
}

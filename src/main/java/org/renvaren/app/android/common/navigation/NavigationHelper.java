package org.renvaren.app.android.common.navigation;

import android.support.design.widget.NavigationView;

/**
 * Clears and refills the menu of the navigation drawer.
 */

public class NavigationHelper {
    /**
     * Null until setNavigationView is called; reset and refresh do nothing until then.
     */
    private NavigationView navigationView = null;
    /**
     * Used only by refresh, which inflates it only once a view is set.
     */
    private int menuResId = 0;

    /**
     * Create a navigation helper without a view.
     */

    public NavigationHelper() {
    }

    /**
     * Set the navigation view and the menu resource that fills it.
     *
     * @param view      the navigation view
     * @param menuResId the menu resource ID
     */

    public void setNavigationView(NavigationView view, int menuResId) {
        this.navigationView = view;
        this.menuResId = menuResId;
    }

    /**
     * Clear the menu of the navigation view.
     */

    public void reset() {
        if (navigationView != null) {
            navigationView.getMenu().clear();
        }
    }

    /**
     * Fill the menu of the navigation view again from its menu resource.
     */

    public void refresh() {
        if (navigationView != null) {
            // inflateMenu adds to the items already there, so call reset first or each item
            // appears twice.
            navigationView.inflateMenu(menuResId);
        }
    }
}

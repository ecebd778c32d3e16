/*
 * Sets up the drawer layout, its action bar toggle and the navigation menu, then runs
 * BaseActivity's access checks on the application's shared configuration. Only when those checks
 * pass does it apply the layout direction, keep-screen-on, menu fonts and the progress indicator.
 * The access callbacks dismiss that indicator once access is allowed.
 */
package org.renvaren.app.android.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;

import org.renvaren.app.android.common.fragments.SettingsFragment;

/**
 * The app's start: the menu drawer, its navigation menu and the fragment container, with BaseActivity's
 * checks run on the application's configuration.
 */

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which return null until the layout is set.
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after the toggle is registered, so the icon matches the drawer's current open
        // state.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                closeDrawer();
                if (item.getItemId() == R.id.menu_settings) {
                    showFragment(new SettingsFragment(), "Fragment-Settings");
                }
                return true;
            }
        });
        getAppContext().getNavigationHelper().setNavigationView(navigationView, R.menu.drawer);

        // checkAccessRestrictions works on this config, so it has to be set first.
        setAppConfig(getAppContext().getAppConfig());
        if (!checkAccessRestrictions()) {
            // When the check fails, setup stops here: no direction, fonts or progress bar are
            // applied.
            return;
        }
        applyLayoutDirection();
        applyKeepScreenOn();
        applyDrawerMenuFonts(navigationView);
        createProgressHelper();
        checkTrialPeriod();
        proceedWithAccessControl();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first; other items fall through to the superclass.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onAccessResult(boolean allowAccess) {
        if (allowAccess) {
            dismissProgress();
        }
    }

    @Override
    protected void onAccessGranted() {
        dismissProgress();
    }

    @Override
    protected void onInterfaceLanguageChanged() {
        applyLayoutDirection();
        refreshNavigation();
        // Fonts are reapplied after the menu refresh so that the refreshed items get them.
        applyDrawerMenuFonts(navigationView);
    }

    @Override
    protected SharedPreferences getPreferences() {
        // Calls Activity's own overload, so this preferences file belongs to this activity alone.
        return getPreferences(MODE_PRIVATE);
    }

    @Override
    protected NetworkChecker getRequestController() {
        return getAppContext().getNetworkChecker();
    }
}

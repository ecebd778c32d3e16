package org.renvaren.app.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity on BaseApplication with the default configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithAccessGrantedAndTheDrawerMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Access is granted on any device, so the progress indicator is gone.
        assertFalse(ActivityChecks.hasProgress(activity));
        assertEquals("Settings", activity.navigationView.getMenu().findItem(R.id.menu_settings).getTitle().toString());
        // The default configuration lays out left to right.
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        // With the default configuration, the main class is MainActivity itself and no intro
        // activity is set.
        assertEquals(MainActivity.class, activity.getMainActivityClass());
        assertNull(activity.getIntroActivityClass());
    }
}

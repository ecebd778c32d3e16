package org.renvaren.app.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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
        FrameLayout content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            assertTrue(!(content.getChildAt(i) instanceof ProgressBar));
        }
        assertEquals("Settings", activity.navigationView.getMenu().findItem(R.id.menu_settings).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals(MainActivity.class, activity.getMainActivityClass());
        assertNull(activity.getIntroActivityClass());
    }
}

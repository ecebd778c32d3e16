/*
 * Checks BaseActivity behaviour through a MainActivity that Robolectric builds and sets up. Each
 * test first changes the shared application's user settings or app config, then builds the
 * activity and reads its window, menu, flags or stored values. The internet check goes through a
 * helper that pumps the main looper until the callback answers. A local HTTP server answering 204
 * gives the network checker a reachable URL.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.components.TypefaceSpan;
import org.renvaren.app.lib.common.UserSettings;
import org.renvaren.app.lib.common.model.LayoutDirectionSetting;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Layout direction, window modes, the internet check and the transaction PIN of BaseActivity, as MainActivity uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Every activity the tests build shares this application, so settings and config changed here
     * are what MainActivity reads during setup.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    private final UserSettings user = app.getUserSettings();

    /**
     * Returns the raw window flags so a test can mask out one bit, such as FLAG_KEEP_SCREEN_ON.
     */
    private static int flags(MainActivity activity) {
        return activity.getWindow().getAttributes().flags;
    }

    @Test
    public void rightToLeftAndArabicInterfaceResolveToRtlAndAreStored() {
        // An Arabic interface language set before setup is expected to give an RTL decor view. It
        // is also expected to store the string form of LAYOUT_DIRECTION_RTL under
        // layout-direction.
        user.putString("interface-language", "ar");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals(String.valueOf(View.LAYOUT_DIRECTION_RTL), user.getString("layout-direction", null));

        // With both stored keys removed, the direction can only come from the config's
        // RIGHT_TO_LEFT setting. resolveLayoutDirection is called directly because the activity is
        // already set up, and it is expected to store the value again.
        user.remove("interface-language");
        user.remove("layout-direction");
        app.getAppConfig().getSettings().setLayoutDirection(LayoutDirectionSetting.RIGHT_TO_LEFT);
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.resolveLayoutDirection());
        assertEquals(String.valueOf(View.LAYOUT_DIRECTION_RTL), user.getString("layout-direction", null));
    }

    @Test
    public void drawerMenuTitlesTakeTheConfiguredFont() {
        // The font entry is put before the activity is built, so the drawer menu is styled with
        // it.
        app.getAppConfig().getFonts().putEntry("ui.drawer.item.text", null, "/fonts/drawer.ttf");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spanned title = (Spanned) activity.navigationView.getMenu().findItem(R.id.menu_settings).getTitle();
        // Exactly one TypefaceSpan over the whole title shows the font was applied once.
        assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);
    }

    @Test
    public void keepScreenOnSetsAndClearsTheWindowFlag() {
        user.putString("keep-screen-on", "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A nonzero masked value means the flag is set.
        assertNotEquals(0, flags(activity) & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // applyKeepScreenOn is called after the setting changes so the activity rereads it and
        // clears the flag.
        user.putString("keep-screen-on", "false");
        activity.applyKeepScreenOn();
        assertEquals(0, flags(activity) & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Waits for the checkInternetAccess callback by idling the main looper every 10 ms, for up to
     * 5000 ms. If no answer arrives in time it returns null, which fails any assertEquals against
     * true or false.
     */
    private static Boolean check(MainActivity activity) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        activity.checkInternetAccess(result::set);
        for (long end = System.currentTimeMillis() + 5000; result.get() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void checkInternetAccessFollowsRequirementNetworkServerAndStop() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before require-internet is set, the check is expected to answer true.
        assertEquals(true, check(activity));

        // Once internet is required, a disconnected active network must make the check answer
        // false. The connected info is kept so it can be restored afterwards.
        app.getAppConfig().getSettings().getProjectInfo().getFeatures().putBool("require-internet", true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(false, check(activity));

        shadowOf(cm).setActiveNetworkInfo(connected);
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // checker URL. The handler answers 204 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            app.getNetworkChecker().setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            assertEquals(true, check(activity));
            // After stop, the checker is expected to answer false even though the server is still
            // up.
            app.getNetworkChecker().stop();
            assertEquals(false, check(activity));
        } finally {
            // The server is stopped in finally so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void pinEntryRecordsItsTransactionTagUntilCleared() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is idled so the fragment transaction runs before the lookup. showPinEntry is
        // also expected to store tr-1 under transaction-pin.
        activity.showPinEntry(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Fragment-PIN-Entry"));
        assertTrue(activity.hasTransactionPin());
        assertEquals("tr-1", user.getString("transaction-pin", null));

        // clearTransactionPin is expected to drop both the activity's PIN state and the stored
        // key.
        activity.clearTransactionPin();
        assertFalse(activity.hasTransactionPin());
        assertNull(user.getString("transaction-pin", null));
    }

    @Test
    public void fullscreenAndImmersiveModesSetAndClearTheirFlags() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // isNotFullscreen reads as the inverse of the mode: false after enterFullscreen, true
        // after exitFullscreen.
        activity.enterFullscreen();
        assertFalse(activity.isNotFullscreen());
        activity.exitFullscreen();
        assertTrue(activity.isNotFullscreen());

        // Immersive mode is checked through the decor view's hide-navigation bit in its system UI
        // visibility.
        activity.enableImmersiveMode();
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        activity.disableImmersiveMode();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}

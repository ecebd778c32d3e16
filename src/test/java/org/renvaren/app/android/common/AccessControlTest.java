/*
 * Robolectric tests that start MainActivity under altered access or trial settings and check the
 * messages, dialogs, drawer lock and permission handling that follow. Each test changes the
 * ProjectInfo or TrialPeriod held by the test application before start(), so the activity reads
 * the altered config as it comes up. The helpers find fragments by tag, read the message text and
 * press its first button, idling the main looper so posted work has run before the assertions.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.*;
import static org.renvaren.app.android.common.ActivityChecks.count;
import static org.renvaren.app.android.common.ActivityChecks.hasProgress;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.b.ExpiryPolicy;
import org.renvaren.app.lib.common.model.AccessMode;
import org.renvaren.app.lib.common.model.DeviceRecord;
import org.renvaren.app.lib.common.model.ProjectInfo;
import org.renvaren.app.lib.common.model.TrialPeriod;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Access control, the device identifier permission and the trial period of BaseActivity, as MainActivity uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessControlTest {
    private static final String IMEI = "490154203237518";
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * This is the live object from the app config, so setters called on it change what the
     * activity sees.
     */
    private final ProjectInfo project = app.getAppConfig().getSettings().getProjectInfo();

    private MainActivity start() {
        // setup() drives the activity through creation and resume; idle() then runs tasks posted
        // to the main looper, such as fragment transactions.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment find(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String message(MainActivity activity) {
        // Throws a NullPointerException when no fragment tagged "Fragment-Message" is present, so
        // each call also checks that a message is shown.
        return ((TextView) find(activity, "Fragment-Message").getView().findViewById(R.id.message_text)).getText().toString();
    }

    private static void pressOk(MainActivity activity) {
        ViewGroup buttons = find(activity, "Fragment-Message").getView().findViewById(R.id.message_buttons);
        // Clicks the first child of the button group, which these tests treat as OK.
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setImei() {
        // Grants the phone-state permission and sets the id for slot 0, so the activity can read a
        // device id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, IMEI);
    }

    @Test
    public void restrictedDevicesRefuseAnUnregisteredDeviceAndFinishOnOk() {
        setImei();
        // The only registered record has a different device id, so the device set by setImei has
        // no match.
        project.getDeviceRegistry().add(new DeviceRecord("356938035643809", "", "someone else"));
        project.setAccessMode(AccessMode.RESTRICTED_DEVICES);
        MainActivity activity = start();

        assertEquals("Permission denied", message(activity));
        assertTrue(hasProgress(activity));
        pressOk(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void codeRequiredNeedsADeviceIdAndOffersItInTheCodeDialog() {
        project.setAccessMode(AccessMode.CODE_REQUIRED);
        MainActivity activity = start();
        // With no device id set yet, a message is shown instead of the access-code dialog.
        assertEquals("Device ID not found", message(activity));
        assertNull(find(activity, "Fragment-Users-Input-Access-Code"));

        setImei();
        // A second activity, started after setImei, must show the dialog with the id filled in and
        // no message.
        activity = start();
        assertNull(find(activity, "Fragment-Message"));
        View dialog = find(activity, "Fragment-Users-Input-Access-Code").getView();
        EditText input = dialog.findViewById(R.id.access_code_input);
        assertEquals(IMEI, input.getText().toString());

        assertTrue(hasProgress(activity));
    }

    @Test
    public void calculatorModeShowsTheCalculatorAndLocksTheDrawer() {
        project.setAccessMode(AccessMode.CALCULATOR);
        project.setCalculatorCode("1234");
        MainActivity activity = start();
        assertNotNull(find(activity, "Fragment-Calculator"));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.START));

        // A wrong value keeps the calculator and the lock.
        activity.onCalculatorResult("9999");
        // Advances the looper clock by one second so delayed tasks caused by the result run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(find(activity, "Fragment-Calculator"));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void deviceIdRequiredExplainsRequestsAndRunsAccessControlOnGrant() {
        project.setDeviceIdRequired(true);
        MainActivity activity = start();
        assertEquals(project.getStrings().getString("Access_Explain_Permission"), message(activity));
        // No permission may be requested before OK is pressed on the explanation.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        pressOk(activity);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denied result leaves the progress indicator shown.
        assertTrue(hasProgress(activity));

        // The shadow permission is granted as well, so any check of the permission state during
        // the result sees it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(hasProgress(activity));
    }

    @Test
    public void grantWhileNoActivityIsVisibleIsHandledOnTheNextResume() {
        project.setDeviceIdRequired(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.pause();

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(hasProgress(activity));
        // Because the activity is paused, the grant is kept as pending request 200 on the
        // application instead of being handled at once.
        assertEquals(200, app.getPendingPermissionRequest());

        controller.resume();
        // Resuming must handle the pending request, hiding the progress and clearing it.
        assertFalse(hasProgress(activity));
        assertFalse(app.hasPendingPermissionRequest());
    }

    @Test
    public void expiredTrialStopsRequestsShowsItsMessageOnceAndCanExit() {
        // A stored start date more than 30 days back, with the 30-day policy below, makes the
        // trial expired at start.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putString("start-date", "2020-01-01").commit();
        TrialPeriod trial = app.getAppConfig().getSettings().getTrialPeriod();
        trial.setPolicy(ExpiryPolicy.TIME_LIMIT_DAYS);
        trial.setDays(30);
        trial.setMessage("Trial over");
        MainActivity activity = start();

        assertFalse(app.getNetworkChecker().request());
        assertEquals("Trial over", message(activity));
        // Running the trial check a second time must not add a second message.
        activity.checkTrialPeriod();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(activity, "Fragment-Message"));
        assertFalse(activity.isFinishing());

        // The test expects this setting to take effect when OK is pressed, even though it is
        // changed after start.
        trial.setExitOnExpiry(true);
        pressOk(activity);
        assertTrue(activity.isFinishing());
    }
}

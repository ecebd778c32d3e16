/*
 * Drives MainActivity's fragments through Robolectric. Each test builds the activity with start,
 * clicks real views inside a fragment found by its tag, and idles the main looper so committed
 * transactions and posted work take effect before asserting. Where a test needs a particular
 * access mode, the shared application's config is changed before start. ActivityChecks counts
 * message fragments and looks for a progress bar over the content.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.lib.common.UserSettings;
import org.renvaren.app.android.common.components.DismissListener;
import org.renvaren.app.android.common.fragments.MessageFragment;
import org.renvaren.app.android.common.fragments.MessageInfo;
import org.renvaren.app.android.common.fragments.MessageListener;
import org.renvaren.app.android.common.fragments.PinEntryFragment;
import org.renvaren.app.android.common.fragments.ShareFragment;
import org.renvaren.app.lib.common.model.AccessMode;
import org.renvaren.app.lib.common.model.ButtonType;
import org.renvaren.app.lib.common.model.ProjectInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fragments as the app shows them: messages, access code, calculator, settings, PIN entry and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /**
     * Config set on this shared application before start decides which fragment the activity opens
     * first.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * Set by start and read by every helper below, so start must run first in each test.
     */
    private MainActivity activity;

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs everything queued on the main looper. Tests call it after each action that commits a
     * fragment or posts work.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment find(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * If no fragment has the tag, find returns null and this throws NullPointerException, failing
     * the test at the lookup.
     */
    private View view(String tag, int id) {
        return find(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    /**
     * Counts fragments tagged Fragment-Message, so a replaced message can be told apart from a
     * second one added on top.
     */
    private int messages() {
        return ActivityChecks.count(activity, "Fragment-Message");
    }

    @Test
    public void messageShowsTitleAndTextAndOkRunsTheDismissListener() {
        start();
        // A one-element array lets the anonymous listener count its calls.
        final int[] dismissed = {0};
        activity.showMessageWithListener("Title", "Text", new DismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        }, false);
        idle();
        // After the first button is clicked, the listener must have run once and the message
        // fragment must be gone.
        assertEquals("Title", text("Fragment-Message", R.id.message_title));
        assertEquals("Text", text("Fragment-Message", R.id.message_text));
        ((ViewGroup) view("Fragment-Message", R.id.message_buttons)).getChildAt(0).performClick();
        idle();
        assertEquals(1, dismissed[0]);
        assertEquals(0, messages());
    }

    @Test
    public void replacedMessageIsTheOnlyOneAndGetsProgressUntilDismissed() {
        start();
        // The first message is replaced rather than stacked, so exactly one message fragment
        // remains, showing the second text.
        activity.showMessage("", "First");
        idle();
        // -1 marks that no progress has been reported yet.
        final int[] progress = {-1};
        MessageInfo info = new MessageInfo("", "Second");
        info.setButtons(EnumSet.of(ButtonType.OK));
        info.setListener(new MessageListener() {
            @Override
            public void onProgressUpdate(MessageFragment fragment, int value, boolean isIncrement) {
                progress[0] = value;
            }

            @Override
            public void onButtonPressed(MessageFragment fragment, ButtonType button) {
            }
        });
        activity.replaceMessageFragment(info);
        idle();
        assertEquals(1, messages());
        assertEquals("Second", text("Fragment-Message", R.id.message_text));
        // No idle runs before the check, so updateMessageProgress is expected to reach the
        // listener straight away.
        activity.updateMessageProgress(40);
        assertEquals(40, progress[0]);
        activity.dismissMessage();
        idle();
        assertEquals(0, messages());
    }

    @Test
    public void accessCodeRefusesAWrongCodeAndCancelFinishes() {
        // Access by code reads device information, so the shadowed telephony manager is given an
        // identifier and READ_PHONE_STATE is granted before start.
        app.getAppConfig().getSettings().getProjectInfo().setAccessMode(AccessMode.CODE_REQUIRED);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei(0, "356938035643809");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        start();
        String tag = "Fragment-Users-Input-Access-Code";
        ((EditText) view(tag, R.id.access_code_input)).setText("000000");
        // A wrong code must show the error text and keep both the fragment and the activity alive.
        // Only Cancel finishes the activity.
        view(tag, R.id.access_code_ok).performClick();
        idle();
        assertEquals("Wrong access code", text(tag, R.id.access_code_error));
        assertEquals(View.VISIBLE, view(tag, R.id.access_code_error).getVisibility());
        assertNotNull(find(tag));
        assertFalse(activity.isFinishing());
        view(tag, R.id.access_code_cancel).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calculatorComputesAndItsCodeUnlocksTheApp() {
        ProjectInfo projectInfo = app.getAppConfig().getSettings().getProjectInfo();
        // The calculator is the access screen here, and while it shows, the drawer is locked
        // closed.
        projectInfo.setAccessMode(AccessMode.CALCULATOR);
        projectInfo.setCalculatorCode("36");
        start();
        String tag = "Fragment-Calculator";
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.drawerLayout.getDrawerLockMode(Gravity.START));
        // Pressing 1, 2, times, 3, equals computes 12 × 3 = 36, which matches the configured
        // calculator code.
        int[] keys = {R.id.calculator_button_1, R.id.calculator_button_2, R.id.calculator_button_multiply,
                R.id.calculator_button_3, R.id.calculator_button_equals};
        for (int key : keys) {
            view(tag, key).performClick();
        }
        assertEquals("36", text(tag, R.id.calculator_display));
        // Advancing the looper clock by 500 ms lets delayed work run. After that the calculator is
        // expected to be gone, the drawer unlocked and no progress bar left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(find(tag));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawerLayout.getDrawerLockMode(Gravity.START));
        assertFalse(ActivityChecks.hasProgress(activity));
    }

    /**
     * Clicks the given row of the settings list, then the given choice in the list fragment that
     * opens. Each click is followed by idle so the next lookup sees the new fragment.
     */
    private void pick(int row, int choice) {
        ((ViewGroup) view("Fragment-Settings", R.id.settings_list)).getChildAt(row).performClick();
        idle();
        ((ViewGroup) view("Fragment-Settings-List", R.id.setting_item_choices)).getChildAt(choice).performClick();
        idle();
    }

    @Test
    public void settingsStoreThePickedChoiceAndArabicTurnsTheLayoutRightToLeft() {
        start();
        // Settings is opened through the drawer menu item, so the menu's own handler is exercised.
        activity.navigationView.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        idle();
        // Row 0, choice 0 sets keep-screen-on to true.
        pick(0, 0);
        assertEquals("true", app.getUserSettings().getString("keep-screen-on", null));
        // Reading into a fresh UserSettings through SettingsStore is expected to find the same
        // value.
        UserSettings saved = new UserSettings();
        new SettingsStore(app, saved);
        assertEquals("true", saved.getString("keep-screen-on", null));
        // Picking a choice closes the choice list, and the row's text updates to show the new
        // value.
        assertNull(find("Fragment-Settings-List"));
        ViewGroup list = (ViewGroup) view("Fragment-Settings", R.id.settings_list);
        assertEquals("Keep screen on: On", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        // Row 1, choice 1 sets the interface language to ar, which must turn the decor view RTL on
        // the running activity.
        pick(1, 1);
        assertEquals("ar", app.getUserSettings().getString("interface-language", null));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void pinEntryKeepsThePinLength() {
        start().showPinEntry(4);
        idle();
        // The PIN fragment is looked up by container id, not by tag, and must be a
        // PinEntryFragment.
        Fragment pin = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(pin instanceof PinEntryFragment);
        EditText input = pin.getView().findViewById(R.id.pin_entry_input);
        // Six digits typed into a 4-digit PIN field are cut to the first four.
        input.setText("123456");
        assertEquals("1234", input.getText().toString());
    }

    @Test
    public void grantedRequest203StartsTheShareChooser() {
        // commitNow adds the ShareFragment synchronously, so it exists when the grant for request
        // code 203 is delivered. The activity is then expected to start a chooser that wraps a
        // share intent carrying the expected text.
        start().getSupportFragmentManager().beginTransaction().add(new ShareFragment(), "Fragment-Share").commitNow();
        activity.onRequestPermissionsResult(203, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Renvaren", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Exercises each panel action by storing an item name in a slot, opening the floating panel,
 * tapping that item's cell and checking the effect through Robolectric shadows. The effects
 * checked are started intents, Wi-Fi, Bluetooth, audio and system settings, the keyguard and the
 * camera torch. Actions tested through started close the panel and return their queued intent,
 * which some tests use to build and follow the target activity. Toggles set their cell's alpha to
 * 1 when on and 0.5 when off. The last tests call Utils directly for the ring-volume steps and the
 * name-to-icon lookup.
 */
package com.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import com.Harness;
import com.activity.AppsActivity;
import com.activity.LockScreenActivity;
import com.activity.ScreenShotActivity;
import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.Constants.ItemSetings;
import com.utils.MultiprocessPreferences;
import com.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The panel's item actions, run through DialogMain's grids. */
public class PanelActionsTest extends Harness {
    /**
     * Home grid and device grid; tap finds an item by name in whichever grid it is given.
     */
    private static final int HOME = R.id.gridviewHome;
    private static final int DEVICE = R.id.gridviewSetting;

    /**
     * Commits the slot value so that it is stored before the panel reads it.
     */
    private void put(int slot, String value) {
        MultiprocessPreferences.getDefaultSharedPreferences(app).edit()
                .putString(Constants.PREFERENCES[slot], value).commit();
    }

    /**
     * Common path for actions that leave the panel. It stores the item's enum name in the slot,
     * taps it, asserts that the panel closed and returns the application's next started intent, or
     * null if there is none.
     */
    private Intent started(int slot, ItemSetings item, int grid) {
        put(slot, item.name());
        DialogMain panel = openPanel();
        tap(panel, grid, item.name());
        assertFalse(panel.isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Clicking the floating icon opens a fresh panel, taken as the latest dialog, so a second tap
     * can follow one that closed or changed the earlier panel.
     */
    private DialogMain reopen() {
        icon().performClick();
        idle();
        return (DialogMain) ShadowDialog.getLatestDialog();
    }

    private WifiManager wifi() {
        return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Gives -1 for a setting that was never written, so an unset value cannot pass as 0.
     */
    private int setting(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -1);
    }

    private void grantAdmin() {
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, LockScreenActivity.PermissionReceiver.class));
    }

    /**
     * True once the lock action has locked the keyguard.
     */
    private boolean locked() {
        return ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    @Test
    public void noneShowsItsToast() {
        // Slot 0 set to None only shows the none toast.
        put(0, ItemSetings.None.name());
        tap(openPanel(), HOME, "None");
        assertEquals(app.getString(R.string.none_click), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeGoesToTheHomeScreen() {
        // Home in slot 7 launches ACTION_MAIN with CATEGORY_HOME.
        Intent i = started(7, ItemSetings.Home, HOME);
        assertEquals(Intent.ACTION_MAIN, i.getAction());
        assertTrue(i.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void recentRunsAndClosesThePanelEvenWithoutTheStatusBarService() {
        // The first tap runs with the status bar service present. The service is then made
        // unavailable, and a second tap on a reopened panel must complete without throwing.
        started(6, ItemSetings.Recent, HOME);
        ShadowServiceManager.setServiceAvailability(Context.STATUS_BAR_SERVICE, false);
        tap(reopen(), HOME, "Recent");
    }

    @Test
    public void notificationRunsAndClosesThePanel() {
        // Only the checks in started apply here: the tap works and the panel closes.
        started(2, ItemSetings.Notification, HOME);
    }

    @Test
    public void screenshotAsksForCaptureAndARefusalFinishes() {
        // The panel's intent starts ScreenShotActivity, which requests screen capture.
        // filterEquals compares the intents but ignores extras.
        Intent i = started(2, ItemSetings.Screenshot, HOME);
        Activity shot = Robolectric.buildActivity(ScreenShotActivity.class, i).setup().get();
        Intent ask = shadowOf(shot).getNextStartedActivityForResult().intent;
        assertTrue(ask.filterEquals(((MediaProjectionManager) app.getSystemService(
                Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent()));
        // Refusing the capture request finishes the activity.
        shadowOf(shot).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(shot.isFinishing());
    }

    @Test
    public void lockAsksForTheAdminAndLocksOnceGranted() {
        // Without an active admin, LockScreenActivity asks for one. The admin is granted before
        // RESULT_OK is delivered so that the result handler can lock and finish.
        Intent i = started(1, ItemSetings.Lock, HOME);
        Activity lock = Robolectric.buildActivity(LockScreenActivity.class, i).setup().get();
        Intent ask = shadowOf(lock).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertFalse(locked());
        grantAdmin();
        shadowOf(lock).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(locked());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void lockWithTheAdminActiveLocksAtOnce() {
        // With the admin already active, setup alone locks the keyguard and finishes the activity.
        grantAdmin();
        Intent i = started(1, ItemSetings.Lock, HOME);
        assertTrue(Robolectric.buildActivity(LockScreenActivity.class, i).setup().get().isFinishing());
        assertTrue(locked());
    }

    @Test
    public void locationOpensItsSettings() {
        // The device grid starts at slot 9, so slot 12 is its position 3; Airplane sits in slot 6
        // of the home grid.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started(12, ItemSetings.Location, DEVICE).getAction());
    }

    @Test
    public void airplaneOpensItsSettings() {
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started(6, ItemSetings.Airplane, HOME).getAction());
    }

    @Test
    public void wifiTurnsOffAndDims() {
        // Wi-Fi starts on, which is the first-run item in slot 0. The tap turns it off and dims
        // the cell to 0.5.
        wifi().setWifiEnabled(true);
        View cell = tap(openPanel(), HOME, "Wifi");
        assertFalse(wifi().isWifiEnabled());
        assertEquals(0.5f, cell.getAlpha(), 0.001f);
    }

    @Test
    public void bluetoothTurnsOnAndLightsUp() {
        // Bluetooth starts off; the tap turns it on and brings the cell to full alpha.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        View cell = tap(openPanel(), DEVICE, "Bluetooth");
        assertTrue(bt.isEnabled());
        assertEquals(1f, cell.getAlpha(), 0.001f);
    }

    @Test
    public void withoutBluetoothItsTileIsDrawnOff() {
        // With Bluetooth unsupported, the Bluetooth cell at device position 0 (slot 9) is drawn at
        // 0.5, as if it were off.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        put(9, ItemSetings.Bluetooth.name());
        GridView device = (GridView) openPanel().findViewById(DEVICE);
        assertEquals(0.5f, device.getAdapter().getView(0, null, device).getAlpha(), 0.001f);
    }

    @Test
    public void autoRotateTurnsOff() {
        // Auto-rotate starts on (1); the tap writes 0 to the setting and dims the cell.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        put(0, ItemSetings.AutoRotate.name());
        View cell = tap(openPanel(), HOME, "AutoRotate");
        assertEquals(0, setting(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(0.5f, cell.getAlpha(), 0.001f);
    }

    @Test
    public void soundRestoresTheRinger() {
        // Sound brings a silent ringer back to normal mode.
        audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        started(11, ItemSetings.Sound, DEVICE);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
    }

    @Test
    public void cleanFreesMemoryAndKeepsThePanel() {
        // Clean keeps the panel open. Two seconds of main-looper time later, a toast that starts
        // with the freed-RAM text has been shown and the cell's image is visible.
        DialogMain panel = openPanel();
        View cell = tap(panel, HOME, "Clean");
        idleFor(2);
        assertTrue(panel.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.freed_ram)));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.grid_item_image).getVisibility());
    }

    /**
     * Moves the paused main looper's clock forward by the given seconds and runs the tasks that
     * fall due in that time.
     */
    private static void idleFor(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void flashlightLightsTheTorch() {
        // The tap sets Utils.mIsFlashOn, the camera reports torch mode and the cell is at full
        // alpha.
        View cell = tap(openPanel(), DEVICE, "Flashlight");
        assertTrue(Utils.mIsFlashOn);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open().getParameters().getFlashMode());
        assertEquals(1f, cell.getAlpha(), 0.001f);
    }

    @Test
    public void silentMutesTheRinger() {
        // Silent in slot 9 mutes the ringer.
        started(9, ItemSetings.Silent, DEVICE);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
    }

    @Test
    public void volumeUpRaisesTheRing() {
        // Ring volume 3 moves one step, to 4 for VolumeUp in slot 14 and to 2 for VolumeDown in
        // slot 17.
        audio().setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        started(14, ItemSetings.VolumeUp, DEVICE);
        assertEquals(4, audio().getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void volumeDownLowersTheRing() {
        audio().setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        started(17, ItemSetings.VolumeDown, DEVICE);
        assertEquals(2, audio().getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void brightnessSliderSetsManualBrightness() {
        // Brightness opens DialogBrightness. Slider value 200 writes 200 to SCREEN_BRIGHTNESS and
        // switches the brightness mode to manual.
        tap(openPanel(), DEVICE, "Brightness");
        DialogBrightness d = (DialogBrightness) ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seekBar_brightness)).setProgress(200);
        assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void appsListsInstalledAppsAndATapLaunchesOne() {
        installNotes();
        // Apps hands off to AppsActivity. Inline async tasks plus an idle fill DialogApps before
        // any tap.
        Intent i = started(6, ItemSetings.Apps, HOME);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity host = Robolectric.buildActivity(AppsActivity.class, i).setup().get();
        idle();
        DialogApps apps = (DialogApps) ShadowDialog.getLatestDialog();
        GridView grid = (GridView) apps.findViewById(R.id.gridView1);
        // The notes app is found by its package and clicked with a null view. The host activity
        // then launches that app and finishes.
        for (int n = 0; n < grid.getAdapter().getCount(); n++) {
            if (NOTES.equals(((Item) grid.getAdapter().getItem(n)).getAppPackage())) {
                grid.performItemClick(null, n, n);
            }
        }
        idle();
        assertEquals(NOTES, shadowOf(host).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void deviceOpensItsGridAndSwitchPanelReturnsHome() {
        DialogMain panel = openPanel();
        View home = panel.findViewById(HOME);
        View device = panel.findViewById(DEVICE);
        // Device hides the home grid and shows the device grid. switchPanel reverses this within
        // two seconds of looper time, and the panel stays showing.
        tap(panel, HOME, "Device");
        assertEquals(View.VISIBLE, device.getVisibility());
        assertEquals(View.GONE, home.getVisibility());
        tap(panel, DEVICE, "switchPanel");
        idleFor(2);
        assertEquals(View.GONE, device.getVisibility());
        assertEquals(View.VISIBLE, home.getVisibility());
        assertTrue(panel.isShowing());
    }

    @Test
    public void favoriteSlotLaunchesItsAppAndAnEmptyOneShowsAToast() {
        installNotes();
        // Slot 18 is the first favourite. An empty favourite appears as None and only toasts,
        // while Notes launches the app and closes the panel.
        put(18, NOTES);
        DialogMain panel = openPanel();
        tap(panel, HOME, "Favorite");
        assertEquals(View.VISIBLE, panel.findViewById(R.id.gridviewFavorite).getVisibility());
        tap(panel, R.id.gridviewFavorite, "None");
        assertEquals(app.getString(R.string.none_click), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.isShowing());
        tap(panel, R.id.gridviewFavorite, "Notes");
        assertEquals(NOTES, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(panel.isShowing());
    }

    @Test
    public void aFavoriteWithoutALaunchScreenStartsNothing() {
        // This package has no launch intent, so tapping its favourite starts nothing.
        install("com.example.widget", "Widget");
        put(18, "com.example.widget");
        DialogMain panel = openPanel();
        tap(panel, HOME, "Favorite");
        tap(panel, R.id.gridviewFavorite, "Widget");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void togglesFollowTheirStateBothWays() {
        // Each toggle starts opposite to the single tests: Wi-Fi off lights up on tap and
        // Bluetooth on goes dark. The flashlight is tapped twice on fresh panels, so the second
        // tap turns it off.
        wifi().setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DialogMain panel = openPanel();
        GridView home = (GridView) panel.findViewById(HOME);
        assertEquals(0.5f, home.getAdapter().getView(0, null, home).getAlpha(), 0.001f);
        assertEquals(1f, tap(panel, HOME, "Wifi").getAlpha(), 0.001f);
        assertTrue(wifi().isWifiEnabled());
        assertEquals(0.5f, tap(reopen(), DEVICE, "Bluetooth").getAlpha(), 0.001f);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        tap(reopen(), DEVICE, "Flashlight");
        assertEquals(0.5f, tap(reopen(), DEVICE, "Flashlight").getAlpha(), 0.001f);
        assertFalse(Utils.mIsFlashOn);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open().getParameters().getFlashMode());
    }

    @Test
    public void ringVolumeStepsStopAtTheEndsAndOtherPercentsOnlyRestoreTheRinger() {
        // Step 1 at the maximum and step -1 at zero leave the ring volume unchanged. 50 changes no
        // volume but turns a silent ringer back to normal, and passing true with 1 sets vibrate.
        int max = audio().getStreamMaxVolume(AudioManager.STREAM_RING);
        audio().setStreamVolume(AudioManager.STREAM_RING, max, 0);
        Utils.muteVolume(false, app, 1);
        assertEquals(max, audio().getStreamVolume(AudioManager.STREAM_RING));
        audio().setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        Utils.muteVolume(false, app, -1);
        assertEquals(0, audio().getStreamVolume(AudioManager.STREAM_RING));
        audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Utils.muteVolume(false, app, 50);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        assertEquals(0, audio().getStreamVolume(AudioManager.STREAM_RING));
        Utils.muteVolume(true, app, 1);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
    }

    @Test
    public void onlyAnExactItemNameFindsItsIcon() {
        // Names match case-sensitively: an unknown name, null and lower-case wifi all give 0. Back
        // gives its enum ordinal, and ImageIcon has exactly one entry per enum constant.
        assertEquals(0, Utils.findIconFromName("Unknown"));
        assertEquals(0, Utils.findIconFromName(null));
        assertEquals(0, Utils.findIconFromName("wifi"));
        assertEquals(ItemSetings.Back.ordinal(), Utils.findIconFromName("Back"));
        assertEquals(ItemSetings.values().length, Constants.ImageIcon.length);
    }
}

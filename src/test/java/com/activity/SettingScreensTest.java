/*
 * Drives the launcher's settings screens under Robolectric and checks what they store in the
 * multiprocess preferences and which intents they start. Screens are reached through follow, which
 * clicks a view, takes the intent the shadow recorded, builds the target activity from that intent
 * and idles the looper. Grid helpers click cells and find Items by name or package. The panel
 * dialog from openPanel is then inspected to see that the saved settings reach the floating panel.
 * Toasts, dialogs and started intents are all read back from Robolectric's shadows.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Harness;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogAds_v21;
import com.dialog.DialogFavorite;
import com.dialog.DialogIcon;
import com.dialog.DialogMain;
import com.dialog.DialogSelect;
import com.libs.container.floatingView.MainActivity;
import com.libs.container.floatingView.service.ChatHeadService;
import com.model.Item;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The launcher's settings screens: icon, panel slots and background, uninstall, more, back. */
public class SettingScreensTest extends Harness {
    /**
     * Package the uninstall test expects in the delete intent's data and the rate test expects in
     * its store link.
     */
    private static final String PKG = "com.app.dev.team.easytouchpro";
    /**
     * Panel colour expected when no usable background is stored, an ARGB value with alpha E6 over
     * black.
     */
    private static final int DEFAULT_PANEL = Color.parseColor("#E6000000");

    /**
     * Every assertion on a saved setting reads through these preferences, which are the ones the
     * screens write to.
     */
    private SharedPreferences prefs() {
        return MultiprocessPreferences.getDefaultSharedPreferences(app);
    }

    /**
     * Clicks clickId, asserts that the next started intent names screen, and builds that activity
     * from the same intent so that any extras set by the source screen reach it. The closing idle
     * lets work posted during setup finish before the caller asserts. A click that starts nothing
     * makes next null and fails on getComponent.
     */
    private static <T extends Activity> T follow(Activity from, int clickId, Class<T> screen) {
        from.findViewById(clickId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T to = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return to;
    }

    /**
     * One hop: from the launcher to the panel settings screen.
     */
    private PanelMoreActivity panelSettings() {
        return follow(launcher(), R.id.tvPanelSetting, PanelMoreActivity.class);
    }

    /**
     * Two hops: from the launcher to panel settings, then through its slot items entry to the slot
     * editor.
     */
    private PanelActivity panelSlots() {
        return follow(panelSettings(), R.id.tvPanelItems, PanelActivity.class);
    }

    /**
     * performItemClick needs a cell view, so a fresh one is taken from the adapter, and the
     * position is also passed as the row id. Idling afterwards runs whatever the click posted,
     * such as showing a dialog.
     */
    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    /**
     * Linear search that matches either an Item's name or its package, so it finds built-in
     * actions and installed apps alike. A miss throws an AssertionError that names the value it
     * was looking for.
     */
    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Item item = (Item) grid.getAdapter().getItem(i);
            if (item.getName().equals(name) || item.getAppPackage().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    private static String name(GridView grid, int position) {
        return ((Item) grid.getAdapter().getItem(position)).getName();
    }

    /**
     * Reads the solid colour of the panel's background view. That view must hold a
     * GradientDrawable, which is why the image test checks instanceof instead of using this
     * helper.
     */
    private static int panelColor(DialogMain panel) {
        return ((GradientDrawable) panel.findViewById(R.id.background_dialog).getBackground())
                .getColor().getDefaultColor();
    }

    @Test
    public void iconSettingsAreSavedAndTheRunningIconFollows() {
        MainActivity main = launcher();
        // Starts the floating icon from the launcher; runStartedService returns the service so the
        // test can destroy it later.
        main.findViewById(R.id.btnStart).performClick();
        ChatHeadService service = runStartedService();
        // Lists the chat head service with the ActivityManager shadow so that the icon screen sees
        // it as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, ChatHeadService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        IconActivity icons = follow(main, R.id.tvIconSetting, IconActivity.class);
        icons.findViewById(R.id.tvIcon).performClick();
        DialogIcon dialog = (DialogIcon) ShadowDialog.getLatestDialog();
        // Picks icon 9 in the icon dialog, and that click also closes the dialog.
        click((GridView) dialog.findViewById(R.id.gridview), 9);
        assertFalse(dialog.isShowing());
        ((SeekBar) icons.findViewById(R.id.seekBarSize)).setProgress(4);
        ((SeekBar) icons.findViewById(R.id.seekBarAlpha)).setProgress(5);
        // Each value is stored as a decimal string: icon index 9, size progress 4 and alpha
        // progress 5.
        assertEquals("9", prefs().getString(Constants.BACKGROUND_ICON, null));
        assertEquals("4", prefs().getString(Constants.SIZE_ICON, null));
        assertEquals("5", prefs().getString(Constants.ALPHA_ICON, null));
        String chatHead = ChatHeadService.class.getName();
        // The three changes (icon, size and alpha) leave three stop requests for the chat head
        // service in the queue.
        for (int i = 0; i < 3; i++) {
            assertEquals(chatHead, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
        // After onDestroy, two start requests for the service are drained before the service is
        // run again.
        service.onDestroy();
        for (int i = 0; i < 2; i++) {
            assertEquals(chatHead, shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        // The restarted service applies the saved values: the drawable comes from mThumbIds[9],
        // alpha progress 5 gives 0.15 and size progress 4 gives a scale of 1.8.
        runStartedService();
        assertEquals(DialogIcon.mThumbIds[9].intValue(), shadowOf(icon().getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, icon().getVisibility());
        assertEquals(0.15f, icon().getAlpha(), 0.001f);
        assertEquals(1.8f, icon().getScaleX(), 0.001f);
    }

    @Test
    public void aFreeHomeSlotTakesThePickedItemInTheGridAndThePanel() {
        // In these tests, position p of grid k (counting k from 0) edits slot 9*k+p. Position 0 of
        // the first grid is therefore slot 0, and a free slot opens DialogSelect.
        GridView grid = panelSlots().findViewById(R.id.gv_panel_01);
        click(grid, 0);
        DialogSelect select = (DialogSelect) ShadowDialog.getLatestDialog();
        GridView choices = select.findViewById(R.id.gridView1);
        // Flashlight is found by name so that the test does not depend on the dialog's order.
        click(choices, indexOf(choices, "Flashlight"));
        // The pick is saved to slot 0 and the dialog closes. The editor's grid updates in place,
        // and a newly opened panel shows the pick first on its home grid.
        assertEquals("Flashlight", prefs().getString(Constants.PREFERENCES[0], null));
        assertFalse(select.isShowing());
        assertEquals("Flashlight", name(grid, 0));
        GridView home = openPanel().findViewById(R.id.gridviewHome);
        assertEquals("Flashlight", name(home, 0));
    }

    @Test
    public void lockedSlotsOnlyShowTheToast() {
        PanelActivity slots = panelSlots();
        ((ViewPager) slots.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // These are slots 1, 13 (9+4) and 22 (18+4), the same slots that a start rewrites.
        // Clicking each one only toasts.
        click((GridView) slots.findViewById(R.id.gv_panel_01), 1);
        click((GridView) slots.findViewById(R.id.gv_panel_02), 4);
        click((GridView) slots.findViewById(R.id.gv_panel_03), 4);
        // The three clicks give three toasts, all with the default-click text, and no dialog.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(slots.getString(R.string.defaul_click), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFavouriteSlotSavesThePickedApp() {
        installNotes();
        // Async tasks run inline so that DialogFavorite's app list is filled before the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PanelActivity slots = panelSlots();
        ((ViewPager) slots.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        GridView grid = slots.findViewById(R.id.gv_panel_03);
        // Position 2 of the third grid is slot 2*9+2 = 20, and a favourite slot opens
        // DialogFavorite.
        click(grid, 2);
        DialogFavorite favorite = (DialogFavorite) ShadowDialog.getLatestDialog();
        GridView apps = favorite.findViewById(R.id.gridView1);
        click(apps, indexOf(apps, NOTES));
        assertEquals(NOTES, prefs().getString(Constants.PREFERENCES[20], null));
        assertFalse(favorite.isShowing());
        // The preference holds the app's package, while the editor cell shows its label.
        assertEquals("Notes", name(grid, 2));
    }

    @Test
    public void aColourOrAnImageBecomesThePanelBackground() throws Exception {
        PanelMoreActivity settings = panelSettings();
        ((LinearLayout) settings.findViewById(R.id.llColors)).getChildAt(1).performClick();
        int blue = Color.parseColor("#E60D47A1");
        assertEquals(String.valueOf(blue), prefs().getString(Constants.BACKGROUND_PANEL, null));
        DialogMain panel = openPanel();
        assertEquals(blue, panelColor(panel));
        panel.dismiss();
        idle();

        // A real 40 by 30 PNG is written so that the Uri returned by the picker points at an
        // existing image file.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.tvBackgroundImage).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick arrives as RESULT_OK with a file Uri. The screen stores "path_" followed by a
        // file path, and substring(5) drops that five-character prefix so the test can check the
        // file exists.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        String saved = prefs().getString(Constants.BACKGROUND_PANEL, "");
        assertTrue(saved, saved.startsWith("path_"));
        assertTrue(new File(saved.substring(5)).exists());
        // With an image stored, the panel background becomes a BitmapDrawable instead of a solid
        // colour.
        panel = openPanel();
        assertTrue(panel.findViewById(R.id.background_dialog).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void aMissingBackgroundImageFallsBackToTheDefaultColour() {
        // BitmapFactory now returns null for unreadable data instead of a Robolectric placeholder
        // bitmap, so the missing file yields no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Uses the path_ prefix for a file that is never created.
        String missing = "path_" + new File(app.getFilesDir(), "gone.png").getAbsolutePath();
        prefs().edit().putString(Constants.BACKGROUND_PANEL, missing).commit();
        PanelActivity slots = panelSlots();
        ((ViewPager) slots.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // All three slot grids and the panel fall back to the default colour. Opening the screen
        // also writes that colour back to the preference.
        for (int grid : new int[] { R.id.gv_panel_01, R.id.gv_panel_02, R.id.gv_panel_03 }) {
            assertEquals(DEFAULT_PANEL, ((GradientDrawable) slots.findViewById(grid).getBackground())
                    .getColor().getDefaultColor());
        }
        assertEquals(DEFAULT_PANEL, panelColor(openPanel()));
        assertEquals(String.valueOf(DEFAULT_PANEL), prefs().getString(Constants.BACKGROUND_PANEL, null));
    }

    @Test
    public void openingTheSlotsRestoresTheLockedOnesAndKeepsAGoneAppInItsSlot() {
        // Slot 1 holds the wrong item, slot 22 holds None, and slot 19 holds a package that is not
        // installed.
        prefs().edit().putString(Constants.PREFERENCES[1], "Wifi")
                .putString(Constants.PREFERENCES[22], "None")
                .putString(Constants.PREFERENCES[19], "org.example.gone").commit();
        PanelActivity slots = panelSlots();
        ((ViewPager) slots.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        // Lock returns to slot 1 and switchPanel to slot 22 (third grid, position 4). Slot 19
        // (third grid, position 1) keeps its package and shows (unknown) as its name.
        assertEquals("Lock", name((GridView) slots.findViewById(R.id.gv_panel_01), 1));
        GridView favourites = slots.findViewById(R.id.gv_panel_03);
        assertEquals("switchPanel", name(favourites, 4));
        assertEquals("(unknown)", name(favourites, 1));
        assertEquals("org.example.gone", ((Item) favourites.getAdapter().getItem(1)).getAppPackage());
    }

    @Test
    public void uninstallRemovesTheAdminAndOpensTheDeleteScreen() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(app, LockScreenActivity.PermissionReceiver.class);
        // The admin is made active first so that the test can see the click remove it.
        shadowOf(dpm).setActiveAdmin(admin);
        MainActivity main = launcher();
        main.findViewById(R.id.tvUninstall).performClick();
        assertFalse(dpm.isAdminActive(admin));
        // The delete intent names this package through a package: URI.
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + PKG, delete.getDataString());
    }

    @Test
    public void moreSendsRateShareMoreAppsAndPrivacy() {
        // Each button on the more screen starts one intent, and the intents are read in order from
        // the shadow's queue.
        MoreActivity more = follow(launcher(), R.id.tvMore, MoreActivity.class);
        more.findViewById(R.id.tvRate).performClick();
        Intent rate = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, rate.getDataString());
        more.findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND in a chooser, and its text must contain the same store link
        // that the rate button opened.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(rate.getDataString()));
        more.findViewById(R.id.tvMoreApps).performClick();
        assertEquals("market://search?q=pub:Sample Studio",
                shadowOf(more).getNextStartedActivity().getDataString());
        more.findViewById(R.id.tvPrivacy).performClick();
        Intent privacy = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://sample-studio.example/privacy-policy", privacy.getDataString());
    }

    @Test
    public void backAsksBeforeClosingTheLauncher() {
        MainActivity main = launcher();
        // The first back press only shows the exit dialog; No closes it and leaves the launcher
        // running.
        main.onBackPressed();
        DialogAds_v21 exit = (DialogAds_v21) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        // A second back press shows a new dialog, and Yes finishes the launcher.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        assertTrue(main.isFinishing());
    }
}

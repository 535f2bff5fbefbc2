package com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogMain;
import com.libs.container.floatingView.MainActivity;
import com.libs.container.floatingView.service.ChatHeadService;
import com.model.Item;
import com.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * Shared steps of the tests: the launcher screen, the service that it starts, and the panel that
 * the floating icon opens, joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected static final String NOTES = "com.example.notes";
    protected Application app;

    @Before
    public void resetStatics() {
        app = RuntimeEnvironment.getApplication();
        ChatHeadService.isShowDialog = false;
        Utils.mIsFlashOn = false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected MainActivity launcher() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs ChatHeadService for the start request that the app made last. */
    protected ChatHeadService runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), intent.getComponent().getClassName());
        ChatHeadService service = Robolectric.buildService(ChatHeadService.class, intent)
                .create().startCommand(0, 1).get();
        idle();
        return service;
    }

    /** The views that the app put on the window manager. */
    protected List<View> windowViews() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The floating icon that the service put on the window. */
    protected ImageView icon() {
        for (View v : windowViews()) {
            if (v instanceof ImageView && v.hasOnClickListeners()) {
                return (ImageView) v;
            }
        }
        throw new AssertionError("no floating icon on the window");
    }

    /** Starts the button from the launcher and taps it: the panel that opens. */
    protected DialogMain openPanel() {
        launcher().findViewById(R.id.btnStart).performClick();
        runStartedService();
        icon().performClick();
        idle();
        return (DialogMain) ShadowDialog.getLatestDialog();
    }

    /** Taps the cell of the named item in one of the panel's grids, and returns the cell. */
    protected static View tap(DialogMain panel, int gridId, String name) {
        GridView grid = (GridView) panel.findViewById(gridId);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Item) grid.getAdapter().getItem(i)).getName().equals(name)) {
                View cell = grid.getAdapter().getView(i, null, grid);
                grid.performItemClick(cell, i, i);
                idle();
                return cell;
            }
        }
        throw new AssertionError(name + " is not in the grid");
    }

    /** Installs an app with no launch screen. */
    protected ShadowPackageManager install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = app.getApplicationInfo().sourceDir;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        return pm;
    }

    /** Installs a launchable app, Notes. */
    protected void installNotes() {
        ShadowPackageManager pm = install(NOTES, "Notes");
        pm.setApplicationIcon(NOTES, new ColorDrawable());
        ComponentName main = new ComponentName(NOTES, NOTES + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}

/*
 * Checks the panel's Back action and the long-pressed Lock action, which reach the system through
 * the app's accessibility service. With the service enabled, the app sends an accessibility event
 * naming the global action. A fresh service instance is fed that event to confirm which global
 * action it performs. Without the service, the app shows the enable dialog instead. The secure
 * settings are written directly, so the app's check of the global switch and the enabled-service
 * list can be tested case by case.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.Harness;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogAccessibilityEnable;
import com.dialog.DialogMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Back and the long-pressed Lock through EasyTouchProAccessibilityService. */
public class AccessibilityTest extends Harness {
    /**
     * Flattened component name in package/class form, which is how entries appear in the
     * colon-separated enabled-services setting.
     */
    private static final String SERVICE = "com.app.dev.team.easytouchpro/com.service.EasyTouchProAccessibilityService";

    private AccessibilityManager manager() {
        return (AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * Sets the global accessibility switch to `on` and the enabled-service list to `services`. The
     * manager is marked enabled regardless of `on`, so only the two settings values decide what
     * the app sees.
     */
    private void enable(int on, String services) {
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, services);
        shadowOf(manager()).setEnabled(true);
    }

    /**
     * Returns the first recorded event whose text list contains the given string, or null when
     * none does.
     */
    private AccessibilityEvent sent(String text) {
        for (AccessibilityEvent e : shadowOf(manager()).getSentAccessibilityEvents()) {
            if (e.getText().contains(text)) {
                return e;
            }
        }
        return null;
    }

    private static List<Integer> actionsFor(AccessibilityEvent e) {
        // A new service instance per call keeps the performed-actions list from carrying over
        // between events.
        EasyTouchProAccessibilityService s = Robolectric.setupService(EasyTouchProAccessibilityService.class);
        s.onAccessibilityEvent(e);
        return shadowOf(s).getGlobalActionsPerformed();
    }

    private DialogMain longPressLock() {
        DialogMain panel = openPanel();
        GridView home = (GridView) panel.findViewById(R.id.gridviewHome);
        // Invokes the long-click listener for grid position 1 directly with a freshly built item
        // view. The listener must return true to show it consumed the press. The idle then runs
        // any work it posted.
        assertTrue(home.getOnItemLongClickListener().onItemLongClick(home, home.getAdapter().getView(1, null, home), 1, 1));
        idle();
        return panel;
    }

    @Test
    public void backMakesTheServiceGoBack() {
        enable(1, SERVICE);
        DialogMain panel = openPanel();
        tap(panel, R.id.gridviewHome, "Back");
        assertFalse(panel.isShowing());
        // Besides sending the event, Back must start the accessibility service. The event carrying
        // GLOBAL_ACTION_BACK in its text must make the service perform exactly that one global
        // action.
        assertEquals(EasyTouchProAccessibilityService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK),
                actionsFor(sent("GLOBAL_ACTION_BACK")));
    }

    @Test
    public void backWithoutTheServiceOffersTheAccessibilitySettings() {
        // No settings are written here, so the service counts as disabled and Back falls through
        // to the enable dialog.
        tap(openPanel(), R.id.gridviewHome, "Back");
        DialogAccessibilityEnable d = (DialogAccessibilityEnable) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_ok).performClick();
        // Confirming must open the system accessibility settings and dismiss the dialog.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(d.isShowing());
    }

    @Test
    public void longPressOnLockOpensThePowerDialog() {
        enable(1, SERVICE);
        assertFalse(longPressLock().isShowing());
        AccessibilityEvent e = sent("GLOBAL_ACTION_POWER_DIALOG");
        // The Lock long press is sent as a long-click event, and the service turns it into exactly
        // one power-dialog action.
        assertEquals(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED, e.getEventType());
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), actionsFor(e));
    }

    @Test
    public void longPressOnLockWithoutTheServiceAsksToEnableIt() {
        longPressLock();
        DialogAccessibilityEnable d = (DialogAccessibilityEnable) ShadowDialog.getLatestDialog();
        // The dialog's title uses the power-specific string, and no power event is sent.
        assertEquals(app.getString(R.string.enable_power),
                ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(sent("GLOBAL_ACTION_POWER_DIALOG") == null);
    }

    @Test
    public void serviceNeedsTheGlobalSwitchAndFindsItselfInTheListIgnoringCase() {
        // The service is listed but the global switch is 0, so the app still asks to enable it.
        enable(0, SERVICE);
        tap(openPanel(), R.id.gridviewHome, "Back");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAccessibilityEnable);
        // Here the app's entry is second in the colon-separated list, with its package in upper
        // case and its class in lower case, and Back must still reach the service. So the lookup
        // scans every entry and ignores case.
        enable(1, "org.other/.Reader:COM.APP.DEV.TEAM.EASYTOUCHPRO/com.service.easytouchproaccessibilityservice");
        icon().performClick();
        idle();
        tap((DialogMain) ShadowDialog.getLatestDialog(), R.id.gridviewHome, "Back");
        assertTrue(sent("GLOBAL_ACTION_BACK") != null);
    }

    @Test
    public void serviceActsOnlyOnItsOwnEvents() {
        // A click with no content description yields no action. Setting the description to the
        // action name yields exactly that action. A long click carrying the name only in its text
        // list yields none.
        AccessibilityEvent click = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        assertTrue(actionsFor(click).isEmpty());
        click.setContentDescription("GLOBAL_ACTION_BACK");
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), actionsFor(click));
        AccessibilityEvent longClick = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
        longClick.getText().add("GLOBAL_ACTION_BACK");
        assertTrue(actionsFor(longClick).isEmpty());
    }
}

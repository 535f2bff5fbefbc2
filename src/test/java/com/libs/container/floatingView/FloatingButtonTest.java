/*
 * Drives the floating button through the launcher and the floating-icon service under Robolectric,
 * using the inherited harness helpers to start the service, fetch the icon and open the panel.
 * Each test starts the service from the launcher's start button and then checks one outcome. The
 * outcomes covered are the saved icon look, the tap that opens the panel, a drop on the trash, a
 * drag that ends elsewhere, the stop button, the notification target and the restart on screen-on.
 * Touches are synthesized and dispatched straight to the icon view.
 */
package com.libs.container.floatingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Harness;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogIcon;
import com.dialog.DialogMain;
import com.libs.container.floatingView.service.ChatHeadService;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The floating button: started and stopped from the launcher, dragged to the trash, tapped, its
 * notification and the screen-on restart.
 */
public class FloatingButtonTest extends Harness {

    /**
     * Builds a one-pointer event whose down time and event time are both the current uptime, with
     * no meta state, and dispatches it to the view. It is then recycled back to the MotionEvent
     * pool, so callers must not keep it.
     */
    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void startShowsTheSavedIconAndSwapsTheButtons() {
        // Writes the icon settings before the launcher starts, so the service reads them on its
        // first start. The assertions below pin the expected results: background "6" selects
        // thumbnail index 6, alpha "3" gives 0.4 and size "2" gives a scale of 1.4.
        MultiprocessPreferences.getDefaultSharedPreferences(app).edit()
                .putString(Constants.BACKGROUND_ICON, "6")
                .putString(Constants.ALPHA_ICON, "3")
                .putString(Constants.SIZE_ICON, "2").commit();
        MainActivity main = launcher();
        main.findViewById(R.id.btnStart).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnStop).getVisibility());
        runStartedService();
        ImageView icon = icon();
        // The drawable's creating resource id must equal entry 6 of DialogIcon.mThumbIds. Alpha
        // and scale are compared within 0.001 to absorb float rounding.
        assertEquals(DialogIcon.mThumbIds[6].intValue(), shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0.4f, icon.getAlpha(), 0.001f);
        assertEquals(1.4f, icon.getScaleX(), 0.001f);
    }

    @Test
    public void tapOnTheIconOpensThePanel() {
        DialogMain panel = openPanel();
        assertTrue(panel.isShowing());
        // The icon is hidden while the panel is open. After dismissal, the idle lets the posted
        // work run and bring the icon back.
        assertEquals(View.GONE, icon().getVisibility());
        panel.dismiss();
        idle();
        assertEquals(View.VISIBLE, icon().getVisibility());
    }

    @Test
    public void droppingTheIconOnTheTrashStopsTheServiceAndSwapsTheButtonsBack() {
        MainActivity main = launcher();
        main.findViewById(R.id.btnStart).performClick();
        ChatHeadService service = runStartedService();
        ImageView icon = icon();
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        // Starts the drag at the left edge, one third of the way down, then moves to the
        // horizontal centre of the bottom pixel row (heightPixels - 1), where the trash is
        // expected. The release happens there too.
        touch(icon, MotionEvent.ACTION_DOWN, 0, m.heightPixels / 3f);
        touch(icon, MotionEvent.ACTION_MOVE, m.widthPixels / 2f, m.heightPixels - 1);
        touch(icon, MotionEvent.ACTION_UP, m.widthPixels / 2f, m.heightPixels - 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The shadow only records stopSelf, so onDestroy is called by hand to run the service's
        // teardown before the launcher's buttons and the window list are checked.
        service.onDestroy();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnStop).getVisibility());
        assertFalse(windowViews().contains(icon));
    }

    @Test
    public void draggingElsewhereKeepsTheIconAndATapStillOpensThePanel() {
        launcher().findViewById(R.id.btnStart).performClick();
        ChatHeadService service = runStartedService();
        ImageView icon = icon();
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        touch(icon, MotionEvent.ACTION_DOWN, 0, m.heightPixels / 3f);
        // A press followed by a release at a distant point, with no MOVE in between, must neither
        // stop the service nor open any dialog. A release away from the press point therefore
        // counts as a drag, not a tap.
        touch(icon, MotionEvent.ACTION_UP, m.widthPixels / 2f, m.heightPixels / 2f);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // A press and release at the same point (10, 10) counts as a tap and opens the main panel.
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogMain);
    }

    @Test
    public void stopButtonStopsTheService() {
        MainActivity main = launcher();
        main.findViewById(R.id.btnStart).performClick();
        main.findViewById(R.id.btnStop).performClick();
        // The stop button must issue a stop for the floating-icon service itself, and it restores
        // the start button.
        assertEquals(ChatHeadService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnStart).getVisibility());
    }

    @Test
    public void notificationOpensTheLauncher() {
        launcher().findViewById(R.id.btnStart).performClick();
        ChatHeadService service = runStartedService();
        // The last foreground notification shows the service called startForeground. Its content
        // intent is unwrapped to check that it targets MainActivity and is an activity
        // PendingIntent rather than a service or broadcast one.
        Notification n = shadowOf(service).getLastForegroundNotification();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
    }

    @Test
    public void screenOnStartsTheServiceAgainAndItAnnouncesItself() {
        MainActivity main = launcher();
        main.findViewById(R.id.btnStart).performClick();
        ChatHeadService service = runStartedService();
        main.findViewById(R.id.btnStop).performClick();
        // Clears the start recorded by the start button, so the next started service found can
        // only come from the screen-on broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), again.getComponent().getClassName());
        // Feeds the restart intent back into the same service instance as start id 2, meaning its
        // second start. It must ask to be sticky.
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(again, 0, 2));
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.btnStart).getVisibility());
        // After the second start the launcher again shows the running state, and no further
        // service start is queued.
        assertFalse(shadowOf(app).getNextStartedService() != null);
    }
}

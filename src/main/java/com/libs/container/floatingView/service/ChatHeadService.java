/*
 * Runs a foreground service that puts a draggable floating icon on screen and opens the main
 * dialog when the icon is tapped. The first onStartCommand builds the icon and styles it from
 * stored preferences. It then hands the icon to FloatingViewManager and goes foreground with an
 * ongoing notification; later start requests only rebroadcast the start action. Start and stop
 * broadcasts bracket the icon's life so listeners for MainActivity's actions can follow it.
 * onCreate and onDestroy pair a screen on/off receiver, and the static isShowDialog flag keeps to
 * one dialog at a time.
 */
package com.libs.container.floatingView.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogIcon;
import com.dialog.DialogMain;
import com.libs.container.floatingView.MainActivity;
import com.libs.container.floatingView.libFloatingView.FloatingViewListener;
import com.libs.container.floatingView.libFloatingView.FloatingViewManager;
import com.recerver.ScreenOnBroadcastReceiver;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;
import com.utils.Utils;

import java.lang.ref.WeakReference;

public class ChatHeadService extends Service implements FloatingViewListener {
    private static final String TAG = ChatHeadService.class.getSimpleName();
    /**
     * Passed to startForeground, which requires a nonzero id.
     */
    private static final int NOTIFICATION_ID = 1000;

    /**
     * Non-null only while the icon is attached; onStartCommand uses it as the already-started
     * check and removeFloatingView clears it.
     */
    private FloatingViewManager mFloatingViewManager;
    ScreenOnBroadcastReceiver screenReceiver;
    private IBinder mChatHeadServiceBinder;
    DialogMain dialogMain;
    /**
     * Static, so it is shared across service instances; it is set when the dialog opens and
     * cleared on dismiss, so repeated taps cannot stack dialogs.
     */
    public static boolean isShowDialog = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start broadcast goes out on every start request, even when the icon already exists.
        Intent intentListener = new Intent();
        intentListener.setAction(MainActivity.LISTENER_SERVICE_START);
        sendBroadcast(intentListener);
        // Keeps a repeated start from adding a second icon window.
        if (mFloatingViewManager != null) {
            return Service.START_STICKY;
        }

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        mChatHeadServiceBinder = new ChatHeadServiceBinder(this);
        final ImageView iconView = (ImageView) LayoutInflater.from(this).inflate(R.layout.widget_chathead, null, false);

        // The stored value is a numeric string used as an index into DialogIcon.mThumbIds; when it
        // is absent, index 0 is used.
        String positionIcon = MultiprocessPreferences.getDefaultSharedPreferences(this)
                .getString(Constants.BACKGROUND_ICON, null);
        if (positionIcon == null) {
            iconView.setImageResource(DialogIcon.mThumbIds[0]);
        } else {
            iconView.setImageResource(DialogIcon.mThumbIds[Integer.parseInt(positionIcon)]);
        }

        // Show the icon if the service is already running
        if (isMyServiceRunning(ChatHeadService.class, this)) {
            iconView.setVisibility(View.VISIBLE);
        }
        String alpha = MultiprocessPreferences.getDefaultSharedPreferences(this).getString(Constants.ALPHA_ICON, "0");
        int numberAlpha = Integer.parseInt(alpha);
        // Stored level n gives opacity 1 - 0.2n, e.g. 0 gives 1.0, 2 gives 0.6 and 4 gives 0.2;
        // level 5 would give 0 and hide the icon, so it is pinned at 0.15.
        if (numberAlpha != 5) {
            iconView.setAlpha(1f - numberAlpha * 0.2f);
        } else {
            iconView.setAlpha(0.15f);
        }
        iconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon is hidden while the dialog shows and restored in onDismiss, so the two
                // are never visible together.
                if (!isShowDialog) {
                    isShowDialog = true;
                    iconView.setVisibility(View.GONE);
                    dialogMain = new DialogMain(ChatHeadService.this);
                    dialogMain.show();
                    dialogMain.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            iconView.setVisibility(View.VISIBLE);
                            isShowDialog = false;
                            // Release the camera if the flashlight is not on
                            if (!Utils.mIsFlashOn && Utils.camera != null)
                                Utils.camera.onICameraStop();
                        }
                    });
                }

            }
        });

        // The service acts as both context and listener, so onFinishFloatingView is called back on
        // this instance.
        mFloatingViewManager = new FloatingViewManager(this, this);
        mFloatingViewManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
        mFloatingViewManager.setActionTrashIconImage(R.drawable.ic_trash_action);

        final FloatingViewManager.Options options = new FloatingViewManager.Options();
        options.shape = 1f;
        mFloatingViewManager.addViewToWindow(iconView, options);
        String size = MultiprocessPreferences.getDefaultSharedPreferences(this).getString(Constants.SIZE_ICON, "0");
        // Size level s scales the icon by 1 + 0.2s, e.g. "0" gives 1.0 and "2" gives 1.4; a
        // non-numeric stored value makes parseFloat throw.
        mFloatingViewManager.setSizeIcon(1f + 0.2f * (Float.parseFloat(size)), this);
        Notification notification = createNotification();
        // Running in the foreground with the ongoing notification lets the overlay keep running in
        // the background.
        startForeground(NOTIFICATION_ID, notification);

        // Only the first start returns this; the early path for an existing icon returns
        // START_STICKY.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // The window views are removed and the stop broadcast is sent before the receiver
        // registered in onCreate is unregistered.
        removeFloatingView();
        super.onDestroy();
        unregisterReceiver(screenReceiver);//Broadcast reciever should be unregistered.
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mChatHeadServiceBinder;
    }

    @Override
    public void onFinishFloatingView() {
        // stopSelf leads to onDestroy, which tears the icon down through removeFloatingView.
        stopSelf();
    }

    private void removeFloatingView() {
        // With the null check, a second call only resends the stop broadcast.
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
            mFloatingViewManager = null;
        }
        Intent intentListener = new Intent();
        intentListener.setAction(MainActivity.LISTENER_SERVICE_STOP);
        sendBroadcast(intentListener);
    }

    /**
     * Builds the ongoing, max-priority notification that startForeground needs; tapping it opens
     * MainActivity.
     */
    private Notification createNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setWhen(System.currentTimeMillis());

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_easytouch);
        builder.setLargeIcon(largeIcon);
        builder.setSmallIcon(R.drawable.ic_panorama_fish_eye_white_24dp);
        builder.setContentTitle(getString(R.string.chathead_content_text));
        builder.setContentText(getString(R.string.assistive_touch_message));

        builder.setOngoing(true);

        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setCategory(Notification.CATEGORY_SERVICE);

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent across rebuilds
        // and updates its extras.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(
                this, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(notifyPendingIntent);

        return builder.build();
    }

    /**
     * Scans every running service reported by ActivityManager for one whose class name matches
     * serviceClass, and returns false when none does.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenOnBroadcastReceiver();
        registerReceiver(screenReceiver,
                filter);
    }

    /**
     * Returned from onBind; the weak reference does not keep the service alive, so getService can
     * return null once the service is collected.
     */
    public static class ChatHeadServiceBinder extends Binder {
        private final WeakReference<ChatHeadService> mService;

        ChatHeadServiceBinder(ChatHeadService service) {
            mService = new WeakReference<ChatHeadService>(service);
        }

        public ChatHeadService getService() {
            return mService.get();
        }
    }
}

package com.recerver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.libs.container.floatingView.service.ChatHeadService;

/**
 * Starts ChatHeadService again when the screen turns on. Screen off does nothing.
 */
public class ScreenOnBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // While the icon shows, onStartCommand returns early and only sends the start broadcast.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            context.startService(new Intent(context, ChatHeadService.class));
        }
    }
}

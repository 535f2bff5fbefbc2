package com.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class EasyTouchProAccessibilityService extends AccessibilityService {
    public static final String TAG = "volumeMaster";

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // View clicks carry the back action, and long clicks the power dialog. onServiceConnected
        // also limits delivery to these two event types.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {

            Log.v(TAG, "***** onAccessibilityEvent");

            // getText() is a list, so contains matches a whole text item, not a substring. The
            // null check keeps equals from running on a missing description.
            if (event.getText().contains("GLOBAL_ACTION_BACK")
                    || event.getContentDescription() != null && event.getContentDescription().equals("GLOBAL_ACTION_BACK")) {
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED
                && event.getText().contains("GLOBAL_ACTION_POWER_DIALOG")) {
            performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
        }
    }

    @Override
    public void onInterrupt() {
        Log.v(TAG, "***** onInterrupt");
    }

    @Override
    public void onServiceConnected() {
        Log.v(TAG, "***** onServiceConnected");

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        info.eventTypes = AccessibilityEvent.TYPE_VIEW_CLICKED
                | AccessibilityEvent.TYPE_VIEW_LONG_CLICKED;

        // If you only want this service to work with specific applications, set their
        // package names here. Otherwise, when the service is activated, it will listen
        // to events from all applications.
        info.packageNames = new String[]{"com.app.dev.team.easytouchpro"};

        // Set the type of feedback your service will provide.
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

        // Events of the same type arrive at most once per 100 ms.
        info.notificationTimeout = 100;

        this.setServiceInfo(info);
    }

}

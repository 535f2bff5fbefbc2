/*
 * Holds app-wide constants: SharedPreferences key names, 27 slot keys in three groups of nine, a
 * drawable table for panel actions and the ItemSetings enum, whose labels come from string
 * resources. Other classes read these directly; for example, ChatHeadService reads SIZE_ICON,
 * ALPHA_ICON and BACKGROUND_ICON as numeric strings.
 */
package com.utils;

import com.EasyTouchApplication;
import com.app.dev.team.easytouchpro.R;

public class Constants {

    public static final boolean IS_SETTING_ANIMATION = false;

    public static final String IS_FIRST = "IS_FIRST";
    /**
     * Values stored under these three keys are numeric strings that ChatHeadService parses, so a
     * non-numeric value throws there.
     */
    public static final String SIZE_ICON = "SIZE_ICON";
    public static final String ALPHA_ICON = "ALPHA_ICON";
    public static final String BACKGROUND_ICON = "BACKGROUND_ICON";

    public static final String BACKGROUND_PANEL = "BACKGROUND_PANEL";
    public static final String BACKGROUND_PANEL_NUMBER = "BACKGROUND_PANEL_NUMBER";
    public static final String ANIMATION_PANEL = "ANIMATION_PANEL";
    /**
     * 27 keys: nine plain names, then the same nine with the prefix S_ and then with F_.
     */
    public static String PREFERENCES[] = {"MOT", "HAI", "BA", "BON", "NAM",
            "SAU", "BAY", "TAM", "CHIN",
            "S_MOT", "S_HAI", "S_BA", "S_BON", "S_NAM", "S_SAU", "S_BAY",
            "S_TAM", "S_CHIN",
            "F_MOT", "F_HAI", "F_BA", "F_BON", "F_NAM", "F_SAU", "F_BAY",
            "F_TAM", "F_CHIN"};
    public static enum TypeDialog {
        Home, Setting, Favorite
    }

    /**
     * 23 drawables, the same count as the ItemSetings constants, beginning with ic_none at index 0
     * and ic_home at index 1, matching None and Home.
     */
    public static int ImageIcon[] = {
            R.drawable.ic_none, R.drawable.ic_home, R.drawable.ic_recent_white, R.drawable.ic_screenshot
            , R.drawable.ic_notification_iphone, R.drawable.ic_lock_screen, R.drawable.ic_near_me_white_36dp
            , R.drawable.ic_network_wifi_white_48dp, R.drawable.ic_airplanemode_active_white_36dp, R.drawable.ic_bluetooth_white_36dp
            , R.drawable.ic_screen_rotation_white_36dp, R.drawable.ic_notifications_active_white_36dp, R.drawable.ic_boost_24dp_white
            , R.drawable.ic_highlight_white_36dp, R.drawable.ic_notifications_off_white_36dp, R.drawable.ic_volume_up, R.drawable.ic_volume_down
            , R.drawable.ic_brightness_high_white_36dp, R.drawable.ic_apps_white_36dp, R.drawable.ic_device_56dp, R.drawable.ic_favorite_56dp
            , R.drawable.ic_back_new, R.drawable.ic_reply_all_white_48dp
    };

    public enum ItemSetings {
        None(R.string.none), Home(R.string.home), Recent(R.string.recent), Screenshot(R.string.screenshot), Notification(R.string.notification)
        , Lock(R.string.lock), Location(R.string.location), Wifi(R.string.wifi), Airplane(R.string.airplane)
        , Bluetooth(R.string.bluetooth), AutoRotate(R.string.auto_rotate), Sound(R.string.sound), Clean(R.string.clean)
        , Flashlight(R.string.flashlight), Silent(R.string.silent), VolumeUp(R.string.volume_up), VolumeDown(R.string.volume_down)
        , Brightness(R.string.brightness), Apps(R.string.apps), Device(R.string.device), Favorite(R.string.favor), switchPanel(R.string.switchPanel)
        , Back(R.string.back);
        private int resourceId;

        ItemSetings(int id) {
            resourceId = id;
        }

        /**
         * The label is looked up on every call rather than stored, so it follows the resources in
         * effect at call time and needs the application instance to exist.
         */
        @Override
        public String toString() {
            return EasyTouchApplication.getInstance().getResources().getString(this.resourceId);
        }
    }

}

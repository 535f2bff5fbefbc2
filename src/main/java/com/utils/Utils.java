/*
 * Static helpers for a floating shortcut panel. clickItem turns an Item's name into a
 * Constants.ItemSetings ordinal through findIconFromName and runs the matching action: opening
 * screens, toggling Wi-Fi, Bluetooth, auto-rotate or the flashlight, changing the ringer or
 * volume, or freeing memory. innitPreference seeds the default shared preferences with item names.
 * isDimed reads the same device state that the toggles change, so the panel can tell which tiles
 * are off. Toggle tiles use alpha 1.0 for on and 0.5 for off, and the flashlight state lives in
 * the shared static fields camera and mIsFlashOn. The back and power-dialog actions go through an
 * accessibility service and first check that it is enabled.
 */
package com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.activity.AppsActivity;
import com.activity.LockScreenActivity;
import com.activity.ScreenShotActivity;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogAccessibilityEnable;
import com.dialog.DialogBrightness;
import com.model.Item;
import com.service.EasyTouchProAccessibilityService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so callers use the helpers through the class name without creating an
 * instance.
 */
public class Utils {
	private static final String TAG = "Utils";

	/**
	 * Returns a new list with one Item per installed package, in the order the package manager
	 * reports them. User apps are always added, and system apps only when they have a launch
	 * intent. Each Item is labelled with the application label and carries the package name that
	 * clickItemApp later launches.
	 */
	public static ArrayList<Item> getApps(boolean isSystem, Context mContext) {
		List<ApplicationInfo> apps = mContext.getPackageManager()
				.getInstalledApplications(0);
		ArrayList<Item> favoriteApp = new ArrayList<Item>();
		PackageManager pm = mContext.getPackageManager();
		for (ApplicationInfo app : apps) {
			// System apps are only listed when they can be launched
			if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				if ((pm.getLaunchIntentForPackage(app.packageName)) != null) {
					String appName = pm.getApplicationLabel(app).toString();
					String appPackage = app.packageName;
					favoriteApp.add(new Item(appName, -1, true, appPackage,
							false));
				}
			} else {
				String appName = pm.getApplicationLabel(app).toString();
				String appPackage = app.packageName;
				favoriteApp.add(new Item(appName, -1, true, appPackage, false));
			}
		}
		return favoriteApp;
	}

	/**
	 * Resolves the item's name to an ordinal and runs the matching case. A name that matches no
	 * constant resolves to 0, which shows the none_click toast. For toggles, the state read before
	 * the change picks both the action and the new alpha: for example, with Wi-Fi on, Wi-Fi is
	 * turned off and the tile drops to 0.5. The clean case needs view to be a LinearLayout holding
	 * grid_item_image and grid_item_text, and the back case needs view to hold grid_item_image.
	 */
	public static void clickItem(Item item, final Context mContext,
			final View view) {
		switch (Utils.findIconFromName(item.getName())) {
		case 0:
			Toast.makeText(mContext,
					mContext.getResources().getString(R.string.none_click),
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Utils.gotoHome(mContext);
			break;
		case 2:
			Utils.openRecentApp(mContext);
			break;
		case 3:
			// FLAG_ACTIVITY_NEW_TASK lets these activities start even when mContext is not an
			// Activity, for example a service hosting the panel.
			Intent intent = new Intent(mContext, ScreenShotActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case 4:
			Utils.openNotificationBar(mContext);
			break;
		case 5:
			Intent intent1 = new Intent(mContext, LockScreenActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent1);
			break;
		case 6:
			Utils.turnGPSOn(mContext);
			break;
		case 7: {
			// Alpha follows the requested state at once and does not wait for the Wi-Fi change to
			// finish.
			if (isWifiEnabled(mContext)) {
				Utils.turnOffWifi(mContext);
				view.setAlpha(0.5f);
			} else {
				Utils.turnOnWifi(mContext);
				view.setAlpha(1.0f);
			}
		}
			break;
		case 8:
			Utils.openAirPlane(mContext);
			break;
		case 9: {
			// As with Wi-Fi, the tile alpha is set from the requested state and not from the
			// adapter's state after the call.
			if (isEnableBluetooth()) {
				setBluetooth(false);
				view.setAlpha(0.5f);
			} else {
				setBluetooth(true);
				view.setAlpha(1.0f);
			}

		}

			break;
		case 10: {
			// Reads the ACCELEROMETER_ROTATION system setting, sets the alpha for the opposite
			// state, then writes that state through setAutoOrientationEnabled.
			boolean isEnableAutoRotate = isAutoOrientationEnable(mContext);
			if (isEnableAutoRotate) {
				view.setAlpha(0.5f);
				setAutoOrientationEnabled(mContext.getContentResolver(), false);
			} else {
				view.setAlpha(1.0f);
				setAutoOrientationEnabled(mContext.getContentResolver(), true);
			}

		}
			break;
		case 11:
			Utils.setUnMute(mContext);
			break;
		case 12: {
			// Plays bootser_anim on the view while the bootser_clean frame animation runs as its
			// background. A listener set after startAnimation still receives onAnimationStart,
			// because the view animation only begins on the next draw pass.
			Animation animBooster = AnimationUtils.loadAnimation(mContext,
					R.anim.bootser_anim);
			AnimationDrawable ad = (AnimationDrawable) mContext.getResources()
					.getDrawable(R.drawable.bootser_clean);
			view.setBackground(ad);
			ad.start();
			view.startAnimation(animBooster);
			animBooster.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					((LinearLayout) view).findViewById(R.id.grid_item_image)
							.setVisibility(View.INVISIBLE);
					((LinearLayout) view).findViewById(R.id.grid_item_text)
							.setVisibility(View.INVISIBLE);
					// Runs the memory clean with system apps included while the animation plays.
					// phoneClean shows its own toast with the freed amount.
					Utils.phoneClean(mContext, true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// A fully transparent colour removes the frame-animation background, and the
					// icon and label are shown again.
					view.setBackgroundColor(Color.parseColor("#00000000"));
					((LinearLayout) view).findViewById(R.id.grid_item_image)
							.setVisibility(View.VISIBLE);
					((LinearLayout) view).findViewById(R.id.grid_item_text)
							.setVisibility(View.VISIBLE);
				}
			});
			break;
		}
		case 13:
			// Creates a new CameraOldApi on every tap and stores it in the shared camera field.
			// mIsFlashOn, not the camera object, remembers between taps whether the light is on.
			camera = new CameraOldApi();
			if (Utils.mIsFlashOn) {
				if (camera.turnOff()) {
					Utils.mIsFlashOn = false;
				}

			}

			else {
				if (camera.turnOn()) {
					Utils.mIsFlashOn = true;
				} else {
					// When turning the light on fails, mIsFlashOn stays false and a short toast is
					// shown.
					Toast.makeText(mContext, "Khong the bat", Toast.LENGTH_SHORT).show();
				}

			}

			// Alpha is set from mIsFlashOn after the attempt, so a failed turnOn leaves the tile
			// at 0.5.
			setFlashlightAlpha(view);
			break;
		case 14: {

			Utils.setRingSilent(mContext);
		}
			break;
		case 15:
			// Cases 15 and 16 move the ring volume up or down one step, clamped inside muteVolume.
			Utils.muteVolume(false, mContext, 1);
			break;
		case 16:
			Utils.muteVolume(false, mContext, -1);
			break;
		case 17: {
			DialogBrightness dialogBrightness = new DialogBrightness(mContext);

			dialogBrightness.show();
			break;
		}
		case 18: {
			Intent i = new Intent(mContext, AppsActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
			break;
		}
		case 22: {
			// The back action depends on the accessibility service. The service is started first.
			// If it is not listed as enabled, DialogAccessibilityEnable is shown with true;
			// otherwise a click event carrying the text GLOBAL_ACTION_BACK is sent.
			Intent backServiceIntent;
			backServiceIntent = new Intent(mContext,
					EasyTouchProAccessibilityService.class);
			mContext.startService(backServiceIntent);
			if (!isAccessibilitySettingsOn(mContext)) {
				DialogAccessibilityEnable dialogAccessibilityEnable = new DialogAccessibilityEnable(
						mContext, true);
				dialogAccessibilityEnable.show();
			} else {
				ImageView im = (ImageView) view
						.findViewById(R.id.grid_item_image);
				// Setting the content description before the event is populated gives the event
				// built from this view the same GLOBAL_ACTION_BACK marker.
				im.setContentDescription("GLOBAL_ACTION_BACK");
				AccessibilityManager manager = (AccessibilityManager) mContext
						.getSystemService(Context.ACCESSIBILITY_SERVICE);
				// sendAccessibilityEvent throws IllegalStateException when accessibility is off,
				// so the event is only built and sent when the manager reports it enabled.
				if (manager.isEnabled()) {
					AccessibilityEvent e = AccessibilityEvent.obtain();
					e.setEventType(AccessibilityEvent.TYPE_VIEW_CLICKED);
					e.setClassName(mContext.getClass().getName());
					e.setPackageName(mContext.getPackageName());
					e.getText().add("GLOBAL_ACTION_BACK");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						// On API 14 and later, onInitializeAccessibilityEvent fills the event from
						// the view, including its own class name, package and content description.
						im.onInitializeAccessibilityEvent(e);
					}
					im.dispatchPopulateAccessibilityEvent(e);
					manager.sendAccessibilityEvent(e);
				}
			}

		}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads available memory, asks the system to kill the background processes of other packages,
	 * reads memory again, and shows and returns the difference in megabytes. Below API 23 it walks
	 * the running app processes. From API 23 on it walks the running services instead.
	 * isClearSystem false keeps system apps alive, and the caller's own package is never killed.
	 */
	public static float phoneClean(Context mContext, boolean isClearSystem) {
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memInfo);
		long avaiMemory = memInfo.availMem;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
					.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
				// Process entries with an empty package list are skipped entirely.
				if (runningAppProcessInfo.pkgList.length != 0) {
					String appName = runningAppProcessInfo.processName;
					if (!isClearSystem) {
						PackageManager packageManager = mContext
								.getPackageManager();
						try {
							ApplicationInfo ai = packageManager
									.getApplicationInfo(appName, 0);
							// If the process name is not a package name, getApplicationInfo throws
							// NameNotFoundException. The exception is only printed, and the
							// process is still passed to killBackgroundProcesses.
							if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
								continue;
						} catch (final PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
					// The caller's own process is excluded, compared ignoring case.
					if (!mContext.getPackageName().equalsIgnoreCase(appName)) {
						activityManager.killBackgroundProcesses(appName);

					}
				}
			}
		} else {
			// Integer.MAX_VALUE requests every running service. Several services in one process
			// lead to repeated kill calls for the same name.
			List<ActivityManager.RunningServiceInfo> runningServices = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
				String appName = runningServiceInfo.process;
				if (!mContext.getPackageName().equals(appName)) {
					if (!isClearSystem) {
						PackageManager packageManager = mContext
								.getPackageManager();
						try {
							ApplicationInfo ai = packageManager
									.getApplicationInfo(appName, 0);
							if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
								continue;
						} catch (final PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
					if (!mContext.getPackageName().equalsIgnoreCase(appName)) {
						activityManager.killBackgroundProcesses(appName);
					}
				}
			}
		}
		// Re-reads memory into the same MemoryInfo. The byte difference is divided by 1048576, the
		// bytes in a MiB, in long arithmetic before the float conversion: 52,428,800 bytes gained
		// gives 50, and 52,000,000 gives 49.
		activityManager.getMemoryInfo(memInfo);
		float ramFeed = (memInfo.availMem - avaiMemory) / 1048576L;
		Toast.makeText(
				mContext,
				""
						+ mContext.getResources().getString(R.string.freed_ram)
						+ String.format("%.0f", ramFeed) + "MB",
				Toast.LENGTH_LONG).show();
		return ramFeed;
	}

	/**
	 * Returns false on a device without Bluetooth, where getDefaultAdapter returns null, so
	 * callers need no null check.
	 */
	public static boolean isEnableBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		boolean status;
		if (mBluetoothAdapter == null) {
			status = false;
		} else {
			status = mBluetoothAdapter.isEnabled();
		}
		return status;
	}

	/**
	 * Opens the airplane-mode settings screen. The two extras name a settings fragment to show and
	 * ask for no headers; they only take effect if the receiving settings activity reads them.
	 */
	public static void openAirPlane(Context mContext) {
		Intent i = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String fragment = "com.android.settings.AirplaneModeSettings";
        i.putExtra(":android:show_fragment", fragment);
        i.putExtra(":android:no_headers", true);
		mContext.startActivity(i);
	}

	/**
	 * Items built by getApps carry the package name used here.
	 */
	public static void clickItemApp(Item item, Context activity) {
		PackageManager p = activity.getPackageManager();
		Intent launchIntent = p.getLaunchIntentForPackage(item.getAppPackage());
		// getLaunchIntentForPackage returns null for a package without a launch activity, and
		// then nothing is started.
		if (launchIntent != null) {
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(launchIntent);
		}
	}

	/**
	 * Linear search over Constants.ItemSetings by exact, case-sensitive name. It returns the
	 * matching ordinal, or 0 when nothing matches or name is null, because equals(null) is false.
	 * An unknown name and the constant at ordinal 0 therefore both reach case 0 in clickItem.
	 */
	public static int findIconFromName(String name) {
		int i = 0;
		for (Constants.ItemSetings v : Constants.ItemSetings.values()) {
            if (v.name().equals(name)) {
                i = v.ordinal();
                break;
            }
        }
		return i;
	}

	/**
	 * Writes default slot assignments into the multiprocess preferences. Slots 1, 3, 4, 5, 7, 13
	 * and 22 are overwritten on every call, so any user change to them is reset. Slots 0, 2, 6, 8
	 * to 12 and 14 to 17 are written only while IS_FIRST is true. Each put uses its own editor and
	 * commits synchronously.
	 */
	public static void innitPreference(Context mContext) {
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[1],
						Constants.ItemSetings.Lock.name())
				.commit();

		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[3],
						Constants.ItemSetings.Favorite.name()).commit();
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[4],
						Constants.ItemSetings.Clean.name()).commit();
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[5],
						Constants.ItemSetings.Device.name()).commit();
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[7],
						Constants.ItemSetings.Home.name()).commit();
		
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[13],
						Constants.ItemSetings.switchPanel.name()).commit();
		MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[22],
						Constants.ItemSetings.switchPanel.name()).commit();
		// IS_FIRST defaults to true when absent. It is set to false before the first-run slots are
		// written.
		boolean isFirst = MultiprocessPreferences
				.getDefaultSharedPreferences(mContext).getBoolean("IS_FIRST",
						true);

		if (isFirst) {
			MultiprocessPreferences.getDefaultSharedPreferences(mContext)
					.edit().putBoolean("IS_FIRST", false).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[0],
							Constants.ItemSetings.Wifi.name()).commit();
			// Slot 2 gets Screenshot on API 21 and later, and Notification on older releases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[2],
						Constants.ItemSetings.Screenshot.name()).commit();
			}
			else{
				MultiprocessPreferences
				.getDefaultSharedPreferences(mContext)
				.edit()
				.putString(Constants.PREFERENCES[2],
						Constants.ItemSetings.Notification.name()).commit();
			}
				
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[6],
							Constants.ItemSetings.Recent.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[8],
							Constants.ItemSetings.Back.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[9],
							Constants.ItemSetings.Silent.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[10],
							Constants.ItemSetings.Bluetooth.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[11],
							Constants.ItemSetings.Sound.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[12],
							Constants.ItemSetings.Location.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[14],
							Constants.ItemSetings.VolumeUp.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[15],
							Constants.ItemSetings.Brightness.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[16],
							Constants.ItemSetings.Flashlight.name()).commit();
			MultiprocessPreferences
					.getDefaultSharedPreferences(mContext)
					.edit()
					.putString(Constants.PREFERENCES[17],
							Constants.ItemSetings.VolumeDown.name()).commit();
		}
	}

	/**
	 * Opens this app's store page, built from its own package name, with ACTION_VIEW. No NEW_TASK
	 * flag is added because it starts from an Activity.
	 */
	public static void rateApp(Activity mActivity) {

		String appPackage = mActivity.getPackageName();
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
		mActivity.startActivity(rateIntent);
	}

	/**
	 * Sends plain text that links to this app's store page, through a chooser titled share_via.
	 */
	public static void shareApp(Activity mActivity) {
		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_TEXT,
				"#share Apps https://play.google.com/store/apps/details?id="+ mActivity.getPackageName());
		sharingIntent.setType("text/plain");
		mActivity.startActivity(Intent.createChooser(
				sharingIntent,
				mActivity.getResources().getString(R.string.share_via)));
		
	}

	/**
	 * Opens the same store page as rateApp.
	 */
	public static void moreApp(Activity mActivity) {
		String appPackage = mActivity.getPackageName();
		Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appPackage));
		mActivity.startActivity(moreIntent);
	}

	/**
	 * Tries the market: scheme search by publisher first. If no activity handles it, it falls back
	 * to the http developer page. Neither intent sets FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void moreApps(Context mContext) {
		String dev = "Sample Studio";
		try {
			mContext.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:"
							+ dev)));
		} catch (ActivityNotFoundException anfe) {
			mContext.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id="
							+ dev)));
		}
	}

	/**
	 * If b is true, sets the ringer to vibrate and ignores percent. Otherwise it sets the ringer
	 * to normal, and for percent 1 or -1 moves the ring stream one step, clamped to 0 and the
	 * maximum, with the volume UI shown and a sound played. For example, max 7 and current 7 with
	 * percent 1 stays 7, and current 0 with percent -1 stays 0. Any other percent only restores
	 * normal ringer mode.
	 */
	public static void muteVolume(boolean b, Context context, int percent) {
		if (b) {
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

		} else {
			if (percent == 1 || percent == -1) {
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				int maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_RING);
				int currentVolume = audioManager
						.getStreamVolume(AudioManager.STREAM_RING);
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				int newVolume;
				if (percent == 1) {
					if (currentVolume + percent < maxVolume) {
						newVolume = currentVolume + percent;
					} else {
						newVolume = maxVolume;
					}
				} else {
					if (currentVolume + percent > 0) {
						newVolume = currentVolume + percent;
					} else {
						newVolume = 0;
					}
				}

				audioManager.setStreamVolume(AudioManager.STREAM_RING,
						newVolume, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			} else {
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		}
	}

	/**
	 * Brings up the home launcher as a Home press would. NEW_TASK allows the call from a
	 * non-Activity context.
	 */
	public static void gotoHome(Context c) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		c.startActivity(i);
	}

	/**
	 * Expands the notification shade by reflecting into hidden platform classes. On API 21 and
	 * later it gets the statusbar binder from ServiceManager, treats the first nested class of
	 * IStatusBarService as its Stub, wraps the binder with asInterface and calls
	 * expandNotificationsPanel. Any exception there is only logged.
	 */
	public static void openNotificationBar(Context mContext) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				Class<?> serviceManagerClass = Class
						.forName("android.os.ServiceManager");
				Method getService = serviceManagerClass.getMethod("getService",
						String.class);
				IBinder retbinder = (IBinder) getService.invoke(
						serviceManagerClass, "statusbar");
				Class<?> statusBarClass = Class
						.forName("com.android.internal.statusbar.IStatusBarService");
				Class<?>[] statusBarClasses = statusBarClass.getClasses();
				Class<?> statusBarStubClass = statusBarClasses[0];
				Method asInterface = statusBarStubClass.getMethod("asInterface",
						IBinder.class);
				Object statusbarObjs = asInterface.invoke(null, retbinder);
				Method expandNotificationsPanel = statusBarStubClass
						.getMethod("expandNotificationsPanel");
				expandNotificationsPanel.invoke(statusbarObjs);
			} catch (Exception e) {
				Log.e(TAG, "openNotificationBar()");
			}
		} else {
			// Below API 21 the StatusBarManager object comes from getSystemService("statusbar")
			// and its method is invoked reflectively.
			Object sbservice = mContext.getSystemService("statusbar");
			Class<?> statusbarManager = null;
			try {
				statusbarManager = Class.forName("android.app.StatusBarManager");
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
			Method showsb = null;
			// JELLY_BEAN_MR1 (API 17) picks the method name: expandNotificationsPanel from there
			// on, expand before.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					showsb = statusbarManager
							.getMethod("expandNotificationsPanel");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			} else {
				try {
					showsb = statusbarManager.getMethod("expand");
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
			}
			try {
				showsb.invoke(sbservice);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the recent-apps screen through the hidden status bar service. The steps are: the
	 * ServiceManager class, its getService method, the statusbar binder, the interface class named
	 * by the binder, a proxy from its Stub's asInterface, then toggleRecentApps. When a step
	 * yields null, the method returns quietly after printing any caught exception.
	 */
	public static void openRecentApp(Context mContext) {
		Class serviceManagerClass = null;
		try {
			serviceManagerClass = Class.forName("android.os.ServiceManager");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		if (serviceManagerClass == null) {
			return;
		}
		Method getService = null;
		try {
			getService = serviceManagerClass.getMethod("getService",
					String.class);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (getService == null) {
			return;
		}
		IBinder retbinder = null;
		try {
			retbinder = (IBinder) getService.invoke(serviceManagerClass,
					"statusbar");
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		}
		if (retbinder == null) {
			return;
		}
		Class statusBarClass = null;
		try {
			// A binder's interface descriptor is the fully qualified name of its AIDL interface,
			// so Class.forName loads that interface without naming it in code.
			statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (statusBarClass == null) {
			return;
		}
		Object statusbarObject = null;
		try {
			Class[] statusBarClasses = statusBarClass.getClasses();
			Class statusBarStubClass = statusBarClasses[0];
			Method asInterface = statusBarStubClass.getMethod("asInterface",
					IBinder.class);
			statusbarObject = asInterface.invoke(null, retbinder);
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		if (statusbarObject == null) {
			return;
		}
		Method toggleRecentApps = null;
		try {
			// toggleRecentApps is looked up on the interface and invoked on the proxy that
			// asInterface returned.
			toggleRecentApps = statusBarClass.getMethod("toggleRecentApps");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if (toggleRecentApps == null) {
			return;
		}
		toggleRecentApps.setAccessible(true);
		try {
			toggleRecentApps.invoke(statusbarObject);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static void openSetting(Context mContext) {
		Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(dialogIntent);
	}

	/**
	 * This helper and the two below only switch the ringer mode, to vibrate, normal or silent.
	 * They leave stream volumes unchanged.
	 */
	public static void setRingMuteAndVibrate(Context context) {
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	public static void setUnMute(Context context) {
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
	}

	public static void setRingSilent(Context context) {
		AudioManager audio = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
	}

	/**
	 * Starts the ACTION_REQUEST_SHUTDOWN intent with KEY_CONFIRM set to true, so the system asks
	 * for confirmation before shutting down.
	 */
	public static void openPower(Context mContext) {
		Intent i = new Intent("android.intent.action.ACTION_REQUEST_SHUTDOWN");
		i.putExtra("android.intent.extra.KEY_CONFIRM", true);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}

	/**
	 * Posting again with the same id replaces the earlier notification. FLAG_AUTO_CANCEL is added
	 * to the built object so a tap dismisses it. No content intent is attached.
	 */
	public static void sendBasicNotification(Activity context, String title, String text, int icon, int id) {

		Notification notification = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(text)
				.setSmallIcon(icon).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Builds the notification and issues it.
		notificationManager.notify(id , notification);
	}

	public static void turnOnWifi(Context context) {
		WifiManager wifimanager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifimanager.setWifiEnabled(true);
	}

	public static void turnOffWifi(Context context) {
		WifiManager wifimanager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifimanager.setWifiEnabled(false);
	}

	/**
	 * Read by clickItem before toggling and by isDimed to fade the Wi-Fi tile.
	 */
	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	/**
	 * enable() and disable() only request the change, and the adapter switches state
	 * asynchronously.
	 */
	public static void enableBT() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		}
	}

	public static void disableBT() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.disable();
		}
	}

	/**
	 * Delegates to isEnableBluetooth, so it also returns false on devices without an adapter.
	 */
	public static boolean isEnableBT() {
		return isEnableBluetooth();
	}

	/**
	 * Set by the flashlight case of clickItem, which replaces it with a new CameraOldApi on every
	 * tap.
	 */
	public static ICamera camera;
	/**
	 * Shared flashlight state. Only the flashlight case in clickItem changes it, while isDimed and
	 * setFlashlightAlpha read it.
	 */
	public static boolean mIsFlashOn = false;

	/**
	 * True for the Wi-Fi, Bluetooth, Flashlight and AutoRotate tiles when their feature is off;
	 * any other item name gives false. Flashlight reads the stored mIsFlashOn flag rather than the
	 * hardware.
	 */
	public static boolean isDimed(Item item, Context context) {
		return (item.getName().equals(Constants.ItemSetings.Wifi.name()) && !isWifiEnabled(context)) ||
				(item.getName().equals(Constants.ItemSetings.Bluetooth.name()) && !isEnableBT()) ||
				(item.getName().equals(Constants.ItemSetings.Flashlight.name()) && !mIsFlashOn)||
				(item.getName().equals(Constants.ItemSetings.AutoRotate.name()) && !isAutoOrientationEnable(context));
	}

	/**
	 * Creates path under the external storage root, including any missing parents. Returns true if
	 * it already existed or was created, and false only when mkdirs fails.
	 */
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;

		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("TravellerLog :: ", "Problem creating Image folder");
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * Scales by xdpi / 160 (DENSITY_DEFAULT), so the factor comes from the screen's horizontal
	 * dots per inch rather than its density bucket. For example, xdpi 320 turns 10 dp into 20 px.
	 */
	public static int dpToPx(int dp, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int px = Math.round(dp
				* (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * The inverse of dpToPx, also rounded. For example, xdpi 480 turns 30 px into 10 dp, and a
	 * round trip can be off by one.
	 */
	public static int pxToDp(int px, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		int dp = Math.round(px
				/ (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return dp;
	}

	/**
	 * Opens the location settings screen for the user and does not switch location on itself.
	 */
	public static void turnGPSOn(Context mContext) {
		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * Returns the result of enable() or disable() when a change is requested. Returns true when
	 * there is no adapter or the adapter is already in the requested state.
	 */
	public static boolean setBluetooth(boolean enable) {
		boolean isEnabled = false;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			isEnabled = bluetoothAdapter.isEnabled();
			if (enable && !isEnabled) {
				return bluetoothAdapter.enable();
			} else if (!enable && isEnabled) {
				return bluetoothAdapter.disable();
			}
		}
		return true;
	}

	public static void openBluetoothSetting(Context mContext) {
		Intent settingsIntent= new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(settingsIntent);
	}

	/**
	 * Writes 1 or 0 to ACCELEROMETER_ROTATION. Writing system settings needs the app to hold the
	 * write-settings grant.
	 */
	public static void setAutoOrientationEnabled(ContentResolver resolver,
			boolean enabled) {
		Settings.System.putInt(resolver,
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	/**
	 * Reads the same setting and treats a missing value as 0, meaning off.
	 */
	public static boolean isAutoOrientationEnable(Context context) {
		boolean autoRotate = Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		return autoRotate;
	}

	/**
	 * Applies the same 1.0 for on and 0.5 for off convention as the other toggle tiles, driven by
	 * mIsFlashOn.
	 */
	public static void setFlashlightAlpha(View view) {

		if (mIsFlashOn) {
			view.setAlpha(1.0f);
		} else {
			view.setAlpha(0.5f);
		}
		view.refreshDrawableState();
	}

	/**
	 * Scales so the longer side equals maxImageSize while keeping the aspect ratio. For example,
	 * 2000x1000 with maxImageSize 500 gives ratio 0.25 and a 500x250 result. Images smaller than
	 * maxImageSize are enlarged, since the ratio can exceed 1.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);
		return newBitmap;
	}

	/**
	 * Returns true only when ACCESSIBILITY_ENABLED is 1 and the colon-separated
	 * ENABLED_ACCESSIBILITY_SERVICES list holds this app's service, compared ignoring case. A
	 * missing ACCESSIBILITY_ENABLED setting leaves the flag at 0, so the result is false.
	 */
	private static boolean isAccessibilitySettingsOn(Context mContext) {
		int accessibilityEnabled = 0;
		// Builds the package/class form used in the enabled-services list, such as
		// pkg/com.service.EasyTouchProAccessibilityService.
		final String service = mContext.getPackageName() + "/"
				+ EasyTouchProAccessibilityService.class.getCanonicalName();
		try {
			accessibilityEnabled = Settings.Secure.getInt(mContext
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ACCESSIBILITY_ENABLED);
			Log.v(TAG, "accessibilityEnabled = " + accessibilityEnabled);
		} catch (Settings.SettingNotFoundException e) {
			Log.e(TAG,
					"Error finding setting, default accessibility to not found: "
							+ e.getMessage());
		}
		TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(
				':');

		if (accessibilityEnabled == 1) {
			// Device Android accessibility is enabled
			Log.v(TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
			String settingValue = Settings.Secure.getString(mContext
					.getApplicationContext().getContentResolver(),
					Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			if (settingValue != null) {
				mStringColonSplitter.setString(settingValue);
				while (mStringColonSplitter.hasNext()) {
					String accessibilityService = mStringColonSplitter.next();
					Log.v(TAG, "-------------- > accessibilityService :: "
							+ accessibilityService + " " + service);
					if (accessibilityService.equalsIgnoreCase(service)) {
						Log.v(TAG,
								"We've found the correct setting - accessibility is switched on!");
						return true;
					}
				}
			}
		} else {
			Log.v(TAG, "***ACCESSIBILITY IS DISABLED***");
		}
		return false;
	}

	/**
	 * On API 21 and later, asks for the power dialog by sending a long-click accessibility event
	 * carrying GLOBAL_ACTION_POWER_DIALOG. If the service is not enabled,
	 * DialogAccessibilityEnable is shown with false, where the back case passes true. Below API 21
	 * nothing happens, and any exception is only logged.
	 */
	public static void openPowerPopup(Context mContext, View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		try {
			Intent backServiceIntent;
			backServiceIntent = new Intent(mContext,
					EasyTouchProAccessibilityService.class);
			mContext.startService(backServiceIntent);
			if (!isAccessibilitySettingsOn(mContext)) {

				DialogAccessibilityEnable dialogAccessibilityEnable = new DialogAccessibilityEnable(
						mContext, false);
				dialogAccessibilityEnable.show();
			} else {
				 
				AccessibilityManager manager = (AccessibilityManager) mContext
						.getSystemService(Context.ACCESSIBILITY_SERVICE);
				if (manager.isEnabled()) {
					AccessibilityEvent e = AccessibilityEvent.obtain();
					e.setEventType(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
					e.setClassName(mContext.getClass().getName());
					e.setPackageName(mContext.getPackageName());
					e.getText().add("GLOBAL_ACTION_POWER_DIALOG");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						view.onInitializeAccessibilityEvent(e);
					}
					view.dispatchPopulateAccessibilityEvent(e);
					manager.sendAccessibilityEvent(e);
				}

			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	}

	/**
	 * Only the Lock item has a long-press action, the power dialog; all other items are ignored.
	 */
	public static void longClickItem(Item item, Context mContext, View view) {
		if(item.getName().equals(Constants.ItemSetings.Lock.name())){
			openPowerPopup(mContext, view);
		}
	}

	/**
	 * Opens the privacy policy page in whichever app handles the URL. NEW_TASK allows a
	 * non-Activity context.
	 */
	public static void openWebLink(Context context) {
		String url = "https://sample-studio.example/privacy-policy";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * getActiveNetworkInfo returns null when there is no default network, and that case counts as
	 * not connected.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager cm =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null &&
				activeNetwork.isConnectedOrConnecting();
	}
}

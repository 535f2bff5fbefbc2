/*
 * Lets the user pick which action fills one panel slot. It shows a grid of selectable actions, and
 * tapping one writes its name to Constants.PREFERENCES[pos] and closes the dialog. The list is
 * built in prepareList, whose contents depend on the API level, and shown through SettingsAdapter.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.SettingsAdapter;
import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

import java.util.ArrayList;

public class DialogSelect extends Dialog {

	private GridView gridView;

	private ArrayList<Item> listSettings;

	private SettingsAdapter mAdapter;

	/**
	 * pos indexes Constants.PREFERENCES, so 0 to 8 target home cells and 9 to 17 settings cells as
	 * DialogMain reads them. The context must be an Activity because of the cast passed to
	 * SettingsAdapter.
	 */
	public DialogSelect(final Context context, final int pos) {
		super(context);
		// No overlay window type is set here, unlike DialogMain, so this shows as an ordinary
		// dialog attached to the Activity.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_item_settings);

		// Has to run before the adapter is built, because the adapter receives listSettings and
		// would otherwise get null.
		prepareList();

		mAdapter = new SettingsAdapter((Activity) context, listSettings);

		gridView = (GridView) findViewById(R.id.gridView1);

		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new GridView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the item name, the same string DialogMain compares against ItemSetings
				// names and passes to findIconFromName. commit writes synchronously before the
				// dialog closes.
				MultiprocessPreferences
						.getDefaultSharedPreferences(context)
						.edit()
						.putString(Constants.PREFERENCES[pos],
								listSettings.get(position).getName()).commit();

				dismiss();

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Screenshot is offered only on Lollipop and newer, and Notification only below it, so list
	 * positions shift by API level. Clicks read names from listSettings, not fixed indices, and
	 * None comes first so a slot can be cleared.
	 */
	public void prepareList() {

		listSettings = new ArrayList<Item>();

		listSettings.add(new Item(Constants.ItemSetings.None.name(), R.drawable.ic_none,
				true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Airplane.name(),
				R.drawable.ic_airplanemode_active_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Apps.name(),
				R.drawable.ic_apps_white_36dp, true, "", true));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listSettings.add(new Item(Constants.ItemSetings.Screenshot.name(),
					R.drawable.ic_screenshot, true, "", true));
		}

		listSettings.add(new Item(Constants.ItemSetings.Bluetooth.name(),
				R.drawable.ic_bluetooth_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Brightness.name(),
				R.drawable.ic_brightness_high_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Clean.name(),
				R.drawable.ic_boost_24dp_white, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Flashlight.name(),
				R.drawable.ic_highlight_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Home.name(), R.drawable.ic_home,
				true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Location.name(),
				R.drawable.ic_near_me_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Lock.name(),
				R.drawable.ic_lock_screen, true, "", true));

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			listSettings.add(new Item(Constants.ItemSetings.Notification.name(),
					R.drawable.ic_notification_iphone, true, "", true));
		}

		listSettings.add(new Item(Constants.ItemSetings.Recent.name(),
				R.drawable.ic_recent_white, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.AutoRotate.name(),
				R.drawable.ic_screen_rotation_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Silent.name(),
				R.drawable.ic_notifications_off_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Sound.name(),
				R.drawable.ic_notifications_active_white_36dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.VolumeDown.name(),
				R.drawable.ic_volume_down, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.VolumeUp.name(),
				R.drawable.ic_volume_up, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Wifi.name(),
				R.drawable.ic_network_wifi_white_48dp, true, "", true));

		listSettings.add(new Item(Constants.ItemSetings.Back.name(),
				R.drawable.ic_reply_all_white_48dp, true, "", true));
	}

}

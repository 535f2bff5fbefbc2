/*
 * Settings screen whose two seek bars mirror the stored icon size and alpha strings. onCreate
 * loads each value with a default of "0". Each later progress change writes the integer back as a
 * decimal string under the key of the bar that moved, then restarts ChatHeadService if it is
 * running.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogIcon;
import com.libs.container.floatingView.service.ChatHeadService;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

/**
 * Icon settings: the icon (DialogIcon), its size (SIZE_ICON, steps of 0.2 from "0") and its
 * transparency (ALPHA_ICON, "0" to "5"). A running service is restarted so the icon follows.
 */
public class IconActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
	private SeekBar seekBarSize;
	private SeekBar seekBarAlpha;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icon);
		findViewById(R.id.tvIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogIcon(IconActivity.this).show();
			}
		});
		seekBarSize = (SeekBar) findViewById(R.id.seekBarSize);
		seekBarAlpha = (SeekBar) findViewById(R.id.seekBarAlpha);
		// The progress values are set before the listeners are attached below, so loading the
		// stored values writes nothing back and restarts nothing.
		seekBarSize.setProgress(Integer.parseInt(MultiprocessPreferences
				.getDefaultSharedPreferences(this).getString(Constants.SIZE_ICON, "0")));
		seekBarAlpha.setProgress(Integer.parseInt(MultiprocessPreferences
				.getDefaultSharedPreferences(this).getString(Constants.ALPHA_ICON, "0")));
		seekBarSize.setOnSeekBarChangeListener(this);
		seekBarAlpha.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The key is picked by identity, and any bar other than seekBarSize counts as the alpha
		// bar; for example, moving seekBarAlpha to 3 stores "3" under ALPHA_ICON.
		String key = seekBar == seekBarSize ? Constants.SIZE_ICON : Constants.ALPHA_ICON;
		// commit writes synchronously, so the new value is on disk before the service restart
		// below reads it from its own process.
		MultiprocessPreferences.getDefaultSharedPreferences(this).edit()
				.putString(key, Integer.toString(progress)).commit();
		// Restarted the way DialogIcon does it, so a running icon takes the new value.
		if (ChatHeadService.isMyServiceRunning(ChatHeadService.class, this)) {
			stopService(new Intent(this, ChatHeadService.class));
			startService(new Intent(this, ChatHeadService.class));
		}
	}

	/**
	 * Only progress changes matter here, so the touch start and stop callbacks stay empty.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

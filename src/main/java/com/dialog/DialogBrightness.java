package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.app.dev.team.easytouchpro.R;

/**
 * Slider over the screen brightness, 0 to 255. It switches the brightness mode to manual and
 * writes each change to Settings.System.SCREEN_BRIGHTNESS.
 */
public class DialogBrightness extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private Context context;

	public DialogBrightness(Context context) {
		super(context);
		this.context = context;
		// Shown from the service like DialogMain, so the same window type is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_brightness);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekBar_brightness);
		seekBar.setMax(255);
		seekBar.setProgress(Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 125));
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}

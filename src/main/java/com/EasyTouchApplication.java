package com;

import android.app.Application;

import com.utils.Utils;

/**
 * The application. It keeps its own instance for Constants.ItemSetings labels, and writes the
 * panel's first-run and locked slots at every start.
 */
public class EasyTouchApplication extends Application {
	private static EasyTouchApplication instance;

	public static EasyTouchApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Utils.innitPreference(this);
	}
}

package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences, opened in multi-process mode so that ChatHeadService's own
 * process reads them again from disk on each call.
 */
public class MultiprocessPreferences {

	@SuppressWarnings("deprecation")
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_MULTI_PROCESS);
	}
}

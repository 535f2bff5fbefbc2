package com.dialog;

import android.app.Activity;

/**
 * The exit dialog for API 21 and later, in the Material dialog theme.
 */
public class DialogAds_v21 extends DialogAds {

	public DialogAds_v21(Activity activity) {
		super(activity, android.R.style.Theme_Material_Light_Dialog);
	}
}

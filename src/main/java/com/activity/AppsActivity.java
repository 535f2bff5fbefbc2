package com.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dialog.DialogApps;

/**
 * Window-less host of DialogApps, which needs an Activity. It finishes when the dialog closes.
 */
public class AppsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogApps dialogApps = new DialogApps(this);
		dialogApps.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialogApps.show();
	}
}

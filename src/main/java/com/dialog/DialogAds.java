/*
 * Title-less dialog whose banner ad loads as soon as it is constructed. The protected constructor
 * takes a theme so a subclass can choose one, and 0 falls back to the default dialog theme.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.app.dev.team.easytouchpro.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Exit dialog of the launcher screen, with a banner. Yes finishes the activity, no dismisses.
 */
public class DialogAds extends Dialog implements View.OnClickListener {
	private Activity activity;

	public DialogAds(Activity activity) {
		this(activity, 0);
	}

	protected DialogAds(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
		// requestWindowFeature has to come before setContentView, or the window rejects the
		// feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ads);
		((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		findViewById(R.id.btnYes).setOnClickListener(this);
		findViewById(R.id.btnNo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button dismisses the dialog first, so its window is gone before the activity
		// finishes.
		dismiss();
		if (v.getId() == R.id.btnYes) {
			activity.finish();
		}
	}
}

/*
 * Four rows of the layout share this one click listener. The listener routes by view id to the
 * matching Utils helper, and an id outside the switch does nothing.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.app.dev.team.easytouchpro.R;
import com.utils.Utils;

/**
 * Rate, share, more apps and the privacy policy.
 */
public class MoreActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// Each row registers the activity itself, so the switch in onClick is the only place that
		// maps a row to its action.
		findViewById(R.id.tvRate).setOnClickListener(this);
		findViewById(R.id.tvShare).setOnClickListener(this);
		findViewById(R.id.tvMoreApps).setOnClickListener(this);
		findViewById(R.id.tvPrivacy).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvRate:
			Utils.rateApp(this);
			break;
		case R.id.tvShare:
			Utils.shareApp(this);
			break;
		case R.id.tvMoreApps:
			Utils.moreApps(this);
			break;
		case R.id.tvPrivacy:
			Utils.openWebLink(this);
			break;
		default:
			break;
		}
	}
}

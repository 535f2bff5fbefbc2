/*
 * Runs the app's main screen, where the user starts and stops the floating overlay service, opens
 * the icon, panel and more screens, or uninstalls the app, with banner, interstitial and splash
 * ads around it. onCreate inflates the layout, wires the views through innitUI, registers a
 * receiver for the two action strings and starts the ad loads. The start and stop buttons always
 * show opposite states and are switched from three places: the button clicks, the receiver, and
 * the service check in onResume. The back key opens an ad dialog instead of closing the screen.
 */
package com.libs.container.floatingView;

import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.activity.ActivityBase;
import com.activity.IconActivity;
import com.activity.LockScreenActivity;
import com.activity.MoreActivity;
import com.activity.PanelMoreActivity;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogAds;
import com.dialog.DialogAds_v21;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.libs.ShimmerFrameLayout;
import com.libs.container.floatingView.service.ChatHeadService;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;
import com.utils.Utils;

public class MainActivity extends ActivityBase implements View.OnClickListener {
	/**
	 * Public action strings that the receiver below listens for, so that broadcasts can switch the
	 * start and stop buttons to match the service state.
	 */
	public static String LISTENER_SERVICE_STOP = "com.listener.service.stop";
	public static String LISTENER_SERVICE_START = "com.listener.service.start";
	private Button startButton;
	private Button stopButton;
	private Context context;
	private InterstitialAd mInterstitialAd;
	int mSelectedColor = Color.BLACK; 

	private AdView mAdView;
	/**
	 * Created when the field is initialised, and kept in step with the screen because onResume and
	 * onPause forward to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is set up and the splash is shown only when Utils reports a connection;
		// offline, both steps are skipped.
		if (Utils.isConnectingToInternet(this)) {
		    StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		    StartAppAd.showSplash(this, savedInstanceState, 
	            new SplashConfig()
	                .setTheme(SplashConfig.Theme.GLOOMY)
	                .setLogo(R.drawable.icon_b_360)
	                .setAppName(getResources().getString(R.string.app_name))
	        );
		}
		
		// Must come before innitUI, because findViewById returns null until the layout is
		// inflated.
		setContentView(R.layout.activity_main);
		

		
		context = this;
		innitUI();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LISTENER_SERVICE_STOP);
		intentFilter.addAction(LISTENER_SERVICE_START);

		// Either action leaves exactly one of the two buttons visible; any other action changes
		// nothing.
		updateUIReciver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(LISTENER_SERVICE_STOP)) {
					startButton.setVisibility(View.VISIBLE);
					stopButton.setVisibility(View.GONE);
				} else if (intent.getAction().equals(LISTENER_SERVICE_START)) {
					startButton.setVisibility(View.GONE);
					stopButton.setVisibility(View.VISIBLE);
				}
			}
		};

		// Stays registered for the whole life of the activity, including while it is paused, until
		// onDestroy removes it.
		registerReceiver(updateUIReciver, intentFilter);
		
		mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("16910F2544304F542D33A78E8143CED9")
        .build();
        mAdView.loadAd(adRequest);
        
		mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id_full));

	    // Reload the interstitial once it has been closed
	    mInterstitialAd.setAdListener(new AdListener() {
	        @Override
	        public void onAdClosed() {
	        	// Skipping the request while one is pending or an ad is ready stops loads from
	        	// piling up.
	        	if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {

	        	    AdRequest adRequest1 = new AdRequest.Builder()
	        	    .addTestDevice("16910F2544304F542D33A78E8143CED9")
	        	    .build();
	        	    mInterstitialAd.loadAd(adRequest1);
	        	}
	        }

	    });
	    // The first load at creation uses the same guard; showInterstitial can only show an ad
	    // once this load has finished.
	    if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
    	    AdRequest adRequest1 = new AdRequest.Builder()
    	    .addTestDevice("16910F2544304F542D33A78E8143CED9")
    	    .build();
    	    mInterstitialAd.loadAd(adRequest1);
    	}
	}

	BroadcastReceiver updateUIReciver;
	private ShimmerFrameLayout mShimmerViewContainer;

	/**
	 * Keeps the buttons and the shimmer container in fields, because onClick, the receiver and
	 * onResume use them later.
	 */
	private void innitUI() {
		findViewById(R.id.tvIconSetting).setOnClickListener(this);
		findViewById(R.id.tvPanelSetting).setOnClickListener(this);
		findViewById(R.id.tvUninstall).setOnClickListener(this);
		findViewById(R.id.tvMore).setOnClickListener(this);
		
		startButton = (Button) findViewById(R.id.btnStart);
		startButton.setOnClickListener(this);
		stopButton =(Button) findViewById(R.id.btnStop);
		stopButton.setOnClickListener(this);
		mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvIconSetting:
			// The ad is shown only if it is already loaded; the icon screen opens in either case.
			showInterstitial();
			Intent iconIntent = new Intent(this, IconActivity.class);
			startActivity(iconIntent);
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			break;
		case R.id.tvPanelSetting:
			Intent panelIntent = new Intent(this, PanelMoreActivity.class);
			startActivity(panelIntent);
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			break;
		case R.id.tvUninstall:
			ComponentName devAdminReceiver = new ComponentName(context,
					LockScreenActivity.PermissionReceiver.class);
			DevicePolicyManager dpm = (DevicePolicyManager) context
					.getSystemService(Context.DEVICE_POLICY_SERVICE);
			// Android will not uninstall an app that is an active device admin, so the admin set
			// through LockScreenActivity.PermissionReceiver is removed before the delete screen is
			// opened.
			dpm.removeActiveAdmin(devAdminReceiver);
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.parse("package:" + context.getPackageName()));
			startActivity(intent);
			break;
		case R.id.btnStart:
			// The buttons are swapped at once instead of waiting for a broadcast.
			context.startService(new Intent(context, ChatHeadService.class));
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			break;

		case R.id.btnStop:
			context.stopService(new Intent(context, ChatHeadService.class));
			startButton.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.GONE);
			break;
		case R.id.tvMore:
			Intent moreIntent = new Intent(this, MoreActivity.class);
			startActivity(moreIntent);
			overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate; if the receiver stayed registered, the
		// destroyed activity would leak.
		unregisterReceiver(updateUIReciver);
		mAdView.destroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
		mAdView.resume();
		mShimmerViewContainer.startShimmerAnimation();
		// Only the running case is handled here; when the service is not running, the buttons keep
		// whatever state they already had.
		if(ChatHeadService.isMyServiceRunning(ChatHeadService.class, context))
		{
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		// Below API 21 the older dialog is used and on Lollipop or later the v21 one; super is not
		// called, so pressing back does not finish the activity.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
			DialogAds dialogAds = new DialogAds(this);
			dialogAds.show();
		} else {
			DialogAds_v21 dialogAds = new DialogAds_v21(this);
			dialogAds.show();
		}
	}
	
	private void showInterstitial() {
    	// While the ad is still loading or has failed to load, nothing is shown and no error is
    	// raised.
    	if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
    		mInterstitialAd.show();
    	}
    }
	
}

package com.activity;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.dev.team.easytouchpro.R;

/**
 * Locks the screen through the device admin. When the admin is not active yet, it asks the user
 * to activate it and locks once that is granted. It finishes either way.
 */
public class LockScreenActivity extends Activity {
	private static final int REQUEST_ADMIN = 1;
	private DevicePolicyManager dpm;
	private ComponentName admin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		admin = new ComponentName(this, PermissionReceiver.class);
		if (dpm.isAdminActive(admin)) {
			dpm.lockNow();
			finish();
		} else {
			Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
			intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
			intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
					getString(R.string.device_admin_explanation));
			startActivityForResult(intent, REQUEST_ADMIN);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ADMIN && dpm.isAdminActive(admin)) {
			dpm.lockNow();
		}
		finish();
	}

	/**
	 * The device-admin receiver that allows force-lock. MainActivity's uninstall removes it.
	 */
	public static class PermissionReceiver extends DeviceAdminReceiver {
	}
}

package com.activity;

import android.app.Activity;

/**
 * Base of the app's launcher screen.
 */
public class ActivityBase extends Activity {
}

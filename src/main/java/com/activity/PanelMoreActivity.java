/*
 * Panel settings screen with two ways to set the background string. Each colour swatch built in
 * onCreate stores its colour's int as a decimal string. The image row picks an image through
 * ACTION_GET_CONTENT; onActivityResult then decodes it, scales it, writes it as a PNG in the files
 * dir and stores "path_" plus the file's absolute path. Both routes end in saveBackground, so the
 * last choice replaces the earlier one.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.app.dev.team.easytouchpro.R;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;
import com.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Panel settings: opens PanelActivity for the slots, and sets the panel background in
 * BACKGROUND_PANEL, either as a decimal ARGB int or as "path_" followed by an image file.
 */
public class PanelMoreActivity extends Activity implements View.OnClickListener {
	private static final int REQUEST_IMAGE = 1;
	/**
	 * The ARGB colours are parsed once, and each becomes one swatch in llColors, in this order.
	 */
	private static final int[] COLORS = { Color.parseColor("#E6000000"),
			Color.parseColor("#E60D47A1"), Color.parseColor("#E61B5E20"),
			Color.parseColor("#E6B71C1C") };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panel_more);
		findViewById(R.id.tvPanelItems).setOnClickListener(this);
		findViewById(R.id.tvBackgroundImage).setOnClickListener(this);
		LinearLayout llColors = (LinearLayout) findViewById(R.id.llColors);
		for (int i = 0; i < COLORS.length; i++) {
			// The colour is copied into a final local so each anonymous listener captures the
			// colour of its own iteration.
			final int color = COLORS[i];
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// String.valueOf(int) can give a negative number when the colour's top bit is
					// set, so a reader must parse the stored string as a signed int.
					saveBackground(String.valueOf(color));
				}
			});
			// Width 0 with weight 1 shares the row equally between the swatches; the height is
			// 48dp converted by Utils.dpToPx.
			llColors.addView(swatch, new LinearLayout.LayoutParams(0, Utils.dpToPx(48, this), 1));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvPanelItems) {
			startActivity(new Intent(this, PanelActivity.class));
		} else {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, REQUEST_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request or a missing result returns without touching the
		// stored background.
		if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The file name is fixed, so each new image overwrites the previous one and the stored
			// path stays the same.
			File file = new File(getFilesDir(), "background_panel.png");
			FileOutputStream out = new FileOutputStream(file);
			Utils.scaleDown(bitmap, Utils.dpToPx(280, this), true)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The "path_" prefix sets this value apart from the decimal colour strings saved by
			// the swatches.
			saveBackground("path_" + file.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void saveBackground(String value) {
		MultiprocessPreferences.getDefaultSharedPreferences(this).edit()
				.putString(Constants.BACKGROUND_PANEL, value).commit();
	}
}

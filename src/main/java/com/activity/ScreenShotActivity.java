/*
 * Screen capture runs in three steps. onCreate asks MediaProjectionManager for permission.
 * onActivityResult builds an ImageReader sized to the display and mirrors the screen into its
 * surface through a virtual display. onImageAvailable takes the first frame, tears the capture
 * down and saves it. saveFrame writes a PNG under the Screenshots directory of external storage
 * and posts a notification with the saved path.
 */
package com.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.app.dev.team.easytouchpro.R;
import com.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Window-less screen capture from API 21: asks for screen capture, saves one frame as a PNG,
 * tells the user through a notification and finishes. A refusal only finishes.
 */
@TargetApi(21)
public class ScreenShotActivity extends Activity implements ImageReader.OnImageAvailableListener {
	private static final int REQUEST_CAPTURE = 1;
	private static final String DIR_NAME = "Screenshots";
	private MediaProjectionManager projectionManager;
	private MediaProjection projection;
	private VirtualDisplay virtualDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A refused capture or an unknown request code ends the activity with nothing saved.
		if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
			finish();
			return;
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ImageReader reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels,
				PixelFormat.RGBA_8888, 1);
		// The Handler is created on this thread, so frames are delivered through this thread's
		// looper after this method returns, by which time projection and virtualDisplay are set.
		reader.setOnImageAvailableListener(this, new Handler());
		projection = projectionManager.getMediaProjection(resultCode, data);
		// The width, height and density come from the same metrics as the reader, so each frame
		// matches the reader's buffer size.
		virtualDisplay = projection.createVirtualDisplay("screenshot", metrics.widthPixels,
				metrics.heightPixels, metrics.densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
	}

	@Override
	public void onImageAvailable(ImageReader reader) {
		Image image = reader.acquireLatestImage();
		// When no frame is ready yet, the listener stays registered and is called again for the
		// next frame.
		if (image == null) {
			return;
		}
		Image.Plane plane = image.getPlanes()[0];
		ByteBuffer buffer = plane.getBuffer();
		// A row may be padded past the image width, so the bitmap is made wide enough and cut.
		int rowWidth = plane.getRowStride() / plane.getPixelStride();
		// For example, a 1080-pixel-wide frame with a row stride of 4352 bytes and 4-byte pixels
		// gives rowWidth 1088. The buffer then fills a 1088-wide bitmap, and the crop below keeps
		// the left 1080 columns.
		Bitmap bitmap = Bitmap.createBitmap(rowWidth, image.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(buffer);
		Bitmap frame = Bitmap.createBitmap(bitmap, 0, 0, image.getWidth(), image.getHeight());
		image.close();
		// Closing the reader, the virtual display and the projection after the first frame makes
		// this a one-shot capture, so later frames are never delivered.
		reader.close();
		virtualDisplay.release();
		projection.stop();
		saveFrame(frame);
		finish();
	}

	private void saveFrame(Bitmap frame) {
		Utils.createDirIfNotExists(DIR_NAME);
		File file = new File(new File(Environment.getExternalStorageDirectory(), DIR_NAME),
				"screenshot_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The notification is posted only after the PNG is written and the stream closed, so
			// an IOException skips it.
			Utils.sendBasicNotification(this, getString(R.string.screenshot_saved),
					file.getAbsolutePath(), R.drawable.ic_screenshot, REQUEST_CAPTURE);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Controls the torch through the legacy android.hardware.Camera API, with one camera handle in a
 * static field shared by every instance. turnOn opens the camera if needed, sets torch mode and
 * starts preview. turnOff sets the flash off and stops preview. onICameraStop releases the handle
 * and nulls it, so a later call reopens it.
 */
package com.utils;

import android.hardware.Camera;
import android.util.Log;

public class CameraOldApi implements ICamera {
    private static Camera mCamera;
    Camera.Parameters parameters;

    @Override
    public void startCamera() {
        if (mCamera == null) {
            mCamera = Camera.open();
            parameters = mCamera.getParameters();
        }
    }

    @Override
    public String getCameraId() {
        // The legacy API identifies cameras by int index, so null is returned.
        return null;
    }

    @Override
    public boolean turnOn() {
        return turnFlashOn();
    }

    @Override
    public boolean turnOff() {
        return turnFlashOff();
    }

    @Override
    public void onICameraStop() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    private boolean turnFlashOff() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mCamera.stopPreview();
        } catch (Exception e) {
            // A failure while switching off releases the camera, so the next turnOn starts from a
            // fresh open.
            onICameraStop();
            return true;
        }

        return true;
    }

    private boolean turnFlashOn() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (Exception e) {
                return false;
            }
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        Log.d("LEDFlashlight", "FLASH_MODE_TORCH not supported");
        return true;
    }
}

/*
 * Contract for flashlight camera control: open, toggle torch, release.
 */
package com.utils;

public interface ICamera {
    void startCamera();

    String getCameraId();

    boolean turnOn();

    boolean turnOff();

    void onICameraStop();
}

package com.libs.container.floatingView.libFloatingView;

/**
 * Told by FloatingViewManager when the user drops the floating icon on the trash.
 */
public interface FloatingViewListener {

    /**
     * Called once the icon has been dropped on the trash, so the owner can stop showing it.
     */
    void onFinishFloatingView();
}

package com.libs.container.floatingView.libFloatingView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Shows an icon above other apps that can be dragged around the screen. While it is dragged a
 * trash shows at the bottom of the screen, and dropping the icon there tells the listener.
 */
public class FloatingViewManager {
    /** Trash size used when the trash view has not been laid out yet. */
    private static final int TRASH_SIZE_DP = 64;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final FloatingViewListener mListener;
    private final int mTouchSlop;

    private int mFixedTrashIconId;
    private int mActionTrashIconId;

    private View mIconView;
    private WindowManager.LayoutParams mIconParams;
    private ImageView mTrashView;
    private boolean mTrashActive;

    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mDragging;

    /**
     * Settings for the icon added by addViewToWindow.
     */
    public static class Options {
        /** Accepted for callers, not used. */
        public float shape;
    }

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        mContext = context;
        mListener = listener;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFixedTrashIconImage(int resId) {
        mFixedTrashIconId = resId;
    }

    public void setActionTrashIconImage(int resId) {
        mActionTrashIconId = resId;
    }

    /**
     * Adds the icon to the window at the left edge, a third of the way down the screen, and the
     * trash hidden at the bottom.
     */
    public void addViewToWindow(View view, Options options) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mIconParams = createParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mIconParams.gravity = Gravity.TOP | Gravity.LEFT;
        mIconParams.x = 0;
        mIconParams.y = metrics.heightPixels / 3;
        view.setOnTouchListener(new IconTouchListener());
        mWindowManager.addView(view, mIconParams);
        mIconView = view;

        ImageView trash = new ImageView(mContext);
        trash.setImageResource(mFixedTrashIconId);
        trash.setVisibility(View.GONE);
        WindowManager.LayoutParams trashParams = createParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        trashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindowManager.addView(trash, trashParams);
        mTrashView = trash;
        mTrashActive = false;
    }

    /**
     * Scales the icon, 1 being its own size.
     */
    public void setSizeIcon(float scale, Context context) {
        mIconView.setScaleX(scale);
        mIconView.setScaleY(scale);
    }

    /**
     * Removes the icon and the trash from the window.
     */
    public void removeAllViewToWindow() {
        if (mIconView != null) {
            mWindowManager.removeViewImmediate(mIconView);
            mIconView = null;
        }
        if (mTrashView != null) {
            mWindowManager.removeViewImmediate(mTrashView);
            mTrashView = null;
        }
    }

    @SuppressWarnings("deprecation")
    private WindowManager.LayoutParams createParams(int flags) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type, flags, PixelFormat.TRANSLUCENT);
    }

    /**
     * The trash is a square centred horizontally at the bottom of the display. Its size is the
     * trash view's width, or 64dp while the view has no width.
     */
    private boolean isOverTrash(float rawX, float rawY) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float size = mTrashView.getWidth();
        if (size <= 0) {
            size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRASH_SIZE_DP, metrics);
        }
        float centerX = metrics.widthPixels / 2f;
        float centerY = metrics.heightPixels - size / 2f;
        // Over the trash when the finger holding the icon (taken as the icon's centre) is within
        // twice the trash size around the trash centre.
        return Math.abs(rawX - centerX) <= size && Math.abs(rawY - centerY) <= size;
    }

    private void setTrashActive(boolean active) {
        if (active != mTrashActive) {
            mTrashActive = active;
            mTrashView.setImageResource(active ? mActionTrashIconId : mFixedTrashIconId);
        }
    }

    /**
     * Moves the icon with the finger once it has gone past the touch slop. A touch that never
     * does is passed on to the icon's click listener.
     */
    private class IconTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownRawX = event.getRawX();
                    mDownRawY = event.getRawY();
                    mDownX = mIconParams.x;
                    mDownY = mIconParams.y;
                    mDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    move(v, event);
                    break;
                case MotionEvent.ACTION_UP:
                    move(v, event);
                    if (!mDragging) {
                        v.performClick();
                        break;
                    }
                    mDragging = false;
                    boolean drop = mTrashActive;
                    setTrashActive(false);
                    mTrashView.setVisibility(View.GONE);
                    if (drop) {
                        mListener.onFinishFloatingView();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        mDragging = false;
                        setTrashActive(false);
                        mTrashView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private void move(View v, MotionEvent event) {
            float dx = event.getRawX() - mDownRawX;
            float dy = event.getRawY() - mDownRawY;
            if (!mDragging) {
                if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    return;
                }
                mDragging = true;
                mTrashView.setVisibility(View.VISIBLE);
            }
            mIconParams.x = mDownX + (int) dx;
            mIconParams.y = mDownY + (int) dy;
            mWindowManager.updateViewLayout(v, mIconParams);
            setTrashActive(isOverTrash(event.getRawX(), event.getRawY()));
        }
    }
}

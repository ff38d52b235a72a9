/*
 * Both start and surfaceCreated call startIfReady, which proceeds only when mStartRequested and
 * mSurfaceAvailable are both set, so whichever event comes last opens the camera. It then gives
 * the overlay the upright frame size and the facing. onLayout places every child, the surface at
 * index 0 and the overlay alike, in one scaled rectangle so drawings line up with the picture.
 * stop keeps the source for a later start; release frees it and drops it.
 */
package ru.weldavel.qr.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;

import timber.log.Timber;

/**
 * Shows the camera preview on its own surface, with its XML children (the graphic overlay) laid
 * over it. The preview fills the view, cropped to keep the frame's aspect ratio. The camera
 * starts once both start() was called and the surface exists.
 */
public class CameraSourcePreview extends ViewGroup {

    private final SurfaceView mSurfaceView;
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;
    private GraphicOverlay<?> mOverlay;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        // Index 0 keeps the surface beneath the children added from XML, so the overlay draws on
        // top.
        addView(mSurfaceView, 0);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        // A null source stops the current one, and nothing new is requested.
        if (cameraSource == null) {
            stop();
        }
        mOverlay = overlay;
        mCameraSource = cameraSource;
        if (mCameraSource != null) {
            mStartRequested = true;
            // Runs now only if the surface exists; otherwise surfaceCreated starts it.
            startIfReady();
        }
    }

    public void stop() {
        mStartRequested = false;
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    public void release() {
        if (mCameraSource != null) {
            mCameraSource.release();
            mCameraSource = null;
        }
    }

    private void startIfReady() throws IOException {
        if (!mStartRequested || !mSurfaceAvailable) {
            return;
        }
        mCameraSource.start(mSurfaceView.getHolder());
        if (mOverlay != null) {
            Size size = mCameraSource.getPreviewSize();
            // For a 1280x720 frame, portrait gives the overlay 720x1280 and landscape gives
            // 1280x720.
            int min = Math.min(size.getWidth(), size.getHeight());
            int max = Math.max(size.getWidth(), size.getHeight());
            // The overlay gets the frame size as the scanner sees it, i.e. upright.
            if (isPortrait()) {
                mOverlay.setCameraInfo(min, max, mCameraSource.getCameraFacing());
            } else {
                mOverlay.setCameraInfo(max, min, mCameraSource.getCameraFacing());
            }
            mOverlay.clear();
        }
        // Reached only after a successful start. If start threw, the request stays pending and the
        // next surfaceCreated retries.
        mStartRequested = false;
        // Relayout so that onLayout crops with the preview size now known.
        requestLayout();
    }

    private boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceAvailable = true;
            try {
                startIfReady();
            } catch (IOException e) {
                // Callbacks cannot throw IOException, so the failure is only logged.
                Timber.e(e, "Could not start camera source.");
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the flag changes; the camera keeps running until stop is called.
            mSurfaceAvailable = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        int frameWidth = viewWidth;
        int frameHeight = viewHeight;
        // With no source or before start, the frame is the view itself and the scale is 1.
        Size size = mCameraSource == null ? null : mCameraSource.getPreviewSize();
        if (size != null) {
            frameWidth = isPortrait() ? size.getHeight() : size.getWidth();
            frameHeight = isPortrait() ? size.getWidth() : size.getHeight();
        }
        // Scale the frame to cover the view and centre it; the overflow is cut off.
        float scale = Math.max((float) viewWidth / frameWidth, (float) viewHeight / frameHeight);
        // Example: a 1080x1920 view and a 720x1280 portrait frame give scale 1.5, with children
        // 1080x1920 at 0,0. A 1080x2000 view gives scale 1.5625, with children 1125x2000 at x=-22.
        int childWidth = Math.round(frameWidth * scale);
        int childHeight = Math.round(frameHeight * scale);
        int x = (viewWidth - childWidth) / 2;
        int y = (viewHeight - childHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            child.layout(x, y, x + childWidth, y + childHeight);
        }
    }
}

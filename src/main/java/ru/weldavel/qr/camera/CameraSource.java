package ru.weldavel.qr.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.List;

import ru.weldavel.qr.BarcodeProcessor;

/**
 * Runs the device camera (android.hardware.Camera) into a preview surface and hands every preview
 * frame to the barcode processor, rotated as the display shows it.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final int CAMERA_FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private final Object mCameraLock = new Object();
    private final Context mContext;
    private final BarcodeProcessor mProcessor;

    private int mFacing = CAMERA_FACING_BACK;
    private int mRequestedPreviewWidth = 1024;
    private int mRequestedPreviewHeight = 768;
    private float mRequestedFps = 30.0f;
    private String mFocusMode;

    private Camera mCamera;
    private Size mPreviewSize;
    private int mRotation;
    private String mFlashMode;

    public static class Builder {
        private final CameraSource mSource;

        public Builder(Context context, BarcodeProcessor processor) {
            mSource = new CameraSource(context, processor);
        }

        /**
         * CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1).
         */
        public Builder setFacing(int facing) {
            mSource.mFacing = facing;
            return this;
        }

        /**
         * The supported preview size closest to this one is used.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            mSource.mRequestedPreviewWidth = width;
            mSource.mRequestedPreviewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            mSource.mRequestedFps = fps;
            return this;
        }

        /**
         * A Camera.Parameters FOCUS_MODE_* value; ignored when the camera does not support it.
         */
        public Builder setFocusMode(String focusMode) {
            mSource.mFocusMode = focusMode;
            return this;
        }

        public CameraSource build() {
            return mSource;
        }
    }

    private CameraSource(Context context, BarcodeProcessor processor) {
        mContext = context;
        mProcessor = processor;
    }

    /**
     * Opens the camera and starts the preview on the surface; does nothing when already started.
     *
     * @throws IOException when the camera cannot be opened or the preview cannot start
     */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (mCameraLock) {
            if (mCamera != null) {
                return this;
            }
            int id = findCameraId(mFacing);
            if (id == -1) {
                throw new IOException("No camera with facing " + mFacing);
            }
            Camera camera;
            try {
                camera = Camera.open(id);
            } catch (RuntimeException e) {
                throw new IOException("Cannot open camera " + id, e);
            }
            try {
                setUp(camera, id);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                camera.release();
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
            mCamera = camera;
            return this;
        }
    }

    /**
     * Stops the preview and frees the camera; start may be called again afterwards.
     */
    public void stop() {
        synchronized (mCameraLock) {
            if (mCamera == null) {
                return;
            }
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            try {
                mCamera.setPreviewDisplay(null);
            } catch (IOException ignored) {
                // the camera is released anyway
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Stops the camera and closes the barcode processor.
     */
    public void release() {
        stop();
        try {
            mProcessor.close();
        } catch (IOException ignored) {
            // nothing left to free
        }
    }

    /**
     * Size of the camera frames (landscape, as the sensor gives them), null before start.
     */
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    public int getCameraFacing() {
        return mFacing;
    }

    public String getFlashMode() {
        return mFlashMode;
    }

    /**
     * Sets a Camera.Parameters FLASH_MODE_* value; false when the camera is not running or does
     * not support the mode.
     */
    public boolean setFlashMode(String mode) {
        synchronized (mCameraLock) {
            if (mCamera == null || mode == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
            mFlashMode = mode;
            return true;
        }
    }

    private void setUp(Camera camera, int id) {
        Camera.Parameters parameters = camera.getParameters();

        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        parameters.setPreviewSize(size.width, size.height);
        mPreviewSize = new Size(size.width, size.height);

        int[] fpsRange = chooseFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                    fpsRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (mFocusMode != null && focusModes != null && focusModes.contains(mFocusMode)) {
            parameters.setFocusMode(mFocusMode);
        }
        camera.setParameters(parameters);
        mFlashMode = parameters.getFlashMode();

        setRotation(camera, id);

        // Without buffers each frame arrives in a new array, so the scanner may keep it while
        // later frames come in.
        final int width = size.width;
        final int height = size.height;
        camera.setPreviewCallback((data, cam) -> mProcessor.detectInImage(
                InputImage.fromByteArray(data, width, height, mRotation, InputImage.IMAGE_FORMAT_NV21)));
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        // Camera sizes are landscape; the request may come in portrait.
        int wantedWidth = Math.max(mRequestedPreviewWidth, mRequestedPreviewHeight);
        int wantedHeight = Math.min(mRequestedPreviewWidth, mRequestedPreviewHeight);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int diff = Math.abs(size.width - wantedWidth) + Math.abs(size.height - wantedHeight);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int[] chooseFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        int wanted = (int) (mRequestedFps * 1000.0f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Turns the preview to match the display and keeps the angle that makes frames upright.
     */
    private void setRotation(Camera camera, int id) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int degrees;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int displayAngle;
        if (info.facing == CAMERA_FACING_FRONT) {
            mRotation = (info.orientation + degrees) % 360;
            displayAngle = (360 - mRotation) % 360;
        } else {
            mRotation = (info.orientation - degrees + 360) % 360;
            displayAngle = mRotation;
        }
        camera.setDisplayOrientation(displayAngle);
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0, n = Camera.getNumberOfCameras(); i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}

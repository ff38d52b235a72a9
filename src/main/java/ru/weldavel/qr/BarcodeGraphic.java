package ru.weldavel.qr;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.mlkit.vision.barcode.common.Barcode;

import ru.weldavel.qr.camera.GraphicOverlay;

/**
 * Draws the frame of one detected barcode on the camera overlay.
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private final Paint mRectPaint = new Paint();
    private int mId;
    private volatile Barcode mBarcode;

    BarcodeGraphic(GraphicOverlay<?> overlay) {
        super(overlay);
        mRectPaint.setColor(Color.GREEN);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Keeps the latest detection of the barcode and redraws the overlay.
     */
    void updateItem(Barcode barcode) {
        mBarcode = barcode;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = mBarcode;
        Rect box = barcode == null ? null : barcode.getBoundingBox();
        if (box == null) {
            return;
        }
        RectF rect = new RectF(translateX(box.left), translateY(box.top), translateX(box.right), translateY(box.bottom));
        // A mirrored (front camera) frame swaps left and right.
        rect.sort();
        canvas.drawRect(rect, mRectPaint);
    }
}

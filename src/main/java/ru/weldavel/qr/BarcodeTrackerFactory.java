/*
 * Builds a new tracker for each newly seen barcode, giving each its own BarcodeGraphic while all
 * of them share one overlay and one update listener.
 */
package ru.weldavel.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import ru.weldavel.qr.camera.GraphicOverlay;

public class BarcodeTrackerFactory {
    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final BarcodeGraphicTracker.BarcodeUpdateListener barcodeUpdateListener;

    public BarcodeTrackerFactory(
            GraphicOverlay<BarcodeGraphic> mGraphicOverlay,
            BarcodeGraphicTracker.BarcodeUpdateListener barcodeUpdateListener
    ) {
        this.mGraphicOverlay = mGraphicOverlay;
        this.barcodeUpdateListener = barcodeUpdateListener;
    }

    /**
     * Called by the processor for content not yet tracked; the tracker adds its graphic to the
     * overlay on its first item.
     */
    public Tracker<Barcode> create() {
        var graphic = new BarcodeGraphic(mGraphicOverlay);
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic, barcodeUpdateListener);
    }

    public BarcodeGraphicTracker.BarcodeUpdateListener getBarcodeUpdateListener() {
        return barcodeUpdateListener;
    }
}

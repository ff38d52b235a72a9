package ru.weldavel.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import ru.weldavel.qr.camera.GraphicOverlay;

/**
 * Generic tracker which is used for tracking or reading a barcode (and can really be used for any type of item).  This is used to
 * receive newly detected items, add a graphical representation to an overlay, update the graphics as the item changes, and remove the
 * graphics when the item goes away.
 */
public class BarcodeGraphicTracker implements Tracker<Barcode> {
    private final GraphicOverlay<BarcodeGraphic> overlay;
    /**
     * Each tracker owns exactly one graphic, made for it by the factory, and adds it to or removes
     * it from the shared overlay as a unit.
     */
    private final BarcodeGraphic barcodeGraphic;
    private final BarcodeUpdateListener barcodeUpdateListener;

    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay,
                          BarcodeGraphic barcodeGraphic,
                          BarcodeUpdateListener barcodeUpdateListener) {
        this.overlay = overlay;
        this.barcodeGraphic = barcodeGraphic;
        this.barcodeUpdateListener = barcodeUpdateListener;
    }

    /** Start tracking the detected item instance within the item overlay. */
    @Override
    public void onNewItem(int id, Barcode item) {
        // The id is set before the graphic is added, and the first item is applied at once, so the
        // graphic has content as soon as it is on the overlay.
        barcodeGraphic.setId(id);
        overlay.add(barcodeGraphic);
        onUpdate(item);
        // The listener hears of a barcode only once per new id; later frames of the same barcode
        // go through onUpdate alone.
        barcodeUpdateListener.onBarcodeDetected(item);
    }

    /** Update the position/characteristics of the item within the overlay. */
    @Override
    public void onUpdate(Barcode item) {
        barcodeGraphic.updateItem(item);
    }

    public int getId() {
        // Reflects the id given in onNewItem.
        return barcodeGraphic.getId();
    }

    /**
     * Hide the graphic when the corresponding object was not detected.  This can happen for
     * intermediate frames temporarily (e.g., if the object was momentarily blocked from view).
     */
    @Override
    public void onMissing() {
        // The graphic is removed, not hidden, and onUpdate never adds it back, so a missing item
        // stays off the overlay.
        overlay.remove(barcodeGraphic);
    }
    /**
     * Called when the item is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */
    @Override
    public void onDone() {
        overlay.remove(barcodeGraphic);
    }

    public interface BarcodeUpdateListener {
        /**
         * Consume the item instance detected from an Activity or Fragment level by implementing the
         * onBarcodeDetected method defined by this interface.
         */
        void onBarcodeDetected(Barcode barcode);
    }

}

package ru.weldavel.qr;

/**
 * Follows one detected item (e.g. a barcode) across frames: it is told when the item first
 * appears, on each later detection, when it is missing from a frame and when it is gone for good.
 */
public interface Tracker<T> {

    void onNewItem(int id, T item);

    void onUpdate(T item);

    void onMissing();

    void onDone();
}

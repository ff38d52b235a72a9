/*
 * Feeds camera frames to an ML Kit barcode scanner and turns each finished scan into tracker
 * callbacks. detectInImage starts an asynchronous scan with this object as its completion
 * listener. onComplete then matches the found barcodes against live trackers: new content gets a
 * tracker from the factory, known content is updated, and trackers missing from the latest result
 * are ended and dropped. A failed or empty scan ends every tracker. The trackers map is shared by
 * all completions, and its updates are guarded by locking on it.
 */
package ru.weldavel.qr;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BarcodeProcessor implements OnCompleteListener<List<Barcode>> {
    /**
     * Limit on scans pending at once; a frame that arrives while the pool is full is dropped, not
     * queued.
     */
    private static final int TASK_COUNT = 3;
    private final BarcodeScanner detector;
    private final BarcodeTrackerFactory trackerFactory;
    private final List<Task> tasksPool = Collections.synchronizedList(new ArrayList<Task>());
    /**
     * Live trackers keyed by the hash of their barcode's raw bytes.
     */
    private final ConcurrentHashMap<Integer, Tracker<Barcode>> trackers = new ConcurrentHashMap<>();

    public BarcodeProcessor(BarcodeScanner detector, BarcodeTrackerFactory trackerFactory) {
        this.detector = detector;
        this.trackerFactory = trackerFactory;
    }

    public void close() throws IOException {
        detector.close();
    }

    /**
     * Returns true when a scan was started; each task leaves the pool in onComplete, which frees a
     * slot.
     */
    public boolean detectInImage(InputImage image) {
        if (tasksPool.size() < TASK_COUNT) {
            var task = detector.process(image)
                    .addOnCompleteListener(this);
            tasksPool.add(task);
            Log.w("Detect start", task.hashCode() + "");
            return true;
        } else {
            Log.w("Detect start", "Pool limit exceeded - DROP!");
            return false;
        }
    }

    @Override
    public void onComplete(Task<List<Barcode>> detectTask) {
        final var foundTrackers = new HashMap<Integer, Tracker<Barcode>>();
        Tracker<Barcode> tracker;
        // Removing the finished task frees its slot for detectInImage.
        tasksPool.remove(detectTask);
        Log.w("Detect complete", String.valueOf(detectTask.hashCode()));
        if (detectTask.isSuccessful()) {
            var barcodes = detectTask.getResult();
            if (barcodes != null && !barcodes.isEmpty()) {
                Log.w("Found result", String.valueOf(detectTask.hashCode()));

                synchronized (trackers) {
                    for (var barcode : barcodes) {
                        // Equal content gives equal ids, so the same code seen in consecutive
                        // frames reuses its tracker; a null byte array hashes to 0.
                        int id = Arrays.hashCode(barcode.getRawBytes());
                        if (trackers.containsKey(id)) {
                            if ((tracker = trackers.get(id)) != null) {
                                tracker.onUpdate(barcode);
                            } else {
                                continue;
                            }
                        } else {
                            tracker = trackerFactory.create();
                            tracker.onNewItem(id, barcode);
                            trackers.put(id, tracker);
                        }
                        foundTrackers.put(id, tracker);
                    }

                    // Any tracker whose id did not appear in this result is finished with onDone.
                    for (var trackerId : trackers.keySet()) {
                        if (!foundTrackers.containsKey(trackerId)) {
                            if ((tracker = trackers.get(trackerId)) != null) {
                                tracker.onDone();
                            }
                            trackers.remove(trackerId);
                        } else {
                            if ((tracker = foundTrackers.get(trackerId)) != null) {
                                trackers.put(trackerId, tracker);
                            }
                        }
                    }
                }

                return;
            }
        }

        // Reached on failure, a null result or no barcodes: every live tracker is ended and
        // removed.
        synchronized (trackers) {
            Tracker<Barcode> tTracker;
            for (var trackerId : trackers.keySet()) {
                tTracker = trackers.remove(trackerId);
                if (tTracker != null) {
                    tTracker.onDone();
                }
            }
        }
    }
}

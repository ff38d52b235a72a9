/*
 * Finds the user's position and loads bank terminals around it for a list or map view. getLocation
 * registers mLocListener with each enabled location provider and starts a 15-second timer. If the
 * first fix arrives first, it stores mCurrentLocation, stops updates, cancels the timer and hands
 * the point to the fragment. If the timer fires first, it stops updates and calls getTerminals
 * itself. getTerminals fetches all terminals, adds distances from mCurrentLocation when one is
 * known, sorts them nearest first and builds map bounds before delivering both to the fragment.
 * detach unregisters the listener and cancels the timer.
 */
package ru.cytanex.android.ui.presenters;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.ui.fragments.AddressFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Terminal;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressPresenter extends Presenter<AddressFragment> {
    // Mean Earth radius in meters
    private static final double EARTH_RADIUS = 6371009;

    private IsFrontApi mClient;
    /**
     * Last known fix. While it is null, getTerminals computes no distances, does no sorting and
     * builds bounds from the terminals alone.
     */
    private LatLng mCurrentLocation;
    private LocationManager mLocManager;
    /**
     * Pending 15-second fallback timer from getLocation. The first fix or detach cancels and
     * clears it, and each getLocation call cancels the previous one before starting another.
     */
    private Subscription mLocUpdateTimeout;
    private LocationListener mLocListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            try {
                // Unregisters this listener from every provider after the first fix; a missing
                // permission is ignored here.
                mLocManager.removeUpdates(this);
            }
            catch (SecurityException err) {
                // ignored
            }
            // Cancelling the timer here means getTerminals is not triggered by it; the fragment
            // receives the location instead.
            if (null != mLocUpdateTimeout && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
                mLocUpdateTimeout = null;
            }
            // The view may have detached while the fix was pending, so it is checked before use.
            AddressFragment f = getView();
            if (null != f) {
                f.onReceiveLocation(mCurrentLocation);
            }
        }

        @Override
        public void onStatusChanged(String location, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String location) {
        }

        @Override
        public void onProviderDisabled(String location) {
        }
    };

    /**
     * Display modes, each with a label and a numeric id; ids 1 and 2 let a mode be stored as an
     * int and restored through getById.
     */
    public enum ViewType {
        LIST("Список", 1),
        MAP("Карта", 2);

        private String text;
        private int _id;

        ViewType(String text, int id) {
            this.text = text;
            _id = id;
        }

        public String getText() {
            return text;
        }

        public int getId() {
            return _id;
        }

        /**
         * Linear search over the constants; an unknown id such as 0 or 3 returns null, so callers
         * must handle a missing mode.
         */
        public static ViewType getById(int id) {
            for (ViewType type : ViewType.values()) {
                if (type._id == id) {
                    return type;
                }
            }

            return null;
        }

        /**
         * Returns the labels in declaration order, LIST then MAP, so list index 0 corresponds to
         * LIST and index 1 to MAP.
         */
        public static ArrayList<String> getList() {
            ArrayList<String> list = new ArrayList<>();

            for (ViewType type : ViewType.values()) {
                list.add(type.getText());
            }

            return list;
        }
    }

    public AddressPresenter(IsFrontApi client, LocationManager locManager) {
        super();
        mClient = client;
        mLocManager = locManager;
    }

    @Override
    public void detach() {
        super.detach();
        if (null != mLocListener) {
            try {
                mLocManager.removeUpdates(mLocListener);
            }
            catch (SecurityException err) {
                log(err.toString());
            }
            if (null != mLocUpdateTimeout && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
                mLocUpdateTimeout = null;
            }
        }
    }

    /**
     * Expects an attached view, because showProgress is called on getView() without a null check.
     */
    public void getLocation() {
        getView().showProgress();
        List<String> providers = mLocManager.getProviders(true);
        boolean hasProviders = false;
        if (null != providers && providers.size() > 0) {
            log("Location providers: " + providers);
            for (String provider : providers) {
                // Each provider returned by getProviders(true) is checked again, and every enabled
                // one gets updates with zero minimum time and distance, so whichever provider
                // fixes first ends the wait.
                final boolean enabled = mLocManager.isProviderEnabled(provider);
                // Becomes true if any provider is enabled, even when its requestLocationUpdates
                // call then throws SecurityException; in that case only the timer ends the wait.
                hasProviders |= enabled;
                if (enabled) {
                    try {
                        mLocManager.requestLocationUpdates(
                                provider, 0, 0, mLocListener);
                    }
                    catch (SecurityException err) {
                        // swallow
                    }
                }
            }
        }
        if (hasProviders) {
            // Cancels a timer left by an earlier call so that two timers cannot both call
            // getTerminals.
            if (null != mLocUpdateTimeout && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
            }
            // If no fix arrives within 15 seconds, updates stop and terminals load with whatever
            // mCurrentLocation holds, which may be null or an earlier fix.
            mLocUpdateTimeout = Observable.
                    timer(15, TimeUnit.SECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(tick -> {
                        try {
                            mLocManager.removeUpdates(mLocListener);
                        }
                        catch (SecurityException err) {
                            // swallow
                        }
                        getTerminals();
                    }, error -> {
                        // ignored
                    });
        }
        else {
            // With no enabled provider, terminals load at once and use a stored earlier fix only
            // if one exists.
            getTerminals();
        }
    }

    /**
     * Flattens the API list into single terminals and gathers them into one Tuple2. Order and
     * bounds are computed before the switch to the main thread for delivery, and failures go to
     * getErrorHandler.
     */
    public void getTerminals() {
        addSubscription(mClient.allDepartmentsAndAtms(0).
                flatMapIterable(list -> list).
                collect(Tuple2::new, (accum, value) -> {
                    // A terminal gets a distance in meters only when it has coordinates and a fix
                    // exists; other terminals keep their existing distance value.
                    if (null != value.dimension) {
                        final LatLng latLng = new LatLng(value.dimension.latitude,
                                value.dimension.longitude);
                        if (null != mCurrentLocation) {
                            value.distance = computeDistanceBetween(mCurrentLocation, latLng);
                        }
                    }
                    accum.objects.add(value);
                }).
                doOnNext(values -> {
                    // An empty list skips both branches, so bounds stay null.
                    if (null != mCurrentLocation && !values.objects.isEmpty()) {
                        Collections.sort(values.objects, (lhs, rhs) -> {
                            // Encodes which sides have a distance: 1 for lhs only, 2 for rhs only,
                            // 3 for both. Terminals with a distance come first in ascending order
                            // and the rest go to the end, so distances [null, 500, 120] sort to
                            // [120, 500, null].
                            int sign = (lhs.distance == null ? 0 : 1) + (rhs.distance == null ? 0 : 2);
                            switch (sign) {
                                case 0:
                                    return 0;
                                case 1:
                                    return -1;
                                case 2:
                                    return 1;
                                case 3:
                                    return Double.compare(lhs.distance, rhs.distance);
                            }
                            return 0;
                        });
                        // The bounds include the fix, the nearest terminal and that terminal
                        // mirrored through the fix, which centers the fix. For a fix at (10, 20)
                        // and nearest at (10.5, 20.2), the mirror is (9.5, 19.8), so the bounds
                        // span latitude 9.5 to 10.5 and longitude 19.8 to 20.2.
                        values.bounds = new LatLngBounds.Builder();
                        values.bounds.include(mCurrentLocation);
                        Terminal nearest = values.objects.get(0);
                        // If the first terminal after sorting has no coordinates, the bounds hold
                        // only the fix.
                        if (null != nearest.dimension) {
                            final LatLng latLng = new LatLng(nearest.dimension.latitude,
                                    nearest.dimension.longitude);
                            values.bounds.include(latLng);
                            final double dLat = latLng.latitude - mCurrentLocation.latitude;
                            final double dLng = latLng.longitude - mCurrentLocation.longitude;
                            final LatLng leftTop = new LatLng(
                                    mCurrentLocation.latitude - dLat,
                                    mCurrentLocation.longitude - dLng);
                            values.bounds.include(leftTop);
                        }
                    }
                    else if (!values.objects.isEmpty()) {
                        // Without a fix, the bounds cover every terminal that has coordinates, and
                        // they are reset to null when none has any.
                        values.bounds = new LatLngBounds.Builder();
                        boolean hasCoordinates = false;
                        for (Terminal terminal : values.objects) {
                            if (null != terminal.dimension) {
                                final LatLng latLng = new LatLng(terminal.dimension.latitude,
                                        terminal.dimension.longitude);
                                values.bounds.include(latLng);
                                hasCoordinates = true;
                            }
                        }
                        if (!hasCoordinates) {
                            values.bounds = null;
                        }
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(values -> {
                    // Checked again because the network call may finish after the view has
                    // detached.
                    AddressFragment f = getView();
                    if (null != f) {
                        f.hideProgress();
                        f.onReceiveObjects(values.objects, values.getBounds());
                    }
                }, getErrorHandler()));
    }

    /**
     * Collects the terminals and the bounds builder. The builder stays null for a list without
     * coordinates, so getBounds returns null.
     */
    private final class Tuple2 {
        List<Terminal> objects = new ArrayList<>(0);
        LatLngBounds.Builder bounds;

        public LatLngBounds getBounds() {
            return null == bounds ? null : bounds.build();
        }
    }

    /**
     * Haversine of x, computed as sin²(x/2).
     */
    private double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    // Returns hav(lat1 - lat2) + cos(lat1) * cos(lat2) * hav(dLng).
    private double havDistance(double lat1, double lat2, double dLng) {
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    /**
     * Central angle in radians, 2·asin(√h), where h comes from havDistance; all inputs must
     * already be in radians.
     */
    private double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
        return Math.asin(Math.sqrt(havDistance(lat1, lat2, lng1 - lng2))) * 2.0;
    }

    private double computeAngleBetween(LatLng from, LatLng to) {
        return distanceRadians(Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    /**
     * Great-circle distance in meters, the central angle times EARTH_RADIUS. Two equator points
     * one degree of longitude apart give about 0.017453 rad, roughly 111,195 m.
     */
    public double computeDistanceBetween(LatLng from, LatLng to) {
        return computeAngleBetween(from, to) * EARTH_RADIUS;
    }
}

/*
 * Finds the user's position, then loads terminals of a given type and hands them to the navigator
 * screen, nearest first, with a map area to show. getLocation registers one listener on every
 * enabled provider and starts a 15-second timer. The first fix stores mCurrentLocation, stops
 * updates, cancels the timer and reports the position. If the timer fires first, it stops updates
 * and calls getTerminals. getTerminals reads mCurrentLocation to add a haversine distance to each
 * terminal, sort them and build the map bounds, so a fix must arrive before it runs for the list
 * to be sorted by distance.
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

import ru.cytanex.android.ui.fragments.NavigatorFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Terminal;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class NavigatorPresenter extends Presenter<NavigatorFragment> {

    private IsFrontApi mClient;
    private LocationManager mLocManager;
    private Subscription mLocUpdateTimeout;
    private LatLng mCurrentLocation;
    /**
     * One-shot listener: the first fix from any provider is kept, further updates are stopped, and
     * the pending timeout is cancelled so it cannot also fire getTerminals.
     */
    private LocationListener mLocListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Only latitude and longitude are kept, and they overwrite any earlier position;
            // getTerminals reads this field later.
            mCurrentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            try {
                mLocManager.removeUpdates(mLocListener);
            } catch (SecurityException ex) {
                // ignored
            }
            // The timeout is cleared once the fix arrives, which also tells getLocation that there
            // is no pending timer to cancel.
            if (mLocUpdateTimeout != null && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
                mLocUpdateTimeout = null;
            }
            // The view may already be detached when the callback comes in, so it is only notified
            // if it is still there.
            NavigatorFragment view = getView();
            if (view != null) {
                view.onReceiveLocation(mCurrentLocation);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // ignored
        }

        @Override
        public void onProviderEnabled(String provider) {
            // ignored
        }

        @Override
        public void onProviderDisabled(String provider) {
            // ignored
        }
    };

    /**
     * The location manager is shared by the listener, the timeout and detach; all three call
     * removeUpdates on it.
     */
    public NavigatorPresenter(IsFrontApi client, LocationManager locationManager) {
        mClient = client;
        mLocManager = locationManager;
    }

    @Override
    public void detach() {
        // When the view detaches, updates are stopped and the timer is cancelled so that neither
        // one can call into a presenter with no view.
        super.detach();
        if (mLocListener != null) {
            try {
                mLocManager.removeUpdates(mLocListener);
            } catch (SecurityException ex) {
                log(ex.toString());
            }
            if (mLocUpdateTimeout != null && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
                mLocUpdateTimeout = null;
            }
        }
    }

    public void getLocation(String terminalType) {
        getView().showProgress();

        // Set to true if at least one provider reports itself enabled; if none does, terminals are
        // loaded at once without a position.
        boolean availableProviders = false;
        List<String> providers = mLocManager.getProviders(true);
        if (providers != null && providers.size() > 0) {
            log("Location providers: " + providers.toString());
            for (String provider : providers) {
                boolean providerAvailable = mLocManager.isProviderEnabled(provider);
                availableProviders |= providerAvailable;
                if (providerAvailable)
                    try {
                        // A minimum time and distance of zero ask for the first fix as soon as
                        // possible. The same listener is registered on each provider, so whichever
                        // answers first wins.
                        mLocManager.requestLocationUpdates(provider, 0, 0, mLocListener);
                    } catch (SecurityException ignored) {
                    }
            }
        }

        // Any earlier timer is cancelled before a new one starts, so repeated calls leave only one
        // pending timeout.
        if (availableProviders) {
            // ждем 15 секунд получения местоположения
            if (mLocUpdateTimeout != null && !mLocUpdateTimeout.isUnsubscribed()) {
                mLocUpdateTimeout.unsubscribe();
            }
            mLocUpdateTimeout = Observable
                    .timer(15, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            tick -> {
                                try {
                                    mLocManager.removeUpdates(mLocListener);
                                } catch (SecurityException ex) {
                                    // ignored
                                }
                                // When the timeout fires, terminals are loaded with whatever
                                // mCurrentLocation holds then, which may be null or an earlier
                                // fix.
                                getTerminals(terminalType);
                            },
                            err -> {
                            });
        } else
            getTerminals(terminalType);
    }

    public void getTerminals(String terminalType) {
        // Pipeline: fetch all terminals of the type, fold them into one TerminalsState with
        // distances filled in, then sort them and compute bounds before delivering them on the
        // main thread.
        addSubscription(mClient
                .allTerminals(terminalType, 0)
                .flatMapIterable(terminals -> terminals)
                .collect(() -> new TerminalsState(), (state, t) -> {
                    // Distance is set only when the terminal has coordinates and a position is
                    // known; otherwise it stays as it was.
                    if (t.dimension != null) {
                        LatLng terminalLatLng = new LatLng(t.dimension.latitude, t.dimension.longitude);
                        if (mCurrentLocation != null) {
                            t.distance = computeDistanceBetween(mCurrentLocation, terminalLatLng);
                        }
                    }
                    state.objects.add(t);
                })
                .doOnNext(state -> {
                    // With a known position, the list is sorted by distance. Terminals with a
                    // distance come first, in ascending order, and those without one follow in
                    // their original order.
                    if (mCurrentLocation != null && !state.objects.isEmpty()) {
                        Collections.sort(state.objects, (obj1, obj2) -> {
                            // Encodes which distances exist: 1 means only obj1 has one (return -1,
                            // obj1 first), 2 means only obj2 has one, 0 means neither, and 3 means
                            // both. For example, obj1 at 200 and obj2 at null give 1, so obj1
                            // sorts ahead.
                            int nullCompare = (obj1.distance == null ? 0 : 1) + (obj2.distance == null ? 0 : 2);
                            switch (nullCompare) {
                                case 1:
                                    return -1;
                                case 2:
                                    return 1;
                                case 0:
                                    return 0;
                                default:
                                    return Double.compare(obj1.distance, obj2.distance);
                            }
                        });

                        // текущее местоположение, ближайший терминал и симметричная ему
                        // точка задают видимую область карты
                        state.bounds = new LatLngBounds.Builder();
                        // The current position is always part of the bounds, so getBounds never
                        // builds an empty area on this branch.
                        state.bounds.include(mCurrentLocation);

                        Terminal closestTerminal = state.objects.get(0);
                        // Terminals without a distance sort last, so if the first one has no
                        // coordinates, none of them do, and the bounds hold only the current
                        // position.
                        if (closestTerminal.dimension == null) {
                            return;
                        }
                        LatLng closestLatLng = new LatLng(closestTerminal.dimension.latitude, closestTerminal.dimension.longitude);
                        state.bounds.include(closestLatLng);
                        double latDiff = closestLatLng.latitude - mCurrentLocation.latitude;
                        double lngDiff = closestLatLng.longitude - mCurrentLocation.longitude;
                        // Mirrors the nearest terminal through the current position so that the
                        // user ends up centred on the map. Example: position (55.00, 37.00) and
                        // nearest (55.01, 37.02) give the opposite point (54.99, 36.98).
                        LatLng oppositeLatLng = new LatLng(mCurrentLocation.latitude - latDiff, mCurrentLocation.longitude - lngDiff);
                        state.bounds.include(oppositeLatLng);
                    } else if (!state.objects.isEmpty()) {
                        // With no position, the bounds cover every terminal that has coordinates.
                        state.bounds = new LatLngBounds.Builder();
                        boolean hasCoordinates = false;
                        for (Terminal t : state.objects) {
                            if (t.dimension != null) {
                                LatLng terminalLatLng = new LatLng(t.dimension.latitude, t.dimension.longitude);
                                state.bounds.include(terminalLatLng);
                                hasCoordinates = true;
                            }
                        }
                        // Bounds are cleared when no terminal has coordinates, because building an
                        // empty builder would fail; the view then receives null bounds.
                        if (!hasCoordinates) {
                            state.bounds = null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                            // Progress is hidden and results are delivered only while a view is
                            // attached; errors go to the shared error handler.
                            NavigatorFragment view = getView();
                            if (view != null) {
                                view.hideProgress();
                                view.onReceiveObjects(state.objects, state.getBounds());
                            }
                        },
                        getErrorHandler()
                ));
    }

    // функции расчета расстояний по формуле гаверсинусов
    private double hav(double x) {
        // Computes sin²(x/2), the haversine of an angle given in radians.
        double sinSqt = Math.sin(x * .5);
        return sinSqt * sinSqt;
    }

    private double havDistance(double lat1, double lat2, double dLng) {
        // Haversine of the central angle between two points: hav(Δlat) +
        // cos(lat1)·cos(lat2)·hav(Δlng), with all values in radians.
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    private double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
        // Inverts the haversine to get the central angle: 2·asin(√h).
        return 2 * Math.asin(Math.sqrt(havDistance(lat1, lat2, lng1 - lng2)));
    }

    private double computeAngleBetween(LatLng from, LatLng to) {
        return distanceRadians(Math.toRadians(from.latitude), Math.toRadians(from.longitude),
                Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    public double computeDistanceBetween(LatLng from, LatLng to) {
        // The angle in radians is scaled by the constant 6371009; the result fills
        // Terminal.distance and is what the list is sorted by.
        return computeAngleBetween(from, to) * 6371009;
    }

    /**
     * переменная состояния для удобной передачи данных через трансформации
     */
    private final class TerminalsState {
        /**
         * Filled by collect in the order the API returns terminals; it starts empty, so an empty
         * response still produces a state.
         */
        List<Terminal> objects;
        LatLngBounds.Builder bounds;

        public TerminalsState() {
            objects = new ArrayList<>(0);
        }

        /**
         * Stays null until doOnNext sets it, for example when there are no terminals, and the view
         * then gets null bounds.
         */
        public LatLngBounds getBounds() {
            return bounds == null ? null : bounds.build();
        }
    }
}

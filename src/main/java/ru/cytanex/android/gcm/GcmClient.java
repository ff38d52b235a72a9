package ru.cytanex.android.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.util.UUID;

import ru.cytanex.android.R;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Client for Google Cloud Messaging service.
 */
public class GcmClient {

    private final Context mContext;

    public GcmClient(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Registers the device and fetches the GCM token on the io scheduler.
     * Emits a random token if Google Play Services are unavailable or the request fails.
     *
     * @return observable emitting the GCM token.
     */
    public Observable<String> getToken() {
        // This never ends in onError. Every path emits exactly one token and then completes, so
        // callers always get some string.
        return Observable
                .<String>create(subscriber -> {
                    try {
                        // Without up-to-date Play Services, a random token is emitted. This path
                        // does not check isUnsubscribed.
                        if (!isAvailable()) {
                            subscriber.onNext(genFakeToken());
                            subscriber.onCompleted();
                            return;
                        }
                        final InstanceID instanceID = InstanceID.getInstance(mContext);
                        // InstanceID.getToken blocks on network I/O, which is why the whole source
                        // is subscribed on Schedulers.io().
                        final String token = instanceID.getToken(
                                mContext.getString(R.string.gcm_defaultSenderId),
                                "GCM"
                        );
                        // The subscriber may unsubscribe during the blocking call. In that case
                        // nothing is emitted.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(token);
                            subscriber.onCompleted();
                        }
                    } catch (Exception exc) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(genFakeToken());
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks Google Play Services.
     *
     * @return true if and only if Google Play Services available on this device and up to date.
     */
    public boolean isAvailable() {
        int statusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext);
        return statusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Used when no real device token can be obtained.
     *
     * @return random string instead of device token
     */
    private String genFakeToken() {
        // A random UUID string, 36 characters in its standard form.
        return UUID.randomUUID().toString();
    }

}

/*
 * Keeps an API session alive and times it out after a period with no user activity. poke() resets
 * the inactivity counter and starts a five-second tick stream on its own thread. That stream adds
 * to mElapsed, sends a local warning broadcast near the limit, and either pings through a
 * throttled subject or calls logout(). The class is registered for activity lifecycle callbacks,
 * so it counts visible and live activities; that count decides whether a landing screen is shown
 * and whether the last destroyed activity ends the session. Nothing starts until setIntervals() or
 * unsubscribe() has run validate() with positive values.
 */
package ru.cytanex.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.App;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Success;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Session time-out manager. Tracks the activity lifecycle, periodically pings the API while the
 * session is alive and logs out once the inaction time-out expires.
 */
public class SessionManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Action of the local broadcast sent once per inactivity period when at most WARNING_THRESHOLD
     * seconds remain before the time-out.
     */
    public static final String ACTION_SESSION_WARNING = "action.session.warning";

    public static final int STATE_INVALID = -1; /* no defaults */

    public static final int STATE_IDLE = 0; /* local validation ok */

    public static final int STATE_RUNNING = 1; /* ping communication ok */

    private static final boolean ACTIVITY_VERBOSE = true;

    private static final boolean KEEP_ALIVE = false;

    /** Tick interval (5 sec). */
    private static final int INTERVAL = 5;

    /** Time-out warning threshold in seconds. */
    private static final int WARNING_THRESHOLD = 60;

    private final Context mContext;

    private final DataManager mDataManager;

    /** Local scheduler worker thread. */
    private final Scheduler mScheduler;

    /** Local broadcast sender to send warning messages. */
    private final LocalBroadcastManager mBroadcast;

    private final IsFrontApi mClient;

    /** Ping interval in seconds. */
    private int PING_INTERVAL = 25;

    /** Session inaction time-out in seconds. */
    private int INACTION_TIME = 300;

    private Subscription mWorker = null;

    private Subscription mLogout = null;

    /** Ping request trigger. */
    private PublishSubject<Object> mPing = PublishSubject.create();

    /** Ping requests subscription. */
    private Subscription mPingSub = null;

    /** Managed activities amount. */
    private int mActivitiesCount = 0;

    /** Visible activities amount. */
    private int mActivitiesVisible = 0;

    /** Seconds elapsed since last user or ping interaction. */
    private volatile int mElapsed = 0;

    /**
     * Set from the main thread and the tick thread, so it is volatile; it holds one of the STATE_*
     * values.
     */
    private volatile int mState;

    /**
     * Stops the warning from being sent on every tick; poke() and ping() clear it.
     */
    private volatile boolean mSessionWarningSent = false;

    /**
     * Creates new session manager instance.
     * @param context host context
     */
    public SessionManager(Context context, IsFrontApi client, DataManager dataManager) {
        super();
        mClient = client;
        mContext = context;
        mScheduler = Schedulers.newThread();
        // Starts invalid so that poke() does nothing until validate() accepts the intervals.
        mState = STATE_INVALID;
        mBroadcast = LocalBroadcastManager.getInstance(context);
        mDataManager = dataManager;
    }

    /**
     * Sets the ping interval and the session inaction time-out.
     * @param interval ping call interval in seconds
     * @param timeOut session time-out in seconds
     */
    public void setIntervals(int interval, int timeOut) {
        PING_INTERVAL = interval;
        INACTION_TIME = timeOut;
        // Re-evaluates the state: with a non-positive interval or time-out the state becomes
        // STATE_INVALID and the worker cannot start.
        validate();
    }

    /**
     * Touches managed session.
     */
    public void poke() {
        synchronized (this) { mElapsed = 0; }
        mSessionWarningSent = false;
        // A user touch cancels a logout request that is still in flight.
        if ((mLogout != null) && (!mLogout.isUnsubscribed())) {
            mLogout.unsubscribe();
            mLogout = null;
        }
        if (mState == STATE_INVALID) {
            return;
        }
        if ((mWorker != null) && (!mWorker.isUnsubscribed())) { // already running
            return;
        }
        // Without a session id there is nothing to keep alive, so no worker is started.
        if (mClient.getSessionId() == null) { // no session
            return;
        }
        mState = STATE_RUNNING;
        // Each tick runs on mScheduler; mElapsed is changed under the lock because poke() and
        // ping() reset it from other threads.
        mWorker = Observable.interval(INTERVAL, TimeUnit.SECONDS).map(tick -> {
            synchronized (this) { mElapsed += INTERVAL; }
            // With INACTION_TIME 300, the warning fires on the first tick at which elapsed is 240
            // or more.
            if (INACTION_TIME - mElapsed <= WARNING_THRESHOLD && !mSessionWarningSent) {
                sendWarningBroadcast();
            }
            return tick;
        }).filter(tick -> {
            // The filter passes a tick only when elapsed lands within one tick of a multiple of
            // PING_INTERVAL. With 25 this is at 25, 50, 75 and so on; 30 fails because 30 % 25 =
            // 5.
            return (mElapsed % PING_INTERVAL < INTERVAL);
        }).subscribeOn(mScheduler).subscribe(t -> {
            log(String.format(Locale.US,"ping: elapsed: %ds, inaction: %ds", mElapsed, INACTION_TIME));
            // The time-out is checked only on ticks that pass the filter. With PING_INTERVAL 40
            // and INACTION_TIME 300, 300 % 40 = 20 fails, so the logout happens at 320.
            if (mElapsed >= INACTION_TIME) { // perform session time-out
                logout(true);
            } else {
                pingEmit();
            }
        });
    }

    private void sendWarningBroadcast() {
        log("sendWarningBroadcast()");
        mBroadcast.sendBroadcast(new Intent(ACTION_SESSION_WARNING));
        mSessionWarningSent = true;
    }

    /**
     * Asks manager to emit ping request. Manager will generate new one if no requests in time-out
     * interval will be detected.
     */
    public void ping() {
        // Pings requested from outside are honoured only while the worker is running; the call
        // also counts as activity.
        if (mWorker == null || mWorker.isUnsubscribed()) {
            return;
        }
        synchronized (this) { mElapsed = 0; }
        mSessionWarningSent = false;
        pingEmit();
    }

    /**
     * Sub-routine to dispatch ping requests.
     */
    private void pingEmit() {
        if ((mPingSub == null || mPingSub.isUnsubscribed())) {
            // The subscription is built lazily and rebuilt after unsubscribe(). throttleFirst
            // passes at most one ping per PING_INTERVAL window, so extra requests inside a window
            // are dropped.
            mPingSub = mPing.throttleFirst(PING_INTERVAL, TimeUnit.SECONDS)
                    .flatMap(t -> mClient.ping().onErrorReturn(mErrorHandler)).subscribeOn(Schedulers.io()).subscribe();
        }
        // With RxJava 1 subjects, a null item is a valid trigger value.
        mPing.onNext(null);
    }

    /**
     * Unsubscribes session manager.
     */
    public void unsubscribe() {
        log("unsubscribe()");
        if (mWorker != null) {
            mWorker.unsubscribe();
            mWorker = null;
        }
        if (mPingSub != null) {
            mPingSub.unsubscribe();
            mPingSub = null;
        }
        // With the worker gone, this moves the state back to STATE_IDLE, or to STATE_INVALID if
        // the intervals are not positive.
        validate();
    }

    public String getSessionId() {
        return mClient.getSessionId();
    }

    public int getState() {
        return mState;
    }

    /**
     * Initiates force logout.
     * @param startActivity whether to start landing activity after successful logout
     */
    public void logout(boolean startActivity) {
        log("logout()");
        unsubscribe();
        // Only one logout request runs at a time; a second call while one is pending stops the
        // pings again but sends nothing new.
        if (mLogout != null && !mLogout.isUnsubscribed()) { // avoid subscriber overflow
            return;
        }
        // Errors become a null item, so the cleanup below runs whether the request succeeded or
        // failed.
        mLogout = mClient.logout().observeOn(AndroidSchedulers.mainThread()).onErrorReturn(throwable -> null) /* skip errors */
                .subscribe(data -> {
                    log("force logout: success");
                    mDataManager.clearData();
                    mClient.setEndpoint(App.getConfig().BASE_URL);
                    // The landing screen is opened only when some activity is in the foreground.
                    if (mActivitiesVisible > 0 && startActivity) {
                        ActivityUtils.startLandingActivity(mContext, null);
                    }
                    // Clears the handle so the guard above allows later logouts.
                    if (mLogout != null) {
                        mLogout.unsubscribe();
                        mLogout = null;
                    }
                });
    }

    /**
     * Used on each failed ping. A CommonException of type INVALID_SESSION forces a logout.
     * Returning null instead of a Success ends the inner stream without an error, so the throttled
     * ping subscription survives.
     */
    private final Func1<Throwable, Success> mErrorHandler = throwable -> {
        if (throwable instanceof CommonException) {
            if (((CommonException) throwable).getErrorType().equals(CommonException.ErrorType.INVALID_SESSION.toString())) {
                logout(true);
            }
        }
        log(throwable.toString());
        return null;
    };

    @Override
    public void onActivityCreated(Activity activity, Bundle arg1) {
        mActivitiesCount++;
        log(String.format("%s@%s created", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(String.format("%s@%s started", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivitiesVisible++;
        log(String.format("%s@%s resumed", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
        // Handles a time-out that happened while the app was in the background. mElapsed is reset
        // so that later resumes do not open the landing screen again.
        if (mClient.getSessionId() == null && mElapsed >= INACTION_TIME) {
            /* session timed out while in background: show landing */
            ActivityUtils.startLandingActivity(mContext, null);
            mElapsed = 0;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivitiesVisible--;
        log(String.format("%s@%s paused", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(String.format("%s@%s stopped", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle arg1) {
        log(String.format("%s@%s saved state", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivitiesCount--;
        // Logging out when the last activity is destroyed ends the session without showing a
        // landing screen; a rotation or other configuration change does not count.
        if (mActivitiesCount <= 0 && !activity.isChangingConfigurations()) {
            logout(false);
        }
        log(String.format("%s@%s destroyed", activity.getClass().getSimpleName(), Integer.toHexString(activity.hashCode())));
    }

    /**
     * Derives mState from the intervals and the worker; it changes only the state and starts or
     * stops nothing.
     */
    private void validate() {
        if (PING_INTERVAL <= 0 || INACTION_TIME <= 0) {
            mState = STATE_INVALID;
            return;
        }
        if (mWorker != null && !mWorker.isUnsubscribed()) {
            mState = STATE_RUNNING;
        } else {
            mState = STATE_IDLE;
        }
    }

    private void log(String msg) {
    }

    public int getInactionTime() {
        return INACTION_TIME;
    }

    public void setInactionTime(int inactionTime) {
        this.INACTION_TIME = inactionTime;
    }
}

package com.officecore.util.schedule;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Refresh timer: after the given delay the listener gets a tick on the main thread, once, or
 * every delay when repeating. A new schedule replaces the pending one.
 */
public class PoRXScheduler {
    private PoScheduleListener mListener;
    private Subscription mSubscription;

    public void setListener(PoScheduleListener listener) {
        mListener = listener;
    }

    public void removeListener() {
        mListener = null;
    }

    public void cancel() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    public void startSchedule(int delayMillis, boolean isRepeat) {
        // Cancelling first keeps at most one timer running.
        cancel();
        // interval first ticks after one delay, not at once; timer ticks once and completes.
        Observable<Long> timer = isRepeat ? Observable.interval(delayMillis, TimeUnit.MILLISECONDS)
                : Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        mSubscription = timer.observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> {
            // The listener is read at each tick, so removeListener silences ticks but leaves the
            // timer running.
            if (mListener != null)
                mListener.OnTick();
        });
    }
}

package net.talretra.framework.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RequestHelper {

    /**
     * Runs the request on the io scheduler and delivers the results on the main thread.
     */
    public static <T> void subscribe(Observable<T> observable, ResponseSubscriber<T> subscriber) {
        // onSubscribe runs on the calling thread, and it shows the dialog. onNext, onError and
        // onComplete arrive on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Emits count ticks, one per period, with the number of ticks still to come (count-1 .. 0),
     * then completes.
     */
    public static Observable<Long> countdown(int count, long period, TimeUnit unit) {
        // Example: count 3 emits 2, 1, 0. The first tick comes after one period, not at once. With
        // count 0 it completes without a tick.
        return Observable.interval(period, unit).take(count).map(tick -> count - 1 - tick);
    }
}

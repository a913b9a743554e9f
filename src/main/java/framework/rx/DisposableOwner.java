package framework.rx;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * Something that owns running requests (presenter, activity, fragment) and disposes them when it
 * goes away. ResponseSubscriber registers itself here.
 */
public interface DisposableOwner {

    void addDisposable(Disposable disposable);

    void addSubscription(Subscription subscription);

    /**
     * Context for the request UI (loading dialog); may be the application context.
     */
    Context getContext();

    /**
     * ResponseSubscriber calls this in onSubscribe with itself, so the owner can end the request
     * later.
     */
    void registerDisposable(Disposable disposable);

    void registerSubscription(Subscription subscription);
}

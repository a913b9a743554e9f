package framework.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.reactivestreams.Subscription;

/**
 * Holds everything a DisposableOwner registered; clear() disposes it all and the container stays
 * usable.
 */
public class DisposableContainer {

    /**
     * CompositeDisposable.clear() disposes the items but leaves the composite open, unlike
     * dispose(), so adds after clear() still work.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * A Subscription is cancelled on clear().
     */
    public void addSubscription(Subscription subscription) {
        // The wrapper calls cancel() when it is disposed.
        disposables.add(Disposables.fromSubscription(subscription));
    }

    // register* are the names ResponseSubscriber uses; they keep the item the same way.
    public void registerDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    public void registerSubscription(Subscription subscription) {
        addSubscription(subscription);
    }

    public void clear() {
        disposables.clear();
    }
}

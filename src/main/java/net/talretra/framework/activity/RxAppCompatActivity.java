/*
 * Routes every DisposableOwner call to one DisposableContainer and clears it when the activity is
 * destroyed. A ResponseSubscriber registered here is therefore disposed together with the screen.
 */
package net.talretra.framework.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import framework.rx.DisposableContainer;
import framework.rx.DisposableOwner;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscription;

/**
 * Activity that owns its requests: everything registered here is disposed in onDestroy.
 */
public class RxAppCompatActivity extends AppCompatActivity implements DisposableOwner {

    public DisposableContainer disposables = new DisposableContainer();

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.addDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        disposables.addSubscription(subscription);
    }

    @Override
    public Context getContext() {
        // Returning the activity itself lets ResponseSubscriber show its loading dialog, which it
        // only does for an Activity context.
        return this;
    }

    @Override
    public void registerDisposable(Disposable disposable) {
        disposables.registerDisposable(disposable);
    }

    @Override
    public void registerSubscription(Subscription subscription) {
        disposables.registerSubscription(subscription);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy(), so disposal, which dismisses any open loading dialog,
        // happens before the activity's own teardown.
        disposables.clear();
        super.onDestroy();
    }
}

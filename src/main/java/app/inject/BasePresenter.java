/*
 * Base presenter that holds its view weakly and gathers Rx disposables and subscriptions in one
 * DisposableContainer. attachView wraps the view in a WeakReference, and getView and getContext
 * read through it. detachView clears pending work before dropping the reference, so a detached
 * presenter sees a null view.
 */
package app.inject;

import android.content.Context;

import app.data.remote.ApiRepository;

import framework.rx.DisposableContainer;
import framework.rx.DisposableOwner;

import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import net.talretra.framework.app.BaseApp;

import org.reactivestreams.Subscription;

public class BasePresenter<V extends MvpView> implements Presenter<V>, DisposableOwner {

    /**
     * Null until attachView; get() returns null after detachView or once the view has been garbage
     * collected.
     */
    protected Reference<V> view;
    protected ApiRepository api = ApiRepository.getInstance();
    protected DisposableContainer disposables = new DisposableContainer();


    @Override
    public void detachView() {
        clearDisposables();
        if (view != null) {
            view.clear();
        }
    }

    @Override
    public void attachView(V view) {
        this.view = new WeakReference<V>(view);
    }

    protected void clearDisposables() {
        disposables.clear();
    }
    @Override
    public void addDisposable(Disposable disposable) {
        disposables.addDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        disposables.addSubscription(subscription);
    }

    public V getView() {
        return view != null ? view.get() : null;
    }


    @Override
    public Context getContext() {
        if (getView() != null) {
            return getView().getContext();
        }
        // Falls back to the application context when no view is reachable, so callers still get a
        // Context that is not tied to a view.
        return BaseApp.getAppContext();
    }

    @Override
    public void registerDisposable(Disposable disposable) {
        disposables.registerDisposable(disposable);
    }

    @Override
    public void registerSubscription(Subscription subscription) {
        disposables.registerSubscription(subscription);
    }
}

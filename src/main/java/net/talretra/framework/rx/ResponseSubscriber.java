/*
 * Holds its owner and error view only through weak references, so a pending request does not keep
 * them reachable. Every end path (onError, onComplete, dispose) funnels into release(). The
 * released flag there makes dialog dismissal, hiding the loading view and onRelease() happen once,
 * and isDisposed() reports that same flag.
 */
package net.talretra.framework.rx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui.dialog.SimpleDialog;
import app.ui.loading.LoadingView;

import framework.rx.DisposableOwner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import net.talretra.framework.app.BaseApp;
import net.talretra.framework.exception.IgnoreRunTimeError;
import net.talretra.framework.rx.dialog.CustomLoadingDialog;

/**
 * Observer for one request. It registers itself with its owner (disposed with it), shows a loading
 * dialog unless setShow(false), drives the optional error/loading view and toasts errors.
 * onBegin() runs at subscribe, onRelease() once when the request ends or is disposed.
 */
public class ResponseSubscriber<T> implements Observer<T>, Disposable {

    public WeakReference<DisposableOwner> owner;
    public WeakReference<LoadingView> errorUI;
    public boolean show = true;
    public SimpleDialog dialog;
    public Disposable upstream;
    public boolean released;

    public ResponseSubscriber(DisposableOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public ResponseSubscriber<T> setShow(boolean show) {
        this.show = show;
        return this;
    }

    /**
     * View that shows this request's loading/error UI; its isAllow* flags decide what appears.
     */
    public ResponseSubscriber<T> setErrorUIReference(LoadingView view) {
        this.errorUI = new WeakReference<>(view);
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {
        upstream = d;
        DisposableOwner holder = owner.get();
        if (holder != null) {
            // Registers the subscriber itself, so the owner's clear() calls dispose() here,
            // cancelling upstream and releasing.
            holder.registerDisposable(this);
            Context context = holder.getContext();
            // A dialog needs a live activity window.
            if (show && context instanceof Activity && !((Activity) context).isFinishing()) {
                dialog = new CustomLoadingDialog(context);
                dialog.show();
            }
        }
        LoadingView view = getErrorUI();
        if (view != null) {
            view.showLoadingView();
        }
        // onBegin runs after the dialog and loading view are shown, and still runs when the owner
        // has already been collected.
        onBegin();
    }

    public void onBegin() {
    }

    @Override
    public void onNext(T t) {
        // Every item hides the error view; the loading view stays until release.
        LoadingView view = getErrorUI();
        if (view != null) {
            view.hideErrorView();
        }
    }

    @Override
    public void onError(Throwable e) {
        // IgnoreRunTimeError skips the error view and toast but still releases; other errors toast
        // only when their message is non-empty.
        if (!(e instanceof IgnoreRunTimeError)) {
            LoadingView view = getErrorUI();
            if (view != null) {
                view.showErrorView(e);
            }
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(BaseApp.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        release();
    }

    @Override
    public void onComplete() {
        release();
    }

    public void onRelease() {
    }

    @Override
    public void dispose() {
        // upstream is null if dispose comes before onSubscribe; release still runs in that case.
        if (upstream != null) {
            upstream.dispose();
        }
        release();
    }

    @Override
    public boolean isDisposed() {
        return released;
    }

    public LoadingView getErrorUI() {
        return errorUI != null ? errorUI.get() : null;
    }

    public final void release() {
        // The guard makes repeated ends a no-op, e.g. onError followed by the owner clearing its
        // container.
        if (released) {
            return;
        }
        released = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LoadingView view = getErrorUI();
        if (view != null) {
            view.hideLoadingView();
        }
        onRelease();
    }
}

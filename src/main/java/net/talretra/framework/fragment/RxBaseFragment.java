/*
 * Fragment counterpart of RxAppCompatActivity: every DisposableOwner call goes to its own
 * DisposableContainer, which is cleared in onDestroy before the superclass runs. Subclasses supply
 * getLayout(), and bindView wires ButterKnife fields to a given view. View lookups go through
 * getView(), and the host activity is cast to RxAppCompatActivity. getContext() is inherited from
 * Fragment, which satisfies the interface.
 */
package net.talretra.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import framework.rx.DisposableContainer;
import framework.rx.DisposableOwner;

import io.reactivex.disposables.Disposable;

import net.talretra.framework.activity.RxAppCompatActivity;

import org.reactivestreams.Subscription;

/**
 * Fragment that owns its requests (disposed in onDestroy) and binds its ButterKnife views.
 */
public abstract class RxBaseFragment extends Fragment implements DisposableOwner {

    public DisposableContainer disposables = new DisposableContainer();

    public abstract int getLayout();

    /**
     * Binds this fragment's @BindView fields inside view; the caller keeps the Unbinder.
     */
    public Unbinder bindView(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        return ButterKnife.bind(this, view);
    }

    /**
     * Null before the view exists.
     */
    public View findViewById(int id) {
        View root = getView();
        // Searches only the fragment's own view tree, returning null before onCreateView has
        // produced it or after it is destroyed.
        return root != null ? root.findViewById(id) : null;
    }

    public View findView(int id) {
        return findViewById(id);
    }

    public RxAppCompatActivity getRxActivity() {
        // Throws ClassCastException if the host is not an RxAppCompatActivity, and returns null
        // when the fragment is detached.
        return (RxAppCompatActivity) getActivity();
    }

    public RxAppCompatActivity getHostActivity() {
        return getRxActivity();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.addDisposable(disposable);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        disposables.addSubscription(subscription);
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
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}

package com.eltalix.maotai;

import android.os.Bundle;

import app.inject.ActivityComponent;
import app.inject.ActivityModule;
import app.inject.DaggerActivityComponent;
import app.inject.MvpView;
import app.inject.Presenter;

import com.eltalix.maotai.app.App;

/**
 * Screen with a presenter: injectDependencies() must fill presenter (usually
 * getActivityComponent().inject(this)); it is attached before the screen's hooks run and
 * detached in onDestroy.
 */
public abstract class BaseMvpActivity<T extends Presenter> extends BaseActivity implements MvpView {

    public T presenter;

    public abstract void injectDependencies();

    public ActivityComponent getActivityComponent() {
        // Each call builds a new component from the app component.
        return DaggerActivityComponent.builder().appComponent(App.getInstance().getAppComponent())
                .activityModule(new ActivityModule(this)).build();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, whose initData/initViews may already use the presenter.
        injectDependencies();
        if (presenter != null) {
            // A null presenter is allowed; the screen then runs without attach and detach.
            presenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detached before super.onDestroy, so the presenter stops using the view before views are
        // unbound.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}

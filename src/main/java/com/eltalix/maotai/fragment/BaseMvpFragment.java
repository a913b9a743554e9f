/*
 * Base for fragments backed by a presenter: the subclass's injectComponent must set mPresenter,
 * and the base then attaches it to this view and detaches it when the view is torn down.
 * buildComponent gives a fragment component chained to the app component.
 */
package com.eltalix.maotai.fragment;

import android.os.Bundle;
import android.view.View;

import com.eltalix.maotai.app.App;

import app.inject.DaggerFragmentComponent;
import app.inject.FragmentComponent;
import app.inject.FragmentModule;
import app.inject.MvpView;
import app.inject.Presenter;

import app.util.Logger;

public abstract class BaseMvpFragment<T extends Presenter> extends BaseLazyFragment implements MvpView {

    public T mPresenter;

    public abstract void injectComponent();

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection and attach happen before super.onViewCreated, so the presenter is attached
        // before onLazyLoad, initData and initView run.
        injectComponent();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public FragmentComponent buildComponent() {
        // Calling getAppComponent here also builds the app component if it does not exist yet.
        Logger.debug("App.getInstance().getAppComponent() " + (App.getInstance().getAppComponent() == null));
        return DaggerFragmentComponent.builder().appComponent(App.getInstance().getAppComponent())
                .fragmentModule(getModule()).build();
    }

    public FragmentModule getModule() {
        return new FragmentModule(this);
    }
}

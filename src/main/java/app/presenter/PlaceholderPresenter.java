/*
 * Template presenter for a generic list view. It keeps no state, and its constructor exists only
 * so Dagger can call it with the App.
 */
package app.presenter;

import com.eltalix.maotai.app.App;
import com.eltalix.maotai.model.IAppListProxy;

import app.inject.BasePresenter;
import app.inject.Presenter;

import java.util.ArrayList;

/**
 * Presenter模版
 */
public class PlaceholderPresenter extends BasePresenter<IAppListProxy.IAppListView> implements Presenter<IAppListProxy.IAppListView> {


    /**
     * Dagger2 注入构造器
     */
    public PlaceholderPresenter(App app) {
        new ArrayList<>();
    }
}

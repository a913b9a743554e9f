package app.inject;

import android.content.Context;

import app.ui.loading.LoadingView;

/**
 * 基本MVP视图接口
 */
public interface MvpView extends LoadingView{

    /**
     * Return an Android Context object
     *
     */
    Context getContext();

}

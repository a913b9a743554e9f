package app.inject;

import android.content.Context;

import framework.rx.view.BaseView;

/**
 * 基本MVP视图接口
 */
public interface MvpView extends BaseView{

    /**
     * Return an Android Context object
     *
     */
    Context getContext();

}

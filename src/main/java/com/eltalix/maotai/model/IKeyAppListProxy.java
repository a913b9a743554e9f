/*
 * Connects a paged list screen to one shared PageRequestBuilder and hands out subscribers that
 * write each response into the screen's adapter and refresh layout. The refresh path updates the
 * builder with the screen's latest request and replaces the adapter data. The append path reuses
 * the builder and adds data. Both paths advance the page only when a response carries items.
 * getRefreshBuild and getRequireBuild return that same builder, so the request and its observer
 * share one paging state. An optional TotalIndicator receives each response's total row count.
 */
package com.eltalix.maotai.model;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import framework.rx.DisposableOwner;
import net.talretra.framework.rx.ResponseSubscriber;
import app.data.request.PageRequestBuilder;
import app.ui.list.PageAdapter;
import app.util.Logger;

import app.inject.MvpView;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.talretra.framework.rx.model.BaseModel;

/**
 * Drives a paged list for one view: the refresh observer replaces the list with the first page,
 * the require observer appends pages. View and holder are weakly held so a pending request does
 * not keep a destroyed screen alive.
 */
public class IKeyAppListProxy<T extends BaseModel> {

    /**
     * Every callback reads view.get() again, because the screen may be collected between the start
     * and the end of a request.
     */
    public WeakReference<IAppListView<T>> view;
    /**
     * Read once, when each ResponseSubscriber is constructed, and passed to it as its owner.
     */
    public WeakReference<DisposableOwner> holder;
    /**
     * Created on first use and shared by both observers and both getters, so it carries the
     * current page between refresh and append calls.
     */
    public PageRequestBuilder builder;
    /**
     * When true, getRequireBuild reinitialises the existing builder from the screen's current
     * request instead of returning it unchanged.
     */
    public boolean isNeedReInitParams ;
    /**
     * Defaults to true and is changed only through setNeedRequestAttri.
     */
    public boolean isNeedRequestAttri = true;
    public TotalIndicator totalIndicator;

    public IKeyAppListProxy(IAppListView<T> view, DisposableOwner holder) {
        this.view = new WeakReference<>(view);
        this.holder = new WeakReference<>(holder);
    }

    /**
     * Builds the observer for the first-page path. Assumes the view is still reachable here;
     * view.get() is dereferenced before any null check.
     */
    public ResponseSubscriber<AppList<T>> createRefreshListDataObserver() {
        // A new builder takes the screen's request. An existing one gets refreshRequest with the
        // latest request, so a refresh picks up changed parameters.
        if (builder == null) {
            builder = new PageRequestBuilder();
            builder.setRequest(view.get().getRequest());
        }else {
            builder.refreshRequest(view.get().getRequest());
        }
        return new ResponseSubscriber<AppList<T>>(holder.get()) {
            @Override
            public void onBegin() {
                super.onBegin();
                // Load-more is turned back on at the start of each refresh, because a previous
                // response may have switched it off once the list was complete.
                if (view == null || view.get() == null){Logger.warn("没有 View");return;}
                if (view.get().getRefreshLayout() == null) {
                    Logger.warn("没有 RefreshLayout");
                    return;
                }
                view.get().getRefreshLayout().setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                // finishRefresh(0) stops the pull indicator with no delay. The progress is hidden
                // only when a refresh layout exists.
                super.onError(e);
                if (view != null && view.get() != null) {
                    if (view.get().getRefreshLayout() == null) {
                        Logger.warn("没有 RefreshLayout");
                        return;
                    }
                    view.get().hideProgress();

                    view.get().getRefreshLayout().finishRefresh(0);
                }else
                {
                    Logger.warn("没有 View");
                }
            }

            @Override
            public void onRelease() {
                // Also stops the refresh indicator here, independent of the early returns in
                // onNext.
                super.onRelease();
                if (view != null && view.get() != null) {
                    if (view.get().getRefreshLayout() == null) {
                        Logger.warn("没有 RefreshLayout");
                        return;
                    }
                    view.get().getRefreshLayout().finishRefresh(0);
                }else
                {
                    Logger.warn("没有 View");
                }
            }

            @Override
            public void onNext(AppList<T> wrap) {
                super.onNext(wrap);
                // The page advances before the view is checked, so it moves even when the screen
                // is gone. An empty page leaves the builder on its current page.
                if (!wrap.getList().isEmpty())
                    builder.nextPage();

                if (view != null && view.get() != null) {
                    if (view.get().getAdapter() == null) {
                        Logger.warn("没有 Adapter");
                        return;
                    }
                    // Both the indicator and the adapter get the total before setData, so the
                    // completeness check below compares against this response's total.
                    if (totalIndicator != null)
                        totalIndicator.updateTotal(wrap.getTotalRow());
                    view.get().getAdapter().setTotalRow(wrap.getTotalRow());

                    view.get().hideNoNetWorkView();
                    view.get().getAdapter().setBanner(wrap.getBanner());
                    view.get().getAdapter().setData(wrap.getList());


                    // Completion is decided by count, not by page: with a total of 45 and 45 items
                    // listed, loading ends and load-more is switched off.
                    if (view.get().getAdapter().getItemCount() >= wrap.getTotalRow()) {
                        view.get().onLoadDataEnd(true);
                        if (view.get().getRefreshLayout() != null) {
                            view.get().getRefreshLayout().setEnableLoadMore(false);
                        } else {
                            Logger.warn("没有 RefreshLayout");
                        }
                    } else {
                        if (view.get().getRefreshLayout() != null) {
                            view.get().getRefreshLayout().setEnableLoadMore(true);
                        }
                    }

                    Logger.debug("data isEmpty " + wrap.getList().isEmpty());
                    // Passes whether this first page had no items at all.
                    view.get().showDataFlag(wrap.getList().isEmpty());

                    // 消除 Loading 控件
                    view.get().hideProgress();
                }else
                {
                    Logger.warn("没有 View");
                }
            }
        }.setShow(false);
    }


    /**
     * Builds the observer for the append path. The builder is created only when missing; it is
     * not reset here.
     */
    public ResponseSubscriber<AppList<T>> createRequireListDataObserver() {
        // Unlike the refresh path, an existing builder keeps its request and page, so an append
        // continues from the page the last response left it on.
        if (builder == null){
            builder = new PageRequestBuilder();
            builder.setRequest(view.get().getRequest());
        }
        return new ResponseSubscriber<AppList<T>>(holder.get()) {
            @Override
            public void onBegin() {
                super.onBegin();
                if (view == null || view.get() == null){return;}
                // Pull-to-refresh is blocked while a page is appended. onError and onRelease
                // enable it again.
                if (view.get().getRefreshLayout() != null)
                    view.get().getRefreshLayout().setEnabled(false);


                // The full-screen progress appears only when there is nothing real to show: no
                // adapter, zero items, or a single item that the adapter reports as empty.
                if(view.get().getAdapter() == null
                        || view.get().getAdapter().getItemCount() == 0 || (view.get().getAdapter().getItemCount() == 1
                        && view.get().getAdapter().isEmpty())){
                    view.get().showProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view == null || view.get() == null) return;

                // The progress is hidden first, so it goes away without a refresh layout too.
                view.get().hideProgress();
                if (view.get().getRefreshLayout() == null) return;
                    view.get().getRefreshLayout().setEnabled(true);

                view.get().getRefreshLayout().finishLoadMore(0);
            }

            @Override
            public void onRelease() {
                super.onRelease();
                if (view != null && view.get() != null) {
                    if (view.get().getRefreshLayout() == null) {
                        return;
                    }

                    view.get().getRefreshLayout().setEnabled(true);
                    view.get().hideProgress();

                    view.get().getRefreshLayout().finishLoadMore(0);
                }
            }

            @Override
            public void onNext(AppList<T> wrap) {
                super.onNext(wrap);
                if (view == null || view.get() == null){Logger.warn("没有 View");return;}

                if (view.get().getRefreshLayout() == null){Logger.warn("没有 refreshLayout");return;}
                // Called without an argument, unlike the zero-delay finishLoadMore(0) used in
                // onError and onRelease.
                view.get().getRefreshLayout().finishLoadMore();
                if (view.get().getAdapter() == null) {
                    Logger.warn("没有 Adapter");
                    return;
                }

                view.get().getAdapter().setTotalRow(wrap.getTotalRow());
                view.get().getAdapter().setBanner( wrap.getBanner());
                // addData appends to the adapter contents, unlike setData on the first-page path.
                view.get().getAdapter().addData(wrap.getList());

                // Suppose the total is 45, the adapter held 40 items, and this page adds 5. Then
                // 45 >= 45, so loading ends and load-more is switched off. onLoadDataEnd gets
                // false while the builder is still on its first page.
                if (view.get().getAdapter().getItemCount()   >= wrap.getTotalRow()) {
                    Logger.warn("没有 getRefreshLayout"+wrap.getTotalRow()+","+ view.get().getAdapter().getItemCount());

                    // 当没有检测到额外的分页，才需要显示加载完成
                    view.get().onLoadDataEnd( !builder.isFirstPage() );
                    if (view.get().getRefreshLayout() != null){
                        view.get().getRefreshLayout().setEnableLoadMore(false);
                    }else{
                        Logger.warn("没有 getRefreshLayout");
                    }
                }
                if (totalIndicator != null)
                    totalIndicator.updateTotal(wrap.getTotalRow());
                // The empty-data flag can only show while the builder is on its first page;
                // otherwise it is always hidden.
                view.get().showDataFlag(builder.isFirstPage() ? wrap.getList().isEmpty() : false);


                // Skipping the advance on an empty page means the next append asks for the same
                // page again.
                if (!wrap.getList().isEmpty()) {
                    // Advancing after addData means the next append request asks for the page
                    // after this one.
                    builder.nextPage();
                }
            }
        }.setShow(false);

    }

    /**
     * Returns null only when no builder exists and the screen is gone. Otherwise it creates the
     * builder or refreshes its request from the screen.
     */
    public PageRequestBuilder getRefreshBuild(){
        if (builder == null){
            if (view == null || view.get() == null) return null;
            builder = new PageRequestBuilder();
            builder.setRequest(view.get().getRequest());
        }else {
            builder.refreshRequest(view.get().getRequest());
        }
        return builder;
    }

    /**
     * Keeps the existing builder and its page unless isNeedReInitParams is set. This lets page
     * position survive ordinary appends.
     */
    public PageRequestBuilder getRequireBuild(){
        if (builder == null){
            if (view == null || view.get() == null) return null;
            builder = new PageRequestBuilder();
            builder.setRequest(view.get().getRequest());
        }else if (isNeedReInitParams){
            builder.reinitRequest(view.get().getRequest());
        }
        return builder;
    }

    /**
     * Returns this, so the setters can be chained after construction.
     */
    public IKeyAppListProxy setNeedReInitParams(boolean needReInitParams) {
        isNeedReInitParams = needReInitParams;
        return this;
    }

    public IKeyAppListProxy setNeedRequestAttri(boolean needRequestAttri) {
        isNeedRequestAttri = needRequestAttri;
        return this;
    }

    /**
     * Optional. Both observers skip the update when it is null.
     */
    public void setTotalIndicator(TotalIndicator totalIndicator) {
        this.totalIndicator = totalIndicator;
    }

    /************************** 对外的接口 *******************************/
    public interface IAppListView<T> extends MvpView{
        PageAdapter<T> getAdapter();
        SmartRefreshLayout getRefreshLayout();
        /**
         * The raw parameter map passed to setRequest, refreshRequest or reinitRequest on the
         * builder.
         */
        Map getRequest();

        void hideProgress();

        void hideNoNetWorkView();

        void dealOnError(Throwable e);

        boolean isAllowDealErrorUI();

        boolean isAllowShowProgressUI();

        void showDataFlag(boolean isShow);

        void showProgress();

        void onLoadDataEnd(boolean isEnd);

        @Override
        Context getContext();

        @Override
        void showErrorView(Throwable error);

        @Override
        void hideErrorView();

        @Override
        void showLoadingView();

        @Override
        void hideLoadingView();

        void onErrorReload();

    }

    /**
     * Called with the total row count from responses on either path.
     */
    public interface TotalIndicator{
        void updateTotal(int total);
    }
}

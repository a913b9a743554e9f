/*
 * Drives paged list loading for a view. It builds ResponseSubscriber observers that push each
 * received AppList into the view's PageAdapter and SmartRefreshLayout: the refresh observer sets
 * the adapter data, and the require observer appends a further page. A single PageParams is shared
 * by both observers and both getters, and it moves to the next page only when a page brought
 * items. An optional TotalIndicator receives each page's total.
 */
package com.eltalix.maotai.model;

import android.content.Context;

import framework.rx.DisposableOwner;
import net.talretra.framework.rx.ResponseSubscriber;
import app.ui.list.PageAdapter;
import app.data.model.PageParams;
import app.util.Logger;

import app.inject.MvpView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

import net.talretra.framework.rx.model.BaseModel;
import net.talretra.framework.rx.request.CernoHttpPageRequest;

public class IAppListProxy<T extends BaseModel> {
    /**
     * Weak references let a finished view or owner be collected; the observers check for a cleared
     * view before touching the UI.
     */
    public WeakReference<IAppListView<T>> view;
    public WeakReference<DisposableOwner> holder;
    /**
     * Created from the view's request by whichever observer or getter runs first, then shared by
     * refresh and load-more.
     */
    public PageParams builder;
    public TotalIndicator totalIndicator;

    public IAppListProxy(IAppListView<T> iAppListView, DisposableOwner holder) {
        this.view = new WeakReference<>(iAppListView);
        this.holder = new WeakReference<>(holder);
    }

    /**
     * The view must still be alive here, since view.get() is read without a check. On later calls
     * the existing PageParams is kept and resetRequest is applied to it with the view's current
     * request.
     */
    public ResponseSubscriber<AppList<T>> createRefreshListDataObserver() {
        if(builder == null) {
            builder = new PageParams();
            builder.setRequest(view.get().getRequest());
        } else {
            builder.resetRequest(view.get().getRequest());
        }
        return new ResponseSubscriber<AppList<T>>(holder.get()) {

            @Override
            public void onBegin() {
                super.onBegin();
                if (view == null) {
                    Logger.error("没有 View");
                    return;
                }

                if (view.get().getRefreshLayout() == null) {
                    Logger.error("没有 RefreshLayout");
                    return;
                }

                // Load more is turned back on when a refresh starts, because an earlier page may
                // have turned it off after reaching the total.
                view.get().getRefreshLayout().setEnableLoadMore(true);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (view == null || view.get() == null) {
                    Logger.error("没有 View");
                    return;
                }

                if (view.get().getRefreshLayout() == null) {
                    Logger.error("没有 RefreshLayout");
                    return;
                }
                // Stops the refresh animation without delay; onRelease below does the same.
                view.get().getRefreshLayout().finishRefresh(0);
            }

            @Override
            public void onRelease() {
                super.onRelease();
                if (view == null || view.get() == null) {
                    Logger.error("没有 View");
                    return;
                }

                if (view.get().getRefreshLayout() == null) {
                    Logger.error("没有 RefreshLayout");
                    return;
                }
                view.get().getRefreshLayout().finishRefresh(0);
            }

            @Override
            public void onNext(AppList<T> pagingList) {
                super.onNext(pagingList);

                // The page advances before the view checks, so a page that returned items moves
                // PageParams on even when the view is gone. An empty page leaves it where it is.
                if(!pagingList.getList().isEmpty()) {
                    builder.nextPage();
                }

                if (view == null || view.get() == null) {
                    Logger.error("没有 View");
                    return;
                }

                if (view.get().getAdapter() == null) {
                    Logger.error("没有 Adapter");
                    return;
                }

                if (totalIndicator != null) {
                    totalIndicator.updateTotal(pagingList.getTotalRow());
                }

                view.get().getAdapter().setBanner(pagingList.getBanner());

                view.get().hideNoNetWorkView();

                // This path passes the page to setData, while the load-more path uses addData.
                view.get().getAdapter().setData(pagingList.getList());

                // Example: with a totalRow of 45, showing 45 items ends paging and disables load
                // more, while 20 of 45 keeps it enabled. A totalRow of 0 always counts as
                // complete.
                if (view.get().getAdapter().getItemCount() >= pagingList.getTotalRow()) {
                    view.get().onLoadDataEnd(true);
                    if (view.get().getRefreshLayout() != null) {
                        view.get().getRefreshLayout().setEnableLoadMore(false);
                    } else {
                        Logger.error("没有 RefreshLayout");
                    }
                } else if (view.get().getRefreshLayout() != null) {
                    view.get().getRefreshLayout().setEnableLoadMore(true);
                }

                Logger.debug("data isEmpty " + pagingList.getList().isEmpty());
                // Passes true whenever this page is empty, so a refresh with no items signals the
                // empty state.
                view.get().showDataFlag(pagingList.getList().isEmpty());

            }
        }.setShow(false);
    }

    /**
     * Unlike the refresh path, an existing PageParams is left untouched, so loading continues
     * after the last non-empty page.
     */
    public ResponseSubscriber<AppList<T>> createRequireListDataObserver() {
        if(builder == null) {
            builder = new PageParams();
            builder.setRequest(view.get().getRequest());
        }
        return new ResponseSubscriber<AppList<T>>(holder.get()) {

            @Override
            public void onBegin() {
                super.onBegin();
                if (view == null || view.get() == null) return;
                if (view.get().getRefreshLayout() != null) {
                    // Pull-to-refresh is disabled while a page is appended; onError and onRelease
                    // enable it again.
                    view.get().getRefreshLayout().setEnabled(false);
                }

                // 当前 Adapter 为空 或者 列表为空的时候才显示加载中
                if (view.get().getAdapter() == null || view.get().getAdapter().getItemCount() == 0) {
                    // The progress view appears only for an empty list, so a load-more over
                    // visible items shows no blocking progress.
                    view.get().showProgress();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (view == null || view.get() == null) return;
                // If the refresh layout is gone, this return also skips hideProgress.
                if (view.get().getRefreshLayout() == null) return;
                view.get().getRefreshLayout().setEnabled(true);

                view.get().hideProgress();

                view.get().getRefreshLayout().finishLoadMore(0);
            }

            @Override
            public void onRelease() {
                super.onRelease();
                if (view == null || view.get() == null) return;
                if (view.get().getRefreshLayout() == null) return;
                view.get().getRefreshLayout().setEnabled(true);

                view.get().hideProgress();

                view.get().getRefreshLayout().finishLoadMore(0);
            }



            @Override
            public void onNext(AppList<T> pagingList) {
                super.onNext(pagingList);
                if (view == null || view.get() == null) {
                    Logger.error("没有 View");
                    return;
                }

                if (view.get().getRefreshLayout() == null) {
                    Logger.error("没有 refreshLayout");
                    return;
                }

                view.get().getRefreshLayout().finishLoadMore();

                if (view.get().getAdapter() == null) {
                    Logger.error("没有 Adapter");
                    return;
                }

                view.get().getAdapter().setBanner(pagingList.getBanner());

                view.get().getAdapter().addData(pagingList.getList());

                if (view.get().getAdapter().getItemCount() >= pagingList.getTotalRow()) {
                    // onLoadDataEnd gets false when everything fit on the first page, and true
                    // once later pages were appended. Example: a first page of 10 items with a
                    // totalRow of 10 passes false.
                    view.get().onLoadDataEnd(!builder.isFirstPage());
                    if (view.get().getRefreshLayout() != null) {
                        view.get().getRefreshLayout().setEnableLoadMore(false);
                    } else {
                        Logger.error("没有 getRefreshLayout");
                    }
                }

                if (totalIndicator != null) {
                    totalIndicator.updateTotal(pagingList.getTotalRow());
                }
                // The empty state is signalled only when the first page itself comes back empty;
                // an empty later page keeps the rows already listed.
                view.get().showDataFlag(builder.isFirstPage() && pagingList.getList().isEmpty());

                if (!pagingList.getList().isEmpty()) {
                    // The page advances last, so isFirstPage above still describes the page just
                    // received.
                    builder.nextPage();
                }
            }


        }.setShow(false);
    }

    /**
     * 获取内部的分页请求对象
     */
    public PageParams getRefreshBuild() {
        // Returns null only when nothing was built yet and no view is left. Otherwise it mirrors
        // the refresh observer, resetting an existing PageParams with the view's current request.
        if(builder == null) {
            if(view == null || view.get() == null) return null;
            builder = new PageParams();
            builder.setRequest(view.get().getRequest());
        } else {
            builder.resetRequest(view.get().getRequest());
        }
        return builder;
    }

    /**
     * Mirrors the require observer: an existing PageParams is returned unchanged.
     */
    public PageParams getRequireBuild() {
        if(builder == null) {
            if(view == null || view.get() == null) return null;
            builder = new PageParams();
            builder.setRequest(view.get().getRequest());
        }
        return builder;
    }

    public void setTotalIndicator(TotalIndicator totalIndicator) {
        this.totalIndicator = totalIndicator;
    }

    /**
     * Only getRequest, getAdapter, getRefreshLayout, showProgress, hideProgress,
     * hideNoNetWorkView, showDataFlag and onLoadDataEnd are called by this class's observers. The
     * adapter and refresh layout may be null, and each observer checks them before use.
     */
    public interface IAppListView<T> extends MvpView {
        CernoHttpPageRequest getRequest();

        PageAdapter<T> getAdapter();

        SmartRefreshLayout getRefreshLayout();

        boolean isAllowShowProgressUI();

        void showProgress();

        void hideProgress();

        void hideNoNetWorkView();

        boolean isAllowDealErrorUI();

        void dealOnError(Throwable e);

        void showDataFlag(boolean flag);

        void onLoadDataEnd(boolean isAll);

        void onErrorReload();

        @Override
        Context getContext();

        @Override
        void showLoadingView();

        @Override
        void hideLoadingView();

        @Override
        void showErrorView(Throwable t);

        @Override
        void hideErrorView();
    }

    /**
     * Receives the totalRow of each delivered page on both refresh and load-more, when one is set.
     */
    public interface TotalIndicator {
        void updateTotal(int total);
    }
}

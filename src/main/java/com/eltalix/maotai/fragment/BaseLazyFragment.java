/*
 * Adds visibility tracking and a one-time lazy-load callback on top of BaseFragment. Visibility
 * comes from setUserVisibleHint for pager pages and from onHiddenChanged for show and hide. Once
 * the view exists and the fragment is visible, tryLazyLoad calls prepareLazyLoad and then
 * onLazyLoad once per created view, since onViewCreated re-arms needLazyLoad. With lazyLoad on,
 * the content layout goes into BaseFragment's container only when the fragment becomes visible, in
 * onCreateView or in a later setUserVisibleHint.
 */
package com.eltalix.maotai.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.Logger;

public class BaseLazyFragment extends BaseFragment {

    /**
     * True until the first lazy load; set again on each onViewCreated.
     */
    public boolean needLazyLoad = true;
    public boolean viewCreated;
    public boolean visible;
    /**
     * Forces one extra onLazyLoad on the next visible pass and is cleared when used.
     */
    public boolean forceLazyLoad = false;
    /**
     * Set once the content has been inflated, so it is not inflated a second time.
     */
    public boolean lazyInflated = false;

    public boolean isNeedLazyLoad() {
        return needLazyLoad;
    }

    public boolean isFragmentVisible() {
        return visible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public void onArgumentsParsed(Bundle args) {
    }

    public void prepareLazyLoad() {
    }

    public void onLazyLoad() {
    }

    public void onInvisibleLazy() {
    }

    public void tryLazyLoad() {
        // Example: a hint that arrives before the view exists finds viewCreated false and does
        // nothing; onViewCreated later calls onFragmentVisible again.
        if (this.isViewCreated() && this.isFragmentVisible()) {
            // Runs on every visible pass, even when the load itself is skipped.
            this.prepareLazyLoad();
            if (this.forceLazyLoad || this.isNeedLazyLoad()) {
                // Flags are cleared before onLazyLoad, so a nested call from inside it does not
                // load again.
                this.forceLazyLoad = false;
                this.needLazyLoad = false;
                this.onLazyLoad();
            }
        }
    }

    /**
     * With a lazy root, content is (re)inflated into the container. Otherwise rootView is replaced
     * by a bare layout that is never attached to the returned view, so only lazy fragments call it.
     */
    public void lazyInflateView(Bundle savedInstanceState) {
        // 支持延迟加载
        if (lazyLoad && getRootView() != null) {
            Logger.debug("onCreateViewLazy");
            lazyInflated = true;
            FrameLayout frameLayout = (FrameLayout) rootView;
            // Removes the earlier content so repeated calls don't stack copies.
            if (contentView != null) {
                frameLayout.removeView(contentView);
            }
            // Inflated with the container as parent for layout params, then attached by hand.
            contentView = layoutInflater.inflate(layoutId, (ViewGroup) rootView, false);
            frameLayout.addView(contentView);
        } else {
            rootView = layoutInflater.inflate(layoutId, container, false);
        }
    }

    public void onFragmentStartLazy() {
        Log.d("TAG", "onFragmentStartLazy() called with: ");
    }

    public void onFragmentStopLazy() {
        Log.d("TAG", "onFragmentStopLazy() called with: ");
    }

    public void onResumeLazy() {
        Log.d("TAG", "onResumeLazy() called with: ");
    }

    public void onPauseLazy() {
        Log.d("TAG", "onPauseLazy() called with: ");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("isVisibleToUser " + isViewCreated() + "," + isFragmentVisible() + "," + this);
        Bundle args = this.getArguments();
        // Called only for a non-empty arguments bundle.
        if (args != null && args.size() > 0) {
            this.onArgumentsParsed(args);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("isVisibleToUser " + isViewCreated() + "," + isFragmentVisible() + "," + this);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // 支持延迟加载
        if (lazyLoad) {
            Logger.debug("isVisibleToUser " + isViewCreated() + "," + isFragmentVisible() + "," + this + "," + lazyInflated + "," + (getRootView() != null));
            // Covers a page that is already visible when its view is made, such as a pager's
            // current page: content is inflated right away.
            if (getUserVisibleHint() && !lazyInflated && getRootView() != null) {
                // Kept so a later inflation in setUserVisibleHint can pass the same state.
                savedBundle = savedInstanceState;
                lazyInflateView(savedInstanceState);
                lazyInflated = true;
            }
        }
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so tryLazyLoad waits until the next view exists.
        this.viewCreated = false;
    }

    public void onFragmentInvisible() {
        this.visible = false;
        this.onInvisibleLazy();
    }

    public void onFragmentVisible() {
        this.visible = true;
        this.tryLazyLoad();
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.onFragmentVisible();
        } else {
            this.onFragmentInvisible();
        }
        Logger.debug("isShow " + hidden + "," + this.getClass().getSimpleName() + "," + this.visible);
    }

    public void onPause() {
        super.onPause();
        onPauseLazy();
    }

    public void onResume() {
        super.onResume();
        // Sent only while the fragment counts as visible, so a page the user can't see does not
        // get it.
        if(isFragmentVisible()){
            onResumeLazy();
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug("isVisibleToUser " + isViewCreated() + "," + isFragmentVisible() + "," + this);
        // A new view must load its data again.
        this.needLazyLoad = true;
        this.viewCreated = true;
        // Runs before super.onViewCreated, so onLazyLoad runs before initData/initView. A hint
        // that arrived before the fragment was added is dispatched here.
        if (this.isFragmentVisible()) {
            this.onFragmentVisible();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("isVisibleToUser " + isViewCreated() + "," + isFragmentVisible() + "," + this);

        // setUserVisibleHint can arrive before onCreateView; the rootView check defers inflation
        // until the container exists. A fragment that is not lazy has its content already.
        if (lazyLoad && isVisibleToUser && !lazyInflated && getRootView() != null) {
            this.lazyInflateView(savedBundle);
            lazyInflated = true;
            // After inflating here, the resume callback is sent too, followed below by
            // onFragmentStartLazy.
            onResumeLazy();
        }
        // Start and stop are reported only once content exists in a container.
        if (lazyInflated && getRootView() != null) {
            if (isVisibleToUser) {
                onFragmentStartLazy();
            } else {
                onFragmentStopLazy();
            }
        }

        // A pager sets the hint before adding the fragment: only the flag is kept until its view
        // exists.
        if (!isAdded()) {
            this.visible = getUserVisibleHint();
            return;
        }
        if (this.getUserVisibleHint()) {
            this.onFragmentVisible();
        } else {
            this.onFragmentInvisible();
        }
    }
}

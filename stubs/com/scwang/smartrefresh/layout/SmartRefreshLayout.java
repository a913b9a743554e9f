// Stand-in for SmartRefreshLayout 1.1 (not served by the registry): only the members this app calls.
// Hosts one content view; pulling down at its top refreshes, reaching (or pulling up at) its end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;

    private final int touchSlop;
    private final int headerHeight;
    private RefreshHeader header;
    private View content;
    private OnRefreshLoadMoreListener listener;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private int drag;
    private float downY;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkAutoLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a creator set, no header is made and a pull down never refreshes, whereas the
        // library falls back to a built-in default header.
        if (header == null && headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            if (primaryColors != null) header.setPrimaryColors(primaryColors);
            header.getView().setVisibility(GONE);
            addView(header.getView());
        }
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (header == null || getChildAt(i) != header.getView()) content = getChildAt(i);
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(scrollListener);
        } else if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkAutoLoadMore());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).removeOnScrollListener(scrollListener);
        } else if (content != null && Build.VERSION.SDK_INT >= 23) {
            content.setOnScrollChangeListener(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isHeader = header != null && child == header.getView();
            child.measure(width, MeasureSpec.makeMeasureSpec(isHeader ? headerHeight : height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            drag = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && drag == 0) {
            drag = dragDirection(event.getY() - downY);
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0) drag = dragDirection(dy);
                if (drag > 0) {
                    header.getView().setVisibility(VISIBLE);
                    header.getView().setTranslationY(Math.min(Math.max(dy, 0) / 2, headerHeight) - headerHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (drag > 0 && released && dy / 2 >= headerHeight) {
                    startRefresh();
                } else if (drag > 0) {
                    header.getView().setVisibility(GONE);
                } else if (drag < 0 && released && dy < 0) {
                    startLoadMore();
                }
                drag = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 1: a drag down at the content's top (refresh on); -1: a drag up at its end (load-more on); 0: neither. */
    private int dragDirection(float dy) {
        if (Math.abs(dy) <= touchSlop || !isEnabled() || refreshing || loading || content == null) return 0;
        if (dy > 0) return enableRefresh && header != null && !content.canScrollVertically(-1) ? 1 : 0;
        return enableLoadMore && !content.canScrollVertically(1) ? -1 : 0;
    }

    private void startRefresh() {
        refreshing = true;
        header.getView().setVisibility(VISIBLE);
        header.getView().setTranslationY(0);
        header.onStartAnimator(this, headerHeight, headerHeight);
        if (listener != null) listener.onRefresh(this);
    }

    private void checkAutoLoadMore() {
        if (enableAutoLoadMore && enableLoadMore && !loading && !refreshing && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    /**
     * No footer view is shown while loading more; the library shows and animates a footer for this
     * state.
     */
    private void startLoadMore() {
        loading = true;
        if (listener != null) listener.onLoadMore(this);
    }

    private void runDelayed(Runnable action, int delayed) {
        if (delayed > 0) postDelayed(action, delayed);
        else action.run();
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runDelayed(() -> {
            if (!refreshing) return;
            refreshing = false;
            // The header is simply hidden once the delay from onFinish has passed, while the
            // library scrolls it back up out of view.
            runDelayed(() -> header.getView().setVisibility(GONE), header.onFinish(this, true));
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        runDelayed(() -> loading = false, delayed);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /** This stand-in never over-scrolls its content, so there is nothing to bounce. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        return this;
    }

    /** This stand-in never drags its content itself, only the header. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        if (header != null) header.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        // Setting the listener leaves load-more off until setEnableLoadMore(true) is called,
        // whereas the library turns it on when a listener is set, unless load-more was already set
        // by hand.
        this.listener = listener;
        return this;
    }
}

package com.eltalix.maotai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.eltalix.maotai.model.monitor.MonitorHeadModel;

import java.util.List;

/**
 * Horizontally scrolling tab strip; its only child is the LinearLayout holding the tab views, in
 * the order of the list data. A tapped tab is reported with its tab index (getIndexNo).
 */
public class CustomCenterTabLayout extends HorizontalScrollView {

    public interface UiNotify {
        /**
         * notify is true when index is a tab index rather than a list position.
         */
        void onTabSelected(int index, boolean notify);
    }

    public LinearLayout linear;
    public List<MonitorHeadModel> listData;
    public UiNotify uiNotify;

    public CustomCenterTabLayout(Context context) {
        this(context, null);
    }

    public CustomCenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        linear = new LinearLayout(context);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT width lets the row grow past the screen, which is what the scroll view
        // scrolls.
        addView(linear, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListData(List<MonitorHeadModel> listData) {
        this.listData = listData;
    }

    public void setUiNotify(UiNotify uiNotify) {
        this.uiNotify = uiNotify;
    }

    public LinearLayout getLinear() {
        return linear;
    }

    /**
     * Adds a tab view at index with LinearLayout params the caller may adjust afterwards.
     */
    public void addItemView(View view, int index) {
        // index -1 appends; an index beyond the child count throws IndexOutOfBoundsException.
        linear.addView(view, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onItemClick(View view) {
        // Position in the strip; -1 when view is not a direct child of linear.
        int index = linear.indexOfChild(view);
        // A tap with no matching list entry is ignored rather than throwing.
        if (index < 0 || uiNotify == null || listData == null || index >= listData.size()) {
            return;
        }
        // Reports getIndexNo, which may differ from the strip position.
        uiNotify.onTabSelected(listData.get(index).getIndexNo(), true);
    }

    /**
     * Scrolls so the tab at index sits in the middle (as far as the strip allows).
     */
    public void scrollToIndex(int index) {
        // Before the strip is laid out all sizes are 0, so this scrolls to 0.
        View tab = linear.getChildAt(index);
        // getChildAt returns null for an index out of range.
        if (tab == null) {
            return;
        }
        // Tab centre minus half the view width: left 600, width 200, view 400 wide scrolls to 500;
        // smoothScrollTo clamps to the scroll range.
        smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
    }
}

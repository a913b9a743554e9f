/*
 * Draws separators between the items of a linear RecyclerView. getItemOffsets reserves
 * dividerHeight pixels beside each item, and onDraw paints into that space with the theme's list
 * divider drawable, a solid-colour Paint, or both. The orientation fixed at construction picks
 * both the side that gets the offset and the drawing routine, so the two stay aligned. Paddings,
 * showLastDivider and skipIndex are plain public fields read on every draw pass, so changes show
 * on the next redraw.
 */
package app.ui.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One attribute only, so the theme's divider drawable is read at index 0 of the TypedArray.
     */
    public static final int[] ATTRS = {android.R.attr.listDivider};


    public boolean showLastDivider;
    /**
     * 列表项的间隔图形
     */
    public Drawable divider;
    /**
     * 使用颜色绘制间隔区域
     */
    public Paint paint;
    /**
     * 间隔区域的高度或宽度
     */
    public int dividerHeight = 2;
    /**
     * 间隔区域在开头的补白（即与左边或顶部的距离）
     */
    public int paddingStart;

    public int paddingEnd;
    /**
     * 排列方向
     */
    public int orientation = LinearLayoutManager.HORIZONTAL;

    /**
     * Any orientation other than the two LinearLayoutManager constants is rejected, because both
     * offset and drawing code branch only on VERTICAL versus anything else.
     */
    public DividerDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        // The TypedArray must be recycled after reading; the drawable is kept and may be null if
        // the theme defines none.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 使用颜色及高度绘图分隔符
     */
    public DividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable loaded by the delegated constructor stays set, so both it and the
        // colour rectangle are drawn in the same bounds.
        this(context, orientation);
        paddingStart = 0;
        paddingEnd = 0;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The space sits where onDraw draws the divider: to the right of each item for VERTICAL,
        // below it for HORIZONTAL.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // VERTICAL lists get vertical bars right of each child (drawHorizontal); HORIZONTAL lists
        // get bars below each child (drawVertical).
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    public final void drawVertical(Canvas c, RecyclerView parent) {
        // The bar spans the parent's width inside its padding, further inset by paddingStart and
        // paddingEnd.
        final int left = parent.getPaddingLeft() + paddingStart;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - this.paddingEnd;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View layout = parent.getChildAt(i);
            // RecyclerView.LayoutParams extends MarginLayoutParams, so the child's margins are
            // read to place the bar just past them.
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
            final int top = layout.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (i != childCount - 1) {
                // This returns rather than skips: with skipIndex 0 and several children, child 0
                // ends the loop and no bars are drawn; the default -1 never triggers.
                if (i <= skipIndex)
                    return;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            } else if (paint != null && this.showLastDivider) {
                c.drawRect(left, top, right, bottom, paint);
            }

        }
    }
    /**
     * 遇到下标不大于该值的非末尾项时停止绘制底部分隔线
     */
    public int skipIndex=-1;

    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        // Here paddingStart and paddingEnd inset the bar from top and bottom; showLastDivider and
        // skipIndex are not consulted, so every child, the last included, gets a bar.
        final int top = parent.getPaddingTop() + paddingStart;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - this.paddingEnd;
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View layout = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
            final int left = layout.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}

// Stand-in for Y_DividerItemDecoration 2.0 (not served by the registry): only the members this app calls (bottom lines).
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves room under each item for its divider's bottom line and draws the line there. */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    /**
     * Only the bottom line gets room and paint here; the library's Y_Divider can also carry left,
     * top and right lines and reserves space for each of them.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildLayoutPosition(view));
        outRect.set(0, 0, 0, divider != null && divider.bottomHave ? Math.round(divider.bottomWidthDp * density) : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildLayoutPosition(child));
            if (divider == null || !divider.bottomHave) continue;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            float top = child.getBottom() + lp.bottomMargin + child.getTranslationY();
            paint.setColor(divider.bottomColor);
            c.drawRect(child.getLeft() - lp.leftMargin + divider.bottomStartPaddingDp * density, top,
                    child.getRight() + lp.rightMargin - divider.bottomEndPaddingDp * density,
                    top + divider.bottomWidthDp * density, paint);
        }
    }
}

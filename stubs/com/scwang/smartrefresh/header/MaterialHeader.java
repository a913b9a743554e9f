// Stand-in for SmartRefreshHeader 1.1's MaterialHeader (not served by the registry): a disc with a
// spinning arc, turning while the refresh runs.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialHeader extends View implements RefreshHeader {
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float angle;

    public MaterialHeader(Context context) {
        super(context);
        discPaint.setColor(0xFFFAFAFA);
        arcPaint.setColor(0xFF2196F3);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) discPaint.setColor(colors[0]);
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        running = true;
        invalidate();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        running = false;
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = 20 * density, inset = 9 * density;
        canvas.drawCircle(cx, cy, radius, discPaint);
        canvas.drawArc(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset,
                angle, 270, false, arcPaint);
        if (running) {
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}

/*
 * Forwards the vertical velocity of a fling from a gesture detector to the wheel's scrollBy.
 */
package app.picker.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public FlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only velocityY is passed on, so the horizontal part of a fling is ignored, and returning
        // true marks the fling as consumed.
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}

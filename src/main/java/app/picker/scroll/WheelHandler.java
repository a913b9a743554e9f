/*
 * Runs the wheel's integer-coded messages on the handler's looper, where it redraws the wheel,
 * settles it after a fling or reports a selection.
 */
package app.picker.scroll;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    // 1000：重绘；2000：以 FLING 动作调用 smoothScroll()；3000：调用 onItemSelected()
    @Override
    public final void handleMessage(Message msg) {
        // Any other code does nothing, because the switch has no default branch.
        switch (msg.what) {
            case 1000 ->
                    this.wheelView.invalidate();
            case 2000 ->
                    this.wheelView.smoothScroll(WheelView.ACTION.FLING);
            case 3000 ->
                    this.wheelView.onItemSelected();
        }
    }
}

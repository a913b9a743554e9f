/*
 * Runs as one timer tick of a fling animation. Each tick moves the wheel's total scroll offset by
 * velocity/100 and, when looping is off, clamps it between the first and last items. The first run
 * caps the starting speed at 2000 either way, and later runs move it 20 closer to zero. A redraw
 * is requested through message 1000 on the wheel's handler; once the speed is at most 20, the task
 * cancels the scheduled future and posts 2000 so the wheel settles.
 */
package app.picker.scroll;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    public final WheelView wheelView;
    public final float initialVelocity;  // 原始初速度，用于判断方向
    public float velocity;

    public SmoothScrollTask(WheelView wheelView, float velocity) {
        this.wheelView = wheelView;
        this.initialVelocity = velocity;
        // 标记值：表示速度尚未按初速度初始化
        this.velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (this.velocity == Integer.MAX_VALUE) {
            // 初速度的绝对值最大取 2000
            this.velocity = Math.abs(this.initialVelocity) > 2000.0F
                    ? this.initialVelocity > 0.0F ? 2000.0F
                    : -2000.0F : this.initialVelocity;
        }

        // 速度足够小时停止滚动
        if (Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20.0F) {
            // Stopping path: message 2000 makes WheelHandler call smoothScroll(ACTION.FLING) on the
            // handler's thread.
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // For example, a velocity of 2000 gives a step of 20, which is subtracted from the
            // offset, so a positive velocity moves toward smaller offsets.
            int step = (int) (this.velocity / 100.0F);
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - step);
            // isLoop() 为 false 时，滚动范围限制在首项与末项之间
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                float top = (-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (-this.wheelView.getInitPosition() + this.wheelView.getItemsCount() - 1) * itemHeight; // 最后一项的位置
                double totalScrollY = this.wheelView.getTotalScrollY();
                double quarterItem = itemHeight * 0.25;
                // Within a quarter item of an edge, that bound is moved to the offset before this
                // tick's step, so the check below sends the wheel back to where it was.
                if (totalScrollY - quarterItem < top) {
                    top = this.wheelView.getTotalScrollY() + step;
                } else if (totalScrollY + quarterItem > bottom) {
                    bottom = this.wheelView.getTotalScrollY() + step;
                }

                if (this.wheelView.getTotalScrollY() <= top) {
                    // After a bounce the velocity is reversed and set to 40; the decrement below
                    // leaves 20, which stops the animation on the next tick.
                    this.velocity = 40.0F;
                    this.wheelView.setTotalScrollY((int) top); // 总滚动置顶
                } else if (this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int) bottom); // 总滚动置底
                    this.velocity = -40.0F; // v变成负数
                }
            }

            // 按照v的正负，逐步减小速度的绝对值
            if (this.velocity < 0.0F) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }

            // 发送消息，重绘视图
            this.wheelView.getHandler().sendEmptyMessage(1000);
        }
    }
}

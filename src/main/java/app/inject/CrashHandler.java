/*
 * Takes over crash handling. On an uncaught exception it shows a toast from a helper thread and
 * schedules an alarm that reopens LoginActivity one second later. It then finishes all activities
 * and ends the process.
 */
package app.inject;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.app.App;

import app.util.Logger;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // 程序的Context对象
    private App app;

    private Thread.UncaughtExceptionHandler defaultHandler;    // 系统默认的UncaughtException处理类

    public CrashHandler(App application) {
        // Captured at construction, so this is the handler that was the default at that moment.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取默认处理器
        this.app = application;
    }

    private boolean showCrashToast(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 使用Toast来提示异常
        new Thread() {
            @Override
            public void run() {
                //解决吐丝不显示问题
                Looper.prepare();
                Logger.log("prepare = ");
                Toast.makeText(app.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
                // loop() blocks this helper thread so the toast can be shown; the thread ends only
                // when System.exit stops the process.
                Looper.loop();
            }
        }.start();
        return true;
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // With a non-null throwable the toast path always wins, so the default handler runs only
        // for a null ex; if the default handler is also null, the restart path still runs.
        if (!showCrashToast(ex) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
            return;
        }
        // 重新启动登录界面
        Intent intent = new Intent(app.getApplicationContext(), LoginActivity.class);
        //PendingIntent: 在某个事件的发生处，延时触发的intent;用它描述一个动作，可以将它赋予其它的组件。
        PendingIntent restartIntent = PendingIntent.getActivity(app.getApplicationContext(),
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        //1秒钟程序重启
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        //结束前执行的代码
        app.finishAllActivities();
        // Waits while the toast shows, then exits; the alarm fires about 1000 ms after it was set
        // and opens the login screen.
        SystemClock.sleep(2000);
        System.exit(0);
    }

}

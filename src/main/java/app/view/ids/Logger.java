/*
 * Sends log messages to an optional on-screen TextView and to either a pluggable sink or Android's
 * Log.i. When no tag is given, the caller's class becomes the tag and the message gets a prefix
 * with the caller's method and line. Both are found by skipping Logger's own frames in a fresh
 * stack trace. Updates to the view are posted to the main looper, so callers on any thread can
 * log.
 */
package app.view.ids;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

/**
 * 打印输出
 *
 */
public class Logger
{
    /**
     * Optional on-screen target; while it is null, nothing is echoed to the screen, and it is
     * checked again on the UI thread before each append.
     */
    public static TextView logView;

    /**
     * When set, it replaces Log.i as the output, and it gets the same tag and message.
     */
    public static LogSink sink;
    /**
     * Bound to the main looper, whichever thread first initializes Logger, so appendToLogView runs
     * on the UI thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressLint("DefaultLocale")
    public static String formatWithCaller(String message)
    {
        // 通过堆栈获取调用者信息（跳过本类的方法）
        Throwable stackTrace = new Throwable();
        // Counts the leading frames that belong to Logger, so the index lands on the first frame
        // outside it.
        int invokerCounter = 0;
        for (StackTraceElement elem : stackTrace.getStackTrace())
        {
            if (!elem.getClassName().equals(Logger.class.getName()))
            {
                break;
            }
            invokerCounter++;
        }
        StackTraceElement caller = stackTrace.getStackTrace()[invokerCounter];

        return String.format("[%s][%d]%s", caller.getMethodName(), caller.getLineNumber(), message);
    }

    public static String getCallerClassName()
    {
        int invokerCounter = 0;
        Throwable stackTrace = new Throwable();
        for (StackTraceElement elem : stackTrace.getStackTrace())
        {
            if (!elem.getClassName().equals(Logger.class.getName()))
            {
                break;
            }
            invokerCounter++;
        }
        StackTraceElement caller = stackTrace.getStackTrace()[invokerCounter];
        return caller.getClassName();
    }

    public static void logInfo(String message)
    {
        log(message, "");
    }

    public static void log(String message, String tag)
    {
        if (Logger.logView != null)
        {
            appendToLogView(message);
        }
        final boolean noTag = TextUtils.isEmpty(tag);
        // A null or empty tag switches on the caller lookup, so every logInfo call takes this
        // path.
        final String logTag = noTag ? getCallerClassName() : tag;
        final String logMsg = noTag ? formatWithCaller(message) : message;
        if (Logger.sink != null)
        {
            Logger.sink.write(logTag, logMsg);
        } else
        {
            Log.i(logTag, logMsg);
        }
    }

    public static void appendToLogView(final String message)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (logView == null)
                    return;
                CharSequence currentText = logView.getText();
                // The text keeps growing, and a newline goes before each message, so an empty view
                // starts with a blank first line.
                String newText = currentText + "\n" + message;
                logView.setText(newText);
            }
        });
    }

    public interface LogSink
    {
        void write(String tag, String message);
    }
}

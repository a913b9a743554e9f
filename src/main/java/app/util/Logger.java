/*
 * Static logging facade that appends each message to an optional on-screen TextView and sends it
 * either to a pluggable LogPrinter or to android.util.Log at the matching level. When the tag is
 * empty, the tag becomes the class name of the first stack frame outside Logger, and the message
 * gains a [method][line] prefix from that frame. The printer, logView and main-thread handler are
 * shared static state that callers set once.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

public class Logger {
    public static LogPrinter printer;
    /**
     * Bound to the main looper, whichever thread loads Logger. All logView updates run there.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static TextView logView;

    public static void warn(String msg) {
        // An empty tag selects the automatic caller tag and the formatted message.
        warn(msg, "");
    }

    public static void warn(String msg, String tag) {
        // The on-screen view receives the raw message, before any caller prefix is added.
        if (logView != null) {
            appendToLogView(msg);
        }
        // An explicit tag leaves the message without the method and line prefix.
        if (TextUtils.isEmpty(tag)) {
            tag = getCallerTag();
            msg = formatMessage(msg);
        }
        // A set printer replaces android.util.Log entirely, and the same choice is repeated at
        // each level below.
        if (printer != null) {
            printer.warn(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void appendToLogView(final String msg) {
        handler.post(() -> {
            // Checked again inside the posted task, since logView may have been cleared between
            // posting and running.
            if (logView == null) {
                return;
            }

            // Each message starts a new line, so the text keeps growing for as long as the view
            // lives.
            String log = logView.getText() + "\n" + msg;
            logView.setText(log);
        });
    }

    public static void info(String msg) {
        info(msg, "");
    }

    public static void log(String msg) {
        // Same as info(msg), and logInfo below is too.
        info(msg, "");
    }

    public static void logInfo(String msg) {
        info(msg, "");
    }

    public static void info(String msg, String tag) {
        if (logView != null) {
            appendToLogView(msg);
        }
        if (TextUtils.isEmpty(tag)) {
            tag = getCallerTag();
            msg = formatMessage(msg);
        }
        if (printer != null) {
            printer.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void error(String msg) {
        error(msg, "");
    }

    public static void error(String msg, String tag) {
        if (logView != null) {
            appendToLogView(msg);
        }
        if (TextUtils.isEmpty(tag)) {
            tag = getCallerTag();
            msg = formatMessage(msg);
        }
        if (printer != null) {
            printer.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug(msg, "");
    }

    public static void debug(String msg, String tag) {
        if (logView != null) {
            appendToLogView(msg);
        }
        if (TextUtils.isEmpty(tag)) {
            tag = getCallerTag();
            msg = formatMessage(msg);
        }
        if (printer != null) {
            printer.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static String getCallerTag() {
        // A fresh Throwable captures the current stack, whose first frames are Logger's own
        // methods.
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        int idx = 0;
        for (int len = stack.length; idx < len; ++idx) {
            StackTraceElement ste = stack[idx];
            String tag = ste.getClassName();
            // Whole class names are compared, so the returned tag is the fully qualified class
            // name of the caller.
            if (!tag.equals(Logger.class.getName())) {
                return tag;
            }
        }

        return stack[idx].getClassName();
    }

    @SuppressLint("DefaultLocale")
    public static String formatMessage(String msg) {
        // Walks the stack the same way as getCallerTag to find the first frame outside Logger.
        StackTraceElement[] stack = (new Throwable()).getStackTrace();
        int idx = 0;
        for (int len = stack.length; idx < len; ++idx) {
            StackTraceElement ste = stack[idx];
            String className = ste.getClassName();
            if (!className.equals(Logger.class.getName())) {
                break;
            }
        }
        StackTraceElement ste = stack[idx];
        return String.format("[%s][%d]%s", ste.getMethodName(), ste.getLineNumber(), msg);
    }

    /**
     * 输出log的接口
     */
    public interface LogPrinter {
        void info(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);

        void debug(String tag, String msg);
    }
}

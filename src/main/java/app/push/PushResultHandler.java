package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Results of JPush tag/alias/mobile-number operations: logged; a failed alias set is retried
 * once a minute while JPush reports a timeout.
 */
public class PushResultHandler {

    /**
     * JPush error codes worth retrying: 6002 timeout, 6014 server busy.
     */
    public static final int CODE_TIMEOUT = 6002;
    public static final int CODE_BUSY = 6014;
    public static final long RETRY_DELAY = 60 * 1000;

    private static final PushResultHandler INSTANCE = new PushResultHandler();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static PushResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleTagResult(Context context, JPushMessage message) {
        Logger.log("tag result: code=" + message.getErrorCode() + ", seq=" + message.getSequence());
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        Logger.log("check tag result: code=" + message.getErrorCode() + ", seq=" + message.getSequence());
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        int code = message.getErrorCode();
        Logger.log("alias result: code=" + code + ", alias=" + message.getAlias());
        if (code == CODE_TIMEOUT || code == CODE_BUSY) {
            final Context appContext = context.getApplicationContext();
            final int sequence = message.getSequence();
            final String alias = message.getAlias();
            handler.postDelayed(() -> JPushInterface.setAlias(appContext, sequence, alias), RETRY_DELAY);
        }
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        Logger.log("mobile number result: code=" + message.getErrorCode() + ", seq=" + message.getSequence());
    }
}

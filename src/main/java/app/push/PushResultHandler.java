/*
 * Single shared handler that receives the results of push tag, tag-check, alias and mobile-number
 * requests and only logs them with their error code and either the request sequence or the alias.
 */
package app.push;

import android.content.Context;

import app.util.Logger;

import cn.jpush.android.api.JPushMessage;

/**
 * Results of JPush tag/alias/mobile-number operations: logged.
 */
public class PushResultHandler {

    private static final PushResultHandler INSTANCE = new PushResultHandler();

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
        // Alias results log the alias itself instead of the sequence number.
        Logger.log("alias result: code=" + message.getErrorCode() + ", alias=" + message.getAlias());
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        Logger.log("mobile number result: code=" + message.getErrorCode() + ", seq=" + message.getSequence());
    }
}

package app.http;

import android.content.Intent;
import android.text.TextUtils;

import app.util.Logger;

import java.io.IOException;

import com.google.gson.JsonSyntaxException;

import net.talretra.framework.app.BaseApp;
import net.talretra.framework.exception.IgnoreRunTimeError;
import net.talretra.framework.rx.response.CernoHttpCommonResponse;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A 200 passes through unchanged. A 202 always throws, and other codes throw on 401, on a body
 * that is not JSON, or when the body parses to a common response.
 */
public class HttpErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Logged at error level for every response, successful or not.
        Logger.error("HttpErrorInterceptor request url " + response.request().url());
        Logger.error("HttpErrorInterceptor  response code " + response.message() + ",," + response.code());
        // 202 is rejected even though it is a success status.
        if (response.code() == 202) {
            response.close();
            throw new IOException("服务器已接受请求,但尚未处理(202)");
        } else if (response.code() != 200) {
            // The whole body is read here, before the 401 check, and handed on in a new body.
            String bodyString = response.body().string();
            response = response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyString)).build();
            Logger.info("commonResponse = " + bodyString);
            if (response.code() == 401) {
                Logger.info("onReceive =======");
                // Broadcasts validity_broadcast before throwing, so receivers react even though
                // this call fails.
                Intent intent = new Intent("validity_broadcast");
                BaseApp.getInstance().sendBroadcast(intent);
                throw new IgnoreRunTimeError("授权失败");
            } else if (!TextUtils.isEmpty(bodyString)) {
                Logger.info("commonResponse = ");
                CernoHttpCommonResponse commonResponse;
                try {
                    commonResponse = new com.google.gson.Gson().fromJson(bodyString, CernoHttpCommonResponse.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON, such as an HTML error page, fails as I/O too.
                    throw new IOException(response.message() + "(" + response.code() + ")", e);
                }
                if (commonResponse != null) {
                    Logger.info("commonResponse = " + commonResponse.getErrDesc());
                    // Error description and code form the message, as in "desc(code)".
                    throw new IOException(commonResponse.getErrDesc() + "(" + commonResponse.getErrCode() + ")");
                }
            }
        }
        return response;
    }
}

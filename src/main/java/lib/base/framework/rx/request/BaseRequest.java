package lib.base.framework.rx.request;

import okhttp3.RequestBody;

/**
 * A request that can be sent as an HTTP body.
 */
public abstract class BaseRequest {

    /**
     * The implementations here send JSON with a utf-8 content type.
     */
    public abstract RequestBody toRequestBody();
}

package net.talretra.framework.rx.request;

import com.google.gson.Gson;

import lib.base.framework.rx.request.BaseRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Paged request sent as JSON of its fields, subclass fields included, e.g.
 * {"type":2,"pageNumber":1,"pageSize":20}.
 */
public class CernoHttpPageRequest extends BaseRequest {

    public int pageNumber = 1;
    public int pageSize = 20;

    @Override
    public RequestBody toRequestBody() {
        // Gson writes the non-static, non-transient fields of the runtime class, and each field
        // name becomes a JSON key.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(this));
    }
}

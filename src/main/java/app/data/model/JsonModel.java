/*
 * Turns any subclass instance into an OkHttp request body of UTF-8 JSON, and Gson serializes the
 * runtime class, so subclass fields end up in the body.
 */
package app.data.model;

import com.google.gson.Gson;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Json Model 方便后台通过Json字符序列生成请求值
 */
public class JsonModel extends BaseEntity implements Serializable {
    public RequestBody toRequestBody() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }
}

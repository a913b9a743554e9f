/*
 * Builds a JSON body from a copy of the map plus the two paging strings, with keys ordered by a
 * TreeMap.
 */
package net.talretra.framework.rx.key.request;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import lib.base.framework.rx.request.BaseRequest;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Paged request built from a key/value map; pageNumber and pageSize are added to the map's entries.
 */
public class KeyHttpPageRequest extends BaseRequest {

    public String pageNumber;
    public String pageSize;
    public Map<String, Object> map;

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public RequestBody toRequestBody() {
        // TreeMap sorts keys, so the JSON field order is fixed, and it rejects null keys with
        // NullPointerException. Map entries named pageNumber or pageSize are overwritten by the
        // fields, and Gson omits null values by default, so an unset page field is left out.
        Map<String, Object> params = new TreeMap<>();
        if (map != null) {
            params.putAll(map);
        }
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
    }
}

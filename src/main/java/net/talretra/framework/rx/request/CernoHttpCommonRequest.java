/*
 * Builds a JSON request body from one of three sources, checked in order: a wrapped BaseModel from
 * putRequest, a single object from putObject, or the key-value pairs added with put. Only the
 * first source present is sent, so pairs added with put are dropped once putRequest or putObject
 * has been called. The body is logged and sent as UTF-8 JSON.
 */
package net.talretra.framework.rx.request;

import lib.base.framework.rx.request.BaseRequest;
import app.util.Logger;

import java.io.Serializable;

import net.talretra.framework.rx.model.BaseModel;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CernoHttpCommonRequest extends BaseRequest implements Serializable {

    public Request request;
    public Object object;
    public JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public Object getObject() {
        return object;
    }

    public CernoHttpCommonRequest() {
        jsonObject = new JSONObject();
    }

    public CernoHttpCommonRequest put(String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest put(String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest put(String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest put(String key, double value) {
        // NaN or infinite values make org.json throw; the pair is then skipped and only the stack
        // trace is printed.
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest put(String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest put(String key, Object value) {
        try {
            // With org.json, a null value removes any existing entry for the key instead of
            // storing null.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CernoHttpCommonRequest putObject(Object object) {
        // A null object is stored as an empty string, so the object branch is still chosen and
        // sends {"object":""}.
        if (object == null) {
            this.object = "";
        }else {
            this.object = object;
        }
        return this;
    }


    public CernoHttpCommonRequest putRequest(BaseModel data) {
        this.request = new Request(data);
        return this;
    }

    @Override
    public RequestBody toRequestBody() {
        String jsonStr = null;
        if (request != null) {
            // Request serializes through BaseModel.toString, so the model lands under the object
            // key, e.g. {"object":{...}}, plus sub_msg when that field is set.
            jsonStr = request.toString();
        } else {
            try {
                JSONObject wrapper = new JSONObject();
                if (object != null) {
                    // The payload is wrapped as JSON, e.g. putObject(5) sends {"object":5} and a
                    // model or list is sent as a nested object or array.
                    wrapper.put("object", new JSONTokener(new Gson().toJson(object)).nextValue());
                    jsonStr = wrapper.toString();
                } else {
                    jsonStr = jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.info("request:" + jsonStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
    }
}

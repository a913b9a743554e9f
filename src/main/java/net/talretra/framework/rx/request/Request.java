/*
 * Wraps a model so Gson writes it under the object key, the same wrapper CernoHttpCommonRequest
 * builds for putObject.
 */
package net.talretra.framework.rx.request;

import com.google.gson.annotations.SerializedName;

import net.talretra.framework.rx.model.BaseModel;

public final class Request extends BaseModel {
    @SerializedName("object")
    public BaseModel data;

    public Request(BaseModel data) {
        this.data = data;
    }


    public BaseModel getData() {
        return data;
    }

}

/*
 * Base for JSON models: maps the service message field and, through Gson in toString, serializes
 * the runtime subclass with its fields.
 */
package net.talretra.framework.rx.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseModel implements Serializable {
    /**
     * Read from either sub_msg or msg; written back as sub_msg.
     */
    @SerializedName(value = "sub_msg", alternate = "msg")
    public String msgDetail;

    public String getMsgDetail() {
        return msgDetail;
    }

    /**
     * 转为JSON字符串
     *
     * @return string
     */
    @Override
    public String toString(){
        return new Gson().toJson(this);
    }

}

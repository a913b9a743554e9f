/*
 * A single message's detail: title, creation time, content, message number and a handling state
 * code, held in public fields with read-only getters; msgState is a plain int, so it defaults to 0
 * when never set.
 */
package com.eltalix.maotai.model.message;

import net.talretra.framework.rx.model.BaseModel;

public class MessageDetailModel extends BaseModel {

    public String title;
    public String createTime;
    public String content;
    public String messageNo;
    /**
     * Same codes as MessageModel.ResultBean.msgState.
     */
    public int msgState;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getMessageNo() {
        return messageNo;
    }

    public int getMsgState() {
        return msgState;
    }
}
